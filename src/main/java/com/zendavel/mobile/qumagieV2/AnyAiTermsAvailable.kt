/*
 * Forwards straight to AiTermsAvailability.anyAvailable and adds no logic of its own.
 */
package com.zendavel.mobile.qumagieV2

import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsAvailability

/*
 * 回傳是否有任一 AI 條款可用。
 */
internal fun anyAiTermsAvailable(): Boolean {
    return AiTermsAvailability.anyAvailable()
}
