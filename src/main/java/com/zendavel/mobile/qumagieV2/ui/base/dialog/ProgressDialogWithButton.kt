/*
 * Shows a themed, square loading dialog with a message and one action button, and stores it so
 * that dismiss() can close it. dismiss() also clears the stored back handler. Callers can set the
 * message and the button label; if they don't, these fall back to the loading and hide strings.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.databinding.BaseLoadingProgressWithButtonBinding
import kotlin.math.roundToInt

class ProgressDialogWithButton {
    var dialog: Dialog? = null
    var onBack: (() -> Boolean)? = null

    fun show(ctx: Context,
             cancelable: Boolean = true,
             onBack: (() -> Boolean)? = null,
             msg : String = ctx.getString(R.string.loading),
             btnMsg : String = ctx.getString(R.string.hide),
             buttonClickListener: View.OnClickListener? = null
    ) {
        this.onBack = onBack
        GeneralLoadingDialog(ctx).apply {
            // This replaces the loading text that the dialog's init block sets, so the caller's
            // msg is what appears.
            binding.message = msg

            binding.button.text = btnMsg
            // If the listener is null, the button has no click action, and nothing in this code
            // dismisses the dialog when the button is pressed.
            binding.button.setOnClickListener(buttonClickListener)
            setCancelable(cancelable)
            // A back-key release reaches onBack only when a handler is set, and its result decides
            // whether the key is consumed. Otherwise, false lets the default back behaviour apply,
            // which honours cancelable.
            setOnKeyListener { _, i, keyEvent ->
                if(i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && onBack != null ) {
                    onBack.invoke()
                } else {
                    false
                }
            }
            show()
        }.also { dialog = it }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null

        onBack = null
    }

    class GeneralLoadingDialog(ctx: Context, @StyleRes themeResId: Int = com.zendavel.mobile.qumagie.R.style.BaseTheme_Dialog_GeneralLoading): Dialog(ctx, themeResId){
        lateinit var binding: BaseLoadingProgressWithButtonBinding

        init {
            binding = BaseLoadingProgressWithButtonBinding.inflate(LayoutInflater.from(ctx)).apply {
                message = ctx.getString(R.string.loading)
                startLoadingAnimate = true
                root.setClipToOutline(true)
                setContentView(root)
            }

            window?.context?.resources?.displayMetrics?.let {
                // The side is 80% of the shorter screen edge. For 1080x2400 pixels this gives 864,
                // which is used as both width and height.
                val side = (if (it.heightPixels > it.widthPixels) it.widthPixels else it.heightPixels) * 0.8f

                window?.setLayout(side.roundToInt(), side.roundToInt())
            }
        }

    }
}
