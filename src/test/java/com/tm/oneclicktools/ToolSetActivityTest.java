/*
 * Tests the toolbox screen as openToolbox opens it. It checks how the screen hides and restores
 * the floating bubble, and that back starts the bubble service when none is shown. It also checks
 * the battery percentage format, the twelve-tile grid filled from live device state and written to
 * the settings row, and that rotation keeps the same instance. The last tests cover the ad
 * factory's banners and the toast listener's texts.
 */
package com.tm.oneclicktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tm.oneclicktools.bg.WalkingIconService;
import com.tm.oneclicktools.recv.ToastAdListener;
import com.tm.oneclicktools.utils.models.SettingsTable;
import com.tm.oneclicktools.utils.singlton.AdSFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ToolSetActivityTest extends AppTestBase {

    @Test
    public void bubbleHidesWhileOpenAndComesBackOnBack() {
        // Creating the service adds the bubble to the window manager; it is the first and only
        // view there.
        WalkingIconService service = Robolectric.buildService(WalkingIconService.class).create().get();
        ShadowWindowManagerImpl window = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        View bubble = window.getViews().get(0);

        ToolSetActivity toolbox = openToolbox(50, 100).get();
        assertEquals(View.GONE, bubble.getVisibility());
        // Back shows the bubble again and finishes the toolbox.
        toolbox.onBackPressed();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(toolbox.isFinishing());
    }

    @Test
    public void backStartsTheServiceWhenNoBubbleIsShown() {
        ToolSetActivity toolbox = openToolbox(50, 100).get();
        // No service was created, so no bubble exists to show, and back has to start the service.
        toolbox.onBackPressed();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WalkingIconService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void batteryIsRoundedFromTheStickyBroadcast() {
        TextView battery = openToolbox(113, 200).get().findViewById(R.id.tvBattery);
        // 113 of 200 is 56.5 percent. 57% shows the value is rounded half up, where truncation
        // would give 56%.
        assertEquals("57%", battery.getText().toString());
    }

    @Test
    public void gridShowsTwelveTilesWithLiveState() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // With Wi-Fi on and Bluetooth off, both the lit and the plain state get checked, in icons
        // and in stored columns.
        BluetoothAdapter.getDefaultAdapter().disable();
        GridView grid = openToolbox(50, 100).get().findViewById(R.id.gridView);

        int[] labels = {R.string.torchlight_settings, R.string.wifi_settings, R.string.edge_settings,
                R.string.volum_settings, R.string.airplane_settings, R.string.brightness_settings,
                R.string.screen_time_out_settings, R.string.lock_screen_settings, R.string.bluetooth_settings,
                R.string.rotation_settings, R.string.data_sync_settings, R.string.gps_settings};
        // getChildCount counts the laid-out children, so all twelve tiles must fit on the visible
        // screen.
        assertEquals(12, grid.getChildCount());
        for (int i = 0; i < 12; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tvTitle);
            assertEquals(app.getString(labels[i]), title.getText().toString());
        }
        assertEquals(R.drawable.wifi_s, iconOf(grid.getChildAt(1)));
        assertEquals(R.drawable.bt, iconOf(grid.getChildAt(8)));
        // Filling the grid also writes the states it read into the single settings row: wifi 1 and
        // bluetooth 0.
        SettingsTable row = db().getSettingsTableDAO().queryForId("settings");
        assertEquals(1, (int) row.getWifi());
        assertEquals(0, (int) row.getBlueTooth());
    }

    @Test
    public void rotationReloadsLayoutAndRefillsGrid() {
        ActivityController<ToolSetActivity> controller = openToolbox(50, 100);
        ToolSetActivity toolbox = controller.get();
        GridView before = toolbox.findViewById(R.id.gridView);
        // A copy of the current configuration, with only the orientation changed.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // Robolectric would recreate the activity unless it declares that it handles this change.
        // assertSame shows it handles the change, and the new grid shows it re-inflated its own
        // layout.
        controller.configurationChange(landscape);
        assertSame(toolbox, controller.get());
        GridView after = toolbox.findViewById(R.id.gridView);
        assertNotSame(before, after);
        assertEquals(12, after.getAdapter().getCount());
    }

    @Test
    public void adFactoryAddsBannersOnlyWhenAsked() {
        ToolSetActivity toolbox = openToolbox(50, 100).get();
        RelativeLayout root = toolbox.findViewById(R.id.root);
        int children = root.getChildCount();
        AdView top = new AdView(toolbox);
        AdView bottom = new AdView(toolbox);

        // With the flag false nothing is added, so the child count is unchanged.
        AdSFactory.getInstance().create_add_top(toolbox, root, false, top);
        assertEquals(children, root.getChildCount());
        AdSFactory.getInstance().create_add_top(toolbox, root, true, top);
        // Here the load fails with the network error code. The toast shows the factory attached a
        // listener that names that code.
        assertEquals("onAdFailedToLoad(Network Error)", ShadowToast.getTextOfLatestToast());
        AdSFactory.getInstance().create_add_bottom(toolbox, root, true, bottom);
        // Each call with true adds its banner, so two more children.
        assertEquals(children + 2, root.getChildCount());
        int[] topRules = ((RelativeLayout.LayoutParams) top.getLayoutParams()).getRules();
        int[] bottomRules = ((RelativeLayout.LayoutParams) bottom.getLayoutParams()).getRules();
        // The top banner is pinned to the parent's top edge and the bottom banner to its bottom
        // edge.
        assertEquals(RelativeLayout.TRUE, topRules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, bottomRules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void toastListenerNamesKnownErrorCodesOnly() {
        ToastAdListener listener = new ToastAdListener(app);
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals("onAdFailedToLoad(No fill)", ShadowToast.getTextOfLatestToast());
        // 42 matches none of the known error codes, so the parentheses stay empty.
        listener.onAdFailedToLoad(42);
        assertEquals("onAdFailedToLoad()", ShadowToast.getTextOfLatestToast());
        // Other callbacks toast their own name with empty parentheses.
        listener.onAdOpened();
        assertEquals("onAdOpened()", ShadowToast.getTextOfLatestToast());
    }
}
