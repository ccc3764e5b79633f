package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.content.Context
import android.content.Intent

import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity

class SettingAutoUploadActivity : BaseToolbarActivity() {
    companion object {
        const val EXTRA_OPEN_NAMING_RULE_DIALOG = "extra_open_naming_rule_dialog"

        /**
         * The flag defaults to false, so the naming rule dialog opens only when a caller asks for
         * it.
         */
        fun createIntent(context: Context, shouldShowNamingRuleDialog: Boolean = false): Intent {
            return Intent(context, SettingAutoUploadActivity::class.java)
                .putExtra(EXTRA_OPEN_NAMING_RULE_DIALOG, shouldShowNamingRuleDialog)
        }
    }


    override fun showHomeAtRoot(): Boolean? {
        return true
    }

    override fun createInitialFragment(): SettingAutoUploadFragment {
        return SettingAutoUploadFragment()
    }

    /**
     * Back stack name for the first fragment of this activity.
     */
    override fun initialFragmentStackName(): String {
        return "AutoUploadSettingRoot"
    }

}
