/*
 * Shows a bottom-sheet dialog whose title and message come from parcelable resource strings stored
 * in its arguments. When a non-empty request key was given, it reports its dismissal to the parent
 * fragment manager as a fragment result. newInstance packs the arguments, the lazy properties
 * unpack them on first use, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lanmetro.base.uiv2.fragment.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.databinding.QbuBaseBottomSheetMessageDialogBinding

class QBU_MessageBottomSheetDialog: QBU_BaseBottomSheetDialogFragment() {

    companion object{

        /**
         * Leaving requestKey at its empty default means no fragment result is posted on dismiss.
         */
        fun newInstance(requestKey: String = "", title: QBU_AndroidResourceString, message: QBU_AndroidResourceString)
                = QBU_MessageBottomSheetDialog().apply {
            arguments = bundleOf(
                Pair("requestKey", requestKey),
                Pair("title", title),
                Pair("message", message),
            )
        }

    }

    /**
     * Lazy, so the value is read only after the fragment has arguments and a context; a missing
     * title becomes an empty string.
     */
    private val title by lazy {
        requireArguments().getParcelable<QBU_AndroidResourceString>("title")?.toString(requireContext())?:""
    }

    private val message by lazy {
        requireArguments().getParcelable<QBU_AndroidResourceString>("message")?.toString(requireContext())?:""
    }

    private val requestKey by lazy {
        requireArguments().getString("requestKey")?:""
    }

    private var _binding: QbuBaseBottomSheetMessageDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QbuBaseBottomSheetMessageDialogBinding.inflate(inflater, container, false)
        binding.title = title
        binding.message = message
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the dialog from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(requestKey.isNotEmpty())
            // Listeners registered for requestKey receive a bundle with "dismissed" set to true.
            parentFragmentManager.setFragmentResult(requestKey, bundleOf(Pair("dismissed", true)))
    }
}
