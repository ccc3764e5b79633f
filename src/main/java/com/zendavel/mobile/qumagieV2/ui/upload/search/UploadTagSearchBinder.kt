package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.zendavel.mobile.qumagie.R

/**
 * Binds a toolbar [MenuItem] search action view and wires its query text and
 * expand/collapse events to the given callbacks.
 */
object UploadTagSearchBinder {

    /**
     * Handle returned by bind so callers can push the query back into an already-open SearchView.
     */
    class Binding(
        private val searchItem: MenuItem,
        private val searchView: SearchView
    ) {
        fun syncQueryText(query: String) {
            // Collapsed views are left alone; the expand handler restores the query itself.
            if (!searchItem.isActionViewExpanded) return
            // Skips setQuery when unchanged so no redundant text-change event or cursor reset
            // occurs.
            if (searchView.query.toString() != query) {
                searchView.setQuery(query, false)
            }
        }
    }

    /**
     * @param currentQuery source of truth for the AI Tag query.
     * @param onSubmitQuery user submitted a new query (Enter / submit).
     * @param onQueryCleared user cleared query via X button / collapsing SearchView
     *        while a query existed.
     * @param onCollapsed called whenever SearchView collapses,
     *        whether or not a query was cleared.
     */
    fun bind(
        searchItem: MenuItem,
        currentQuery: () -> String,
        onSubmitQuery: (String) -> Unit,
        onQueryCleared: () -> Unit,
        onCollapsed: () -> Unit = {}
    ): Binding? {
        // Returns null when the menu item has no SearchView action view, so callers must
        // null-check.
        val searchView = searchItem.actionView as? SearchView ?: return null
        searchView.queryHint = searchView.context.getString(R.string.str_upload_ai_search_placeholder)
        // Int.MAX_VALUE lets the expanded view fill the toolbar width.
        searchView.maxWidth = Int.MAX_VALUE

        // True from expand until the posted runnable runs, so text changes fired by expansion are
        // not read as the user clearing the query.
        var isExpanding = false
        val handler = Handler(Looper.getMainLooper())
        // Runs one main-loop turn after expand, after the view has applied its own text, then
        // restores the stored query.
        val settleExpand = Runnable {
            isExpanding = false
            val query = currentQuery()
            if (query.isNotEmpty()) {
                searchView.setQuery(query, false)
            }
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                onSubmitQuery(query.orEmpty())
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Returning false leaves default handling intact while ignoring expansion-driven
                // changes.
                if (isExpanding) return false
                // Only an empty text with a stored query counts as a clear; typing is not reported
                // until submit.
                if (newText.isNullOrEmpty() && currentQuery().isNotEmpty()) {
                    onQueryCleared()
                }
                return false
            }
        })

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                isExpanding = true
                // Removing first keeps at most one pending settle when expand fires repeatedly.
                handler.removeCallbacks(settleExpand)
                handler.post(settleExpand)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // onQueryCleared fires before onCollapsed, and only if a query existed.
                if (currentQuery().isNotEmpty()) {
                    onQueryCleared()
                }
                onCollapsed()
                return true
            }
        })

        return Binding(searchItem, searchView)
    }
}
