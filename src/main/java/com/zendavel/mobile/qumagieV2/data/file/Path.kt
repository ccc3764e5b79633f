/*
 * Holds a folder path as a real string and a display string, with an optional protocol and
 * separator. from() strips a leading lowercase scheme prefix, trims slashes and uses the result as
 * both real and display unless a display name is given. The two helper methods are marked
 * @JsonIgnore so Jackson leaves them out of JSON.
 */
package com.zendavel.mobile.qumagieV2.data.file

import android.os.Parcelable
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import com.lanmetro.base.wrapper2.login.ext.trimAllSurrounding
import kotlinx.parcelize.Parcelize

@Parcelize
data class Path(
    // folder/folder2  no / on both side
    val real: String,
    val display: String,
    val protocol: String? = null,
    val pathSeparator: String? = null
) : Parcelable {

    // For QNAPCLOUD:1/QU/ type path, real path is empty
    @JsonIgnore
    fun isVirtual():Boolean {
        // An entry with both strings empty does not count as virtual.
        return real.isEmpty() && display.isNotEmpty()
    }
    @JsonIgnore
    fun isRealAndDisplayEqual(): Boolean {
        return real == display
    }

    companion object {

        fun from(
            orgPath: String,
            displayName: String? = null,
            protocol: String? = null,
            pathSeparator: String? = null
        ): Path {
            //Remove https:// qnapcloud:1/QU etc
            val spath = pathSeparator ?: "/"
            var path =
                Regex("(^[a-z]+:${spath}${spath})(.*)").find(orgPath)?.run {
                    groupValues[2]
                }
                    ?: orgPath
            // remove surrounding /
            path = path.trimAllSurrounding("/")
            Log.e("path","[path] "+path)
            return Path(
                real = path,
                display = displayName ?: path,
                protocol = protocol,
                pathSeparator = pathSeparator
            )
        }
    }
}
