/*
 * Groups the colors used by the AI chat UI into one immutable value. The constructor defaults give
 * fixed colors without needing a Context. The companion's create fills every field from color
 * resources instead, so resource qualifiers such as night mode apply, and copy can then adjust
 * single fields.
 */
package com.lanmetro.base.uiv2.aichat.core

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.lanmetro.base.uiv2.R

/**
 * Color configuration for the AI chat UI.
 *
 * [create] builds the colors from the qbu_aichat color resources.
 */
data class QBU_AiChatColorConfig(
    val primaryColor: Int = Color.parseColor("#0088FF"),
    val onPrimaryColor: Int = Color.WHITE,
    val responseBubbleColor: Int = Color.WHITE,
    val responseTextColor: Int = Color.parseColor("#333333"),
    val errorTextColor: Int = Color.parseColor("#D32F2F"),
    val pageBackgroundColor: Int = Color.parseColor("#FFFFFF"),
    val titleBarColor: Int = Color.parseColor("#333333"),
    val hintTextColor: Int = Color.parseColor("#999999"),
    val disabledTextColor: Int = Color.parseColor("#AEAEB2")
) {
    companion object {
        /**
         * Each field is resolved with ContextCompat.getColor against the given context's
         * resources, so the result reflects that context's configuration. titleBarColor comes from
         * the title text color resource.
         */
        fun create(context: Context): QBU_AiChatColorConfig = QBU_AiChatColorConfig(
            primaryColor = ContextCompat.getColor(context, R.color.qbu_aichat_primary),
            onPrimaryColor = ContextCompat.getColor(context, R.color.qbu_aichat_on_primary),
            responseBubbleColor = ContextCompat.getColor(context, R.color.qbu_aichat_response_bubble),
            responseTextColor = ContextCompat.getColor(context, R.color.qbu_aichat_response_text),
            errorTextColor = ContextCompat.getColor(context, R.color.qbu_aichat_error_text),
            pageBackgroundColor = ContextCompat.getColor(context, R.color.qbu_aichat_page_bg),
            titleBarColor = ContextCompat.getColor(context, R.color.qbu_aichat_title_text),
            hintTextColor = ContextCompat.getColor(context, R.color.qbu_aichat_hint_text),
            disabledTextColor = ContextCompat.getColor(context, R.color.qbu_aichat_disabled_text)
        )
    }
}
