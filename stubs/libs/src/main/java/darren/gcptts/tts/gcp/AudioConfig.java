// Stand-in for the GCP TTS sample's AudioConfig (darren.gcptts.tts.gcp): the service's default audio settings.
package darren.gcptts.tts.gcp;

public class AudioConfig {

    private AudioConfig() {
    }

    public static class Builder {

        public AudioConfig build() {
            return new AudioConfig();
        }
    }
}
