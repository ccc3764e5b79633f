/*
 * Drives the app's settings screen: it titles rows in one inflated layout, shows current values
 * and writes the user's choices back through dialogs, switches and an activity-wide
 * SettingGeneralViewModel. initUI, called from onCreateView, caches each row's value TextView and
 * asks the view model to load data; onViewCreated then registers LiveData observers that push
 * loaded values into those cached views and wires the three AI switches. Each AI switch runs one
 * cycle: user toggle, click handler, view-model decision, an optional consent gate through
 * AiTermsGate, then either enabling or reverting the switch. Observers change switches through
 * "silent" setters that detach the listener first, so code-driven changes never re-enter the click
 * handlers. Choices from dialog fragments come back through fragment result listeners keyed by the
 * companion's request keys.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.passcode.PasscodeSettingActivity
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity
import com.zendavel.mobile.qumagie.setting.qumagie.settings.QuMagieSettingViewModel
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SingleChoicesDialog
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexWorker
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.settings.shouldWriteAiToggleOff
import com.lanmetro.base.uiv2.aichat.dialog.QBU_AiToggleBlockDialog
import com.lanmetro.base.uiv2.aichat.dialog.showAiBlockDialog
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_NotificationHelper
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so that a single onClick can dispatch every tappable row by its
 * view id; setClickListener registers this fragment as the listener on each row.
 */
class QuMagieSettingsFragmentV3 : BaseFragment(), View.OnClickListener {

    companion object {
        const val REQUEST_CODE_QID_LOGIN = 1
        const val REQUEST_CODE_QID_LOGOUT = 2
        /**
         * Result key for the HEIF SingleChoicesDialog. The listener in onCreate is registered on
         * this fragment's parent fragment manager, which is also the manager showHeicDialog shows
         * the dialog on, so the two must stay paired.
         */
        const val REQUEST_KEY_UPLOAD_IMAGE_TYPE = "key_upload_image_type"
        /**
         * Result key for the naming-rule dialog. Unlike the HEIF key, both the dialog and its
         * listener use childFragmentManager.
         */
        const val REQUEST_KEY_UPLOAD_FILE_NAME = "key_upload_file_name"
        /**
         * Boolean argument that opens the upload file name dialog as soon as the view is created;
         * consumeOpenUploadFileNameDialogArg reads it and then clears it.
         */
        const val ARG_OPEN_UPLOAD_FILE_NAME_DIALOG = "openUploadFileNameDialog"
        private const val AI_BRAND_NAME = "QuMagie"
        private const val AI_FEATURE_KEY_UPLOAD_DESC = "upload_ai_desc"
        /**
         * Wait used by revertAiToggleVisualDelayed and revertUploadAiDescToggleVisualDelayed
         * before they silently force their switch back off.
         */
        private const val AI_TOGGLE_REVERT_DELAY_MS = 250L
    }

    /**
     * Scoped to this fragment and created on first access; it is separate from the activity-scoped
     * settingGeneralViewModel below.
     */
    val settingViewModel : QuMagieSettingViewModel by lazy {
        ViewModelProvider(this).get(QuMagieSettingViewModel::class.java)
    }

    /**
     * Activity-scoped, so its LiveData and values outlive this fragment's view and are shared with
     * any other fragment in the same activity.
     */
    val settingGeneralViewModel : SettingGeneralViewModel by activityViewModels()

    /**
     * Root view returned from onCreateView. Most other view fields are looked up from it in initUI
     * or from the view given to onViewCreated.
     */
    var mView: View? = null

    var qidLayout : ConstraintLayout? = null
    /**
     * Value TextViews cached by initUI. Each one is null when its row is missing from the layout,
     * and every write goes through ?. so a missing row is simply skipped.
     */
    var mUploadDestinationValue: TextView? = null
    var mHeicValue: TextView? = null
    var resolutionValue: TextView? = null
    var mVideoPreviewValue: TextView? = null
    var mPlayerValue: TextView? = null
    var mPlayerQualityValue: TextView? = null
    private var mPlayerBackgroundValue: TextView? = null
    private var mTvUploadFileNameValue: TextView? = null
    var passcodeValue: TextView? = null
    var swUseCellularData: SwitchCompat? = null
    var swUploadThumbnailForRemote: SwitchCompat? = null
    var swCreateDateAsModifiedDate: SwitchCompat? = null
    var swAiChatEnabled: SwitchCompat? = null
    private var swUploadAiTag: SwitchCompat? = null
    private var swUploadAiDesc: SwitchCompat? = null

    var mTVQIDAccountSize: TextView? = null
    private var mTvUsedCacheSize: TextView? = null
    private var tvAiChatStatus: TextView? = null
    private var tvUploadAiDescSummary: TextView? = null

    /**
     * Labels for the player background choice. The stored preference from SystemConfig is used
     * directly as an index into this array, both in initUI and in the background dialog.
     */
    private val mPlayerBackgroundOptions : Array<CharSequence> by lazy {
        resources.getTextArray(R.array.player_background_value_set)
    }

    private val curServer : QCL_Server by lazy {
        QPhotoManager.getServerController(mContext).getServerByUniqueID(SystemConfig.getServerID(mContext))
    }

