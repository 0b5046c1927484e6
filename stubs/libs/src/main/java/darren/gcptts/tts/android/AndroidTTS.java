// Stand-in for the GCP TTS sample's AndroidTTS (darren.gcptts.tts.android): speaks through android.speech.tts.TextToSpeech.
package darren.gcptts.tts.android;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class AndroidTTS {

    public interface ISpeakListener {
        void onFailure(String error);

        void onSuccess(String sentence);

        void onCompletion(String sentence);
    }

    private final TextToSpeech tts;
    private volatile ISpeakListener listener;
    private AndroidVoice voice;
    private boolean ready;
    private String pending;
    private String lastSentence;
    private boolean paused;

    public AndroidTTS(Context context) {
        tts = new TextToSpeech(context, this::onInit);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String sentence) {
                ISpeakListener l = listener;
                if (l != null) l.onSuccess(sentence);
            }

            @Override
            public void onDone(String sentence) {
                ISpeakListener l = listener;
                if (l != null) l.onCompletion(sentence);
            }

            @Override
            public void onError(String sentence) {
                ISpeakListener l = listener;
                if (l != null) l.onFailure("Android TTS could not speak: " + sentence);
            }
        });
    }

    private synchronized void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            ISpeakListener l = listener;
            if (l != null) l.onFailure("Android TTS did not start (status " + status + ")");
            return;
        }
        ready = true;
        applyVoice();
        if (pending != null) {
            String text = pending;
            pending = null;
            speak(text);
        }
    }

    public synchronized void setAndroidVoice(AndroidVoice voice) {
        this.voice = voice;
        if (ready) {
            applyVoice();
        }
    }

    private void applyVoice() {
        if (voice != null) {
            tts.setLanguage(voice.getLocale());
        }
    }

    public void addSpeakListener(ISpeakListener listener) {
        this.listener = listener;
    }

    public void removeSpeakListener() {
        listener = null;
    }

    /** Text asked for before the engine is ready is spoken once it is. The sentence is the utterance id. */
    public synchronized void speak(String text) {
        paused = false;
        lastSentence = text;
        if (!ready) {
            pending = text;
            return;
        }
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text) == TextToSpeech.ERROR) {
            ISpeakListener l = listener;
            if (l != null) l.onFailure("Android TTS refused: " + text);
        }
    }

    /** The engine cannot pause: this stops, and resume speaks the sentence again. */
    public synchronized void pause() {
        pending = null;
        tts.stop();
        paused = lastSentence != null;
    }

    public synchronized void resume() {
        if (paused) {
            speak(lastSentence);
        }
    }

    public synchronized void stop() {
        pending = null;
        paused = false;
        tts.stop();
    }

    public synchronized void exit() {
        stop();
        tts.shutdown();
    }
}
