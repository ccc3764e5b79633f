/*
 * Builds the form for setting up a share link, either for the media entries passed in or for an
 * existing album, covering name, expiry, password, link type, SSL and upload permission. onCreate
 * reads the arguments that choose the mode. onCreateView looks up the views and registers
 * observers on a ShareLinkViewModel scoped to the nav_share graph, so the expiry, link type and
 * upload-limit screens reached by navigation share its state with this form. onViewCreated asks
 * that view model to load settings, and its LiveData then fills the views. The ok menu item
 * records usage events, packs the form into ShareLinkSettings and returns it as the result of the
 * hosting ShareLinkSettingActivity, which is then finished.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel.ShareLinkViewModel
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.questionnaire.QuMagieQuestionnaireBottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.upload.SelectUploadDestinationActivity
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

/**
 * Serves as both click and checked-change listener; both callbacks dispatch on the view id, so any
 * new clickable row needs a matching branch.
 */
class ShareLinkSettingFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Inflated layout root; every findViewById in initUI goes through it, so it must be set before
     * initUI runs.
     */
    var mView: View? = null
    @JvmField
    var mContext: Context? = null
    var mExpireDate: TextView? = null
    var mLinkName: EditText? = null
    private var mLinkNameLayout: ConstraintLayout? = null
    private var mExpireLayout: ConstraintLayout? = null
    private var mShowPasswordLayout: ConstraintLayout? = null
    var mPassword: EditText? = null
    /**
     * A non-empty list means photos are being shared; when empty, the form works on
     * mShareExistedAlbum instead, and several branches below switch on this.
     */
    var shareEntryList = ArrayList<QCL_MediaEntry>()
    private var mShareExistedAlbum: MyAlbumItem? = null
    var mShareLinkTypeLayout: ConstraintLayout? = null
    var mShareLinkTypeValue: TextView? = null
    var mShowPasswordImage: ImageView? = null
    /**
     * Tied to the nav_share graph rather than this fragment, so values picked on the other screens
     * of that graph survive returning here.
     */
    private val shareLinkViewModel: ShareLinkViewModel by navGraphViewModels(R.id.nav_share)
    private var mSSLLayout: ConstraintLayout? = null
    private var mSSLTitle: TextView? = null
    private var mSSLSwitch: SwitchCompat? = null
    /**
     * Mode from the arguments: 1 changes the title to the copy-link string and leaves password and
     * period out of the result, 2 records an edit event, 0 records a share event.
     */
    private var mShareLinkActionType = 0
    private var mLayoutAllowUpload: ConstraintLayout? = null
    private var mTvAllowUploadDescription: TextView? = null
    private var mSwAllowUpload: SwitchCompat? = null
    private var mLayoutUploadDestination: ConstraintLayout? = null
    private var mTvUploadDestinationPath: TextView? = null
    private var mLayoutUploadLimits: ConstraintLayout? = null
    private var mTvUploadLimits: TextView? = null
    private val qapFUVM: QAPFunctionUsageVM by viewModels { QAPFunctionUsageProvider.factory }
    /**
     * Non-null only while a questionnaire check is running, which lets checkQuestionnaire skip
     * overlapping calls.
     */
    private var questionnaireCheckJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to an empty entry list, a null album and mode 0.
        arguments?.let {
            shareEntryList = it.getParcelableArrayList<QCL_MediaEntry>("shareEntries") ?: arrayListOf()
            mShareExistedAlbum = it.getParcelable("albumItem")
            mShareLinkActionType = it.getInt("shareLinkActionType", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_share_settings, container, false)
        // Views must be looked up before the observers registered next can write into them.
        initUI()
        initObserver()
        setHasOptionsMenu(true)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the observers exist, so the values it publishes reach the views.
        shareLinkViewModel.getShareLinkSettings(mShareExistedAlbum, mShareLinkActionType)
        checkQuestionnaire()
    }

    private fun checkQuestionnaire() {
        // A check still in progress is left alone instead of starting a second one.
        if (questionnaireCheckJob?.isCompleted?.not() == true) { return }

        questionnaireCheckJob = viewLifecycleOwner.lifecycleScope.launch {
            // isRemoving stops the dialog from opening on a fragment that is already leaving.
            if (QuMagieQuestionnaires.canShow("QuMagie share link satisfaction") && isRemoving.not()) {
                val args = QuMagieQuestionnaireBottomSheetDialog.Args(
                    "QuMagie share link satisfaction",
                    CommonResource.getSelectedSession().server
                )
                val bundle = Bundle().apply {
                    putParcelable(QuMagieQuestionnaireBottomSheetDialog.Args::class.java.name, args)
                }
                // createInstance builds the dialog through its no-argument constructor, with the
                // parameters supplied only through the arguments bundle under the Args class name.
                val dialog = QuMagieQuestionnaireBottomSheetDialog::class.createInstance().apply {
                    arguments = bundle
                }
                dialog.show(childFragmentManager, null)
            }
            // Cleared at the end so that a later call can run a fresh check.
            questionnaireCheckJob = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the title on every resume because the other screens in the graph share the same
        // toolbar.
        if (requireActivity() is ShareLinkSettingActivity) {
            (requireActivity() as ShareLinkSettingActivity).mToolbar?.setTitle(if (mShareLinkActionType == 1) getString(R.string.str_copy_share_link) else getString(R.string.share_settings))
        }
    }

    private fun initUI() {
        if (requireActivity() is ShareLinkSettingActivity) {
            (requireActivity() as ShareLinkSettingActivity).mToolbar?.setNavigationIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.icon_nav_bar_cancel))
        }
        mLinkNameLayout = mView?.findViewById(R.id.layout_share_link_name)
        mLinkNameLayout?.setOnClickListener(this)
        mLinkName = mView?.findViewById(R.id.tv_share_edit_text)
        mLinkName?.setOnClickListener(this)
        // Sharing photos defaults the name to the current local time in year/month/day hour:minute
        // form; an album uses its title, greyed out when the view model says the name cannot be
        // edited.
        if (shareEntryList.isNotEmpty()) {
            val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            mLinkName?.setText(formatter.format(Date()))
        } else {
            mLinkName?.setText(mShareExistedAlbum?.cAlbumTitle)
            val albumTextColor = if (shareLinkViewModel.isLinkNameEditable(mShareExistedAlbum, mShareLinkActionType)) {
                R.color.theme_background_4
            } else {
                R.color.allow_upload_hint
            }
            mLinkName?.setTextColor(ContextCompat.getColor(mContext!!, albumTextColor))
        }
        mExpireLayout = mView?.findViewById(R.id.layout_share_expire)
        mExpireLayout?.setOnClickListener(this)
        // Reapplies the expire option the view model already holds, so that returning from the
        // expiry screen keeps the current choice.
        shareLinkViewModel.setValidPeriod(shareLinkViewModel.mExpireOption)
        mExpireDate = mView?.findViewById(R.id.tv_photo_res_value)
        mShowPasswordLayout = mView?.findViewById(R.id.layout_share_password)
        mPassword = mView?.findViewById(R.id.tv_share_pw_value)
        mShareLinkTypeLayout = mView?.findViewById(R.id.layout_sharetype)
        mShareLinkTypeLayout?.setOnClickListener(this)
        mShareLinkTypeValue = mView?.findViewById(R.id.tv_share_link_value)


        // Focusing a field that shows the "password protected" placeholder clears it, switches to
        // hidden text input, shows the eye toggle and turns protection off in the view model, so
        // setShareResult then sends the typed text rather than null.
        mPassword?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && shareLinkViewModel.isAlbumProtectedByPassword()) {
                mPassword?.setText("")
                mPassword?.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                mShowPasswordImage?.visibility = VISIBLE
                mShowPasswordImage?.setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                    R.drawable.icon_menu_show))
                shareLinkViewModel.disablePasswordProtection()
            }
        }

        // The focus listener above reads this field only when focus changes, so it is fine that it
        // is assigned afterwards.
        mShowPasswordImage = mView?.findViewById(R.id.iv_show_pw)
        mShowPasswordImage?.setOnClickListener(this)


        mSSLLayout = mView?.findViewById(R.id.layout_ssl)
        mSSLLayout?.setOnClickListener(this)
        mSSLTitle = mView?.findViewById(R.id.tv_ssl_title)
        mSSLSwitch = mView?.findViewById(R.id.sc_secureLogin)

        mLayoutAllowUpload = mView?.findViewById(R.id.layout_allow_upload)
        mLayoutAllowUpload?.setOnClickListener(this)
        mTvAllowUploadDescription = mView?.findViewById(R.id.tv_description_allow_upload)
        mSwAllowUpload = mView?.findViewById(R.id.sc_allow_upload)
        mSwAllowUpload?.setOnCheckedChangeListener(this)
        mLayoutUploadDestination = mView?.findViewById(R.id.layout_upload_destination)
        mLayoutUploadDestination?.setOnClickListener(this)
        mTvUploadDestinationPath = mView?.findViewById(R.id.tv_upload_destination_path)
        mLayoutUploadLimits = mView?.findViewById(R.id.layout_upload_limits)
        mLayoutUploadLimits?.setOnClickListener(this)
        mTvUploadLimits = mView?.findViewById(R.id.tv_upload_limits_value)
    }

    /**
     * Forced SSL leaves the switch checked and locked; supported SSL only unlocks it and keeps its
     * current state; with no support it is unchecked and locked. In both locked cases the title is
     * shown in the disabled colour.
     */
    private fun updateSSLSettingArea(systemInfoQts: SystemInfo.Qts){
        val isSslSupport = systemInfoQts.sslSupport
        val isSslForce = systemInfoQts.sslForce
        if(isSslForce){
            mSSLSwitch?.isChecked = true
            mSSLSwitch?.isEnabled = false
            mSSLTitle?.setTextColor(mContext?.let { ContextCompat.getColorStateList(it, R.color.dn_color_item_text_disable) })
        }else if(isSslSupport){
            mSSLSwitch?.isEnabled = true
        }else{
            mSSLSwitch?.isChecked = false
            mSSLSwitch?.isEnabled = false
            mSSLTitle?.setTextColor(mContext?.let { ContextCompat.getColorStateList(it, R.color.dn_color_item_text_disable) })
        }
    }

    private fun initObserver() {
        shareLinkViewModel.mCustomPeriodShow.observe(viewLifecycleOwner) {
            mExpireDate?.text = it
        }
        shareLinkViewModel.mShareLinkType.observe(viewLifecycleOwner) {
            mShareLinkTypeValue?.text = it
        }
        shareLinkViewModel.mFullProgressVisible.observe(viewLifecycleOwner) {
            // The value is wrapped in an event that hands its content out only once, so a
            // recreated view does not replay a stale progress state.
            it.getContentIfNotHandled()?.let { value->
                if (mContext is ShareLinkSettingActivity) {
                    (mContext as ShareLinkSettingActivity).setFullProgressVisible(value)
                }
            }
        }
        shareLinkViewModel.mSystemInfoValue.observe(viewLifecycleOwner){
            it.getContentIfNotHandled()?.let { value->
                updateSSLSettingArea(value)
            }
        }

        // shareLinkSettingVisible below also sets this layout's visibility, so whichever of the
        // two emits last decides it.
        shareLinkViewModel.allowUploadAreaVisibility.observe(viewLifecycleOwner) {
            mLayoutAllowUpload?.visibility = it
        }
        shareLinkViewModel.uploadDestinationPath.observe(viewLifecycleOwner) {
            mTvUploadDestinationPath?.text = it
        }
        shareLinkViewModel.uploadLimitSet.observe(viewLifecycleOwner) {
            mTvUploadLimits?.text = if (it) getString(R.string.on) else getString(R.string.off)
        }
        // One flag hides or shows the password, expiry and allow-upload rows together.
        shareLinkViewModel.shareLinkSettingVisible.observe(viewLifecycleOwner) {
            val visible = if (it) VISIBLE else GONE
            mShowPasswordLayout?.visibility = visible
            mExpireLayout?.visibility = visible
            mLayoutAllowUpload?.visibility = visible
        }
        // Setting the switch fires onCheckedChanged, which keeps the destination and limit rows
        // and the view model in step with it.
        shareLinkViewModel.allowUpload.observe(viewLifecycleOwner) {
            mSwAllowUpload?.isChecked = it
        }
        // Only the protected state is handled; a false value leaves whatever the user typed in the
        // field.
        shareLinkViewModel.protectByPassword.observe(viewLifecycleOwner) {
            if (it) {
                // The field shows a placeholder string instead of a real password, and the eye
                // toggle is hidden so it cannot be revealed.
                mPassword?.setText(getString(R.string.str_password_protected))
                mPassword?.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                mShowPasswordImage?.visibility = GONE
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_show_pw -> {
                // The eye toggles between visible and hidden text, for example visible becomes
                // hidden and the icon changes to "show".
                if (mPassword?.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT) {
                    mPassword?.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    mShowPasswordImage?.setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.icon_menu_show))
                } else {
                    mPassword?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                    mShowPasswordImage?.setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.icon_menu_hide))
                }
            }
            R.id.layout_allow_upload -> mSwAllowUpload?.apply {
                // Flipping the switch here runs onCheckedChanged just as a direct tap on the
                // switch would.
                isChecked = !isChecked
            }
            R.id.layout_share_expire -> findNavController().navigate(R.id.qumagie_share_expire_fragment)
            R.id.layout_share_link_name, R.id.tv_share_edit_text -> {
                if (shareLinkViewModel.isLinkNameEditable(mShareExistedAlbum, mShareLinkActionType)) {
                    showLinkNameInputDialog()
                }
            }
            R.id.layout_sharetype -> findNavController().navigate(R.id.qumagie_share_link_type)
            R.id.layout_ssl -> {
                // A locked switch (SSL forced or unsupported) ignores taps on its row.
                if(mSSLSwitch?.isEnabled == true ){
                    mSSLSwitch?.apply {
                        isChecked = !isChecked
                    }
                }
            }
            R.id.layout_upload_destination -> {
                val intent = Intent(mContext, SelectUploadDestinationActivity::class.java)
                // The picker is told which server to browse; its answer comes back through
                // mSelectUploadDestinationLauncher.
                intent.putExtra("target_server_id", CommonResource.getSelectedSession().server.uniqueID)
                mSelectUploadDestinationLauncher.launch(intent)
            }
            R.id.layout_upload_limits -> findNavController().navigate(R.id.share_link_upload_limits)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_share_link, menu)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. A cancelled pick changes nothing, while a result
     * without an item sets an empty path.
     */
    private val mSelectUploadDestinationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val destination = result.data?.getParcelableExtra<FileItem>("upload_destination")
            shareLinkViewModel.updateUploadDestinationPath(destination?.fullDisplayPathStringWithoutVirtualFormatted ?: "")
        }
    }

    /**
     * The usage events are recorded before the result is built; any item returns true, and only ok
     * triggers setShareResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ok) {
            if (mShareLinkActionType == 2) {
                    qapFUVM.onFunctionTrigger("edit_share_link")
            }
            if (mShareLinkActionType == 0) {
                if (shareEntryList.isNotEmpty()) {
                    qapFUVM.onFunctionTrigger("share_photos")
                } else {
                    qapFUVM.onFunctionTrigger("share_album")
                }
            }
            // Allow-upload is counted on top of the mode event, so one confirmation can record two
            // events.
            if (mSwAllowUpload?.isChecked == true) {
                qapFUVM.onFunctionTrigger("allow_upload")
            }
            setShareResult()
        }
        return true
    }

    private fun showLinkNameInputDialog() {
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.et_album_name)
        editText.setText(mLinkName?.text.toString())
        // Caps the name at 128 characters while typing.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(128)
        editText.filters = filterArray as Array<InputFilter>?
        val renameAlertDialog = AlertDialog.Builder(mContext!!, R.style.AlertDialogTheme)
            .setTitle(R.string.linkname)
            .setView(dialogView)
            .setPositiveButton(R.string.ok) { _: DialogInterface, _: Int -> }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .create()
        // The dialog has to be shown before getButton can return its buttons.
        renameAlertDialog.show()
        // Replaces the default click handling so the dialog stays open on empty input
        val okButton = renameAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setOnClickListener {
            editText.clearFocus()
            // Trimming every character up to and including a space means a name made only of
            // spaces or control characters counts as empty.
            val userName = editText.text.toString().trim { it <= ' ' }
            if (userName.isEmpty()) {
                // The dialog stays open with an error tint until a non-empty name is entered or it
                // is cancelled.
                editText.setBackgroundTintList(ContextCompat.getColorStateList(mContext!!, R.color.edit_text_error_hint))
                return@setOnClickListener
            }
            // Only the field is updated here; the name is read back from it in setShareResult.
            mLinkName?.setText(userName)
            renameAlertDialog.dismiss()
        }
        editText.addTextChangedListener(ShareLinkSettingFragmentShowLinkNameInputDialogClosure3(editText, this))
    }

    /**
     * The description text, the destination and limit rows, and the view model flag all follow the
     * allow-upload switch together.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sc_allow_upload -> {
                val v = if (isChecked) VISIBLE else GONE
                val stringRes = if (isChecked) R.string.str_share_link_allow_upload_enable_description else R.string.str_share_link_allow_upload_disable_description
                mTvAllowUploadDescription?.setText(stringRes)
                mLayoutUploadDestination?.visibility = v
                mLayoutUploadLimits?.visibility = v
                shareLinkViewModel.setAllowUpload(isChecked)
            }
        }
    }

    /**
     * Does nothing unless the host is ShareLinkSettingActivity. Entries produce entry list,
     * password and period; an album produces the album item, plus password and period unless the
     * mode is 1. Name, SSL, link index and action type are always set.
     */
    private fun setShareResult() {
        val name = mLinkName?.text.toString()
        if (mContext is ShareLinkSettingActivity) {
            val resultIntent = Intent()
            val shareLinkSettings = ShareLinkSettings()
            if (!shareEntryList.isEmpty()) {
                shareLinkSettings.entryList = shareEntryList
                // A null password means the existing protection is kept; otherwise the text typed
                // by the user is sent, which may be empty.
                shareLinkSettings.password = if (shareLinkViewModel.isAlbumProtectedByPassword()) null else mPassword!!.text.toString()
                shareLinkSettings.period = shareLinkViewModel.mValidPeriod.value ?: ""
            } else {
                if (mShareLinkActionType != 1) {
                    shareLinkSettings.password = if (shareLinkViewModel.isAlbumProtectedByPassword()) null else mPassword!!.text.toString()
                    shareLinkSettings.period = shareLinkViewModel.mValidPeriod.value ?: ""
                }
                shareLinkSettings.albumItem = mShareExistedAlbum
            }
            shareLinkSettings.albumName = name
            shareLinkSettings.isSSL = mSSLSwitch?.isChecked ?:false
            shareLinkSettings.selectLinkIndex = shareLinkViewModel.mSelectLinkIndex
            // Enabling upload sends toggleUpload 1 with path and limits, using "" and -1 when
            // unset. Disabling sends 0 with the same fields only when the album already allowed
            // upload; otherwise no upload fields are set.
            if (mSwAllowUpload!!.isChecked) {
                shareLinkSettings.toggleUpload = 1
                shareLinkSettings.uploadDestinationPath = shareLinkViewModel.uploadDestinationPath.value ?:""
                shareLinkSettings.uploadMaxFileSize = shareLinkViewModel.uploadMaxFileSize.value ?: -1
                shareLinkSettings.uploadQuota = shareLinkViewModel.uploadQuota.value ?: -1
            } else if (shareLinkViewModel.isExistingAlbumAllowUpload()) {
                shareLinkSettings.toggleUpload = 0
                shareLinkSettings.uploadDestinationPath = shareLinkViewModel.uploadDestinationPath.value ?:""
                shareLinkSettings.uploadMaxFileSize = shareLinkViewModel.uploadMaxFileSize.value ?: -1
                shareLinkSettings.uploadQuota = shareLinkViewModel.uploadQuota.value ?: -1
            }
            shareLinkSettings.actionType = mShareLinkActionType
            resultIntent.putExtra("share_link_settings", shareLinkSettings)
            (mContext as ShareLinkSettingActivity).run {
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }
}
