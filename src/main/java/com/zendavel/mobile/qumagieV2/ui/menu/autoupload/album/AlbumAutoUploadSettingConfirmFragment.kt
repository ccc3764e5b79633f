/*
 * Shows the screen where the user confirms album auto-upload settings, with its layout bound to a
 * settings view model shared with the parent fragment. Each row click reaches it as a one-shot
 * event from that view model, and it answers by pushing a picker fragment into the host or by
 * showing a dialog. Choices come back through fragment results under the REQUEST_SELECT_* keys.
 * The result listener turns each chosen list index into the stored setting value. The view model's
 * own save and restore calls keep pending edits across recreation, and a confirm event turns
 * backup on and starts a coroutine.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingAlbumAutoUploadConfirmBinding
import com.zendavel.mobile.qumagieV2.common.LazyNotificationChannelHelper
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.supportRename
import com.zendavel.mobile.qumagieV2.common.ext.toUnixTimeMs
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qap.backupsetting.QAPBackupSettingProvider
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SingleChoicesDialog
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.menu.NamingRuleDialogHelper
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.FolderStructDialogHelper
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectAutoUploadServerFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SettingAutoUploadFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.SelectUploadRuleFragment
import com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload.ConfirmLeaveAutoUploadSettingDialog
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPBackupSettingVM
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.zendavel.qfile.ui.setting2.autoupload.dialog.DisableBatteryWhiteListDialog
import com.zendavel.qfile.ui.setting2.autoupload.dialog.EnableBatteryWhiteListDialog
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.util.QCL_NotificationHelper
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

/**
 * Hosted under a parent fragment: the two shared view models below need requireParentFragment, so
 * attaching it without a parent throws when they are first used.
 */
class AlbumAutoUploadSettingConfirmFragment : QBU_BaseFragment() {
    companion object {
        const val STACK_NAME = "Confrim Album AutoUpload Setting"

        const val REQUEST_CODE_AUTO_UPLOAD_CONFIRM_FROM = "request_code_auto_upload_confirm_from"

        const val REQUEST_CODE_AUTO_UPLOAD_CONFIRM_CLICK = 15973

        const val REQUEST_SELECT_UPLOAD_CONFLICT_RULE = "Request Select album upload conflict rule"
        const val REQUEST_SELECT_NAMING_RULE = "Request Select naming rule"
        const val REQUEST_SELECT_ALBUM_FOLDER_STRUCTURE = "Request Select album folder struct"
        const val REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE = "Request Select upload exif mode"

        /**
         * Id of the conflict-rule custom dialog; CUSTOM_DIALOG_CONFLICT_RULE_ID + 1 (101) is used
         * as the id of the folder-structure custom view in getDialogCustomView.
         */
        const val CUSTOM_DIALOG_CONFLICT_RULE_ID = 100
    }

    /**
     * Scoped to the parent fragment, so edits made here stay with the parent when this fragment is
     * replaced or recreated.
     */
    internal val setAlbumVm: SetUpAlbumAutoUploadVm by viewModels(ownerProducer = { requireParentFragment() })
    internal val mainVm: SettingAutoUploadFragment.AutoUploadSettingVm by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment and built by the provider's factory, unlike the two shared view
     * models above.
     */
    private val qapBackupVM: QAPBackupSettingVM by viewModels(ownerProducer = { this }, factoryProducer = { QAPBackupSettingProvider.factory })

    lateinit var binding: SettingAlbumAutoUploadConfirmBinding

