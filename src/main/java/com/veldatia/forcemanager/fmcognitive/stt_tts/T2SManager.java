/*
 * Speaks text through Google Cloud TTS and falls back to the on-device Android engine when the
 * cloud request fails. create() builds both engines and connects their callbacks to the Listeners,
 * which report start, finish and error events tagged with the engine used. Each speak() stops
 * current output and wraps the cloud engine in a new TextToSpeechManger set up for the selected
 * language. On a cloud failure, that manager is replaced by one over the Android engine, which
 * speaks the same sentence. pause, resume and stop act on whichever manager is current, and
 * destroy() releases everything until create() runs again.
 */
package com.veldatia.forcemanager.fmcognitive.stt_tts;

import android.content.Context;
import android.util.Log;

import darren.gcptts.tts.TextToSpeechManger;
import darren.gcptts.tts.android.AndroidTTS;
import darren.gcptts.tts.android.AndroidTTSAdapter;
import darren.gcptts.tts.android.AndroidVoice;
import darren.gcptts.tts.gcp.AudioConfig;
import darren.gcptts.tts.gcp.GCPTTS;
import darren.gcptts.tts.gcp.GCPTTSAdapter;
import darren.gcptts.tts.gcp.GCPVoice;

/**
 * Text-to-Speech MANAGER for FMCOGNITIVE
 */
public class T2SManager {

    private static final String TAG = T2SManager.class.getCanonicalName() ;

    private final Context context;
    private final String apiKey;
    private String selectedLanguage;

    private GCPTTS mGCPTTS;
    private AndroidTTS mAndroidTTS;

    /**
     * The manager currently speaking, either cloud or fallback; the playback controls act on it
     * and do nothing while it is null.
     */
    private TextToSpeechManger mTextToSpeechManger;

    private Listeners listeners = null;

    /**
     * Constructor
     * @param ctx Context
     * @param apiKey Key for GCP TTS Api
     * @param language Language in ISO format.
     */
    public T2SManager(Context ctx,String apiKey, String language) {
        this.context = ctx;
        this.apiKey = apiKey;
        this.selectedLanguage = language;
    }

    public void create(){
        // Both engines must exist before speak(), because the load methods return null without
        // them; hold() and release() also use the cloud engine created here.
        initGCPTTS();
        initAndroidTTS();
    }

    public void speak(String speakMessage){
        // Halts any sentence still playing before the reference to the old manager is replaced.
        stop();
        // Always starts with the cloud engine, even if the previous sentence fell back to Android.
        mTextToSpeechManger = loadGCPTTS();
        if (mTextToSpeechManger != null) {
            mTextToSpeechManger.speak(speakMessage);
        }
    }


    public void resume(){
        if(mTextToSpeechManger != null) {
            mTextToSpeechManger.resume();
        }
    }

    public void pause(){
        if(mTextToSpeechManger != null) {
            mTextToSpeechManger.pause();
        }
    }

    public void stop(){
        if(mTextToSpeechManger != null) {
            mTextToSpeechManger.stop();
        }
    }

    void destroy(){
        if(mTextToSpeechManger != null) {
            mTextToSpeechManger.exit();
            // With these fields cleared, speak() stays silent until create() builds the engines
            // again.
            mTextToSpeechManger = null;
        }

        if(mGCPTTS != null) {
            mGCPTTS.removeSpeakListener();
            mGCPTTS = null;
        }
        if(mAndroidTTS != null) {
            mAndroidTTS.removeSpeakListener();
            mAndroidTTS = null;
        }
    }

    void setSelectedLanguage(String language){
        // Used at the next speak() or fallback; a sentence already playing keeps its voice.
        this.selectedLanguage = language;
    }

