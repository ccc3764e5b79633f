/*
 * Holds a path split into a protocol prefix and segments, and rebuilds the full path, its parent,
 * its last segment or its parent folder name from them; an empty protocol is replaced by the
 * separator.
 */
package com.lanmetro.base.wrapper2.login.ext

data class ParsePathResult(val protocol : String, val path : List<String>, val sep: String) {
    fun parentPath() : String {
        return StringBuilder().apply {
            append(protocol.ifEmpty { sep } )
            if ( path.isNotEmpty() )
                // All segments but the last: with protocol "" and path [a, b, c] this gives
                // "/a/b", and a one-segment path gives just "/".
                append(path.subList(0, path.lastIndex).joinToString(sep))
        }.toString()
    }
    fun getName() : String {
        return path.lastOrNull() ?: ""
    }
    fun parentFolderName() : String? { // current: /level1/level2/level3 return level2
        return  if ( path.size >= 2)
                    path[path.size-2]
                else
                    null
    }
    override fun toString(): String {
        return StringBuilder().apply {
            append(protocol.ifEmpty { sep } )
            append(path.joinToString(sep))
        }.toString()
    }
}
