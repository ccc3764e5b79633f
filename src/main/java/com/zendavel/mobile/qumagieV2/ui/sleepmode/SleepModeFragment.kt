/*
 * Drives the window from SleepModeVm. The view keeps the screen on, and each touch restores the
 * system brightness and restarts the dim countdown. The model's dim event drops the brightness
 * near zero, and its retry event asks the transfer service to retry unfinished uploads and
 * downloads. onDestroyView undoes every window change.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.databinding.SleepModeStatusBinding
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The sleep mode screen: the transfer state and the counts of uploads, downloads and auto uploads
 * still running, refreshed every few seconds. The screen dims after ten seconds untouched and
 * lights up again on a touch; stopped or failed transfers are retried when the model asks.
 */
class SleepModeFragment : Fragment() {

    private val vm: SleepModeVm by viewModels()
    private var binding: SleepModeStatusBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SleepModeStatusBinding.inflate(inflater, container, false)
        b.lifecycleOwner = viewLifecycleOwner
        b.vm = vm
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared again in onDestroyView; without it the device could sleep and the screen turn
        // off while transfers run.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding?.btnCancel?.setOnClickListener { requireActivity().finish() }
        // Returning true consumes every touch on the root view. Calling performClick on release
        // keeps accessibility click handling working.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
                vm.triggerDimEventCountDown()
            }
            if (event.action == MotionEvent.ACTION_UP) v.performClick()
            true
        }
        // Sets 0.01 of full brightness, so the screen is nearly dark but stays on because of the
        // keep-on flag.
        vm.dimScreenBrightnessEvent.observe(viewLifecycleOwner) { setBrightness(0.01f) }
        vm.retryAllEvent.observe(viewLifecycleOwner) {
            QPhotoManager.getInstance().acquireTransferService { service ->
                service.doAsyncWith(TransferServiceV2.Upload).retryAllUncompletedTask()
                service.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask()
            }
        }
        // Starts the countdown on first show, so an untouched screen dims too.
        vm.triggerDimEventCountDown()
        // Polls every 5000 ms; the loop ends when the view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                vm.updateUI()
                delay(5000)
            }
        }
    }

    /**
     * The attributes are written back through window.attributes so the change takes effect, and
     * BRIGHTNESS_OVERRIDE_NONE returns control to the system setting. Does nothing once the
     * fragment has no activity.
     */
    private fun setBrightness(value: Float) {
        val window = activity?.window ?: return
        val lp = window.attributes
        lp.screenBrightness = value
        window.attributes = lp
    }

    override fun onDestroyView() {
        // The countdown is cancelled first, so no dim event can darken the window after its
        // brightness is restored below.
        vm.cancelDimCountDown()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        super.onDestroyView()
        binding = null
    }
}
