// Stand-in for CWAC Camera's CameraUtils (com.commonsware.cwac.camera).
package com.commonsware.cwac.camera;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {

    /** The first of the given flash modes that the camera supports, or null. */
    public static String findBestFlashModeMatch(Camera.Parameters parameters, String... modes) {
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null) {
            for (String mode : modes) {
                if (supported.contains(mode)) {
                    return mode;
                }
            }
        }
        return null;
    }
}
