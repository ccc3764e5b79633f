package com.lanmetro.base.wrapper2.labs

import com.lanmetro.dcs.DCS_UUID
import com.lanmetro.dcs.pojo.QuestionnaireData

/**
 * Composite the feedback dispatch path reads from: DCS app identity,
 * questionnaire UUID, device info, connectivity, NAS model candidates,
 * the simulated failure and the per-app UUID bundle.
 */
public interface QBW_LabsFeedbackHost {
    /** DCS app name. */
    public fun dcsAppName(): String

    /** DCS app UUID. */
    public fun dcsAppUuid(): DCS_UUID

    /** DCS function name for the given labs feature. */
    public fun dcsFuncName(featureId: String): String

    /** DCS questionnaire UUID. */
    public fun dcsQuestionnaireUuid(): DCS_UUID

    /**
     * Device details the feedback dispatch path reads; this interface places no constraint on when
     * it is called.
     */
    public fun deviceInfo(): QBW_LabsDeviceInfo

    /** True when the device has a usable network path. */
    public fun isNetworkAvailable(): Boolean

    /** NAS model candidates, in priority order. */
    public fun nasModelCandidates(): List<QuestionnaireData.NasModel>

    /**
     * The simulated failure the dispatch path consults; the value is supplied by the host and not
     * computed here.
     */
    public fun simulatedFailure(): QBW_LabsSimulatedFailure

    /** Per-app UUID bundle. */
    public fun uuids(): QBW_LabsFeedbackUuids
}
