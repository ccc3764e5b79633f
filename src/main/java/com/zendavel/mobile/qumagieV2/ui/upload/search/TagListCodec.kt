/*
 * Packs a tag list into one string with ';' between tags, puts a backslash before any ';' or
 * backslash inside a tag, and unpacks the string again.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

object TagListCodec {
    private const val SEPARATOR = ';'
    private const val ESCAPE = '\\'

    fun encode(tags: List<String>): String =
        tags.joinToString(separator = SEPARATOR.toString()) { tag ->
            buildString(tag.length) {
                for (ch in tag) {
                    // Example: ["a;b", "c"] encodes to a\;b;c, which decodes back to the same two
                    // tags.
                    if (ch == SEPARATOR || ch == ESCAPE) append(ESCAPE)
                    append(ch)
                }
            }
        }

    // Blank tags are dropped when decoding.
    fun decode(encoded: String): List<String> {
        if (encoded.isEmpty()) return emptyList()
        val result = mutableListOf<String>()
        val current = StringBuilder()
        var escaped = false
        for (ch in encoded) {
            when {
                escaped -> {
                    current.append(ch)
                    escaped = false
                }

                // A trailing backslash sets this flag with nothing left to escape, so it is
                // dropped: a\ decodes to [a].
                ch == ESCAPE -> escaped = true
                ch == SEPARATOR -> {
                    if (current.isNotBlank()) result.add(current.toString())
                    current.setLength(0)
                }

                else -> current.append(ch)
            }
        }
        if (current.isNotBlank()) result.add(current.toString())
        return result
    }
}
