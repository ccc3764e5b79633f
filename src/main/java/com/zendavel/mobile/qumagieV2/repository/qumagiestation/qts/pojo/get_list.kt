package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

/**
 * A folder's file list (func=get_list). Every field has a default, so a key the response omits
 * keeps its empty string or zero; flags are Ints compared against 1.
 */
data class get_list(
    var datas: List<Data> = listOf(),
    var total: Int = 0
) {
    data class Data(
        var filename: String = "",
        var isfolder: Int = 0,
        var filesize: String = "",
        var exist: Int = 0,
        var owner: String = "",
        var epochmt: Long = 0,
        var qbox_share_id: String = "",
        var cache_folder_is_encypted: Int = 0,
        var cache_folder_is_locked: Int = 0,
        var projection_type: Int = 0,
        var rtt_support: Int = 0,
        var width: Int = 0,
        var height: Int = 0,
        var bitrate: Int = 0,
        var rotate: Int = 0,
        var vcodec: String = "",
        var acodec: String = "",
        var duration: Long = 0,
        var mp4_240: Int = 0,
        var mp4_360: Int = 0,
        var mp4_480: Int = 0,
        var mp4_720: Int = 0,
        var mp4_1080: Int = 0
    )
}
