package com.veldatia.forcemanager.fmcognitive.stt_tts;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration for TTS and STT.
 *
 */
public class Config {

    /**
     * TTS Config : GCP voice
     */
    public static final Map<String, String> VOICES = new HashMap<>();
    static {
        // Keys are matched exactly against the language passed to T2SManager; any other language
        // yields a null voice name.
        VOICES.put("en-GB","en-GB-Wavenet-C");
        VOICES.put("en-US","en-US-Wavenet-C");
        VOICES.put("es-ES","es-ES-Standard-A");
        VOICES.put("it-IT","it-IT-Wavenet-A");
    }
}
