/*
 * Room entity storing each questionnaire's trigger state, with the condition written to a JSON
 * column through Jackson by the nested TypeConverter. FunctionAccess counts steps: canIncreaseStep
 * gates step increases by elapsed time since the last trigger, and canShow reports when
 * currentStep has reached totalStep.
 */
package com.zendavel.mobile.qumagieV2.repository.questionnaire

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.util.JacksonUtil

/**
 * Local database(Room DB) to store the triggering condition of each questionnaire
 * @param name questionnaire name
 */
@Entity(tableName = QuestionnaireLog.TABLE_NAME)
@TypeConverters(QuestionnaireLog.TriggerCondition.Companion.TypeConverter::class)
data class QuestionnaireLog(
    @PrimaryKey(autoGenerate = false) val name : String,
    val condition: QuestionnaireLog.TriggerCondition,
    val isPresented: Boolean = false
) {
    companion object {
        const val TABLE_NAME = "QuMagieQuestionnaireLogTable"
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME) // in order to use jackson library to parse json string to data class instances
    sealed class TriggerCondition
    {
        data class FunctionAccess(
            val accumulateStepMs: Long, // Minimum time (ms) after the last trigger before the step can increase
            val totalStep: Int,
            val lastTriggeredTimeMs: Long = 0,
            val currentStep: Int = 0
        ) : TriggerCondition() {

            /**
             * With lastTriggeredTimeMs 1000 and accumulateStepMs 500, a currentTimeMs of 1501
             * passes but 1500 does not; a lastTriggeredTimeMs of 0 or less skips both checks and
             * returns true.
             */
            fun canIncreaseStep(currentTimeMs: Long = System.currentTimeMillis()): Boolean {
                if(lastTriggeredTimeMs > 0)
                    return currentTimeMs > (lastTriggeredTimeMs + accumulateStepMs) && currentStep <= totalStep
                return true
            }

            fun canShow(): Boolean{
                // True once currentStep is at least totalStep, e.g. totalStep 3 and currentStep 3
                // gives 0 < 1.
                return (totalStep - currentStep) < 1
            }
        }
    companion object{
        class TypeConverter{

            @androidx.room.TypeConverter
            fun infoToJson(taskInfo: TriggerCondition?): String? =
                taskInfo?.let {
                    JacksonUtil.getJsonMapper().writeValueAsString(it)
                }

            @androidx.room.TypeConverter
            fun jsonToTaskInfo(jsonString: String?): TriggerCondition? {
                // Null and empty strings both map to a null condition.
                return if (jsonString != null && jsonString.isNotEmpty())
                    JacksonUtil.getJsonMapper().readValue<TriggerCondition>(jsonString)
                else
                    null
            }
        }
        }
    }
}
