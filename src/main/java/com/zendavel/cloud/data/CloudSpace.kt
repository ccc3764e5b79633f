/*
 * Models a cloud storage space that Jackson builds from JSON, with @JsonProperty mapping the
 * snake_case keys, and that Android passes between components as a Parcelable.
 * CloudSpace.writeToParcel writes its fields in a fixed sequence. Nested objects are handed to the
 * writers of Quota, Source, RetentionPolicy, CloudActor and CloudAccessMember. Each CREATOR reads
 * the values back in exactly that sequence, so adding, removing or reordering a field means
 * changing the writer and the reader together. getReadableRegion turns known region codes into
 * localized strings and returns any other code unchanged.
 */
package com.zendavel.cloud.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.zendavel.qnaptutkcontroller.R
import java.util.Date

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments. qid is
 * the only var, so it is the only field that can be reassigned after construction.
 */
data class CloudSpace(
    var qid: String = "",
    val id: String = "",
    val name: String = "",
    val owner: CloudActor? = null,
    val quota: Quota = Quota(),
    val region: String = "",
    val sources: List<Source> = emptyList(),
    val description: String? = null,
    @JsonProperty("updated_at") val updatedAt: Date? = null,
    @JsonProperty("created_at") val createdAt: Date? = null,
    @JsonProperty("del_obj_policy") val delObjPolicy: String = "",
    @JsonProperty("enable_ver") val enableVer: Boolean = false,
    @JsonProperty("retention_policies") val retentionPolicies: List<RetentionPolicy> = emptyList(),
    @JsonProperty("rotation_policy") val rotationPolicy: String = "",
    @JsonProperty("access_members") val accessMembers: List<CloudAccessMember> = emptyList(),
    @JsonProperty("enable_thumbnail") val enableThumbnail: Boolean = false
) : Parcelable {

    // Falls back to the raw region code when no localized name is known.
    fun getReadableRegion(ctx: Context): String {
        // -1 means no match yet. Android's generated R resource IDs are positive, so the > 0 check
        // below tells a matched region from an unmatched one.
        var resource = -1

        // Matching is exact and case-sensitive. For example, "eu-west-1" picks R.string.eu_west_1,
        // while "EU-WEST-1", "sa-east-1" or "" leave resource at -1, and that raw string is
        // returned.
        when (region) {
            "ap-northeast-1" -> resource = R.string.ap_northeast_1
            "ap-northeast-2" -> resource = R.string.ap_northeast_2
            "ap-southeast-1" -> resource = R.string.ap_southeast_1
            "ap-southeast-2" -> resource = R.string.ap_southeast_2
            "asia_pacific" -> resource = R.string.asia_pacific
            "ca-central-1" -> resource = R.string.ca_central_1
            "eu-central-1" -> resource = R.string.eu_central_1
            "eu-central-2" -> resource = R.string.eu_central_2
            "eu-west-1" -> resource = R.string.eu_west_1
            "eu-west-2" -> resource = R.string.eu_west_2
            "europe" -> resource = R.string.europe
            "north_america" -> resource = R.string.north_america
            "us-central-1" -> resource = R.string.us_central_1
            "us-west-1" -> resource = R.string.us_west_1
        }

        if (resource > 0)
            return ctx.getString(resource)

        return region
    }

    /**
     * When values are not given, the three integer fields default to -1 and keepLatest defaults to
     * true. Nothing here checks that the day counts or keepNum are consistent with each other.
     */
    data class RetentionPolicy(
        val name: String = "",
        val enabled: Boolean = false,
        val prefix: String = "",
        @JsonProperty("expiration_date") val expirationDate: Date? = null,
        @JsonProperty("expiration_days_after_creation") val expirationDaysAfterCreation: Int = -1,
        @JsonProperty("expiration_days_after_modification") val expirationDaysAfterModification: Int = -1,
        @JsonProperty("keep_latest") val keepLatest: Boolean = true,
        @JsonProperty("keep_num") val keepNum: Int = -1
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            // Booleans are stored as 1 or 0 ints, and the reader turns them back with != 0.
            dest.writeInt((if (enabled) 1 else 0))
            dest.writeString(prefix)
            // The nullable Date goes through Java serialization. The reader's `as? Date` turns a
            // stored null back into null rather than throwing.
            dest.writeSerializable(expirationDate)
            dest.writeInt(expirationDaysAfterCreation)
            dest.writeInt(expirationDaysAfterModification)
            dest.writeInt((if (keepLatest) 1 else 0))
            dest.writeInt(keepNum)
        }

        companion object {
            @JvmField
            final val CREATOR: Parcelable.Creator<RetentionPolicy> =
                object : Parcelable.Creator<RetentionPolicy> {
                    // Reads follow the same sequence as writeToParcel above. The !! on name and
                    // prefix holds for parcels written by this class, because those strings are
                    // never null. A parcel with a null in either slot would throw
                    // NullPointerException.
                    override fun createFromParcel(source: Parcel): RetentionPolicy =
                        RetentionPolicy(
                            name = source.readString()!!,
                            enabled = source.readInt() != 0,
                            prefix = source.readString()!!,
                            expirationDate = source.readSerializable() as? Date,
                            expirationDaysAfterCreation = source.readInt(),
                            expirationDaysAfterModification = source.readInt(),
                            keepLatest = source.readInt() != 0,
                            keepNum = source.readInt()
                        )

                    override fun newArray(size: Int) = arrayOfNulls<RetentionPolicy>(size)
                }
        }
    }

    /**
     * Written as two longs, total first and then used, and read back in the same order.
     */
    data class Quota(val total: Long = 0, val used: Long = 0) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(total)
            dest.writeLong(used)
        }

        companion object {
            @JvmField
            final val CREATOR: Parcelable.Creator<Quota> =
                object : Parcelable.Creator<Quota> {
                    override fun createFromParcel(source: Parcel): Quota =
                        Quota(
                            total = source.readLong(),
                            used = source.readLong()
                        )

                    override fun newArray(size: Int) = arrayOfNulls<Quota>(size)
                }
        }
    }

    data class Source(
        val type: Type = Type.Free,
        val data: String = "",
        val quota: Long = 0,
        val status: Status = Status.Ok,
        @JsonProperty("valid_until") val validUntil: Date? = null,
        @JsonProperty("expires_at") val expiresAt: Date? = null,
        @JsonProperty("grace_period_status") val gracePeriodStatus: GracePeriodStatus = GracePeriodStatus.Valid
    ) : Parcelable {

        enum class Type(@get:JsonValue val value: String) {
            @JsonEnumDefaultValue Free("free"),
            License("license")
        }

        enum class Status(@get:JsonValue val value: String) {
            @JsonEnumDefaultValue Ok("ok"),
            Invalid("invalid"),
        }

        enum class GracePeriodStatus(@get:JsonValue val value: String) {
            @JsonEnumDefaultValue Valid("valid"),
            Grace("grace"),
            GraceExpired("grace_expired");

            /**
             * Ranks the states in declaration order: Valid is 0, Grace is 1, GraceExpired is 2.
             * Callers can compare severity numerically, so a higher level is further past
             * validity.
             */
            fun level(): Int {
                return when (this) {
                    Valid -> 0
                    Grace -> 1
                    GraceExpired -> 2
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parcel stores the constant's Kotlin name, such as "Free", not its JSON value
            // "free". createFromParcel relies on this because valueOf("free") would throw
            // IllegalArgumentException.
            dest.writeString(type.name)
            dest.writeString(data)
            dest.writeLong(quota)
            dest.writeString(status.name)
            dest.writeSerializable(validUntil)
            dest.writeSerializable(expiresAt)
            dest.writeString(gracePeriodStatus.name)
        }

        companion object {
            @JvmField
            final val CREATOR: Parcelable.Creator<Source> =
                object : Parcelable.Creator<Source> {
                    // The enums are rebuilt with valueOf on the stored names, so a name missing
                    // from the enum fails the whole read with IllegalArgumentException.
                    override fun createFromParcel(source: Parcel): Source =
                        Source(
                            type = Type.valueOf(source.readString()!!),
                            data = source.readString()!!,
                            quota = source.readLong(),
                            status = Status.valueOf(source.readString()!!),
                            validUntil = source.readSerializable() as? Date,
                            expiresAt = source.readSerializable() as? Date,
                            gracePeriodStatus = GracePeriodStatus.valueOf(source.readString()!!)
                        )

                    override fun newArray(size: Int) = arrayOfNulls<Source>(size)
                }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This sequence is the parcel layout that CREATOR.createFromParcel below reads back, and
        // both must change together.
        dest.writeString(qid)
        dest.writeString(id)
        dest.writeString(name)

        // A 0 or 1 presence flag comes first, so the reader knows whether an owner record follows.
        // With 0, no owner bytes are written.
        if (owner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            owner.writeToParcel(dest, flags)
        }

        // quota is never null, so it is written directly with no presence flag.
        quota.writeToParcel(dest, flags)
        dest.writeString(region)
        // Each list is stored as its size followed by each element. For example, two sources write
        // 2 and then two Source records, and the reader's List(2) { ... } consumes exactly those
        // two.
        dest.writeInt(sources.size)
        for (item in sources) item.writeToParcel(dest, flags)
        // description is nullable. writeString accepts null, and the reader keeps it nullable
        // without !!.
        dest.writeString(description)
        dest.writeSerializable(updatedAt)
        dest.writeSerializable(createdAt)
        dest.writeString(delObjPolicy)
        dest.writeInt((if (enableVer) 1 else 0))
        dest.writeInt(retentionPolicies.size)
        for (item in retentionPolicies) item.writeToParcel(dest, flags)
        dest.writeString(rotationPolicy)
        dest.writeInt(accessMembers.size)
        for (item in accessMembers) item.writeToParcel(dest, flags)
        // enableThumbnail is the last value written, so any new field placed after it must also be
        // read after enableThumbnail in createFromParcel.
        dest.writeInt((if (enableThumbnail) 1 else 0))
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<CloudSpace> =
            object : Parcelable.Creator<CloudSpace> {
                override fun createFromParcel(source: Parcel): CloudSpace =
                    CloudSpace(
                        qid = source.readString()!!,
                        id = source.readString()!!,
                        name = source.readString()!!,
                        owner = if (source.readInt() == 0) null else CloudActor.CREATOR.createFromParcel(
                            source
                        ),
                        quota = Quota.CREATOR.createFromParcel(source),
                        region = source.readString()!!,
                        sources = List(source.readInt()) { Source.CREATOR.createFromParcel(source) },
                        description = source.readString(),
                        updatedAt = source.readSerializable() as? Date,
                        createdAt = source.readSerializable() as? Date,
                        delObjPolicy = source.readString()!!,
                        enableVer = source.readInt() != 0,
                        retentionPolicies = List(source.readInt()) { RetentionPolicy.CREATOR.createFromParcel(source) },
                        rotationPolicy = source.readString()!!,
                        accessMembers = List(source.readInt()) { CloudAccessMember.CREATOR.createFromParcel(source) },
                        enableThumbnail = source.readInt() != 0
                    )

                // newArray only allocates a null-filled array of the requested size for the
                // Parcelable framework to fill.
                override fun newArray(size: Int) = arrayOfNulls<CloudSpace>(size)
            }
    }
}
