/* Stand-in for the phone's audio recorder under Robolectric (there is no microphone): stopping writes an MPEG-4 audio file of silence whose length follows the time recorded, so the app has a recording to upload. */
package com.veldatia.forcemanager;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class RecorderStandIn extends ShadowMediaRecorder {
    /** AAC at 128 kbit/s. */
    private static final int BYTES_PER_MILLISECOND = 16;
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        int samples = (int) Math.max(1, SystemClock.elapsedRealtime() - startedAt) * BYTES_PER_MILLISECOND;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getOutputPath()))) {
            out.writeInt(20);
            out.write("ftypM4A ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(0);
            out.write("M4A ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(8 + samples);
            out.write("mdat".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[samples]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
