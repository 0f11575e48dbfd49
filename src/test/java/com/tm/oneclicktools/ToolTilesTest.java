/*
 * Taps each of the twelve toolbox tiles by grid position, from 0 (torch) to 11 (GPS). Each tap is
 * checked three ways: the value stored in the settings row, the device or system setting the tile
 * changed, and the icon the tile then shows. A test first puts the device in a known state, then
 * opens the toolbox and taps through tap(). tap() moves the clock forward so that a tap is not
 * dropped as too soon after the previous one.
 */
package com.tm.oneclicktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;

import com.tm.oneclicktools.utils.models.SettingsTable;
import com.tm.oneclicktools.utils.torch.Torch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Each tile tapped as a user taps it, through the toolbox as the app opens it. */
public class ToolTilesTest extends AppTestBase {

    /**
     * The controller is kept so a test can pause and resume the toolbox around another activity.
     */
    private ActivityController<ToolSetActivity> toolbox;

    private GridView grid() {
        return toolbox.get().findViewById(R.id.gridView);
    }

    private ShadowActivity shadow() {
        return shadowOf(toolbox.get());
    }

    private void open() {
        toolbox = openToolbox(50, 100);
    }

    /** Taps the tile a second after the last tap, and returns the row the tap stored. */
    private SettingsTable tap(int position) throws Exception {
        // 1100 ms passes the one-second window in which a repeat tap is ignored; the
        // screen-timeout test shows that window by tapping without advancing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        grid().getChildAt(position).performClick();
        // Idling runs posted icon updates before the icon or the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return db().getSettingsTableDAO().queryForId("settings");
    }

    private int icon(int position) {
        return iconOf(grid().getChildAt(position));
    }

    private int systemInt(String name) throws Exception {
        return Settings.System.getInt(app.getContentResolver(), name);
    }

