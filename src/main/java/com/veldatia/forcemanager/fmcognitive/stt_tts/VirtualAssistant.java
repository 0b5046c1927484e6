/*
 * Coordinates a speech-to-text manager and a text-to-speech manager behind one status machine, and
 * reports their events to a caller-supplied Listeners object. The constructor loads credentials
 * from a raw resource, builds both managers, wires their callbacks and checks connectivity. After
 * that, listen, process and speak each move status out of IDLE, and end callbacks, stop methods or
 * offline detection bring it back. Engine events are reposted to the main looper through
 * runOnUiThread, and end events are dropped unless status still matches, so a stopped task cannot
 * report late. Two protected hooks let subclasses decide what a final recognition does.
 */
package com.veldatia.forcemanager.fmcognitive.stt_tts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.fmcognitive.stt_tts.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class VirtualAssistant {
    protected static final String TAG = VirtualAssistant.class.getSimpleName();
    /**
     * Matches runs of characters that are neither letters, digits nor apostrophes. sanitizeHint
     * replaces each run with one space, so "Hello,  world!" becomes "Hello world " before trimming
     * and lowercasing give "hello world".
     */
    private static final Pattern NON_ALPHANUMERIC_CHARACTERS_SEQUENCE_REGEX = Pattern.compile("[^'\\p{L}\\p{Digit}]+");
    /**
     * Full text of the credentials raw resource, filled by initCreds before the speech-to-text
     * manager is built with it.
     */
    private String cred;

    public enum Status {
        HOLD("Hold"), IDLE("Idle"), LISTENING("Listening"), PROCESSING("Processing"), SPEAKING("Speaking");

        final String descr;
        Status(String s) {
            descr = s;
        }

        @Override
        public String toString() {
            return descr;
        }
    }
    /**
     * Status saved by hold and restored by release; only one level is kept, so calling hold while
     * already on hold records HOLD itself.
     */
    private Status oldStatus;
    private Status status = Status.IDLE;
    /**
     * While status is HOLD, listen and speak skip their IDLE check and call stopForce, which for
     * HOLD only sets IDLE before the new task starts.
     */
    public void hold() {
        Log.d(TAG, "Hold----"+status);
        oldStatus = status;
        status = Status.HOLD;
        t2s.hold();
    }
    /**
     * Resumes text-to-speech, then overwrites whatever status is current with the one saved by
     * hold.
     */
    public void release() {
        Log.d(TAG, "release----"+status);
        t2s.release();
        status = oldStatus;
    }

    /**
     * Engine-driven callbacks arrive through the main-looper Handler, while onListenStart,
     * onProcessStart and onSpeakStart are called directly on the thread that called listen,
     * process or speak.
     */
    public interface Listeners {
        void onReady();
        void onOnline();
        void onOffline();
        void onListenStart();
        void onVoiceStart();
        void onVoiceEnd();
        void onVoiceGoing(byte[] data);
        void onListenPartial(String recognizedText);
        void onListenEnd(String recognizedText);
        void onProcessStart();
        void onProcessEnd(Object processedText);
        void onSpeakStart(String sentText);
        void onSpeakEnd(String sentText);
    }

    protected final Listeners listeners;
    private final Context context;
    protected final S2TManager s2t;
    private final T2SManager t2s;
    private final Handler handler;
    private final NetworkUtils.NetworkChangeListener networkChangeListener;
    /**
     * Set at construction when there is no network, or by a failed engine call while the network
     * is down; cleared when the connectivity listener sees the device online. While true, listen
     * throws.
     */
    private boolean isOffline;

    public VirtualAssistant(final Context context, final Listeners listeners, String selectedLanguage) {
        initCreds(context);
        this.listeners = listeners;
        this.context = context;
        s2t = new S2TManager(context, cred, selectedLanguage);
        t2s = new T2SManager(context, "YOUR_API_KEY", selectedLanguage);
        // Every runOnUiThread post goes through this handler, so status changes made in posted
        // tasks happen on the main thread.
        handler = new Handler(context.getMainLooper());
        // Registered whenever offline mode is entered; on a network change that shows the device
        // online it clears isOffline and posts onOnline.
        networkChangeListener = () -> {
            if (NetworkUtils.isOnline(context)) {
                isOffline = false;
                onOnline();
            }
        };
        s2t.setListeners(new S2TManager.Listeners() {
            @Override
            public void onSpeechRecognized(final String finalText, boolean isFinal) {
                // On a final result the subclass hook decides whether recognition stops;
                // onListenEnd then delivers the text only if status is still LISTENING.
                if (isFinal) {
                    if(onSpeechRecognizedEndHasToStop()) s2t.stop();
                    Log.d(TAG, "Finished listening");
                    onListenEnd(finalText);
                } else {
                    Log.d(TAG, "Partial listening");
                    if (listeners != null) {
                        runOnUiThread(() -> listeners.onListenPartial(finalText));
                    }
                }
            }
            @Override
            public void onError() {
                // A recognition error counts as going offline only when connectivity is actually
                // gone.
                maybeEnterOfflineMode();
            }

            @Override
            public void onVoiceStart() {
                if (listeners != null) {
                    runOnUiThread(listeners::onVoiceStart);
                }
            }

            @Override
            public void onVoiceEnd() {
                Log.d(TAG, "Finished voice");
                if (listeners != null) {
                    runOnUiThread(listeners::onVoiceEnd);
                }
            }

            @Override
            public void onVoiceGoing(final byte[] data) {
                if (listeners != null) {
                    runOnUiThread(() -> listeners.onVoiceGoing(data));
                }
            }
        });

        t2s.setListeners(new T2SManager.Listeners() {
            @Override
            public void onSpeechError(T2SManager.Listeners.TTSType TTSUsed) {
                // Only an error from the GCP_TTS engine can trigger offline mode; errors from
                // other TTS types are ignored.
                if (TTSUsed == T2SManager.Listeners.TTSType.GCP_TTS) {
                    maybeEnterOfflineMode();
                }
            }

            @Override
            public void onSpeechStarted(T2SManager.Listeners.TTSType TTSUsed, String text) {

            }

            @Override
            public void onSpeechFinished(T2SManager.Listeners.TTSType TTSUsed, String text) {
                Log.d(TAG, "Finished speaking");
                onSpeakEnd(text);
            }
        });
        t2s.create();

        // The connectivity listener is registered here only when starting offline.
        if (NetworkUtils.isOnline(context)) {
            isOffline = false;
        } else {
            isOffline = true;
            NetworkUtils.setConnectionChangeListener(context, networkChangeListener);
        }
        if (listeners != null) {
            // Posted rather than called, so when the constructor runs on the main thread onReady
            // arrives after it has returned.
            runOnUiThread(listeners::onReady);
        }
    }

    private void onOnline() {
        if (listeners != null) {
            runOnUiThread(listeners::onOnline);
        }
    }
    /**
     * Null or empty text is ignored, so stopSpeak's onSpeakEnd(null) reports nothing. Otherwise,
     * on the main thread, it sets IDLE and notifies only if still SPEAKING, dropping ends that
     * arrive after a stop or a new task.
     */
    private void onSpeakEnd(final String sentText) {
        if (listeners != null && !TextUtils.isEmpty(sentText)) {
            runOnUiThread(() -> {
                if (isSpeaking()) {
                    status = Status.IDLE;
                    listeners.onSpeakEnd(sentText);
                } else {
                    Log.e(TAG, "SpeakEnd while " + status + ": event discarded");
                }
            });
        }
    }

    /**
     * Null from stopListen is dropped, and final text is delivered only while LISTENING. When the
     * hook returns false, status stays LISTENING, so later final results are delivered too.
     */
    private void onListenEnd(final String recognizedCommand) {
        if (listeners != null && !TextUtils.isEmpty(recognizedCommand)) {
            runOnUiThread(() -> {
                if (isListening()) {
                    if(hasToChangeStatusOnListenEnd()) status = Status.IDLE;
                    listeners.onListenEnd(recognizedCommand);
                } else {
                    Log.e(TAG, "ListenEnd while " + status + ": event discarded");
                }
            });
        }
    }

    /**
     * Acts only on the first failure seen while marked online with no network: marks offline,
     * resets to IDLE, stops recognition, registers the connectivity listener and posts onOffline.
     * Repeated errors while already offline do nothing.
     */
    private void maybeEnterOfflineMode() {
        if (!isOffline() && !NetworkUtils.isOnline(context)) {
            Log.d(TAG, "Entering offline mode");
            isOffline = true;
            // cleanly abort any ongoing task
            status = Status.IDLE;
            s2t.stop();
            NetworkUtils.setConnectionChangeListener(context, networkChangeListener);
            if (listeners != null) {
                runOnUiThread(listeners::onOffline);
            }
        }
    }

    /**
     * Language plus "-" and country when a country is set, for example "en-US", or just "en" when
     * the country is empty.
     */
    public static String getDefaultLanguageCode() {
        Locale locale = Locale.getDefault();
        StringBuilder builder = new StringBuilder(locale.getLanguage());
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            builder.append("-");
            builder.append(country);
        }
        return builder.toString();
    }
    public Status getStatus() {
        return status;
    }

    public boolean isIdle() {
        return status == Status.IDLE;
    }

    public boolean isListening() {
        return status == Status.LISTENING;
    }

    public boolean isProcessing() {
        return status == Status.PROCESSING;
    }

    public boolean isSpeaking() {
        return status == Status.SPEAKING;
    }

    public boolean isOffline() {
        return isOffline;
    }
    /**
     * isForce or HOLD status bypasses the IDLE requirement and ends the current task through
     * stopForce; being offline throws even when forced.
     */
    public void listen(boolean isForce) {
        if (isOffline) {
            throw new IllegalStateException("Cannot listen while Offline");
        } else if (!isForce && !isOnHold()) {
            if (status != Status.IDLE) { throw new IllegalStateException("Cannot listen while " + status); }
        }else stopForce();
        Log.d(TAG, "Starting listening");
        status = Status.LISTENING;
        s2t.listen();
        if (listeners != null) {
            listeners.onListenStart();
        }
    }

    public void listen() {
        listen(false);
    }

    /**
     * Sets IDLE before onListenEnd(null), so listeners hear nothing, and a late final result is
     * dropped because status is no longer LISTENING.
     */
    public void stopListen() {
        if (status != Status.LISTENING) {
            throw new IllegalStateException("Not " + Status.LISTENING);
        }
        Log.d(TAG, "Stopping listening");
        s2t.stop();
        status = Status.IDLE;
        onListenEnd(null);
    }

    /**
     * Requires IDLE; status stays PROCESSING until the posted result sets IDLE. When called on the
     * main thread, onProcessStart precedes onProcessEnd because the result is posted.
     */
    public void process(String recognizedCommand) {
        if (status != Status.IDLE) {
            throw new IllegalStateException("Cannot process while " + status);
        }
        Log.d(TAG, "Starting processing");
        status = Status.PROCESSING;

        mockProcessing(recognizedCommand);
        if (listeners != null) {
            listeners.onProcessStart();
        }
    }

    private void mockProcessing(final String recognizedCommand) {
        // a simple mock to emulate processing the recognized command
        new Thread(() -> {
            // The result is posted to the main looper, where the status returns to IDLE before
            // onProcessEnd.
            String processedCommand = recognizedCommand.toLowerCase();
            runOnUiThread(() -> {
                status = Status.IDLE;
                if (listeners != null) {
                    listeners.onProcessEnd(processedCommand);
                }
            });
        }).start();
    }

    /**
     * Only resets status; the worker thread still posts its result, which sets IDLE and calls
     * onProcessEnd.
     */
    public void stopProcess() {
        if (status != Status.PROCESSING) {
            throw new IllegalStateException("Not " + Status.PROCESSING);
        }
        Log.d(TAG, "Stopping processing");
        status = Status.IDLE;
    }

    /**
     * Empty or null text is rejected before any status check. isForce and HOLD bypass the IDLE
     * check as in listen, but there is no offline check here.
     */
    public void speak(String textToSay, boolean isForce) {
        if (TextUtils.isEmpty(textToSay)) {
            throw new IllegalArgumentException("Cannot speak out an empty text");
        }
        if (!isForce && !isOnHold()) {
            if (status != Status.IDLE) { throw new IllegalStateException("Cannot speak while " + status); }
        } else stopForce();

        Log.d(TAG, "Starting speaking");
        status = Status.SPEAKING;
        t2s.speak(textToSay);
        if (listeners != null) {
            listeners.onSpeakStart(textToSay);
        }
    }

    public void speak(String textToSay) {
        speak(textToSay, false);
    }

    /**
     * Sets IDLE before onSpeakEnd(null), so nothing is reported and a late finish event from the
     * engine is dropped.
     */
    public void stopSpeak() {
        if (status != Status.SPEAKING) {
            throw new IllegalStateException("Not " + Status.SPEAKING);
        }
        Log.d(TAG, "Stopping speaking");
        t2s.stop();
        status = Status.IDLE;
        onSpeakEnd(null);
    }
    /** Stop any ongoing task: listening or speaking.
     * */
    public void stop() {
        stopAnyTask();
    }
    /**
     * Stops whichever engine matches status and sets IDLE; for PROCESSING or HOLD only status
     * changes, and unlike stopSpeak and stopListen it never throws.
     */
    public void stopForce() {
        if (status == Status.IDLE) return;
        if(status == Status.SPEAKING) t2s.stop();
        else if(status == Status.LISTENING) s2t.stop();
        status = Status.IDLE;
    }

    /**
     * Does nothing when idle, processing or on hold, so stop is a no-op in those states.
     */
    private void stopAnyTask() {
        if (isSpeaking()) {
            stopSpeak();
        } else if (isListening()) {
            stopListen();
        }
    }
    /**
     * Releases the text-to-speech engine and stops the speech recognition service.
     */
    public void destroy() {
        // The connectivity listener is removed only while currently offline.
        if (isOffline) {
            NetworkUtils.removeConnectionChangeListener(context, networkChangeListener);
        }
        t2s.destroy();
        s2t.stopSpeechService();
    }

    /**
     * Change the language.
     */
    public void setLanguage(String languageTag /* e.g., it */) {
        Log.d(TAG, "Changing language");
        t2s.setSelectedLanguage(languageTag);
        s2t.setSelectedLanguage(languageTag);
    }

    /**
     * A null list is ignored; each hint is sanitized in order, and empty results and duplicates
     * are kept, so "!!!" becomes "".
     */
    public void setHints(List<String> hints) {
        if (hints == null) return;
        List<String> sanitizedHints = new ArrayList<>();
        for (String hint : hints) {
            sanitizedHints.add(sanitizeHint(hint));
        }
        s2t.setHints(sanitizedHints);
    }

    private static String sanitizeHint(String hint) {
        hint = NON_ALPHANUMERIC_CHARACTERS_SEQUENCE_REGEX.matcher(hint).replaceAll(" ");
        // Trimming removes spaces the regex left at the ends, so "  Hi!" becomes " Hi " and then
        // "hi".
        hint = hint.trim().replaceAll(" +", " ").toLowerCase();
        return hint;
    }

    /**
     * Always posts, even from the main thread, so the task runs after the current one returns.
     */
    protected void runOnUiThread(Runnable task) {
        handler.post(task);
    }
    /**
     * Reads the resource line by line, appending a newline after each; a read error is logged and
     * whatever was read so far is kept. It runs before any other field is set in the constructor.
     */
    private void initCreds(Context c) {
        InputStream is = c.getResources().openRawResource(R.raw.cred_raw);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Log.e(TAG, "Cannot close credentials stream", e);
            }
        }
        cred = builder.toString();
    }

    public boolean isOnHold() {
        return status == Status.HOLD;
    }

    /**
     * When true, a delivered final result returns status to IDLE.
     */
    protected boolean hasToChangeStatusOnListenEnd() {
        return true;
    }

    /**
     * When true, recognition is stopped on each final result.
     */
    protected boolean onSpeechRecognizedEndHasToStop()
    {
        return true;
    }
}
