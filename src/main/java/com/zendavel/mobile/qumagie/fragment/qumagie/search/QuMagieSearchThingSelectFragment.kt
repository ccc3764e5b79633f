/*
 * Lets the user pick things, kept as plain strings, from a list passed in the arguments, with a
 * toolbar search field that narrows the list as the user types. onCreate reads the full and
 * preselected lists and creates a reusable result buffer and a view pool. onViewCreated sets up a
 * wrapping flexbox list, shows all things and publishes the selection to the previous back stack
 * entry. Each text change runs filterThingsByKeyword into the buffer and then refreshes the
 * adapter and the empty-result view. onDestroy returns the selection to a target fragment when one
 * is set.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.common.base.Predicates
import com.google.common.collect.Collections2
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchSelectThingAdapter
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.fragment.dialog.QBU_SimpleDialogHost
import com.lanmetro.debugtools.DebugLog

import java.util.ArrayList
import java.util.regex.Pattern

class QuMagieSearchThingSelectFragment : Fragment(), QBUI_DialogHostOwner {

    private var mContext: Context? = null
    private var mThingsArray: ArrayList<String>? = null
    private var mSelectedThingsArray: ArrayList<String>? = null
    /**
     * Buffer for the current filter results. It is cleared and refilled in place on each query, so
     * the adapter keeps receiving the same list object.
     */
    private var mSearchArray: ArrayList<String>? = null
    private var mSearchAsyncTask: QuMagieSearchThingSelectFragment.ThingSearchAsyncTask? = null
    private var mLayoutManager : FlexboxLayoutManager? = null
    private var mThingAdapter: QuMagieSearchSelectThingAdapter? = null
    private var mSelectThings: RecyclerView ?= null
    /**
     * The pool is created in onCreate rather than with the view, so recycled item views survive
     * the view being torn down and rebuilt.
     */
    private var mSharedPool: RecyclerView.RecycledViewPool? = null
    private var mBaseView: View? = null
    private var mProgressBar: ProgressBar? = null
    private var mNoResultView: View? = null
    private var searchView: EmptySubmitSearchView? = null

    private val pageDialogHost: QBUI_DialogHost by lazy {
        QBU_SimpleDialogHost(this)
    }

    override fun getDialogHost(): QBUI_DialogHost = pageDialogHost

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        mThingsArray = bundle.getStringArrayList("things")
        mSelectedThingsArray = bundle.getStringArrayList("selected")
        mSearchArray = ArrayList()
        mSharedPool = RecyclerView.RecycledViewPool()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?
    {
        // Without this call onCreateOptionsMenu is never invoked and the search field never
        // appears.
        setHasOptionsMenu(true)
        if(mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.qumagie_search_selector, null, false)
        }

        mProgressBar = mBaseView!!.findViewById(R.id.loading_progress)
        mSelectThings = mBaseView!!.findViewById(R.id.qumagie_search_selector_rv)
        mNoResultView = mBaseView!!.findViewById(R.id.qumagie_search_selector_no_result)
        return mBaseView
    }

    private fun updateNoResultView(things: List<String>?) {
        // Null and empty lists both show the no-result view, and a single item is enough to hide
        // it.
        mNoResultView?.visibility = when (things.isNullOrEmpty()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.qumagie_search_toolbar_tag_search, menu)
        val searchManager = mContext!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.tag_search).actionView as EmptySubmitSearchView?
        searchView!!.maxWidth = Integer.MAX_VALUE
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        searchView!!.setOnQueryTextListener(onQueryTextListener)
        // Looks up the query field inside the SearchView so its hint and text colours can be set
        // directly.
        val searchHint = searchView!!.findViewById(R.id.search_src_text) as EditText
        searchHint.setHintTextColor(Color.LTGRAY)
        searchHint.setTextColor(Color.BLACK)
    }

    private val onQueryTextListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Clearing focus dismisses the keyboard. Returning true marks the submit as handled,
            // so the SearchView does not launch its searchable activity.
            searchView!!.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            if (!TextUtils.isEmpty(newText)) {
                // With a non-empty query but no things to search, nothing is updated and the list
                // keeps what it showed before.
                if (mThingsArray != null && mThingsArray!!.size != 0) {
                    //extra array save all things coincidence with searching words
                    mSearchArray!!.clear()
                    mSearchArray!!.addAll(filterThingsByKeyword(mThingsArray ?: ArrayList(), newText))
                    // The selected list is passed along so items keep their checked state inside
                    // the filtered results.
                    mThingAdapter!!.updateData(mSearchArray, mSelectedThingsArray)
                    updateNoResultView(mSearchArray)
                }
            } else {
                //show all things array if search text is empty
                mSearchArray!!.clear()
                // An empty query restores the full list through resetData and shows the no-result
                // view only when there are no things at all.
                mThingAdapter!!.resetData(mThingsArray)
                updateNoResultView(mThingsArray)
            }
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the selection is returned here, with RESULT_OK on every destroy while a target is
        // set.
        if(targetFragment != null) {
            val returnIntent = Intent().apply {
                putExtra("selected", mSelectedThingsArray)
            }

            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, returnIntent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mThingAdapter = QuMagieSearchSelectThingAdapter(mContext, mProgressBar)
        mLayoutManager = FlexboxLayoutManager(mContext)
        // Row direction with wrapping and start alignment lays the things out left to right like
        // tags, starting a new row when one fills up.
        mLayoutManager!!.flexDirection = FlexDirection.ROW
        mLayoutManager!!.flexWrap = FlexWrap.WRAP
        mLayoutManager!!.alignItems = AlignItems.STRETCH
        mLayoutManager!!.justifyContent = JustifyContent.FLEX_START
        mSelectThings!!.setRecycledViewPool(mSharedPool)
        mSelectThings!!.adapter = mThingAdapter
        mSelectThings!!.layoutManager = mLayoutManager
        // The cast assumes the selector layout's RecyclerView is a FastScrollRecyclerView, and the
        // fast-scroll track is given a transparent colour.
        val fastScrollRecyclerView = mSelectThings as FastScrollRecyclerView?
        fastScrollRecyclerView!!.setTrackColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        mThingAdapter!!.updateData(mThingsArray, mSelectedThingsArray)
        updateNoResultView(mThingsArray)

        try {
            // Unlike the face screen, the value stored under this key is the bare selected list
            // rather than a Bundle. An IllegalStateException from findNavController outside a
            // navigation host is only logged.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("34", mSelectedThingsArray)
        } catch (e: IllegalStateException) {
            DebugLog.log(e.message)
        }
    }

    inner class ThingSearchAsyncTask : AsyncTask<String?, Void?, Void?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            mProgressBar!!.visibility = View.VISIBLE //loading...
            mSearchArray!!.clear()
        }

        override fun doInBackground(vararg params: String?): Void? {
            if (mSearchArray != null) {
                //extra array save all things coincidence with searching words
                mSearchArray!!.addAll(filterThingsByKeyword(mThingsArray ?: ArrayList(), params[0]))
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            mProgressBar!!.visibility = View.GONE
            mThingAdapter!!.updateData(mSearchArray, mSelectedThingsArray)
        }
    }
}

/**
 * Returns the things that contain keyword as a literal, case-sensitive substring, in their
 * original order. Pattern.quote turns off regex meaning, so a keyword of "a.b" matches "a.b" but
 * not "axb". For example, things ["Cat", "cat food", "Dog"] with keyword "cat" give ["cat food"],
 * because "Cat" differs in case.
 */
fun filterThingsByKeyword(things: List<String>, keyword: String?): List<String> {
    val itemListTemp = Collections2.filter(
        things,
        Predicates.containsPattern(Pattern.quote(keyword))
    )
    // Collections2.filter returns a live view over things. Copying it into an ArrayList fixes the
    // result, so later changes to things do not alter it.
    val things = ArrayList(itemListTemp)
    return things
}
