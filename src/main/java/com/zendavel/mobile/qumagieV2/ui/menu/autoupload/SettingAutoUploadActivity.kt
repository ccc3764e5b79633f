/*
 * Activity that hosts the auto-upload settings. createIntent builds its launch intent with a
 * boolean extra that asks for the naming-rule dialog. createInitialFragment picks the first
 * fragment from the intent's action, and that fragment sits under a fixed stack name.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload.HandleIntentAutoUploadSettingFragment

class SettingAutoUploadActivity : BaseToolbarActivity() {
    companion object {
        const val EXTRA_OPEN_NAMING_RULE_DIALOG = "extra_open_naming_rule_dialog"

        /**
         * The extra is always written, as false unless the caller passes true.
         */
        fun createIntent(context: Context, shouldShowNamingRuleDialog: Boolean = false): Intent {
            return Intent(context, SettingAutoUploadActivity::class.java)
                .putExtra(EXTRA_OPEN_NAMING_RULE_DIALOG, shouldShowNamingRuleDialog)
        }
    }


    override fun showHomeAtRoot(): Boolean? {
        return true
    }

    /** A setup asked for by the SETUP_AUTOUPLOAD action first reads and logs in to the NAS that the intent names. */
    override fun createInitialFragment(): Fragment {
        // The action must match this string exactly; a null intent or any other action opens
        // SettingAutoUploadFragment.
        return if (intent?.action == "com.zendavel.common.intent.action.SETUP_AUTOUPLOAD") HandleIntentAutoUploadSettingFragment()
        else SettingAutoUploadFragment()
    }

    /**
     * Fixed name of the stack entry that holds the initial fragment.
     */
    override fun initialFragmentStackName(): String {
        return "AutoUploadSettingRoot"
    }

}
