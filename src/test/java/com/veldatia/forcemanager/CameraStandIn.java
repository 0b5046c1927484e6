/* Stand-in for the phone's back camera under Robolectric, whose capture session answers no request and whose image readers get no frames: the camera as Camera2 reaches it (CameraStandIn.back() for the camera manager), each request answered with its result, and a still capture with the photo of what the lens sees (sees) in the request's JPEG reader; the preview's SurfaceView gets its surface, sized as asked, as the window system gives it. */
package com.veldatia.forcemanager;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric shadow for each camera capture session, once registered. Repeating and burst
 * requests are answered here with frames and results instead of by the base shadow.
 */
@Implements(CameraCaptureSessionImpl.class)
public class CameraStandIn extends ShadowCameraCaptureSessionImpl {
    /** The JPEG photo of what the lens sees. */
    static byte[] sees;
    /**
     * Size of every JPEG still photo that back() lists for the camera.
     */
    static final Size PHOTO = new Size(160, 100);
    /**
     * One counter for sequence ids and frame numbers across all sessions; it is static and never
     * reset.
     */
    private static final AtomicInteger frame = new AtomicInteger();
    /**
     * The real session, which is passed back to every capture callback.
     */
    @RealObject private CameraCaptureSessionImpl session;
    /**
     * Token of the live repeating loop; a loop keeps running only while this still holds its own
     * token.
     */
    private volatile Object repeating;

