/*
 * Program page opened from the agreement screen, with info mode and the bottom button both off.
 */
package com.zendavel.mobile.qumagieV2.ui.privacy

class UserExperienceInfoFragment : UserExperienceBaseFragment() {
    override fun showBottomButton() = false
    override fun onBottomButtonClick() {}
    override fun isInfoMode() = false
}
