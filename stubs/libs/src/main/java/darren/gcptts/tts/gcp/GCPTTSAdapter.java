// Stand-in for the GCP TTS sample's GCPTTSAdapter (darren.gcptts.tts.gcp): nothing plays, so only speak acts.
package darren.gcptts.tts.gcp;

import darren.gcptts.tts.TTSAdapter;

public class GCPTTSAdapter implements TTSAdapter {

    private final GCPTTS tts;

    public GCPTTSAdapter(GCPTTS tts) {
        this.tts = tts;
    }

    @Override
    public void speak(String text) {
        tts.speak(text);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void exit() {
    }
}
