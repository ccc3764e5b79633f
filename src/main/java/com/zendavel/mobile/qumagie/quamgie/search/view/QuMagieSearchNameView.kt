/*
 * Provides a file-name search field: it inflates a text input into the base view's field container
 * and turns its text into a search parameter.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.zendavel.mobile.qumagie.R

open class QuMagieSearchNameView : QuMagieSearchItemBaseView, QuMagieSearchItemBaseView.ISearch {

    protected var etName: EditText? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initUI(): View {
        // Not attached here; the returned view is left to the caller to place.
        val view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_text_input, mField, false)
        etName = view.findViewById(R.id.qumagie_search_text_et)
        setAction("")
        return view
    }

    /**
     * Whitespace-only text still counts as non-empty and is sent as fn. Empty text, or no field
     * before initUI, yields no parameters.
     */
    override fun getParams(): Map<String, String> {
        val value = etName?.text?.toString() ?: ""
        if(value.isNotEmpty()) {
            return mapOf("fn" to value)
        }
        return emptyMap()
    }

    override fun getNameResource(): Int = R.string.str_file_name
}
