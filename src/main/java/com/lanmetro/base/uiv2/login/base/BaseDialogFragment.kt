/*
 * Sizes a dialog window to a fraction of the screen for each orientation, drops its title bar and
 * routes the back key to an overridable hook. onCreateDialog sets the no-title feature and the
 * touch-outside behaviour, and installs the key listener. onActivityCreated then calls
 * setUpDialogSize, once the dialog window exists, and reads the dialog-host flag from the
 * arguments. onDismiss forwards to an optional external listener.
 */
package com.lanmetro.base.uiv2.login.base

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment: DialogFragment() {
    open val transparentWindowBackground = true
    open val widthPercentage = 0.9f
    open val heightPercentage = 1f
    open val widthPercentageLand = 0.65f
    open val heightPercentageLand = 1f
    open val defaultWidthValue = ViewGroup.LayoutParams.MATCH_PARENT
    open val defaultHeightValue = ViewGroup.LayoutParams.WRAP_CONTENT
    open val cancelOnTouchOutside = true
    protected var isFromDialogHost = false
    var onDismissListener:DialogInterface.OnDismissListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpDialogSize()
        isFromDialogHost = arguments?.getBoolean("BUNDLE_FROM_DIALOG_HOST")?:false
    }

    fun setUpDialogSize() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog?.window?.let {

            val width:Float
            val height:Float
            if(it.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = widthPercentageLand
                height = heightPercentageLand
            }else {
                width = widthPercentage
                height = heightPercentage
            }
            // A fraction below 1 becomes a pixel size, e.g. 0.9 of a 1080-pixel-wide screen gives
            // 972. A value of 1 or more uses the default layout constant, which is MATCH_PARENT
            // for width and WRAP_CONTENT for height.
            val w:Int = if(width < 1f) (displayMetrics.widthPixels * width).toInt() else defaultWidthValue
            val h:Int = if (height < 1f) (displayMetrics.heightPixels * height).toInt() else defaultHeightValue
            it.setLayout(w, h)
            // When transparentWindowBackground is set, the window background is made transparent so the
            // content view's own background, such as the rounded shape, is what shows.
            if (transparentWindowBackground) it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if(!cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(false)
        }
        dialog.setOnKeyListener{_, keyCode, event ->
            when(keyCode) {
                // Only ACTION_UP reaches onBackPressed, and its result says whether the key is
                // consumed. With the default false, the dialog's own back handling still cancels
                // it, so a subclass returns true to keep the dialog open.
                KeyEvent.KEYCODE_BACK -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        onBackPressed()
                    }
                    else {
                        false
                    }
                }
                else -> false
            }
        }
        return dialog
    }

    open fun onBackPressed() = false
    /**
     * Empty hook; BaseMessageDialogFragment calls it when a dismissal came from neither a button
     * nor the back key.
     */
    open fun onCancelledTouchOutside() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
