/*
 * Declares a plain enum of six constants, with no fields or methods.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

enum class AiTermsSource {
    LAUNCH_GATE,
    UPLOAD,
    SETTINGS_AI_ASSISTANT,
    SETTINGS_AI_TAG,
    SETTINGS_AI_DESC,
    INFORMATION
}
