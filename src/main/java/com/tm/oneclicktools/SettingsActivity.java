/*
 * Shows the settings screen: a switch that turns the floating WalkingIconService on or off, and a
 * FAQ list with an ad in its footer. The switch state is kept in the AppConfigTable row, which is
 * read and written through the AppConfigManager singleton. Each change of the switch either starts
 * the service or calls its static stop. onCreate runs in a fixed order: initialize binds the views
 * and creates the config row if it is missing, then fonts and the listener are attached, and last
 * of all prepareActivity sets the switch from the stored value.
 */
package com.tm.oneclicktools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tm.oneclicktools.adapter.FaqAdapter;
import com.tm.oneclicktools.bg.WalkingIconService;
import com.tm.oneclicktools.db.DatabaseHelper;
import com.tm.oneclicktools.dto.QuestionDto;
import com.tm.oneclicktools.utils.models.AppConfigTable;
import com.tm.oneclicktools.utils.singlton.AppConfigManager;
import com.tm.oneclicktools.utils.singlton.FontManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsActivity extends Activity {
	private Switch toggle;
	private RelativeLayout root;
	private AppConfigManager appConfigManager;
	private ListView listView;
    private TextView tvHeader,tvEnableWidget;
    private AdView mAdView, mAdViewHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
        sendEvents("Page open","Settings page open");
        // initialize must run first, because addFonts, addEventListner and prepareActivity all use
        // the views and the manager it assigns.
        initialize();
        addFonts();
        addEventListner();
        // This runs after the listener is attached. If the stored value differs from the switch's
        // current state, setChecked fires onCheckedChanged, which writes the same value back and
        // starts or stops the service to match.
        prepareActivity();
	}

    private void addFonts() {
        tvHeader.setTypeface(FontManager.getFontManagerinstance().getRegularTypeface(this));
        tvEnableWidget.setTypeface(FontManager.getFontManagerinstance().getRegularTypeface(this));
    }

    private void addEventListner() {
        // The listener rereads the config row on every change instead of caching it. It sets
        // widgetEnable to 1 or 0, starts or stops the service, and then saves the row; a
        // SQLException is only printed.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    AppConfigTable appConfigTable = appConfigManager.getAppConfigTable();
                    if (isChecked && appConfigManager != null){
                        appConfigTable.setWidgetEnable(1);
                        // start the service
                        SettingsActivity.this.startService(new Intent(SettingsActivity.this, WalkingIconService.class));
                    } else {
                        appConfigTable.setWidgetEnable(0);
                        // stop the service
                        WalkingIconService.stop();
                    }
                    appConfigManager.updateAppConfigTable(appConfigTable);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A missing row, or any stored widgetEnable other than 1, leaves the switch unchecked; for
     * example 0 gives false and 1 gives true.
     */
    private void prepareActivity() {
		try {
			if (appConfigManager!=null) {
				AppConfigTable appConfigTable = appConfigManager.getAppConfigTable();
				if (appConfigTable!=null && appConfigTable.getWidgetEnable()==1) {
					toggle.setChecked(true);
				} else {
					toggle.setChecked(false);
				}
			}
		}  catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On first launch there is no config row, so one is saved with widgetEnable 1 and the service
	 * is started; the widget is therefore on by default. The switch is set here before any
	 * listener exists, so this setChecked triggers no second write.
	 */
	private void initialize() {
        this.appConfigManager = AppConfigManager.getInstance(getHelper());
		this.toggle = (Switch) findViewById(R.id.switch_widget);
		this.root = (RelativeLayout) findViewById(R.id.root);
		this.listView = (ListView) findViewById(R.id.listView);
        this.tvHeader = (TextView) findViewById(R.id.tv_header);
        this.tvEnableWidget = (TextView) findViewById(R.id.tv);
        // The header ad view comes from the main layout; the second ad view is taken from the FAQ
        // footer in setUpFaqList.
        this.mAdViewHeader = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("14EA4FC7FE8FFD7800E7D2FD3367E384").build();
        mAdViewHeader.loadAd(adRequest);
		try {
			AppConfigTable appConfigTable = appConfigManager.getAppConfigTable();
			if (appConfigTable==null) {
				appConfigTable = new AppConfigTable();
				appConfigTable.setWidgetEnable(1);
				appConfigManager.updateAppConfigTable(appConfigTable);
				toggle.setChecked(true);
				this.startService(new Intent(this, WalkingIconService.class));
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
        setUpFaqList();
	}

    /**
     * Five fixed question-and-answer pairs feed FaqAdapter. The inflated header_faq layout, which
     * holds the second ad view, is attached as a list footer before setAdapter is called.
     */
    private void setUpFaqList() {
        List<QuestionDto> questionDtos = new ArrayList<QuestionDto>();
        questionDtos.add(new QuestionDto("How to enable bubble?","Open application (onclicktools). On the top there is switch 'Enable widget', turn it on."));
        questionDtos.add(new QuestionDto("How to disable bubble?","Open application (onclicktools). On the top there is switch 'Enable widget', turn it off."));
        questionDtos.add(new QuestionDto("How to hide bubble?","You can hide bubble by pressing it long."));
        questionDtos.add(new QuestionDto("How to resume bubble?","You can get bubble back by clicking app notification on notification bar."));
        questionDtos.add(new QuestionDto("How to uninstall bubble?","If you made it device admin then please uncheck it from Settings -> Security -> Device Administrators, " +
                "Afterword you can uninstall it from Settings -> Apps"));
        View header = getLayoutInflater().inflate(R.layout.header_faq, null, false);
        listView.removeFooterView(header);
        this.mAdView = (AdView) header.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("14EA4FC7FE8FFD7800E7D2FD3367E384").build();
        mAdView.loadAd(adRequest);
        listView.addFooterView(header);
        FaqAdapter faqAdapter = new FaqAdapter(this, questionDtos);
        listView.setAdapter(faqAdapter);
    }

    /**
     * Returns the ORMLite DatabaseHelper for this context, which is passed to
     * AppConfigManager.getInstance.
     */
    private DatabaseHelper getHelper() {
        return OpenHelperManager.getHelper(this,DatabaseHelper.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdView is only assigned in setUpFaqList, so these destroy, pause and resume calls
        // depend on initialize having completed in onCreate.
        mAdViewHeader.destroy();
        mAdView.destroy();
        OpenHelperManager.releaseHelper();
    }

    @Override
    protected void onPause() {
        // Both ad views are paused and resumed with the activity, so they follow its visibility.
        mAdViewHeader.pause();
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdViewHeader.resume();
        mAdView.resume();
    }

    /**
     * Sends one analytics hit with the two values under the keys Action_Type and
     * Action_Description. onCreate uses it to record that the page was opened.
     */
    public void sendEvents(String actionType, String actionDescription) {
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        HashMap<String,String> hits = new HashMap<String,String>();
        hits.put("Action_Type", actionType);
        hits.put("Action_Description", actionDescription);
        easyTracker.send(hits);
    }
}
