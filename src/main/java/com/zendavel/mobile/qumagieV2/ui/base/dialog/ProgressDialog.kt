/*
 * Shows a themed, square loading dialog with a message and an animation, and keeps the shown
 * instance so that dismiss() can close it later. show() stores the back handler, then builds,
 * shows and stores a GeneralLoadingDialog. dismiss() closes that dialog and clears both fields.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress3Binding
import kotlin.math.roundToInt

class ProgressDialog {
    var dialog: Dialog? = null
    var onBack: (() -> Boolean)? = null

    fun show(ctx: Context, @StringRes msgResId: Int = R.string.loading, cancelable: Boolean = true, onBack: (() -> Boolean)? = null) {
        this.onBack = onBack
        GeneralLoadingDialog(ctx, msgResId).apply {
            setCancelable(cancelable)
            // Only a back-key release with a handler present reaches onBack, and its return value
            // decides whether the key is consumed. If it returns false, or there is no handler,
            // the default back behaviour runs, and that cancels the dialog only when cancelable is
            // true.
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

    class GeneralLoadingDialog(ctx: Context, @StringRes msgResId: Int, @StyleRes themeResId: Int = com.zendavel.mobile.qumagie.R.style.BaseTheme_Dialog_GeneralLoading): Dialog(ctx, themeResId){
        var binding: BaseLoadingProgress3Binding

        init {
            binding = BaseLoadingProgress3Binding.inflate(LayoutInflater.from(ctx)).apply {
               message = ctx.getString(msgResId)
               startLoadingAnimate = true
               root.setClipToOutline(true)
               setContentView(root)
           }

            window?.context?.resources?.displayMetrics?.let {
                // The side is 60% of the shorter screen edge, so the box fits in either
                // orientation. For 1080x2400 pixels this gives 648, which is used as both width
                // and height.
                val side = (if (it.heightPixels > it.widthPixels) it.widthPixels else it.heightPixels) * 0.6f

                window?.setLayout(side.roundToInt(), side.roundToInt())
            }
        }

    }
}
