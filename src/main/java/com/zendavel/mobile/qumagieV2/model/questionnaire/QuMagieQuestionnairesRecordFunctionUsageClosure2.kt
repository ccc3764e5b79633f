/*
 * Records one use of a tracked feature for the named questionnaire when invoked as a suspend
 * function of a CoroutineScope. It reads the log and, for a FunctionAccess condition not yet
 * presented, advances the step. It then updates the table row and the shared map entry, the latter
 * under the shared mutex.
 */
package com.zendavel.mobile.qumagieV2.model.questionnaire

import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class QuMagieQuestionnairesRecordFunctionUsageClosure2(
    private val name: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val log = QuMagieQuestionnaires.getLog(name)
        // A questionnaire already presented keeps its counter as it is.
        if (log.isPresented) return
        log.condition.run {
            // Other condition types fall through unchanged.
            when (this) {
                is QuestionnaireLog.TriggerCondition.FunctionAccess -> {
                    // Advance one step and persist it to both the table and the in-memory cache
                    if (canIncreaseStep()) {
                        // Stamps the current time and raises the step by one, so step 2 becomes 3.
                        val newCondition = this.copy(
                            lastTriggeredTimeMs = System.currentTimeMillis(),
                            currentStep = this.currentStep + 1
                        )
                        QuMagieQuestionnaires.questionnaireTable.update(
                            log.copy(
                                condition = newCondition
                            )
                        )
                        QuMagieQuestionnaires.mutex.withLock {
                            QuMagieQuestionnaires.questionnaireMap.put(
                                name,
                                log.copy(condition = newCondition)
                            )
                        }
                    }
                }
            }
        }
    }
}
