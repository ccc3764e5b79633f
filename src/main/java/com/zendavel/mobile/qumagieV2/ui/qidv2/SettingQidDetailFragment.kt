/*
 * Shows the details of one QID account, chosen by the "account" argument, and runs its sign-out
 * and biometric-login flows. Profile fields and the avatar are filled into a data-binding layout;
 * the avatar is decoded off the main thread. Every flow follows one pattern: the activity-scoped
 * view model emits LiveData or a UI event, the fragment shows a dialog, and a fragment-result
 * listener keyed by a companion request key calls back into the view model. Enabling biometrics
 * passes through a capability check, the system BiometricPrompt and authenticationCallback before
 * processBiometricAuthentication runs. One ProgressDialog is shared by the signing-out and loading
 * states.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingQidAccountDetailBinding
import com.zendavel.mobile.qumagieV2.common.ext.encodePhone
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.MaterialMessageDialog
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SingleChoicesDialog
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.UiEvent
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.common.ext.collectEventOnViewCreated
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper.qid.QBW_QidBiometricManager
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_UrlHelper
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.reflect.full.createInstance

class SettingQidDetailFragment : QBU_BaseFragment() {

    /**
     * Read lazily on first use; if the key is absent the name is "", and every lookup below then
     * returns whatever getAccountInfoByName gives for an empty name. requireArguments throws if
     * the fragment was created without an arguments bundle.
     */
    private val accountName by lazy {
        requireArguments().getString("account", "")
    }

    /**
     * Assigned in onCreateView, so doOnViewCreated and every observer that touches it must run
     * after that.
     */
    lateinit var binding: SettingQidAccountDetailBinding

    /**
     * Scoped to the hosting activity, so its state is shared with any other fragment of the same
     * activity that asks for this view model the same way.
     */
    val vm: QidSettingsViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * The isSigningOut and isLoading observers both show and dismiss this one instance, so the
     * most recent value from either LiveData decides whether it is visible.
     */
    val progress = ProgressDialog()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. It is launched both from UiEvent.LoginQid and from the
     * disable-finish dialog; RESULT_OK and result code 10 both refresh the view model with false,
     * and any other code is ignored.
     */
    private val loginQid = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> vm.refresh(false)
            10 -> vm.refresh(false)
            else -> Unit
        }
    }

    /**
     * The menu's R.id.action_logout_qid item is routed through doOnOptionItemSelected to
     * signOutQid.
     */
    override fun createConfig(builder: Config.Builder): Config.Builder{
        return builder
            .setOptionMenuId(R.menu.fragment_qid_detail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate on the parent fragment manager, which matches the manager
        // signOutQid shows its SingleChoicesDialog on. The listener therefore keeps working when
        // the view is recreated.
        setFragmentResultListener(REQUEST_KEY_SIGNOUT_QID){_, bundle ->
            val selectedIndex = bundle.getInt("SelectedIndex")
            // The network check comes first; without a network only a toast is shown and the
            // chosen index is dropped.
            if(QCL_NetworkCheck.networkIsAvailable(requireContext())) {
                when(selectedIndex){
                    // The index follows the order of actionDropDownList in signOutQid: 0 is the
                    // delete choice (isKeepDevice false) and 1 is the keep choice (true). If the
                    // account can no longer be found, nothing happens.
                    0 -> {
                        vm.getAccountInfoByName(accountName)?.let { account ->
                            signOutQidPreWorkDialog(account.account,false)
                        }
                    }
                    1 -> {
                        vm.getAccountInfoByName(accountName)?.let { account ->
                            signOutQidPreWorkDialog(account.account,true)
                        }
                    }
                    else -> Unit
                }
            }
            else {
                Toast.makeText(requireContext(), com.zendavel.media.R.string.noNetwork, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both branches call vm.signOutQid on the main thread. The non-keep branch goes through a
     * coroutine on lifecycleScope, so that call is skipped if the fragment's lifecycle is
     * destroyed before the coroutine runs.
     */
    private fun signOutQidPreWorkDialog(qid: String, isKeepDevice: Boolean) {
        if(isKeepDevice){
            vm.signOutQid(qid,true)
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                vm.signOutQid(qid, isKeepDevice)
            }
        }
    }

    /**
     * For this dialog id the qid and keep flag come from the view model's stored vm.qid and
     * vm.isKeepDevice rather than from this fragment's argument. For any other id the returned
     * listener does nothing.
     */
    override fun getDialogPositiveOnClickListener(dialogId: Int): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            when (dialogId) {
                DIALOG_ID_NOTICE_DEL_SYNC_AUTOUPLOAD -> vm.signOutQid(vm.qid, vm.isKeepDevice)
            }
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(com.zendavel.media.R.string.qid_manage))

        // Runs before the account lookup so the switch state reflects this account from the first
        // frame; it runs again whenever accountList changes.
        vm.updateBiometricSwitch(accountName)

        // A null result means the named account is not in the view model's list, and the screen
        // leaves through a back press instead of showing empty fields.
        val account = vm.getAccountInfoByName(accountName)
        if(account != null) {
            binding.nickName = account.nickName
            binding.phone = account.phone.encodePhone()
            binding.email = account.email
            // The file is decoded on the IO dispatcher and the binding is touched only back on
            // Main. BitmapFactory.decodeFile returns null when the file cannot be decoded, and
            // that case falls back to initials. If thumbFile is null this whole block is skipped
            // and shortName is not set here.
            if(account.thumbFile != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val bitmap: Bitmap? = withContext(Dispatchers.IO){
                        account.thumbFile?.let { BitmapFactory.decodeFile(it.toString()) }
                    }
                    bitmap?.let { icon ->
                        binding.ivAccountGraph.setImageBitmap(icon)
                        binding.ivRoundCornerLayer.visibility = View.VISIBLE
                        // Cleared so initials are not drawn over the decoded picture.
                        binding.shortName = ""
                    } ?: run {
                        // Initials are the first character of the nickname, e.g. "Amy" gives "A".
                        // With an empty nickname neither shortName nor the corner layer is
                        // changed.
                        if(account.nickName.isNotEmpty()) {
                            binding.shortName = account.nickName[0].toString()
                            binding.ivRoundCornerLayer.visibility = View.GONE
                        }
                    }
                }
            }
        }
        else{
            // no data, go back to list.
            activity?.onBackPressed()
        }

        binding.biometricAuthSwitch = vm.biometricAuthSwitch
        vm.showBiometricSwitch.observe(viewLifecycleOwner){ show ->
            binding.showBiometricSwitch = show
        }

        // Any change to the shared account list recomputes the switch for this account, so
        // removals or updates made elsewhere are reflected here.
        vm.accountList.observe(viewLifecycleOwner) {
            vm.updateBiometricSwitch(accountName)
        }

        vm.isSigningOut.observe(viewLifecycleOwner){ isSigningOut ->
            Log.i("SettingQidDetailFragment", "isSigningOut: $isSigningOut")
            if(isSigningOut){
                progress.show(requireContext(), cancelable = false)
            }
            else{
                progress.dismiss()
            }
        }

        vm.isLoading.observe(viewLifecycleOwner){ isLoading ->
            Log.i("SettingQidDetailFragment", "isLoading: $isLoading")
            if(isLoading){
                progress.show(requireContext(), cancelable = false)
            }
            else{
                progress.dismiss()
            }
        }

        // Any emission pops this screen; the emitted value is not inspected.
        vm.signOutFinishEvent.observe(viewLifecycleOwner){ finish ->
            findNavController().popBackStack()
        }

        vm.enableBiometricAuthEvent.observe(viewLifecycleOwner){
            // Shown on childFragmentManager so that the ENABLE_BIOMETRIC_AUTH result reaches the
            // child listener registered at the end of doOnViewCreated, which then calls
            // vm.onEnableBiometricAuth.
            MessageDialog.newInstance(
                requestKey = ENABLE_BIOMETRIC_AUTH,
                titleRes = com.zendavel.media.R.string.enable_biometric_auth,
                msgAndRs = QBU_AndroidResourceString.create(
                    com.zendavel.media.R.string.enable_biometric_auth_description,
                    com.zendavel.media.R.string.app_name),
                cancellable = true,
                showNegative = true,
                positiveStringId = com.zendavel.media.R.string.continue_login,
                negativeStringId = com.zendavel.qtshttp.R.string.cancel
            ).show(childFragmentManager, null)
        }

        vm.disableBiometricAuthEvent.observe(viewLifecycleOwner){
            val account = vm.getAccountInfoByName(accountName)
            val nickName = account?.nickName ?: ""
            // Its DISABLE_BIOMETRIC_AUTH result is handled by the child listener that calls
            // vm.disableBiometricAuthentication for this account.
            MessageDialog.newInstance(
                requestKey = DISABLE_BIOMETRIC_AUTH,
                titleRes = com.zendavel.media.R.string.disable_biometric_auth,
                msgAndRs = QBU_AndroidResourceString.create(requireContext(),
                    com.zendavel.media.R.string.biometric_auth_turn_off_message,
                    com.zendavel.media.R.string.app_name,
                    com.zendavel.media.R.string.app_name),
                cancellable = true,
                showNegative = true,
                positiveStringId = com.zendavel.media.R.string.qbu_disable,
                negativeStringId = com.zendavel.qtshttp.R.string.cancel
            ).show(childFragmentManager, null)
        }

        vm.uiEvents.collectEventOnViewCreated(this){ event ->
            Log.i("SettingQidDetailFragment", "collectEventOnViewCreated: $event")
            when( event ){
                is UiEvent.LoginQid -> {
                    // Unlike the re-login launched from the disable-finish dialog, this intent
                    // also sets forceBiometricAuth to true and passes the "QID Account" extra; its
                    // result goes to the loginQid callback, which refreshes the view model.
                    val intent = Intent(activity, QidLoginActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("assignedQid", event.qid)
                    bundle.putString("qidLoginUrlSite", event.site)
                    bundle.putBoolean("forceBiometricAuth", true)
                    bundle.putString("QID Account", event.qidAccount)
                    intent.putExtras(bundle)
                    loginQid.launch(intent)
                }
                is UiEvent.EnableBiometricFail -> {
                    MessageDialog.newInstance(
                        titleRes = com.zendavel.media.R.string.fail_to_enable_biometric_auth,
                        msgRes = com.zendavel.media.R.string.fail_to_enable_biometric_reasons_due_to_unknown_issue,
                        positiveStringId = com.zendavel.media.R.string.str_ok
                    ).show(childFragmentManager, null)
                }
                // The message is the description, a blank line, and then the FAQ label with a
                // URLSpan and a colour span covering the label's full length; for an
                // eight-character label both spans cover 0 to 8. Only the label is linked, not the
                // body.
                UiEvent.ExceedBiometricTokenLimitation -> {
                    val builder = SpannableStringBuilder()
                    val title = getString(com.zendavel.media.R.string.biometric_device_limit_reached)

                    val bodyData = getString(com.zendavel.media.R.string.biometric_device_limit_reached_description)
                    val viewFaq = getString(com.zendavel.media.R.string.view_faq)

                    builder.append(bodyData).append("\n\n")
                    val spannable = SpannableString(viewFaq).apply {
                        setSpan(URLSpan(QCL_UrlHelper.getQidBiometricLoginFAQLink()), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        val hyperlinkColor = ResourcesCompat.getColor( resources, com.zendavel.media.R.color.qbu_hyperlink_color_accent, null)
                        setSpan(ForegroundColorSpan(hyperlinkColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    builder.append(spannable)

                    val message = QBU_AndroidResourceString.create(builder)

                    val positive = getString(com.zendavel.qtshttp.R.string.ok)

                    val args: Parcelable = MaterialMessageDialog.Args(
                        requestKey = BIOMETRIC_DEVICE_LIMIT_REACHED,
                        title = title,
                        msgAndRes = message,
                        positiveBtnText =  positive
                    )
                    // createInstance from kotlin-reflect needs a constructor whose parameters are
                    // all optional and throws otherwise. The Args are stored under the fully
                    // qualified name of the Args class as the bundle key.
                    val dialog = MaterialMessageDialog::class.createInstance()
                    dialog.arguments = Bundle().apply {
                        putParcelable(MaterialMessageDialog.Args::class.java.name, args)
                    }
                    dialog.show(childFragmentManager,null)
                }
                // This event is received and deliberately produces no UI.
                UiEvent.UnhandledError -> {}

                is UiEvent.DisableBiometricAuthenticationFinish -> {
                    val title = com.zendavel.media.R.string.biometric_auth_disabled

                    // The message is formatted with two arguments in order: the app name, then the
                    // account name carried by the event.
                    val message = getString(com.zendavel.media.R.string.biometric_disabled_security_message,
                        getString(com.zendavel.media.R.string.app_name),
                        event.qidName)

                    // A result of 0 from this dialog is handled by the DISABLE_BIOMETRIC_FINISH
                    // listener, which starts a new QID login.
                    MessageDialog.newInstance(
                        requestKey = DISABLE_BIOMETRIC_FINISH,
                        titleRes = title,
                        message = message,
                        showNegative = true,
                        positiveStringId = com.zendavel.media.R.string.log_in_again,
                        negativeStringId = com.zendavel.media.R.string.maybe_later
                    ).show(childFragmentManager,null)
                }

                is UiEvent.CheckBiometricCapabilityResult -> {
                    // Only two capability codes produce UI: success opens the system prompt, and
                    // "none enrolled" explains that device setup is needed. Every other code is
                    // only logged.
                    when(event.biometricResultCode) {
                        BiometricManager.BIOMETRIC_SUCCESS -> {
                            popSystemBiometricUI()
                        }
                        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                            val title = getString(com.zendavel.media.R.string.fail_to_enable_biometric_auth)

                            val builder = SpannableStringBuilder()
                            val bodyData = getString(com.zendavel.media.R.string.biometric_auth_require_device_related_function_setup,
                                getString(com.zendavel.media.R.string.app_name))
                            val viewFaq = getString(com.zendavel.media.R.string.view_faq)

                            builder.append(bodyData).append("\n\n")
                            val spannable = SpannableString(viewFaq).apply {
                                setSpan(URLSpan(QCL_UrlHelper.getBiometricAuthLoginWhatsNewsLink()), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                val hyperlinkColor = ResourcesCompat.getColor( resources, com.zendavel.media.R.color.qbu_hyperlink_color_accent, null)
                                setSpan(ForegroundColorSpan(hyperlinkColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            builder.append(spannable)

                            val message = QBU_AndroidResourceString.create(builder)

                            val positive = getString(com.zendavel.qtshttp.R.string.ok)

                            // Unlike the limit-reached dialog, no requestKey is given here, and no
                            // listener in this fragment waits for this dialog's result.
                            val args: Parcelable = MaterialMessageDialog.Args(
                                title =  title,
                                msgAndRes = message,
                                positiveBtnText = positive
                            )
                            val dialog = MaterialMessageDialog::class.createInstance()
                            dialog.arguments = Bundle().apply {
                                putParcelable(MaterialMessageDialog.Args::class.java.name, args)
                            }
                            dialog.show(childFragmentManager,null)
                        }
                        else -> DebugLog.logE("Error, this case should not happen, biometricResultCode: ${event.biometricResultCode}")
                    }
                }
            }
        }

        // Each emitted value is used directly as a string resource id for a short toast.
        vm.toastEvent.collectEventOnViewCreated(this){ resId ->
            Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
        }

        childFragmentManager.setFragmentResultListener(DISABLE_BIOMETRIC_FINISH,viewLifecycleOwner){_,bundle ->
            val result = bundle.getInt("Message Dialog Click Result")
            if(result == 0){
                val account = vm.getAccountInfoByName(accountName)
                account?.let { acc ->
                    val intent = Intent(activity, QidLoginActivity::class.java)
                    // This local bundle shadows the lambda's bundle parameter. The intent carries
                    // only the assigned QID and its site, without the forceBiometricAuth flag that
                    // the LoginQid event sets.
                    val bundle = Bundle()
                    bundle.putString("assignedQid", acc.account)
                    bundle.putString("qidLoginUrlSite", acc.site)
                    intent.putExtras(bundle)
                    loginQid.launch(intent)
                }
            }
        }

        childFragmentManager.setFragmentResultListener(DISABLE_BIOMETRIC_AUTH,viewLifecycleOwner){_,bundle ->
            val result = bundle.getInt("Message Dialog Click Result")
            if(result == 0){
                vm.disableBiometricAuthentication(accountName)
            }
        }

        childFragmentManager.setFragmentResultListener(ENABLE_BIOMETRIC_AUTH,viewLifecycleOwner){_,bundle ->
            val result = bundle.getInt("Message Dialog Click Result")
            if(result == 0){
                vm.onEnableBiometricAuth()
            }
        }
    }


    /**
     * Created as a field so the same callback object is handed to every prompt shown by
     * popSystemBiometricUI. BiometricPrompt also reports cancellation and the negative button
     * through onAuthenticationError, so those cases show the "setup not completed" dialog too.
     */
    private val authenticationCallback =  object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            Log.e("BiometricAuth", "Authentication error: $errString ($errorCode)")
            MessageDialog.newInstance(
                titleRes = com.zendavel.media.R.string.biometric_auth_setup_not_completed,
                msgRes = com.zendavel.media.R.string.biometric_auth_setup_not_completed_description,
                positiveStringId = com.zendavel.media.R.string.str_ok
            ).show(this@SettingQidDetailFragment.childFragmentManager,null)
        }

        // A rejected attempt only logs, because the system prompt stays open for another try.
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            Log.d("BiometricAuth", "Authentication failed.")
        }

        // The AuthenticationResult is not used; success is reported to the view model by account
        // name only.
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            Log.d("BiometricAuth", "Authentication succeeded!")
            vm.processBiometricAuthentication(accountName)
        }
    }

    fun popSystemBiometricUI(){
        val executor = ContextCompat.getMainExecutor(requireContext())

        // A negative button text is mandatory here because only BIOMETRIC_STRONG is allowed and
        // device credentials are not; building without it throws.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(com.zendavel.media.R.string.turn_on_biometric_auth))
            .setNegativeButtonText(getString(com.zendavel.qtshttp.R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        QBW_QidBiometricManager().showBiometricPrompt(this, promptInfo, authenticationCallback)
    }

    /**
     * Returning false for unknown ids leaves those items for other handlers.
     */
    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        when(itemId){
            R.id.action_logout_qid -> {
                signOutQid()
                return true
            }
            else -> return false
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here before doOnViewCreated runs, which assumes it is set.
        binding = SettingQidAccountDetailBinding.inflate(inflater, container, false) // use dataBinding to expanse xml component
        // Setting the lifecycle owner lets the layout's LiveData-backed expressions update for as
        // long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.signOutClickHandler = vm.signOutQidClickEvent

        return binding.root
    }

    private fun signOutQid(){
        // The order of this list defines the indexes the REQUEST_KEY_SIGNOUT_QID listener in
        // onCreate expects: 0 deletes and 1 keeps the device.
        val actionDropDownList = mutableListOf(
            getString(com.zendavel.media.R.string.delete),
            getString(com.zendavel.media.R.string.qid_signout_keep)
        )
        val account = vm.getAccountInfoByName(accountName)
        val titleString = String.format(getString(com.zendavel.media.R.string.qid_signout_title), account?.nickName)

        // The note that login credentials will be needed again is appended only when the account's
        // QID is non-empty and the view model reports it as a QID login user id.
        val message = QBU_AndroidResourceString.createBuilder()
            .apply {
                append(requireContext(), com.zendavel.media.R.string.qid_signout_message)
                account?.account?.let { qid ->
                    if(qid.isNotEmpty() && vm.isQidLoginUserId(qid)){
                        append("\n\n")
                        append(getString(com.zendavel.media.R.string.note_with_colon))
                        append("\n- ")
                        append(requireContext(),com.zendavel.media.R.string.qid_login_credentials_required_again)
                    }
                }
            }
            .build()

        // Shown on parentFragmentManager with the first choice preselected, so the chosen index is
        // delivered to the listener registered in onCreate.
        SingleChoicesDialog.newInstance(
            REQUEST_KEY_SIGNOUT_QID,
            msgAndString = message,
            title = titleString,
            choiceList = actionDropDownList,
            selectIndex = 0,
            customTitleViewId = R.layout.dialog_custom_title,
        ).show(parentFragmentManager, tag)
    }

    override fun doOnViewDestroyed() {

    }

    override fun doOnBackPress(): Boolean {
        return false
    }

    /**
     * Each request key must be identical between the dialog that sends a result and the listener
     * that receives it. BIOMETRIC_DEVICE_LIMIT_REACHED is only sent here; no listener in this
     * fragment receives it.
     */
    companion object{
        const val REQUEST_KEY_SIGNOUT_QID = "key_signout_qid"
        const val DISABLE_BIOMETRIC_FINISH = "disable_biometric_finish"
        const val DISABLE_BIOMETRIC_AUTH = "disable_biometric_auth"
        const val ENABLE_BIOMETRIC_AUTH = "enable_biometric_auth"
        const val BIOMETRIC_DEVICE_LIMIT_REACHED = "biometric_device_limit_reached"

        /**
         * Matched only in getDialogPositiveOnClickListener.
         */
        const val DIALOG_ID_NOTICE_DEL_SYNC_AUTOUPLOAD = 269511
    }
}