    /** A back camera: its still photos as JPEG, its preview and analysis streams. */
    static CameraCharacteristics back() {
        // Reports a back lens at orientation 0 with LIMITED hardware level and only the
        // backward-compatible capability, over a 320x240 active array.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 320, 240));
        // JPEG at PHOTO, YUV_420_888 at 320x240, and a third 320x240 size added without an
        // explicit format.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL_PIXEL_FORMAT_BLOB: JPEG */, PHOTO).addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240))
                .addOutputSize(new Size(320, 240)).build());
        return camera;
    }

    @Implementation
    protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        // A single repeating request loops as a one-element list.
        return repeat(List.of(request), executor, callback);
    }

    @Implementation
    protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        // Bursts are answered once, at once, with no repetition.
        return answer(requests, executor, callback);
    }

    @Implementation
    @Override
    protected void close() {
        // Dropping the token makes the pending loop return on its next run, so no frame follows
        // close.
        repeating = null;
        super.close();
    }

    /** The repeating requests' frames, 30 a second, until other requests repeat or the session stops them. */
    private int repeat(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        // Replacing the token stops any earlier loop, because its runnable then sees a different
        // token.
        Object token = repeating = new Object();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                // A loop whose token was replaced or cleared stops without reposting.
                if (repeating != token) return;
                answer(requests, executor, callback);
                // Reposts itself every 33 ms on the main looper, about 30 frames a second.
                main.postDelayed(this, 33);
            }
        });
        // Returns the counter as it stands now, before the first posted answer bumps it. With the
        // counter at 5, this returns 5 and that answer's sequence is 6.
        return frame.get();
    }

    /** Each request's frame: started, its JPEG readers given the photo taken then, and completed with the frame's time. */
    private int answer(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        // The sequence takes one number and each request the next. Counter 4 with two requests
        // gives sequence 5, frame numbers 6 and 7, and leaves the counter at 7.
        int sequence = frame.incrementAndGet();
        for (CaptureRequest request : requests) {
            long number = frame.incrementAndGet();
            // Adding the frame number keeps timestamps distinct and increasing even when the clock
            // has not moved.
            long time = SystemClock.elapsedRealtimeNanos() + number;
            // One executor task per request keeps the order: started, photo delivered, completed,
            // sequence completed.
            executor.execute(() -> {
                // A null callback is allowed; JPEG readers still get their photos.
                if (callback != null) callback.onCaptureStarted(session, request, time, number);
                for (Surface target : request.getTargets()) {
                    // Only surfaces obtained through PhotoReader's nativeGetSurface are found.
                    // Preview and non-JPEG targets get no image.
                    ImageReader reader = PhotoReader.READERS.get(target);
                    // sees must be set before a still capture reaches a JPEG reader, since
                    // wrapping a null array throws.
                    if (reader != null && reader.getImageFormat() == ImageFormat.JPEG) {
                        ((PhotoReader) Shadow.extract(reader)).take(sees, time);
                    }
                }
                // Every result reports focus locked and exposure and white balance converged.
                if (callback != null) {
                    TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder().setSequenceId(sequence)
                            .set(CaptureResult.SENSOR_TIMESTAMP, time)
                            .set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
                            .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
                            .set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED).build();
                    // The builder takes neither the request nor the frame number, so both are set
                    // by reflection. This makes the result match what onCaptureStarted was given.
                    ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
                    ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", number);
                    callback.onCaptureCompleted(session, request, result);
                    // Sent once per request, each time with that request's frame number.
                    callback.onCaptureSequenceCompleted(session, sequence, number);
                }
            });
        }
        return sequence;
    }

    /** An image reader that the camera fills: its frames, as the camera hands them over. */
    @Implements(ImageReader.class)
    public static class PhotoReader extends ShadowImageReader {
        /**
         * Surface-to-reader map, concurrent because it is filled where getSurface is called and
         * read on capture executors.
         */
        static final Map<Surface, ImageReader> READERS = new ConcurrentHashMap<>();
        @RealObject private ImageReader reader;
        /**
         * Photos waiting to be acquired, oldest first.
         */
        private final Queue<Image> frames = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        protected Surface nativeGetSurface() {
            Surface surface = super.nativeGetSurface();
            // Registering here is what lets answer find the reader for a request target.
            READERS.put(surface, reader);
            return surface;
        }

        @Implementation
        protected Image acquireNextImage() {
            // Returns null when no photo is waiting.
            return frames.poll();
        }

        void take(byte[] jpeg, long time) {
            ByteBuffer bytes = ByteBuffer.wrap(jpeg);
            // A single plane holding the compressed bytes; both strides are 0.
            Image.Plane plane = new Image.Plane() {
                public int getRowStride() { return 0; }
                public int getPixelStride() { return 0; }
                public ByteBuffer getBuffer() { return bytes; }
            };
            // Marked valid so Image's own validity checks pass until close clears the flag.
            frames.add(new Image() {
                { mIsImageValid = true; }
                public int getFormat() { return ImageFormat.JPEG; }
                // Width and height come from the reader, not from the JPEG bytes.
                public int getWidth() { return reader.getWidth(); }
                public int getHeight() { return reader.getHeight(); }
                public long getTimestamp() { return time; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Plane[] getPlanes() { return new Plane[]{plane}; }
                public void close() { mIsImageValid = false; }
            });
            // The listener and executor that setOnImageAvailableListener stored; with no listener,
            // the photo just waits in the queue.
            ImageReader.OnImageAvailableListener listener = ReflectionHelpers.getField(reader, "mListener");
            Executor executor = ReflectionHelpers.getField(reader, "mListenerExecutor");
            // The listener is notified only after the photo is queued, so acquireNextImage finds
            // it.
            if (listener != null) executor.execute(() -> listener.onImageAvailable(reader));
        }
    }

    /** A SurfaceView whose surface the window system gives, at the size the view asks for. */
    @Implements(SurfaceView.class)
    public static class Screen extends ShadowSurfaceView {
        @RealObject private SurfaceView view;
        /**
         * One holder per view, so callbacks added to it are the ones emitSurfaceChanged reaches.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                // Hands out the view's own surface field.
                return ReflectionHelpers.getField(view, "mSurface");
            }

            @Override
            public void setFixedSize(int width, int height) {
                // Posted on the view's queue, so surfaceChanged arrives later with RGBA_8888 and
                // exactly the size asked.
                view.post(() -> emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, width, height));
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // Always the same holder instance.
            return holder;
        }
    }
}
