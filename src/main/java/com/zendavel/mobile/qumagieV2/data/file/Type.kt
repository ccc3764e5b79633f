package com.zendavel.mobile.qumagieV2.data.file

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.zendavel.mobile.qumagie.R

/**
 * What a file item is. Every kind is a single instance: a leaf is an object, and a kind that has
 * sub-kinds (Folder, ShareRoot, File, ...) is an open class whose companion stands for the plain
 * kind, so `Type.Folder` is a value while `is Type.Folder` also matches every kind of folder.
 * A type is stored (Parcel, JSON) by its key, the nested name such as "Folder.ShareRoot".
 */
sealed class Type : Parcelable {

    /** The drawable shown for an item of this kind when it has no thumbnail. */
    open val defaultIconRes: Int
        get() = R.drawable.icon_photo_default

    @get:JsonValue
    open val key: String
        get() = javaClass.name.removePrefix(Type::class.java.name + "$")
            .removeSuffix("\$Companion").replace('$', '.')

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }

    override fun toString(): String = key

    open class Folder : Type() {
        override val defaultIconRes: Int
            get() = R.drawable.icon_file_type_folder

        open class ShareRoot : Folder() {
            open class QsyncRoot : ShareRoot() {
                object TeamFolderRoot : QsyncRoot()
                companion object : QsyncRoot()
            }

            object RemoteCloud : ShareRoot() {
                override val defaultIconRes: Int
                    get() = R.drawable.icon_file_type_remote
            }

            object RemoteDevice : ShareRoot() {
                override val defaultIconRes: Int
                    get() = R.drawable.icon_file_type_remote
            }

            object RemoteCache : ShareRoot()
            object Encrypt : ShareRoot()
            object MTP : ShareRoot()
            object ODD : ShareRoot()
            object ISO : ShareRoot()
            object External : ShareRoot()
            object EncryptLock : ShareRoot()
            companion object : ShareRoot()
        }

        object RecycleBin : Folder()
        /** An encrypted hybrid-mount cache folder of [owner]; a locked one can't be opened. */
        class HybridMountEncryptFolder(val owner: String = "", val isLock: Boolean = false) : Folder() {
            override val key: String
                get() = super.key + "|" + isLock + "|" + owner
        }

        companion object : Folder()
    }

    open class File : Type() {
        object Image : File() {
            override val defaultIconRes: Int
                get() = R.drawable.ic_icon_file_type_photo
        }

        object Video : File() {
            override val defaultIconRes: Int
                get() = R.drawable.ic_icon_file_type_video
        }

        object SubTitle : File() {
            override val defaultIconRes: Int
                get() = R.drawable.ico_file_subtitle
        }

        object Encrypt : File() {
            override val defaultIconRes: Int
                get() = R.drawable.icon_encrypt
        }

        object Audio : File()
        object Archive : File()
        object Text : File()
        object Html : File()
        object ISO : File()
        object Hidden : File()
        object Unknown : File()

        open class Document : File() {
            object Word : Document()
            object Excel : Document()
            object PPT : Document()
            object PDF : Document()
            object Numbers : Document()
            companion object : Document()
        }

        companion object : File()
    }

    object Unknown : Type()

    companion object {
        /** Back from a key; a key no kind has any more reads back as Unknown. */
        @JvmStatic
        @JsonCreator
        fun fromKey(key: String?): Type {
            if (key.isNullOrEmpty()) return Unknown
            if (key.startsWith("Folder.HybridMountEncryptFolder|")) {
                val parts = key.split('|', limit = 3)
                return Folder.HybridMountEncryptFolder(parts.getOrElse(2) { "" }, parts[1].toBoolean())
            }
            return try {
                val cls = Class.forName(Type::class.java.name + "$" + key.replace('.', '$'))
                val holder = runCatching { cls.getField("INSTANCE") }.getOrNull()
                    ?: cls.getField("Companion")
                holder.get(null) as? Type ?: Unknown
            } catch (e: ReflectiveOperationException) {
                Unknown
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Type> = object : Parcelable.Creator<Type> {
            override fun createFromParcel(source: Parcel): Type = fromKey(source.readString())
            override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
        }
    }
}
