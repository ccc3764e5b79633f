/*
 * Loads the album auto-upload setting and always starts media observation with it, even when the
 * setting is null. Only when that setting exists and is enabled does it launch a child coroutine
 * in the same scope to restart stopped tasks whose constraints are met.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class QuMagieAppCheckAndRestartAutoUploadOnForegroundClosure1x1(
    private val app: QuMagieApp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.log("Start checkAutoUploadJob")
        val settingCfg = AlbumAutoUploadConfig.loadSetting()

        // Media observation is always started, whether auto upload is enabled or not.
        app.startObservingMedia(settingCfg, scope)

        // A null setting counts as disabled, because null != true.
        if (settingCfg?.isEnable != true) {
            DebugLog.log("Auto Upload is disabled, not restart stopped tasks")
            return
        }

        scope.launch {
            app.restartStoppedTasksIfConstraintsMet(this)
        }
    }
}
