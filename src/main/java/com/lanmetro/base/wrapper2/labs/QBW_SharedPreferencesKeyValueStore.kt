/*
 * Backs the labs key-value store with a private SharedPreferences file named by prefsName. Reads
 * go straight to the preferences, while edit gives the caller's block an adapter over one Editor
 * and applies all its changes together once the block returns.
 */
package com.lanmetro.base.wrapper2.labs

import android.content.Context
import android.content.SharedPreferences

class QBW_SharedPreferencesKeyValueStore(
    context: Context,
    prefsName: String
) : QBW_LabsKeyValueStore {

    /**
     * Only the application context is kept, not the context passed in.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int =
        prefs.getInt(key, defaultValue)

    override fun getString(key: String): String? =
        prefs.getString(key, null)

    override fun contains(key: String): Boolean =
        prefs.contains(key)

    override fun keys(): Set<String> =
        prefs.all.keys.toSet()

    override fun edit(block: QBW_LabsKeyValueEditor.() -> Unit) {
        val editor = prefs.edit()
        val adapter = EditorAdapter(editor)
        adapter.block()
        // Runs only if the block returns normally, so a block that throws writes nothing.
        editor.apply()
    }

    private class EditorAdapter(
        private val editor: SharedPreferences.Editor
    ) : QBW_LabsKeyValueEditor {
        override fun putBoolean(key: String, value: Boolean) { editor.putBoolean(key, value) }
        override fun putInt(key: String, value: Int) { editor.putInt(key, value) }
        override fun putString(key: String, value: String) { editor.putString(key, value) }
        override fun remove(key: String) { editor.remove(key) }
    }
}
