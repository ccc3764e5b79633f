/*
 * Turns qts pojo responses into FileItem values: share roots, tree folders, remote shares and
 * directory listings. Each converter picks a Type from server flags in a fixed priority order,
 * builds a Path, and attaches Attrs and Category bits. Listings also inherit the parent's category
 * bits and decide for each video whether real-time transcoding is offered.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.annotation.SuppressLint
import com.zendavel.mobile.qumagieV2.data.file.AccessBit
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.Type.Folder
import com.zendavel.mobile.qumagieV2.model.media.video.toResolutionBit
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.get_list
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.get_tree
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.remote_folder

/**
 * Rules are tried in order, so iconCls wins over the cache and encryption flags: an "iso" root
 * that also has enc == 1 becomes ISO with the IsoContent bit.
 */
@SuppressLint("DefaultLocale")
fun get_tree.share_root.Item.toFileItem(source: Source, parentPath: List<Path>? = null): FileItem {
    var extraBits = 0
    val type = when {
        iconCls == "mtp" -> Folder.ShareRoot.MTP.also { extraBits = extraBits.addBits(Category.Mtp) }
        iconCls == "odd" -> Folder.ShareRoot.ODD
        iconCls == "iso" -> Folder.ShareRoot.ISO.also { extraBits = extraBits.addBits(Category.IsoContent) }
        iconCls == "external" -> Folder.ShareRoot.External
        // Encrypted hybrid-mount caches are checked before is_cached, so such a root never becomes
        // RemoteCloud.
        cache_folder_is_encypted == 1 -> Folder.HybridMountEncryptFolder(owner, cache_folder_is_locked == 1)
        is_cached == 1 -> Folder.ShareRoot.RemoteCloud
        // Only an unlocked encrypted root gets the UnLockedShareFolder bit; a locked one gets no extra bits.
        enc == 1 -> if (lock == 1) Folder.ShareRoot.EncryptLock
        else Folder.ShareRoot.Encrypt.also { extraBits = extraBits.addBits(Category.UnLockedShareFolder) }
        else -> Folder.ShareRoot.Companion
    }
    val path = Path.from(text, text)
    // Matching is case-insensitive: "w" gives the Write bit, "r" gives Read, and anything else
    // gives no permission bit.
    val access = when(cls.lowercase()) {
        "w" -> AccessBit.Write.bit
        "r" -> AccessBit.Read.bit
        else -> 0
    }
    val attrs = Attrs.ShareFolder(permissionBit = access)
    // Category bits survive only for top-level roots; when a nonempty parent path is given, they
    // are dropped.
    return if (parentPath.isNullOrEmpty())
        FileItem(type = type, path = path, attr = attrs, source = source, category = extraBits)
    else FileItem(type = type, path = path, attr = attrs, source = source, parentPath = parentPath)
}

/**
 * Uses the same iconCls order as share roots, but cached folders become RemoteCache, and no attrs
 * or category bits are set.
 */
fun get_tree.Folder.toFileItem(source: Source): FileItem {
    val type = when {
        iconCls == "mtp" -> Folder.ShareRoot.MTP
        iconCls == "odd" -> Folder.ShareRoot.ODD
        iconCls == "iso" -> Folder.ShareRoot.ISO
        iconCls == "external" -> Folder.ShareRoot.External
        this.is_cached == 1 -> Folder.ShareRoot.RemoteCache
        else -> Folder.ShareRoot.Companion
    }
    val path  = Path.from(id, text)
    return FileItem(type = type, path = path, source = source)
}

@SuppressLint("DefaultLocale")
fun remote_folder.get_share.Data.toFileItem(source: Source): FileItem {
    val path = Path.from(uri, display)
    // The listed mount protocols map to RemoteDevice; any other value is treated as RemoteCloud.
    val type = when(protocol) {
        "nfs", "cifs", "sftp", "davfs", "ftpfs" -> Folder.ShareRoot.RemoteDevice
        else -> Folder.ShareRoot.RemoteCloud
    }
    val attrs = Attrs.RemoteFolder(true, protocol, false, true)
    return FileItem(type = type, path = path, attr = attrs, source = source)
}

