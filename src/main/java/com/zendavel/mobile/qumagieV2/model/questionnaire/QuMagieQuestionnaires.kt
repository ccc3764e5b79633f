/*
 * Keeps one log per survey trigger name and decides from it whether that satisfaction
 * questionnaire may be shown. getLog looks a name up in the in-memory map, then in the Room table,
 * and otherwise creates and inserts an initial log, all under one mutex. canShow and markPresented
 * read through getLog on the IO dispatcher. markPresented writes the changed log to both the map
 * and the table. Record and reset also run on the IO dispatcher, and the Java variants block the
 * calling thread until they finish.
 */
package com.zendavel.mobile.qumagieV2.model.questionnaire

import androidx.annotation.StringDef
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireDao
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireLog
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireLog.TriggerCondition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

/**
 * A set of functions related to the questionnaire
 */
object QuMagieQuestionnaires {
    //TriggerFunction name
    const val OVERALL_SATISFACTION = "QuMagie overall satisfaction"
    const val SHARE_LINK_SATISFACTION = "QuMagie share link satisfaction"

    /**
     * The StringDef lets lint flag callers that pass any other string, since
     * createInitialFunctionLog throws for names outside these two.
     */
    @StringDef(OVERALL_SATISFACTION, SHARE_LINK_SATISFACTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SurveyFunction

    /**
     * Cache of recently used questionnaires
     */
    internal val questionnaireMap = WeakHashMap<String, QuestionnaireLog>()
    /**
     * Shared by getLog and markPresented so map reads and writes, and the check-then-insert of a
     * new row, do not interleave.
     */
    internal val mutex = Mutex()

    internal val questionnaireTable: QuestionnaireDao
        get() = QuMagieApp.roomDb.questionnaires()

    /**
     * Creates the initial QuestionnaireLog of a trigger function
     */
    private fun createInitialFunctionLog(@SurveyFunction name: String) : QuestionnaireLog {
        // Both triggers use a step of 86400000 ms, which is 24 h × 3600 s × 1000 ms. Share link
        // needs 10 steps and overall satisfaction needs 20.
        return when(name){
            SHARE_LINK_SATISFACTION -> QuestionnaireLog(
                name = SHARE_LINK_SATISFACTION,
                condition = QuestionnaireLog.TriggerCondition.FunctionAccess(
                    accumulateStepMs = 86400000, totalStep = 10
                )
            )
            OVERALL_SATISFACTION -> QuestionnaireLog(
                name = OVERALL_SATISFACTION,
                condition = QuestionnaireLog.TriggerCondition.FunctionAccess(
                    accumulateStepMs = 86400000, totalStep = 20
                )
            )
            else -> throw RuntimeException("This function \"$name\" isn't defined! ")
        }
    }

    /**
     * Get QuestionnaireLog,
     * create one if non-exist
     */
    internal suspend fun getLog(@SurveyFunction name: String) : QuestionnaireLog {
        // The lock is held across the table read and insert, so two first-time callers for one
        // name cannot both insert an initial log.
        mutex.withLock {
            var log: QuestionnaireLog? = questionnaireMap[name]
            if (log == null) {
                log = questionnaireTable.get(name)
                //Copy to hashmap
                if (log != null)
                    questionnaireMap[name] = log

                // Reached only when neither the map nor the table had a log, so the default is
                // persisted once and then cached.
                if (log == null) {
                    log = createInitialFunctionLog(name)
                    questionnaireTable.insert(log)
                    questionnaireMap[name] = log
                }
            }
            return log
        }
    }

    /**
     * Record function usage of [QuestionnaireLog]
     */
    suspend fun recordFunctionUsage(@SurveyFunction name: String) {
        withContext(Dispatchers.IO, QuMagieQuestionnairesRecordFunctionUsageClosure2(name))
    }

    /**
     * Reset function usage
     */
    suspend fun resetFunctionUsage(@SurveyFunction name: String, resetIfNotPresented: Boolean = true) {
        withContext(Dispatchers.IO, QuMagieQuestionnairesResetFunctionUsageClosure2(resetIfNotPresented, name))
    }

    /**
     * @param [name] the trigger function
     * @return true if user can access this questionnaire
     */
    suspend fun canShow(@SurveyFunction name: String) : Boolean {
        // A presented questionnaire returns false before its condition is consulted, so it is
        // never offered twice.
        return withContext(Dispatchers.IO) {
            val questionnaireLog = getLog(name)
            if (questionnaireLog.isPresented)
                return@withContext false

            when (val condition = questionnaireLog.condition) {
                is TriggerCondition.FunctionAccess -> condition.canShow()
            }
        }
    }


    suspend fun markPresented(@SurveyFunction name: String){
        withContext(Dispatchers.IO) {
            val questionnaireLog = getLog(name)
            // Already-presented logs are left unchanged, so repeated calls do no writes.
            if (!questionnaireLog.isPresented) {
                // Setting currentStep to totalStep records the questionnaire as fully satisfied, so its
                // condition stays met even after being presented.
                val newCondition = when (val condition = questionnaireLog.condition) {
                    is TriggerCondition.FunctionAccess -> condition.copy(currentStep = condition.totalStep)
                }

                val log = questionnaireLog.copy(
                    isPresented = true,
                    condition = newCondition
                )
                // The map write takes the same mutex as getLog; the table update follows after the
                // lock is released.
                mutex.withLock {
                    questionnaireMap[name] = log
                }
                questionnaireTable.update(log)
            }
        }
    }

    /**
     * Blocking variant for Java callers
     */
    @JvmStatic
    fun resetFunctionUsageJava(@SurveyFunction name: String){
        // runBlocking holds the calling thread until the IO work ends, and the default
        // resetIfNotPresented of true is used.
        runBlocking {
            resetFunctionUsage(name)
        }
    }

    /**
     * Blocking variant for Java callers
     */
    @JvmStatic
    fun recordFunctionUsageJava(@SurveyFunction name: String){
        runBlocking {
            recordFunctionUsage(name)
        }
    }

    /**
     * Runs the table delete on the IO dispatcher.
     */
    suspend fun deleteAll(){
        withContext(Dispatchers.IO) {
            questionnaireTable.deleteAll()
        }
    }
}
