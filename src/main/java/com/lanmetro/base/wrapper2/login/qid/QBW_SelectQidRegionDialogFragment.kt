/*
 * Shows a rounded dialog asking where the user's account was registered and hands the choice back
 * to the fragment that opened it through the Fragment Result API. showDialog adds the dialog to
 * the caller's childFragmentManager, and listenRegionResult registers on that same manager. The
 * dialog posts its result with its own parent manager, which is that childFragmentManager, so the
 * result reaches the listener under REQUEST_SELECT_QID_REGION. The listener receives "CHINA",
 * "GLOBAL", or an empty string when the negative button is pressed.
 */
package com.lanmetro.base.wrapper2.login.qid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginQidSelectRegionBinding

class QBW_SelectQidRegionDialogFragment : BaseRoundDialogFragment() {
    private lateinit var binding: DialogLoginQidSelectRegionBinding

    companion object {
        const val REQUEST_SELECT_QID_REGION = "SELECT_QID_REGION"

        fun showDialog(fragment: Fragment) {
            QBW_SelectQidRegionDialogFragment()
                .show(fragment.childFragmentManager, null)
        }

        fun listenRegionResult(fragment: Fragment, selectRegion: (String) -> Unit) {
            // The listener is bound to the fragment's lifecycle, so a result is delivered only
            // while that fragment is started. A missing key reads as an empty string, the same as
            // a cancel.
            fragment.childFragmentManager.setFragmentResultListener(REQUEST_SELECT_QID_REGION, fragment) { _, bundle ->
                val region = bundle.getString("RegionSelected") ?: ""
                selectRegion(region)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLoginQidSelectRegionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setTitle(getString(R.string.qbu_choose_where_you_register_your_qnap_id))
        binding.setGlobal(getString(R.string.qbu_qnap_account_global_website))
        binding.setChina(getString(R.string.qbu_qnap_account_china_website))

        binding.btnPositive.setOnClickListener(SingleClickListener({
            val selectId = binding.rgRegion.checkedRadioButtonId
            // Any checked id other than rb_china maps to GLOBAL, including -1 when nothing is
            // checked.
            val selectRegion = when (selectId) {
                R.id.rb_china -> "CHINA"
                else -> "GLOBAL"
            }
            dismiss()
            setFragmentResult(REQUEST_SELECT_QID_REGION, bundleOf("RegionSelected" to selectRegion))
        }))
        binding.btnNegative.setOnClickListener(SingleClickListener({
            dismiss()
            // An empty region tells the listener that the user cancelled.
            setFragmentResult(REQUEST_SELECT_QID_REGION, bundleOf("RegionSelected" to ""))
        }))
    }
}
