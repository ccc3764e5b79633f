/*
 * Builds and decodes a single-choice dialog for picking a file naming rule. The offered rules
 * depend on whether the user is a legacy backup user and whether the labs option is on. The dialog
 * works on list positions, not rule values: newDialog turns the stored rule into a position, and
 * ruleOfResult turns the chosen position back into a rule.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.content.Context
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.NamingRuleLabsApply
import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.NamingRuleOptions
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SingleChoicesDialog
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.R

object NamingRuleDialogHelper {

    /**
     * A user counts as legacy when the setting for keeping original file names is off.
     */
    fun isBackupLegacyUser(): Boolean {
        val settings = Settings()
        return !settings.albumAutoUpload_usingOriginalFileName
    }

    /**
     * The list is rebuilt on every call, so a position maps to the same rule only while the legacy
     * flag and labs state match the ones used to build the dialog.
     */
    private fun options(context: Context, isLegacyUser: Boolean): List<Int> =
        NamingRuleOptions.build(isLegacyUser, NamingRuleLabsApply.isLabsOn(context))

    fun newDialog(context: Context, requestKey: String, titleRes: Int, isLegacyUser: Boolean, storedRule: Int): SingleChoicesDialog {
        val options = options(context, isLegacyUser)
        val selectIndex = NamingRuleOptions.selectIndexOf(options, storedRule)
        // Each option is turned into its naming-rule string, so choices stay in the same order as
        // options.
        val choices = options.map { QuMagieSharedPreferenceDefine.NamingRule.getNamingRuleString(it) }
        return SingleChoicesDialog.newInstance(
            requestKey = requestKey,
            titleRes = titleRes,
            choiceResList = choices,
            selectIndex = selectIndex,
            choiceTrailingChipTextResList = labsChipTextResList(options),
            trailingChipBackgroundColorRes = R.color.qbu_labs_badge_launched_background,
            trailingChipTextColorRes = com.zendavel.mobile.qumagie.R.color.qbu_labs_badge_launched_text
        )
    }

    /**
     * Returns a list with one entry per option: the labs chip string where the option is a labs
     * one, otherwise 0 for no chip. For example, three options with labs index 2 give [0, 0,
     * chip].
     */
    fun labsChipTextResList(options: List<Int>): List<Int> {
        val labsIcons = NamingRuleOptions.labsIconIndices(options)
        return options.indices.map { i -> if (i in labsIcons) R.string.qbu_labs_option_chip else 0 }
    }

    /**
     * May return null when the position has no rule in the rebuilt list.
     */
    fun ruleOfResult(context: Context, isLegacyUser: Boolean, selectIndex: Int): Int? =
        NamingRuleOptions.ruleAt(options(context, isLegacyUser), selectIndex)
}
