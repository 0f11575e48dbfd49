package com.tm.oneclicktools;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component whose force-lock policy lets the toolbox lock the screen.
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {
}
