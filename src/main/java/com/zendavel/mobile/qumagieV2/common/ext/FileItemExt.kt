/*
 * Works out which file actions a FileItem allows, sorts FileItem lists, infers a file Type from a
 * name's extension, and builds FileItems from path strings or java.io.File objects.
 * getAvailableActions picks a builder by source, then by folder or file type. Each builder starts
 * from 0L and sets or clears FileAction bits with addBits and removeBits, reading category as an
 * Int of Category bits through hasBits. The functions keep no state between calls; toFileItem
 * alone reads QuMagieApp.context, to get a localized label.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.SupportedFormat
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.data.file.isESNas
import com.zendavel.mobile.qumagieV2.data.file.supportMultizone
import java.io.File
import java.util.Locale

/**
 * The result is a Long of FileAction bits. Sources other than ShareLink, QTS, QNE and Local get
 * 0L, as do types that are neither Type.Folder nor Type.File. QTS files also pass source, which
 * their builder needs for multizone and the ESNas check; QNE builders take no source.
 */
fun FileItem.getAvailableActions(): Long = when (source) {
    is Source.Remote.ShareLink -> {
        var actions = 0L
        // A share link gets only download, starting from 0, whatever its type or category.
        actions = addBits(actions, FileAction.download)
        actions
    }

    is Source.Remote.QTS -> when (type) {
        is Type.Folder -> getQtsRemoteFolderAction(category, type)
        is Type.File -> getQtsRemoteFileAction(source, category, type)
        else -> 0L
    }

    is Source.Remote.QNE -> when (type) {
        is Type.Folder -> getQneRemoteFolderAction(category, type)
        is Type.File -> getQneRemoteFileAction(category, type)
        else -> 0L
    }

    is Source.Local -> when (type) {
        is Type.Folder -> addBits(
                0L,
                FileAction.open,
                FileAction.rename,
                FileAction.delete,
                FileAction.detail
        )

        is Type.File -> {
            // Base set for every local file. Compared with local folders it adds send.
            val fileActions = addBits(
                    0L,
                    FileAction.open,
                    FileAction.send,
                    FileAction.rename,
                    FileAction.delete,
                    FileAction.detail
            )
            // Only local files whose category has LocalPairFolderCustom gain copy and move; folders
            // never get them.
            if (hasBits(category, Category.LocalPairFolderCustom)) {
                // Adds copy and move on top of the five base bits, giving seven actions.
                addBits(fileActions, FileAction.copy, FileAction.move)
            } else {
                fileActions
            }
        }

        else -> 0L
    }

    else -> {
        // Any source subtype not matched above gets no actions.
        0L
    }
}

/**
 * One base set is chosen by the first category bit that matches, tested in the order InRecycleBin,
 * MyFavorite, RemoteContent, Mtp, with a full default set last. The TeamFolder step then runs on
 * that set. Example: a category with Mtp and TeamFolder set gives open, addShareLink, download,
 * copy and detail.
 */
fun getQtsRemoteFolderAction(
        category: Int,
        type: Type,
): Long =
        (if (hasBits(category, Category.InRecycleBin)) {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.delete,
                    FileAction.recover,
                    FileAction.detail
            ).let {
                // For a recycle bin the delete and recover bits are swapped for emptyRecycleBin;
                // removing before adding keeps the result independent of whether the base set held
                // them.
                if (type is Type.Folder.RecycleBin)
                    addBits(removeBits(it,
                            FileAction.delete,
                            FileAction.recover),
                            FileAction.emptyRecycleBin)
                else it
            }
        } else if (hasBits(category, Category.MyFavorite)) {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.addShareLink,
                    FileAction.download,
                    FileAction.detail
            ).let {
                // When both MyFavorite and RemoteContent are set, the MyFavorite branch wins and
                // addShareLink is then dropped, giving open, download and detail only.
                if (hasBits(category, Category.RemoteContent))
                    removeBits(it, FileAction.addShareLink)
                else it
            }
        } else if (hasBits(category, Category.RemoteContent)) {
            // Compared with the default set, RemoteContent folders get no compress or
            // addShareLink.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.addMyFavorite,
                    FileAction.detail
            )
        } else if (hasBits(category, Category.Mtp)) {
            // Mtp folders cannot be renamed, moved or deleted, but can be shared, copied and added
            // to favorites.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.addShareLink,
                    FileAction.download,
                    FileAction.addMyFavorite,
                    FileAction.copy,
                    FileAction.detail
            )
        } else {
            // This is the only QTS folder set that includes compress.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.compress,
                    FileAction.addMyFavorite,
                    FileAction.addShareLink,
                    FileAction.detail
            )
        }).let { actions ->
            if (hasBits(category, Category.TeamFolder)) {
                // Applied after every branch, so TeamFolder strips addMyFavorite whatever set was
                // chosen, including ones that never had it.
                removeBits(actions, FileAction.addMyFavorite)
            } else {
                actions
            }
        }

