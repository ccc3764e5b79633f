package com.lanmetro.base.wrapper.debugver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Developer setting that points the app-update check at a test site instead of the public
 * release list. getTestWeb gives {"1", site} when on ("" for the default test site), {"0", site}
 * when turned off, and null when never set.
 */
public class TestSpecificVersion {
    private static final String PREF = "QBW_TEST_SPECIFIC_VERSION";
    private static final String KEY_ENABLED = "test_web_enabled";
    private static final String KEY_SITE = "test_web_site";

    private final SharedPreferences mPref;

    public TestSpecificVersion(Context context) {
        mPref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public String[] getTestWeb() {
        if (!mPref.contains(KEY_ENABLED))
            return null;
        return new String[]{mPref.getString(KEY_ENABLED, "0"), mPref.getString(KEY_SITE, "")};
    }

    /**
     * Turns the test site on; null or "" means the default test site.
     */
    public void enableTestWeb(String site) {
        mPref.edit().putString(KEY_ENABLED, "1").putString(KEY_SITE, site == null ? "" : site).apply();
    }

    public void disableTestWeb() {
        mPref.edit().putString(KEY_ENABLED, "0").apply();
    }
}
