/*
 * Declares plain mutable holders for a folder tree: a short Folder entry and a detailed
 * share_root.Item, plus string constants for icon kinds. Every constructor parameter has a
 * default, so each class can be built with no arguments and filled in field by field. Data classes
 * give value-based equals, hashCode, copy and toString over those fields.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

/**
 * Holds no state or behaviour of its own; it only groups the nested types, which are named through
 * it, as in get_tree.Folder.
 */
class get_tree {

    /**
     * Flags such as is_cached are Int rather than Boolean, so any number passes through unchecked.
     */
    data class Folder(
        var id: String ="",
        var text: String="",
        var iconCls: String="",
        var real_total: Int = 0,
        var is_cached: Int = 0
    )

    /**
     * Only wraps Item and the icon constants; it has no instance fields.
     */
    class share_root {
        /**
         * Sizes and capacities are kept as String while counts and ids are Int, so no unit
         * conversion or parsing happens here.
         */
        data class Item(
            var capacity: String = "",
            var cls: String = "",
            var enc: Int = 0,
            var free_size: String = "",
            var iconCls: String = "",
            var id: String = "",
            var is_cached: Int = 0,
            var lock: Int = 0,
            var max_item_limit: Int = 0,
            var name: String = "",
            var no_setup: Int = 0,
            var pool_capacity: String = "",
            var pool_id: Int = 0,
            var pool_name: String = "",
            var pool_status: Int = 0,
            var raid_count: Int = 0,
            var raid_disk_cnt: Int = 0,
            var raid_id1: Int = 0,
            var raid_level: Int = 0,
            var real_total: Int = 0,
            var realPath: String = "",
            var recycle_bin: String = "",
            var recycle_folder: String = "",
            var ssd_disk_list: String = "",
            var text: String = "",
            var unit: String = "",
            var used_size: String = "",
            var volume_avail: Int = 0,
            var volume_encrypt: Int = 0,
            var volume_id: Int = 0,
            var volume_lock: Int = 0,
            var volume_name: String = "",
            var volume_status: Int = 0,
            var volume_unit: String = "",
            var volume_free_unit: String = "",
            var owner: String = "",
            var cache_folder_is_encypted: Int = 0,
            var cache_folder_is_locked: Int = 0
        )

        companion object {
            // These are compile-time constants inlined where they are used. String equality
            // against them is case-sensitive, so "myFavorite" does not match "myfavorite".
            const val ICON_TYPE_ISO: String = "iso"
            const val ICON_TYPE_MTP: String = "mtp"
            const val ICON_TYPE_ODD: String = "odd"
            const val ICON_TYPE_FOLDER: String = "folder"
            const val ICON_TYPE_EXTERNAL: String = "external"
            const val ICON_TYPE_EXTERNAL_USB: String = "external_usb"
            const val ICON_TYPE_REMOTE_CLOUD: String = "remote_cloud"
            const val ICON_TYPE_MY_FAVORITE: String = "myFavorite"
            const val ICON_TYPE_CACHEMOUNT_CLOUD: String = "cachemount_cloud"
        }
    }
}