/**
 * A when picks one base set by the first matching category bit. Four chained steps then adjust it:
 * Archive adds extract, Encrypt adds decrypt, IsoContent removes encrypt and decrypt, and
 * InTranscode removes the transcode bits. Example: a Video on a non-ESNas source with category 0
 * and multizone true gets the default set plus streamToOtherDevice, addTranscode and
 * removeTranscode.
 */
fun getQtsRemoteFileAction(
        source: Source,
        category: Int,
        type: Type,
): Long {
    // Only Image, Video and Audio can gain streamToOtherDevice, and for them it depends on the
    // source; every other type is treated as not multizone.
    val multizone = when (type) {
        is Type.File.Image,
        is Type.File.Video,
        is Type.File.Audio,
        -> supportMultizone(source)

        else -> false
    }

    // Branch order matters: a category with both RecentFiles and InRecycleBin set takes the
    // RecentFiles set, and InRecycleBin is checked before RemoteContent and Mtp, so the first
    // matching bit wins.
    return when {
        // Recent files get a read-only set. They cannot be renamed, moved, deleted or copied.
        hasBits(category, Category.RecentFiles) -> {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.openParentFolder,
                    FileAction.download,
                    FileAction.send,
                    FileAction.detail
            ).let { actions ->
                if (hasBits(category, Category.RemoteContent)) actions else {
                    // addShareLink is added only when RemoteContent is not set as well.
                    addBits(actions, FileAction.addShareLink)
                }
            }
        }

        // returned as is, without the adjustments below
        hasBits(category, Category.InRecycleBin) -> {
            // This branch uses an explicit return, so the Archive, Encrypt, IsoContent and InTranscode
            // adjustments chained after the when never run for it; results from the other branches
            // all pass through them.
            return addBits(
                    0L,
                    FileAction.open,
                    FileAction.delete,
                    FileAction.recover,
                    FileAction.detail
            ).let { actions ->
                if (hasBits(category, Category.RemoteContent)) {
                    removeBits(actions, FileAction.addShareLink)
                } else {
                    actions
                }
            }
        }

        // RemoteContent files never get addShareLink, encrypt, compress, streamToOtherDevice or
        // the transcode bits, because only the default branch adds those.
        hasBits(category, Category.RemoteContent) -> {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.send,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.detail
            )
        }

        // Mtp files can be copied and shared but not renamed, moved or deleted.
        hasBits(category, Category.Mtp) -> {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.send,
                    FileAction.addShareLink,
                    FileAction.download,
                    FileAction.addMyFavorite,
                    FileAction.copy,
                    FileAction.detail
            )
        }

        else -> {
            // The default branch is the only one that adds encrypt, compress, streamToOtherDevice
            // and the transcode bits.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.send,
                    FileAction.addShareLink,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.encrypt,
                    FileAction.compress,
                    FileAction.detail
            ).let { actions ->
                if (multizone) {
                    // multizone was computed above: it is true only for Image, Video or Audio
                    // whose source supportMultizone accepts.
                    addBits(actions, FileAction.streamToOtherDevice)
                } else {
                    actions
                }
            }.let { actions ->
                if (type is Type.File.Video &&
                        !source.isESNas()
                ) {
                    // addTranscode and removeTranscode are always added together. An InTranscode
                    // category later clears both.
                    addBits(actions, FileAction.addTranscode, FileAction.removeTranscode)
                } else {
                    actions
                }
            }
        }
    }.let { actions ->
        if (type is Type.File.Archive &&
                !hasBits(category, Category.RemoteContent, Category.RecentFiles)
        ) {
            // Whether extract is added depends on hasBits over RemoteContent and RecentFiles. A
            // RecentFiles or RemoteContent base set can therefore stay without it.
            addBits(actions, FileAction.extract)
        } else {
            actions
        }
    }.let { actions ->
        if (type is Type.File.Encrypt &&
                !hasBits(category, Category.RemoteContent, Category.RecentFiles)
        ) {
            // Gated the same way as extract. Any decrypt added here is cleared again by the
            // IsoContent step.
            addBits(actions, FileAction.decrypt)
        } else {
            actions
        }
    }.let { actions ->
        if (hasBits(category, Category.IsoContent)) {
            // Runs after the Encrypt step, so a category with IsoContent removes decrypt even when the
            // Encrypt step just added it; keep this step after that one.
            removeBits(actions, FileAction.encrypt, FileAction.decrypt)
        } else {
            actions
        }
    }.let { actions ->
        if (hasBits(category, Category.InTranscode)) {
            // Runs last, so InTranscode removes the two video bits that the else branch added for Video
            // on a non-ESNas source.
            removeBits(actions, FileAction.addTranscode, FileAction.removeTranscode)
        } else {
            actions
        }
    }
}

