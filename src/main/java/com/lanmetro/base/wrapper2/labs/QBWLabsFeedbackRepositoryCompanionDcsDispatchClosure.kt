/*
 * Forwards questionnaire answers, optional extras and a NAS model to
 * DCS_Helper.sendQuestionnaireResult, adding the host's app name, app UUID and questionnaire UUID.
 * It returns that call's Boolean.
 */
package com.lanmetro.base.wrapper2.labs

import android.content.Context
import com.lanmetro.dcs.DCS_Helper
import com.lanmetro.dcs.pojo.QuestionnaireData

/**
 * Sends the questionnaire result through `DCS_Helper.sendQuestionnaireResult`
 * with the DCS app identity and questionnaire UUID supplied by [host].
 */
internal class QBWLabsFeedbackRepositoryCompanionDcsDispatchClosure(
    private val appContext: Context,
    private val host: QBW_LabsFeedbackHost,
) : suspend (
    List<QuestionnaireData.Answer>,
    List<QuestionnaireData.SysAddtionInfo>?,
    QuestionnaireData.NasModel,
) -> Boolean {
    /**
     * The host getters run on every invoke, so each send uses the host's current values. Extras
     * may be null and are passed on as given.
     */
    override suspend fun invoke(
        answers: List<QuestionnaireData.Answer>,
        extras: List<QuestionnaireData.SysAddtionInfo>?,
        nasVersionObj: QuestionnaireData.NasModel,
    ): Boolean = DCS_Helper.sendQuestionnaireResult(
        appContext,
        host.dcsAppName(),
        host.dcsAppUuid(),
        nasVersionObj,
        host.dcsQuestionnaireUuid(),
        answers,
        extras,
    )
}
