/*
 * Converts a server share-folder record into a FileItem and back again. MediaType picks the
 * share-root kind and any category bits. The title and prefix together pick the path, and the
 * writable string becomes a permission bit. toItemWritable turns that permission bit back into the
 * writable string. A non-empty parentPath marks the item as nested, and only top-level items get
 * the share-root flag.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import com.zendavel.mobile.qumagieV2.data.file.AccessBit
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ConnectInfo

/**
 * Convert a pojo [com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload.FileItem] to [FileItem]
 * and extract simple info from metadata
 * */
fun com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload.FileItem.toFileItem(
    source: Source,
    connectInfo: ConnectInfo,
    parentPath: List<com.zendavel.mobile.qumagieV2.data.file.Path>? = null
): FileItem {
    var attr = 0
    val root: Type.Folder.ShareRoot
    val shareRootFlag: Int
    when {
        MediaType == "mtp" -> {
            root = Type.Folder.ShareRoot.MTP
            // Only "mtp" and "iso" add category bits to the zero attribute value; every other
            // media type keeps it unchanged.
            shareRootFlag = attr.addBits(Category.Mtp)
        }
        MediaType == "odd" -> {
            root = Type.Folder.ShareRoot.ODD
            shareRootFlag = attr
        }
        MediaType == "iso" -> {
            root = Type.Folder.ShareRoot.ISO
            shareRootFlag = attr.addBits(Category.IsoContent)
        }
        MediaType == "external" -> {
            root = Type.Folder.ShareRoot.External
            shareRootFlag = attr
        }
        else -> {
            root = Type.Folder.ShareRoot
            shareRootFlag = attr
        }
    }

    // The prefix is kept only for a "home" title whose prefix is exactly "homes/<userName>/", or a
    // "Qsync" title whose prefix is "homes/<userName>/.Qsync/". With userName "u", title "home"
    // and prefix "homes/u/", the result is "homes/u/"; with any other prefix it is "home". A null
    // choice falls back to "/".
    val resolvedPrefix = (if (cPictureTitle == "home" && prefix == "homes/${connectInfo.userName}/") {
        // home or Qsync is special
        prefix
    } else if (cPictureTitle == "Qsync" && prefix == "homes/${connectInfo.userName}/.Qsync/") {
        prefix
    } else {
        cPictureTitle
    }) ?: "/"

    val path = Path.from(resolvedPrefix, cPictureTitle)
    // A writable value of "1" maps to the Write bit and "0" maps to the Read bit; any other value,
    // including null, gives 0.
    val fileAttr = Attrs.ShareFolder(
        permissionBit = when (writable) {
            "1" -> AccessBit.Write.bit
            "0" -> AccessBit.Read.bit
            else -> 0
        }
    )

    // A null parentPath and an empty one are treated alike: both build a top-level item that
    // carries shareRootFlag, while a nested item is built without it.
    return if (parentPath != null && parentPath.isNotEmpty()) {
        FileItem(path, parentPath, source, root, fileAttr)
    } else {
        FileItem(path, null, source, root, fileAttr, shareRootFlag)
    }
}

// FileItem Attrs -> writable flag
internal fun Attrs.toItemWritable(): String? {
    // Reverses the mapping used in toFileItem: the Write bit gives "1" and the Read bit gives "0".
    // Any other bit, or any Attrs that is not a ShareFolder, gives null.
    return when (this) {
        is Attrs.ShareFolder -> when (this.permissionBit) {
            AccessBit.Write.bit -> "1"
            AccessBit.Read.bit -> "0"
            else -> null
        }
        else -> null
    }
}
