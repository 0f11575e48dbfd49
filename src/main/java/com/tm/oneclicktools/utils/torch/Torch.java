package com.tm.oneclicktools.utils.torch;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

/**
 * Holds the camera's flash on in torch mode while this screen is open; closing it turns the light
 * off and releases the camera. getTorch() returns the open screen, or null when the light is off.
 */
public class Torch extends Activity {

    private static Torch torch;
    private Camera camera;

    public static Torch getTorch() {
        return torch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
        torch = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        camera.release();
        torch = null;
    }
}
