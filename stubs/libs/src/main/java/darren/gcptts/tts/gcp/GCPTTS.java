// Stand-in for the GCP TTS sample's GCPTTS (darren.gcptts.tts.gcp): Google Cloud Text-to-Speech is a network service that is not reachable, so each sentence fails.
package darren.gcptts.tts.gcp;

public class GCPTTS {

    public interface ISpeakListener {
        void onFailure(String error, String sentence);

        void onSuccess(String sentence);

        void onCompletion(String sentence);
    }

    private ISpeakListener listener;

    public GCPTTS(String apiKey) {
    }

    public void setGCPVoice(GCPVoice voice) {
    }

    public void setAudioConfig(AudioConfig config) {
    }

    /** Nothing is ever played, so there is nothing to mute. */
    public void setMute(boolean mute) {
    }

    public void addSpeakListener(ISpeakListener listener) {
        this.listener = listener;
    }

    public void removeSpeakListener() {
        listener = null;
    }

    public void speak(String text) {
        if (listener != null) {
            listener.onFailure("Google Cloud Text-to-Speech is not available", text);
        }
    }
}
