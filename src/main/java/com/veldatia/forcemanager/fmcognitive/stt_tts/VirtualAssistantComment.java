/*
 * Keeps listening after each final recognition: both hooks return false, so recognition is not
 * stopped and status stays LISTENING, and later final results are delivered too.
 */
package com.veldatia.forcemanager.fmcognitive.stt_tts;

import android.content.Context;

public class VirtualAssistantComment extends VirtualAssistant
{
    public VirtualAssistantComment(Context context, Listeners listeners, String selectedLanguage) {
        super(context, listeners, selectedLanguage);
    }

    @Override
    protected boolean hasToChangeStatusOnListenEnd() {
        return false;
    }

    @Override
    protected boolean onSpeechRecognizedEndHasToStop() {
        return false;
    }
}
