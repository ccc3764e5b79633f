package com.zendavel.mobile.qumagieV2.ui.aiterms

/**
 * The stored AI Terms record: [result]`|`[ts]`|`[termsVersion].
 */
data class AiTermsRecord(val result: AiTermsResult, val ts: Long, val termsVersion: String) {

    /**
     * Example: AGREED with ts 1700 and version "v2" encodes as "AGREED|1700|v2"; decode splits it
     * back into the same three fields.
     */
    fun encode(): String = "${result.name}$SEPARATOR$ts$SEPARATOR$termsVersion"

    companion object {
        private const val SEPARATOR = '|'

        /** Returns null for anything that is not a well-formed record. */
        fun decode(value: String?): AiTermsRecord? {
            if (value.isNullOrEmpty()) return null
            // limit = 3 so a termsVersion that itself contains '|' stays intact in the last field.
            val parts = value.split(SEPARATOR, limit = 3)
            if (parts.size != 3) return null
            // Matching is by exact enum name, so a renamed or unknown result makes the whole
            // record unreadable (null).
            val result = AiTermsResult.values().firstOrNull { it.name == parts[0] } ?: return null
            val timestamp = parts[1].toLongOrNull() ?: return null
            return AiTermsRecord(result, timestamp, parts[2])
        }
    }
}
