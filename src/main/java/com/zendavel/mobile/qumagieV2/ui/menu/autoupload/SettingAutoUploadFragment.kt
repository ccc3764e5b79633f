/*
 * Shows the auto-upload settings page. All its state lives in AutoUploadSettingVm, which is scoped
 * to the parent fragment. On view creation it first wires observers on the album, folder and
 * common setting objects and registers the fragment-result listeners. Only then does it reload the
 * stored configs in a coroutine. Each row click opens a choice dialog, a helper dialog or another
 * host page, and each result is written back through the matching setting object. The codes 0 and
 * 1 pick the album or the folder auto upload throughout: in the setup events, openServerSelection,
 * confirmRemove and the storage-permission Args.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingAutoUploadBinding
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeHelper
import com.zendavel.mobile.qumagieV2.common.LazyNotificationChannelHelper
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate
import com.zendavel.mobile.qumagieV2.common.ext.toUnixTimeMs
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadCommonConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.FolderAutoUploadConfig
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragment
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentArgs
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentResult
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.AutoUploadTaskViewModel
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SingleChoicesDialog
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.menu.NamingRuleDialogHelper
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.SelectAlbumAutoUploadSourceFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.AutoUploadResumeConfirmDialog
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.SelectUploadRuleFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.viewmodel.AlbumAutoUploadSetting
import com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload.HandleIntentAutoUploadSettingVm
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.CommonAutoUploadSetting
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.FolderAutoUploadSetting
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpFolderAutoUploadVm
import com.zendavel.qfile.ui.setting2.autoupload.dialog.DisableBatteryWhiteListDialog
import com.zendavel.qfile.ui.setting2.autoupload.dialog.EnableBatteryWhiteListDialog
import com.lanmetro.base.uiv2.common.ext.findManageFragmentHost
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.util.QCL_NotificationHelper
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * The auto-upload settings of the phone: the album auto upload (source, NAS destination, rule,
 * naming, folder structure, duplicates), the folder auto upload, and the settings both share
 * (network, charging, background, HEIF, notification). Each change is written at once and handed
 * to the running auto-upload tasks; without a setting the page offers to set one up.
 */
class SettingAutoUploadFragment : QBU_BaseFragment() {

    /**
     * Each key is both the requestKey handed to a choice dialog and the key
     * registerResultListeners listens on in childFragmentManager. Renaming one side without the
     * other silently drops that dialog's result.
     */
    companion object {
        const val REQUEST_SELECT_UPLOAD_CONFLICT_RULE = "Request Select auto upload conflict rule"
        const val REQUEST_SELECT_FOLDER_CONFLICT_RULE = "Request Select folder auto upload conflict rule"
        const val REQUEST_SELECT_NAMING_RULE = "Request Select auto upload naming rule"
        const val REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE = "Request Select auto upload exif mode"
    }

    /** Opens the page for a server the intent flow has just logged in to. */
    @Parcelize
    data class Args(val serverId: String) : Parcelable

    /**
     * The settings shown on this page, shared with the pages it opens (destination, source), so
     * their changes show here when they return.
     */
    class AutoUploadSettingVm : ViewModel() {
        /**
         * There is one setting object per area. refresh() pushes the stored config into it, and
         * the fragment observes its click and change events.
         */
        val albumSetting = AlbumAutoUploadSetting()
        val folderSetting = FolderAutoUploadSetting()
        val commonSetting = CommonAutoUploadSetting()

        /**
         * Both flags start at false, so every setting area and the common area stay hidden until
         * refresh() finds a stored config.
         */
        val hasAlbumAutoUploadSetting = MutableLiveData(false)
        val hasFolderAutoUploadSetting = MutableLiveData(false)

