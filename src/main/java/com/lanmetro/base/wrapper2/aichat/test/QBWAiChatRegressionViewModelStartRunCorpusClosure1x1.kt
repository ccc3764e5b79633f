/*
 * Suspend function object that ignores the scope it is given and loads the corpus from the
 * Application and Uri captured at construction.
 */
package com.lanmetro.base.wrapper2.aichat.test

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class QBWAiChatRegressionViewModelStartRunCorpusClosure1x1(
    private val app: Application,
    private val uri: Uri,
) : suspend (CoroutineScope) -> QBW_AiChatTestCorpus.LoadResult {
    override suspend fun invoke(scope: CoroutineScope): QBW_AiChatTestCorpus.LoadResult {
        return QBW_AiChatTestCorpus.load(app, uri)
    }
}
