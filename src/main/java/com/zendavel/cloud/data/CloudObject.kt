/*
 * Describes one stored cloud item (a file, folder or vault) with its times, actors, content
 * download or upload details, versions, WORM retention settings, metadata and sharing records, and
 * carries it both as JSON and as an Android Parcel. JSON goes through the shared Jackson mapper in
 * the companion, using the snake_case keys from the @JsonProperty annotations and each enum's
 * lowercase value. The Parcel form is written field by field in writeToParcel and read back in the
 * same order by each nested Creator. Null nested objects are marked by a 0/1 int flag and lists by
 * a leading count, so any change to one side must be mirrored on the other.
 */
package com.zendavel.cloud.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.readValue
import com.lanmetro.common.library.util.QCL_JacksonUtil
import java.util.Date

/**
 * NON_NULL leaves null properties out of the JSON that toJsonString writes, so an object with no
 * owner produces no "owner" key at all; JsonTypeInfo.Id.NONE means no type id is written or
 * expected.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
data class  CloudObject(
    var qid:String="",
    var spaceId:String="",
    val id:String="",
    @JsonProperty("parent_id")
    val parentId:String="",
    val name:String="",
    val kind:Kind= Kind.File,
    val status: Status=Status.Alive,
    val size:Long=0,
    @JsonProperty("client_modified_time")
    val modifiedTime: Date?=null,
    @JsonProperty("created_at")
    val createdAt: Date?=null,
    @JsonProperty("updated_at")
    val updatedAt: Date?=null,
    @JsonProperty("delete_at")
    val deleteAt: Date?=null,
    @JsonProperty("expires_at")
    val expireAt: Date?=null,
    @JsonProperty("recycled_at")
    val recycleAt: Date?=null,
    @JsonProperty("lock_cnt")
    val isLocked:Boolean=false,
    @JsonProperty("encrypted")
    val isEncrypted:Boolean=false,
    @JsonProperty("encrypted_file_key")
    val encryptedFileKey:Boolean=false,
    val etag:String="",
    @JsonProperty("space_region")
    val spaceRegion:String="",
    val owner: CloudActor?=null,
    val creator: CloudActor?=null,
    val updater: CloudActor?=null,
    @JsonProperty("recycled_by")
    val recycler: CloudActor?=null,
    @JsonProperty("content_info")
    val contentInfo: ContentInfo?=null,
    @JsonProperty("vers")
    val versionList:List<ObjVer> = listOf(),
    @JsonProperty("who_can_access")
    val whoCanAccess:List<String> = listOf(),

    @JsonProperty("worm_enabled")
    val isWormEnabled:Boolean=false,
    @JsonProperty("worm_protected")
    val isWormProtected:Boolean=false,
    @JsonProperty("worm_retention_unit")
    val wormRetentionUnit:DateUnit=DateUnit.Year,
    @JsonProperty("worm_retention_val")
    val wormRetentionVal:Int=0,
    @JsonProperty("metadata")
    val metadata:List<Metadata> = listOf(),
    @JsonProperty("mime_type")
    val mimeType:String="",
    @JsonProperty("my_permission")
    val myPermission: CloudAccessMember?=null,
    @JsonProperty("obj_sharings")
    val objSharingList:List<ObjSharing> = listOf()

): Parcelable {



    // Declared in the class body, not the primary constructor, so the generated equals, hashCode,
    // copy and toString ignore it; writeToParcel does not write it, so an object rebuilt from a
    // Parcel starts with an empty map.
    val extra = HashMap<String,Any?>()

    // JSON uses the lowercase value through @JsonValue, while the Parcel code stores the constant
    // name; File is used for unrecognised JSON strings only when the mapper enables Jackson's
    // unknown-enum-as-default feature.
    enum class Kind(@get:JsonValue val value:String){
        @JsonEnumDefaultValue
        File("file"),
        Folder("folder"),
        Vault("vault")
    }
    // Same pattern as Kind: JSON carries the lowercase value, the Parcel carries the constant
    // name, and Alive is the marked default for unknown JSON strings.
    enum class Status(@get:JsonValue val value:String){
        @JsonEnumDefaultValue
        Alive("alive"),
        Init("init"),
        Uploading("uploading"),
        Recycled("recycled")
    }
    // Describes how to reach an item's content: an HTTP method, headers, URL and ttl, plus
    // optional multipart upload details; Parcel fields are written in declaration order, with the
    // header map flattened.
    data class ContentInfo(
        val method:String = "GET",
        val header:Map<String,List<String>> = mapOf(),
        val url:String="",
        val ttl:Int=0,
        @JsonProperty("multipart_info")
        val multipartInfo: MultipartInfo?=null
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes method, then the header map, then url, ttl and a flagged MultipartInfo, and
         * Creator.createFromParcel must read these in exactly the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(method)
            // The entry count comes first so the reader knows how many key/list pairs follow; a
            // map {"Accept":["a","b"]} becomes the int 1, the string "Accept", then a two-element
            // string list.
            dest.writeInt(header.size)
            header.forEach { (key, values) ->
                dest.writeString(key)
                dest.writeStringList(values)
            }

            dest.writeString(url)
            dest.writeInt(ttl)
            // A 0 flag stands for null and 1 means a MultipartInfo follows directly in the Parcel,
            // read back by MultipartInfo.CREATOR.
            if(multipartInfo == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                multipartInfo.writeToParcel(dest, flags)
            }
        }

        /**
         * Rebuilds a ContentInfo by reading the Parcel in the order writeToParcel wrote it;
         * reading out of order would shift every later value.
         */
        class Creator : Parcelable.Creator<ContentInfo> {
            override fun createFromParcel(parcel: Parcel): ContentInfo {

                val method = parcel.readString()!!
                val size = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written, and the count
                // only sets its initial capacity.
                val header = LinkedHashMap<String,List<String>>(size)
                for(i in 0 until size){
                    // The list comes back through createStringArrayList, which pairs with
                    // writeStringList; the !! holds because header values are non-null lists when
                    // written.
                    header.put(parcel.readString()!!,parcel.createStringArrayList()!!)
                }
                val url = parcel.readString()!!
                val ttl = parcel.readInt()
                // Any nonzero flag is taken to mean a MultipartInfo follows, which matches the 1
                // written for a present value.
                val hasMultipartInfo = parcel.readInt()
                val info = if(hasMultipartInfo == 0) {
                    null
                }else{
                    MultipartInfo.CREATOR.createFromParcel(parcel)
                }
                return ContentInfo(
                    method,
                    header,
                    url,
                    ttl,
                    info
                )
            }

            override fun newArray(size: Int): Array<ContentInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentInfo> = Creator()
        }
    }

    // Holds multipart upload details: the part URLs, when they expire, the part size and the
    // upload id.
    data class MultipartInfo(
        val urls:List<String>?=null,
        @JsonProperty("expire_time")
        val expireTime: Date?=null,
        @JsonProperty("part_size")
        val partSize:Long=0,
        @JsonProperty("upload_id")
        val uploadId:String=""
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeStringList on a null list writes a -1 length, and createStringArrayList then
            // returns null, so a missing urls list comes back as null.
            dest.writeStringList(urls)
            // Date is Serializable, so it goes through writeSerializable; a null date is written
            // as null and readSerializable returns null for it.
            dest.writeSerializable(expireTime)
            dest.writeLong(partSize)
            dest.writeString(uploadId)
        }

        class Creator : Parcelable.Creator<MultipartInfo> {
            /**
             * Arguments are read in the same order writeToParcel writes them: urls, expireTime,
             * partSize, then uploadId.
             */
            override fun createFromParcel(parcel: Parcel): MultipartInfo {
                return MultipartInfo(
                    parcel.createStringArrayList()
                    ,parcel.readSerializable() as Date?
                    ,parcel.readLong()
                    ,parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MultipartInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MultipartInfo> = Creator()
        }
    }

    // A single key/value metadata pair, written to the Parcel as two strings.
    data class Metadata(
        val key:String="",
        val value:String=""
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(value)
        }

        class Creator : Parcelable.Creator<Metadata> {
            /**
             * Both strings are asserted non-null with !!, which matches writeToParcel always
             * writing the non-null key and value.
             */
            override fun createFromParcel(parcel: Parcel): Metadata {
                return Metadata(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Metadata?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Metadata> = Creator()
        }
    }
    // Unit for wormRetentionVal; JSON uses the lowercase value and the Parcel uses the constant
    // name, as with Kind.
    enum class DateUnit(@get:JsonValue val value:String){
        @JsonEnumDefaultValue
        Year("year"),
        Month("month"),
        Day("day")
    }

    // True only for Kind.Folder, so a Vault returns false here.
    fun isFolder():Boolean = kind == Kind.Folder

    // One stored version of the item, with its size, editor, etag, times and WORM flag.
    data class ObjVer(
        val id:String="",
        val size: Long = 0,
        val editor: CloudActor?=null,
        val etag:String="",
        @JsonProperty("created_at")
        val createdAt: Date?=null,
        @JsonProperty("client_modified_time")
        val clientModifiedTime: Date?=null,
        @JsonProperty("worm_protected")
        val wormProtected: Boolean = false
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeLong(size)
            // The editor is nullable, so a 0/1 flag comes before the CloudActor's own fields, and
            // the Creator checks this flag before calling CloudActor.CREATOR.
            if(editor == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                editor.writeToParcel(dest,flags)
            }
            dest.writeString(etag)
            dest.writeSerializable(createdAt)
            dest.writeSerializable(clientModifiedTime)
            // A Boolean is stored as the int 1 or 0, and the reader treats any nonzero int as
            // true.
            dest.writeInt(if(wormProtected) 1 else 0)
        }

        class Creator : Parcelable.Creator<ObjVer> {
            override fun createFromParcel(parcel: Parcel): ObjVer {
                // Read order mirrors writeToParcel: id, size, flagged editor, etag, the two dates,
                // then the worm flag.
                return ObjVer(
                    parcel.readString()!!,
                    parcel.readLong(),
                    if(parcel.readInt()==0) null else CloudActor.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ObjVer?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ObjVer> = Creator()
        }
    }

    // A sharing record for this item, holding an optional CloudAccessMember that is flagged in the
    // Parcel like other nullable children.
    data class ObjSharing(
        val id:String="",
        @JsonProperty("obj_id")
        val objId:String="",
        @JsonProperty("shared_status")
        val sharedStatus:String="",
        @JsonProperty("access_member")
        val accessMember: CloudAccessMember?=null
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(objId)
            dest.writeString(sharedStatus)
            // 0 marks a null member; 1 is followed by the member's own parcel data, read back by
            // CloudAccessMember.CREATOR.
            if(accessMember == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                accessMember.writeToParcel(dest, flags)
            }
        }

        class Creator : Parcelable.Creator<ObjSharing> {
            override fun createFromParcel(parcel: Parcel): ObjSharing {
                // The three strings are read first and asserted non-null, then the flag decides
                // whether a CloudAccessMember is read.
                return ObjSharing(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if(parcel.readInt()==0) null else CloudAccessMember.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ObjSharing?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ObjSharing> = Creator()
        }
    }


    // Returning 0 declares that the parcel data holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the format: createFromParcel in Creator reads the same sequence, and
    // each nested writeToParcel continues in the same Parcel, so any field added here must be
    // added in the same place on both sides.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qid)
        dest.writeString(spaceId)
        dest.writeString(id)
        dest.writeString(parentId)
        dest.writeString(name)
        // Enums go in by constant name, such as "Folder" and not "folder", because the reader
        // restores them with valueOf.
        dest.writeString(kind.name)
        dest.writeString(status.name)
        dest.writeLong(size)
        dest.writeSerializable(modifiedTime)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeSerializable(deleteAt)
        dest.writeSerializable(expireAt)
        dest.writeSerializable(recycleAt)
        dest.writeInt(if(isLocked) 1 else 0)
        dest.writeInt(if(isEncrypted) 1 else 0)
        dest.writeInt(if(encryptedFileKey) 1 else 0)
        dest.writeString(etag)
        dest.writeString(spaceRegion)

        // Each nullable CloudActor gets a 0/1 presence flag, in the fixed order owner, creator,
        // updater, recycler, that the reader follows.
        if(owner==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            owner.writeToParcel(dest, flags)
        }

        if(creator==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }

        if(updater==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            updater.writeToParcel(dest, flags)
        }

        if(recycler==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            recycler.writeToParcel(dest, flags)
        }

        if(contentInfo == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            contentInfo.writeToParcel(dest, flags)
        }

        // Lists are written as a count followed by each element's own parcel data; an empty list
        // writes only the count 0.
        dest.writeInt(versionList.size)
        versionList.forEach {
            it.writeToParcel(dest, flags)
        }

        // Strings in whoCanAccess go out as a string list and come back through
        // createStringArrayList.
        dest.writeStringList(whoCanAccess)
        dest.writeInt(if(isWormEnabled) 1 else 0)
        dest.writeInt(if(isWormProtected) 1 else 0)
        // The unit is stored by constant name, for example "Month", and read back with
        // DateUnit.valueOf.
        dest.writeString(wormRetentionUnit.name)
        dest.writeInt(wormRetentionVal)
        dest.writeInt(metadata.size)
        metadata.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeString(mimeType)

        if(myPermission==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            myPermission.writeToParcel(dest, flags)
        }

        dest.writeInt(objSharingList.size)
        objSharingList.forEach {
            it.writeToParcel(dest,flags)
        }


    }

    // Reads fields in exactly the order writeToParcel writes them, then builds the object with
    // named arguments; extra is not restored.
    class Creator : Parcelable.Creator<CloudObject> {
        override fun createFromParcel(parcel: Parcel): CloudObject {
            val qid = parcel.readString()!!
            val spaceId = parcel.readString()!!
            val id = parcel.readString()!!
            val parentId = parcel.readString()!!
            val name = parcel.readString()!!
            // valueOf needs the exact constant name written by writeToParcel and throws
            // IllegalArgumentException for any other string.
            val kind = Kind.valueOf(parcel.readString()!!)
            val status = Status.valueOf(parcel.readString()!!)
            val size = parcel.readLong()
            val modifiedTime = parcel.readSerializable() as Date?
            val createdAt = parcel.readSerializable() as Date?
            val updatedAt = parcel.readSerializable() as Date?
            val deleteAt = parcel.readSerializable() as Date?
            val expireAt = parcel.readSerializable() as Date?
            val recycleAt = parcel.readSerializable() as Date?

            val isLocked = parcel.readInt() != 0
            val isEncrypted = parcel.readInt() != 0
            val encryptedFileKey = parcel.readInt() != 0
            // The !! calls on strings rely on writeToParcel having written non-null values, which
            // holds because these properties are non-null String types.
            val eTag = parcel.readString()!!
            val spaceRegion = parcel.readString()!!

            // Each flag is read before the actor so that the position in the Parcel stays in step;
            // a 0 flag means nothing else was written for that actor.
            val owner = if(parcel.readInt() == 0) null else CloudActor.CREATOR.createFromParcel(parcel)
            val creator = if(parcel.readInt() == 0) null else  CloudActor.CREATOR.createFromParcel(parcel)
            val updater = if(parcel.readInt() == 0) null else  CloudActor.CREATOR.createFromParcel(parcel)
            val recycler = if(parcel.readInt() == 0) null else  CloudActor.CREATOR.createFromParcel(parcel)

            // The nested reader consumes exactly what ContentInfo.writeToParcel produced, leaving
            // the Parcel positioned at the version count.
            val contentInfo = if(parcel.readInt()!=0) ContentInfo.CREATOR.createFromParcel(parcel) else null

            // The count tells the loop how many ObjVer records to read; for 3 it calls
            // ObjVer.CREATOR three times in a row.
            val versionListSize:Int = parcel.readInt()
            val versionList = mutableListOf<ObjVer>().apply {
                for(i in 0 until versionListSize){
                    add(ObjVer.CREATOR.createFromParcel(parcel))
                }
            }

            // writeStringList was given a non-null list, so createStringArrayList returns a list
            // here and the !! holds.
            val whoCanAccess = parcel.createStringArrayList()!!

            val isWormEnabled = parcel.readInt() != 0
            val isWormProtected = parcel.readInt() != 0
            // Restored by constant name, as with kind and status above.
            val wormRetentionUnit = DateUnit.valueOf(parcel.readString()!!)
            val wormRetentionVal = parcel.readInt()

            val metadataSize = parcel.readInt()
            val metadata = mutableListOf<Metadata>().apply {
                for(i in 0 until metadataSize){
                    add(Metadata.CREATOR.createFromParcel(parcel))
                }
            }

            val mimeType = parcel.readString()!!

            val myPermission = if(parcel.readInt()==0) null else CloudAccessMember.CREATOR.createFromParcel(parcel)

            // The sharing list is the last item in the format, so nothing remains to read after
            // this loop.
            val sharingSize = parcel.readInt()
            val objSharingList = mutableListOf<ObjSharing>().apply {
                for(i in 0 until sharingSize){
                    add(ObjSharing.CREATOR.createFromParcel(parcel))
                }
            }


            // qid and spaceId are vars, so they can be changed after construction; doing that
            // changes the generated hashCode and equals.
            return CloudObject(
                qid = qid,
                spaceId = spaceId,
                id = id,
                parentId = parentId,
                name = name,
                kind = kind,
                status = status,
                size = size,
                modifiedTime = modifiedTime,
                createdAt = createdAt,
                updatedAt = updatedAt,
                deleteAt  = deleteAt,
                expireAt = expireAt,
                recycleAt  = recycleAt,
                isLocked = isLocked,
                isEncrypted = isEncrypted,
                encryptedFileKey = encryptedFileKey,
                etag = eTag,
                spaceRegion = spaceRegion,
                owner = owner,
                creator = creator,
                updater = updater,
                recycler = recycler,
                contentInfo = contentInfo,
                versionList = versionList,
                whoCanAccess = whoCanAccess,
                isWormEnabled = isWormEnabled,
                isWormProtected = isWormProtected,
                wormRetentionUnit = wormRetentionUnit,
                wormRetentionVal = wormRetentionVal,
                metadata = metadata,
                mimeType = mimeType,
                myPermission = myPermission,
                objSharingList = objSharingList
            )
        }

        /**
         * Required by Parcelable.Creator for building arrays of this type; the slots start as
         * null.
         */
        override fun newArray(size: Int): Array<CloudObject?> {
            return arrayOfNulls<CloudObject>(size)
        }
    }

    // Holds the Parcel factory and the JSON helpers, which both use the mapper from
    // QCL_JacksonUtil.getJsonMapper.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudObject> = Creator()

        /**
         * Serialises with the shared mapper, so date format and other output settings come from
         * that mapper's configuration; null properties are left out because of NON_NULL.
         */
        @Throws(JsonProcessingException::class)
        fun toJsonString(data: CloudObject): String {
            return QCL_JacksonUtil.getJsonMapper().writeValueAsString(data)
        }

        /**
         * readValue with a reified type comes from jackson-module-kotlin; malformed or mismatched
         * JSON throws JsonProcessingException instead of returning a partial object.
         */
        @Throws(JsonProcessingException::class)
        fun toData(jsonString: String): CloudObject {
            return QCL_JacksonUtil.getJsonMapper().readValue<CloudObject>(jsonString)
        }
    }
}
