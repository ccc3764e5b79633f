/*
 * Stores timeline and similar-photo models in Room as JSON text, with Gson turning each model into
 * a string on write and back into an object on read. Each model type has a reader and a writer
 * that must agree on the JSON shape, because Room picks the converter by the column's declared
 * type. List readers return an empty list for a null column, while single-object readers pass the
 * null on to Gson.
 */
package com.zendavel.mobile.qumagie.database.qumagie.timeline.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarDataList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLine
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineDataList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineDate
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineZero
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import java.lang.reflect.Type

class TimeLineTypeConverter {

    /**
     * Gson instances can be used from several threads, so one instance serves every converter in
     * this class.
     */
    private val gson: Gson = Gson()

    @TypeConverter
    fun stringToTimeLineZero(data: String?): ArrayList<TimeLineZero> {
        // A null column reads as an empty list rather than null, so callers of this list reader
        // get no null from this branch.
        if (data == null) {
            return ArrayList()
        }
        // The anonymous TypeToken subclass keeps the generic element type at runtime; without it
        // Gson would fill the list with generic maps instead of TimeLineZero objects.
        val listType: Type = object : TypeToken<ArrayList<TimeLineZero?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun timeLineZeroToString(list: ArrayList<TimeLineZero>): String? {
        // An empty list writes as "[]", which reads back through stringToTimeLineZero as an empty
        // list.
        return gson.toJson(list)
    }

    @TypeConverter
    fun stringToTimeLine(value: String?): TimeLine {
        return gson.fromJson(value, TimeLine::class.java)
    }

    @TypeConverter
    fun timeLinetoString(timeLine: TimeLine?): String {
        // A null timeline is written as the text "null".
        return gson.toJson(timeLine)
    }

    @TypeConverter
    fun stringToTimeLineDataList(data: String?): ArrayList<TimeLineDataList> {
        if (data == null) {
            return ArrayList()
        }
        val listType: Type = object : TypeToken<ArrayList<TimeLineDataList?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun timeLineDataListToString(list: ArrayList<TimeLineDataList>): String? {
        return gson.toJson(list)
    }

    /**
     * A row saved with no content holds the text "null", which reads back as null, matching the
     * entity's nullable content.
     */
    @TypeConverter
    fun stringToTimeLineData(value: String?): TimeLineData? {
        return gson.fromJson(value, TimeLineData::class.java)
    }

    @TypeConverter
    fun timeLineDataToString(timeLineData: TimeLineData?): String {
        return gson.toJson(timeLineData)
    }

    @TypeConverter
    fun stringToTimeLineDate(value: String?): TimeLineDate {
        return gson.fromJson(value, TimeLineDate::class.java)
    }

    @TypeConverter
    fun timeLineDatetoString(timeLineData: TimeLineDate?): String {
        return gson.toJson(timeLineData)
    }

    @TypeConverter
    fun stringToSimilarPhotoList(value: String?): SimilarPhotoList {
        return gson.fromJson(value, SimilarPhotoList::class.java)
    }

    @TypeConverter
    fun similarPhotoListToString(similarPhotoList: SimilarPhotoList?): String {
        return gson.toJson(similarPhotoList)
    }

    @TypeConverter
    fun stringToSimilarDataList(data: String?): ArrayList<SimilarDataList> {
        if (data == null) {
            return ArrayList()
        }
        val listType: Type = object : TypeToken<ArrayList<SimilarDataList?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun similarDataListToString(list: ArrayList<SimilarDataList>): String? {
        return gson.toJson(list)
    }

    @TypeConverter
    fun stringToSimpleMediaData(data: String?): ArrayList<SimpleMediaData> {
        if (data == null) {
            return ArrayList()
        }
        val listType: Type = object : TypeToken<ArrayList<SimpleMediaData?>?>() {}.type
        // Null entries inside the JSON array stay null in the list, since the TypeToken allows
        // nullable elements.
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun SimpleMediaDataToString(list: ArrayList<SimpleMediaData>): String? {
        // Written as a JSON array, the list reads back through stringToSimpleMediaData.
        return gson.toJson(list)
    }
}
