/*
 * Stand-in for the Didomi consent SDK: only what io.didomi.sdk.f.a calls. It keeps the language
 * code it is given.
 */
package io.didomi.sdk;

public class Didomi {

    private static Didomi instance;

    /** The language code last handed to c(String). */
    public String language;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /** Sets the language of the consent notices. */
    public void c(String languageCode) {
        language = languageCode;
    }
}
