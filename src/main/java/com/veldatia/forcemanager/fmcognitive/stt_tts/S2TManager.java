/*
 * Turns microphone audio into text by driving a voice recorder and a speech recognition service
 * together, and passes their events to one Listeners object. listen() checks the record
 * permission, prepares the service with the stored credentials and language, then starts
 * recording. The recorder callback opens a recognition when voice starts, streams each chunk to it
 * and closes it when voice ends. A final result dismisses the recorder, and stopSpeechService()
 * tears the service down until the next listen() builds a new one.
 */
package com.veldatia.forcemanager.fmcognitive.stt_tts;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.cloud.android.speech.SpeechService;
import com.google.cloud.android.speech.VoiceRecorder;

import java.util.List;

/**
 * Speech-to-Text MANAGER for FMCOGNITIVE
 */
public class S2TManager {

    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private String TAG = S2TManager.class.getSimpleName();

    private final Context context;
    private final String credentials;
    /**
     * Passed to the service when listen() prepares it, so a change affects the next listen() only.
     */
    private String selectedLanguage;
    private SpeechService mSpeechService;
    private VoiceRecorder mVoiceRecorder;
    /**
     * Bridges recorder events to both the app listeners and the service; every service call is
     * skipped while the service is null, for example after stopSpeechService().
     */
    private final VoiceRecorder.Callback mVoiceCallback = new VoiceRecorder.Callback() {
        @Override
        public void onVoiceStart() {
            if(listeners != null){
                listeners.onVoiceStart();
            }
            if (mSpeechService != null) {
                // Passes the recorder's sample rate together with the current hints, so setHints()
                // takes effect at the next voice start.
                mSpeechService.startRecognizing(mVoiceRecorder.getSampleRate(),hints);
            }
        }

        @Override
        public void onVoice(byte[] data, int size) {
            if (mSpeechService != null) {
                mSpeechService.recognize(data,size);
            }
            if(listeners != null){
                listeners.onVoiceGoing(data);
            }
        }

        @Override
        public void onVoiceEnd() {
            if(listeners != null){
                listeners.onVoiceEnd();
            }
            if (mSpeechService != null) {
                mSpeechService.finishRecognizing();
            }
        }

    };

    /**
     * Null until setHints() is called.
     */
    private List<String> hints = null;

    // Dismisses the recorder once a final result arrives and forwards results
    private final SpeechService.Listener mSpeechServiceListener =
            new SpeechService.Listener() {
                @Override
                public void onSpeechRecognized(final String text, final boolean isFinal) {
                    if (isFinal) {
                        // Only a final result ends the recording; partial results leave it
                        // running.
                        mVoiceRecorder.dismiss();
                    }
                    if (listeners != null) {
                        listeners.onSpeechRecognized(text, isFinal);
                    }
                }
            };

    private Listeners listeners = null;

    S2TManager(Context ctx,String tokenOAuth,String language){
        this.context = ctx;
        this.credentials = tokenOAuth;
        this.selectedLanguage = language;
        mSpeechService = new SpeechService(ctx);
        mVoiceRecorder = new VoiceRecorder(mVoiceCallback);
    }

    void setHints(List<String> hints){
        this.hints = hints;
    }

    void listen(){
        // Throws a SecurityException before starting anything if the microphone permission is
        // missing.
        if (ActivityCompat.checkSelfPermission(context, RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("android.permission.RECORD_AUDIO must be granted");
        }
        // The service is prepared before recording starts, because the first voice event starts
        // recognition on it.
        startSpeechService();
        startVoiceRecorder();
    }

    public void stop(){
        stopVoiceRecorder();
    }

    private void startSpeechService(){
        if (mSpeechService == null) {
            mSpeechService = new SpeechService(context);
        }
        // Removing before adding keeps the listener from being added a second time when listen()
        // runs again.
        mSpeechService.removeListener(mSpeechServiceListener);
        mSpeechService.addListener(mSpeechServiceListener);
        mSpeechService.createIntent(context,credentials,selectedLanguage);
        // Reapplied here so that a newly created service also reports errors.
        setSpeechServiceErrorListener();
    }

    void stopSpeechService(){
        if (mSpeechService != null) {
            mSpeechService.removeListener(mSpeechServiceListener);
            mSpeechService.onDestroy();
            mSpeechService = null;
        }
    }

    private void startVoiceRecorder(){
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }
        mVoiceRecorder.start();
    }

    private void stopVoiceRecorder() {
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }
    }

    void setSelectedLanguage(String language){
        this.selectedLanguage = language;
        // Recording halts; the new language is used when listen() next prepares the service.
        stop();
    }

    /***
     * SETTERS
     */
    void setListeners(Listeners listeners) {
        this.listeners = listeners;
        // Registers the error listener at once if the service already exists.
        setSpeechServiceErrorListener();
    }

    private void setSpeechServiceErrorListener(){
        if(mSpeechService != null){
            // Nothing is registered until both the service and the listeners exist; listen() and
            // setListeners() both retry.
            if(this.listeners != null) {
                mSpeechService.setErrorListener(new SpeechService.ErrorListener() {
                    @Override
                    public void onError() {
                        // Reads the listeners field when the error happens, so the most recently
                        // set listeners are notified.
                        listeners.onError();
                    }
                });
            }
        }
    }

    /***************************** INNER CLASSES *****************************/

    public interface Listeners{
        void onVoiceStart();
        void onVoiceGoing(byte[] data);
        void onVoiceEnd();
        /**
         * isFinal true marks the last result for an utterance, after which recording stops.
         */
        void onSpeechRecognized(String speechVerbalise, boolean isFinal);
        void onError();
    }

}
