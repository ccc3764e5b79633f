/*
 * Describes a user account and its related server settings as one immutable record that Gson fills
 * from a JSON object. Gson matches each JSON key to a property: annotated properties read the key
 * named in @SerializedName, and the others read a key spelled exactly like the property, so
 * renaming an unannotated property changes which key it reads. Most values, including yes/no style
 * flags and version numbers, are kept as raw strings. Only a few counts and availability fields
 * are typed Int, and defaultPermission is parsed as a nested DefaultPermission object. Nothing
 * here validates or converts the values after parsing.
 */
package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property, so
 * toString also prints sid, qtoken and credential. The empty-string defaults for photoExt and
 * videoExt take effect when this constructor is called from Kotlin. Gson assigns fields by
 * reflection and does not check Kotlin nullability, so a key missing from the JSON can leave null
 * in any of these non-null properties, and that shows up only when the property is read.
 */
data class UserInfo(
    val status: String,
    @SerializedName("is_admin")
    val isAdmin: String,
    val sid: String,
    @SerializedName("usr_id")
    val usrId: Int,
    @SerializedName("usr_name")
    val usrName: String,
    @SerializedName("usr_ip")
    val usrIp: String,
    @SerializedName("usr_email")
    val usrEmail: String,
    @SerializedName("usr_home_path")
    val usrHomePath: String,
    @SerializedName("usr_home")
    val usrHome: String,
    val qsync: String,
    val acl: String,
    @SerializedName("usr_recycle")
    val usrRecycle: String,
    @SerializedName("rt_transcode")
    val rtTranscode: String,
    val codexPack: String,
    @SerializedName("codexpack_version")
    val codexpackVersion: String,
    @SerializedName("need_codexpack_standalone")
    val needCodexpackStandalone: Int,
    val gpu: String,
    val hdStationSupport: Int,
    val qfacerecog: Int,
    val qfaceversion: String,
    val enableFaceScan: String,
    val qdms: String,
    val quickGuide: String,
    val galleryGuide: String,
    val startMode: String,
    val thumbDisplay: String,
    val thumbRatio: String,
    val defaultNode: String,
    @SerializedName("show_thumb_info")
    val showThumbInfo: String,
    val toggle360: String,
    val togglePeople: String,
    @SerializedName("force_vlc")
    val forceVlc: String,
    val w2f: String,
    @SerializedName("view_original")
    val viewOriginal: String,
    @SerializedName("show_stack")
    val showStack: String,
    val analytics: String,
    val folderFilter: String,
    val defaultUpload: String,
    val albumSync: String,
    val scanMode: String,
    val transcodeServer: String,
    val notification: String,
    @SerializedName("personal_email")
    val personalEmail: String,
    val writable: String,
    val readonly: String,
    val deny: String,
    val photoShares: String,
    val videoShares: String,
    @SerializedName("is_mobile")
    val isMobile: String,
    val defaultLat: String,
    val defaultLon: String,
    val minPhotoWidth: Int,
    val minPhotoHeight: Int,
    @SerializedName("auth_by")
    val authBy: String,
    val credential: String,
    val demo: String,
    val qtoken: String,
    @SerializedName("os_type")
    val osType: String,
    @SerializedName("HLS_Enable")
    val HLSEnable: String,
    val qfiling: String,
    @SerializedName("guest_download")
    val guestDownload: String,
    @SerializedName("hide_gps")
    val hideGps: String,
    val builtinFirmwareVersion: String,
    @SerializedName("medialib")
    val mediaLib: String,
    @SerializedName("medialib_avail")
    val mediaLibAvail: Int,
    @SerializedName("medialib_version")
    val mediaLibVersion: String,
    val appVersion: String,
    val appBuildNum: String,
    val checksum: String,
    @SerializedName("is_generic")
    val isGeneric: String,
    @SerializedName("func_bits")
    val funcBits: String,
    @SerializedName("defaultPermission")
    val defaultPermission: DefaultPermission,
    @SerializedName("msp")
    val msp: String,
    @SerializedName("msp_license")
    val mspLicense: String,
    @SerializedName("video_station")
    val videoStation: String,
    @SerializedName("x_rtt")
    val xrtt: String,
    @SerializedName("photoExt")
    val photoExt: String = "",
    @SerializedName("videoExt")
    val videoExt: String = "",
    @SerializedName("cmv")
    val cmv: String,
    @SerializedName("cmv_license")
    val cmvLicense: String,
    @SerializedName("cmv_type")
    val cmvType: String,
)
