/*
 * Shows the Labs debug options screen. Data binding connects the two switches to LabOptionVm,
 * whose LiveData changes are written back to LabsDebugOptions by observers. The feedback failure
 * row is read and written directly through a single-choice dialog. The view model registers its
 * observers forever in init and removes them in onCleared, so they live as long as the view model
 * rather than the view. When isAllowed is false, the picker opens nothing and the row text says
 * so.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zendavel.mobile.qumagie.databinding.SettingLabOptionBinding
import com.zendavel.mobile.qumagieV2.common.IgnoreFirstChangeObserver
import com.zendavel.mobile.qumagieV2.repository.labs.LabsDebugOptions
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

/**
 * Settings screen for the Labs debug options: the test data switches and the simulated feedback failure mode.
 */
class LabOptionFragment: QBU_BaseFragment() {


    /**
     * Set in doCreateView and cleared in doOnViewDestroyed. Every access uses ?. so calls made
     * after teardown become no-ops.
     */
    private var _binding: SettingLabOptionBinding? = null
    /**
     * Scoped to the fragment, so the view model and its forever observers survive when the view is
     * recreated.
     */
    private val vm by viewModels<LabOptionVm>()
    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingLabOptionBinding.inflate(inflater, container, false)
        _binding = binding
        // Lets LiveData bound in the layout update only while the view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.tvLabsFeedbackFailure?.setOnClickListener { pickFeedbackFailure() }
        // Paints the row once on open, because nothing observes the persisted failure mode.
        renderFeedbackFailure()
    }

    /** Repaints the picker row from the persisted failure mode; used on open and after every pick. */
    private fun renderFeedbackFailure() {
        val failure = LabsDebugOptions.feedbackFailure(requireContext())
        _binding?.tvLabsFeedbackFailure?.text = buildString {
            append("Labs feedback: simulate failure (${failure.label})")
            if (!vm.isAllowed) append(" - disabled in this build")
        }
    }

    private fun pickFeedbackFailure() {
        // The row stays visible in a disallowed build, but a tap on it opens no dialog.
        if (!vm.isAllowed) return
        val context = requireContext()
        val modes = LabsDebugOptions.FeedbackFailure.entries
        AlertDialog.Builder(context)
            .setTitle("Labs feedback: simulate failure")
            .setSingleChoiceItems(
                modes.map { it.label }.toTypedArray(),
                modes.indexOf(LabsDebugOptions.feedbackFailure(context)),
            ) { dialog, which ->
                LabsDebugOptions.setFeedbackFailure(context, modes[which])
                // Repaints after saving, so the row shows the stored value. Dismissing afterwards
                // makes a single tap both choose and close.
                renderFeedbackFailure()
                dialog.dismiss()
            }
            .show()
    }

    override fun doOnViewDestroyed() {
        _binding = null
    }

    override fun createConfig(builder: Config.Builder): Config.Builder = builder


    class LabOptionVm(application: Application) : AndroidViewModel(application) {

        /**
         * Read once when the view model is created. Both the row text and the picker guard use
         * this cached value.
         */
        val isAllowed = LabsDebugOptions.isAllowed()

        val historyTestDataOn = MutableLiveData(LabsDebugOptions.isHistoryTestDataOn(application))
        val historyTestDataSwitchHandler = SwitchHandler(historyTestDataOn) { isAllowed }

        val emptyListOn = MutableLiveData(LabsDebugOptions.isEmptyListOn(application))
        val emptyListSwitchHandler = SwitchHandler(emptyListOn) { isAllowed }

        /**
         * Write each change through to the options, skipping the initial value delivered when observing starts.
         */
        private val historyTestDataObserver = IgnoreFirstChangeObserver<Boolean> {
            // it!! relies on the LiveData holding only Booleans, which holds because both values
            // start from Boolean reads.
            LabsDebugOptions.setHistoryTestDataOn(getApplication(), it!!)
        }
        private val emptyListObserver = IgnoreFirstChangeObserver<Boolean> {
            LabsDebugOptions.setEmptyListOn(getApplication(), it!!)
        }

        /**
         * Forever observers ignore lifecycle and would stay attached to the LiveData, so onCleared
         * must remove exactly these instances.
         */
        init {
            historyTestDataOn.observeForever(historyTestDataObserver)
            emptyListOn.observeForever(emptyListObserver)
        }

        override fun onCleared() {
            historyTestDataOn.removeObserver(historyTestDataObserver)
            emptyListOn.removeObserver(emptyListObserver)
        }
    }

}
