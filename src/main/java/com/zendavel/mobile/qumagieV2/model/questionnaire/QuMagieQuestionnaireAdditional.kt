/*
 * Keeps extra questionnaire data for each account (user group and login counters) in Room tables
 * reached through QuMagieApp.roomDb, doing every database call on Dispatchers.IO. Reading an
 * account's row creates and inserts a default row when none exists. recordData ties the pieces
 * together: it loads the row for the selected session's server uniqueID, changes it according to
 * the tag, and hands it back to the DAO's insert. For the login tag it also stores a timestamp,
 * deletes timestamps older than 30 days and recounts the rest.
 */
package com.zendavel.mobile.qumagieV2.model.questionnaire

import androidx.annotation.StringDef
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.repository.questionnaire.LoginTimestamp
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditional
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditionalDataDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QuMagieQuestionnaireAdditional {

    /**
     * Source-only marker that lets lint limit recordData's tag to the constants listed in
     * StringDef.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(value = [APP_LOGIN_ACCUM])
    annotation class AdditionalFunction
    //Tag List
    const val APP_LOGIN_ACCUM : String = "app_login_accum"

    //Data Key
    const val USER_GROUP: String = "user_group"
    const val USER_GROUP_ADMIN: String = "admin"
    const val USER_GROUP_USER: String = "user"

    internal fun getQuestionnaireAdditionalTable(): QuestionnaireAdditionalDataDao {
        return QuMagieApp.roomDb.questionnaireAdditionalDataDao()
    }

    /**
     * Never returns null: a missing row is replaced by a new one with user group admin and zeroed
     * numeric fields, which is inserted before it is returned.
     */
    suspend fun getQuestionnaireAdditionalData(uid:String):QuestionnaireAdditional
    {
        var ret:QuestionnaireAdditional? = null
        withContext(Dispatchers.IO){
            ret = getQuestionnaireAdditionalTable().getQuestionnaireAdditionalData(uid)
            if(ret==null)
            {
                ret = QuestionnaireAdditional(uid,
                    USER_GROUP_ADMIN,
                    0,
                    0,
                    0,
                    0)
                getQuestionnaireAdditionalTable().insert(ret!!)
            }
        }
        return ret!!
    }

    suspend fun setQuestionnaireAdditionalData(questionnaireAdditional: QuestionnaireAdditional){
        withContext(Dispatchers.IO){
            getQuestionnaireAdditionalTable().insert(questionnaireAdditional)
        }
    }

    suspend fun deleteByUID(uid:String){
        withContext(Dispatchers.IO){
            getQuestionnaireAdditionalTable().deleteByUID(uid)
        }
    }

    // drops login timestamps older than 30 days, then counts the remaining ones
    internal suspend fun getLoginCountLast30Days(uid:String):Int{
        var ret = 0
        withContext(Dispatchers.IO){
            // One day is 86,400,000 ms, so the cutoff is the current time minus 2,592,000,000 ms.
            val dayMilliseconds = 1000 * 3600 * 24L
            val thirtyDaysAgo = System.currentTimeMillis() - 30 * dayMilliseconds
            // Stale rows are deleted first, so the count that follows covers only the last 30
            // days.
            QuMagieApp.roomDb.loginTimestampsDao().deleteRecordsBefore30Days(uid,thirtyDaysAgo)
            ret = QuMagieApp.roomDb.loginTimestampsDao().getLoginCount(uid)
        }
        return ret
    }

    suspend fun deleteTimestampsByUID(uid:String){
        withContext(Dispatchers.IO){
            QuMagieApp.roomDb.loginTimestampsDao().deleteByUID(uid)
        }
    }

    suspend fun recordData(
        @AdditionalFunction tag: String,
        data: HashMap<String, Any> = HashMap<String, Any>()
    ){
        withContext(Dispatchers.IO) {
            // Both the row and the timestamps are keyed by this server uniqueID.
            val uid = CommonResource.getSelectedSession().server.uniqueID
            val questionnaireAdditional = getQuestionnaireAdditionalData(uid)
            when(tag){
                APP_LOGIN_ACCUM -> {
                    questionnaireAdditional.apply {
                        login_count_accum++
                        user_group = data[USER_GROUP]?.toString() ?: USER_GROUP_ADMIN
                        // The new timestamp is inserted before the recount, so this login is
                        // included in login_count_30d.
                        QuMagieApp.roomDb.loginTimestampsDao().insert(
                            LoginTimestamp(
                                uid = this.uid,
                                timestamp = System.currentTimeMillis()
                            )
                        )
                        // post process
                        // update login_count_30d now
                        login_count_30d = getLoginCountLast30Days(this.uid)
                    }
                }
            }
            // Runs for every tag; for a tag with no branch, the row is passed to insert unchanged.
            setQuestionnaireAdditionalData(questionnaireAdditional)
        }
    }
}
