package app.base.locale;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The device language as a two-letter code, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
