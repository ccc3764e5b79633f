/*
 * Describes one file, folder or virtual entry as its own Path plus the chain of parent Paths, with
 * a source, a type, optional Attrs metadata and a category bit set. Most derived path strings
 * rebuild the full chain by copying parentPath and appending path. They then render it through
 * toPathString, in either display or real form. Category membership is read and changed through
 * bit helpers on the category Int. Actions are derived on demand until updateActions stores them,
 * and the cache key combines the real path with the modified time.
 */
package com.zendavel.mobile.qumagieV2.data.file

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.zendavel.mobile.qumagieV2.common.CacheKey
import com.zendavel.mobile.qumagieV2.common.ext.addBits
import com.zendavel.mobile.qumagieV2.common.ext.getAvailableActions
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.common.ext.removeBits
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileItem(
    var path: Path,

    var parentPath: List<Path>? = null,

    var source: Source,

    var type: Type,

    var attr: Attrs? = null,

    var category: Int = 0,

    val isVirtual: Boolean = false
) : Parcelable {

    /**
     * Free-form attachment kept out of both the parcel and JSON, so it is lost when the item is
     * parcelled or serialized.
     */
    @IgnoredOnParcel
    @JsonIgnore
    var extra: Any? = null

    // -1 means not set yet; the available actions are computed on demand.
    @IgnoredOnParcel
    @JsonIgnore
    var actions: Long = -1L
        get() {
            // The computed value is not stored, so every read recomputes until updateActions or a
            // direct set replaces the sentinel. A stored value is not refreshed when type or
            // category change later.
            return if (field == -1L) {
                this.getAvailableActions()
            } else {
                field
            }
        }

    fun updateActions() {
        this.actions = this.getAvailableActions()
    }

    @get:JsonIgnore
    val name: String
        get() {
            return this.path.display
        }

    @get:JsonIgnore
    val fullPath: List<Path>
        get() {
            // Copies parentPath so that appending never mutates the caller's list; a null
            // parentPath yields a list holding only path.
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            return resultPath
        }

    @get:JsonIgnore
    val fullDisplayPathString: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            return resultPath.toPathString(isDisplay = true)
        }

    @get:JsonIgnore
    val fullDisplayPathStringWithOutRoot: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            // Drops the first element of the chain: parents A, B with path C render as B/C. With
            // no parents the sublist is empty.
            return (this.parentPath?.toMutableList() ?: mutableListOf()).apply {
                this.add(this@FileItem.path)
            }.subList(1, resultPath.size).toPathString(isDisplay = true, folderTailing = false)
        }

    @get:JsonIgnore
    val fullDisplayPathStringWithoutVirtual: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            return resultPath.removeVirtual().toPathString(isDisplay = true)
        }

    @get:JsonIgnore
    val fullDisplayPathStringWithoutVirtualFormatted: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            return resultPath.removeVirtual().toPathString(isDisplay = true, folderTailing = isFolder)
        }

    @get:JsonIgnore
    val fullDisplayPathStringWithRealPathInfo: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            // If the root element is virtual it is skipped. Each element is then rendered by the
            // transform below, joined with slashes after a leading slash, and passed to
            // refineQsyncPath.
            return ApiConst.refineQsyncPath(resultPath.first().let {
                if (it.isVirtual()) {
                    ((this.parentPath?.toMutableList() ?: mutableListOf()).apply {
                        this.add(this@FileItem.path)
                    }).subList(1, resultPath.size)
                } else {
                    resultPath
                }
            }.joinToString(separator = "/", prefix = "/", transform = {
                if (it.real != "home/.Qsync" && it.real.endsWith(
                        it.display
                    ) && it.real.length > it.display.length && it.real[it.real.length - it.display.length - 1].toString() == "/"
                ) {
                    // The real value is used only when it ends with the display name right after a
                    // slash. For example, real share/Photos with display Photos gives
                    // share/Photos, while real Photos equals its display, so display is used. An
                    // element whose real value is home/.Qsync falls back to display.
                    it.real
                } else {
                    it.display
                }
            }))
        }

    @get:JsonIgnore
    val fullPathString: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            return resultPath.toPathString()
        }

    @get:JsonIgnore
    val fullPathStringFormatted: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            // Only folders are rendered with folderTailing set, so files and folders with the same
            // chain can produce different strings.
            return if (isFolder) {
                resultPath.toPathString(folderTailing = true)
            } else {
                resultPath.toPathString()
            }
        }

    @get:JsonIgnore
    val fullDisplayPathStringAsRealStruct: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            return resultPath.toPathString(useDisplayPathInRealStruct = true)
        }

    @get:JsonIgnore
    val isFolder: Boolean
        get() = this.type is Type.Folder

    @get:JsonIgnore
    val isFile: Boolean
        get() = this.type is Type.File

    /**
     * Delegates to hasBits on the category Int. addCategory and removeCategory reassign category
     * with the result, since an Int cannot be changed in place.
     */
    fun belongTo(vararg categoryInt: Int) = category.hasBits(*categoryInt)

    fun addCategory(vararg categoryInt: Int) {
        category = category.addBits(*categoryInt)
    }

    fun removeCategory(vararg categoryInt: Int) {
        category = category.removeBits(*categoryInt)
    }

    @get:JsonIgnore
    val cacheKey: String
        get() {
            val resultPath = this.parentPath?.toMutableList() ?: mutableListOf()
            resultPath.add(this.path)
            // Built from the real path string plus modifiedTime, so a changed modified time yields
            // a new key; a missing attr contributes 0.
            return CacheKey.getCacheKey(fullPath = resultPath.toPathString(), modifiedTimeMs = (attr?.modifiedTime ?: 0L).toString())
        }
}
