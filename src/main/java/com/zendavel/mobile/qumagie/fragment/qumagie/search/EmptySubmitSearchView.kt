/*
 * A SearchView whose query listener setter also replaces the text field's editor action handler,
 * so the action sends the current query text straight to that listener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import com.zendavel.mobile.qumagie.R

class EmptySubmitSearchView(context: Context) : SearchView(context) {
    lateinit var listener: SearchView.OnQueryTextListener
    lateinit var mSearchSrcTextView: SearchView.SearchAutoComplete

    override fun setOnQueryTextListener(listener: SearchView.OnQueryTextListener) {
        super.setOnQueryTextListener(listener)
        this.listener = listener
        mSearchSrcTextView = findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        // Submit on the editor action even when the query is empty
        mSearchSrcTextView.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            listener?.onQueryTextSubmit(query.toString())
            // Returning true marks the action as handled, so the stock editor action handling does
            // not run after the submit.
            true
        })
    }
}
