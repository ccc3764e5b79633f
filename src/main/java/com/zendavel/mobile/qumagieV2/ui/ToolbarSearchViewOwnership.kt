/*
 * Tracks which owner last wired up the shared toolbar SearchView. register installs the query,
 * clear, click and focus listeners and stores the owner in a view tag. release removes the
 * listeners only when the caller is still that owner, so a page leaving after another took over
 * cannot strip the newer page's listeners. isOwnedBy compares by identity, and release leaves the
 * tag in place.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.zendavel.mobile.qumagie.R

object ToolbarSearchViewOwnership {
    fun register(
        searchView: SearchView,
        editText: EditText?,
        clearBtn: ImageView?,
        owner: Any,
        queryTextListener: SearchView.OnQueryTextListener,
        clearClickListener: View.OnClickListener,
        editTextClickListener: View.OnClickListener,
        editTextFocusChangeListener: View.OnFocusChangeListener
    ) {
        clearBtn?.setOnClickListener(clearClickListener)
        searchView.setOnQueryTextListener(queryTextListener)
        editText?.setOnClickListener(editTextClickListener)
        editText?.onFocusChangeListener = editTextFocusChangeListener
        searchView.setTag(R.id.toolbar_search_view_owner_tag, owner)
    }

    fun release(
        searchView: SearchView,
        editText: EditText?,
        clearBtn: ImageView?,
        owner: Any
    ) {
        if (!isOwnedBy(searchView, owner)) {
            return
        }
        clearBtn?.setOnClickListener(null)
        searchView.setOnQueryTextListener(null)
        editText?.setOnClickListener(null)
        editText?.onFocusChangeListener = null
    }

    fun isOwnedBy(searchView: SearchView, owner: Any): Boolean {
        return searchView.getTag(R.id.toolbar_search_view_owner_tag) === owner
    }
}
