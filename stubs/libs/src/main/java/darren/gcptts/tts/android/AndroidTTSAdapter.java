// Stand-in for the GCP TTS sample's AndroidTTSAdapter (darren.gcptts.tts.android).
package darren.gcptts.tts.android;

import darren.gcptts.tts.TTSAdapter;

public class AndroidTTSAdapter implements TTSAdapter {

    private final AndroidTTS tts;

    public AndroidTTSAdapter(AndroidTTS tts) {
        this.tts = tts;
    }

    @Override
    public void speak(String text) {
        tts.speak(text);
    }

    @Override
    public void resume() {
        tts.resume();
    }

    @Override
    public void pause() {
        tts.pause();
    }

    @Override
    public void stop() {
        tts.stop();
    }

    @Override
    public void exit() {
        tts.exit();
    }
}
