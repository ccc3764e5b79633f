/*
 * Shows a dialog where the user picks one volume during a login install step and returns the
 * choice through a SessionState.HandleSelectVolume callback. While the view is started it collects
 * dialogVM.state. An InstallSelectVolume state supplies the callback, title and volumes, and
 * initUI then fills the list. Tapping a row posts that volume's number through a LiveEvent, whose
 * observer stores it and enables the positive button. Each button clears cb after calling it, so a
 * later tap does nothing until a new state sets it.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginInstallSelectVolumeBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginInstallSelectVolumeDialog : BaseRoundDialogFragment() {
    companion object {
        const val TAG = "LoginInstallSelectVolumeDialog"
    }
    lateinit var binding: DialogLoginInstallSelectVolumeBinding
    var volumeList : List<QCL_VolumeInfo>? = null
    /**
     * Shares the LoginDialogViewModel of the parent fragment, which is how the session state
     * reaches this dialog.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = { requireParentFragment() })

    var cb : SessionState.HandleSelectVolume? = null

    override val cancelOnTouchOutside: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogLoginInstallSelectVolumeBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }

    /**
     * Holds the volumeNumber of the last tapped row.
     */
    private var selectedVolumeNumber : String = ""
    private val selectedVolumeEvent = LiveEvent<String>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until the first selection arrives, so confirm cannot run before a volume
        // is chosen.
        binding.btnPositive.setEnabled(false)
        binding.btnPositive.setOnClickListener(SingleClickListener {
            cb?.onConfirm(selectedVolumeNumber)
            cb = null
        })
        binding.btnNegative.setOnClickListener(SingleClickListener {
            cb?.cancel()
            cb = null
            // After cancelling, every dialog in the host is closed, not only this one.
            findDialogHost()?.let{
                it.popAllDialog()
            }
        })
        selectedVolumeEvent.observe(viewLifecycleOwner, Observer {
            binding.btnPositive.setEnabled(true)
            selectedVolumeNumber = it
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and starts
            // again when it returns.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect() {
                when (it) {
                    is SessionState.InstallSelectVolume -> {
                        cb = it.cb
                        binding.selectVolume.setText(it.title)
                        volumeList = it.volumeList
                        initUI()
                    }
                    is SessionState.EnableInstallProcess -> {
                        this@LoginInstallSelectVolumeDialog.findDialogHost()?.let{ host ->
                            host.navigateTo(LoginDialogs.enableInstallProcessDialog())
                        }
                    }
                    else -> {
                        // Any other state ends this step, so stop collecting
                        this@launch.cancel()
                    }
                }
            }
        }
    }

    internal fun initUI() {
        // When the fragment is detached, context is null, so the adapter is null and the list is
        // left without items.
        val adapter = context?.let { ArrayAdapter<String>(it, R.layout.dialog_login_install_select_volume_item) }
        volumeList?.forEach() {
            adapter?.add(it.volumeLabel)
        }
        binding.listViewVolumeList.adapter = adapter
        binding.listViewVolumeList.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Positions outside volumeList are ignored. postValue hands the number to the observer on
        // the main thread a little later, not at once.
        binding.listViewVolumeList.setOnItemClickListener { parent, view, position, _ ->
            if(position < volumeList!!.size) {
                selectedVolumeEvent.postValue(volumeList!![position].volumeNumber)
            }
        }
    }
}