    /**
     * Navigates to the QID page; initUI attaches it to qidLayout.
     */
    val qidClicklistener = View.OnClickListener {
        findNavController().navigate(R.id.qumagie_qid_page_v2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receives the HEIF choice. getInt returns 0 when "SelectedIndex" is absent. For example,
        // index 1 sets uploadHeicMode to 1, stores 1 in Settings().uploadHeifMode and sets the
        // label from getHeifModeString(1). The uploadHeicMode observer in initViewModel then
        // writes the label a second time.
        setFragmentResultListener(REQUEST_KEY_UPLOAD_IMAGE_TYPE) { _, bundle ->
            val selectedIndex = bundle.getInt("SelectedIndex")
            // Only non-negative indexes are applied; a negative index leaves the view model, the
            // stored setting and the label unchanged.
            if (selectedIndex >= 0) {
                settingGeneralViewModel.uploadHeicMode.value = selectedIndex
                Settings().uploadHeifMode = selectedIndex
                mHeicValue?.text = getString(
                    QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(selectedIndex)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initUI runs here, before onViewCreated, so every cached row view exists by the time the
        // observers in initViewModel first write to it.
        mView = inflater.inflate(R.layout.fragment_menu_settings, container, false)
        initUI(mView)
        return mView
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered first, then postUpdateUI fills the QID count and passcode
        // label from values readable right now.
        initViewModel()
        postUpdateUI()
        // Registered on childFragmentManager with the view lifecycle, so results are dropped once
        // the view is destroyed. The index defaults to 0, and a null rule from ruleOfResult writes
        // nothing.
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_UPLOAD_FILE_NAME, viewLifecycleOwner
        ) { _, bundle ->
            val selectedIndex = bundle.getInt("SelectedIndex", 0)
            val result = NamingRuleDialogHelper.ruleOfResult(mContext, false, selectedIndex)
            if (result != null) {
                settingGeneralViewModel.setUploadFileNameRule(result)
            }
        }
        // Runs after the result listener above is registered, so a dialog opened automatically
        // from the argument can deliver its choice.
        consumeOpenUploadFileNameDialogArg()

        // The AI chat switch is bound here rather than in initUI. The listener is attached before
        // any observer is registered, and observers change the switch only through the silent
        // setter.
        swAiChatEnabled = view.findViewById(R.id.switch_ai_chat)
        tvAiChatStatus = view.findViewById(R.id.tv_ai_chat_status)
        attachAiToggleListener()

        // A null value counts as unchecked.
        settingGeneralViewModel.isAiChatToggleChecked.observe(viewLifecycleOwner) { checked ->
            setAiToggleCheckedSilently(checked == true)
        }
        // A null resource hides the status line; any other value is shown as text and makes the
        // line visible.
        settingGeneralViewModel.aiInlineStatusRes.observe(viewLifecycleOwner) { resId ->
            if (resId == null) {
                tvAiChatStatus?.visibility = View.GONE
            } else {
                tvAiChatStatus?.setText(resId)
                tvAiChatStatus?.visibility = View.VISIBLE
            }
        }
        // Asks the view model to recompute the AI chat toggle. The result reaches the switch and
        // status line through the two observers registered just above.
        settingGeneralViewModel.refreshAndDeriveAiToggle()
        // One flag controls both the AI chat row and the upload AI tag row. The upload AI
        // description row has its own flag in setupUploadAiDescSwitch.
        settingGeneralViewModel.isAiSettingsVisible.observe(viewLifecycleOwner) { visible ->
            val visibility = if (visible == true) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.layout_ai_chat)?.visibility = visibility
            view.findViewById<View>(R.id.layout_upload_ai_tag)?.visibility = visibility
        }

        initUploadAiSwitches(view)
        setupUploadAiDescSwitch(view)

        // One consent-result listener per AiTermsSource, each tied to one switch. Agreement
        // enables the feature; any other result reverts the switch. The assistant and description
        // switches are forced off after the delay, while the tag switch is re-derived from the
        // view model right away.
        AiTermsGate.setResultListener(this, AiTermsSource.SETTINGS_AI_ASSISTANT) { result ->
            if (result == QBU_AiTermsDialogFragment.Result.AGREED) {
                onAiAssistantConsentAgreed()
            } else {
                revertAiToggleVisualDelayed()
            }
        }
        AiTermsGate.setResultListener(this, AiTermsSource.SETTINGS_AI_TAG) { result ->
            if (result == QBU_AiTermsDialogFragment.Result.AGREED) {
                onUploadAiTagConsentAgreed()
            } else {
                revertUploadAiTagToggleToDerived()
            }
        }
        AiTermsGate.setResultListener(this, AiTermsSource.SETTINGS_AI_DESC) { result ->
            if (result == QBU_AiTermsDialogFragment.Result.AGREED) {
                onUploadAiDescConsentAgreed()
            } else {
                revertUploadAiDescToggleVisualDelayed()
            }
        }
    }

    /**
     * Kept in fields so the silent setters can detach and reattach the same listener instance.
     */
    private val aiToggleCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onAiToggleClicked(isChecked)
    }

    private val uploadAiTagCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onUploadAiTagToggleClicked(isChecked)
    }

    private val uploadAiDescToggleCheckedListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onUploadAiDescToggleClicked(isChecked)
        }

    /**
     * Titles the upload AI tag row and wires its switch. The switch's starting state comes from
     * uploadAiTagToggleCheckedNow and is assigned before the listener is attached, so setting it
     * does not run onUploadAiTagToggleClicked.
     */
    private fun initUploadAiSwitches(view: View) {
        view.findViewById<TextView>(R.id.tv_upload_ai_tag_title)?.text =
            getString(R.string.str_upload_ai_tag_switch)
        view.findViewById<TextView>(R.id.tv_upload_ai_tag_desc)?.apply {
            text = getString(R.string.str_upload_ai_tag_switch_summary)
            isVisible = true
        }
        // If the layout has no tag switch, the method returns here and no tag observer or refresh
        // is set up.
        val swTag = view.findViewById<SwitchCompat>(R.id.switch_upload_ai_tag) ?: return
        swUploadAiTag = swTag
        swTag.isChecked = settingGeneralViewModel.uploadAiTagToggleCheckedNow()
        swTag.setOnCheckedChangeListener(uploadAiTagCheckedListener)
        settingGeneralViewModel.isUploadAiTagToggleChecked.observe(viewLifecycleOwner) { checked ->
            setUploadAiTagCheckedSilently(checked == true)
        }
        // Triggers a recompute; the new value arrives through the isUploadAiTagToggleChecked
        // observer registered just above.
        settingGeneralViewModel.refreshUploadAiTagToggle()
    }

    /**
     * Detach, set, reattach. Without the detach, a value pushed by an observer would run
     * onUploadAiTagToggleClicked and, for an off value, open the off confirmation dialog.
     */
    private fun setUploadAiTagCheckedSilently(checked: Boolean) {
        swUploadAiTag?.setOnCheckedChangeListener(null)
        swUploadAiTag?.isChecked = checked
        swUploadAiTag?.setOnCheckedChangeListener(uploadAiTagCheckedListener)
    }

    /**
     * Reverts by asking the view model to re-derive the tag state; the derived value then reaches
     * the switch silently through the observer.
     */
    internal fun revertUploadAiTagToggleToDerived() {
        settingGeneralViewModel.refreshUploadAiTagToggle()
    }

    /**
     * Handles a user change of the tag switch. Consent is read once up front. When switching on,
     * the onAgreed callback runs at once if terms are already agreed; otherwise both callbacks go
     * to AiTermsGate.requireConsent. Unlike the other two AI switches, this path asks no decide
     * method first.
     */
    private fun onUploadAiTagToggleClicked(isChecked: Boolean) {
        val termsAgreed = settingGeneralViewModel.isAiTermsAgreed()
        if (isChecked) {
            val onAgreed: () -> Unit = QuMagieSettingsFragmentV3OnUploadAiTagToggleClickedClosure2(this)
            val onDeclined: () -> Unit = QuMagieSettingsFragmentV3OnUploadAiTagToggleClickedClosure3(this)
            if (termsAgreed) {
                onAgreed()
            } else {
                AiTermsGate.requireConsent(
                    this,
                    AiTermsSource.SETTINGS_AI_TAG,
                    onAgreed,
                    onDeclined
                )
            }
            return
        }

        // Turning off asks shouldWriteAiToggleOff with writable fixed to true. A false answer
        // reverts the switch to its derived state without showing the dialog.
        if (!shouldWriteAiToggleOff(
                writable = true,
                agreed = termsAgreed
            )
        ) {
            revertUploadAiTagToggleToDerived()
            return
        }

        // Confirmation before disabling. Confirm stores false and stops the tag indexing worker.
        // Cancel, or dismissing the dialog without a button, re-derives the switch so it matches
        // the stored state again.
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(R.string.str_upload_ai_tag_switch)
            .setMessage(R.string.str_upload_ai_tag_off_confirm_message)
            .setPositiveButton(com.zendavel.media.R.string.confirm) { _, _ ->
                settingGeneralViewModel.setUploadAiTagEnabled(false)
                // The worker is stopped with the application context rather than the fragment's
                // context.
                PhotoTagIndexWorker.stop(mContext.applicationContext)
            }
            .setNegativeButton(R.string.str_btn_cancel) { _, _ ->
                revertUploadAiTagToggleToDerived()
            }
            .setOnCancelListener {
                // Covers dismissal by back press or an outside tap, which neither button listener
                // sees.
                revertUploadAiTagToggleToDerived()
            }
            .show()
    }

    /**
     * Both permission outcomes enable the tag setting. The indexing worker is started here only in
     * the branch for an already granted permission.
     */
    internal fun onUploadAiTagConsentAgreed() {
        DynamicPermissionManager.checkUploadPermission(mContext, {
            // Permission already granted — enumerate immediately.
            settingGeneralViewModel.setUploadAiTagEnabled(true)
            PhotoTagIndexWorker.start(mContext.applicationContext)
        }, {
            // No permission yet: enable the switch anyway and defer the scan.
            settingGeneralViewModel.setUploadAiTagEnabled(true)
            DebugLog.log("[ANDQMGAD-6692] AI tag ON without photo permission, scan deferred")
        })
    }

    /**
     * Titles the upload AI description row and wires its switch. Unlike the tag switch, no
     * starting value is assigned here. The checked state comes only from the
     * isUploadAiDescToggleChecked observer, refreshed on every onResume.
     */
    private fun setupUploadAiDescSwitch(view: View) {
        val layoutUploadAiDesc = view.findViewById<View>(R.id.layout_upload_ai_desc)
        swUploadAiDesc = view.findViewById(R.id.switch_upload_ai_desc)
        view.findViewById<TextView>(R.id.tv_upload_ai_desc_title)?.text =
            getString(R.string.str_upload_ai_desc_switch)
        tvUploadAiDescSummary = view.findViewById<TextView>(R.id.tv_upload_ai_desc_desc)?.apply {
            text = getString(R.string.str_upload_ai_desc_switch_summary)
            isVisible = true
        }

        attachUploadAiDescToggleListener()

        // Row visibility follows the view model flag; a null value hides the row.
        settingGeneralViewModel.isUploadAiDescRowVisible.observe(viewLifecycleOwner) { visible ->
            layoutUploadAiDesc?.visibility = if (visible == true) View.VISIBLE else View.GONE
        }
        settingGeneralViewModel.isUploadAiDescToggleChecked.observe(viewLifecycleOwner) { enabled ->
            setUploadAiDescToggleCheckedSilently(enabled == true)
        }
        // A null status resource falls back to the default summary string, so the summary line
        // always shows some text.
        settingGeneralViewModel.aiDescInlineStatusRes.observe(viewLifecycleOwner) { resId ->
            tvUploadAiDescSummary?.setText(resId ?: R.string.str_upload_ai_desc_switch_summary)
        }
    }

    private fun attachUploadAiDescToggleListener() {
        swUploadAiDesc?.setOnCheckedChangeListener(uploadAiDescToggleCheckedListener)
    }

    /**
     * The same detach, set, reattach pattern as the tag switch, so values pushed by observers do
     * not run onUploadAiDescToggleClicked.
     */
    private fun setUploadAiDescToggleCheckedSilently(checked: Boolean) {
        swUploadAiDesc?.setOnCheckedChangeListener(null)
        swUploadAiDesc?.isChecked = checked
        attachUploadAiDescToggleListener()
    }

    /**
     * Does nothing when no view lifecycle owner exists, for example after the view is destroyed.
     * The coroutine runs in the view's lifecycle scope, so it is cancelled if the view is
     * destroyed during the wait. The switch is always forced off here, never re-derived.
     */
    internal fun revertUploadAiDescToggleVisualDelayed() {
        val owner = viewLifecycleOwnerLiveData.value ?: return
        owner.lifecycleScope.launch {
            delay(AI_TOGGLE_REVERT_DELAY_MS)
            setUploadAiDescToggleCheckedSilently(false)
        }
    }

    /**
     * Switching off stores false only when shouldWriteAiToggleOff allows it, using the
     * preference's writability and the consent state. Otherwise only the switch is set off and
     * nothing is stored.
     */
    private fun onUploadAiDescToggleClicked(isChecked: Boolean) {
        if (!isChecked) {
            if (shouldWriteAiToggleOff(
                    writable = settingGeneralViewModel.isUploadAiDescPreferenceWritable(),
                    agreed = settingGeneralViewModel.isAiTermsAgreed()
                )
            ) {
                settingGeneralViewModel.setUploadAiDescEnabled(false)
            } else {
                setUploadAiDescToggleCheckedSilently(false)
            }
            return
        }

        // The view model decides how a switch-on is handled. Available goes through consent.
        // ShowDialog and ShowDownloadingToast both revert the switch after the delay, because the
        // feature cannot be enabled yet.
        when (val result = settingGeneralViewModel.decideUploadAiDescToggleClick()) {
            is SettingGeneralViewModel.AiToggleClickResult.Available -> {
                val agreed = settingGeneralViewModel.isAiTermsAgreed()
                val onAgreed: () -> Unit = QuMagieSettingsFragmentV3OnUploadAiDescToggleClickedClosure2(this)
                val onDeclined: () -> Unit = QuMagieSettingsFragmentV3OnUploadAiDescToggleClickedClosure3(this)
                if (agreed) {
                    onAgreed()
                } else {
                    AiTermsGate.requireConsent(
                        this,
                        AiTermsSource.SETTINGS_AI_DESC,
                        onAgreed,
                        onDeclined
                    )
                }
            }
            is SettingGeneralViewModel.AiToggleClickResult.ShowDialog -> {
                revertUploadAiDescToggleVisualDelayed()
                // Only DEVICE_NOT_SUPPORTED gets the description-specific message; every other
                // scenario passes 0 as messageRes.
                val blockScenario = result.scenario
                val reasonRes =
                    if (blockScenario == QBU_AiToggleBlockDialog.Scenario.DEVICE_NOT_SUPPORTED) {
                        R.string.str_upload_ai_desc_block_device_not_supported_message
                    } else {
                        0
                    }
                // Unlike the AI chat call below, this call also passes a feature key and a title
                // resource.
                showAiBlockDialog(
                    scenario = blockScenario,
                    brandName = AI_BRAND_NAME,
                    faqUrl = "https://faq.example/how-to/faq/con_show.php?cid=3637",
                    featureKey = AI_FEATURE_KEY_UPLOAD_DESC,
                    titleRes = R.string.str_upload_ai_desc_block_dialog_title,
                    messageRes = reasonRes,
                    onConfirmDownload = {
                        settingGeneralViewModel.onUploadAiDescConfirmDownload()
                    }
                )
            }
            is SettingGeneralViewModel.AiToggleClickResult.ShowDownloadingToast -> {
                // Records the download intent in the view model, then shows a long toast; the
                // switch is reverted after the delay.
                revertUploadAiDescToggleVisualDelayed()
                settingGeneralViewModel.recordUploadAiDescDownloadIntent()
                Toast.makeText(
                    mContext,
                    com.lanmetro.base.uiv2.R.string.qbu_ai_block_toast_downloading_msg,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    internal fun onUploadAiDescConsentAgreed() {
        settingGeneralViewModel.setUploadAiDescEnabled(true)
    }

    /**
     * attachAiToggleListener and setAiToggleCheckedSilently mirror the description switch helpers
     * for the AI chat switch.
     */
    private fun attachAiToggleListener() {
        swAiChatEnabled?.setOnCheckedChangeListener(aiToggleCheckedListener)
    }

    private fun setAiToggleCheckedSilently(checked: Boolean) {
        swAiChatEnabled?.setOnCheckedChangeListener(null)
        swAiChatEnabled?.isChecked = checked
        attachAiToggleListener()
    }

    /**
     * Same rules as revertUploadAiDescToggleVisualDelayed: no view owner means no action, and the
     * switch is always forced off after AI_TOGGLE_REVERT_DELAY_MS.
     */
    internal fun revertAiToggleVisualDelayed() {
        val owner = viewLifecycleOwnerLiveData.value ?: return
        owner.lifecycleScope.launch {
            delay(AI_TOGGLE_REVERT_DELAY_MS)
            setAiToggleCheckedSilently(false)
        }
    }

    /**
     * Same flow as onUploadAiDescToggleClicked, but it uses the AI chat preference's writability,
     * decideAiToggleClick and the SETTINGS_AI_ASSISTANT consent source.
     */
    private fun onAiToggleClicked(isChecked: Boolean) {
        if (!isChecked) {
            if (shouldWriteAiToggleOff(
                    writable = settingGeneralViewModel.isAiTogglePreferenceWritable(),
                    agreed = settingGeneralViewModel.isAiTermsAgreed()
                )
            ) {
                settingGeneralViewModel.setAiChatEnabled(false)
            } else {
                setAiToggleCheckedSilently(false)
            }
            return
        }

        when (val result = settingGeneralViewModel.decideAiToggleClick()) {
            is SettingGeneralViewModel.AiToggleClickResult.Available -> {
                val agreed = settingGeneralViewModel.isAiTermsAgreed()
                val onAgreed: () -> Unit = QuMagieSettingsFragmentV3OnAiToggleClickedClosure2(this)
                val onDeclined: () -> Unit = QuMagieSettingsFragmentV3OnAiToggleClickedClosure3(this)
                if (agreed) {
                    onAgreed()
                } else {
                    AiTermsGate.requireConsent(
                        this,
                        AiTermsSource.SETTINGS_AI_ASSISTANT,
                        onAgreed,
                        onDeclined
                    )
                }
            }
            is SettingGeneralViewModel.AiToggleClickResult.ShowDialog -> {
                // The block dialog here gets only scenario, brand name, FAQ address and the
                // download callback.
                revertAiToggleVisualDelayed()
                showAiBlockDialog(
                    scenario = result.scenario,
                    brandName = AI_BRAND_NAME,
                    faqUrl = "https://faq.example/how-to/faq/con_show.php?cid=3637",
                    onConfirmDownload = {
                        settingGeneralViewModel.onAiToggleConfirmDownload()
                    }
                )
            }
            is SettingGeneralViewModel.AiToggleClickResult.ShowDownloadingToast -> {
                revertAiToggleVisualDelayed()
                settingGeneralViewModel.recordAiChatDownloadIntent()
                Toast.makeText(
                    mContext,
                    com.lanmetro.base.uiv2.R.string.qbu_ai_block_toast_downloading_msg,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    internal fun onAiAssistantConsentAgreed() {
        settingGeneralViewModel.setAiChatEnabled(true)
    }

    /**
     * Fills the QID account count into the str_link_qid_amount format; a null list counts as 0, so
     * three accounts give "3". Also called after a successful QID login in onActivityResult.
     */
    fun postUpdateUI() {
        mTVQIDAccountSize?.let{
            val qidAccountCount = String.format(mContext.getString(R.string.str_link_qid_amount), (settingViewModel.getQIDAccountList()?.size ?: 0).toString())
            it.text = qidAccountCount
        }
        // Reads the passcode label straight from the preference; the mPasscodeEnable observer and
        // onResume keep it current afterwards.
        passcodeValue?.text = settingGeneralViewModel.getPassCodePreference()
    }

    /**
     * Requires mContext to be a QuMagieMainActivity, because the cast for setToolbarTitle throws
     * otherwise. Each settings row shares tv_title and tv_value ids inside its own layout, which
     * setupSettingsRowAndGetValue relies on.
     */
    private fun initUI(view: View?) {
        setClickListener(view)
        (mContext as QuMagieMainActivity).setToolbarTitle(com.zendavel.media.R.string.str_Setting)
        // setup display
        mTvUploadFileNameValue = setupSettingsRowAndGetValue(
            view, R.id.layout_upload_file_name, getString(R.string.str_uploaded_file_name))
        mHeicValue = setupSettingsRowAndGetValue(
            view, R.id.layout_upload_heic, getString(R.string.sett_heif_file_upload))
        mUploadDestinationValue = setupSettingsRowAndGetValue(
            view, R.id.layout_upload_destination, getString(R.string.str_upload_destination))
        resolutionValue = setupSettingsRowAndGetValue(
            view, R.id.layout_photo_resolution, getString(R.string.str_browsing_photo))
        mPlayerValue = setupSettingsRowAndGetValue(
            view, R.id.layout_player, getString(com.zendavel.media.R.string.video_playback_player))
        mPlayerBackgroundValue = setupSettingsRowAndGetValue(
            view, R.id.layout_player_background, getString(R.string.str_player_background))
        // The stored background preference is used directly as the array index; for example, 1
        // shows the second option.
        mPlayerBackgroundValue?.text =
            mPlayerBackgroundOptions[SystemConfig.getPlayerBackgroundPreference(mContext)]
        mPlayerQualityValue = setupSettingsRowAndGetValue(
            view, R.id.layout_player_quality, getString(com.zendavel.media.R.string.str_rule_video_quality))
        mVideoPreviewValue = setupSettingsRowAndGetValue(
            view, R.id.layout_video_preview, getString(R.string.str_video_preview))
        passcodeValue = setupSettingsRowAndGetValue(
            view, R.id.layout_password, getString(com.zendavel.media.R.string.passcode_lock))
        setupNavigationRowWithoutValue(
            view, R.id.rl_transfer_status, getString(com.zendavel.media.R.string.str_show_transfer_notification))


        // setup data
        settingGeneralViewModel.getPhotoBrowsePreference()
        // These load requests run before initViewModel registers observers. LiveData hands the
        // latest value to an observer when it starts observing, so values loaded early still reach
        // the labels.
        settingGeneralViewModel.startGetCacheSizeThread()
        settingGeneralViewModel.getVideoPreviewPreference(mContext)
        settingGeneralViewModel.refreshUploadFileNameRule()
        settingGeneralViewModel.getUploadDestinationConfig()
        settingGeneralViewModel.getPlayerIndex(mContext)
        settingGeneralViewModel.getPlayerQualityIndex(mContext)

        // Hides the bottom navigation while settings are shown.
        setBottomNavVisible(View.GONE)

        //QID Account
        qidLayout = view?.findViewById(R.id.layout_qid)
        qidLayout?.setOnClickListener(qidClicklistener)

        view?.findViewById<TextView>(R.id.tv_use_cellular_data_title)?.text =
            getString(R.string.sett_use_mobile_transfer)
        view?.findViewById<TextView>(R.id.tv_use_cellular_data_description)?.isVisible = false
        swUseCellularData = view?.findViewById(R.id.switch_use_cellular_data_compact)
        // The switch means "use cellular" while the preference stores "Wi-Fi only", so the value
        // is negated in both directions: Wi-Fi only true shows the switch off, and switching it on
        // stores Wi-Fi only false.
        swUseCellularData?.isChecked = !settingGeneralViewModel.getWifiOnlyPreference()
        // Attached after the initial isChecked assignment, so setting up the screen does not write
        // the preference back.
        swUseCellularData?.setOnCheckedChangeListener { _, isChecked ->
            settingGeneralViewModel.setWifiOnlyPreference(!isChecked)
        }

        view?.findViewById<TextView>(R.id.tv_upload_thumbnail_for_remote_title)?.text =
            getString(R.string.str_generate_thumbnails)
        view?.findViewById<TextView>(R.id.tv_upload_thumbnail_for_remote_description)?.apply {
            text = getString(R.string.str_generate_thumbnails_description)
            isVisible = true
        }
        swUploadThumbnailForRemote = view?.findViewById(R.id.switch_upload_thumbnail_for_remote_compact)
        // Plain switches such as this one and the modified-date switch write the preference
        // directly on every change, with no confirmation.
        swUploadThumbnailForRemote?.isChecked = settingGeneralViewModel.getUploadThumbnailForRemote()
        swUploadThumbnailForRemote?.setOnCheckedChangeListener { _, isChecked ->
            settingGeneralViewModel.setUploadThumbnailForRemote(isChecked)
        }

        view?.findViewById<TextView>(R.id.tv_create_date_as_modified_date_title)?.text =
            getString(R.string.str_change_modified_date)
        view?.findViewById<TextView>(R.id.tv_create_date_as_modified_date_description)?.apply {
            text = getString(R.string.str_change_modified_date_hint)
            isVisible = true
        }
        swCreateDateAsModifiedDate = view?.findViewById(R.id.switch_create_date_as_modified_date_compat)
        swCreateDateAsModifiedDate?.isChecked = settingGeneralViewModel.isCreateDateAsModifiedDate()
        swCreateDateAsModifiedDate?.setOnCheckedChangeListener { _, isChecked ->
            settingGeneralViewModel.setCreateDateAsModifiedDate(isChecked)
        }

        // Views for Account Size
        mTVQIDAccountSize = view?.findViewById(R.id.tv_qid_link_account)

        //Other
        mTvUsedCacheSize = view?.findViewById(R.id.tv_used_cache_size)
        // The upload destination row is hidden when isLogined returns INT_FALSE.
        if(SystemConfig.isLogined(mContext) == SystemConfig.INT_FALSE){
            view?.findViewById<ViewGroup>(R.id.layout_upload_destination)?.visibility = View.GONE
        }
    }

    private fun showFaceDetectionWarningDialog() {
        val alertDialogBuilder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        alertDialogBuilder.setTitle(R.string.str_note_title)
            .setMessage(R.string.str_enable_face_detect_warning_msg)
            .setCancelable(false)
            .setPositiveButton(com.zendavel.media.R.string.confirm) { dialog, id ->
                dialog.dismiss()
            }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun initViewModel() {
        // Each observer writes into a view cached by initUI; for any row the layout lacks, the ?.
        // writes do nothing.
        settingGeneralViewModel.showPhotoBrowseQuality.observe(viewLifecycleOwner) {
            showPhotoBrowseQuality(
                it
            )
        }
        // The content is read through getContentIfNotHandled; a null result skips navigation. true
        // opens the passcode verify page and false opens the passcode setting page.
        settingGeneralViewModel.showPasscodeInputPage.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it) {
                    showPasscodeInputPage()
                } else {
                    showPasscodeSettingPage()
                }
            }
        }
        settingGeneralViewModel.setCacheSize.observe(viewLifecycleOwner) {
            // Skips the label update while the host activity is finishing.
            if (!requireActivity().isFinishing) {
                setCacheSize(it)
            }
        }
        settingGeneralViewModel.showWifiOnlyChangeDialog.observe(
            viewLifecycleOwner
        ) { event ->
            event.getContentIfNotHandled()?.takeIf { it }?.let {
                showWifiOnlyChangeDialog()
            }
        }

        // The emitted value is ignored and the label is re-read from the preference.
        settingGeneralViewModel.mPasscodeEnable.observe(viewLifecycleOwner) {
            passcodeValue?.text = settingGeneralViewModel.getPassCodePreference()
        }

        settingGeneralViewModel.showVideoPreviewType.observe(viewLifecycleOwner) {
            showVideoPreviewType(it)
        }

        settingGeneralViewModel.uploadFileNameRuleDisplay.observe(viewLifecycleOwner) {
            mTvUploadFileNameValue?.text = getString(it)
        }

        // The label is rebuilt from the view model's current uploadHeicMode value, not from the
        // observer argument.
        settingGeneralViewModel.uploadHeicMode.observe(viewLifecycleOwner) {
            if(mHeicValue != null)
                mHeicValue?.text = settingGeneralViewModel.getHeifModeString(settingGeneralViewModel.mContext, settingGeneralViewModel.uploadHeicMode.value!!)
        }

        // Looks up the HEIF row through the fragment's view property and shows it only when the
        // flag is true.
        settingGeneralViewModel.showHeicMode.observe(viewLifecycleOwner) {
            view?.findViewById<ViewGroup>(R.id.layout_upload_heic)?.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        // The label is rebuilt from uploadDestinationType's current value through
        // getUploadDestinationString.
        settingGeneralViewModel.uploadDestinationType.observe(viewLifecycleOwner) {
            if(mUploadDestinationValue != null)
                mUploadDestinationValue?.text = settingGeneralViewModel.getUploadDestinationString(settingGeneralViewModel.uploadDestinationType.value!!)
        }

        settingGeneralViewModel.selectPlayer.observe(viewLifecycleOwner) {
            mPlayerValue?.text = it
        }

        settingGeneralViewModel.selectPlayerQuality.observe(viewLifecycleOwner) {
            mPlayerQualityValue?.text = it
        }

        // Starts loading the stored QID accounts through the fragment-scoped view model.
        settingViewModel.getQidAccountListInDb()
    }

    /**
     * Not cancelable and has only a confirm button, so setupTransferringTask runs whenever the
     * dialog is closed with that button.
     */
    private fun showWifiOnlyChangeDialog(){
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme).apply{
            setMessage(com.zendavel.media.R.string.str_wifi_only_rule_change_message)
                .setCancelable(false)
                .setPositiveButton(com.zendavel.media.R.string.confirm) { dialog, _ ->
                    settingGeneralViewModel.setupTransferringTask()
                    dialog.dismiss()
                }
        }.create().show()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example after a passcode activity finishes, so
        // the passcode label and the AI description switch are re-derived each time.
        settingGeneralViewModel.updatePasscodeUI()
        refreshUploadAiDescToggle()
        // Re-derive the AI terms consent state each time settings are shown.
        AiTermsConsentRepository.recompute(requireContext())
    }

    private fun refreshUploadAiDescToggle() {
        settingGeneralViewModel.refreshAndDeriveUploadAiDescToggle()
    }

    fun showPhotoBrowseQuality(quality: String) {
        resolutionValue?.text = quality
    }

    private fun showVideoPreviewType(typeStr: String) {
        mVideoPreviewValue?.text = typeStr
    }

    /**
     * Sends whole-row taps to onClick. For rows that hold a switch, onClick flips the switch,
     * which fires the switch's own change listener.
     */
    private fun setClickListener(view: View?) {
        view?.findViewById<ConstraintLayout>(R.id.layout_photo_resolution)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_password)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_clear_cache_large)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.rl_transfer_status)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_upload_file_name)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_upload_heic)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_upload_destination)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_video_preview)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_player)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_player_background)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_player_quality)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_use_cellular_data)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_upload_thumbnail_for_remote)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_upload_ai_tag)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_upload_ai_desc)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_create_date_as_modified_date)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.layout_ai_chat)?.setOnClickListener(this)
    }

    /**
     * For switch rows, flipping isChecked runs the same OnCheckedChangeListener as a direct tap on
     * the switch, so AI rows still go through the consent and block logic. Unknown ids do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_password -> settingGeneralViewModel.gotoPasscodeSetting()
            R.id.layout_photo_resolution -> {
                showSelectPhotoBrowseDialog()
            }
            R.id.layout_upload_file_name -> {
                showUploadFileNameDialog()
            }
            R.id.layout_upload_heic -> {
                showHeicDialog()
            }
            R.id.layout_video_preview -> {
                showVideoPreviewDialog()
            }
            R.id.layout_use_cellular_data -> {
                swUseCellularData?.let { it.isChecked = !it.isChecked }
            }
            R.id.layout_upload_thumbnail_for_remote -> {
                swUploadThumbnailForRemote?.let { it.isChecked = !it.isChecked }
            }
            R.id.layout_create_date_as_modified_date -> {
                swCreateDateAsModifiedDate?.let { it.isChecked = !it.isChecked }
            }
            R.id.layout_ai_chat -> {
                swAiChatEnabled?.let { it.isChecked = !it.isChecked }
            }
            R.id.layout_upload_ai_tag -> {
                swUploadAiTag?.let { it.isChecked = !it.isChecked }
            }
            R.id.layout_upload_ai_desc -> {
                swUploadAiDesc?.let { it.isChecked = !it.isChecked }
            }
            R.id.tv_clear_cache_large -> {
                showCacheSettingDialog()
            }
            R.id.layout_player -> {
                showVideoPlayerSettingDialog()
            }
            R.id.layout_player_background -> {
                showPlayerBackgroundSettingDialog()
            }
            R.id.layout_player_quality -> {
                showVideoQualitySettingDialog()
            }
            R.id.layout_upload_destination -> {
                showUploadDestinationTypeDialog()
            }
            R.id.rl_transfer_status -> {
                // Initializes the notification channel before opening the system notification
                // settings page.
                CommonResource.initNotificationChannel(mContext)
                QCL_NotificationHelper.gotoNotificationSettingPage(mContext)
            }
            else -> {}
        }
    }

    /**
     * Preselects the current index. A pick stores the preference, updates the label straight away
     * and dismisses the dialog; Cancel changes nothing.
     */
    private fun showSelectPhotoBrowseDialog() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setTitle(R.string.str_browsing_photo)
        }

        val selectQualityOption = settingGeneralViewModel.getPhotoBrowseOptions()
        builder.setSingleChoiceItems(
            selectQualityOption,
            (settingGeneralViewModel.getPhotoBrowseSelectedIndex())
        ) { dialog, which ->
            settingGeneralViewModel.setPhotoBrowsePreference(which)
            resolutionValue?.text = selectQualityOption[which]
            dialog.dismiss()
        }

        builder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, id ->
            dialog.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    private fun showVideoPreviewDialog() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setTitle(R.string.str_video_preview)
        }
        val videoPreviewOption = settingGeneralViewModel.getVideoPreviewOptions(mContext)
        builder.setSingleChoiceItems(
            videoPreviewOption, settingGeneralViewModel.getVideoPreviewSelectedIndex(
                mContext
            )
        ) { dialog, which ->
            SystemConfig.setVideoPreviewSetting(mContext, which)
            mVideoPreviewValue?.text = videoPreviewOption[which]
            dialog.dismiss()
        }
        builder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, id ->
            dialog.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    private fun showPasscodeInputPage() {
        val intent = Intent(requireActivity(), PasscodeVerifyActivity::class.java).apply {
            // Each passcode activity is started with its own input_mode extra value.
            putExtra("input_mode", 3)
        }
        startActivity(intent)
    }

    private fun showPasscodeSettingPage() {
        val intent = Intent(requireActivity(), PasscodeSettingActivity::class.java).apply {
            putExtra("input_mode", 2)
        }
        startActivity(intent)
    }

    /**
     * Not cancelable: the user must choose. Confirm clears the cache through the view model;
     * Cancel does nothing.
     */
    private fun showCacheSettingDialog() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setMessage(R.string.confirm_to_delete_cache)
                .setCancelable(false)
                .setPositiveButton(com.zendavel.media.R.string.confirm) { _, _ ->
                    settingGeneralViewModel.clearCache()
                }
                .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { _, _ -> run {} }
        }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Shown on parentFragmentManager, where onCreate registered the REQUEST_KEY_UPLOAD_IMAGE_TYPE
     * listener. It needs uploadHeicMode to hold a value, because the value is read with !!.
     */
    private fun showHeicDialog() {
        val title = getString(R.string.sett_heif_file_upload)
        val message = getString(R.string.upload_heif_note)
        val items = QuMagieSharedPreferenceDefine.HEIF.getHeifModeList(context)
        val selectedIndex = settingGeneralViewModel.uploadHeicMode.value!!
        SingleChoicesDialog.newInstance(
            requestKey = REQUEST_KEY_UPLOAD_IMAGE_TYPE,
            title = title,
            message = message,
            choiceList = items,
            selectIndex = selectedIndex,
            showNegative = true,
            negativeStringId = com.zendavel.qtshttp.R.string.cancel,
            customTitleViewId = R.layout.dialog_custom_title,
        ).show(parentFragmentManager, tag)
    }

    private fun showUploadDestinationTypeDialog() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setTitle(R.string.str_upload_destination)
        }

        // The stored config and the list index are inverted: stored 1 preselects item 0, and any
        // other stored value preselects item 1.
        val checkedItem: Int =
            if (SystemConfig.getUploadDestinationConfig(mContext) == 1) 0 else 1
        builder.setSingleChoiceItems(
            settingGeneralViewModel.getUploadDestinationTypeList(), checkedItem
        ) { dialog: DialogInterface, which: Int ->

            when(which){
                // Item 0 opens the upload path selector for the current server and passes the
                // still-open dialog to the callback object. Item 1 stores config 0 and dismisses,
                // so for example picking item 1 later preselects item 1 again.
                0 -> {
                    val mCurServer = QPhotoManager.getServerController(mContext).getServerByUniqueID(
                        SystemConfig.getServerID(mContext)
                    )
                    UploadPathSelector.showUploadPathSelector(
                        activity, mCurServer,
                        QuMagieSettingsFragmentV3ShowUploadDestinationTypeDialogClosure1x1(this, dialog),
                        SystemConfig.SELECTMENU_TYPE
                    )
                }

                else -> {
                    settingGeneralViewModel.setUploadDestinationConfig(0)
                    dialog.dismiss()
                }
            }
        }
        builder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    private fun showVideoPlayerSettingDialog() {
        // Fixed array of four slots; the loop fills one slot per entry of
        // SystemConfig.PLAYER_LIST_IN_SETTING, using that entry's string resource.
        val playerList = arrayOfNulls<String>(4)
        for (i in SystemConfig.PLAYER_LIST_IN_SETTING.indices) {
            playerList[i] = mContext.getString(SystemConfig.PLAYER_LIST_IN_SETTING[i])
        }
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setTitle(com.zendavel.media.R.string.video_playback_player)
        }

        // Preselects the stored player index. A pick is stored through the view model, which
        // updates the label through the selectPlayer observer.
        builder.setSingleChoiceItems(
            playerList,
            settingGeneralViewModel.getPlayerIndex(mContext)
        ) { dialog, which ->
            settingGeneralViewModel.setPlayerIndex(mContext, which)
            dialog.dismiss()
        }
        builder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog: DialogInterface, id: Int ->
            dialog.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    private fun showPlayerBackgroundSettingDialog() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setTitle(R.string.str_player_background)
        }

        // Preselects the stored index, read through the builder's context. A pick is stored in
        // SystemConfig and the label is set from the same options array.
        builder.setSingleChoiceItems(
            mPlayerBackgroundOptions,
            SystemConfig.getPlayerBackgroundPreference(builder.context)
        ) { di, which ->
            SystemConfig.setPlayerBackgroundPreference(mContext, which)
            mPlayerBackgroundValue?.let {
                it.text = mPlayerBackgroundOptions[which]
            }
            di.dismiss()
        }

        builder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { di: DialogInterface, _ ->
            di.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    private fun showVideoQualitySettingDialog() {
        val videoQualityOption = VideoPlayBackUtilV2.getQualitySettingOptions(mContext).toTypedArray()
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setTitle(com.zendavel.media.R.string.str_rule_video_quality)
        }

        // The quality label is not set here; it updates through the selectPlayerQuality observer
        // after setPlayerQualityIndex.
        builder.setSingleChoiceItems(
            videoQualityOption,
            settingGeneralViewModel.getPlayerQualityIndex(mContext)
        ) { dialog, which ->
            settingGeneralViewModel.setPlayerQualityIndex(mContext,which)
            dialog.dismiss()
        }
        builder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Formats the cache size into the str_cache_used text; called from the setCacheSize observer.
     */
    fun setCacheSize(cacheSize: String) {
        val usedCache = String.format(getString(com.zendavel.media.R.string.str_cache_used), cacheSize)
        mTvUsedCacheSize?.text = usedCache
    }

    /**
     * Clears the flag in the arguments before showing the dialog. Arguments are kept when the
     * fragment is recreated, so without the reset every recreation would open the dialog again.
     */
    private fun consumeOpenUploadFileNameDialogArg() {
        if (arguments?.getBoolean(ARG_OPEN_UPLOAD_FILE_NAME_DIALOG, false) == true) {
            requireArguments().putBoolean(ARG_OPEN_UPLOAD_FILE_NAME_DIALOG, false)
            showUploadFileNameDialog()
        }
    }

    private fun showUploadFileNameDialog() {
        // Shown on childFragmentManager with no tag, so its result reaches the listener registered
        // in onViewCreated. The current rule from SystemConfig is passed in for preselection.
        NamingRuleDialogHelper.newDialog(
            context = mContext,
            requestKey = REQUEST_KEY_UPLOAD_FILE_NAME,
            titleRes = R.string.str_uploaded_file_name,
            // Read back with isLegacyUser false (see the result listener), so it must match here.
            isLegacyUser = false,
            storedRule = SystemConfig.getUploadFileNameRule(mContext)
        ).show(childFragmentManager, null)
    }

    /**
     * Only REQUEST_CODE_QID_LOGIN with RESULT_OK is acted on: it refreshes the QID count and sets
     * SystemConfig.UPDATE_SERVERLIST. Every other result is handled only by super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_QID_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                postUpdateUI()
                SystemConfig.UPDATE_SERVERLIST = true
            }
            return
        }
    }

    /**
     * Titles the row's tv_title and returns its tv_value, or returns null when the row id is not
     * in the layout. A null root also returns null.
     */
    private fun setupSettingsRowAndGetValue(root: View?, @IdRes layoutId: Int, title: String): TextView? {
        val layout = root?.findViewById<View>(layoutId) ?: return null
        layout.findViewById<TextView>(R.id.tv_title)?.text = title
        return layout.findViewById<TextView>(R.id.tv_value)
    }

    /**
     * Same lookup as above, but the row's value view is hidden; a missing row or root is ignored.
     */
    private fun setupNavigationRowWithoutValue(root: View?, @IdRes layoutId: Int, title: String) {
        val layout = root?.findViewById<View>(layoutId) ?: return
        applyNavigationRowWithoutValue(layout, title)
    }

}

/**
 * Top-level, so it can be called outside this class. It hides the row's tv_value and sets
 * tv_title, and skips either view when it is absent.
 */
fun applyNavigationRowWithoutValue(row: View, title: String) {
    row.findViewById<View?>(R.id.tv_value)?.visibility = View.GONE
    row.findViewById<TextView?>(R.id.tv_title)?.text = title
}
