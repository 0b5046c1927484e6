// Stand-in for the GCP TTS sample's TextToSpeechManger (darren.gcptts.tts): drives one engine through its adapter.
package darren.gcptts.tts;

public class TextToSpeechManger {

    private final TTSAdapter adapter;

    public TextToSpeechManger(TTSAdapter adapter) {
        this.adapter = adapter;
    }

    public void speak(String text) {
        adapter.speak(text);
    }

    public void resume() {
        adapter.resume();
    }

    public void pause() {
        adapter.pause();
    }

    public void stop() {
        adapter.stop();
    }

    public void exit() {
        adapter.exit();
    }
}
