package com.lanmetro.base.wrapper2.labs

/**
 * Minimal key-value storage abstraction the labs feature wrapper needs to
 * persist switch states and apply values.
 *
 * @see QBW_LabsKeyValueEditor editor mutation surface
 */
public interface QBW_LabsKeyValueStore {
    /** Read a String value. Returns null when the key is absent. */
    public fun getString(key: String): String?

    /** Read an Int value. Returns [default] when the key is absent. */
    public fun getInt(key: String, default: Int): Int

    /** Read a Boolean value. Returns [default] when the key is absent. */
    public fun getBoolean(key: String, default: Boolean): Boolean

    /** True when [key] is explicitly set (distinguishes "absent" from
     *  "set to default value"). */
    public fun contains(key: String): Boolean

    /** Snapshot of all keys currently present. */
    public fun keys(): Set<String>

    /**
     * Apply mutations through a [QBW_LabsKeyValueEditor]. The [block] body
     * issues the editor's put calls; the store is responsible for
     * committing them.
     */
    public fun edit(block: QBW_LabsKeyValueEditor.() -> Unit)
}
