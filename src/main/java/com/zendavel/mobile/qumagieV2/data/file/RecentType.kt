/*
 * Kinds of recent file activity, stored by Room as enum names.
 */
package com.zendavel.mobile.qumagieV2.data.file

import android.os.Parcelable
import androidx.room.TypeConverter
import kotlinx.parcelize.Parcelize

@Parcelize
enum class RecentType : Parcelable {
    Opened, Deleted,
    Uploaded,
    ;

    class Converter {
        @TypeConverter
        fun toJson(type: RecentType) = type.name

        @TypeConverter
        fun toEnum(typeString: String) = valueOf(typeString)
    }
}
