// Stand-in for the GCP TTS sample's AndroidVoice (darren.gcptts.tts.android): the language the Android engine speaks.
package darren.gcptts.tts.android;

import java.util.Locale;

public class AndroidVoice {

    private final Locale locale;

    private AndroidVoice(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public static class Builder {

        private Locale locale = Locale.getDefault();

        /** An ISO language tag such as "es-ES" (or "es_ES"). */
        public Builder addLanguage(String language) {
            if (language != null) {
                locale = Locale.forLanguageTag(language.replace('_', '-'));
            }
            return this;
        }

        public AndroidVoice build() {
            return new AndroidVoice(locale);
        }
    }
}
