/*
 * Plain data holders for two list responses, one of cloud drive entries and one of shared remote
 * folder entries, each pairing a count with a nullable list.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

/**
 * Has no members of its own and only groups the nested types.
 */
class remote_folder {
    /**
     * Nothing here keeps count equal to the size of datas, and datas stays null unless it is set.
     */
    data class cloud_drive_list(
            var count: Int = 0,
            var datas: List<Data>? = null
    ) {
        data class Data(
                var protocol: String = "",
                var name: String = "",
                var icon: String = "",
                var icon_16: String = "",
                var icon_50: String = "",
                var auth_url: String = ""
        )
    }

    /**
     * Adds a status number beside count, and datas also defaults to null rather than an empty
     * list.
     */
    data class get_share(
            var status: Int = 0,
            var count: Int = 0,
            var datas: List<Data>? = null
    ) {
        /**
         * Every field has a default (0 or empty string), so an unset value reads the same as a
         * real zero or empty one.
         */
        data class Data(
                var owner_uid: Int = 0,
                var owner_name: String = "",
                var uuid: String = "",
                var protocol: String = "",
                var type: Int = 0,
                var thumbnail: Int = 0,
                var remote: String = "",
                var folder: String = "",
                var user: String = "",
                var codepage: String = "",
                var secured: Int = 0,
                var q_nas: Int = 0,
                var display: String = "",
                var connect_status: Int = 0,
                var creation_time: String = "",
                var last_umount: String = "",
                var anonymous: Int = 0,
                var uri: String = "",
                var account: String = "",
                var email: String = ""
        )
    }

}
