/*
 * Provides a reusable password prompt dialog in which subclasses fill in the texts through
 * initData and react in onConfirm or onCancel. The fragment inflates a data-bound layout and gives
 * it the fragment-scoped PasswordInputVM. It copies allowEmptyPassword into the view model before
 * calling initData. The view model turns button actions into one-shot Event values on LiveData.
 * The fragment observes them, hides the soft keyboard, then calls the matching abstract callback.
 */
package com.zendavel.mobile.qumagieV2.ui.login.editserver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.zendavel.mobile.qumagie.databinding.DialogInputPasswordBinding
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.common.library.util.QCL_ScreenUtil

abstract class BasePasswordInputDialog: BaseRoundDialogFragment() {
    lateinit var binding: DialogInputPasswordBinding

    val vm: PasswordInputVM by viewModels()
    /**
     * Subclasses override this to let confirm be enabled with an empty password.
     */
    open val allowEmptyPassword:Boolean =false

    override val cancelOnTouchOutside: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogInputPasswordBinding.inflate(inflater, container, false)
        // Lets the layout's LiveData bindings update while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vm = vm
        // isConfirmEnable reads this flag only when password emits, so changing it later does not
        // refresh the button until the password changes.
        vm.allowEmptyPassword = allowEmptyPassword
        initData(vm)

        vm.confirmEvent.observe(viewLifecycleOwner) {
            QCL_ScreenUtil.hideSoftInput(context, binding.etPassword.getWindowToken())
            onConfirm()
        }

        vm.cancelEvent.observe(viewLifecycleOwner) {
            QCL_ScreenUtil.hideSoftInput(context, binding.etPassword.getWindowToken())
            onCancel()
        }
    }

    abstract fun initData(vm: PasswordInputVM)
    abstract fun onConfirm()
    abstract fun onCancel()

    class PasswordInputVM : ViewModel() {
        val title = MutableLiveData<String>()
        val message = MutableLiveData<String>()
        val password = MutableLiveData<String>("")
        val hint = MutableLiveData<String>()
        val positiveBtnText = MutableLiveData<String>()
        val negativeBtnText = MutableLiveData<String>()
        val passwordToggle = EventClickHandler()
        var allowEmptyPassword = false

        val showPassword = MutableLiveData<Boolean>(false)

        // For example, with allowEmptyPassword false, "" maps to false and "a" maps to true. With
        // it true, every value maps to true.
        val isConfirmEnable = password.map {
            if (allowEmptyPassword) {
                return@map true
            } else {
                return@map it.isNotEmpty()
            }
        }


        private val _confirmEvent = MutableLiveData<Event<Unit>>()
        val confirmEvent: LiveData<Event<Unit>> = _confirmEvent

        private val _cancelEvent = MutableLiveData<Event<Unit>>()
        val cancelEvent: LiveData<Event<Unit>> = _cancelEvent

        init {
            // This observer has no lifecycle, so it stays registered. Each delivered toggle event
            // flips showPassword, and the non-null assertion relies on its initial false value.
            passwordToggle.event.observeForever(EventObserver {
                showPassword.value = !(showPassword.value!!)
            })
        }

        fun confirm() {
            // A new Event is created on each call, so every confirm is delivered as a distinct
            // value.
            _confirmEvent.value = Event(Unit)
        }

        fun cancel() {
            _cancelEvent.value = Event(Unit)
        }
    }
}
