/*
 * Room row storing the default upload source, destination and destination path, one row per uid
 * primary key.
 */
package com.zendavel.mobile.qumagie.database.qumagie.settings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DefaultUploadItem")
data class DefaultUploadItem(
        @PrimaryKey
        var uid:String = "",
        var upload_source:Int = 3,
        var upload_dest:Int = 0,
        var upload_dest_path:String? = "")
