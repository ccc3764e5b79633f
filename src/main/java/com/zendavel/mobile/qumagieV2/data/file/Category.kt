package com.zendavel.mobile.qumagieV2.data.file

/**
 * Flags are single bits meant to be combined in FileItem.category; RemoteCached (128) and
 * MountDevice (64) are listed out of order but do not overlap.
 */
object Category {
    /**
     * The File or Folder is belongs to some type of sources.
     */

    // bits 1
    const val Default = 1
    // bits 2
    const val ShareFolder = 2
    // bits 4
    const val Qsync = 4
    // bits 8
    const val TeamFolder = 8
    // bits 16
    const val MyFavorite = 16
    // bits 32
    const val RemoteContent = 32
    // bits 128
    const val RemoteCached = 128
    // bits 64
    const val MountDevice = 64
    // bits 256
    const val IsoContent = 256
    // bits 512
    const val InRecycleBin = 512
    // bits 1024
    const val InTranscode = 1024
    // bits 2048
    const val InPlayer = 2048
    // bits 4096
    const val ShareLinkContent = 4096
    // bits 8192
    const val AdvanceSearchRoot = 8192
    // bits 16384
    const val RecentFiles = 16384
    // bits 32768
    const val Mtp = 32 * 1024
    // bits 65536
    const val UnLockedShareFolder = 64 * 1024
    // bits 131072, custom local pair folder.
    const val LocalPairFolderCustom = 2 * 64 * 1024
}
