package com.lanmetro.base.uiv2.fragment.mmc.model

/**
 * A shared folder of the NAS in the media folder list: its name, its path, and whether it shows
 * checked but can't be changed because a folder above it is chosen.
 */
data class QBU_ShareFolder(
    var name: String,
    var path: String,
    var isCheckButNoEnable: Boolean = false
)
