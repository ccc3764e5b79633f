/*
 * Provides an abstract questionnaire bottom sheet in which subclasses supply the view model and
 * display texts. This class binds them into one layout, wires the dismiss button and adjusts sheet
 * behavior. The binding exists only between onCreateView and onDestroyView. In landscape the peek
 * height is set from the screen size, and touches outside the sheet do not close it. The nested
 * view model defines the rating, input, counter and button-state contract that the layout is bound
 * to.
 */
package com.lanmetro.base.uiv2.fragment.questionnaire

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanmetro.base.uiv2.databinding.BaseQuestionnaireBottomsheetDialogBinding
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomSheetDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.common.library.util.QCL_ScreenUtil

abstract class QBU_BaseQuestionnaireBottomSheetDialog : QBU_BaseBottomSheetDialogFragment() {

    private var _binding: BaseQuestionnaireBottomsheetDialogBinding? = null
    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws, because the
     * backing field is null then.
     */
    val binding get() = _binding!!

    abstract val ratingVm: BaseQuestionnaireVm
    abstract val title: String
    abstract val description: String
    abstract val userInputTitle: String
    abstract val userInputHint: String
    abstract val buttonText: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseQuestionnaireBottomsheetDialogBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@QBU_BaseQuestionnaireBottomSheetDialog.viewLifecycleOwner
            vm = ratingVm
            // The qualified receivers are needed because, inside apply, the bare names title,
            // userInputTitle and userInputHint resolve to the binding's own properties.
            title = this@QBU_BaseQuestionnaireBottomSheetDialog.title
            questionnaireDescription = description
            userInputTitle = this@QBU_BaseQuestionnaireBottomSheetDialog.userInputTitle
            userInputHint = this@QBU_BaseQuestionnaireBottomSheetDialog.userInputHint
            btnText = buttonText
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tiUserInput.setOnFocusChangeListener { _, hasFocus ->
            // Redraw the layout once the input field loses focus
            if(!hasFocus) {
                binding.root.invalidate()
            }
        }

        binding.dismissButton.setOnClickListener(SingleClickListener({
            dismiss()
        }))
    }

    override fun changeBottomSheetBehaviorOnLandscape(behavior: BottomSheetBehavior<*>?) {
        // Only a two-entry result is used, and its second entry is taken as the height. For
        // example, [1920, 1080] sets peekHeight to 1080, while a zero height or any other array
        // size leaves the peek height unchanged.
        val screenSize = QCL_ScreenUtil.getScreenSize(activity!!.window.windowManager)
        if(screenSize.size == 2) {
            val height = screenSize[1]
            if(height != 0) {
                behavior?.peekHeight = height
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog  {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Five stars in 0.5 steps and a 255-character input limit are open defaults that a subclass
     * may override.
     */
    abstract class BaseQuestionnaireVm : ViewModel() {
        abstract val rating: MutableLiveData<Float>
        abstract val userInput: MutableLiveData<String>
        abstract val stringCount: LiveData<String>
        abstract val isButtonEnable: LiveData<Boolean>

        abstract fun onButtonClick()
        open val starNumber = 5
        open val steps = 0.5f
        open val inputLengthLimit = 255
    }
}
