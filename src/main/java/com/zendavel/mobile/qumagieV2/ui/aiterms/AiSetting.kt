/*
 * Names the three AI features whose on/off flags consent code manages.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

enum class AiSetting {
    AI_ASSISTANT,
    AI_TAG,
    AI_DESC,
}
