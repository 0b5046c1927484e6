// Stand-in for the GCP TTS sample's GCPVoice (darren.gcptts.tts.gcp): language code and voice name of a request.
package darren.gcptts.tts.gcp;

public class GCPVoice {

    private final String languageCode;
    private final String name;

    public GCPVoice(String languageCode, String name) {
        this.languageCode = languageCode;
        this.name = name;
    }
}
