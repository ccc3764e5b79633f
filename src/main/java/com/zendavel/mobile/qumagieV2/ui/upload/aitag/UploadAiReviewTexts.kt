package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagie.R

/**
 * Text decisions for the upload-time AI tagging review UI.
 */
object UploadAiReviewTexts {
    /**
     * Picks the foreground-banner copy, branching on whether a description language is available.
     *
     * @param descAvailable True when a description language is available.
     * @return The banner string resource id.
     */
    fun bannerTextRes(descAvailable: Boolean): Int =
        if (descAvailable) R.string.str_upload_ai_foreground_banner
        else R.string.str_upload_ai_foreground_banner_tags_only
}
