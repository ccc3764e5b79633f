package com.zendavel.mobile.qumagieV2.ui.upload.search

/**
 * Keeps the search-UI gate and the AI-tag gate on one rule.
 */
object UploadTagSearchConsent {

    /** Search UI is shown only when AI tag scanning is enabled AND consent is granted. */
    fun searchUiEnabled(
        tagSetting: Boolean,
        agreed: Boolean,
        videoOnly: Boolean = false
    ): Boolean = aiTagEffective(tagSetting, agreed, videoOnly)

    /**
     * Any false input disables AI tagging; video-only mode always disables it, e.g. (true, true,
     * true) gives false.
     */
    fun aiTagEffective(
        tagSetting: Boolean,
        agreed: Boolean,
        videoOnly: Boolean = false
    ): Boolean = tagSetting && agreed && !videoOnly
}
