/*
 * Drives the Bluetooth scan screen: on first creation it checks the permission list and asks the
 * subclass to scan. The protected methods showScanning, showServerList and showScanned set
 * data-binding flags and start or stop a rotating progress animation. The animator is the only
 * mutable state: showScanning creates it once, and the later states and view destruction cancel
 * and clear it. Rescan clears the list and runs the same check. A missing permission opens a
 * nested dialog whose retry calls checkPermissionAndScan again and whose cancel closes the
 * activity. The progress image width follows the current orientation.
 */
package com.lanmetro.base.uiv2.fragment.bluetooth

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtScanBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.bluetooth.dialog.QBU_BaseBtDialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class QBU_BtScanFragment : QBU_BaseFragment(){

    protected lateinit var binding: QbuFragmentBtScanBinding
    /**
     * Non-null only from showScanning until the next showServerList, showScanned or view
     * destruction.
     */
    private var scanningAnimator: ObjectAnimator? = null

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setToolbarTitleRes(R.string.qbu_scan_bluetooth_page_title)
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QbuFragmentBtScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so a view recreated after rotation gets the width for the
        // new orientation.
        onRotated()
        binding.listviewBtDevice.setHasStableId(true)
        binding.listviewBtDevice.avoidRedundantImageLoad()
        binding.listviewBtDevice.prepare()
        binding.listviewBtDevice.setOnItemClickListener { _, attached ->
            onItemClicked(attached!!)
        }
        // Only a fresh creation starts a scan; after a state restore, such as rotation, no scan is
        // started here.
        if (savedInstanceState == null) {
            checkPermissionAndScan()
        }
        binding.buttonRescan.setOnClickListener {
            // Clearing first keeps results of the previous scan out of the new one.
            binding.listviewBtDevice.clearAllChild()
            checkPermissionAndScan()
        }
    }

    private fun onRotated() {
        val orientation = resources.configuration.orientation
        val view = binding.includeSearching.layoutBtScanning
        val constraintSet = ConstraintSet()
        constraintSet.clone(view)
        // Portrait gives the progress image half the parent width and landscape one fifth; any
        // other orientation keeps the cloned constraints unchanged.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                constraintSet.constrainPercentWidth(R.id.iv_bt_progress, 0.5f)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                constraintSet.constrainPercentWidth(R.id.iv_bt_progress, 0.2f)
            }
        }
        constraintSet.applyTo(view)
    }

    override fun doOnViewDestroyed() {
        // Stops the scanning animation so it does not outlive the view.
        scanningAnimator?.cancel()
        scanningAnimator = null
    }

    abstract fun onItemClicked(attached: Any)
    abstract fun scanBleDevice()
    abstract fun stopScanBleDevice()

    /**
     * Without permission it skips scanning and shows the no-device dialog plus a toast, so
     * pressing retry in that dialog repeats this check.
     */
    protected fun checkPermissionAndScan() {
        if (hasPermission(QBU_BtDefineValue.BT_PERMISSION_LIST)) {//有權限!!!
            scanBleDevice()
        } else {//沒有權限!!!
            showNoDeviceFound()
            Toast.makeText(context, context?.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
        }
    }

    protected fun showScanning() {
        // Hides results and clears the result text before the spinner appears.
        binding.setShowSearchResult(false)
        binding.setIsSearchFinished(false)
        binding.setScannedResult("")
        // The null check keeps repeated calls from starting a second animator on the same arc.
        if (scanningAnimator == null) {
            // Turns the arc 360 degrees every 2000 ms and restarts from 0 with no end, until
            // cancelled.
            scanningAnimator = ObjectAnimator.ofFloat(binding.includeSearching.ivBtProgressArc, "rotation", 0f, 360f).apply {
                duration = 2000 // milliseconds
                interpolator = AccelerateDecelerateInterpolator()
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                start() // Start the animation
            }
        }
    }

    protected fun showServerList() {
        // The title drawable starts only if it is animatable; the result list then shows with the
        // finished flag still false.
        val progress = binding.ivTitleProgress.drawable
        if (progress is Animatable) {
            progress.start()
        }
        binding.setIsSearchFinished(false)
        binding.setShowSearchResult(true)
        scanningAnimator?.cancel()
        scanningAnimator = null
    }

    protected fun showScanned() {
        binding.setIsSearchFinished(true)
        binding.setShowSearchResult(true)
        // The title progress is hidden 300 ms later in lifecycleScope, so the hide is dropped if
        // the fragment is destroyed first.
        lifecycleScope.launch {
            delay(300)
            binding.ivTitleProgress.visibility = View.GONE
        }
        scanningAnimator?.cancel()
        scanningAnimator = null
    }

    protected fun showNoDeviceFound() {
        // Shown through the child fragment manager so the dialog's parentFragment is this
        // fragment, which its retry depends on.
        BtNoDeviceFoundDialog().show(childFragmentManager, null)
    }

    class BtNoDeviceFoundDialog : QBU_BaseBtDialog() {
        /**
         * Lazy so the string is read once the dialog has a context, not at construction.
         */
        override val title: String by lazy {
            getString(R.string.no_device_found)
        }

        override val message: String by lazy {
            getString(R.string.qbu_scan_bluetooth_not_found_msg)
        }

        /**
         * Retry reruns the permission check on the parent when it is a QBU_BtScanFragment, then
         * dismisses the dialog; isChecked is ignored.
         */
        override fun onConfirm(isChecked: Boolean) {
            (parentFragment as? QBU_BtScanFragment)?.checkPermissionAndScan()
            dismiss()
        }

        /**
         * Cancel leaves the flow entirely by finishing the host activity, not just the dialog.
         */
        override fun onCancel() {
            activity?.finish()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Relabels the two buttons as retry and back to home.
            binding.setPositiveBtnText(getString(R.string.qbu_bt_retry))
            binding.setNegativeBtnText(getString(R.string.qbu_back_to_home))
        }
    }
}