    private void initAndroidTTS(){
        //Initialize Android TTS
        mAndroidTTS = new AndroidTTS(context);
        mAndroidTTS.addSpeakListener(new AndroidTTS.ISpeakListener() {
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Android TTS fail : " + error);
                // When no listeners are set, callbacks only log.
                if(listeners != null){
                    listeners.onSpeechError(Listeners.TTSType.ANDROID_TTS);
                }
            }

            @Override
            public void onSuccess(String sentence) {
                Log.i(TAG, sentence);
                if(listeners != null){
                    listeners.onSpeechStarted(Listeners.TTSType.ANDROID_TTS,sentence);
                }
            }

            @Override
            public void onCompletion(String sentence) {
                if(listeners != null){
                    listeners.onSpeechFinished(Listeners.TTSType.ANDROID_TTS,sentence);
                }
            }
        });
    }

    private void initGCPTTS(){

        //Initialize GCP TTS
        mGCPTTS = new GCPTTS(apiKey);
        mGCPTTS.addSpeakListener(new GCPTTS.ISpeakListener() {
            @Override
            public void onFailure(String error, String sentence) {
                Log.e(TAG, "GCP TTS fail : " + error);
                if(listeners != null){
                    // The error is reported before the retry, so a listener sees a GCP_TTS error
                    // and then ANDROID_TTS events for the same sentence.
                    listeners.onSpeechError(Listeners.TTSType.GCP_TTS);
                }
                // The fallback becomes the current manager, so pause, resume and stop reach the
                // Android engine until the next speak().
                mTextToSpeechManger = loadAndroidTTS();

                if (mTextToSpeechManger != null) {
                    mTextToSpeechManger.speak(sentence);
                }
            }

            @Override
            public void onSuccess(String sentence) {
               Log.i(TAG, sentence);
                if(listeners != null){
                    listeners.onSpeechStarted(Listeners.TTSType.GCP_TTS,sentence);
                }
            }

            @Override
            public void onCompletion(String sentence) {
                if(listeners != null){
                    listeners.onSpeechFinished(Listeners.TTSType.GCP_TTS, sentence);
                }
            }
        });
    }

    /**
     * When the GCP TTS fails. Switch to Android TTS.
     */
    private TextToSpeechManger loadAndroidTTS() {

        if (mAndroidTTS == null) {
            return null;
        }

        // The fallback voice is chosen by language alone, with no voice name.
        AndroidVoice voice = new AndroidVoice.Builder()
                .addLanguage(selectedLanguage)
                .build();

        mAndroidTTS.setAndroidVoice(voice);

        AndroidTTSAdapter adapter = new AndroidTTSAdapter(mAndroidTTS);

        return new TextToSpeechManger(adapter);
    }

    /**
     * Initial GCP tts
     *
     * @return TextToSpeechManger
     */
    private TextToSpeechManger loadGCPTTS() {

        if (mGCPTTS == null) {
            return null;
        }

        // The voice name comes from Config.VOICES: "it-IT" gives "it-IT-Wavenet-A", and a language
        // missing from that map passes a null name.
        GCPVoice voice = new GCPVoice(selectedLanguage, Config.VOICES.get(selectedLanguage));

        // Audio settings are the builder defaults.
        AudioConfig config = new AudioConfig.Builder()
                .build();

        mGCPTTS.setGCPVoice(voice);
        mGCPTTS.setAudioConfig(config);

        GCPTTSAdapter gcpttsAdapter = new GCPTTSAdapter(mGCPTTS);

        return new TextToSpeechManger(gcpttsAdapter);
    }

    public void hold(){
        // Mutes only the cloud engine, so fallback speech is unaffected; expects create() to have
        // run.
        mGCPTTS.setMute(true);
    }

    public void release(){
        mGCPTTS.setMute(false);
    }

    /***************************/
    /**** LISTENERS for FMC ****/
    /***************************/

    public void setListeners(Listeners listeners) {
        this.listeners = listeners;
    }

    public interface Listeners{
        void onSpeechError(TTSType ttsType);
        void onSpeechStarted(TTSType ttsType,String sentence);
        void onSpeechFinished(TTSType ttsType, String sentence);
        enum TTSType{
            /**
             * Identifies which engine produced each event.
             */
            GCP_TTS, ANDROID_TTS
        }
    }
}
