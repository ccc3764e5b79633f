/*
 * Shows people (face) albums in a paged grid inside a parent album fragment, with pull-to-refresh,
 * a loading spinner and a multi-select action mode for merging or removing people. initUI builds
 * the grid and its paged adapter during onCreateView. onViewCreated then wires the view-model
 * observers and requests the album count, whose result decides whether the grid, an empty or
 * AI-disabled message, or a content-source prompt is shown. Selection lives in the parent-scoped
 * view model's selectedList, and the adapter items' selected flags follow it; taps, long presses
 * and drag selection all update both. Starting the action mode locks the parent's pager and
 * pull-to-refresh, and ending it clears the selection and unlocks them.
 */
package com.zendavel.mobile.qumagieV2.ui.album.peoplealbum

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.media.R as MediaR
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.people.Face
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.album.peoplealbum.QuMagiePeopleViewModelV3
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog

import kotlinx.coroutines.launch

class QuMagiePeopleAlbumFragmentV3 : BaseFragment() {
    private val TAG = "QuMagiePeopleAlbumFragmentV3"
    internal var mView: View? = null
    private var mLoadingLayout: ProgressBar? = null
    private var mActionMode: ActionMode? = null
    internal lateinit var mPeopleAlbumAdapter: QuMagiePeopleAlbumAdapterV3
    private lateinit var mActivity: Activity
    private lateinit var mGridLayoutManager: GridLayoutManager
    private var columnSpace = 7
    private lateinit var mDragSelectTouchListener: DragSelectTouchListener
    /**
     * Main-looper handler used only for delayed spinner changes; a refresh that starts loading
     * clears every post still queued on it.
     */
    private val mDelayHandler = Handler(Looper.getMainLooper())

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment has no
     * parent, and the view model lives as long as that parent.
     */
    internal val mPeopleDataViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(QuMagiePeopleViewModelV3::class.java)
    }

    /**
     * Activity-scoped, so flags such as mActionModeEnable and mAlreadyShowAINotEnableMsg outlive
     * this fragment's view.
     */
    private val mGlobalViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GlobalViewModel::class.java)
    }

    private val faceTagViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FaceTagViewModel::class.java)
    }

    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    companion object {
        fun newInstance(): Fragment {
            return QuMagiePeopleAlbumFragmentV3()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Kept for startActionMode, which casts it to QuMagieMainActivity to start the support
        // action mode.
        mActivity = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_people, container, false)
        mView = view
        initUI(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // consumeForcedReload is called before the logout check, so it runs even when the rest of
        // this method is skipped.
        val forcedReload = (parentFragment as? QuMagieAlbumFragmentV3)?.consumeForcedReload(this) == true
        if (!isLogoutOrNoExistNAS()) {
            // Observers must be registered before getPeopleAlbumCount, because its result arrives
            // only through the success and fail LiveData set up there.
            initViewModel()
            // The flag is removed before it is acted on, so the same stored value does not trigger
            // a second refresh when the LiveData is observed again.
            findNavController().currentBackStackEntry?.savedStateHandle
                ?.getLiveData<Boolean>("refresh_albums")
                ?.observe(viewLifecycleOwner) { refresh ->
                    findNavController().currentBackStackEntry?.savedStateHandle
                        ?.remove<Boolean>("refresh_albums")
                    if (refresh) {
                        mPeopleAlbumAdapter.refresh()
                    }
                }
            mPeopleDataViewModel.getPeopleAlbumCount()
            // A forced reload refreshes the grid on top of the count request above.
            if (forcedReload) {
                mPeopleAlbumAdapter.refresh()
            }
        }
    }

    private fun initUI(view: View) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        mSwipeRefreshLayout?.setOnRefreshListener {
            // When the pull is handed over, the spinner stops and neither the adapter nor the
            // count is refreshed.
            if (tryHandOverPullToMainScreen()) {
                mSwipeRefreshLayout?.setRefreshing(false)
                return@setOnRefreshListener
            }
            mPeopleAlbumAdapter.refresh()
            // The swipe spinner stops at once; paging progress is shown by mLoadingLayout through
            // the load-state listener instead.
            mSwipeRefreshLayout?.setRefreshing(false)
            mPeopleDataViewModel.getPeopleAlbumCount()
        }

        (mContext as? QuMagieMainActivity)?.setToolbarTitle(R.string.str_album)
        mSvNoFile = view.findViewById(R.id.noFileLayoutAll)
        mLoadingLayout = view.findViewById(R.id.loading_progress)
        mRvContent = view.findViewById(R.id.recyclerview_people)

        mRvContent?.apply {
            (this as FastScrollRecyclerView).setFastScrollerVisility(View.GONE)
            // The span count is a resource that can differ by configuration; updateSpanCount
            // reapplies it on resume and on configuration change.
            val spanCount = resources.getInteger(R.integer.people_album_grid_count)
            mGridLayoutManager = GridLayoutManager(requireContext(), spanCount)
            layoutManager = mGridLayoutManager
            val space = PhotoUtil.dip2px(columnSpace)
            addItemDecoration(SpaceItemDecoration(space))
            // Kept in a field because a long press calls setStartSelectPosition on it to start a
            // range drag.
            mDragSelectTouchListener = DragSelectTouchListener().withSelectListener(getDragSelectTouchListener())
            addOnItemTouchListener(mDragSelectTouchListener)
            mPeopleAlbumAdapter = QuMagiePeopleAlbumAdapterV3(requireContext())
            // Append and refresh states are handled in that order on every callback, so refresh
            // Loading runs last and can cancel a hide that append just queued.
            mPeopleAlbumAdapter.addLoadStateListener { loadStates ->
                when (loadStates.append) {
                    is LoadState.Loading -> {
                        setLoadingProgress(View.VISIBLE)
                    }
                    is LoadState.NotLoading, is LoadState.Error -> {
                        // Hiding is delayed by one second, while showing is immediate; a new append
                        // load within that second can still be hidden by the pending post.
                        setDelayLoadingProgress(View.GONE)
                    }
                }
                when (loadStates.refresh) {
                    is LoadState.Loading -> {
                        // Example: an append finishes at 0 s and queues a hide for 1 s; a refresh
                        // starts at 0.5 s, clears that post, and the spinner stays visible.
                        mDelayHandler.removeCallbacksAndMessages(null)
                        setLoadingProgress(View.VISIBLE)
                    }
                    is LoadState.NotLoading,
                    is LoadState.Error -> {
                        setDelayLoadingProgress(View.GONE)
                        // Only runs the empty-state check; it does nothing while the network is
                        // available.
                        showBGOffline()
                    }
                }
            }
            mPeopleAlbumAdapter.setOnItemClickListener(onItemClickListener())
            adapter = mPeopleAlbumAdapter
        }
        mLlSetContentSource = view.findViewById(R.id.ll_set_content_source)
        mBtnSetContentSource = view.findViewById(R.id.btn_set_content_source)
        mBtnSetContentSource?.setOnClickListener(setContentSourceListener)
        mTvContentSourceDescription = view.findViewById(R.id.tv_description)
    }

    private fun showBGOffline() {
        if (!Utils.isNetworkAvailable(requireContext())) {
            // Offline, the empty layout shows only when the adapter has no items; with even one
            // loaded item it is hidden.
            mSvNoFile?.visibility = if (mPeopleAlbumAdapter.itemCount != 0) View.GONE else View.VISIBLE
        }
    }

    private fun getDragSelectTouchListener(): DragSelectionProcessor {
        return DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): HashSet<Int> {
                return mPeopleAlbumAdapter.getSelection()
            }

            override fun isSelected(index: Int): Boolean {
                return mPeopleAlbumAdapter.getSelection().contains(index)
            }

            // For each position from start to end inclusive, flips the item's selected flag,
            // pushes it to the adapter, then lets the view model's updateSelectData decide the
            // final flag.
            override fun updateSelection(
                start: Int, end: Int, isSelected: Boolean,
                calledFromOnStart: Boolean
            ) {
                // Requires selectedList to hold a value and every snapshot entry in the range to
                // be loaded; a null list or placeholder throws.
                val selectedList = mPeopleDataViewModel.selectedList.value!!.toMutableList()
                // snapshot returns the loaded items with nulls for placeholders, and peek reads an
                // item without triggering a page load.
                val mutableList = mPeopleAlbumAdapter.snapshot().toMutableList()

                for (position in start..end) {
                    val peopleItem = mPeopleAlbumAdapter.peek(position)

                    if (!mutableList[position]?.selected!!) {
                        selectedList.add(mutableList[position]!!)
                        peopleItem?.selected = true
                        peopleItem?.let { mPeopleAlbumAdapter.updateItem(position, it) }
                    } else if (mutableList[position]?.selected!!) {
                        selectedList.remove(mutableList[position])
                        peopleItem?.selected = false
                        peopleItem?.let { mPeopleAlbumAdapter.updateItem(position, it) }
                    }
                    // Whatever the toggle above set, the value returned by updateSelectData is
                    // what the item keeps.
                    peopleItem?.let { it.selected = mPeopleDataViewModel.updateSelectData(it) }
                }
            }
        })
            .withMode(Constants.DRAG_SELECTION_MODE)
    }

    internal fun setDelayLoadingProgress(visibility: Int) {
        // Hides lag by one second; showing elsewhere is immediate.
        val delay = 1000L
        mDelayHandler.postDelayed(
            { setLoadingProgress(visibility) },
            delay
        )
    }

    private fun initViewModel() {

        // The block passed to repeatOnLifecycle starts each time the view reaches STARTED and is
        // cancelled when it drops below, for as long as this scope lasts.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                QuMagiePeopleAlbumFragmentV3InitViewModelClosure1x1(this@QuMagiePeopleAlbumFragmentV3)
            )
        }

        // Any change to the selection updates the action-mode title, which is the selection size.
        mPeopleDataViewModel
            .selectedList
            .observe(viewLifecycleOwner)
            { listItem ->
                updateActionModeTitle()
            }

        mPeopleDataViewModel.mLoading.observe(viewLifecycleOwner) { visibility ->
            setLoadingProgress(visibility)
        }

        mPeopleDataViewModel.mSnackbar.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Only content that getContentIfNotHandled returns non-null is shown.
                setSnackBar(mView, it)
            }
        }

        // refresh face page
        mPeopleDataViewModel.mRefreshPage.observe(viewLifecycleOwner) {
            mPeopleAlbumAdapter.refresh()
        }

        // Status "0" with a nonzero count shows the grid; with a zero count it shows the empty
        // layout, swapping its text for the AI-disabled message when the AI core is off. Status
        // "-999" shows the content-source prompt, and any other status leaves the views as they
        // are.
        mPeopleDataViewModel.mGetPeopleAlbumCountSuccess.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { count ->
                if (count.status == "0") {
                    if (count.dataCount != 0) {
                        showContent(showSourceContent = false, showNoFile = false, showContent = true)

                        // The flag sits on the activity-scoped view model, so this snackbar
                        // appears at most once for the life of that view model, not once per
                        // fragment view.
                        if (!CommonResource.isAICoreEnabled(mContext) && !mGlobalViewModel.mAlreadyShowAINotEnableMsg) {
                            setSnackBar(mView, mContext.getString(R.string.str_ai_core_disable_album_toast_msg))
                            mGlobalViewModel.mAlreadyShowAINotEnableMsg = true
                        }
                    } else if (!CommonResource.isAICoreEnabled(mContext)) {
                        mSvNoFile
                            ?.findViewById<TextView>(MediaR.id.NoSuchTypeofFileTextView)
                            ?.setText(R.string.str_ai_core_disable_album_msg)

                        showContent(showSourceContent = false, showNoFile = true, showContent = false)
                    } else {
                        showContent(showSourceContent = false, showNoFile = true, showContent = false)
                    }
                } else if (count.status == "-999") {
                    showContent(showSourceContent = true, showNoFile = false, showContent = false)
                }
            }
        }

        mPeopleDataViewModel.mGetPeopleAlbumCountFail.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error ->
                setLoadingProgress(View.GONE)
                setSnackBar(mView, error)
            }
        }
        // refresh face page
        navCtrl?.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("refreshKey")
            ?.observe(viewLifecycleOwner) { isRefresh ->
                navCtrl?.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("refreshKey")
                if (isRefresh) refreshPage()
            }

        // Refreshes only when the event carries true and has not been handled yet.
        faceTagViewModel.mUpdatePeopleAlbum
            .observe(viewLifecycleOwner) { isRefresh ->
                isRefresh.getContentIfNotHandled()?.let {
                    if (it) refreshPage()
                }
            }

    }

    override fun onResume() {
        super.onResume()
        // The options menu is enabled here rather than in onCreate, so onCreateOptionsMenu runs
        // only after the first resume.
        setHasOptionsMenu(true)
        setMenuVisibility(true)
        (requireActivity() as QuMagieMainActivity).invalidateOptionsMenu()
        // Catches a span-count change that happened while this fragment was not resumed.
        updateSpanCount()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }

    private fun updateSpanCount() {
        val spanCount = resources.getInteger(R.integer.people_album_grid_count)
        mGridLayoutManager.spanCount = spanCount
    }

    fun updateActionModeTitle() {
        mActionMode?.let {
            it.title = mPeopleDataViewModel.selectedList.value?.size.toString()
        }
        // Invalidating reruns onPrepareActionMode, so the More item's visibility follows the
        // current selection.
        mActionMode?.invalidate()
    }

    fun refreshPage() {
        mPeopleAlbumAdapter.refresh()
    }

    fun setLoadingProgress(visible: Int) {
        mLoadingLayout?.visibility = visible
    }

    /**
     * Returns true if a mode was started or one is already active. enable=false never ends an
     * active mode; it only reports whether one exists.
     */
    fun startActionMode(enable: Boolean, actionModeCallBack: OnActionModeChanged): Boolean {
        if (enable && mActionMode == null) {
            val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    mGlobalViewModel.mActionModeEnable = true
                    mActionMode = mode
                    mode?.menuInflater?.inflate(R.menu.qumagie_more_menu_v3, menu)
                    actionModeCallBack.actionModeOnChanged(mode, Constants.ActionMode.CREATE)
                    // Hides the first-layer UI through the global view model while selecting;
                    // onDestroyActionMode posts VISIBLE to undo it.
                    mGlobalViewModel._firstLayerVisible.value = Event(View.GONE)
                    updateActionModeTitle()
                    (parentFragment as QuMagieAlbumFragmentV3).viewPager.setUserInputEnabled(false)
                    mSwipeRefreshLayout?.setEnabled(false)
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {

                    // More is hidden while nothing is selected and shown once at least one person
                    // is selected.
                    menu?.findItem(R.id.more)?.isVisible = !mPeopleDataViewModel.selectedList.value.isNullOrEmpty()

                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    when (item?.itemId) {
                        R.id.more -> {
                            showBottomSheetDialog(
                                R.menu.action_menu_qumagie_people_actionmode_v3,
                                ActionModeBottomSheetCallback()
                            )
                        }
                    }
                    return true
                }

                // Undoes each effect of onCreateActionMode and clears the view model's selection,
                // so any later finish call also drops selected items.
                override fun onDestroyActionMode(mode: ActionMode?) {
                    mGlobalViewModel.mActionModeEnable = false
                    mActionMode = null
                    actionModeCallBack.actionModeOnChanged(mode, Constants.ActionMode.DESTORY)
                    mPeopleDataViewModel.clearSelectData()
                    mGlobalViewModel._firstLayerVisible.value = Event(View.VISIBLE)
                    (parentFragment as QuMagieAlbumFragmentV3).viewPager.setUserInputEnabled(true)
                    mSwipeRefreshLayout?.setEnabled(true)
                }
            }
            mActivity.let {
                (it as QuMagieMainActivity).startSupportActionMode(actionModeCallback)
            }
            return true
        } else return mActionMode != null
    }

    private fun onItemClickListener(): QuMagiePeopleAlbumAdapterV3.OnItemClickListener {
        return object : QuMagiePeopleAlbumAdapterV3.OnItemClickListener {
            override fun onPeopleItemClick(peopleItem: PeopleItem, position: Int) {

                // Outside action mode a tap opens the person's album; inside it, the tap toggles
                // that person's selection.
                if (mActionMode == null) {
                    val bundle = Bundle()
                    bundle.putInt("albumType", 0)
                    bundle.putString("iPhotoAlbumId", peopleItem.photoAlbumId)
                    bundle.putString(
                        "cAlbumTitle",
                        if (peopleItem.albumTitle.isNullOrEmpty()) {
                            mContext.getString(R.string.str_ai_album_people_who)
                        } else {
                            peopleItem.albumTitle
                        }
                    )

                    bundle.putString("iAlbumCover", peopleItem.albumCover)
                    bundle.putString("iFaceCover", peopleItem.faceCover)
                    bundle.putString("FaceId", peopleItem.faceId)
                    bundle.putBoolean("selectPhoto", false)
                    navCtrl?.navigate(R.id.action_open_album_photo_page, bundle)

                } else {
                    // The item's flag takes the value returned by the view model, then the item is
                    // pushed back to the adapter so its cell redraws.
                    peopleItem.selected = mPeopleDataViewModel.updateSelectData(peopleItem)
                    peopleItem?.let { mPeopleAlbumAdapter.updateItem(position, it) }
                }
            }

            override fun onPeopleItemLongClick(peopleItem: PeopleItem, position: Int) {
                // Long press does nothing while the AI core is disabled. Otherwise it starts the
                // action mode if needed and anchors a drag selection at this position.
                if (CommonResource.isAICoreEnabled(mContext)) {
                    if (mActionMode == null) {
                        // The adapter must implement OnActionModeChanged; the cast throws
                        // otherwise.
                        startActionMode(true, mPeopleAlbumAdapter as OnActionModeChanged)
                        peopleItem?.let { mPeopleAlbumAdapter.updateItem(position, it) }
                    }
                    mDragSelectTouchListener.setStartSelectPosition(position)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_album_people, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.more -> {
                showBottomSheetDialog(
                    R.menu.action_menu_people_album,
                    BottomSheetCallback()
                )
                return true
            }
        }
        return false
    }

    /**
     * Same path as a long press but without anchoring a drag selection.
     */
    override fun startSelectMode() {
        startActionMode(true, mPeopleAlbumAdapter as OnActionModeChanged)
    }

    fun mergePeople() {
        val bundle = Bundle()
        val faceList = ArrayList<Face>()

        // Untitled people are sent with an empty album id and title. A titled one keeps both, and
        // every Face gets true as its last argument.
        mPeopleDataViewModel.selectedList.value?.forEach { item ->
            faceList.add(
                Face(
                    item.faceCover,
                    if (item.albumTitle.isNullOrEmpty()) "" else item.photoAlbumId,
                    if (item.albumTitle.isNullOrEmpty()) "" else item.albumTitle.toString(),
                    true
                )
            )
        }

        bundle.putParcelableArrayList("face", faceList)
        findNavController().navigate(R.id.merge_people, bundle)
        // Finishing comes after the list is built, because onDestroyActionMode clears the
        // selection it reads.
        mActionMode?.finish()
    }

    fun hidePeople() {

    }

    private fun removePeopleAlbum() {
        // The removal runs only on confirm; cancel just dismisses the dialog and keeps the action
        // mode and selection.
        QBU_MessageDialog.show(context, MediaR.string.delete, R.string.str_ai_album_people_not_a_face_alert, MediaR.string.confirm, { dialogInterface, i ->
            mPeopleDataViewModel.removeFace(mPeopleDataViewModel.selectedList.value?.toMutableList())
            mActionMode?.finish()
        }, R.string.str_btn_cancel, { dialogInterface, i ->
            dialogInterface.dismiss()
        }, R.style.AlertDialogTheme)
    }

    /**
     * Each action is reported to qapFUVM first, then runs only if
     * inNonLoginedStateAndShowSnackbarMsg returns false.
     */
    private inner class ActionModeBottomSheetCallback : IMenuBottomSheet {
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.edit_people_remove -> {
                    qapFUVM.onFunctionTrigger("remove_people_album")
                    if (!inNonLoginedStateAndShowSnackbarMsg()) {
                        removePeopleAlbum()
                    }
                }
                R.id.edit_people_merge -> {
                    qapFUVM.onFunctionTrigger("merge_people")
                    if (!inNonLoginedStateAndShowSnackbarMsg()) {
                        mergePeople()
                    }
                }
            }
        }
    }

    private inner class SpaceItemDecoration(private val space: Int) :
        RecyclerView.ItemDecoration() {
        /**
         * Example with columnSpace 7: each cell gets 7 dp above and below and about 6 dp left and
         * right. Neighbouring cells therefore sit about 12 dp apart across and 14 dp apart down.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space - PhotoUtil.dip2px(1)
            outRect.top = space
            outRect.right = space - PhotoUtil.dip2px(1)
            outRect.bottom = space
        }
    }
}