    @Test
    public void torchHoldsTheFlashUntilTappedAgain() throws Exception {
        open();
        // The tap stores 1 and starts the Torch activity. Robolectric only records started
        // activities, so the test builds that activity itself from the recorded intent.
        assertEquals(1, (int) tap(0).getTourch());
        assertEquals(R.drawable.torch_s, icon(0));
        Intent intent = shadow().getNextStartedActivity();
        assertEquals(Torch.class.getName(), intent.getComponent().getClassName());

        ActivityController<Torch> torch = Robolectric.buildActivity(Torch.class, intent).setup();
        // The private camera field is read to check the flash mode the activity set.
        Camera camera = ReflectionHelpers.getField(torch.get(), "camera");
        assertNotNull(Torch.getTorch());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // A second tap while the torch screen is open stores 0 and finishes that screen.
        assertEquals(0, (int) tap(0).getTourch());
        assertTrue(torch.get().isFinishing());
        // Pausing the toolbox now and resuming it after the torch screen is destroyed copies the
        // toolbox coming back to the front. Its resume then redraws tile 0 as off.
        toolbox.pause();
        // Destroying the torch screen turns the flash off, releases the camera and clears the
        // static reference.
        torch.pause().stop().destroy();
        assertNull(Torch.getTorch());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        toolbox.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.torch, icon(0));
    }

    @Test
    public void wifiToggles() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on, so the first tap turns it off, stores 0 and shows the plain icon; the
        // second tap reverses all three.
        wifi.setWifiEnabled(true);
        open();
        assertEquals(0, (int) tap(1).getWifi());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi, icon(1));
        assertEquals(1, (int) tap(1).getWifi());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_s, icon(1));
    }

    @Test
    public void mobileDataWithoutSimShowsOffAndStillFlips() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info, as on a device without a SIM, the data tile opens as off
        // and a toast says so.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        open();
        assertEquals(R.drawable.edge, icon(2));
        assertEquals("Sim data connection not available", ShadowToast.getTextOfLatestToast());
        // The tap still flips the stored value to 1 and shows the lit icon, though no connection
        // exists.
        assertEquals(1, (int) tap(2).getEdge());
        assertEquals(R.drawable.edge_s, icon(2));
    }

    @Test
    public void ringerCyclesSilentVibrateNormal() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        open();
        // Each row pairs the ringer mode a tap should reach with its icon. From normal, three taps
        // go to silent, then vibrate, then back to normal.
        int[][] cycle = {{AudioManager.RINGER_MODE_SILENT, R.drawable.sound},
                {AudioManager.RINGER_MODE_VIBRATE, R.drawable.vibration},
                {AudioManager.RINGER_MODE_NORMAL, R.drawable.sound_s}};
        for (int[] step : cycle) {
            assertEquals(step[0], (int) tap(3).getVolum());
            assertEquals(step[0], audio.getRingerMode());
            assertEquals(step[1], icon(3));
        }
    }

    @Test
    public void airplaneOpensWirelessSettings() throws Exception {
        open();
        // Airplane mode is not switched directly: the tap stores 1, opens the wireless settings
        // screen and lights the icon.
        assertEquals(1, (int) tap(4).getAirplane());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadow().getNextStartedActivity().getAction());
        assertEquals(R.drawable.airplane_s, icon(4));
    }

    @Test
    public void brightnessSwitchesAutomaticAndManual() throws Exception {
        open();
        // The first tap writes automatic brightness mode with its toast; the second writes manual
        // with its own toast.
        assertEquals(1, (int) tap(5).getBrightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, systemInt(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(app.getString(R.string.auto_brightness_no), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bright_s, icon(5));
        assertEquals(0, (int) tap(5).getBrightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, systemInt(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(app.getString(R.string.m_brightness_no), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bright, icon(5));
    }

    @Test
    public void screenTimeoutIsUnderDevelopmentAndSecondTapWithinASecondIsIgnored() throws Exception {
        open();
        assertEquals(1, (int) tap(6).getScreenTimeOut());
        assertEquals(app.getString(R.string.under_dev), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.screen_time_setting_s, icon(6));
        // No clock advance here, so this tap lands within a second of the last one and is ignored;
        // the stored value and icon stay as they were.
        grid().getChildAt(6).performClick();
        assertEquals(1, (int) db().getSettingsTableDAO().queryForId("settings").getScreenTimeOut());
        assertEquals(R.drawable.screen_time_setting_s, icon(6));
    }

    @Test
    public void screenLockAsksForDeviceAdminThenLocks() throws Exception {
        open();
        // Without admin rights the tap stores 0 and asks for them with an add-device-admin request
        // naming the admin receiver.
        assertEquals(0, (int) tap(7).getScreenLock());
        ShadowActivity.IntentForResult request = shadow().getNextStartedActivityForResult();
        assertEquals(ToolSetActivity.ACTIVATION_REQUEST, request.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        ComponentName admin = request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(MyDeviceAdminReceiver.class.getName(), admin.getClassName());
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(keyguard.isDeviceLocked());
        // Returning RESULT_OK for that request makes the activity lock the device, which the
        // keyguard then reports.
        shadow().receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(keyguard.isDeviceLocked());
    }

    @Test
    public void bluetoothToggles() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off, so the first tap turns it on and stores 1; the second turns it off
        // and stores 0.
        bluetooth.disable();
        open();
        assertEquals(1, (int) tap(8).getBlueTooth());
        assertTrue(bluetooth.isEnabled());
        assertEquals(R.drawable.bt_s, icon(8));
        assertEquals(0, (int) tap(8).getBlueTooth());
        assertFalse(bluetooth.isEnabled());
    }

    @Test
    public void rotationWritesAccelerometerRotation() throws Exception {
        open();
        // ACCELEROMETER_ROTATION is the system auto-rotate setting; taps write 1, then 0.
        assertEquals(1, (int) tap(9).getRotation());
        assertEquals(1, systemInt(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.rotation_s, icon(9));
        assertEquals(0, (int) tap(9).getRotation());
        assertEquals(0, systemInt(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void syncSetsMasterSync() throws Exception {
        // Master sync starts off, so the first tap turns it on.
        ContentResolver.setMasterSyncAutomatically(false);
        open();
        assertEquals(1, (int) tap(10).getSync_data());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.sync_s, icon(10));
        assertEquals(0, (int) tap(10).getSync_data());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void gpsOpensLocationSettings() throws Exception {
        open();
        // The opening GPS icon depends on the device's state, so the expected icon after the tap
        // is whichever of the two it was not.
        int before = icon(11);
        tap(11);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow().getNextStartedActivity().getAction());
        assertEquals(before == R.drawable.gps ? R.drawable.gps_s : R.drawable.gps, icon(11));
    }
}
