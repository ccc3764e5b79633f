package com.zendavel.mobile.qumagie.network.model.folder

/**
 * Property names match JSON keys; old and new stay null when absent.
 */
data class RenameFolderResponse(
    val status: String,
    val old: String? = null,      // old folder name
    val new: String? = null,      // new folder name
    val msg: String? = null,
    val timestamp: String
)