/**
 * Follows the same shape as the QTS folder builder, with three differences. RemoteContent is
 * tested before MyFavorite. No set ever includes addShareLink. MyFavorite folders get only open,
 * download and detail. Example: a category with both RemoteContent and MyFavorite takes the
 * RemoteContent set here, while the QTS builder would take the MyFavorite one.
 */
fun getQneRemoteFolderAction(
        category: Int,
        type: Type,
): Long =
        (if (hasBits(category, Category.InRecycleBin)) {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.delete,
                    FileAction.recover,
                    FileAction.detail
            ).let {
                // For the RecycleBin folder itself, delete and recover are replaced by
                // emptyRecycleBin, the same as on QTS.
                if (type is Type.Folder.RecycleBin)
                    addBits(removeBits(it,
                            FileAction.delete,
                            FileAction.recover),
                            FileAction.emptyRecycleBin)
                else it
            }
        } else if (hasBits(category, Category.RemoteContent)) {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.addMyFavorite,
                    FileAction.detail
            )
        } else if (hasBits(category, Category.MyFavorite)) {
            // A favorite folder gets only open, download and detail, so no changes to it are
            // offered.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.download,
                    FileAction.detail
            )
        } else if (hasBits(category, Category.Mtp)) {
            // Mtp folders can be copied and added to favorites, but not renamed, moved or deleted.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.download,
                    FileAction.addMyFavorite,
                    FileAction.copy,
                    FileAction.detail
            )
        } else {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.compress,
                    FileAction.addMyFavorite,
                    FileAction.detail
            )
        }).let { actions ->
            if (hasBits(category, Category.TeamFolder)) {
                // Applied after whichever branch was taken. Sets that never held addMyFavorite
                // stay as they are.
                removeBits(actions, FileAction.addMyFavorite)
            } else {
                actions
            }
        }

/**
 * Unlike the QTS version there is no RecentFiles branch and no source parameter. The Archive and
 * Encrypt steps are not gated by category. So extract and decrypt can appear on RemoteContent and
 * Mtp items too.
 */
