/*
 * Builds a conditional photo search form from a set of search item views, gathers their parameters
 * into one map and navigates to a results screen with it. onCreateView inflates the layout once
 * and keeps it in mBaseView, so the lookups, click listeners and mViewList are set up only on the
 * first call. onViewCreated observes the current back stack entry's saved state, so values stored
 * there under "32", "33" and "34" reach the people, tag and thing views. The toolbar expand and
 * collapse items act on every view in mViewList, and checkExpandCollapse enables or dims them from
 * those views' states. Before navigating, checkValid tests the file size, date taken and dimension
 * views and, if any fails, shows a dialog that reveals and scrolls to the first failing one.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThingViewModel
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchCameraView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDateTaken
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDescriptionView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDimensionView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchFilesizeView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchNameView
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchPeopleView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchRatingView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTagView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchThingView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTitleView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTypeView
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel

class QuMagieConditionSearchFragment : BaseFragment() {
    companion object {

        @JvmStatic
        fun newInstance() = QuMagieConditionSearchFragment()
    }

    /**
     * Cached root view: once set, later onCreateView calls skip all setup and return this same
     * instance.
     */
    var mBaseView: View? = null
    private var mTagView: QuMagieSearchTagView? = null
    private var mThingView: QuMagieSearchThingView? = null
    private var mPeopleView: QuMagieSearchPeopleView? = null
    private var mRatingView: QuMagieSearchRatingView? = null
    private var mDateTakenView: QuMagieSearchDateTaken? = null
    private var mNameView: QuMagieSearchNameView? = null
    private var mFileSizeView: QuMagieSearchFilesizeView? = null
    private var mTypeView: QuMagieSearchTypeView? = null
    private var mDimensionView: QuMagieSearchDimensionView? = null
    private var mCameraView: QuMagieSearchCameraView? = null
    private var mTitleView: QuMagieSearchTitleView? = null
    private var mDescriptionView: QuMagieSearchDescriptionView? = null
    private var mShowMoreButton: Button? = null
    private var mSearchButton: Button? = null
    private var mScrollView: NestedScrollView? = null
    /**
     * Empty list from onCreate until onCreateView replaces it with the item views found in the
     * layout.
     */
    private var mViewList: MutableList<QuMagieSearchItemBaseView>? = null
    /**
     * Rebuilt on each successful search tap; since putAll is used, a key from a later view
     * overwrites the same key from an earlier one.
     */
    private var paramsMap: HashMap<String, String?>? = null
    /**
     * True while the six extra views, file size through description, are visible; only showMore
     * changes it.
     */
    private var mShowMore: Boolean = false
    /**
     * Stays null until onCreateView's options menu callback runs, so checkExpandCollapse skips the
     * menu update before that.
     */
    private var mOptionsMenu: Menu? = null
    private val searchThingViewModel: SearchThingViewModel by viewModels()
    private val mGlobalViewModel: GlobalViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Gives mViewList a non-null value before any view exists, so the refresh and menu
        // handlers have a list to iterate.
        mViewList = ArrayList<QuMagieSearchItemBaseView>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.qumagie_search_layout, null, false)
            mScrollView = mBaseView?.findViewById(R.id.qumagie_search_params_field)
            mTagView = mBaseView?.findViewById(R.id.qumagie_search_tag)
            mThingView = mBaseView?.findViewById(R.id.qumagie_search_thing)
            // The thing view stays in mViewList even when hidden, but its parameters are left out
            // of a search by the same check at search time.
            mThingView?.visibility = if(Utils.isSupportSearchThing(requireContext())) View.VISIBLE else View.GONE
            mPeopleView = mBaseView?.findViewById(R.id.qumagie_search_people_view)
            mRatingView = mBaseView?.findViewById(R.id.qumagie_search_rating)
            mDateTakenView = mBaseView?.findViewById(R.id.qumagie_search_date_taken)
            mNameView = mBaseView?.findViewById(R.id.qumagie_search_name)
            // Same pattern as the thing view: hidden when filename search is unsupported, and its
            // parameters are skipped in the search handler.
            mNameView?.visibility = if(Utils.supportFilenameSortSearch (requireContext())) View.VISIBLE else View.GONE
            mFileSizeView = mBaseView?.findViewById(R.id.qumagie_search_filesize)
            mTypeView = mBaseView?.findViewById(R.id.qumagie_search_type)
            mDimensionView = mBaseView?.findViewById(R.id.qumagie_search_dimension)
            mCameraView = mBaseView?.findViewById(R.id.qumagie_search_camera)
            mTitleView = mBaseView?.findViewById(R.id.qumagie_search_tile)
            mDescriptionView = mBaseView?.findViewById(R.id.qumagie_search_description)
            mShowMoreButton = mBaseView?.findViewById(R.id.qumagie_search_show_more)
            mSearchButton = mBaseView?.findViewById(R.id.qumagie_search_confirm)
            // listOfNotNull drops any view the layout lacks; the list keeps the order written
            // here.
            mViewList = listOfNotNull(
                mTagView,
                mThingView,
                mPeopleView,
                mRatingView,
                mDateTakenView,
                mNameView,
                mFileSizeView,
                mTypeView,
                mDimensionView,
                mCameraView,
                mTitleView,
                mDescriptionView
            ).toMutableList()
            // Each item view is handed this fragment before any listener can fire.
            for (view in mViewList!!) {
                view.setTargetFragment(this)
            }

            // Passes the state opposite to the current one; showMore flips mShowMore afterwards.
            mShowMoreButton?.setOnClickListener {
                if (mShowMore) {
                    showMore(View.GONE)
                } else {
                    showMore(View.VISIBLE)
                }
            }
            // Runs only when checkValid passes; otherwise checkValid has already shown a dialog
            // and no navigation happens.
            mSearchButton?.setOnClickListener {
                if (checkValid()) {
                    paramsMap = hashMapOf()
                    mTagView?.getParams()?.let { paramsMap!!.putAll(it) }
                    if(Utils.isSupportSearchThing(requireContext())) {
                        mThingView?.getParams()?.let { paramsMap!!.putAll(it) }
                    }
                    mPeopleView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mRatingView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mDateTakenView?.getParams()?.let { paramsMap!!.putAll(it) }
                    if(Utils.supportFilenameSortSearch (requireContext()))
                        mNameView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mFileSizeView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mTypeView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mDimensionView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mCameraView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mTitleView?.getParams()?.let { paramsMap!!.putAll(it) }
                    mDescriptionView?.getParams()?.let { paramsMap!!.putAll(it) }
                    // Result arguments: the collected map is passed as a Serializable under
                    // "data", with album type 23 and photo selection off.
                    val bundle: Bundle = Bundle().apply {
                        putBoolean("selectPhoto", false)
                        putInt("albumType", 23)
                        putSerializable("data", paramsMap)
                    }
                    // navCtrl is a nullable property used with a safe call, so nothing happens
                    // when it is null.
                    navCtrl?.navigate(R.id.action_search_result, bundle)
                }
            }
        }

        return mBaseView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer removes its key after reading, so the same value is not handled again when
        // the view is recreated and observes anew. For "33" the value itself is ignored and the
        // tag view is refreshed with null.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean?>("33")
            ?.observe(viewLifecycleOwner) {
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean?>("33")
                mTagView?.updateData(null)
            }
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<ArrayList<*>>("34")
            ?.observe(viewLifecycleOwner) {
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<ArrayList<*>>("34")
                // The stored list is cast to a list of strings and handed to the thing view.
                mThingView!!.updateData(it as ArrayList<String>)
            }
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("32")
            ?.observe(viewLifecycleOwner) {
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>("32")
                // The Bundle carries a "type" string and a "selected" list; the safe cast passes
                // null when "selected" is not an ArrayList.
                mPeopleView!!.updateData(
                    it.getString("type"),
                    it.getSerializable("selected") as? ArrayList<SearchPeople.FileItem>
                )
            }
        // Every item view reloads its empty candidates only when the event's content is true and
        // SystemConfig reports a login value of 1.
        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { isRefresh->
                if (SystemConfig.isLogined(mContext) == 1 && isRefresh) {
                    mViewList?.forEach {
                        it.reloadEmptyCandidates()
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume: the thing view gets the fragment-scoped view model, the
        // activity title is set and the bottom navigation is hidden.
        mThingView?.setViewModel(searchThingViewModel)
        (mContext as? QuMagieMainActivity)?.setTitle(
            getString(R.string.str_conditional_search)
        )
        setBottomNavVisible(View.GONE)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.qumagie_condition_search_toolbar_menu, menu)
        // Kept so checkExpandCollapse can update these items later; the call right after sets them
        // from the current item states.
        mOptionsMenu = menu
        checkExpandCollapse()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Applies one expand state to every item view, then still defers to the superclass
            // handler.
            R.id.search_expand -> mViewList?.forEach { it.setExpand(true) }
            R.id.search_collapse -> mViewList?.forEach { it.setExpand(false) }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The button label is picked from the state before it flips. Example: mShowMore false, VISIBLE
     * passed, views shown, label set to "show less", mShowMore becomes true.
     */
    private fun showMore(visible: Int) {
        mFileSizeView!!.visibility = visible
        mTypeView!!.visibility = visible
        mDimensionView!!.visibility = visible
        mCameraView!!.visibility = visible
        mTitleView!!.visibility = visible
        mDescriptionView!!.visibility = visible
        mShowMoreButton!!.setText(
            if (mShowMore) {
                R.string.str_show_more_search
            } else {
                R.string.str_show_less_search
            }
        )
        mShowMore = !mShowMore
    }

    /**
     * Each expanded view clears collapseAll and each collapsed one clears expandAll. Example: two
     * expanded and one collapsed clears both flags, so both items are enabled at full alpha; an
     * empty list leaves both flags true and disables both.
     */
    fun checkExpandCollapse() {
        var collapseAll = true
        var expandAll = true
        mViewList?.forEach {
            if (!it.isExpand()) expandAll = false else collapseAll = false
        }
        mOptionsMenu?.let { menu ->
            val expand: MenuItem? = menu.findItem(R.id.search_expand)
            val collapse: MenuItem? = menu.findItem(R.id.search_collapse)

            if (expandAll) {
                expand?.isEnabled = false
                // mutate() lets this icon's alpha change without altering other users of the same
                // drawable; 130 out of 255 dims the disabled item.
                expand?.icon?.mutate()?.alpha = 130
            } else {
                expand?.isEnabled = true
                expand?.icon?.mutate()?.alpha = 255
            }

            if (collapseAll) {
                collapse?.isEnabled = false
                collapse?.icon?.mutate()?.alpha = 130
            } else {
                collapse?.isEnabled = true
                collapse?.icon?.mutate()?.alpha = 255
            }
        }


    }

    private fun checkValid(): Boolean {
        // True only when all three views are valid; any single invalid view makes it false.
        var result = !(!mFileSizeView!!.isValid || !mDateTakenView!!.isValid || !mDimensionView!!.isValid)
        if (!result) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.title_warning_some_may_not_work))
            // Only failing views add text. Each trimIndent block reduces to its message plus one
            // newline, so failing file size and dimension give "file size text\ndimension text".
            builder.setMessage(
                (if (mFileSizeView!!.isValid) "" else "\n     ${
                    getString(
                        R.string.str_search_specify_file_size
                    )
                }\n     \n     ".trimIndent()) +
                (if (mDateTakenView!!.isValid) "" else "\n     ${
                    getString(
                        R.string.str_search_specify_date_taken
                    )
                }\n     \n     ".trimIndent()) +
                (if (mDimensionView!!.isValid) "" else getString(R.string.str_search_specify_dimensions))
            )
            // Handles only the first failing view, in the order file size, date taken, dimension;
            // file size and dimension are among the hidden extra views, so they are shown first if
            // needed.
            builder.setPositiveButton(R.string.confirm) { _: DialogInterface?, _: Int ->
                if (!mFileSizeView!!.isValid) {
                    if (!mShowMore) {
                        showMore(View.VISIBLE)
                    }
                    scrollToPosition(mFileSizeView)
                    mFileSizeView!!.setExpand(true)
                } else if (!mDateTakenView!!.isValid) {
                    scrollToPosition(mDateTakenView)
                    mDateTakenView!!.setExpand(true)
                } else if (!mDimensionView!!.isValid) {
                    if (!mShowMore) {
                        showMore(View.VISIBLE)
                    }
                    scrollToPosition(mDimensionView)
                    mDimensionView!!.setExpand(true)
                }
            }
            // The dialog is shown and false is returned at once; the search resumes only when the
            // user taps search again.
            builder.show()
        }
        return result
    }

    /**
     * Returns early when either view is null; otherwise scrolls vertically with x fixed at 0.
     */
    private fun scrollToPosition(view: View?) {
        if (mScrollView == null || view == null) return
        val layout = view.parent.parent as View
        // Adds the grandparent's top to the view's top within its parent. Example: grandparent top
        // 400 and view top 120 scroll to y 520.
        val totalOffset = layout.top + view.top
        mScrollView!!.smoothScrollTo(0, totalOffset)
    }
}
