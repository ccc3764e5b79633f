/*
 * Data binding adapters: onSingleClick wraps a listener in SingleClickListener with its default
 * interval, viewSelected sets the selected state, and htmlText renders HTML.
 */
package com.lanmetro.base.uiv2.login.binding

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.lanmetro.base.uiv2.login.base.SingleClickListener

@BindingAdapter("onSingleClick")
fun View.setOnSingleClickListener(clickListener: View.OnClickListener?) {
    if (clickListener != null) {
        setOnClickListener(SingleClickListener(clickListener))
    } else {
        setOnClickListener(null)
    }
}

@BindingAdapter("viewSelected")
fun setSelect(view: View, isSelect: Boolean) {
    view.isSelected = isSelect
}

@BindingAdapter("htmlText")
fun setTextAsHtml(textView: TextView, url: String?) {
    // A null value keeps the current text; LinkMovementMethod makes links in the HTML clickable.
    if (url == null) {
        return
    }
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.text = Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY)
}
