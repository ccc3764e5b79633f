/*
 * Collects a NAS name, user name, password and password confirmation, re-validating all four
 * fields on every edit and enabling the next button only when every check passes. Pressing next
 * runs the nested view model's disk lookup off the main thread, while a progress dialog follows
 * its showProgress flow and the back key cancels the lookup. When a true hasDisk event arrives,
 * the behavior's connection data and the typed values are copied into the activity-scoped shared
 * view model before the host swaps in behavior.nextFragment, so the next screen can read them.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.common.ext.collectEventWhenStarted
import com.lanmetro.base.uiv2.common.ext.collectWhenViewStarted
import com.lanmetro.base.uiv2.databinding.FragmentNasInitBasicSettingBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The behavior supplies the connection triple copied into the shared model, the block input for
 * getDiskInfo, and the fragment shown after a disk is found.
 */
open class QBU_NasInitBasicSettingFragment(
    protected val behavior: BasicSettingFragmentBehavior
) : QBU_BaseFragment() {

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: FragmentNasInitBasicSettingBinding
    private val mVM: NasInitBasicSettingFragmentVM by viewModels()
    /**
     * Activity-scoped, so the values stored here outlive this fragment's replacement and can be
     * read by the next one.
     */
    private val mSharedVM: SharedFormViewModel by activityViewModels()

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setLayoutRes(R.layout.fragment_nas_init_basic_setting)
            .setToolbarTitleRes(R.string.nas_init_basic_setting_title)
            .setAvoidOptionMenuDefaultIconTint(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNasInitBasicSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, which leaves the field empty and its clear icon
        // in its layout state; the text is set before the watchers below exist, so no validation
        // runs yet.
        val nasName = requireActivity().intent.getStringExtra("extra_nas_name") ?: ""
        if (!TextUtils.isEmpty(nasName)) {
            binding.editNasName.setText(nasName)
            binding.editNasNameToggle.visibility = View.VISIBLE
        }

        // Clearing the text also fires the name watcher, which hides the icon again and re-runs
        // validate.
        binding.editNasNameToggle.setOnClickListener {
            binding.editNasName.text?.clear()
            binding.editNasNameToggle.visibility = View.GONE
        }

        binding.editUsernameToggle.setOnClickListener {
            binding.editUsername.text?.clear()
            binding.editUsernameToggle.visibility = View.GONE
        }

        binding.passwordToggle.setOnClickListener {
            togglePassword(binding.editPassword, binding.passwordToggle)
        }

        binding.confirmPasswordToggle.setOnClickListener {
            togglePassword(binding.editConfirmPassword, binding.confirmPasswordToggle)
        }

        // Every watcher calls validate, which checks all four fields, so editing one field can
        // reveal errors on fields not yet touched.
        binding.editNasName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.editNasNameToggle.visibility =
                    if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                validate()
            }
        })

        binding.editUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.editUsernameToggle.visibility =
                    if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                validate()
            }
        })

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })

        binding.editConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })

        // Validates again rather than trusting the enabled state, so the lookup starts only for
        // currently valid input.
        binding.btnNext.setOnClickListener {
            if (validate()) {
                mVM.getDiskInfo(behavior)
            }
        }

        collectWhenViewStarted(mVM.showProgress) { showProgress ->
            if (showProgress) {
                // Shown for a true value and closed for false; the key listener returns true only
                // for back, which consumes it after cancelling the lookup, while other keys pass
                // through.
                QBU_DialogManagerV2.showColorfulProgressDialog(
                    requireContext(),
                    true,
                    true,
                    ""
                ) { dialog, keyCode, event ->
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            mVM.cancelJob()
                            dialog.dismiss()
                            true
                        }
                        else -> false
                    }
                }
            } else {
                QBU_DialogManagerV2.closeColorfulProgressDialog(requireContext())
            }
        }

        collectEventWhenStarted(mVM.hasDisk) {
            // False events, meaning no usable disk size, are ignored here and the user stays on
            // this screen.
            if (!it) return@collectEventWhenStarted
            // The casts throw unless connectData holds a String, an Int and a Boolean in that
            // order.
            mSharedVM.hostIp = behavior.connectData.first as String
            mSharedVM.port = behavior.connectData.second as Int
            mSharedVM.ssl = behavior.connectData.third as Boolean
            mSharedVM.nasName = binding.editNasName.text.toString()
            mSharedVM.userName = binding.editUsername.text.toString()
            mSharedVM.password = binding.editPassword.text.toString()
            // Holds the disk info that produced this true event, as getDiskInfo stores it before
            // emitting.
            mSharedVM.nasInitDiskInfo = mVM.mNasInitDiskInfoData
            (findManageFragmentHost().replaceFragmentToHost(behavior.nextFragment))
        }


    }

    override fun doOnViewDestroyed() {}

    private fun togglePassword(editText: EditText, imageView: ImageView) {
        // Only the exact visible-password value counts as shown; the hidden branch sets password
        // with text class, which never equals it, so taps alternate between the two states.
        if (editText.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            editText.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            imageView.setImageResource(R.drawable.qbu_icon_password_hide)
        } else {
            editText.inputType =
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            imageView.setImageResource(R.drawable.qbu_icon_password_show)
        }
        // Changing inputType can move the cursor, so it is put back after the last character.
        editText.setSelection(editText.text.length)
    }

    /**
     * Each field is checked independently so every error label is refreshed on each call, and the
     * returned flag is false if any field fails. Within the name and user name blocks only the
     * first failing rule shows its message: a user name that both starts badly and is reserved
     * shows only the start-character error.
     */
    private fun validate(): Boolean {
        val nasName = binding.editNasName.text.toString()
        val username = binding.editUsername.text.toString()
        val password = binding.editPassword.text.toString()
        val confirmPassword = binding.editConfirmPassword.text.toString()
        var isValid = true

        when {
            !InputValidator.isNasNameValidUseDashAtStartAndEnd(nasName) -> {
                binding.tvNasNameError.text = getString(R.string.nas_init_nas_name_error_start_end_dash)
                binding.tvNasNameError.visibility = View.VISIBLE
                binding.editNasName.isSelected = true
                isValid = false
            }

            !InputValidator.isNasNameValid(nasName) -> {
                binding.tvNasNameError.text = getString(R.string.nas_init_nas_name_error)
                binding.tvNasNameError.visibility = View.VISIBLE
                binding.editNasName.isSelected = true
                isValid = false
            }

            else -> {
                binding.tvNasNameError.visibility = View.GONE
                binding.editNasName.isSelected = false
            }
        }

        when {
            !InputValidator.isUsernameValidStarChar(username) -> {
                binding.tvUsernameError.text =
                    getString(R.string.nas_init_user_name_invalid_start_char)
                binding.tvUsernameError.visibility = View.VISIBLE
                binding.editUsername.isSelected = true
                isValid = false
            }

            !InputValidator.isUsernameValidSpecialChar(username) -> {
                binding.tvUsernameError.text =
                    getString(R.string.nas_init_user_name_invalid_special_char)
                binding.tvUsernameError.visibility = View.VISIBLE
                binding.editUsername.isSelected = true
                isValid = false
            }

            !InputValidator.isUsernameValidNotUseReservedAccount(username) -> {
                binding.tvUsernameError.text =
                    getString(R.string.nas_init_user_name_invalid_reserved_account)
                binding.tvUsernameError.visibility = View.VISIBLE
                binding.editUsername.isSelected = true
                isValid = false
            }

            else -> {
                binding.tvUsernameError.visibility = View.GONE
                binding.editUsername.isSelected = false
            }
        }

        if (!InputValidator.isPasswordValid(password)) {
            binding.tvPasswordError.text = getString(R.string.nas_init_password_error)
            binding.tvPasswordError.visibility = View.VISIBLE
            binding.editPassword.isSelected = true
            isValid = false
        } else {
            binding.tvPasswordError.visibility = View.GONE
            binding.editPassword.isSelected = false
        }

        if (!InputValidator.isPasswordConfirmed(password, confirmPassword)) {
            binding.tvConfirmPasswordError.text =
                getString(R.string.nas_init_confirm_password_error)
            binding.tvConfirmPasswordError.visibility = View.VISIBLE
            binding.editConfirmPassword.isSelected = true
            isValid = false
        } else {
            binding.tvConfirmPasswordError.visibility = View.GONE
            binding.editConfirmPassword.isSelected = false
        }
        // The enabled state and the tint are set together, so the button looks disabled exactly
        // when it cannot be pressed.
        binding.btnNext.isEnabled = isValid
        if (isValid) {
            binding.btnNext.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.qbu_nas_init_bottom_color
                )
            )
        } else {
            binding.btnNext.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.qbu_main_solid_btn_background_disable_color
                )
            )

        }
        return isValid
    }

    /**
     * Owned by the fragment; holds the lookup job, the progress state and the found disk info.
     */
    class NasInitBasicSettingFragmentVM(application: Application) :
        AndroidViewModel(application) {

        /**
         * Starts false, so no dialog appears until a lookup begins.
         */
        val showProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)

        /**
         * Each getDiskInfo call replaces this reference, so cancelJob reaches only the most recent
         * lookup.
         */
        private var runningJob: Job? = null
        val context: Context
            get() = getApplication<Application>().applicationContext
        var mNasInitDiskInfoData: QBU_NasInitSummaryFragment.NasInitDiskInfo? = null
        /**
         * Keeps one replayed value, so a collector that starts after the emit still receives the
         * latest result.
         */
        val hasDisk: MutableSharedFlow<Event<Boolean>> = MutableSharedFlow(1)


        /**
         * Runs the lookup described by behavior, then emits true or false through hasDisk, or
         * nothing if it fails or returns null.
         */
        fun getDiskInfo(behavior: BasicSettingFragmentBehavior) {

            runningJob = viewModelScope.launch {
                val result = try {
                    showProgress.value = true
                    // The block built from behavior runs on the IO dispatcher; its value, which
                    // may be null, becomes result.
                    withContext(
                        Dispatchers.IO,
                        QBUNasInitBasicSettingFragmentNasInitBasicSettingFragmentVMGetDiskInfoClosure1x1(behavior)
                    )
                } catch (exception: Exception) {
                    // Any exception, including the cancellation raised by cancelJob, ends the
                    // coroutine without storing data or emitting an event.
                    return@launch
                } finally {
                    // Runs on success, failure and cancellation alike, so the dialog never stays
                    // open after the lookup ends.
                    showProgress.value = false
                }
                result?.let { diskInfo ->
                    mNasInitDiskInfoData = diskInfo
                    // A diskSize of "" or "--" emits false, while any other text emits true.
                    if (mNasInitDiskInfoData!!.diskSize.isEmpty() || mNasInitDiskInfoData!!.diskSize == "--") {
                        hasDisk.emit(Event(false))
                    } else {
                        hasDisk.emit(Event(true))
                    }
                }
            }

        }


        /**
         * Cancelling makes the pending withContext throw, so the catch above ends the coroutine
         * and the finally block hides the progress dialog.
         */
        fun cancelJob() {
            DebugLog.log("cancelJob")
            runningJob?.cancel()
            runningJob = null
        }
    }

}
