/*
 * Builds the navigation requests for the developer options screen, with one factory per
 * destination. Each factory wraps an action id that carries no arguments, so the result can be
 * passed to a NavController's navigate and the navigation graph resolves the target.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.R

/**
 * The constructor is private, so the class is never instantiated and is used only through its
 * companion's factories.
 */
class SettingExtraDeveloperOptionFragmentDirections private constructor() {
    companion object {
        fun actionToQaTest(): NavDirections = ActionOnlyNavDirections(R.id.action_to_qa_test)

        fun actionToDeviceIconTest(): NavDirections = ActionOnlyNavDirections(R.id.action_to_device_icon_test)

        fun actionToGlideOption(): NavDirections = ActionOnlyNavDirections(R.id.action_to_glide_option)

        fun actionToFileListVisualPerformanceTest(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_file_list_visual_performance_test)

        fun actionToAutomatedThumbnailPerformanceTest(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_automated_thumbnail_performance_test)

        fun actionToTestAppUpdate(): NavDirections = ActionOnlyNavDirections(R.id.action_to_test_app_update)

        fun actionToAichatRegression(): NavDirections = ActionOnlyNavDirections(R.id.action_to_aichat_regression)

        fun actionToLabOption(): NavDirections = ActionOnlyNavDirections(R.id.action_to_lab_option)
    }
}