        val showAlbumSettingArea = MediatorLiveData<Boolean>().apply {
            // Mapping with it == true turns a null into false, so the area is shown only for an
            // explicit true.
            addSource(hasAlbumAutoUploadSetting) { value = it == true }
        }
        val showFolderSettingArea = MediatorLiveData<Boolean>().apply {
            addSource(hasFolderAutoUploadSetting) { value = it == true }
        }
        /** The shared settings apply once either auto upload is set up. */
        val showCommonSetting = MediatorLiveData<Boolean>().apply {
            // The same lambda serves both sources and ignores the value passed in, reading both
            // flags each time. For example, album true with folder false gives true, and both
            // false gives false.
            val update = { _: Boolean? ->
                value = hasAlbumAutoUploadSetting.value == true || hasFolderAutoUploadSetting.value == true
            }
            addSource(hasAlbumAutoUploadSetting, update)
            addSource(hasFolderAutoUploadSetting, update)
        }

        /**
         * These handlers are observed in observeSetupEvents, which turns them into the
         * storage-permission check with code 0 or 1.
         */
        val setAlbumAutoUploadEvent = EventClickHandler()
        val setFolderAutoUploadEvent = EventClickHandler()

        /** A resource string, or "" for no resource (0). */
        fun getStringSafe(ctx: Context, resId: Int): String = if (resId == 0) "" else ctx.getString(resId)

        /** Reads the stored settings again. */
        suspend fun refresh() {
            // A config is loaded only when hasSetting() reports one. Otherwise the setting object
            // is reset, so values from a setting removed earlier do not linger in it.
            val albumConfig = if (AlbumAutoUploadConfig.hasSetting()) AlbumAutoUploadConfig.loadSetting() else null
            if (albumConfig != null) albumSetting.applyValues(albumConfig) else albumSetting.reset()
            val folderConfig = if (FolderAutoUploadConfig.hasSetting()) FolderAutoUploadConfig.loadSetting() else null
            if (folderConfig != null) folderSetting.applyValues(folderConfig) else folderSetting.reset()
            // The common config is loaded every time, whether or not an album or folder setting
            // exists.
            commonSetting.applyValues(AutoUploadCommonConfig.loadSetting())
            // The flags are written after the setting objects hold their new values, so an area
            // made visible here is already filled in.
            hasAlbumAutoUploadSetting.value = albumConfig != null
            hasFolderAutoUploadSetting.value = folderConfig != null
        }
    }

    /**
     * All three view models use requireParentFragment() as owner, so they are the same instances
     * for every page nested in that parent. requireParentFragment() throws if this fragment is not
     * nested in a fragment.
     */
    val vm: AutoUploadSettingVm by viewModels(ownerProducer = { requireParentFragment() })
    internal val setAlbumVm: SetUpAlbumAutoUploadVm by viewModels(ownerProducer = { requireParentFragment() })
    private val setFolderVm: SetUpFolderAutoUploadVm by viewModels(ownerProducer = { requireParentFragment() })
    internal val intentSettingVm: HandleIntentAutoUploadSettingVm by activityViewModels()
    internal val autoUploadTaskVm: AutoUploadTaskViewModel by viewModels()

    /**
     * It is dismissed in doOnViewDestroyed, so it does not outlive the view.
     */
    val progressDialog = ProgressDialog()
    /**
     * The binding is set in doCreateView. The destination observers write into it, so they must
     * only run after the view exists.
     */
    lateinit var binding: SettingAutoUploadBinding

    /**
     * Read lazily under the Args class name, and null when the page opens without it. The value
     * stays cached after the key is removed from arguments below.
     */
    private val args: Args? by lazy {
        @Suppress("DEPRECATION")
        arguments?.getParcelable(Args::class.java.name)
    }

