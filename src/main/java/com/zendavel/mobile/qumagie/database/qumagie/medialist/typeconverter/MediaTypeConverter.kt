/*
 * Turns network model objects into JSON strings so Room can store each one in a single column, and
 * parses them back on read. Reads go through the plain gson instance. Writes go through
 * persistenceGson, which drops the media entry's thumbnail token, so stored rows never carry it.
 * List readers turn a null column into an empty list. Single-object readers pass the value
 * straight to Gson, which returns null for a null string.
 */
package com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter

import androidx.room.TypeConverter
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zendavel.mobile.qumagie.network.model.albums.PhotoHeaderAlbumCover
import com.zendavel.mobile.qumagie.network.model.albums.PhotoHeaderAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.PhotoHeaderAlbumItem
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarItem
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class MediaTypeConverter {

    /**
     * No exclusion applies on read, so entries parsed from stored JSON come back without the
     * excluded thumbnail token.
     */
    private val gson = Gson()

    // Leaves the media entry's thumbnail token out of persisted JSON
    private val persistenceGson = GsonBuilder()
            .addSerializationExclusionStrategy(object : ExclusionStrategy {
                // Matches only a field named exactly mThumbToken that is declared on
                // QCL_MediaEntry itself; a field with that name on any other class is still
                // written. The rule applies wherever a QCL_MediaEntry appears in the object graph
                // being serialized.
                override fun shouldSkipField(field: FieldAttributes): Boolean {
                    return field.declaringClass == QCL_MediaEntry::class.java && field.name == "mThumbToken"
                }
                // No whole class is excluded, only the single field above.
                override fun shouldSkipClass(clazz: Class<*>): Boolean = false
            })
            .create()

    /**
     * A null column or a stored "null" reads back as null, as the nullable cache fields expect.
     */
    @TypeConverter
    fun stringToPhotoList(value: String?): PhotoList? {
        return gson.fromJson(value, PhotoList::class.java)
    }

    @TypeConverter
    fun PhotoListToString(photoList: PhotoList?): String {
        // A null photoList is written as the JSON literal "null", which stringToPhotoList reads
        // back as null.
        return persistenceGson.toJson(photoList)
    }

    @TypeConverter
    fun stringToDataList(data: String?): ArrayList<DataList> {
        // A null column gives an empty list rather than null, so callers can iterate without a
        // null check.
        if (null == data) {
            return arrayListOf()
        }
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DataList elements instead of generic maps.
        val type = object : TypeToken<ArrayList<DataList>>() {}.type
        return gson.fromJson(data, type)
    }

    @TypeConverter
    fun DataListToString(list: ArrayList<DataList>): String? {
        return persistenceGson.toJson(list)
    }

    @TypeConverter
    fun stringToSimpleData(data: String?): ArrayList<SimpleData> {
        if (null == data) {
            return arrayListOf()
        }
        val type = object : TypeToken<ArrayList<SimpleData>>() {}.type
        return gson.fromJson(data, type)
    }

    @TypeConverter
    fun SimpleDataToString(list: ArrayList<SimpleData>): String? {
        return persistenceGson.toJson(list)
    }

    @TypeConverter
    fun stringToMediaEntry(value: String?): QCL_MediaEntry {
        return gson.fromJson(value, QCL_MediaEntry::class.java)
    }

    @TypeConverter
    fun MediaEntryToString(mediaEntry: QCL_MediaEntry?): String {
        return persistenceGson.toJson(mediaEntry)
    }

    @TypeConverter
    fun stringToSimilarItem(data: String?): ArrayList<SimilarItem> {
        if (data == null)
            return arrayListOf()
        // The token declares nullable elements, so a JSON null inside the stored array becomes a
        // null entry in the list.
        val type = object : TypeToken<ArrayList<SimilarItem?>?>() {}.type
        return gson.fromJson(data, type)
    }

    @TypeConverter
    fun similarItemToString(list: ArrayList<SimilarItem?>): String? {
        return persistenceGson.toJson(list)
    }

    /**
     * A null column or a stored "null" reads back as null, matching the entity's "nothing cached".
     */
    @TypeConverter
    fun stringToSimilarPhotoInfo(value: String?): SimilarPhotoInfo? {
        return gson.fromJson(value, SimilarPhotoInfo::class.java)
    }

    @TypeConverter
    fun similarPhotoInfoToString(similarPhotoInfo: SimilarPhotoInfo?): String {
        return persistenceGson.toJson(similarPhotoInfo)
    }

    @TypeConverter
    fun stringToPhotoHeaderAlbumCover(value: String?): PhotoHeaderAlbumCover {
        return gson.fromJson(value, PhotoHeaderAlbumCover::class.java)
    }

    @TypeConverter
    fun photoHeaderAlbumCoverToString(photoHeaderAlbumCover: PhotoHeaderAlbumCover?): String {
        return persistenceGson.toJson(photoHeaderAlbumCover)
    }

    @TypeConverter
    fun stringToPhotoHeaderAlbumDataList(data: String?): ArrayList<PhotoHeaderAlbumDataList> {
        if (null == data) {
            return arrayListOf()
        }
        val type = object : TypeToken<ArrayList<PhotoHeaderAlbumDataList>>() {}.type
        return gson.fromJson(data, type)
    }

    @TypeConverter
    fun PhotoHeaderAlbumDataListToString(list: ArrayList<PhotoHeaderAlbumDataList>): String? {
        return persistenceGson.toJson(list)
    }

    @TypeConverter
    fun stringToPhotoHeaderAlbumItem(value: String?): PhotoHeaderAlbumItem {
        return gson.fromJson(value, PhotoHeaderAlbumItem::class.java)
    }

    @TypeConverter
    fun PhotoHeaderAlbumItemToString(photoHeaderAlbumItem: PhotoHeaderAlbumItem?): String {
        return persistenceGson.toJson(photoHeaderAlbumItem)
    }

    /**
     * This reader takes a non-null string and has no null branch, unlike the list readers above.
     */
    @TypeConverter
    fun stringToFolderList(value:String):FolderList {
        return gson.fromJson(value,FolderList::class.java)
    }

    @TypeConverter
    fun folderListToString(folderList: FolderList):String {
        return persistenceGson.toJson(folderList)
    }


}
