/*
 * Records one usage of the share-link satisfaction function with QuMagieQuestionnaires each time
 * it is invoked, and returns nothing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelStopShareAlbumOnSuccessClosure1x1 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        QuMagieQuestionnaires.recordFunctionUsage("QuMagie share link satisfaction")
    }
}
