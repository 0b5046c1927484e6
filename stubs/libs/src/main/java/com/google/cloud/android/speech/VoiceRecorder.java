// Stand-in for the Google Cloud Speech sample's VoiceRecorder (com.google.cloud.android.speech): reads the microphone with AudioRecord and reports utterances.
package com.google.cloud.android.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class VoiceRecorder {

    public interface Callback {
        void onVoiceStart();

        void onVoice(byte[] data, int size);

        void onVoiceEnd();
    }

    private static final int[] SAMPLE_RATES = {16000, 11025, 22050, 44100};
    private static final int AMPLITUDE_THRESHOLD = 1500;
    private static final long SILENCE_END_MILLIS = 2000;
    private static final long MAX_UTTERANCE_MILLIS = 30000;

    private final Callback callback;
    private AudioRecord record;
    private Thread thread;
    private int bufferSize;
    private volatile boolean running;
    private long voiceStarted;
    private long lastVoiceHeard;

    public VoiceRecorder(Callback callback) {
        this.callback = callback;
    }

    /** Without a usable microphone nothing is recorded. */
    public synchronized void start() {
        stop();
        record = openRecord();
        // Logs and returns with nothing recording, whereas the sample's recorder throws a
        // RuntimeException when no AudioRecord can be opened.
        if (record == null) {
            Log.w("VoiceRecorder", "No microphone available");
            return;
        }
        record.startRecording();
        running = true;
        thread = new Thread(this::readLoop, "VoiceRecorder");
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        dismiss();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
    }

    /** Ends the current utterance, if any. */
    public synchronized void dismiss() {
        if (voiceStarted != 0) {
            voiceStarted = 0;
            callback.onVoiceEnd();
        }
    }

    public int getSampleRate() {
        AudioRecord current = record;
        return current == null ? 0 : current.getSampleRate();
    }

    private AudioRecord openRecord() {
        for (int rate : SAMPLE_RATES) {
            int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (size <= 0) {
                continue;
            }
            AudioRecord candidate = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (candidate.getState() == AudioRecord.STATE_INITIALIZED) {
                bufferSize = size;
                return candidate;
            }
            candidate.release();
        }
        return null;
    }

    private void readLoop() {
        AudioRecord source = record;
        byte[] buffer = new byte[bufferSize];
        while (running) {
            int size = source.read(buffer, 0, buffer.length);
            if (size <= 0) {
                break;
            }
            long now = System.currentTimeMillis();
            synchronized (this) {
                if (!running) {
                    break;
                }
                boolean voice = isHearingVoice(buffer, size);
                if (voice) {
                    if (voiceStarted == 0) {
                        voiceStarted = now;
                        callback.onVoiceStart();
                    }
                    lastVoiceHeard = now;
                }
                if (voiceStarted != 0) {
                    callback.onVoice(buffer, size);
                    if (now - lastVoiceHeard > SILENCE_END_MILLIS || now - voiceStarted > MAX_UTTERANCE_MILLIS) {
                        dismiss();
                    }
                }
            }
        }
    }

    private static boolean isHearingVoice(byte[] buffer, int size) {
        for (int i = 0; i + 1 < size; i += 2) {
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            if (Math.abs(sample) > AMPLITUDE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }
}
