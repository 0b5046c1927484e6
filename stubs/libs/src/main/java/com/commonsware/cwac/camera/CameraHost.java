// Stand-in for CWAC Camera's CameraHost (com.commonsware.cwac.camera): what a CameraFragment asks of its host.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public interface CameraHost {

    enum FailureReason {
        NO_CAMERAS_REPORTED, UNKNOWN
    }

    boolean useFrontFacingCamera();

    boolean useSingleShotMode();

    Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters);

    Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters);

    void saveImage(PictureTransaction xact, byte[] image);

    void autoFocusAvailable();

    void autoFocusUnavailable();

    void onCameraFail(FailureReason reason);
}