fun getQneRemoteFileAction(
        category: Int,
        type: Type,
): Long {
    // For QNE, every Image, Video and Audio counts as multizone, whatever the source.
    val multizone = when (type) {
        is Type.File.Image,
        is Type.File.Video,
        is Type.File.Audio,
        -> true

        else -> false
    }

    return when {
        // returned as is, without the adjustments below
        hasBits(category, Category.InRecycleBin) -> {
            // Explicit return skips the Archive, Encrypt, IsoContent and InTranscode steps below, so
            // this set is final as built here.
            return addBits(
                    0L,
                    FileAction.open,
                    FileAction.delete,
                    FileAction.recover,
                    FileAction.detail
            )
        }

        // Unlike the QTS RemoteContent set, this one includes encrypt. For ISO content the
        // IsoContent step removes it again.
        hasBits(category, Category.RemoteContent) -> {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.send,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.encrypt,
                    FileAction.detail
            )
        }

        // The Mtp set has no rename, move, delete or encrypt.
        hasBits(category, Category.Mtp) -> {
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.send,
                    FileAction.download,
                    FileAction.addMyFavorite,
                    FileAction.copy,
                    FileAction.detail
            )
        }

        else -> {
            // This set has no addShareLink, which the matching QTS default set offers.
            addBits(
                    0L,
                    FileAction.open,
                    FileAction.openWithOtherApp,
                    FileAction.send,
                    FileAction.download,
                    FileAction.rename,
                    FileAction.copy,
                    FileAction.move,
                    FileAction.delete,
                    FileAction.encrypt,
                    FileAction.compress,
                    FileAction.detail
            ).let { actions ->
                if (multizone) {
                    addBits(actions, FileAction.streamToOtherDevice)
                } else {
                    actions
                }
            }.let { actions ->
                if (type is Type.File.Video) {
                    // Every Video reaching this branch gets both transcode bits; there is no
                    // source check as on QTS.
                    addBits(actions, FileAction.addTranscode, FileAction.removeTranscode)
                } else {
                    actions
                }
            }
        }
    }.let { actions ->
        if (type is Type.File.Archive) {
            // Any Archive gains extract, whichever base set was chosen, except in the recycle bin,
            // which returned earlier.
            addBits(actions, FileAction.extract)
        } else {
            actions
        }
    }.let { actions ->
        if (type is Type.File.Encrypt) {
            // Any Encrypt-type file gains decrypt outside the recycle bin.
            addBits(actions, FileAction.decrypt)
        } else {
            actions
        }
    }.let { actions ->
        if (hasBits(category, Category.IsoContent)) {
            // Must stay after the Encrypt step, so that ISO content never offers encrypt or
            // decrypt.
            removeBits(actions, FileAction.encrypt, FileAction.decrypt)
        } else {
            actions
        }
    }.let { actions ->
        if (hasBits(category, Category.InTranscode)) {
            // Must stay after the Video branch, so that files already transcoding lose both
            // transcode bits.
            removeBits(actions, FileAction.addTranscode, FileAction.removeTranscode)
        } else {
            actions
        }
    }
}

/**
 * The protocol must match one of the strings below exactly, including case. Any other value,
 * including an empty string, gets the generic remote icon.
 */
fun getRemoteDeviceIconByProtocol(protocol: String): Int {
    return when (protocol) {
        "sftp" -> R.drawable.icon_file_type_sftp
        "ftpfs" -> R.drawable.icon_file_type_ftp
        "nfs" -> R.drawable.icon_file_type_nfs
        "davfs" -> R.drawable.icon_file_type_webdav
        "cifs" -> R.drawable.icon_file_type_smb
        else -> R.drawable.icon_file_type_remote
    }
}

/**
 * Returns a new sorted list; sortedWith does not change the receiver. Names are compared with
 * String's natural order, which compares character codes. So "B" sorts before "a", and "file10"
 * sorts before "file2".
 */