    override fun createConfig(builder: Config.Builder): Config.Builder = builder

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingAutoUploadBinding.inflate(inflater, container, false).also {
            // Tying the binding to the view lifecycle stops its LiveData bindings when the view is
            // destroyed.
            it.lifecycleOwner = viewLifecycleOwner
            it.vm = vm
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(R.string.auto_upload_settings))
        observeSetupEvents()
        observeAlbumSetting(vm.albumSetting)
        observeFolderSetting(vm.folderSetting)
        observeCommonSetting(vm.commonSetting)
        registerResultListeners()
        // refresh runs first, so the intent check below reads hasAlbumAutoUploadSetting as refresh
        // has just set it.
        lifecycleScope.launch {
            vm.refresh()
            // After the intent flow's login, a phone without an album setting goes to its setup.
            val serverId = args?.serverId
            // The check needs the key to still be in arguments as well as a serverId. The cached
            // args keeps the old serverId after the key is removed, so only containsKey stops a
            // second album setup on a later view creation.
            if (!serverId.isNullOrEmpty() && arguments?.containsKey(Args::class.java.name) == true &&
                vm.hasAlbumAutoUploadSetting.value != true
            ) {
                // The intent flow opens the album setup once only.
                arguments?.remove(Args::class.java.name)
                // The intent defaults for this server are applied before the source page opens, so
                // that page starts from them.
                setAlbumVm.applyIntentSetupDefaultSetting(serverId)
                findManageFragmentHost().replaceFragmentToHost(SelectAlbumAutoUploadSourceFragment())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Battery and notification settings may have changed in the system pages.
        vm.commonSetting.updateBackgroundSwitchSetting(requireContext())
    }

    /**
     * Only the progress dialog is released here; the observers end with viewLifecycleOwner.
     */
    override fun doOnViewDestroyed() {
        progressDialog.dismiss()
    }

    private fun observeSetupEvents() {
        // Code 0 leads to the album setup and code 1 to the folder setup. The same values appear
        // in the removal and destination calls below.
        vm.setAlbumAutoUploadEvent.event.observe(viewLifecycleOwner, EventObserver { checkStorageThen(0) })
        vm.setFolderAutoUploadEvent.event.observe(viewLifecycleOwner, EventObserver { checkStorageThen(1) })
    }

    /** The setup needs the storage permission; [action] tells the listener which setup follows. */
    private fun checkStorageThen(action: Int) {
        // createInstance needs a no-argument constructor, and the Args travel in the bundle under
        // their class name. The listener for this fragment's result is registered on
        // childFragmentManager in registerResultListeners.
        StoragePermissionHandlerFragment::class.createInstance().apply {
            arguments = bundleOf(StoragePermissionHandlerFragmentArgs::class.java.name to StoragePermissionHandlerFragmentArgs(action = action))
        }.show(childFragmentManager, null)
    }

    /** Album setup: a stored earlier setting may be taken back, else the defaults and the source page. */
    fun albumAutoUploadSetupClickNavigation() {
        // Type 1 is the same value handed to the resume dialog's Args. With no stored date, the
        // defaults are applied at once through resumeSettingAfterConfirm.
        if (AutoUploadResumeHelper.getResumeDate(requireContext(), 1) != null) {
            AutoUploadResumeConfirmDialog::class.createInstance().apply {
                arguments = bundleOf(AutoUploadResumeConfirmDialog.Args::class.java.name to AutoUploadResumeConfirmDialog.Args(1))
            }.show(childFragmentManager, null)
        } else {
            lifecycleScope.launch { resumeSettingAfterConfirm(this@SettingAutoUploadFragment) }
        }
    }

    /** Folder setup: the defaults, then the NAS and folder the files go to. */
    fun folderAutoUploadSetupClickNavigation() {
        lifecycleScope.launch {
            // applyDefaultSetting finishes before the server page replaces this one, so that page
            // sees the defaults.
            setFolderVm.applyDefaultSetting()
            findManageFragmentHost().replaceFragmentToHost(
                SelectAutoUploadServerFragment::class.createInstance().apply {
                    // Setting type 1 matches the folder destination row. The flags passed here
                    // differ from the ones openServerSelection passes when changing an existing
                    // setting.
                    arguments = bundleOf(SelectAutoUploadServerFragment.Args::class.java.name to SelectAutoUploadServerFragment.Args(1, true))
                }
            )
        }
    }

    /**
     * This changes the NAS and folder of an existing setting. settingType 0 is the album setting
     * and 1 the folder setting, as in the two observers below.
     */
    private fun openServerSelection(settingType: Int) {
        findManageFragmentHost().replaceFragmentToHost(
            SelectAutoUploadServerFragment::class.createInstance().apply {
                arguments = bundleOf(SelectAutoUploadServerFragment.Args::class.java.name to SelectAutoUploadServerFragment.Args(settingType, false, false))
            }
        )
    }

    private fun observeAlbumSetting(setting: AlbumAutoUploadSetting) {
        setting.destinationClickHandler.event.observe(viewLifecycleOwner, EventObserver { openServerSelection(0) })
        // the destination row shows the NAS and the folder set up, as the confirm page does
        setting.destinationDisplayColorString.observe(viewLifecycleOwner) { binding.albumAutoUploadSettingGroup.destString = it?.toString() }
        setting.namingRuleClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            // Without a current naming rule no dialog opens.
            val rule = setting.namingRule.value ?: return@EventObserver
            // The result comes back under REQUEST_SELECT_NAMING_RULE. There ruleOfResult maps the
            // index back using the same isBackupLegacyUser() flag, so the index-to-rule order
            // matches on both sides.
            NamingRuleDialogHelper.newDialog(
                requireContext(), REQUEST_SELECT_NAMING_RULE, R.string.str_backup_file_naming,
                NamingRuleDialogHelper.isBackupLegacyUser(), rule
            ).show(childFragmentManager, null)
        })
        setting.folderStructureClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            val ctx = requireContext()
            // Picking a structure stores it through changeUploadFolderStructure and closes the
            // dialog by its DialogMessage class. The last lambda only dismisses.
            FolderStructDialogHelper.showDialog(
                ctx,
                FolderStructDialogHelper.buildCustomView(ctx, setting.folderStructure.value) { folderStruct ->
                    setting.changeUploadFolderStructure(folderStruct)
                    QBU_DialogManagerV2.closeDialog(ctx, QBU_DialogDef.DialogMessage::class.java)
                }
            ) { dialog -> dialog.dismiss() }
        })
        setting.conflictRuleEventClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            // The album and folder rows share showConflictRuleDialog and differ only in the
            // request key, which routes the result to the right setting object.
            showConflictRuleDialog(REQUEST_SELECT_UPLOAD_CONFLICT_RULE, setting.conflictRule.value)
        })
        setting.removeSettingHandler.event.observe(viewLifecycleOwner, EventObserver { confirmRemove(0) })
        setting.settingChangeEvent.observe(viewLifecycleOwner, EventObserver { changes ->
            lifecycleScope.launch { applySettingChangesCoroutine(changes) }
        })
        setting.resumePauseEvent.observe(viewLifecycleOwner) { enable ->
            lifecycleScope.launch { applyAutoUploadPauseCoroutine(enable) }
        }
        setting.uploadDestChangeEvent.observe(viewLifecycleOwner, EventObserver {
            lifecycleScope.launch { refreshVmAfterDestUpdate() }
        })
        setting.renameNotSupportEvent.observe(viewLifecycleOwner, EventObserver { showRenameNotSupported() })
    }

    private fun observeFolderSetting(setting: FolderAutoUploadSetting) {
        setting.destinationClickHandler.event.observe(viewLifecycleOwner, EventObserver { openServerSelection(1) })
        setting.destinationDisplayColorString.observe(viewLifecycleOwner) { binding.folderAutoUploadSettingGroup.destString = it?.toString() }
        setting.uploadRuleClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            // The picked start date is sent in milliseconds, or -1 when the setting has no date.
            val startDate = setting.uploadFromDate.value?.toUnixTimeMs() ?: -1L
            findManageFragmentHost().replaceFragmentToHost(
                SelectUploadRuleFragment::class.createInstance().apply {
                    arguments = bundleOf(
                        SelectUploadRuleFragment.Args::class.java.name to
                            SelectUploadRuleFragment.Args(1, setting.uploadRule.value ?: 0, startDate)
                    )
                }
            )
        })
        setting.conflictRuleEventClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            showConflictRuleDialog(REQUEST_SELECT_FOLDER_CONFLICT_RULE, setting.conflictRule.value)
        })
        setting.removeSettingHandler.event.observe(viewLifecycleOwner, EventObserver { confirmRemove(1) })
        setting.settingChangeEvent.observe(viewLifecycleOwner, EventObserver { changes ->
            lifecycleScope.launch { applySettingChangesCoroutine(changes) }
        })
        setting.renameNotSupportEvent.observe(viewLifecycleOwner, EventObserver { showRenameNotSupported() })
        // The folder switch pauses or resumes the folder auto upload; the stored value follows it.
        var first = true
        setting.isEnable.observe(viewLifecycleOwner) {
            if (first) { first = false; return@observe }
            // The switch is saved only when a folder setting exists, so toggling it on an unset
            // page stores nothing.
            if (vm.hasFolderAutoUploadSetting.value == true) lifecycleScope.launch { setting.saveSetting() }
        }
    }

    private fun observeCommonSetting(setting: CommonAutoUploadSetting) {
        setting.settingChangeEvent.observe(viewLifecycleOwner) { change ->
            lifecycleScope.launch { applySettingChangeCoroutine(change) }
        }
        setting.heifModeClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            // Modes 0, 1 and 2 are also their list indexes. A stored mode outside them makes
            // indexOf return -1, so no choice is checked.
            val modes = listOf(0, 1, 2)
            SingleChoicesDialog.newInstance(
                requestKey = REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE,
                titleRes = R.string.str_backup_heic_photo,
                messageRes = R.string.str_backup_heic_photo_description,
                choiceResList = modes.map { QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(it) },
                selectIndex = modes.indexOf(setting.uploadHeifMode.value ?: 0),
                customTitleViewId = R.layout.dialog_custom_title
            ).show(childFragmentManager, null)
        })
        setting.enableBatteryWhiteListEvent.observe(viewLifecycleOwner) {
            EnableBatteryWhiteListDialog::class.createInstance().apply { arguments = bundleOf() }.show(childFragmentManager, null)
        }
        setting.disableBatteryWhiteListEvent.observe(viewLifecycleOwner) {
            DisableBatteryWhiteListDialog::class.createInstance().apply { arguments = bundleOf() }.show(childFragmentManager, null)
        }
        setting.goToSystemNotificationEvent.observe(viewLifecycleOwner) {
            // The channel must exist for the system page to list it.
            LazyNotificationChannelHelper.createAutoUploadChannel
            // activity may be null here, for example after the fragment is detached.
            QCL_NotificationHelper.gotoNotificationSettingPage(activity)
        }
    }

    private fun showConflictRuleDialog(requestKey: String, current: Int?) {
        // Rule 1 skips a file already on the NAS, rule 2 uploads it under a new name.
        val rules = listOf(1, 2)
        // A current rule of 2 checks index 1, and rule 1, null or any other value checks index 0.
        // The result listener maps index 1 back to 2 and anything else to 1.
        SingleChoicesDialog.newInstance(
            requestKey = requestKey,
            titleRes = R.string.str_duplicate_file_rule,
            choiceResList = rules.map { DuplicatedRule.getRuleStringResByPreference(it) },
            selectIndex = if (current == 2) 1 else 0
        ).show(childFragmentManager, null)
    }

    private fun showRenameNotSupported() {
        MessageDialog::class.createInstance().apply {
            arguments = bundleOf(
                MessageDialog.MessageArg::class.java.name to MessageDialog.MessageArg(
                    messageRes = R.string.the_destination_nas_not_support_rename,
                    showPositive = true,
                    showNegative = false
                )
            )
        }.show(childFragmentManager, null)
    }

    /** Removing a setting stops that auto upload; [type] 0 is the album one, 1 the folder one. */
    private fun confirmRemove(type: Int) {
        lifecycleScope.launch { vm.removeSettingCoroutine(type) }
    }

    private fun registerResultListeners() {
        // All four choice dialogs share one listener body, and the request key tells their results
        // apart.
        val dialogKeys = listOf(
            REQUEST_SELECT_UPLOAD_CONFLICT_RULE,
            REQUEST_SELECT_FOLDER_CONFLICT_RULE,
            REQUEST_SELECT_NAMING_RULE,
            REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE
        )
        dialogKeys.forEach { key ->
            childFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { requestKey, bundle ->
                val index = bundle.getInt("SelectedIndex", -1)
                if (index < 0) return@setFragmentResultListener
                when (requestKey) {
                    // Index 1 becomes rule 2 and index 0 rule 1, the inverse of the mapping in
                    // showConflictRuleDialog.
                    REQUEST_SELECT_UPLOAD_CONFLICT_RULE -> vm.albumSetting.changeConflictRule(if (index == 1) 2 else 1)
                    REQUEST_SELECT_FOLDER_CONFLICT_RULE -> vm.folderSetting.changeConflictRule(if (index == 1) 2 else 1)
                    // Indexes above 1 are clamped to mode 2. For example, index 0 stays 0, index 2
                    // becomes 2, and an index of 5 would also become 2.
                    REQUEST_SELECT_AUTO_UPLOAD_EXIF_MODE -> vm.commonSetting.updateHeifMode(if (index > 1) 2 else index)
                    // A null from ruleOfResult leaves the naming rule unchanged.
                    REQUEST_SELECT_NAMING_RULE -> NamingRuleDialogHelper.ruleOfResult(
                        requireContext(), NamingRuleDialogHelper.isBackupLegacyUser(), index
                    )?.let { vm.albumSetting.changeNamingRule(it) }
                }
            }
        }
        // The result class name is the key on both sides: the listener registration here and the
        // result the permission fragment sends.
        val permissionKey = StoragePermissionHandlerFragmentResult::class.java.name
        childFragmentManager.setFragmentResultListener(
            permissionKey, viewLifecycleOwner,
            StoragePermissionResultListener(permissionKey, permissionKey, childFragmentManager, this)
        )
        val resumeKey = AutoUploadResumeConfirmDialog.ResumeResult::class.java.name
        childFragmentManager.setFragmentResultListener(
            resumeKey, viewLifecycleOwner,
            ResumeResultListener(resumeKey, resumeKey, childFragmentManager, this)
        )
        // The upload rule page sits in the host, so its result comes on the parent manager.
        val ruleKey = SelectUploadRuleFragment.Result::class.java.name
        parentFragmentManager.setFragmentResultListener(ruleKey, viewLifecycleOwner) { _, bundle ->
            @Suppress("DEPRECATION")
            val result = bundle.get(ruleKey) as? SelectUploadRuleFragment.Result ?: return@setFragmentResultListener
            // Only folder results (type 1) are handled; results for other setting types are
            // dropped here.
            if (result.settingType != 1) return@setFragmentResultListener
            vm.folderSetting.uploadRule.value = result.selectRule
            // Rule 0 uploads from the picked date on.
            if (result.selectRule == 0 && result.selectDate > 0) {
                // selectDate comes back in the same millisecond form as the start date sent in the
                // Args, so it is formatted back into the setting's date form.
                vm.folderSetting.uploadFromDate.value = result.selectDate.toFormatDate(true)
            }
            // The save runs after both the rule and the date are set, so one write stores them
            // together.
            lifecycleScope.launch { vm.folderSetting.saveSetting() }
        }
    }
}

/**
 * A new album setup: the default values, then the page that picks the photos to upload.
 */
internal suspend fun resumeSettingAfterConfirm(fragment: SettingAutoUploadFragment) {
    // Defaults are applied before navigating, so the source page opens on a fresh setting. The
    // function is called here when no stored resume date exists.
    fragment.setAlbumVm.applyDefaultSetting()
    fragment.findManageFragmentHost().replaceFragmentToHost(SelectAlbumAutoUploadSourceFragment())
}
