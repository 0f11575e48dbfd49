/*
 * Shows the toolbox: a transparent, horizontally centred window with the battery percentage and a
 * grid of twelve quick-setting tiles. While it is open, the floating icon is hidden. onStart hides
 * WalkingIconService's icon, and leaving through back or destruction asks the service to show it
 * again, starting the service when show() returns false. initialization binds the views, builds
 * the two ad views through AdSFactory and makes sure a SettingsTable row exists. prepareWidget
 * rebuilds the grid adapter from fresh data on every resume and every configuration change, and a
 * successful ACTIVATION_REQUEST result locks the screen.
 */
package com.tm.oneclicktools;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tm.oneclicktools.adapter.WidgetGridAdapter;
import com.tm.oneclicktools.bg.WalkingIconService;
import com.tm.oneclicktools.db.DatabaseHelper;
import com.tm.oneclicktools.utils.models.GridDTO;
import com.tm.oneclicktools.utils.models.SettingsTable;
import com.tm.oneclicktools.utils.singlton.AdSFactory;
import com.tm.oneclicktools.utils.singlton.Contstants;
import com.tm.oneclicktools.utils.singlton.FontManager;
import com.tm.oneclicktools.utils.singlton.SystemToolsManager;
import com.tm.oneclicktools.utils.singlton.ToolsSateDbManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolSetActivity extends Activity {
    /**
     * This request code is matched in onActivityResult; only a RESULT_OK reply with this code
     * leads to lockNow.
     */
    public static final int ACTIVATION_REQUEST = 47;
    private GridView gridView;
    private SystemToolsManager systemToolsManager;
    private RelativeLayout root;
    private ToolsSateDbManager dbManager;
    private TextView tvBattery;
    private AdView mAdView, mAdViewBottom;
    /**
     * ComponentName for MyDeviceAdminReceiver, built in initialization together with the
     * DevicePolicyManager used for lockNow.
     */
    private ComponentName demoDeviceAdmin;
    private DevicePolicyManager devicePolicyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A transparent background lets whatever lies behind show through. Clearing
        // FLAG_DIM_BEHIND stops the system from darkening it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.activity_main);
        sendEvents("Page open","Toolbox oepn");
        // setContentView triggers onContentChanged, which also calls initialization, so by this
        // line it has already run once.
        initialization();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating icon while the toolbox is on screen; onDestroy and onBackPressed
        // bring it back.
        WalkingIconService.hide();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloading the layout fires onContentChanged, which rebinds gridView, tvBattery, root and
        // the ad views to the new views. prepareWidget then fills the new grid.
        setContentView(R.layout.activity_main);
        prepareWidget();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdView.destroy();
        mAdViewBottom.destroy();
        OpenHelperManager.releaseHelper();
        // When show() returns false, the private startService below is used, which also finishes
        // this activity.
        if (!WalkingIconService.show()) {
            startService();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and then the same show-or-start step as in
        // onDestroy follows.
        super.onBackPressed();
        if (!WalkingIconService.show()) {
            startService();
        }
    }

    /**
     * Calls finish before starting WalkingIconService. The call on the last line resolves to the
     * platform's startService(Intent) overload, not to this method.
     */
    private void startService() {
        Intent intent = new Intent(this, WalkingIconService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startService(intent);
    }

    @Override
    protected void onPause() {
        // Both ad views are paused and resumed with the activity.
        mAdView.pause();
        mAdViewBottom.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        mAdViewBottom.resume();
        // The battery reading and the tiles are rebuilt on every resume, so states changed while
        // the activity was away are shown.
        prepareWidget();
    }

    private void initialization() {
        this.devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.demoDeviceAdmin = new ComponentName(this, MyDeviceAdminReceiver.class);
        // The helper is acquired once per activity, and onDestroy releases it.
        if (this.dbManager == null) this.dbManager = ToolsSateDbManager.getInstance(getHelper());
        this.systemToolsManager = SystemToolsManager.getInstance(this);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.root = (RelativeLayout) findViewById(R.id.root);
        this.mAdView = new AdView(this);
        this.mAdViewBottom = new AdView(this);
        this.tvBattery = (TextView) findViewById(R.id.tvBattery);
        // Both ad views are created in code and handed, together with the root layout, to
        // AdSFactory's create_add_bottom and create_add_top.
        AdSFactory.getInstance().create_add_bottom(this, root, Contstants.SHOW_ADS,mAdViewBottom);
        AdSFactory.getInstance().create_add_top(this, root, Contstants.SHOW_ADS,mAdView);
        try {
            // If no SettingsTable row exists, a default-constructed one is saved so that later
            // reads through dbManager find a row; a SQLException is only printed.
            SettingsTable settingsTable = dbManager.getToolsConfig();
            if (settingsTable == null) {
                settingsTable = new SettingsTable();
                dbManager.updateToolsConfig(settingsTable);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private void prepareWidget() {
        // runOnUiThread runs the block at once when it is already on the UI thread, as it is from
        // onResume. The battery level is rounded, so 56.6 becomes "57%", and a new
        // WidgetGridAdapter receives a fresh item list plus the shared dbManager and
        // systemToolsManager.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvBattery.setText(Math.round(systemToolsManager.getBatterylevel()) + "%");
                tvBattery.setTypeface(FontManager.getFontManagerinstance().getRegularTypeface(ToolSetActivity.this));
                WidgetGridAdapter widgetGridAdapter = new WidgetGridAdapter(ToolSetActivity.this, getListOfGridItems(), dbManager, systemToolsManager);
                gridView.setAdapter(widgetGridAdapter);
            }
        });
    }

    /**
     * Short toast anchored at bottom centre, raised by a y offset of 50 from the bottom edge.
     */
    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
        toast.show();

    }

    /**
     * Returns the ORMLite DatabaseHelper that is passed to ToolsSateDbManager.getInstance.
     */
    private DatabaseHelper getHelper() {
        return OpenHelperManager.getHelper(this, DatabaseHelper.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVATION_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    devicePolicyManager.lockNow();
                }
                break;

            // Any other request code falls through to the default Activity handling.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds twelve tiles, each with a drawable, its "_s" drawable and a label string resource. A
     * new list is created on every prepareWidget call.
     */
    private List<GridDTO> getListOfGridItems() {
        List<GridDTO> gridDTOs = new ArrayList<GridDTO>();
        gridDTOs.add(new GridDTO(R.drawable.torch, R.drawable.torch_s, getString(R.string.torchlight_settings)));
        gridDTOs.add(new GridDTO(R.drawable.wifi, R.drawable.wifi_s, getString(R.string.wifi_settings)));
        gridDTOs.add(new GridDTO(R.drawable.edge, R.drawable.edge_s, getString(R.string.edge_settings)));
        gridDTOs.add(new GridDTO(R.drawable.sound, R.drawable.sound_s, getString(R.string.volum_settings)));
        gridDTOs.add(new GridDTO(R.drawable.airplane, R.drawable.airplane_s, getString(R.string.airplane_settings)));
        gridDTOs.add(new GridDTO(R.drawable.bright, R.drawable.bright_s, getString(R.string.brightness_settings)));
        gridDTOs.add(new GridDTO(R.drawable.screen_time_setting, R.drawable.screen_time_setting_s, getString(R.string.screen_time_out_settings)));
        gridDTOs.add(new GridDTO(R.drawable.screen_lock, R.drawable.screen_lock_s, getString(R.string.lock_screen_settings)));
        gridDTOs.add(new GridDTO(R.drawable.bt, R.drawable.bt_s, getString(R.string.bluetooth_settings)));
        gridDTOs.add(new GridDTO(R.drawable.rotation, R.drawable.rotation_s, getString(R.string.rotation_settings)));
        gridDTOs.add(new GridDTO(R.drawable.sync, R.drawable.sync_s, getString(R.string.data_sync_settings)));
        gridDTOs.add(new GridDTO(R.drawable.gps, R.drawable.gps_s, getString(R.string.gps_settings)));
        return gridDTOs;
    }

    /**
     * Sends one analytics hit under the same two keys that SettingsActivity uses; onCreate records
     * the toolbox opening with it.
     */
    public void sendEvents(String actionType, String actionDescription) {
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        HashMap<String,String> hits = new HashMap<String,String>();
        hits.put("Action_Type", actionType);
        hits.put("Action_Description", actionDescription);
        easyTracker.send(hits);
    }
}
