/*
 * Converts between path strings and lists of Path entries, and rewrites home and Qsync prefixes
 * into paths under homes for a given user.
 */
@file:JvmName("PathKt")

package com.zendavel.mobile.qumagieV2.data.file

import android.text.TextUtils
import com.zendavel.mobile.qumagieV2.common.ext.urlEncode
import com.lanmetro.base.wrapper2.login.ext.trimAllSurrounding

/**
 * Drops every entry with an empty real part, even when its display is empty too.
 */
fun List<Path>.removeVirtual(): List<Path> {
    val tmp = mutableListOf<Path>()
    forEach {
        if (!TextUtils.isEmpty(it.real))
            tmp.add(it)
    }

    return tmp
}

@JvmOverloads
fun List<Path>.toPathString(
    separator: String = "/",
    isDisplay: Boolean = false,
    folderTailing: Boolean = false,
    doEncode: Boolean = false,
    useDisplayPathInRealStruct: Boolean = false
): String {
    val sb = StringBuilder()

    forEachIndexed { index, path ->
        if (index == 0 && !isDisplay) sb.append(separator)
        if (isDisplay.not()) {
            if (path.protocol.isNullOrEmpty().not()) {
                sb.clear()
                sb.append("${path.protocol}")
            }
        }

        // Handle different cases for obtaining the correct path string
        val pathString = when {
            isDisplay -> path.display
            // Entries with an empty real part keep it empty here, so they are skipped below.
            useDisplayPathInRealStruct && path.real.isNotEmpty() -> path.display
            else -> path.real
        }.takeIf { it.isNotEmpty() }

        // Empty parts add neither text nor separator.
        pathString?.let {
            val str = (if (path.pathSeparator.isNullOrEmpty()) it else it.replace(path.pathSeparator, separator)).let { path ->
                if (doEncode) {
                    path.urlEncode()
                } else {
                    path
                }
            }
            // A separator follows each part except the last one, unless folderTailing is set. If
            // the last part is empty, the separator after the previous part stays.
            sb.append(str).let { if (folderTailing || index < size - 1) sb.append(separator) }
        }
    }
    return sb.toString()
}

fun String.toPathList(separator: String = "/"): List<Path> {
    val reg = Regex("(^[a-z]+:${separator}${separator})(.*)")
    var path = this

    val protocol = reg.find(this)?.groupValues?.get(1)?.also {
        path = reg.find(this)?.groupValues?.get(2) ?: path
    } ?: ""

    val result = path.trimAllSurrounding(separator).split(separator).mapIndexed { index: Int, s: String ->
        if (index == 0) {
            Path(s, s, protocol)
        } else {
            Path(s, s)
        }
    }
    return result.takeIf { it.isNotEmpty() } ?: listOf(
        Path(path, path, protocol)
    )
}

fun String.startsWithHomeOrQsync(): Boolean {
    return this.startsWith("/home")
            || this.startsWith("home")
            || this.startsWith("/Qsync")
            || this.startsWith("Qsync")
}

/**
 * "homes" is checked before "home" because it also starts with "home". For example, "/home/a" with
 * user u gives "/homes/u/a", and "Qsync/x" gives "homes/u/.Qsync/x".
 */
fun String.toRealPath(userName: String): String {
    return when {
        startsWith("/Qsync") || startsWith("Qsync") -> {
            replaceFirst("Qsync", "homes/$userName/.Qsync")
        }
        startsWith("/homes") || startsWith("homes") -> this
        startsWith("/home") || startsWith("home") -> {
            replaceFirst("home", "homes/$userName")
        }
        else -> this
    }
}
