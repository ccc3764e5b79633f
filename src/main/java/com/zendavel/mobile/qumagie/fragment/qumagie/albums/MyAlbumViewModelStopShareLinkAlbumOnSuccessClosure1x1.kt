package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import kotlinx.coroutines.CoroutineScope

/**
 * Records use of the share-link feature after a share link was stopped.
 */
internal class MyAlbumViewModelStopShareLinkAlbumOnSuccessClosure1x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Usage is recorded under this exact label, so changing the text records it under a
        // different key.
        QuMagieQuestionnaires.recordFunctionUsage("QuMagie share link satisfaction")
    }
}
