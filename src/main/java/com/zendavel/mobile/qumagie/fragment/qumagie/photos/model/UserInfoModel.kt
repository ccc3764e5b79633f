/*
 * ViewModel that owns one SingleLiveEvent of UserInfo, so holders of the same ViewModel instance
 * share it through the getter.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.model

import androidx.lifecycle.ViewModel
import com.lanmetro.base.wrapper.softwareupdate.SingleLiveEvent

import com.zendavel.mobile.qumagie.network.model.user.UserInfo

class UserInfoModel : ViewModel() {
    private val mUserInfo = SingleLiveEvent<UserInfo>()

    fun getUserInfoModel(): SingleLiveEvent<UserInfo> {
        return mUserInfo
    }
}
