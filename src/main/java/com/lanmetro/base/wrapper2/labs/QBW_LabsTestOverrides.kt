package com.lanmetro.base.wrapper2.labs

/**
 * Test construction overrides for the framework facades, letting tests inject pure collaborators.
 */
class QBW_LabsTestOverrides(
    val kv: QBW_LabsKeyValueStore,
    val feedbackHost: QBW_LabsFeedbackHost? = null,
    val logger: (String) -> Unit = {},
)
