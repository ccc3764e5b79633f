// Stand-in for the data collection service (DCS) client library (the vendor's feedback and report
// service, a library that no registry serves and that can't be reached here): nothing can be sent,
// so every send answers false.
package com.lanmetro.dcs

import android.content.Context
import com.lanmetro.dcs.pojo.QuestionnaireData

object DCS_Helper {
    /** Sends the app's logs in [logDirPath] with the user's note; returns whether it was sent. */
    @JvmStatic
    fun sendConnectionErrorReport(
        context: Context,
        appName: String,
        appUuid: DCS_UUID,
        userFeedback: String?,
        logDirPath: String
    ): Boolean = false

    /** Sends a questionnaire's answers; returns whether they were sent. */
    @JvmStatic
    fun sendQuestionnaireResult(
        context: Context,
        appName: String,
        appUuid: DCS_UUID,
        nasModel: QuestionnaireData.NasModel,
        questionnaireUuid: DCS_UUID,
        answers: List<QuestionnaireData.Answer>,
        additionalInfo: List<QuestionnaireData.SysAddtionInfo>?
    ): Boolean = false
}
