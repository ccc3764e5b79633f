/*
 * Builds regular expressions that match a whole string by a literal prefix, suffix or substring,
 * quoting the value so its metacharacters lose meaning.
 */
package androidx.test.uiautomator.util;

import java.util.regex.Pattern;

public final class Patterns {
    private Patterns() {
    }

    public static Pattern startsWith(String value) {
        // Flag 32 is Pattern.DOTALL, so the .* parts also span line breaks; startsWith("a")
        // matches "a\nb".
        return Pattern.compile(String.format("^%s.*$", Pattern.quote(value)), 32);
    }

    public static Pattern endsWith(String value) {
        return Pattern.compile(String.format("^.*%s$", Pattern.quote(value)), 32);
    }

    public static Pattern contains(String value) {
        return Pattern.compile(String.format("^.*%s.*$", Pattern.quote(value)), 32);
    }
}
