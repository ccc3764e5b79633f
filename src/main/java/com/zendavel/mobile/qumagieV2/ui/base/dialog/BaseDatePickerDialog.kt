/*
 * Base dialog fragment that shows a data-bound date picker and reports the user's choice to
 * subclasses through the abstract onConfirm and onCancel. onCreateView inflates the binding and
 * attaches the fragment-scoped view model. onViewCreated then sets the button labels, optionally
 * seeds the picker from initTime, and observes the view model's confirm and cancel LiveData. A
 * confirm click reads the picker back into epoch milliseconds. onCreateView must run first,
 * because onViewCreated uses the binding it sets.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendavel.mobile.qumagie.databinding.DialogDatePickerBinding
import com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl
import com.zendavel.qtshttp.R
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.login.vm.EventObserver
import java.util.Calendar

abstract class BaseDatePickerDialog : BaseRoundDialogFragment(),
    DatePicker.OnDateChangedListener {

    /**
     * Created by viewModels, so it is scoped to this fragment and the same instance is returned
     * when the view is recreated.
     */
    val vm by viewModels<DatePickerDialogVm>()

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogDatePickerBinding

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Any negative value skips seeding, so the picker keeps its own default date. Zero is a valid
     * seed (the epoch).
     */
    open val initTime: Long = -1

    abstract fun onConfirm(pickTimeMs: Long)

    abstract fun onCancel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDatePickerBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData-bound views such as the button texts would not
        // update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm._positiveBtnText.value = getString(R.string.ok)
        vm._negativeBtnText.value = getString(R.string.cancel)
        if (initTime >= 0) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = initTime
            // The listener is null, so seeding triggers no change callback. Calendar.MONTH is
            // 0-based, as DatePicker expects.
            binding.datePicker.init(
                cal[Calendar.YEAR], cal[Calendar.MONTH],
                cal[Calendar.DAY_OF_MONTH], null
            )
        }
        vm.confirmEvent.observe(viewLifecycleOwner, EventObserver {
            val cal = Calendar.getInstance()
            val p = binding.datePicker
            // Only the date fields are set, so the hour, minute, second and millisecond of "now"
            // are kept. For example, picking 5 March at 14:07:22 yields 5 March 14:07:22 local
            // time.
            cal.set(p.year, p.month, p.dayOfMonth)
            onConfirm(cal.timeInMillis)
        })
        vm.cancelEvent.observe(viewLifecycleOwner, EventObserver {
            onCancel()
        })
    }

    /**
     * Backs the layout through DatePickerCtrl. The binding calls confirm and cancel, and these
     * publish events that the fragment observes.
     */
    class DatePickerDialogVm : ViewModel(), DatePickerCtrl {

        val _positiveBtnText = MutableLiveData<String>()
        /**
         * The same LiveData object as the underscored field, so values written in onViewCreated
         * appear through the interface property.
         */
        override val positiveBtnText: MutableLiveData<String> = _positiveBtnText

        val _negativeBtnText = MutableLiveData<String>()
        override val negativeBtnText: MutableLiveData<String> = _negativeBtnText

        val _confrimEnable = MutableLiveData<Boolean>()
        override val isConfirmEnable: MutableLiveData<Boolean> = _confrimEnable

        val confirmEvent = MutableLiveData<Event<Unit>>()

        override fun confirm() {
            // Each call stores a new Event, so every click produces a fresh value for observers;
            // setValue must run on the main thread.
            confirmEvent.value = Event(Unit)
        }

        val cancelEvent = MutableLiveData<Event<Unit>>()

        override fun cancel() {
            cancelEvent.value = Event(Unit)
        }

    }

}
