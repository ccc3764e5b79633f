/*
 * Supplies the app-side data the wrapper needs for the Labs satisfaction questionnaire. This
 * covers DCS uuids for the questionnaire and its questions, the app name and uuid, and candidate
 * NAS models. It also covers network state, device strings and a debug failure mode. Each value is
 * read at call time from resources, ServerConnectionManager, Build or LabsDebugOptions; the
 * instance keeps nothing but appContext. The companion maps debug options to wrapper failure modes
 * and turns servers into NAS models.
 */
package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context
import android.os.Build

import com.zendavel.media.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.lanmetro.base.wrapper2.labs.QBW_LabsDeviceInfo
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeedbackHost
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeedbackUuids
import com.lanmetro.base.wrapper2.labs.QBW_LabsSimulatedFailure
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.dcs.DCS_UUID
import com.lanmetro.dcs.pojo.QuestionnaireData

/**
 * 實驗性功能滿意度回饋的主機設定。
 *
 * 提供 DCS 的 uuid、app 名稱、NAS 資訊、網路與裝置資訊。NAS 候選取自 [ServerConnectionManager]
 * (登入伺服器在前，其後為所有伺服器)。
 */
class QuMagieLabsFeedbackHost(private val appContext: Context) : QBW_LabsFeedbackHost {

    /**
     * All five ids come from the LabsSatisfaction group. questionnaire is the raw uuid of the same
     * constant that dcsQuestionnaireUuid returns whole.
     */
    override fun uuids(): QBW_LabsFeedbackUuids = QBW_LabsFeedbackUuids(
        questionnaire = DCS_UUID_QUMAGIE.Questionnaire.LabsSatisfaction.UUID.uuid,
        rating = DCS_UUID_QUMAGIE.Questionnaire.LabsSatisfaction.RATING.uuid,
        retentionIntent = DCS_UUID_QUMAGIE.Questionnaire.LabsSatisfaction.RETENTION_INTENT.uuid,
        feedback = DCS_UUID_QUMAGIE.Questionnaire.LabsSatisfaction.FEEDBACK.uuid,
        labsFuncName = DCS_UUID_QUMAGIE.Questionnaire.LabsSatisfaction.LABS_FUNC_NAME.uuid
    )

    override fun dcsAppName(): String = appContext.getString(R.string.app_name)

    override fun dcsAppUuid(): DCS_UUID = DCS_UUID_QUMAGIE.APP.QUMAGIE

    override fun dcsQuestionnaireUuid(): DCS_UUID = DCS_UUID_QUMAGIE.Questionnaire.LabsSatisfaction.UUID

    // 把 feature id 對回 DCS 功能名稱，找不到時回傳 id 本身。
    override fun dcsFuncName(featureId: String): String =
        LabsFeature.entries.firstOrNull { it.id == featureId }?.dcsFuncName ?: featureId

    /**
     * The login server comes first when there is one; it may appear again among all servers.
     */
    override fun nasModelCandidates(): List<QuestionnaireData.NasModel> {
        // With a login server and two entries in getAllServer, the result has three models with
        // the login one first. With no login server, it is only the two.
        val login = ServerConnectionManager.getLoginServer()
        return listOfNotNull(login?.toNasModel()) +
            ServerConnectionManager.getAllServer().map { it.toNasModel() }
    }

    override fun isNetworkAvailable(): Boolean = Utils.isNetworkAvailable(appContext, true)

    /**
     * Joins the BRAND and MODEL fields with a space, and prefixes the release string with "Android
     * ", giving for example "Android 14".
     */
    override fun deviceInfo(): QBW_LabsDeviceInfo = QBW_LabsDeviceInfo(
        deviceName = "${Build.BRAND} ${Build.MODEL}",
        osVersion = "Android ${Build.VERSION.RELEASE}"
    )

    /**
     * The debug option is read on every call, so changing it in LabsDebugOptions takes effect the
     * next time this is called.
     */
    override fun simulatedFailure(): QBW_LabsSimulatedFailure =
        simulatedFailureOf(LabsDebugOptions.feedbackFailure(appContext))

    companion object {
        /** debug 失敗注入選項 ↔ SDK 模擬失敗的對應。 */
        fun simulatedFailureOf(option: LabsDebugOptions.FeedbackFailure): QBW_LabsSimulatedFailure = when (option) {
            LabsDebugOptions.FeedbackFailure.OFF -> QBW_LabsSimulatedFailure.OFF
            LabsDebugOptions.FeedbackFailure.HTTP_500 -> QBW_LabsSimulatedFailure.HTTP_500
            LabsDebugOptions.FeedbackFailure.TIMEOUT -> QBW_LabsSimulatedFailure.TIMEOUT
        }

        /** 遠端伺服器 → DCS [QuestionnaireData.NasModel]，缺值以空字串填入。 */
        private fun QCL_Server.toNasModel() = QuestionnaireData.NasModel(
            nas_modelName = modelName ?: "",
            nas_modelDisplayname = displayModelName ?: "",
            nas_modelUrl = "",
            fw_version = fWversion ?: ""
        )
    }
}
