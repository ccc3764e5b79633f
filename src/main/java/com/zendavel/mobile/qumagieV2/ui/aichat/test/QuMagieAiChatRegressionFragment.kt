/*
 * Gives the base regression fragment an executor built on the application context, and a fixed
 * version name string.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.test

import com.zendavel.mobile.qumagieV2.ui.aichat.executor.QuMagieAiChatCommandExecutor
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionFragment

class QuMagieAiChatRegressionFragment : QBW_AiChatRegressionFragment() {
    /**
     * requireContext() throws when the fragment is not attached, so this must be called only while
     * attached.
     */
    override fun provideExecutor(): QBU_AiChatCommandExecutor =
        QuMagieAiChatCommandExecutor(
            requireContext().applicationContext,
            "global",
            null,
            null
        )

    override fun provideAppVersionName(): String = "2.11.1.1130"
}
