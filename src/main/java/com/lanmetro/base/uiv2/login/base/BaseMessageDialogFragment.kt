/*
 * Builds a title-and-message dialog with up to three buttons and a remember-choice checkbox on a
 * data-bound layout. onCreateView inflates the binding. onViewCreated fills in texts and
 * visibility flags and wires each button through SingleClickListener to a subclass hook, passing
 * the checkbox state to confirm and neutral. Every button and the back key set a flag, which lets
 * onDismiss tell those dismissals apart from any other and report the rest through
 * onCancelledTouchOutside.
 */
package com.lanmetro.base.uiv2.login.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.DialogTextMessageBinding

abstract class BaseMessageDialogFragment: BaseRoundDialogFragment() {
    lateinit var binding : DialogTextMessageBinding
    abstract val title : String
    abstract val message : String
    open val checkBoxMessage = ""
    /**
     * Lazy because getString needs an attached fragment; the value is first read in onViewCreated.
     */
    open val positiveBtnString: String by lazy {
        getString(R.string.ok)
    }
    open val neutralBtnString: String = ""
    open val negativeBtnString: String by lazy {
        getString(R.string.cancel)
    }
    override val widthPercentage = 0.9f
    open val hasNegativeBtn = true
    open val hasNeutralBtn = false
    open val hasPositiveBtn = true
    protected var dismissFromClickOrBack = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTextMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * super applies the rounded background first; binding must already have been set by
     * onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title = title
        binding.message = message
        binding.checkBoxMessage = checkBoxMessage
        binding.btnNegative.setOnClickListener(SingleClickListener({
            dismissFromClickOrBack = true
            onCancel()
        }))
        binding.btnPositive.setOnClickListener(SingleClickListener({
            dismissFromClickOrBack = true
            onConfirm(binding.cbRememberChoice.isChecked)
        }))
        binding.btnNeutral.setOnClickListener(SingleClickListener({
            dismissFromClickOrBack = true
            onNeutralClick(binding.cbRememberChoice.isChecked)
        }))
        binding.hasPositiveBtn = hasPositiveBtn
        binding.hasNegativeBtn = hasNegativeBtn
        binding.hasNeutralBtn = hasNeutralBtn
        binding.positiveBtnText = positiveBtnString
        binding.negativeBtnText = negativeBtnString
        binding.neutralBtnText = neutralBtnString
    }

    abstract fun onConfirm(isChecked: Boolean)
    abstract fun onCancel()
    open fun onNeutralClick(isChecked: Boolean) {}
    override fun onBackPressed(): Boolean {
        dismissFromClickOrBack = true
        return super.onBackPressed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A back press sets the flag even when onBackPressed returns false and the dialog cancels
        // itself, so that path also skips onCancelledTouchOutside.
        if(!dismissFromClickOrBack)
            onCancelledTouchOutside()
    }
}
