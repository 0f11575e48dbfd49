/*
 * Drives the settings screen through Robolectric, as a launch from the home screen does. It checks
 * the widget-enable flag stored in the app-config row and the switch that mirrors it. It also
 * covers starting and stopping the bubble service, the FAQ list with its ad footer, the single
 * page-open log line and the font on the header and label. Each test launches a fresh activity
 * with setup() and reads the stored flag back through the ORMLite DAO.
 */
package com.tm.oneclicktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tm.oneclicktools.bg.WalkingIconService;
import com.tm.oneclicktools.db.DBConfiguration;
import com.tm.oneclicktools.utils.models.AppConfigTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class SettingsActivityTest extends AppTestBase {

    private SettingsActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Action MAIN with category LAUNCHER gives the activity the same intent a tap on the
        // home-screen icon sends.
        return Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
    }

    private int storedWidgetEnable() throws Exception {
        // queryForId returns null when no config row exists, which would throw here. Call this
        // only after the activity has had the chance to create the row.
        return db().getAppConfigTableDAO().queryForId(DBConfiguration.APP_COLUMN_ID).getWidgetEnable();
    }

    private static boolean startedBubble(Intent intent) {
        // Only the component class is compared, not the action or extras.
        return intent != null && intent.getComponent().getClassName().equals(WalkingIconService.class.getName());
    }

    @Test
    public void freshInstallEnablesWidgetAndListsFaq() throws Exception {
        SettingsActivity activity = launch();

        // No config row existed before launch, so 1 shows the activity created one with the widget
        // enabled.
        assertEquals(1, storedWidgetEnable());
        assertTrue(((Switch) activity.findViewById(R.id.switch_widget)).isChecked());
        assertTrue(startedBubble(shadowOf(app).getNextStartedService()));
        ListView list = activity.findViewById(R.id.listView);
        // The wrapped adapter counts only the five FAQ entries, without the footer row.
        assertEquals(5, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        // Idling lets layout settle, so the positions and heights read below are real values.
        shadowOf(Looper.getMainLooper()).idle();
        View toggle = activity.findViewById(R.id.switch_widget);
        int[] at = new int[2];
        toggle.getLocationInWindow(at);
        // The switch's bottom edge must lie inside the window, so the list does not push it off
        // screen.
        assertTrue(at[1] + toggle.getHeight() <= activity.getWindow().getDecorView().getHeight());
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void switchStopsAndRestartsTheBubble() throws Exception {
        // A live service is built first so the switch has a real bubble to remove. The window
        // manager's first view is that bubble.
        WalkingIconService service = Robolectric.buildService(WalkingIconService.class).create().get();
        ShadowWindowManagerImpl window = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        View bubble = window.getViews().get(0);
        Switch toggle = launch().findViewById(R.id.switch_widget);
        // Clearing the queue drops the start request made at launch, so the later check sees only
        // the request from the second click.
        shadowOf(app).clearStartedServices();

        // Turning the switch off stores 0, removes the bubble view from the window manager and
        // makes the service stop itself.
        toggle.performClick();
        assertEquals(0, storedWidgetEnable());
        assertFalse(window.getViews().contains(bubble));
        assertTrue(shadowOf(service).isStoppedBySelf());

        toggle.performClick();
        assertEquals(1, storedWidgetEnable());
        assertTrue(startedBubble(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void storedOffKeepsSwitchOffAndStartsNothing() throws Exception {
        // A row stored beforehand with widgetEnable 0 stands for a user who turned the bubble off
        // earlier.
        AppConfigTable config = new AppConfigTable();
        config.setWidgetEnable(0);
        db().getAppConfigTableDAO().create(config);

        assertFalse(((Switch) launch().findViewById(R.id.switch_widget)).isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        // The stored 0 survives launch, so an existing row is not reset.
        assertEquals(0, storedWidgetEnable());
    }

    @Test
    public void faqRowsShowQuestionAndAnswerAboveTheAdFooter() {
        ListView list = launch().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();

        // 6 is the five FAQ rows plus one footer; the outer adapter's count includes the footer.
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 5; i++) {
            View row = adapter.getView(i, null, list);
            assertTrue(((TextView) row.findViewById(R.id.tvQuestion)).getText().toString().startsWith("How to"));
        }
        // Position 2 is the third entry, and its full question and answer texts are checked.
        View hide = adapter.getView(2, null, list);
        assertEquals("How to hide bubble?", ((TextView) hide.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals("You can hide bubble by pressing it long.",
                ((TextView) hide.findViewById(R.id.tvAnswer)).getText().toString());
        // The last position, 5, is the footer, which is an AdView.
        assertTrue(adapter.getView(5, null, list) instanceof AdView);
    }

    @Test
    public void openingSendsOnePageOpenHit() {
        launch();

        // Exactly one entry under this log tag means one hit per launch.
        assertEquals(1, ShadowLog.getLogsForTag("EasyTracker").size());
        String hit = ShadowLog.getLogsForTag("EasyTracker").get(0).msg;
        assertTrue(hit.contains("Action_Type=Page open"));
        assertTrue(hit.contains("Action_Description=Settings page open"));
    }

    @Test
    public void headerAndLabelUseTheRegularFont() {
        SettingsActivity activity = launch();

        for (int id : new int[] {R.id.tv_header, R.id.tv}) {
            ShadowLegacyTypeface font = Shadow.extract(((TextView) activity.findViewById(id)).getTypeface());
            // The family name is read from the typeface shadow's font description, which records
            // the font asset the typeface was created from.
            assertEquals("regular.ttf", font.getFontDescription().getFamilyName());
        }
    }
}
