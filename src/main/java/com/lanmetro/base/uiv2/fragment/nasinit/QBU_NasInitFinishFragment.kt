/*
 * Closes a setup flow and offers two exits, both of which finish the host activity. Setup data
 * lives in an activity-scoped view model that other fragments of the same activity also see. This
 * fragment only reads that data to build a server record. The login button first hands that record
 * to an activity chosen by the injected behavior, then finishes.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.updateToolbarByConfig
import com.lanmetro.base.uiv2.databinding.FragmentNasInitFinishBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment
import com.lanmetro.common.library.util.QCL_CommandHelper

open class QBU_NasInitFinishFragment(protected val behavior: FinishFragmentBehavior):QBU_BaseFragment() {
    /**
     * Scoped to the activity, so it holds the form values entered on earlier setup screens.
     */
    private val mSharedVM: SharedFormViewModel by activityViewModels()
    private lateinit var binding: FragmentNasInitFinishBinding
    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setLayoutRes(R.layout.fragment_nas_init_finish)
            .setAvoidOptionMenuDefaultIconTint(true)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNasInitFinishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as QBU_ParentFragment).setShowHomeAtRoot(false)
        val appName = QCL_CommandHelper.getAppNameByPackageName(context)
        config?.toolbarTitle = appName
        updateToolbarByConfig(this@QBU_NasInitFinishFragment)

        binding.btnBackHome.setOnClickListener {
            requireActivity().finish()
        }
        binding.btnLoginNas.setOnClickListener {
            goToEditNASPage()
            // Runs even when the behavior supplies no activity class, so the activity still
            // closes.
            requireActivity().finish()
        }
    }
    // 跳轉到新增 nas頁面
    protected fun goToEditNASPage() {
        val clz = behavior.getEditServerActivityClass()
        // When the behavior returns null, no intent is sent.
        clz?.also {
            val server = QBU_NasInitUtils.createServerBySharedVM(mSharedVM)
            val intent = Intent(requireContext(), it)
            // The record leaves with empty credentials and setPWUIShown(false).
            server.setUsername("")
            server.setPassword("")
            server.setPWUIShown(false)
            intent.putExtra("addServer", true)
            intent.putExtra("server", server)
            startActivity(intent)
        }
    }

    override fun doOnViewDestroyed() {

    }

    override fun doOnBackPress(): Boolean {
        return true
    }
}
