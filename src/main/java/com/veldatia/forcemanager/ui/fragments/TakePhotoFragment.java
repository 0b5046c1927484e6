/*
 * Shows a camera preview with tap-to-focus, flash, zoom and camera-switch controls, takes one
 * picture, writes it to the capture URI held by CameraManagement and then opens the uCrop screen
 * on that file. onCreate installs FMCameraHost before onCreateView builds the layout, and the
 * host's preview callback relies on the zoom bar that onCreateView stores. The flashMode field is
 * shared: the host's preview setup and the flash controls both write it, and takeSimplePicture
 * reads it for each capture. Which camera is used comes from the arguments set in newInstance,
 * which are also mirrored in a static flag.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraUtils;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class TakePhotoFragment extends CameraFragment implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    private static final String KEY_USE_FFC =
            "com.commonsware.cwac.camera.demo.USE_FFC";
    /**
     * Static, so it holds the choice of the most recently created instance, and the switch button
     * flips that shared value.
     */
    private static boolean useFFC = false;
    /**
     * Maximum width and height, in pixels, passed to the crop screen.
     */
    private static final int SIZE_LIMIT = 4096;
    private String flashMode =
            Camera.Parameters.FLASH_MODE_OFF;
    private SeekBar zoom = null;
    private View cameraView;
    /**
     * Evaluated once when the instance is constructed; if false, the camera switch button is
     * hidden.
     */
    private final boolean hasTwoCameras =
            Camera.getNumberOfCameras() > 1;
    private LinearLayout mLlSaveImage;

    /**
     * The choice goes into both the static flag and the argument Bundle; the host reads the
     * Bundle, while the switch button reads the static flag.
     */
    public static TakePhotoFragment newInstance(boolean useFFC) {
        TakePhotoFragment cf = new TakePhotoFragment();
        Bundle args = new Bundle();
        TakePhotoFragment.useFFC = useFFC;
        args.putBoolean(KEY_USE_FFC, useFFC);
        cf.setArguments(args);
        return (cf);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FMCameraHost cameraHost = new FMCameraHost(getActivity());

        // Wraps the custom host so the preview fills the view edge to edge and only one picture is
        // taken per preview, matching the host's own useSingleShotMode.
        setCameraHost(new SimpleCameraHost.Builder(cameraHost)
                .useFullBleedPreview(true)
                .useSingleShotMode(true)
                .build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        cameraView = super.onCreateView(inflater, container,
                savedInstanceState);
        final View results = inflater.inflate(R.layout.camera_take_photo, container, false);
        // Any press on the overlay triggers autofocus; focusing errors are logged, and returning
        // true consumes every touch event on the overlay.
        final View.OnTouchListener touchListener = (v, event) -> {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        autoFocus();
                        break;
                }
            } catch (final Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
            return true;
        };

        mLlSaveImage = results.findViewById(R.id.ll_loading);
        results.setOnTouchListener(touchListener);

        ViewGroup previewStack = (ViewGroup) results.findViewById(R.id.camera);

        // The preview view built by the base fragment goes inside the layout's camera group so the
        // controls sit over it.
        previewStack.addView(cameraView);
        zoom = results.findViewById(R.id.zoom);
        results.findViewById(R.id.button_flash).setOnClickListener(this);
        // Disables itself before capturing so a second tap cannot start another capture, hides the
        // controls and brings the loading panel to the front.
        results.findViewById(R.id.button_take_picture).setOnClickListener(view -> {
            results.findViewById(R.id.button_take_picture).setEnabled(false);
            results.findViewById(R.id.rl_camera).setVisibility(View.GONE);
            mLlSaveImage.bringToFront();
            mLlSaveImage.startAnimation(UtilsFunctions.AnimationIn(mLlSaveImage));
            results.findViewById(R.id.textview_ready_camera).setVisibility(View.GONE);
            results.findViewById(R.id.progressbar).setVisibility(View.GONE);
            takeSimplePicture();
        });

        // This listener replaces the one set a few lines above, so flash taps run this lambda and
        // not onClick.
        results.findViewById(R.id.button_flash).setOnClickListener(view -> {
            // Reads the mode currently set on the camera rather than the field; when the camera
            // reports none, the tap does nothing. Example: OFF becomes TORCH with the on icon, and
            // any other mode, AUTO included, becomes OFF.
            String flashMode = getFlashMode();

            if (flashMode != null) {
                String newMode;

                if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    ((ImageButton) results.findViewById(R.id.button_flash)).setImageResource(R.drawable.ic_flash_on);
                    newMode = Camera.Parameters.FLASH_MODE_TORCH;
                } else {
                    ((ImageButton) results.findViewById(R.id.button_flash)).setImageResource(R.drawable.ic_flash_off);
                    newMode = Camera.Parameters.FLASH_MODE_OFF;
                }

                // Stored so the next capture carries the same mode in its PictureTransaction.
                this.flashMode = newMode;
                setFlashMode(newMode);
            }
        });

        if (hasTwoCameras) {

            results.findViewById(R.id.imagebutton_change_camera).setOnClickListener(view -> {
                // Replaces this fragment in R.id.container with a new instance for the opposite
                // camera, flipping the static flag.
                TakePhotoFragment cf = TakePhotoFragment.newInstance(!useFFC);

                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, cf)
                        .commit();
            });

        } else {
            results.findViewById(R.id.imagebutton_change_camera).setVisibility(View.GONE);
        }

        //keep screen on when you take pictures
        zoom.setKeepScreenOn(true);

        return (results);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags change zoom. The bar is disabled until the zoom completes, so drags
        // cannot stack overlapping zoom requests.
        if (fromUser) {
            try {
                zoom.setEnabled(false);
                zoomTo(zoom.getProgress())
                        .onComplete(() -> zoom.setEnabled(true))
                        .go();
            } catch (final IllegalArgumentException e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    void takeSimplePicture() {
        try {
            Log.d("TakePhotoFragment", "---> try-to-Take-Picture");
            // Each attempt builds a new transaction bound to the current host and carrying the
            // field's flash mode.
            PictureTransaction pictureTransaction = new PictureTransaction(getCameraHost());

            pictureTransaction.flashMode(flashMode);
            takePicture(pictureTransaction);
        } catch (final IllegalStateException e) {
            if (cameraView != null) {
                cameraView.postDelayed(() -> {
                    if (getCameraHost() != null) {
                        e.printStackTrace();
                        getCameraHost().autoFocusUnavailable();
                        takeSimplePicture();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // unused
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // unused
    }

    @Override
    public void onClick(View view) {

        // Toggles between ON and OFF; any other current value, such as AUTO set during preview
        // setup, becomes ON.
        if (!flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            flashMode = Camera.Parameters.FLASH_MODE_ON;
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        }

        setFlashMode(flashMode);
    }

    /**
     * An inner class rather than a static one, so it reads the fragment's arguments, zoom bar and
     * flashMode directly.
     */
    class FMCameraHost extends SimpleCameraHost {

        boolean supportsFaces = false;

        public FMCameraHost(Context ctxt) {
            super(ctxt);
        }

        @Override
        public boolean useFrontFacingCamera() {
            // Without arguments, the back camera is used.
            if (getArguments() == null) {
                return (false);
            }

            return (getArguments().getBoolean(KEY_USE_FFC));
        }

        @Override
        public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
            // Both screen dimensions are passed; the choice below matches the width-to-height
            // ratio first and then the height alone.
            Camera.Size size = getOptimalSize(parameters.getSupportedPictureSizes(), getDisplaySize().x, getDisplaySize().y);

            if (size == null) {
                // getOptimalSize returns null only for a null or empty size list, so only then
                // does the base host choose.
                return super.getPictureSize(xact, parameters);
            }

            super.getPictureSize(xact, parameters);

            DebugLog.e("Camera size", "width: " + size.width + " height: " + size.height);
            return size;
        }

        private Point getDisplaySize() {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();

            try {
                display.getSize(size);
            } catch (final NoSuchMethodError e) {
                size.x = display.getWidth();
                size.y = display.getHeight();
            }

            return size;
        }

        /**
         * The first pass keeps sizes whose width/height ratio is within 0.2 of the screen's and
         * picks the one whose height is nearest the screen height; if none qualifies, the second
         * pass ignores the ratio. Example: a 1080x1920 portrait screen has ratio 0.5625, so
         * 1920x1080 (1.78) and 4000x3000 (1.33) are both skipped. The second pass then picks
         * 1920x1080 (height off by 840) over 4000x3000 (off by 1080).
         */
        private Camera.Size getOptimalSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
            final double ASPECT_TOLERANCE = 0.2;
            double targetRatio = (double) screenWidth / screenHeight;
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;
            double minDiffWOAspectRatio = Double.MAX_VALUE;

            if (sizes == null)
                return null;

            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;

                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                    continue;

                // The comparison is strict, so on a tie the earlier size in the list is kept.
                if (Math.abs(size.height - screenHeight) < minDiffWOAspectRatio) {
                    optimalSize = size;
                    minDiffWOAspectRatio = Math.abs(size.height - screenHeight);
                }
            }

            if (optimalSize == null) {
                for (Camera.Size size : sizes) {
                    if (Math.abs(size.height - screenHeight) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - screenHeight);
                    }
                }
            }

            return optimalSize;
        }


        @Override
        public void saveImage(final PictureTransaction xact, final byte[] image) {

            // Skipped once the fragment is detached, since both saving and starting the crop need
            // the activity.
            if (getActivity() != null) {
                // The base host writes the image to getPhotoPath, the same URI the crop screen
                // then uses as both input and output, so saving must finish first.
                super.saveImage(xact, image);
                // Opens the crop screen on the captured photo, limiting the result size
                UCrop.of(CameraManagement.mImageCaptureUri, CameraManagement.mImageCaptureUri)
                        .withMaxResultSize(SIZE_LIMIT, SIZE_LIMIT)
                        .start(getActivity(), 69);
            }
        }

        // Resets the capture URI kept in CameraManagement (mImageCaptureUri) and saves the photo to its path.
        @Override
        protected File getPhotoPath() {
            CameraManagement.clearCaptureUrl();
            return new File(CameraManagement.mImageCaptureUri.getPath());
        }

        @Override
        public void autoFocusAvailable() {
            if (supportsFaces) {
                startFaceDetection();
            }
        }

        @Override
        public void autoFocusUnavailable() {
            // Also called from the capture retry path, so each retry stops face detection first.
            stopFaceDetection();
        }

        @Override
        public void onCameraFail(CameraHost.FailureReason reason) {
            super.onCameraFail(reason);
            // Shows a message and closes the hosting activity, so a camera failure ends the whole
            // screen, not just the preview.
            ToastUtils.makeText(getActivity(),
                    "Sorry, but you cannot use the camera now!",
                    Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

        @Override
        public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
            // Each time the preview is configured, flashMode is overwritten with the best
            // supported match among red-eye, auto and on, replacing any value chosen earlier with
            // the buttons.
            flashMode = CameraUtils.findBestFlashModeMatch(parameters,
                    Camera.Parameters.FLASH_MODE_RED_EYE,
                    Camera.Parameters.FLASH_MODE_AUTO,
                    Camera.Parameters.FLASH_MODE_ON);


            // Zoom is offered only when the base fragment reports working zoom and the camera has
            // a zoom range. Otherwise the bar stays disabled with no listener, so
            // onProgressChanged is never reached. zoom must already be set by onCreateView.
            if (doesZoomReallyWork() && parameters.getMaxZoom() > 0) {
                zoom.setMax(parameters.getMaxZoom());
                zoom.setOnSeekBarChangeListener(TakePhotoFragment.this);
            } else {
                zoom.setEnabled(false);
            }

            return (super.adjustPreviewParameters(parameters));
        }

        @Override
        public boolean useSingleShotMode() {

            return true;
        }
    }
}
