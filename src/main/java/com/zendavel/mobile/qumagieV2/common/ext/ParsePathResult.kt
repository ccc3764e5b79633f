/*
 * Holds a path split into segments, with a protocol prefix and a separator, and rebuilds full or
 * parent path strings from them.
 */
package com.zendavel.mobile.qumagieV2.common.ext

/**
 * Wraps a [String] Path into a nice object data struct.
 * */
data class ParsePathResult(
    val protocol: String,
    val path: List<String>,
    val sep: String
) {
    fun parentPath(): String {
        // An empty protocol is replaced by the separator. For protocol "", sep "/" and path [a, b,
        // c], this gives "/a/b"; an empty path gives just "/".
        return (if (protocol.isEmpty()) sep else protocol) +
                if (path.isNotEmpty()) {
                    path.subList(0, path.lastIndex).joinToString(sep)
                } else {
                    ""
                }
    }

    fun getName(): String {
        return path.lastOrNull() ?: ""
    }

    fun parentFolderName(): String? {
        // Needs at least two segments: for [a, b, c] it returns "b", and for [c] it returns null.
        if (path.size >= 2) {
            return path[path.size - 2]
        } else {
            return null
        }
    }

    override fun toString(): String {
        return (if (protocol.isEmpty()) sep else protocol) +
                path.joinToString(sep)
    }
}
