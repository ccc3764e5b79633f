/*
 * Room type converters that turn album item objects into JSON text for a column and back again.
 * PeopleItem, ThingsItem and MyAlbumItem each have a Gson write and read pair, while Converter
 * itself goes through the mapper returned by JacksonUtil. Room picks a converter by its parameter
 * and return types, so each pair must stay symmetric for a stored value to read back as the same
 * type.
 */
package com.zendavel.mobile.qumagieV2.repository

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem
import com.zendavel.mobile.qumagieV2.util.JacksonUtil

/**
 * When Jackson writes a Converter, it adds a type name to the JSON, and readValue in jsonToAttrs
 * uses that name to pick the concrete subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
abstract class Converter private constructor() {
    class TypeConverter{
        @androidx.room.TypeConverter
        fun convertPeopleAlbumItemToJsonArray(peopleAlbumItem: PeopleItem): String {
            return Gson().toJson(peopleAlbumItem)
        }
        @androidx.room.TypeConverter
        fun readPeopleAlbumItemFromJsonArray(json: String?): PeopleItem {
            // The TypeToken carries the target type to Gson, and each call builds a new Gson
            // instance.
            val listType = object : TypeToken<PeopleItem?>() {}.type
            return Gson().fromJson(json, listType)
        }

        @androidx.room.TypeConverter
        fun convertThingAlbumItemToJsonArray(thingAlbumItem: ThingsItem): String {
            return Gson().toJson(thingAlbumItem)
        }
        @androidx.room.TypeConverter
        fun readThingAlbumItemFromJsonArray(json: String?): ThingsItem {
            val listType = object : TypeToken<ThingsItem?>() {}.type
            return Gson().fromJson(json, listType)
        }

        @androidx.room.TypeConverter
        fun convertMyAlbumItemToJsonArray(myAlbumItem: MyAlbumItem): String {
            return Gson().toJson(myAlbumItem)
        }
        @androidx.room.TypeConverter
        fun readMyAlbumItemFromJsonArray(json: String?): MyAlbumItem {
            val listType = object : TypeToken<MyAlbumItem?>() {}.type
            return Gson().fromJson(json,listType)
        }

        @androidx.room.TypeConverter
        fun attrsToJson(converter: Converter): String? {
            return JacksonUtil.getJsonMapper().writeValueAsString(converter)
        }
        @androidx.room.TypeConverter
        fun jsonToAttrs(jsonString: String?): Converter? {
            // A null column gives null without calling the mapper.
            return jsonString?.let{JacksonUtil.getJsonMapper().readValue<Converter>(it)}
        }
    }
}
