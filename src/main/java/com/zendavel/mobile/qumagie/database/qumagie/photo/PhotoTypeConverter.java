package com.zendavel.mobile.qumagie.database.qumagie.photo;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.common.library.datastruct.QCL_Faces;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

/**
 * Room converters of the media tables: the title date as milliseconds (0 for none), the faces and
 * the quality list as JSON text (NULL for none). Each pair reads back what the other writes.
 */
public class PhotoTypeConverter {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public static long converterDate(Date date) {
        return date == null ? 0 : date.getTime();
    }

    @TypeConverter
    public static Date revertDate(long value) {
        return value == 0 ? null : new Date(value);
    }

    @TypeConverter
    public static String faceListToString(ArrayList<QCL_Faces> faces) {
        return faces == null ? null : GSON.toJson(faces);
    }

    @TypeConverter
    public static ArrayList<QCL_Faces> faceStringToList(String value) {
        if (value == null) {
            return null;
        }
        Type type = new TypeToken<ArrayList<QCL_Faces>>() {}.getType();
        return GSON.fromJson(value, type);
    }

    @TypeConverter
    public static String ListToString(String[] list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static String[] jsonToStringArray(String value) {
        return value == null ? null : GSON.fromJson(value, String[].class);
    }
}