fun List<FileItem>.doSortBy(sort: Sort, direction: Direction): List<FileItem> {
    val alphanumericSortAsc: Comparator<String> = Comparator.naturalOrder()
    // Used only as the tie-breaker on names in DESC sorts.
    val alphanumericSortDesc: Comparator<String> = Comparator.reverseOrder()
    val comparatorByNameAsc: Comparator<FileItem> =
            Comparator { o1, o2 -> alphanumericSortAsc.compare(o1.name, o2.name) }
    // Swapping the arguments of the ascending comparator gives descending name order.
    val comparatorByNameDesc: Comparator<FileItem> =
            Comparator { o1, o2 -> alphanumericSortAsc.compare(o2.name, o1.name) }

    return when (direction) {
        is Direction.ASC -> {
            when (sort) {
                // A null attr counts as time 0, so such items come first in ascending order. Equal
                // times are ordered by name, ascending.
                Sort.ModifiedDate -> sortedWith(
                        Comparator.comparing<FileItem, Long> { it.attr?.modifiedTime ?: 0L }
                                .thenComparing(FileItem::name, alphanumericSortAsc)
                )

                Sort.FileName -> sortedWith(comparatorByNameAsc)

                // The grouping key is the runtime class's simple name. For example, a Word
                // document's key is "Word", not "Document", so subtypes form separate groups
                // ordered alphabetically.
                Sort.FileType -> sortedWith(
                        compareBy<FileItem> {
                            // get simple name of type, e.g. Document, Image
                            it.type.javaClass.simpleName
                        }.thenComparing(FileItem::name, alphanumericSortAsc)
                )

                Sort.FileSize -> sortedWith(
                        Comparator.comparing<FileItem, Long> { it.attr?.fileSize ?: 0L }
                                .thenComparing(FileItem::name, alphanumericSortAsc)
                )
            }
        }

        is Direction.DESC -> {
            when (sort) {
                // reversed() covers only the time key. Ties are then ordered by the descending
                // name comparator, so the whole order runs descending. Items with a null attr come
                // last.
                Sort.ModifiedDate -> sortedWith(
                        Comparator.comparing<FileItem, Long> { it.attr?.modifiedTime ?: 0L }
                                .reversed()
                                .thenComparing(FileItem::name, alphanumericSortDesc)
                )

                Sort.FileName -> sortedWith(comparatorByNameDesc)

                // The type-name groups are in reverse alphabetical order, and names within each
                // group descend.
                Sort.FileType ->
                    sortedWith(
                            compareBy<FileItem> { it.type.javaClass.simpleName }
                                    .reversed()
                                    .thenComparing(FileItem::name, alphanumericSortDesc)
                    )

                // Largest first. Items with no attr count as size 0 and sort last.
                Sort.FileSize -> sortedWith(
                        Comparator.comparing<FileItem, Long> { it.attr?.fileSize ?: 0L }
                                .reversed()
                                .thenComparing(FileItem::name, alphanumericSortDesc)
                )
            }
        }
    }
}

//get type by extension name
@Suppress("CyclomaticComplexMethod")
@JvmName("getTypeFromName")
fun String.getTypeFrom(): Type = getTypeFrom(this)

/**
 * The extension is lowercased with Locale.ROOT, so the result does not depend on the device
 * locale. For example, "PHOTO.JPG" is looked up as "jpg".
 */
fun getTypeFrom(name: String): Type {
    val filename = name.extension().lowercase(Locale.ROOT)

    // With no extension, a name starting with "." is Hidden and anything else is Unknown.
    if (filename.isEmpty())
        return if (name.startsWith(".")) Type.File.Hidden else Type.File.Unknown

    // The explicit table is checked first. So "doc" becomes Word even if SupportedFormat.document
    // also lists it, and "iso" becomes ISO.
    return when (filename) {
        "doc", "docx" -> Type.File.Document.Word
        "xls", "xlsm", "xlsx" -> Type.File.Document.Excel
        "numbers" -> Type.File.Document.Numbers
        "ppt", "pptx" -> Type.File.Document.PPT
        "pdf" -> Type.File.Document.PDF
        "html", "htm" -> Type.File.Html
        "qenc" -> Type.File.Encrypt
        "txt" -> Type.File.Text
        "iso" -> Type.File.ISO
        else -> null
    } ?: when {
        // SupportedFormat sets are tried top to bottom and the first match wins. An extension
        // listed in both image and video becomes Image.
        filename in SupportedFormat.image -> Type.File.Image
        filename in SupportedFormat.imageRaw -> Type.File.Image
        filename in SupportedFormat.audio -> Type.File.Audio
        filename in SupportedFormat.video -> Type.File.Video
        // Formats the native media player handles are also typed as Video.
        filename in SupportedFormat.nativeMediaPlayer -> Type.File.Video
        filename in SupportedFormat.document -> Type.File.Document
        filename in SupportedFormat.subtitle -> Type.File.SubTitle
        filename in SupportedFormat.archive -> Type.File.Archive
        else -> Type.File.Unknown
    }
}

