/*
 * Models a sort order as a sealed set of sort keys, each with an ascending flag, and converts it
 * to and from a string such as name or -name, where a dash means descending. parseReferenceStr
 * reads that string and toPreferenceStr writes it back. toCgiArgument returns the same string only
 * for keys other than SpaceName, Region and Usage.
 */
package com.zendavel.cloud.data

sealed class CloudSort(open var isAsc: Boolean) {
    companion object {
        private const val PARENT_ID = "parent_id"
        private const val KIND = "kind"
        private const val STATUS = "status"
        private const val CREATE_AT = "created_at"
        private const val NAME = "name"
        private const val CLIENT_MODIFIED_TIME = "client_modified_time"
        private const val SPACE_NAME = "space_name"
        private const val REGION = "region"
        private const val USAGE = "usage"

        private const val DESC = "-"

        fun parseReferenceStr(prefValue: String?): CloudSort {
            // A dash anywhere in the value marks it descending, and null also gives false, so a
            // null value parses to Name(false).
            val isAsc = prefValue != null && !prefValue.contains(DESC)

            // All dashes are stripped before matching, so -status matches status, and null or
            // unknown keys fall back to Name; ParentId ignores the parsed direction.
            return when (val cmpPrefValue = prefValue?.replace(DESC, "")) {
                PARENT_ID -> ParentId
                KIND -> Kind(isAsc)
                STATUS -> Status(isAsc)
                CREATE_AT -> CreateAt(isAsc)
                NAME -> Name(isAsc)
                CLIENT_MODIFIED_TIME -> ClientModifiedTime(isAsc)
                SPACE_NAME -> SpaceName(isAsc)
                REGION -> Region(isAsc)
                USAGE -> Usage(isAsc)
                else -> Name(isAsc)
            }
        }
    }

    fun toCgiArgument(): String = when {
        // SpaceName, Region and Usage give an empty string here; every other key gives its
        // preference string, for example Kind(false) gives -kind.
        this !is SpaceName && this !is Region && this !is Usage -> this.toPreferenceStr()
        else -> ""
    }

    fun toPreferenceStr(): String = when (this) {
        is ParentId -> PARENT_ID
        is Kind -> if (isAsc) KIND else DESC + KIND
        is Status -> if (isAsc) STATUS else DESC + STATUS
        is CreateAt -> if (isAsc) CREATE_AT else DESC + CREATE_AT
        is Name -> if (isAsc) NAME else DESC + NAME
        is ClientModifiedTime -> if (isAsc) CLIENT_MODIFIED_TIME else DESC + CLIENT_MODIFIED_TIME
        is SpaceName -> if (isAsc) SPACE_NAME else DESC + SPACE_NAME
        is Region -> if (isAsc) REGION else DESC + REGION
        is Usage -> if (isAsc) USAGE else DESC + USAGE
    }

    data class Kind(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class Status(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class CreateAt(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class Name(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class ClientModifiedTime(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class SpaceName(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class Region(override var isAsc: Boolean = true) : CloudSort(isAsc)
    data class Usage(override var isAsc: Boolean = true) : CloudSort(isAsc)
    /**
     * Has no direction of its own and is always written as parent_id without a dash, whatever
     * isAsc holds.
     */
    object ParentId : CloudSort(true)
}
