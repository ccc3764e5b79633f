/*
 * A navigation helper whose single factory returns the extra-developer-option action as
 * NavDirections with no arguments; the private constructor prevents instances.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class DevelopSettingFragmentDirections private constructor() {
  companion object {
    fun actionExtraDeveloperOption(): NavDirections =
        ActionOnlyNavDirections(R.id.action_extra_developer_option)
  }
}