/**
 * Each segment from parsePath becomes a Path with the segment as both arguments. The last one
 * becomes the item's path and the others its parentPath. Example: segments [home, .Qsync, docs,
 * a.txt] give the item a.txt with parents [Qsync entry, docs] and the Qsync category bit set.
 */
fun String.toFileItem(source: Source = Source.Remote.QTS()): FileItem? {
    val parseResult = parsePath()
    val path = mutableListOf<Path>()
    var attribute = 0
    var start = 2
    // A path under home/.Qsync gets Qsync in category and its first two segments are merged into
    // one display entry; start stays 2 so those segments are not added again.
    if (parseResult.path.size >= 2 && parseResult.path[0] == "home" && parseResult.path[1] == ".Qsync") {
        attribute = addBits(attribute, Category.Qsync)
        // Needs QuMagieApp.context to be available when this runs.
        val name = QuMagieApp.context.getString(com.zendavel.media.R.string.qsync)
        path.add(Path("home/.Qsync", name))
    } else {
        start = 0
    }

    // When Qsync matched, the loop starts after home and .Qsync, so they are not added twice.
    for (i in start until parseResult.path.size) {
        path.add(Path(parseResult.path[i], parseResult.path[i]))
    }

    // An empty segment list gives null. A path of just home/.Qsync gives the Qsync entry itself,
    // with an empty parent list.
    return if (path.isNotEmpty()) {
        val parentPath = path.subList(0, path.lastIndex)
        // This shadows the list named path; from here on, path means the last entry.
        val path = path.last()
        // Type is decided by whether the last segment has an extension. So a folder named "v1.2"
        // becomes Type.File and a file without an extension becomes Type.Folder.
        val type = if (path.real.extension().isNotEmpty()) Type.File else Type.Folder
        FileItem(
                path = path,
                parentPath = parentPath,
                source = source,
                type = type,
                category = attribute
        )
    } else {
        null
    }
}

/**
 * Each child's parentPath is the parent's parentPath followed by the parent's own path. A child of
 * c under [a, b] gets [a, b, c]. With no parent, parentPath is null, source is Local and category
 * is 0. Otherwise the child takes the parent's source and category. Files that do not exist report
 * 0 for lastModified and length.
 */
fun List<File>.toFolderItems(parent: FileItem?): List<FileItem> {
    return map {
        FileItem(
                path = Path(it.name, it.name),
                parentPath = parent?.let { parentItem ->
                    val parentPathList = parentItem.parentPath.orEmpty().toMutableList()
                    parentPathList.add(parentItem.path)
                    parentPathList
                },
                type = if (it.isDirectory) Type.Folder else getTypeFrom(it.name),
                source = parent?.source ?: Source.Local,
                attr = Attrs.LocalFile(it.lastModified(), it.length()),
                category = parent?.category ?: 0
        )
    }
}

/**
 * Same mapping as the List version, for one File. Keep the two in step when the fields change.
 */
fun File.toFolderItems(parent: FileItem?): FileItem {
    return FileItem(
            path = Path(name, name),
            parentPath = parent?.let { parentItem ->
                val parentPathList = parentItem.parentPath.orEmpty().toMutableList()
                parentPathList.add(parentItem.path)
                parentPathList
            },
            type = if (isDirectory) Type.Folder else getTypeFrom(name),
            source = parent?.source ?: Source.Local,
            attr = Attrs.LocalFile(lastModified(), length()),
            category = parent?.category ?: 0
    )
}
