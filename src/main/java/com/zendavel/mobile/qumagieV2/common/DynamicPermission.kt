package com.zendavel.mobile.qumagieV2.common

/**
 * Permission lists hold type ids passed through to the permission request, not Android permission
 * strings.
 */
data class DynamicPermission(
    val requestCode: Int,
    val permissions: ArrayList<Int>,
    val optionalPermissions: ArrayList<Int>? = null,
    val userRejectDlgMsg: String,       //show message if denied and the don't ask again wasn't checked
    val redirectSettingDlgTitle: String? = null,
    val redirectSettingDlgMsg: String   //show message if the don't ask again was checked
)
