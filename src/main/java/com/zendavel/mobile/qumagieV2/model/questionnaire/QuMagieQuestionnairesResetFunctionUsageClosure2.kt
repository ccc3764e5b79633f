/*
 * Clears the named questionnaire's record: it removes the entry from the shared in-memory map
 * under the shared mutex, then deletes the table row.
 */
package com.zendavel.mobile.qumagieV2.model.questionnaire

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class QuMagieQuestionnairesResetFunctionUsageClosure2(
    private val resetIfNotPresented: Boolean,
    private val name: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When requested, keep the record of a questionnaire that was already shown
        if (resetIfNotPresented) {
            val log = QuMagieQuestionnaires.getLog(name)
            if (log.isPresented) {
                return
            }
        }
        QuMagieQuestionnaires.mutex.withLock {
            QuMagieQuestionnaires.questionnaireMap.remove(name)
        }
        // The row is deleted after the lock is released, so the map and the table are not changed
        // together atomically.
        QuMagieQuestionnaires.questionnaireTable.delete(name)
    }
}
