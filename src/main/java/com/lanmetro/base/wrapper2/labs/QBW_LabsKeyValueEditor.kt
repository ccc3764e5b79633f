package com.lanmetro.base.wrapper2.labs

/**
 * The writes a [QBW_LabsKeyValueStore.edit] block can make; the store commits them together.
 */
public interface QBW_LabsKeyValueEditor {
    public fun putBoolean(key: String, value: Boolean)

    public fun putInt(key: String, value: Int)

    public fun putString(key: String, value: String)

    public fun remove(key: String)
}
