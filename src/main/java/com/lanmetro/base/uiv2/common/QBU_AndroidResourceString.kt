/*
 * Keeps text as an ordered list of pieces, either literal CharSequences or string resource ids
 * with arguments. It only produces the final text when toString(ctx) is called, so resource
 * lookups use whatever Context is passed at display time. A Builder collects StringWrapper pieces
 * in order, and each create helper runs a single append through it. Int arguments are sorted into
 * string, dimen or plain-number wrappers when appended, but resources are resolved only at render.
 * The object parcels as a count followed by each piece written with writeParcelable, and every
 * CREATOR reads back in exactly that order.
 */
package com.lanmetro.base.uiv2.common

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.annotation.DimenRes
import androidx.annotation.NonNull
import androidx.annotation.Size
import androidx.annotation.StringRes
import java.util.Locale

/**
 * 為了在model中定義可以延遲渲染文字，所以建立此類別，在需要顯示文字時依於當前Locale來顯示文字，而此類別是用StringWrapper進行渲染的
 * */
class QBU_AndroidResourceString(val contents: List<StringWrapper>) :
    Parcelable {
    /**
     * Renders each piece with the same Context and joins them in list order; an empty contents
     * list yields an empty builder. The SpannableStringBuilder keeps spans carried by
     * CommonCharSequence pieces, while resource pieces arrive as plain text.
     */
    fun toString(ctx: Context): CharSequence {
        val sb = SpannableStringBuilder()
        contents.forEach { sb.append(it.toString(ctx)) }
        return sb
    }

    /**
     * Shared render contract that StringWrapper implements, so every piece offers toString(ctx)
     * alongside Parcelable.
     */
    private interface AndroidToString {
        fun toString(ctx: Context): CharSequence
    }

    /**
     * Sealed, so render and parcel code only meet CommonCharSequence and AndRString; each subclass
     * parcels itself and is found again through the class name that writeParcelable stores.
     */
    sealed class StringWrapper : Parcelable, AndroidToString {
        data class CommonCharSequence(
            val text: CharSequence,
        ) : StringWrapper() {
            /**
             * Returned unchanged whatever the Context, so literal pieces do not follow locale
             * changes.
             */
            override fun toString(ctx: Context): CharSequence = text

            /**
             * Zero means the parcel holds no file descriptors.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // TextUtils parcels the characters together with the spans it knows how to
                // flatten, and CHAR_SEQUENCE_CREATOR below is its matching reader.
                TextUtils.writeToParcel(
                    text,/* 用來寫出的CharSequence。 */
                    dest,/* 本包裹要寄進去(寫出)的Parcel。 */
                    flags/* 其他一些標記。這可以是0或 Parcelable#PARCELABLE_WRITE_RETURN_VALUE  */
                )
            }

            companion object {
                /**
                 * JvmField makes CREATOR a real static field on the class, which is where Android
                 * looks for it by reflection when unparcelling; without it reading this piece back
                 * fails.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<CommonCharSequence> =
                    object : Parcelable.Creator<CommonCharSequence> {
                        override fun createFromParcel(source: Parcel): CommonCharSequence {
                            return CommonCharSequence(
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                            )
                        }

                        override fun newArray(size: Int): Array<CommonCharSequence?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

        }

        /**
         * A string resource id whose optional arguments are kept as wrappers and only turned into
         * format values inside toString.
         */
        data class AndRString(
            @StringRes val resId: Int,
            val args: List<ArgWrapper> = emptyList(),
        ) : StringWrapper() {
            /**
             * Each argument writes only its single value; its kind comes from the class name that
             * writeParcelable stores ahead of it, which is how ResString and ResDim stay apart
             * although both write one int.
             */
            sealed class ArgWrapper : Parcelable {

                /**
                 * Holds a string resource id; toString replaces it with the text looked up in the
                 * render Context.
                 */
                data class ResString(@StringRes val resId: Int) : ArgWrapper() {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<ResString> =
                            object : Parcelable.Creator<ResString> {
                                override fun createFromParcel(source: Parcel): ResString {
                                    return ResString(source.readInt())
                                }

                                override fun newArray(size: Int): Array<ResString?> {
                                    return arrayOfNulls(size)
                                }
                            }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeInt(resId)
                    }

                }

                /**
                 * Holds a dimension resource id; toString replaces it with the Float from
                 * getDimension.
                 */
                data class ResDim(@DimenRes val resId: Int) : ArgWrapper() {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<ResDim> =
                            object : Parcelable.Creator<ResDim> {
                                override fun createFromParcel(source: Parcel): ResDim {
                                    return ResDim(source.readInt())
                                }

                                override fun newArray(size: Int): Array<ResDim?> {
                                    return arrayOfNulls(size)
                                }
                            }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeInt(resId)
                    }

                }

                /**
                 * A number passed to the format as is; Builder creates this only for an Int whose
                 * resource type is unknown or is neither string nor dimen.
                 */
                data class PrimitiveInt(val data: Int) : ArgWrapper() {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<PrimitiveInt> =
                            object : Parcelable.Creator<PrimitiveInt> {
                                override fun createFromParcel(source: Parcel): PrimitiveInt {
                                    return PrimitiveInt(source.readInt())
                                }

                                override fun newArray(size: Int): Array<PrimitiveInt?> {
                                    return arrayOfNulls(size)
                                }
                            }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeInt(data)
                    }

                }

                /**
                 * Passed boxed to the format, so the matching specifier in the resource must
                 * accept a floating value such as %f or %s; %d makes formatting throw. The same
                 * holds for PrimitiveDouble.
                 */
                data class PrimitiveFloat(val data: Float) : ArgWrapper() {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<PrimitiveFloat> =
                            object : Parcelable.Creator<PrimitiveFloat> {
                                override fun createFromParcel(source: Parcel): PrimitiveFloat {
                                    return PrimitiveFloat(source.readFloat())
                                }

                                override fun newArray(size: Int): Array<PrimitiveFloat?> {
                                    return arrayOfNulls(size)
                                }
                            }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeFloat(data)
                    }

                }

                data class PrimitiveDouble(val data: Double) : ArgWrapper() {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<PrimitiveDouble> =
                            object : Parcelable.Creator<PrimitiveDouble> {
                                override fun createFromParcel(source: Parcel): PrimitiveDouble {
                                    return PrimitiveDouble(source.readDouble())
                                }

                                override fun newArray(size: Int): Array<PrimitiveDouble?> {
                                    return arrayOfNulls(size)
                                }
                            }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeDouble(data)
                    }

                }

                /**
                 * Passed to the format unchanged; since getString returns a String, any spans on
                 * it are dropped.
                 */
                data class PrimitiveCharSequence(val data: CharSequence) : ArgWrapper() {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<PrimitiveCharSequence> =
                            object : Parcelable.Creator<PrimitiveCharSequence> {
                                override fun createFromParcel(source: Parcel): PrimitiveCharSequence {
                                    return PrimitiveCharSequence(
                                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                                    )
                                }

                                override fun newArray(size: Int): Array<PrimitiveCharSequence?> {
                                    return arrayOfNulls(size)
                                }
                            }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        TextUtils.writeToParcel(data, dest, flags)
                    }

                }

            }

            /**
             * With arguments, each wrapper is mapped to a format value and passed to
             * ctx.getString, which formats with the Context's current configuration. Example: args
             * ResString(a) and PrimitiveInt(3) against "%1$s x%2$d" render as the text of a
             * followed by " x3".
             */
            override fun toString(ctx: Context): CharSequence {
                return StringBuilder().apply {
                    if (args.isNotEmpty()) {
                        append(ctx.getString(resId, *args.map {
                            // A ResDim value is scaled by display metrics, so 16dp on a density of
                            // 2.0 gives 32.0; that slot in the resource needs %f or %s.
                            when (it) {
                                is ArgWrapper.PrimitiveCharSequence -> it.data
                                is ArgWrapper.PrimitiveDouble -> it.data
                                is ArgWrapper.PrimitiveFloat -> it.data
                                is ArgWrapper.PrimitiveInt -> it.data
                                is ArgWrapper.ResDim -> ctx.resources.getDimension(it.resId)
                                is ArgWrapper.ResString -> ctx.resources.getString(it.resId)
                            }
                        }.toTypedArray()))
                    } else {
                        // Without arguments getString returns the resource text unformatted, so a
                        // literal % stays as written instead of being read as a specifier.
                        append(ctx.getString(resId))
                    }
                }
            }

            override fun describeContents(): Int = 0
            /**
             * Layout is resId, then the argument count, then each argument through
             * writeParcelable; the CREATOR below reads the same three things in the same order, so
             * a change to one side must be made on both.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(resId)
                dest.writeInt(args.size)
                args.forEach {
                    dest.writeParcelable(it, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AndRString> =
                    object : Parcelable.Creator<AndRString> {
                        override fun createFromParcel(source: Parcel): AndRString {
                            val resId = source.readInt()
                            val args =
                                mutableListOf<ArgWrapper>().apply {
                                    val count = source.readInt()
                                    repeat(count) {
                                        // This class's loader is needed to find the ArgWrapper
                                        // subclass named in the parcel; the !! throws if a null
                                        // entry was read.
                                        add(source.readParcelable(AndRString::class.java.classLoader)!!)
                                    }
                                }
                            return AndRString(resId, args)
                        }

                        override fun newArray(size: Int): Array<AndRString?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * A single resource piece with no arguments, rendered through the unformatted branch.
         */
        fun create(@StringRes resId: Int): QBU_AndroidResourceString {
            return createBuilder().append(resId).build()
        }

        /**
         * Wraps literal text that renders the same in any locale.
         */
        fun create(text: CharSequence): QBU_AndroidResourceString {
            return createBuilder().append(text).build()
        }

        fun create(
            @StringRes resId: Int,
            @Size(min = 1) vararg args: Int,
        ): QBU_AndroidResourceString {
            // Passes a null Context, so every Int argument is stored as a ResString and is looked
            // up with getString at render time rather than printed as a number.
            return createBuilder().append(null, resId, args = *args.toTypedArray()).build()
        }


        /**
         * 建立QBU_AndroidResourceString，用來切換各多國語言，傳入值與getString(Int,vararg Any)相同
         * */
        fun create(
            @NonNull ctx: Context,
            @StringRes resId: Int,
            @Size(min = 1) vararg args: Any,
        ): QBU_AndroidResourceString {
            // Here the Context lets Builder check each Int's resource type, so string and dimen
            // ids become resource wrappers and other ints stay numbers; arguments other than
            // CharSequence, Int, Double or Float throw while appending.
            return createBuilder().append(ctx, resId, args = *args).build()
        }

        /**
         * Each call returns a new Builder with an empty list.
         */
        fun createBuilder(): Builder {
            return Builder()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<QBU_AndroidResourceString> =
            object : Parcelable.Creator<QBU_AndroidResourceString> {
                // Mirrors writeToParcel at the end of the class: the count is read first, then
                // that many pieces, each located through this class's loader; !! throws on a null
                // entry.
                override fun createFromParcel(source: Parcel): QBU_AndroidResourceString {
                    val contents =
                        mutableListOf<StringWrapper>().apply {
                            val count = source.readInt()
                            repeat(count) {
                                add(source.readParcelable(QBU_AndroidResourceString::class.java.classLoader)!!)
                            }
                        }
                    return QBU_AndroidResourceString(contents)
                }

                override fun newArray(size: Int): Array<QBU_AndroidResourceString?> {
                    return arrayOfNulls(size)
                }
            }

        class Builder {
            /**
             * Pieces in append order; build passes this same list rather than a copy, so appending
             * after build also changes the instance already built.
             */
            private val strings = mutableListOf<StringWrapper>()

            fun append(charSequence: CharSequence): Builder {
                strings.add(StringWrapper.CommonCharSequence(charSequence))
                return this
            }

            fun append(@StringRes resId: Int): Builder {
                strings.add(StringWrapper.AndRString(resId = resId))
                return this
            }

            /**
             * Turns every argument into an ArgWrapper now, so an unsupported type throws here
             * rather than at display time; ctx may be null.
             */
            fun append(
                ctx: Context?,
                @StringRes resId: Int,
                @Size(min = 1) vararg args: Any,
            ): Builder {
                strings.add(
                    StringWrapper.AndRString(
                        resId = resId,
                        args = if (args.isEmpty()) {
                            emptyList()
                        } else {
                            args.map {
                                when (it) {
                                    is CharSequence -> StringWrapper.AndRString.ArgWrapper.PrimitiveCharSequence(
                                        it
                                    )

                                    is Int -> {
                                        // Without a context every Int is taken as a string resource;
                                        // an id that can't be resolved is kept as a plain number
                                        when (val type = try {
                                            // The type name is lowercased with Locale.ROOT so the
                                            // match does not depend on the device locale; a color
                                            // id, for example, falls to PrimitiveInt and is
                                            // formatted as its raw number.
                                            ctx?.resources?.getResourceTypeName(it) ?: "string"
                                        } catch (e: Exception) {
                                            ""
                                        }.lowercase(Locale.ROOT)) {
                                            "string" -> StringWrapper.AndRString.ArgWrapper.ResString(it)
                                            "dimen" -> StringWrapper.AndRString.ArgWrapper.ResDim(it)
                                            else -> StringWrapper.AndRString.ArgWrapper.PrimitiveInt(it)
                                        }
                                    }

                                    is Double -> StringWrapper.AndRString.ArgWrapper.PrimitiveDouble(it)
                                    is Float -> StringWrapper.AndRString.ArgWrapper.PrimitiveFloat(it)

                                    else -> throw RuntimeException("${it::class} not supported!")
                                }
                            }
                        }
                    )
                )
                return this
            }

            fun build(): QBU_AndroidResourceString {
                return QBU_AndroidResourceString(strings)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The count goes first because CREATOR needs it to know how many readParcelable calls to make.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contents.size)
        contents.forEach { dest.writeParcelable(it, flags) }
    }
}
