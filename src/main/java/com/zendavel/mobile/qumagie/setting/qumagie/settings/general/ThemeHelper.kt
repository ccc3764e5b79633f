/*
 * Stores, reads and applies the app's appearance choice as one of the strings LIGHT, DARK or
 * DEFAULT. The value lives in the private qumagie_preferences SharedPreferences under
 * PREFERENCE_THEME_SETTINGS, and applyTheme turns it into an AppCompat default night mode. The
 * fragment applies a choice and then stores it, and reads it back through getSelectedThemeIndex,
 * whose fallback depends on isSupportNightMode.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.general

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

class ThemeHelper {
    companion object {
        @JvmStatic
        fun applyTheme(themeIndex: String) {
            // LIGHT and DARK force a mode; every other value, DEFAULT included, follows the system
            // setting.
            when (themeIndex) {
                "LIGHT" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "DARK" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }

        @JvmStatic
        fun getSelectedThemeIndex(context: Context): String? {
            val sharedPreferences = context.getSharedPreferences(
                "qumagie_preferences", Context.MODE_PRIVATE
            )
            // When nothing is stored, the default is DEFAULT on Android 10 and up and LIGHT below.
            return if (isSupportNightMode()) {
                sharedPreferences.getString(
                    "PREFERENCE_THEME_SETTINGS",
                    "DEFAULT"
                )
            } else {
                sharedPreferences.getString(
                    "PREFERENCE_THEME_SETTINGS",
                    "LIGHT"
                )
            }

        }

        @JvmStatic
        fun setSelectedThemeIndex(context: Context, themeIndex: String) {
            val sharedPreferences = context.getSharedPreferences(
                "qumagie_preferences", Context.MODE_PRIVATE
            )
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            sharedPreferences.edit().putString("PREFERENCE_THEME_SETTINGS", themeIndex).apply()
        }

        fun isSupportNightMode(): Boolean {
            // True from Android 10 (API level 29) upward.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                true
            } else {
                false
            }
        }
    }



}
