/*
 * Wraps device controls (Wi-Fi, Bluetooth, mobile data, GPS, airplane mode, auto-rotate, account
 * sync, ringer mode, brightness mode, battery level, flashlight and screen lock) behind one shared
 * instance that callers reach through getInstance. The Activity stored on that instance is the
 * context for every system-service lookup, settings read or write, Toast and launched intent, so
 * getInstance must be called with a live Activity before any other method. Some toggles, such as
 * GPS and airplane mode on newer releases, open a system settings screen instead of changing the
 * state directly.
 */
package com.tm.oneclicktools.utils.singlton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.tm.oneclicktools.MyDeviceAdminReceiver;
import com.tm.oneclicktools.ToolSetActivity;
import com.tm.oneclicktools.utils.torch.Torch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemToolsManager {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static SystemToolsManager instance;
    /**
     * Context for every system-service lookup, Toast and startActivity call; replaced on each
     * getInstance call.
     */
    private Activity activity;

    private DevicePolicyManager devicePolicyManager;
    private ComponentName demoDeviceAdmin;

    /**
     * Stored only through setCam and read through getCam; no method here opens or releases it.
     */
    private Camera cam = null;

    /**
     * The device-policy handle and admin component are built from the Activity passed on first
     * creation; later Activities do not replace them.
     */
    private SystemToolsManager(Activity activity) {
        this.activity = activity;
        devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        demoDeviceAdmin = new ComponentName(activity, MyDeviceAdminReceiver.class);
    }

    /**
     * The first call creates the instance; every call, including the first, then points it at the
     * given Activity, so methods run against the latest caller's Activity while the device-policy
     * fields stay bound to the first one.
     */
    public static SystemToolsManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SystemToolsManager(activity);
        }

        instance.setActivity(activity);
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Camera getCam() {
        return cam;
    }

    public void setCam(Camera cam) {
        this.cam = cam;
    }

    public DevicePolicyManager getDevicePolicyManager() {
        return devicePolicyManager;
    }

    public void setDevicePolicyManager(DevicePolicyManager devicePolicyManager) {
        this.devicePolicyManager = devicePolicyManager;
    }

    public ComponentName getDemoDeviceAdmin() {
        return demoDeviceAdmin;
    }

    public void setDemoDeviceAdmin(ComponentName demoDeviceAdmin) {
        this.demoDeviceAdmin = demoDeviceAdmin;
    }

    public WifiManager getWifiManager() {
        // Looked up from the current Activity on each call rather than cached.
        return (WifiManager) instance.getActivity().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns false both when Wi-Fi is off and when no WifiManager exists, the latter also showing
     * a short Toast.
     */
    public boolean isWifiEnable() {
        boolean isWifiEnable = false;

        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null) {
            isWifiEnable = wifiManager.isWifiEnabled();
        } else {
            Toast.makeText(instance.getActivity(), "WIFI not found", Toast.LENGTH_SHORT).show();
        }
        return isWifiEnable;
    }

    public void setWifiEnable(boolean isWifiEnable) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(isWifiEnable);
        } else {
            Toast.makeText(instance.getActivity(), "WIFI not found", Toast.LENGTH_SHORT).show();
        }
    }

    public void turnOnFlashLight() {
        // Starts the Torch activity only when Torch.getTorch() returns null; otherwise nothing
        // happens.
        if (Torch.getTorch() == null) {
            Intent intent = new Intent(instance.getActivity(), Torch.class);
            instance.getActivity().startActivity(intent);
        }
    }

    public boolean isAutoRotateonOn() {
        // ACCELEROMETER_ROTATION holds 1 for auto-rotate on; a missing setting reads as the
        // default 0, so this returns false.
        return android.provider.Settings.System.getInt(instance.getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public void setAutoOrientationEnabled(boolean enable) {
        // Writes 1 for on and 0 for off, the same values isAutoRotateonOn reads back.
        Settings.System.putInt(instance.getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enable ? 1 : 0);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        // Returns null on devices without Bluetooth, which the callers below report with a Toast.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOn() {
        boolean isBluetoothOn = false;

        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            isBluetoothOn = bluetoothAdapter.isEnabled();
        } else {
            Toast.makeText(instance.getActivity(), "Bluetooth not found", Toast.LENGTH_SHORT).show();
        }

        return isBluetoothOn;
    }

    public void setBluetoothOn(boolean isBluetoothOn) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            // enable() and disable() only start the change, so isBluetoothOn may still report the
            // old state right after this returns.
            if (isBluetoothOn)
                bluetoothAdapter.enable();
            else
                bluetoothAdapter.disable();
        } else {
            Toast.makeText(instance.getActivity(), "Bluetooth not found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * getConnectivityManager()
     * return connectivity manager
     *
     * @return ConnectivityManager
     */
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * isGPRSEnable()
     * return true if the mobile network is connected
     *
     * @return boolean
     */
    public boolean isGPRSEnable() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) instance.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // If no mobile NetworkInfo is returned, the next line throws, and setGprson catches that
        // along with the reflection errors.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo.isConnected();
    }


    /**
     * Acts only when the requested state differs from isGPRSEnable, so asking for the current
     * state makes no reflective call; every failure is printed and swallowed.
     */
    public void setGprson(boolean gprsOn) {
        try {
            if (gprsOn) {
                if (!isGPRSEnable()) {
                    setMobileDataEnabled(instance.getActivity(), true);
                }
            } else {
                if (isGPRSEnable()) {
                    setMobileDataEnabled(instance.getActivity(), false);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * setMobileDataEnabled
     * toggles mobile data through the hidden setMobileDataEnabled method
     * of the connectivity service, reached by reflection
     */
    private void setMobileDataEnabled(Context context, boolean enabled)
            throws ClassNotFoundException, NoSuchFieldException,
            NoSuchMethodException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // mService is read as a private field of the ConnectivityManager's runtime class;
        // setAccessible is what allows reading it.
        final Field iConnectivityManagerField = Class.forName(
                conman.getClass().getName()).getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        final Object iConnectivityManager = iConnectivityManagerField
                .get(conman);
        final Class<?> iConnectivityManagerClass = Class
                .forName(iConnectivityManager.getClass().getName());
        // The method is looked up on the runtime class of that service object with one primitive
        // boolean parameter; if absent, NoSuchMethodException propagates to setGprson.
        final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);

        setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
    }

    /**
     * This only asks the user to grant device admin; the result arrives in the Activity's
     * onActivityResult with request code ACTIVATION_REQUEST, and that handler has to do the
     * actual lock.
     */
    public void lockScreen() {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, instance.getDemoDeviceAdmin());
        // This explanation text is shown on the system's admin-activation screen.
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Locking screen");
        instance.getActivity().startActivityForResult(intent, ToolSetActivity.ACTIVATION_REQUEST);
    }


    public boolean isGpsOn() {
        LocationManager locationManager = (LocationManager) instance.getActivity().getSystemService( Context.LOCATION_SERVICE );
        // Checks only the GPS provider, not network-based location.
        return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    public void launchGpsSettings() {
        Intent callGPSSettingIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the location settings screen so the user toggles GPS there; nothing is changed by
        // this class.
        instance.getActivity().startActivityForResult(callGPSSettingIntent, 0);
    }


    public void setAirPlanemodeOn() {
        // From JELLY_BEAN_MR1 on, only the wireless settings screen is opened for the user; older
        // releases write the setting directly, and only when airplane mode is currently off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            instance.getActivity().startActivity(intent);
        } else {
            if (!isAirplaneModeOn()) {
                modifyAirplanemode(true);
            }
        }
    }

    /**
     * Same split as setAirPlanemodeOn: a direct write only below JELLY_BEAN_MR1, and only when
     * airplane mode is currently on.
     */
    public void setAirPlanemodeOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            instance.getActivity().startActivity(intent);
        } else {
            if (isAirplaneModeOn()) {
                modifyAirplanemode(false);
            }
        }
    }

    public void modifyAirplanemode(boolean sw) {
        try {
            // Writes 1 or 0 under the AIRPLANE_MODE_ON key, then broadcasts
            // ACTION_AIRPLANE_MODE_CHANGED with the new value in the state extra so other
            // components learn of it; any exception is shown as a long Toast with its text.
            Settings.System.putInt(instance.getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, sw ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", sw);
            instance.getActivity().sendBroadcast(intent);
        } catch (Exception e) {
            Toast.makeText(instance.getActivity(), "exception:" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("InlinedApi")
    public boolean isAirplaneModeOn() {
        // Starts true and becomes false only when the stored value is 0; both version branches
        // read the same key the same way, and a missing setting reads as 0, giving false.
        boolean isOpen = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            if (Settings.System.getInt(instance.getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0)
                isOpen = false;
        } else {
            if (Settings.System.getInt(instance.getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0)
                isOpen = false;

        }
        return isOpen;
    }


    public void setDataSync(boolean isDataOn) {
        // Sets the master auto-sync switch for all accounts, not a mobile-data toggle.
        ContentResolver.setMasterSyncAutomatically(isDataOn);
    }


    public boolean isDataSyncOn() {
        return ContentResolver.getMasterSyncAutomatically();
    }


    public float getBatterylevel() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryStatus = instance.getActivity().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Percentage of the reported scale: level 45 with scale 100 gives 45.0, and level 90 with
        // scale 200 also gives 45.0.
        float batteryPct = level / (float) scale * 100;
        return batteryPct;
    }

    public int getVolumProfiles() {
        AudioManager am;
        am = (AudioManager) instance.getActivity().getBaseContext().getSystemService(Context.AUDIO_SERVICE);

        // AudioManager ringer modes 0 silent, 1 vibrate and 2 normal match the cases that
        // setVolumProfiles accepts, so this value can be passed back to it.
        return am.getRingerMode();
    }

    public void setVolumProfiles(int ringermode) {
        AudioManager am;
        am = (AudioManager) instance.getActivity().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        // Any value other than 0, 1 or 2 leaves the ringer mode unchanged.
        switch (ringermode) {
            case 0:
                //silent mode
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            case 1:
                am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case 2:
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            default:
                break;
        }
    }


    public void adjustBrightness(int brightness) {
        // Only 1 selects automatic brightness; any other value, such as 0 or 5, selects manual
        // without changing the brightness level itself.
        if (brightness == 1) { //auto mode
            Settings.System.putInt(instance.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else { // manual mode;
            Settings.System.putInt(instance.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    //return 1 = auto mode
    //		 0 = manual mode
    public int checkBrightnessType() {
        int autoMode = 0;
        try {
            // The two-argument getInt throws when the setting is absent; the exception is printed
            // and the method returns the initial 0, meaning manual.
            autoMode = Settings.System.getInt(instance.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Any stored value other than 1 is reported as 0.
            if (autoMode == 1) return autoMode;// auto mode
            else return 0;                     // manual mode
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoMode;
    }


}
