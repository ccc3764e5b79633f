/*
 * Shows the people albums as a paged grid, with a subtitle giving the server's total count, and
 * opens an album's photo page when one is tapped. Paging data flows from PeopleDataViewModel's
 * paging flow into PeopleAlbumAdapter, whose load-state listener switches between the spinner, the
 * grid and the empty layout. A long press or the menu starts an action mode, and from then on taps
 * and drags change selection flags on the adapter's items and in the view model's selectedList,
 * whose observer updates the action-mode menu. A "refresh" entry from the parent's shared view
 * model, or a cover update with position -1, sets mRefresh, and the next onResume reloads the
 * list.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.view.ActionMode
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.lanmetro.base.ui.model.FragmentShareDataViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class QumagiePeopleFragment : QuMagieBaseFragment(), QuMagiePeopleContract.View, QuMagieBaseFragment.UpdateAlbumCover {

    internal lateinit var mPresenter: QuMagiePeoplePresenter
    internal lateinit var mPeopleAlbumAdapter: PeopleAlbumAdapter
    /**
     * Stays null outside selection mode; taps and long presses check it to choose between opening
     * an album and changing the selection.
     */
    internal var mActionMode: ActionMode? = null
    internal lateinit var mRlNoAlbum: RelativeLayout
    internal lateinit var mLoadingLayout: ProgressBar
    internal lateinit var mPeopleRecyclerView: RecyclerView
    /**
     * Set by the shared-data observer or by the cover callback, and read and cleared in onResume,
     * so a reload waits until the page is visible again.
     */
    internal var mRefresh = false
    internal lateinit var mDragSelectTouchListener: DragSelectTouchListener

    /**
     * Scoped to this fragment, so it outlives a destroyed and recreated view and keeps the paging
     * data and the selection.
     */
    val mPeopleDataViewModel: PeopleDataViewModel by lazy {
        ViewModelProvider(this).get(PeopleDataViewModel::class.java)
    }

    /**
     * Renames the JVM getter so it does not clash with the explicitly declared
     * getMShareDataViewModel below.
     */
    @get:JvmName("lazyShareDataViewModel")
    private val mShareDataViewModel: FragmentShareDataViewModel by lazy {
        // Scoped to the parent fragment, so this page sees the same instance as the parent and as
        // other fragments under that parent.
        ViewModelProvider(requireParentFragment()).get(FragmentShareDataViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(): QumagiePeopleFragment {
            return QumagiePeopleFragment()
        }
    }

    override fun setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE)
    }

    override fun setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_ai_album_people))
        // Only set once showTotalCount has run, so before the first load only the title is shown.
        if (mSubTitle != null)
            mActivity.setActionBarSubtitle(mSubTitle)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.action_menu_qumagie_people, menu)
        val smartSearch = menu.findItem(R.id.smart_search)
        // Smart search is shown only when Utils.isSmartSearchSupport approves the activity.
        smartSearch.isVisible = Utils.isSmartSearchSupport(mActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.refresh -> {
                // The spinner is hidden again by the adapter's load-state listener once the reload
                // finishes or fails.
                mLoadingLayout.setVisibility(View.VISIBLE)
                mPeopleAlbumAdapter.refresh()
                true
            }
            R.id.multiple_select -> {
                startActionMode(true, mPeopleAlbumAdapter)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = QuMagiePeoplePresenter(context, this@QumagiePeopleFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and reused, so the views are found and the grid set up only
        // once, even when the view is recreated.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_people, container, false)
            initUI(mBaseView!!)
        }
        // Runs on every onCreateView because its collectors and observers are bound to the current
        // viewLifecycleOwner.
        initViewModel()
        return mBaseView
    }

    override fun onResume() {
        super.onResume()
        // Reloads once per request; the flag is cleared so later resumes do not reload again.
        if (mRefresh) {
            refreshPage()
            mRefresh = false
        }
    }

    private fun initUI(view : View) {
        mRlNoAlbum = view.findViewById(R.id.noFileLayoutAll) as RelativeLayout
        mLoadingLayout = view.findViewById(R.id.loading_progress) as ProgressBar
        mPeopleRecyclerView = view.findViewById(R.id.recyclerview_people) as RecyclerView
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        (mPeopleRecyclerView as FastScrollRecyclerView).setFastScrollerVisility(View.GONE)
        // The integer resource is passed to GridAutofitLayoutManager as its size for each cell.
        val integer: Int = mActivity.resources.getInteger(R.integer.grid_people_int_size)
        val layoutManager = GridAutofitLayoutManager(mActivity, integer)
        mPeopleRecyclerView.layoutManager = layoutManager
        val spacing = PhotoUtil.dip2px( 8)
        mPeopleRecyclerView.addItemDecoration(SpaceItemDecoration(spacing))
        // Drag selection is attached as a touch listener; a drag starts only after a long press
        // sets its start position.
        mDragSelectTouchListener = DragSelectTouchListener().withSelectListener(getDragSelectTouchListener())
        mPeopleRecyclerView.addOnItemTouchListener(mDragSelectTouchListener)

        mPeopleAlbumAdapter = PeopleAlbumAdapter(mActivity)
        mPeopleAlbumAdapter.addLoadStateListener { states ->
            // Waits for the first page (or the end of an empty list, or a failure) before changing
            // the layout, so the empty layout does not flash before loading starts.
            val loaded = states.refresh is LoadState.NotLoading &&
                (mPeopleAlbumAdapter.itemCount > 0 || states.append.endOfPaginationReached)
            if (loaded || states.refresh is LoadState.Error) {
                // Runs on every load-state change that meets the check, including later appends,
                // so the count is fetched again each time.
                showTotalCount()
                mLoadingLayout.visibility = View.GONE
                // No people, or a failed first load, shows the empty layout instead of the grid.
                if (states.refresh is LoadState.NotLoading && mPeopleAlbumAdapter.itemCount > 0) {
                    mPeopleRecyclerView.visibility = View.VISIBLE
                    mRlNoAlbum.visibility = View.GONE
                } else {
                    mPeopleRecyclerView.visibility = View.GONE
                    mRlNoAlbum.visibility = View.VISIBLE
                }
            }
        }

        mPeopleAlbumAdapter.setOnItemClickListener(
            onItemClickListener()
        )
        mPeopleRecyclerView.adapter = mPeopleAlbumAdapter
    }

    private inner class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Left and right are one dip2px(1) smaller than top and bottom; if dip2px(8) gave 16
            // and dip2px(1) gave 2, the sides would get 14 and top and bottom 16.
            outRect.left = space - PhotoUtil.dip2px(1)
            outRect.top = space
            outRect.right = space - PhotoUtil.dip2px( 1)
            outRect.bottom = space
        }
    }

    /** The subtitle shows the server's count of people albums, not only the loaded pages. */
    private fun showTotalCount() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any failure in the count request falls back to the number of items loaded so far;
            // with 40 loaded and a failed request, the subtitle shows 40.
            val total = try {
                getMPeopleDataViewModel().getPeopleAlbumCount().first().dataCount
            } catch (e: Exception) {
                mPeopleAlbumAdapter.itemCount
            }
            mSubTitle = String.format(mActivity.getString(R.string.str_album_total_item), total)
            mActivity.setActionBarSubtitle(mSubTitle)
        }
    }

    private fun initViewModel() {
        // The collection follows the view's lifecycle, so a recreated view starts one new collector
        // and the old one ends with the old view.
        viewLifecycleOwner.lifecycleScope.launch {
            getMPeopleDataViewModel().mPeopleAlbumPagingFlow.collectLatest { data ->
                mPeopleAlbumAdapter.submitData(data)
            }
        }

        // Skips registering when the LiveData already has an observer of any kind, so one view
        // does not add a second observer.
        if (!getMPeopleDataViewModel().selectedList.hasObservers()){
            getMPeopleDataViewModel().selectedList.observe(viewLifecycleOwner) { data ->
                if (mActionMode != null && data != null) {
                    // With 3 selected, more, merge and remove are shown, rename is hidden and the
                    // title is "3"; rename appears only when exactly one entry is selected.
                    mActionMode?.menu?.findItem(R.id.more)?.isVisible = !data.isEmpty()
                    mActionMode?.menu?.findItem(R.id.edit_people_rename)?.isVisible = !data.isEmpty() && data.size == 1
                    mActionMode?.menu?.findItem(R.id.edit_people_merge)?.isVisible = !data.isEmpty()
                    mActionMode?.menu?.findItem(R.id.edit_people_remove)?.isVisible = !data.isEmpty()
                    mActionMode?.setTitle(if (data.isEmpty()) "0" else data.size.toString())
                }
                // Does nothing when no action mode is active.
                mActionMode?.invalidate()
            }
        }

        if (!getMShareDataViewModel().shareData.hasObservers()){
            // A "refresh" entry posted by the parent marks this page for reload on resume
            getMShareDataViewModel().shareData.observe(viewLifecycleOwner) { data ->
                if (data.isNotEmpty()) {
                    // Iterates over a copy so that removing entries from data does not disturb the
                    // loop; every "refresh" entry is removed, not just the first one.
                    for (clipData in data.toList()) {
                        if (clipData.text == "refresh") {
                            mRefresh = true
                            data.remove(clipData)
                        }
                    }
                }
            }
        }
    }

    private fun onItemClickListener(): PeopleAlbumAdapter.OnItemClickListener {
        return object: PeopleAlbumAdapter.OnItemClickListener{
            override fun onPeopleItemClick(item: PeopleDataList?, position: Int) {
                val faceItem = item?.let { item.getPeopleItem() }
                // Outside selection mode a tap opens the album; within it the tap only toggles the
                // item's selection.
                if (mActionMode == null) {
                    val fragment = QuMagiePhotoFragment.newInstance(
                        0,
                        faceItem?.getPhotoAlbumId(),
                        faceItem?.getAlbumTitle(),
                        faceItem?.getFaceCover(),
                        faceItem?.getPhotoCount(),
                        position
                    )
                    // Registers this fragment for cover updates, so the photo page can request a
                    // reload with position -1.
                    fragment.setUpdataAlbumCoverListener(this@QumagiePeopleFragment)
                    mActivity.replaceFragmentToMainContainer(fragment, true)
                }else {
                    // The view model's result for this entry becomes its selected flag, and
                    // updateItem redraws that cell.
                    faceItem?.setSelected(getMPeopleDataViewModel()?.updateSelectData(item))
                    mPeopleAlbumAdapter.updateItem(position, faceItem)
                }
            }

            override fun onPeopleItemLongClick(item: PeopleDataList?, position: Int) {
                // Only the first long press starts the mode and selects the pressed item; inside
                // the mode it does not change selection.
                if (mActionMode == null) {
                    val faceItem = item?.let { item.getPeopleItem() }
                    startActionMode(true, mPeopleAlbumAdapter)
                    faceItem?.setSelected(getMPeopleDataViewModel()?.updateSelectData(item))
                    mPeopleAlbumAdapter.updateItem(position, faceItem)
                }
                // Set on every long press, so a drag that follows selects from this position.
                mDragSelectTouchListener.setStartSelectPosition(position)
            }
        }
    }

    fun startActionMode(enable: Boolean,actionModeCallBack: OnActionModeChanged): Boolean {
        // Starts a mode only when enabled and none is active; otherwise it returns whether one is
        // active, so a call made while a mode is active returns true without starting another.
        if (enable && mActionMode == null) {
            mActivity.startSupportActionMode(QumagiePeopleFragmentStartActionModeCallbackClosure(this@QumagiePeopleFragment,actionModeCallBack))
            return true
        }
        return mActionMode != null
    }

    fun renameFace(){
        // Nothing is renamed when the selection is empty; otherwise the first selected entry goes
        // to the presenter's rename dialog.
        if (getMPeopleDataViewModel()?.selectedList?.value?.size == 0) {
            return
        }
        if (null != mActionMode) {
            val faceItem = getMPeopleDataViewModel()?.selectedList?.value?.get(0)!!.peopleItem
            mPresenter.renameDialog(faceItem,mActionMode)
        }
    }

    override fun setLoadingProgress(visible: Int) {
        mLoadingLayout.visibility = visible
    }

    override fun setSnackBar(error: Any?) {
        when (error) {
            is VolleyError -> {
                mActivity.setSnackbar(error)
            }
            is String -> {
                mActivity.setSnackbar(error)
            }
        }
    }

    override fun setErrorPage(visible: Boolean) {
        // Grid and empty layout are always set opposite to each other.
        mRlNoAlbum.visibility = if (visible) View.VISIBLE else View.GONE
        mPeopleRecyclerView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun refreshPage() {
        // Shows the spinner before reloading; the load-state listener hides it when the new first
        // page arrives or fails.
        mLoadingLayout.visibility = View.VISIBLE
        mPeopleAlbumAdapter.refresh()
    }

    private fun updateAlbum(albumID: String, albumPosition: Int, newPhotoCount: Int) {
        if(albumPosition != -1) {
            if(newPhotoCount == 0) {
                refreshPage()
            }else{
                val faceItem = mPeopleAlbumAdapter.snapshot()?.get(albumPosition)
                faceItem?.peopleItem?.setPhotoCount(newPhotoCount.toString())
                mPeopleAlbumAdapter.updateItem(albumPosition, faceItem?.peopleItem)
            }
        }
    }

    override fun onUpdateAlbumCoverListener(albumCoverID: String, position: Int) {
        // Only position -1 marks the page for a reload; albumCoverID is not read.
        if (position == -1) {
            mRefresh = true
        }
    }

    private fun getDragSelectTouchListener(): DragSelectionProcessor {

        return DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler{
            override fun getSelection(): HashSet<Int> {
                // Selection queries go to the adapter's index set, so the drag processor and the
                // adapter agree on which cells are selected.
                return mPeopleAlbumAdapter.getSelection()
            }

            override fun isSelected(index: Int): Boolean {
                return mPeopleAlbumAdapter.getSelection().contains(index)
            }

            override fun updateSelection(
                start: Int,
                end: Int,
                isSelected: Boolean,
                calledFromOnStart: Boolean
            ) {
                // Changes go into a copy of the current selection, which is posted once at the end
                // so the observer updates the menu a single time per drag step.
                val shareSelectData = getMPeopleDataViewModel()?.selectedList?.value?.toMutableList()
                val tempListLoadMore = mPeopleAlbumAdapter.snapshot().items.toMutableList()
                // The range is inclusive; with start 2, end 5 and item 3 already selected,
                // selecting adds items 2, 4 and 5 only, so no entry is added twice.
                for (i in start..end) {
                    if (isSelected) {
                        if (!tempListLoadMore?.get(i)?.peopleItem?.getSelected()!!) {
                            shareSelectData?.add(tempListLoadMore[i])
                            mPeopleAlbumAdapter.snapshot()?.get(i)?.peopleItem?.setSelected(true)
                            mPeopleAlbumAdapter.updateItem(i, mPeopleAlbumAdapter.snapshot()?.get(i)?.peopleItem)
                        }
                    } else {
                        if (tempListLoadMore?.get(i)?.peopleItem?.getSelected()!!) {
                            shareSelectData?.remove(tempListLoadMore[i])
                            mPeopleAlbumAdapter.snapshot()?.get(i)?.peopleItem?.setSelected(false)
                            mPeopleAlbumAdapter.updateItem(i, mPeopleAlbumAdapter.snapshot()?.get(i)?.peopleItem)
                        }
                    }
                }
                // postValue delivers on the main thread later, so the menu and the title update
                // after this method returns.
                getMPeopleDataViewModel()?.selectedList?.postValue(shareSelectData)
            }
        }).withMode(Constants.DRAG_SELECTION_MODE)
    }

    /**
     * Gives the code a single way to reach the people view model, which is created on first use.
     */
    internal fun getMPeopleDataViewModel(): PeopleDataViewModel {
        return mPeopleDataViewModel
    }

    private fun getMShareDataViewModel(): FragmentShareDataViewModel {
        return mShareDataViewModel
    }
}
