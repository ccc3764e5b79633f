package com.zendavel.mobile.qumagie.database.qumagie.folder

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.network.model.folder.FolderList

/**
 * Stores a cached folder page as its JSON text; each side reads back what the other writes.
 */
class FolderListTypeConverter {

    private val gson: Gson = Gson()

    @TypeConverter
    fun stringToFolderList(value: String?): FolderList? {
        return if (value == null) null else gson.fromJson(value, FolderList::class.java)
    }

    @TypeConverter
    fun folderListToString(folderList: FolderList?): String? {
        return if (folderList == null) null else gson.toJson(folderList)
    }
}
