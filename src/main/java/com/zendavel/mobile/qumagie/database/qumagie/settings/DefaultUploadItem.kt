package com.zendavel.mobile.qumagie.database.qumagie.settings

/**
 * Defaults match the row written for a new uid: source 3, destination 0, and an empty path.
 */
data class DefaultUploadItem(
        var uid:String = "",
        var upload_source:Int = 3,
        var upload_dest:Int = 0,
        var upload_dest_path:String? = "")
