// Stand-in for the GCP TTS sample's engine adapter type (darren.gcptts.tts): what TextToSpeechManger drives.
package darren.gcptts.tts;

public interface TTSAdapter {

    void speak(String text);

    void resume();

    void pause();

    void stop();

    void exit();
}
