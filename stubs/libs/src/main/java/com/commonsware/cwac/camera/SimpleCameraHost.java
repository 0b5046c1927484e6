// Stand-in for CWAC Camera's SimpleCameraHost (com.commonsware.cwac.camera): back camera, largest picture, JPEG saved to a file.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleCameraHost implements CameraHost {

    private static final String TAG = "SimpleCameraHost";

    private final Context context;
    private boolean singleShotMode;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public boolean useSingleShotMode() {
        return singleShotMode;
    }

    @Override
    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        return parameters;
    }

    @Override
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        Camera.Size best = null;
        if (parameters.getSupportedPictureSizes() != null) {
            for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    protected File getPhotoPath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        File photo = getPhotoPath();
        File dir = photo.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // The JPEG is only written to the file here. The library's SimpleCameraHost also passes
        // the saved file to the media scanner by default.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(image);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save the picture to " + photo, e);
        }
    }

    @Override
    public void autoFocusAvailable() {
    }

    @Override
    public void autoFocusUnavailable() {
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e(TAG, "Camera failure: " + reason);
    }

    public static class Builder {

        private final SimpleCameraHost host;

        public Builder(SimpleCameraHost host) {
            this.host = host;
        }

        /** The preview here always fills its container. */
        public Builder useFullBleedPreview(boolean fullBleed) {
            return this;
        }

        public Builder useSingleShotMode(boolean singleShot) {
            host.singleShotMode = singleShot;
            return this;
        }

        public SimpleCameraHost build() {
            return host;
        }
    }
}
