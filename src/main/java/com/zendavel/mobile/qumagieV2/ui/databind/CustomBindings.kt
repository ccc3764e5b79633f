/*
 * Binding adapters for views: start or stop animated drawables, switch password visibility and its
 * icons, set spannable text and colours, send clicks to a ClickHandler, and enlarge a view's touch
 * area. The touch-area adapters post to the parent, read the view's hit rect, then install a
 * TouchDelegate on the parent.
 */
package com.zendavel.mobile.qumagieV2.ui.databind

import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.TouchDelegate
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import kotlin.math.roundToInt

@BindingAdapter("playAnimatable")
fun ImageView.changePlayableDrawableState(
    isPlaying: Boolean
) {
    // Does nothing when the drawable is null or not Animatable.
    if (isPlaying) {
        (drawable as? Animatable)?.also { playableDrawable ->
            playableDrawable.start()
        }
    } else {
        (drawable as? Animatable)?.also { playableDrawable ->
            playableDrawable.stop()
        }
    }
}

@BindingAdapter("passwordToggleEnabled")
fun setPasswordToggleEnable(textInput: TextInputLayout, isToggleEnable: Boolean) {
    if (isToggleEnable) {
        // The current end icon is read before the mode changes and put back afterwards; if there
        // is none, the app's toggle icon is used.
        val drawable = textInput.endIconDrawable

        textInput.endIconMode = END_ICON_PASSWORD_TOGGLE
        if (drawable != null) {
            textInput.endIconDrawable = drawable
        } else {
            textInput.setEndIconDrawable(R.drawable.icon_password_toggle)
        }
    } else {
        textInput.endIconMode = END_ICON_NONE
    }
}

@BindingAdapter("spanText")
fun setSpannText(textView: TextView, text: CharSequence?) {
    // A null value leaves the current text as it is.
    if (text != null)
        textView.setText(text, TextView.BufferType.SPANNABLE)
}

@BindingAdapter("subTitleValueColor")
fun TextView.setSubTitleColor(subTitleColor: Int?) {
    // A null colour keeps the current text colour.
    subTitleColor?.let {
        setTextColor(it)
    }
}

@BindingAdapter("singleClickEvent")
fun View.setOnSingleClickEvent(click: ClickHandler) {
    // The clicked view that SingleClickListener passes in is forwarded to the handler.
    val singleClick = SingleClickListener {
        click.onClick(it)
    }
    setOnClickListener(singleClick)
}

@BindingAdapter("increaseTouchRegion")
fun View.increaseTouchInPixel(pixelInFloat: Float) {
    // The Float overload of the same attribute rounds to whole pixels, e.g. 7.5f gives 8, and then
    // uses the Int version.
    increaseTouchInPixel(pixelInFloat.roundToInt())
}

@BindingAdapter("increaseTouchRegion")
fun View.increaseTouchInPixel(pixel: Int) {
    // The view must already have a parent that is a View, or this cast throws.
    val parentView = parent as View
    parentView.post {
        // Post in the parent's message queue to make sure the parent lays out its children before you call getHitRect()
        val rect = Rect().also(::getHitRect).also {
            // Each edge grows outward by the given amount; e.g. a hit rect of (10,10,50,50) with 8
            // becomes (2,2,58,58).
            it.apply {
                top -= pixel
                left -= pixel
                bottom += pixel
                right += pixel
            }
        }
        // The parent holds only one TouchDelegate, so a later call for a sibling replaces this
        // one.
        parentView.setTouchDelegate(TouchDelegate(rect, this))
    }
}

@BindingAdapter("increaseTouchRegionByDP")
fun View.increaseTouchSizeInDP(dpSize: Int) {
    // The pixel value is truncated, not rounded; e.g. 12dp at density 2.75 gives 33 px.
    val pixel = (dpSize * context.resources.displayMetrics.density).toInt()
    increaseTouchInPixel(pixel)
}

@BindingAdapter("increaseTouchRegionWithRect")
fun increaseTouchWithRectSize(view: View, rectSize: Float) {
    val parentView = view.parent as View
    parentView.post {
        val rect = Rect()
        view.getHitRect(rect)

        // Touch area becomes a square of rectSize centered on the view
        val halfSize = (rectSize / 2).roundToInt()
        val x1 = rect.centerX()
        val y1 = rect.centerY()

        rect.apply {
            top = y1 - halfSize
            left = x1 - halfSize
            bottom = y1 + halfSize
            right = x1 + halfSize
        }
        parentView.setTouchDelegate(TouchDelegate(rect, view))
    }
}

@BindingAdapter("visibilityAndPlayAnimatableDrawable")
fun ImageView.setShowAndPlay(
    isShow: Boolean,
) {
    if (isShow) {
        // Visibility and animation change together, so a hidden drawable is never left running.
        visibility = View.VISIBLE
        (drawable as? Animatable)?.also { playableDrawable ->
            playableDrawable.start()
        }
    } else {
        visibility = View.GONE
        (drawable as? Animatable)?.also { playableDrawable ->
            playableDrawable.stop()
        }
    }
}
@BindingAdapter("transformationMethod")
fun setTransformationMethod(editText: EditText, isShowPassword: Boolean) {
    if (isShowPassword) {
        // True shows the text in plain form and false masks it.
        editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
    } else {
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
    }
    // Moves the cursor to the end of the text after switching.
    editText.setSelection(editText.length())
}

@BindingAdapter("passwordToggleIcon")
fun setOnPaswordToggleClickListener(ivPasswordToggle: ImageView, isShowPassword: Boolean) {
    // True shows the "show" icon and false the "hide" icon, so the icon matches the EditText's
    // state.
    if (isShowPassword) {
        ivPasswordToggle.setImageResource(R.drawable.icon_password_show_normal)
    } else {
        ivPasswordToggle.setImageResource(R.drawable.icon_password_hide_normal)
    }
}
