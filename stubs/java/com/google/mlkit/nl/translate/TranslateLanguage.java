// Stand-in for ML Kit Translation's TranslateLanguage (com.google.mlkit:translate, not served by
// Maven Central): the language codes translators take, and the lookup from a BCP-47 tag.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Gives the language codes translators take and maps a BCP-47 tag to one of them; this stub holds
 * only 26 codes, fewer than ML Kit Translation offers, so getAllLanguages leaves out, and
 * fromLanguageTag returns null for, languages the library supports, such as Afrikaans.
 */
public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String CHINESE = "zh";
    public static final String JAPANESE = "ja";
    public static final String KOREAN = "ko";
    public static final String FRENCH = "fr";
    public static final String GERMAN = "de";
    public static final String SPANISH = "es";
    public static final String ITALIAN = "it";
    public static final String PORTUGUESE = "pt";
    public static final String RUSSIAN = "ru";
    public static final String THAI = "th";
    public static final String VIETNAMESE = "vi";
    public static final String DUTCH = "nl";
    public static final String POLISH = "pl";
    public static final String TURKISH = "tr";
    public static final String CZECH = "cs";
    public static final String SWEDISH = "sv";
    public static final String DANISH = "da";
    public static final String NORWEGIAN = "no";
    public static final String FINNISH = "fi";
    public static final String GREEK = "el";
    public static final String HUNGARIAN = "hu";
    public static final String ROMANIAN = "ro";
    public static final String INDONESIAN = "id";
    public static final String ARABIC = "ar";
    public static final String HEBREW = "he";

    private static final List<String> ALL = Collections.unmodifiableList(Arrays.asList(
            ENGLISH, CHINESE, JAPANESE, KOREAN, FRENCH, GERMAN, SPANISH, ITALIAN, PORTUGUESE, RUSSIAN,
            THAI, VIETNAMESE, DUTCH, POLISH, TURKISH, CZECH, SWEDISH, DANISH, NORWEGIAN, FINNISH,
            GREEK, HUNGARIAN, ROMANIAN, INDONESIAN, ARABIC, HEBREW));

    private TranslateLanguage() {
    }

    public static List<String> getAllLanguages() {
        return ALL;
    }

    /** The code for the tag's language, or null when translators don't offer it. */
    public static String fromLanguageTag(String languageTag) {
        if (languageTag == null) {
            return null;
        }
        String language = Locale.forLanguageTag(languageTag).getLanguage();
        if ("iw".equals(language)) {
            language = HEBREW;
        } else if ("in".equals(language)) {
            language = INDONESIAN;
        } else if ("nb".equals(language)) {
            language = NORWEGIAN;
        }
        return ALL.contains(language) ? language : null;
    }
}