    /**
     * Set to the dialog passed to the cancel callbacks of the conflict-rule and folder-structure
     * dialogs just before that dialog is dismissed.
     */
    var dialogInterface: DialogInterface? = null

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding to viewLifecycleOwner makes LiveData-driven views stop updating once the view is
        // destroyed, even if the fragment lives on in the back stack.
        binding = SettingAlbumAutoUploadConfirmBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.vm = setAlbumVm
        }
        return binding.root
    }

    /**
     * Shared handler for every child dialog result. Each branch reads "SelectedIndex", and a
     * missing key reads as 0, the first item. The first three branches ignore negative indexes and
     * keep the current value.
     */
    private val resultListener = fun (requestKey: String, bundle: Bundle) {
        when (requestKey) {
            REQUEST_SELECT_ALBUM_FOLDER_STRUCTURE -> {
                val folderStruct = bundle.getInt("SelectedIndex", 0)
                if (folderStruct >= 0) {
                    // Map the selected item index to the stored folder structure value
                    setAlbumVm.albumSetting.folderStructure.value =
                        when (folderStruct) {
                            // The dialog's item order differs from the stored codes: index 0
                            // stores 1, index 2 stores 0, 3 and 4 pass through, and any larger
                            // index falls back to 1.
                            0 -> 1
                            1 -> 2
                            2 -> 0
                            3 -> 3
                            4 -> 4
                            else -> 1
                        }
                }
            }
            REQUEST_SELECT_UPLOAD_CONFLICT_RULE -> {
                val conflictRule = bundle.getInt("SelectedIndex", 0)
                if (conflictRule >= 0) {
                    // Index 1 stores 2 (rename), and any other non-negative index stores 1 (skip),
                    // the same codes the custom conflict dialog writes.
                    setAlbumVm.albumSetting.conflictRule.value =
                        when (conflictRule) {
                            1 -> 2
                            else -> 1
                        }
                }
            }
            REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE -> {
                val exifMode = bundle.getInt("SelectedIndex", 0)
                if (exifMode >= 0) {
                    // Indexes 0 and 1 pass through and anything higher becomes 2, matching the
                    // list [0, 1, 2] that showUploadExifModeDialog builds, where index equals
                    // mode.
                    when (exifMode) {
                        0 -> 0
                        1 -> 1
                        else -> 2
                    }.run { setAlbumVm.commonSetting.updateHeifMode(this) }
                }
            }
            REQUEST_SELECT_NAMING_RULE -> {
                // There is no negative-index check here; when ruleOfResult returns null the naming
                // rule is left unchanged.
                val namingRule = bundle.getInt("SelectedIndex", 0)

                NamingRuleDialogHelper.ruleOfResult(requireContext(), NamingRuleDialogHelper.isBackupLegacyUser(), namingRule)?.run {
                    setAlbumVm.albumSetting.namingRule.value = this
                }
            }
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(R.string.auto_upload_settings))

        // Runs only on recreation and before any observer is attached, so the restored values are
        // what the observers and bindings first see.
        savedInstanceState?.also {
            setAlbumVm.albumSetting.restoreState(it)
            setAlbumVm.commonSetting.restoreState(it)
        }

        setAlbumVm.albumSetting.let { settingVm ->

            settingVm.uploadRuleClickHandler.event.observe(this.viewLifecycleOwner, EventObserver {

                // The start date goes as Unix milliseconds, or -1L when no date is set.
                val startDate = settingVm.uploadFromDate.value?.run {
                    this.toUnixTimeMs()
                } ?: -1L
                // Arguments are (0, current upload rule or 0 when unset, start date).
                findManageFragmentHost().replaceFragmentToHost(
                    SelectUploadRuleFragment::class.createInstance().apply {
                        arguments = Bundle().apply {
                            putParcelable(
                                SelectUploadRuleFragment.Args::class.java.name,
                                SelectUploadRuleFragment.Args(
                                    0,
                                    settingVm.uploadRule.value ?: 0,
                                    startDate
                                )
                            )
                        }
                    }
                )
            })

            // Result of the upload rule picker
            SelectUploadRuleFragment.Result::class.java.name.run {
                // This listens on parentFragmentManager rather than childFragmentManager, because
                // the rule picker is placed into the host, not shown as a child. Tying it to
                // viewLifecycleOwner removes the listener when the view is destroyed.
                parentFragmentManager.setFragmentResultListener(
                    this,
                    viewLifecycleOwner,
                    AlbumAutoUploadSettingConfirmFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(
                        this,
                        SelectUploadRuleFragment.Result::class.java.name,
                        parentFragmentManager,
                        this@AlbumAutoUploadSettingConfirmFragment
                    )
                )
            }

            settingVm.destinationClickHandler.event.observe(viewLifecycleOwner, EventObserver {
                findManageFragmentHost().replaceFragmentToHost(
                    SelectAutoUploadServerFragment::class.createInstance().apply {
                        arguments = Bundle().apply {
                            putParcelable(
                                SelectAutoUploadServerFragment.Args::class.java.name,
                                SelectAutoUploadServerFragment.Args(0, false)
                            )
                        }
                    }
                )
            })

            settingVm.namingRuleClickHandler.event.observe(viewLifecycleOwner, EventObserver {
                showNamingRuleDialog()
            })

            settingVm.folderStructureClickHandler.event.observe(viewLifecycleOwner, EventObserver {
                showCustomFolderStructDialog()
            })

            settingVm.conflictRuleEventClickHandler.event.observe(viewLifecycleOwner, EventObserver {
                showCustomConflictRuleDialog()
            })

            // On confirm, backup is reported as "Enable" and the auto-upload notification channel
            // property is read before the coroutine starts. The coroutine runs in the fragment's
            // lifecycleScope, so it is cancelled when the fragment is destroyed, not just its
            // view.
            setAlbumVm.confirmEvent.event.observe(viewLifecycleOwner, EventObserver {
                qapBackupVM.onBackupSettingChange("Enable")
                LazyNotificationChannelHelper.createAutoUploadChannel
                lifecycleScope.launch(
                    block = AlbumAutoUploadSettingConfirmFragmentDoOnViewCreatedClosure7x1(this@AlbumAutoUploadSettingConfirmFragment)
                )
            })
        }

        setAlbumVm.commonSetting.apply {
            enableBatteryWhiteListEvent.observe(viewLifecycleOwner, Observer {

                // Battery whitelist dialogs are shown on childFragmentManager with an empty
                // arguments bundle and no tag.
                EnableBatteryWhiteListDialog::class.createInstance().apply { arguments = bundleOf() }
                    .show(childFragmentManager, null)
            })
            disableBatteryWhiteListEvent.observe(viewLifecycleOwner, Observer {

                DisableBatteryWhiteListDialog::class.createInstance().apply { arguments = bundleOf() }
                    .show(childFragmentManager, null)
            })

            goToSystemNotificationEvent.observe(viewLifecycleOwner, Observer {

                // Reads the channel property before the system notification settings page is
                // opened.
                LazyNotificationChannelHelper.createAutoUploadChannel
                QCL_NotificationHelper.gotoNotificationSettingPage(activity)
            })
        }

        // Shown when the view model reports that the destination NAS cannot rename; the message
        // dialog has only a positive button.
        setAlbumVm.albumSetting.renameNotSupportEvent.observe(viewLifecycleOwner, EventObserver  {
            MessageDialog::class.createInstance()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(
                            MessageDialog.MessageArg::class.java.name,
                            MessageDialog.MessageArg(
                                messageRes = R.string.the_destination_nas_not_support_rename,
                                showPositive = true,
                                showNegative = false
                            )
                        )
                    }
                }
                .show(childFragmentManager, null)

        })

        setAlbumVm.commonSetting.heifModeClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            showUploadExifModeDialog()
        })

        val requireKey = listOf(
            REQUEST_SELECT_ALBUM_FOLDER_STRUCTURE,
            REQUEST_SELECT_UPLOAD_CONFLICT_RULE,
            REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE,
            REQUEST_SELECT_NAMING_RULE
        )
        // These dialogs are all shown on childFragmentManager, so their results are delivered
        // here. Setting a listener for a key replaces any earlier one, and viewLifecycleOwner
        // removes them with the view.
        requireKey.forEach {
            childFragmentManager.setFragmentResultListener(it, viewLifecycleOwner, resultListener )
        }
    }

    private fun showNamingRuleDialog() {
        // Nothing is shown while the naming rule has no value.
        val namingRule = setAlbumVm.albumSetting.namingRule.value ?: return
        NamingRuleDialogHelper.newDialog(
            requireContext(),
            REQUEST_SELECT_NAMING_RULE,
            R.string.str_backup_file_naming,
            NamingRuleDialogHelper.isBackupLegacyUser(),
            namingRule
        ).show(childFragmentManager, null)
    }

    private fun showConflictRuleDialog() {
        val conflictRule = setAlbumVm.albumSetting.conflictRule.value ?: return
        val targetId = setAlbumVm.albumSetting.targetId.value ?: return
        val targetServer = ServerConnectionManager.getServer(targetId) ?: return
        val supportRename = targetServer.supportRename()
        val isNonRenameAbleNas = !targetServer.supportRename()

        val list = if (supportRename) {
            listOf(
                1,
                2,
            )
        } else listOf (
            1,
        )

        var checkedIndex = when (conflictRule)
        {
            2 -> 1
            else -> 0
        }
        val itemList = list.map { resId ->
            DuplicatedRule.getRuleStringResByPreference(resId)
        }
        SingleChoicesDialog.newInstance(
            requestKey = REQUEST_SELECT_UPLOAD_CONFLICT_RULE,
            titleRes = R.string.str_duplicate_file_rule,
            choiceResList = itemList,
            selectIndex = checkedIndex
        ).show(childFragmentManager, null)
    }

    private fun showUploadExifModeDialog() {
        // Needs uploadHeifMode to hold a value, otherwise this throws. A mode outside 0..2 gives
        // checkedIndex -1.
        val exifMode = setAlbumVm.commonSetting.uploadHeifMode.value!!
        val exifModeList = listOf(0, 1, 2)
        val checkedIndex = exifModeList.indexOfFirst { it == exifMode }
        val itemList = exifModeList.map { QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(it) }

        SingleChoicesDialog.newInstance(
            requestKey = REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE,
            titleRes = R.string.str_backup_heic_photo,
            messageRes = R.string.str_backup_heic_photo_description,
            choiceResList = itemList,
            selectIndex = checkedIndex,
            customTitleViewId = R.layout.dialog_custom_title
        ).show(childFragmentManager, null)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the background-related switches on every resume, including the return from
        // system settings pages opened from this screen.
        setAlbumVm.commonSetting.updateBackgroundSwitchSetting(requireContext())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restoreState calls in doOnViewCreated; both settings objects write into
        // the same outState bundle.
        setAlbumVm.albumSetting.saveInstanceState(outState)
        setAlbumVm.commonSetting.saveInstanceState(outState)
    }

    override fun doOnViewDestroyed() {
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doOnBackPress(): Boolean {
        // In intent setup mode the back press is consumed (true) and a leave-confirmation dialog
        // is shown instead of the default back handling.
        if (setAlbumVm.albumSetting.isIntentSetupMode) {
            ConfirmLeaveAutoUploadSettingDialog().show(childFragmentManager, null)
            return true
        } else {
            return super.doOnBackPress()
        }
    }

    private fun showCustomConflictRuleDialog() {
        // The selection is made inside the custom view, whose click listener stores the rule and
        // closes the dialog. The positive-button handler does nothing, and cancel only records and
        // dismisses the dialog.
        QBU_DialogManagerV2.showMessageDialog_2Btn(
            context,
            CUSTOM_DIALOG_CONFLICT_RULE_ID,
            requireContext().getString(R.string.str_duplicate_file_rule),
            null as String?,
            getDialogCustomView(CUSTOM_DIALOG_CONFLICT_RULE_ID),
            false, 0,
            { _, _ ->

            }, true, com.zendavel.qtshttp.R.string.cancel,
            { dialog, _ ->
                dialogInterface = dialog
                dialog?.dismiss()
            }, true, true
        )
    }

    private fun showCustomFolderStructDialog() {
        // Builds its custom view through id 101; the !! is needed because getDialogCustomView
        // returns View?.
        FolderStructDialogHelper.showDialog(
            requireContext(),
            getDialogCustomView(CUSTOM_DIALOG_CONFLICT_RULE_ID + 1)!!,
            onCancel = { dialog ->
                dialogInterface = dialog
                dialog?.dismiss()
            })
    }

    override fun getDialogCustomView(dialogId: Int): View? {

        // Id 101 builds the folder-structure view. Every other id, including 100, builds the
        // conflict-rule view.
        if (dialogId == CUSTOM_DIALOG_CONFLICT_RULE_ID + 1) {
            return FolderStructDialogHelper.buildCustomView(
                requireContext(),
                setAlbumVm.albumSetting.folderStructure.value
            ) { folderStruct ->
                setAlbumVm.albumSetting.folderStructure.value = folderStruct

                // Storing the picked structure closes the dialog at once, so one tap both selects
                // and dismisses.
                QBU_DialogManagerV2.closeDialog(requireContext(), QBU_DialogDef.DialogMessage::class.java)
            }
        } else {
            val customView = View.inflate(requireContext(), R.layout.dialog_single_choice_with_submessage, null)
            val radioSkip = customView?.findViewById<RadioButton>(R.id.rb_skip)
            val radioRename = customView?.findViewById<RadioButton>(R.id.rb_rename)
            val tvSkipDescription = customView?.findViewById<TextView>(R.id.tv_skip_description)
            val tvRenameDescription = customView?.findViewById<TextView>(R.id.tv_rename_desription)

            // Shared by each radio button and its description text, so tapping either one selects
            // that option.
            val clickListener = View.OnClickListener { v ->
                val clickedId = v?.id
                val conflictRule = setAlbumVm.albumSetting.conflictRule
                // 2 = rename, 1 = skip
                val newRule = when (clickedId) {

                    R.id.rb_rename, R.id.tv_rename_desription -> {
                        radioRename?.isChecked = true
                        2
                    }

                    R.id.rb_skip, R.id.tv_skip_description -> {
                        radioSkip?.isChecked = true
                        1
                    }
                    else -> 1
                }
                // The new rule is written even if it equals the current one, and the dialog then
                // closes without a confirm step.
                conflictRule.value = newRule
                QBU_DialogManagerV2.closeDialog(requireContext(), QBU_DialogDef.DialogMessage::class.java)
            }

            radioSkip?.setOnClickListener(clickListener)
            tvSkipDescription?.setOnClickListener(clickListener)
            radioRename?.setOnClickListener(clickListener)
            tvRenameDescription?.setOnClickListener(clickListener)

            // Preselects from the current value: 1 checks skip, and any other value, including
            // null, checks rename. For example, a stored 2 opens with rename checked.
            when (setAlbumVm.albumSetting.conflictRule.value) {
                1 -> {
                    radioSkip?.isChecked = true
                }
                else -> {
                    radioRename?.isChecked = true
                }
            }
            return customView!!
        }
    }
}