fun get_list.toFileItems(
    source: Source, parentPath: List<Path>?, parentCategory: Int = 0,
    systemInfo: SystemInfo? = null, isAdmin: Boolean = false,
    checkExist: Boolean = false): List<FileItem> {
    // With checkExist, an entry stays if exist == 1 or its filesize parses to nonzero; an
    // unparsable size counts as 0, so that entry is dropped unless exist is 1.
    return datas.filter { if(checkExist) it.exist == 1 || (it.filesize.toLongOrNull() ?: 0) != 0L else true }.map {
        var type: Type? = null
        // Children start from the caller's category bits, so a parent's RemoteContent bit carries
        // over.
        var bits = parentCategory
        if(it.isfolder == 1) {
            // Folder names must match exactly; only @Recycle and @Transcode add marker bits.
            type = when(it.filename) {
                "@Recycle" -> Folder.RecycleBin.also { bits = bits.addBits(Category.InRecycleBin) }
                "@Transcode" -> Folder.Companion.also { bits = bits.addBits(Category.InTranscode) }
                else -> {
                    if (it.cache_folder_is_encypted == 1) Folder.HybridMountEncryptFolder(
                        it.owner,
                        it.cache_folder_is_locked == 1
                    ) else Folder.Companion
                }
            }
        } else type = getTypeFrom(it.filename)
        val path = Path(it.filename, it.filename)
        // Only the first parent path entry is checked; with no parent path, the item is not
        // remote.
        val isRemote = parentPath?.first()?.let { parent ->
            parent.real.startsWith("remote:") ||
                    (!path.protocol.isNullOrEmpty() && path.protocol != "qtf://")
        } ?: false
        // Real-time transcoding is off when RemoteContent is set or the item is remote.
        val rtt = !bits.hasBits(Category.RemoteContent) && !isRemote && it.rtt_support == 1
        // E.g. rtt true on a Qts system with transcodeFunctionAdminOnly true gives false for
        // non-admins; admins, or any other systemInfo, keep rtt.
        val transcode = if (rtt && systemInfo is SystemInfo.Qts && !isAdmin) {
            systemInfo.transcodeFunctionAdminOnly.not()
        } else rtt
        // Image and Video get media attrs, and everything else, folders included, gets plain file
        // attrs; epochmt is multiplied by 1000, e.g. 5 becomes 5000.
        val attrs = when (type) {
            is Type.File.Image -> {
                Attrs.Photo(
                    fileSize = it.filesize.toLongOrNull() ?: 0,
                    modifiedTime = it.epochmt * 1000L,
                    qsyncShareId = it.qbox_share_id,
                    owner = it.owner,
                    support360 = it.projection_type == 1
                )
            }
            is Type.File.Video -> {
                // Only video attrs carry the transcode decision.
                Attrs.Video(
                    fileSize = it.filesize.toLongOrNull() ?: 0,
                    modifiedTime = it.epochmt * 1000L,
                    qsyncShareId = it.qbox_share_id,
                    owner = it.owner,
                    height = it.height,
                    width = it.width,
                    bitRate = it.bitrate,
                    rotate = it.rotate,
                    videoCodec = it.vcodec,
                    audioCodec = it.acodec,
                    resolutionBit = it.toResolutionBit(),
                    isSupportRtt = transcode,
                    duration = it.duration,
                    support360 = it.projection_type == 1
                )
            }
            else -> {
                Attrs.File(
                    modifiedTime = it.epochmt * 1000L,
                    fileSize = it.filesize.toLongOrNull() ?: 0,
                    qsyncShareId = it.qbox_share_id,
                    owner = it.owner
                )
            }
        }
        FileItem(
            type = type,
            path = path,
            source = source,
            parentPath = parentPath,
            category = bits,
            attr = attrs
        )
    }
}
