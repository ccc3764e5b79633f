/*
 * Supplies navigation directions for the information menu screen. Each companion function wraps
 * one action id from R in an ActionOnlyNavDirections, which carries no arguments, so callers can
 * pass the result straight to navigation without building a bundle.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.R

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class QuMagieInformationFragmentV3Directions private constructor() {
  companion object {
    public fun actionMenuIntroduction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_introduction)

    public fun actionMenuOpenSource(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_open_source)

    public fun actionMenuOpenAppUpdate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_open_app_update)

    public fun actionMenuDeveloperOption(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_developer_option)

    public fun actionMenuDeviceIconTest(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_device_icon_test)

    public fun actionOpenWebview(): NavDirections = ActionOnlyNavDirections(R.id.action_open_webview)

    public fun actionMenuUserExperienceProgram(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_user_experience_program)
  }
}
