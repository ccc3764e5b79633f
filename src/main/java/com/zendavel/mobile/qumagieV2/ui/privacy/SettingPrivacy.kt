/*
 * Settings variant of the program page: info mode on, no bottom button.
 */
package com.zendavel.mobile.qumagieV2.ui.privacy

class SettingPrivacy: UserExperienceBaseFragment() {
    override fun showBottomButton() = false
    override fun onBottomButtonClick() {}
    override fun isInfoMode() = true
}
