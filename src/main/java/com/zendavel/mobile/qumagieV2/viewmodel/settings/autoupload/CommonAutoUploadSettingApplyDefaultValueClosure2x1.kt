package com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload

import com.zendavel.mobile.qumagieV2.common.ext.isAppInBatteryWhiteList
import kotlinx.coroutines.CoroutineScope

// Reports whether the app is exempt from battery optimisation for the setting's context.
internal class CommonAutoUploadSettingApplyDefaultValueClosure2x1(
    private val setting: CommonAutoUploadSetting
) : suspend (CoroutineScope) -> Boolean {
    /**
     * The check runs on each call rather than being cached, so a change to the battery exemption
     * after the setting was built is still seen; the scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = setting.ctx.isAppInBatteryWhiteList()
}
