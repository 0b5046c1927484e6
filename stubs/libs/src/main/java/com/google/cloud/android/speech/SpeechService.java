// Stand-in for the Google Cloud Speech sample's SpeechService (com.google.cloud.android.speech): no network recogniser is reachable, so each finished utterance reports an error.
package com.google.cloud.android.speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpeechService {

    public interface Listener {
        void onSpeechRecognized(String text, boolean isFinal);
    }

    public interface ErrorListener {
        void onError();
    }

    private final List<Listener> listeners = new ArrayList<>();
    private ErrorListener errorListener;
    private boolean recognizing;

    public SpeechService(Context context) {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** Would open a session with these credentials and language; there is no service to open it with. */
    public void createIntent(Context context, String credentials, String language) {
    }

    public void startRecognizing(int sampleRate, List<String> hints) {
        recognizing = true;
    }

    public void recognize(byte[] data, int size) {
    }

    public void finishRecognizing() {
        if (recognizing) {
            recognizing = false;
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    public void onDestroy() {
        listeners.clear();
        errorListener = null;
        recognizing = false;
    }
}
