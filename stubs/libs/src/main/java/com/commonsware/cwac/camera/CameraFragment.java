// Stand-in for CWAC Camera's CameraFragment (com.commonsware.cwac.camera): a SurfaceView preview over android.hardware.Camera.
package com.commonsware.cwac.camera;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

public class CameraFragment extends Fragment implements SurfaceHolder.Callback {

    private CameraHost host;
    private Camera camera;
    private SurfaceView preview;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean detectingFaces;

    public void setCameraHost(CameraHost host) {
        this.host = host;
    }

    public CameraHost getCameraHost() {
        return host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preview = new SurfaceView(getActivity());
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        preview.getHolder().addCallback(this);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        int id = findCamera(host.useFrontFacingCamera());
        if (id < 0) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setParameters(host.adjustPreviewParameters(camera.getParameters()));
        } catch (RuntimeException e) {
            releaseCamera();
            host.onCameraFail(CameraHost.FailureReason.UNKNOWN);
            return;
        }
        startPreview();
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    private static int findCamera(boolean front) {
        int count = Camera.getNumberOfCameras();
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            host.onCameraFail(CameraHost.FailureReason.UNKNOWN);
            return;
        }
        camera.startPreview();
        previewing = true;
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            host.autoFocusAvailable();
        } else {
            host.autoFocusUnavailable();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            stopFaceDetection();
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    /**
     * The empty body ignores size changes: the preview starts only from surfaceCreated, with
     * whatever preview size the camera already has. In CWAC Camera, surfaceChanged sets up the
     * preview again for the new width and height.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            stopFaceDetection();
            camera.stopPreview();
            previewing = false;
        }
    }

    public void autoFocus() {
        if (camera != null && previewing) {
            camera.autoFocus((success, cam) -> { });
        }
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void takePicture(final PictureTransaction xact) {
        if (camera == null || !previewing) {
            throw new IllegalStateException("The preview must be running to take a picture");
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = xact.host.getPictureSize(xact, parameters);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (xact.flashMode != null && flashModes != null && flashModes.contains(xact.flashMode)) {
            parameters.setFlashMode(xact.flashMode);
        }
        camera.setParameters(parameters);
        previewing = false;
        detectingFaces = false;
        camera.takePicture(null, null, (data, cam) -> {
            if (!xact.host.useSingleShotMode() && camera == cam) {
                cam.startPreview();
                previewing = true;
            }
            xact.host.saveImage(xact, data);
        });
    }

    public boolean doesZoomReallyWork() {
        return camera != null && camera.getParameters().isZoomSupported();
    }

    public ZoomTransaction zoomTo(int level) {
        return new ZoomTransaction(level);
    }

    public void startFaceDetection() {
        if (camera != null && previewing && !detectingFaces
                && camera.getParameters().getMaxNumDetectedFaces() > 0) {
            camera.startFaceDetection();
            detectingFaces = true;
        }
    }

    public void stopFaceDetection() {
        if (camera != null && detectingFaces) {
            camera.stopFaceDetection();
            detectingFaces = false;
        }
    }

    public class ZoomTransaction {

        private final int level;
        private Runnable onComplete;

        ZoomTransaction(int level) {
            this.level = level;
        }

        public ZoomTransaction onComplete(Runnable callback) {
            onComplete = callback;
            return this;
        }

        public void go() {
            if (camera == null) {
                throw new IllegalStateException("No open camera to zoom");
            }
            Camera.Parameters parameters = camera.getParameters();
            if (level < 0 || level > parameters.getMaxZoom()) {
                throw new IllegalArgumentException("Zoom level out of range: " + level);
            }
            parameters.setZoom(level);
            camera.setParameters(parameters);
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }
}
