/*
 * Shows the server's trash can as a paged list and lets the user restore or permanently delete
 * items one at a time, by multi-selection, or all at once. A fragment-scoped TrashCanViewModel
 * emits LiveData that this fragment turns into confirmation dialogs, progress indicators,
 * snackbars and contextual action mode. TrashCanAdapterV3 holds both the rows and the selection
 * state, and its load-state listener drives the progress bar and the empty layout. Long press,
 * drag selection and the row menu all fill the adapter's selectedMediaEntryList, and a confirm
 * dialog passes a copy of it to the view model. The activity-scoped GlobalViewModel carries
 * refresh requests between this page and the photo and video pages.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.fragment.qumagie.trashcan.TrashCanViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.trashcan.emptyStateOnRefreshFailure
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.launch
import java.util.HashSet

/**
 * Implements DragSelectListener.View by supplying the DragSelectionProcessor that
 * mDragSelectListener uses to turn drags over rows into adapter selection ranges.
 */
class QuMagieTrashCanFragmentV3 : BaseFragment(), DragSelectListener.View {
    /**
     * Created once per fragment instance, so rows and selection outlive view recreation along with
     * the cached mBaseView.
     */
    internal val mTrashCanAdapter by lazy { TrashCanAdapterV3(mContext) }
    /**
     * Lazy, so getDragSelectTouchListener runs only once and the same processor stays attached to
     * the RecyclerView.
     */
    private val mDragSelectListener: DragSelectTouchListener by lazy {
        DragSelectTouchListener().withSelectListener(getDragSelectTouchListener()) }
    /**
     * ViewModelProvider(this) scopes this view model to the fragment, while mGlobalViewModel below
     * is scoped to the activity and shared with the other pages.
     */
    internal val mTrashCanViewModel by lazy { ViewModelProvider(this)[TrashCanViewModel::class.java] }
    private val mGlobalViewModel: GlobalViewModel by activityViewModels()

    /**
     * Cached root view: inflation and initView run only on the first onCreateView, so the
     * listeners and the adapter are attached once.
     */
    var mBaseView: View? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private lateinit var mRvTrashCan: RecyclerView

    private lateinit var mRlNoTrashCan: ScrollView
    private lateinit var mLlLoading:ProgressBar

    private var mActionMode: ActionMode? = null
    /**
     * Row whose item menu was tapped; it waits here until a bottom-sheet choice moves it into the
     * selection, and starting action mode clears it.
     */
    var mMediaEntry: QCL_MediaEntry? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_qumagie_trash_can, container, false)
            initView(mBaseView!!)
        }

        // Runs on every onCreateView because each observer is bound to the current
        // viewLifecycleOwner, and the observers of an earlier view stop when that view is
        // destroyed.
        initViewModel()
        setHasOptionsMenu(true)
        return mBaseView
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // When logged out or no NAS is set, the paging flow is never collected and the list
            // stays empty; initView has already shown the empty layout for this case.
            if (isLogoutOrNoExistNAS())
                return@launch

            // Collection lasts until the view lifecycle scope is cancelled, and each emission goes
            // to the collector object built around this fragment.
            mTrashCanViewModel.trashCanPagingFlowRemoteMediator.collect(
                QuMagieTrashCanFragmentV3InitViewModelClosure1x1(this@QuMagieTrashCanFragmentV3)
            )
        }

        // Only a true value reloads the adapter, and false is ignored.
        mTrashCanViewModel.mRefreshTrashCan.observe(viewLifecycleOwner) {
            if (it) {
                mTrashCanAdapter.refresh()
            }
        }

        mTrashCanViewModel.mErrorPage.observe(viewLifecycleOwner) {
            setErrorPage(it)
        }

        mTrashCanViewModel.mLoading.observe(viewLifecycleOwner){
            setLoadingProgress(it)
        }

        mTrashCanViewModel.mRemovingProgress.observe(viewLifecycleOwner) {
            showRemovingProgress(it)
        }

        mTrashCanViewModel.mSnackBarMessage.observe(viewLifecycleOwner) {
            // These event wrappers give their content through getContentIfNotHandled, and only
            // non-null content is acted on, as in the observers below. Here the message goes to
            // the activity snackbar and the loading bar is hidden.
            it.getContentIfNotHandled()?.let {
                (mContext as? QuMagieMainActivity)?.setSnackbar(it)
                mLlLoading.visibility = View.GONE
            }
        }

        // The event content is used as the dialog message. The dialog itself reads the adapter's
        // selection again when it is confirmed.
        mTrashCanViewModel.mShowCleanDialog.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { mediaEntryList ->
                showCleanConfirmDialog(mediaEntryList)
            }
        }

        mTrashCanViewModel.mShowCleanAllDialog.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { message ->
                showCleanAllConfirmDialog(message)
            }
        }

        mTrashCanViewModel.mShowRecoverDialog.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { mediaEntryList ->
                showRecoverConfirmDialog(mediaEntryList)
            }
        }

        mTrashCanViewModel.mShowRecoverAllDialog.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { message ->
                showRecoverAllConfirmDialog(message)
            }
        }

        mTrashCanViewModel.mEnableSwipeRefreshLayout.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { enable ->
                mSwipeRefreshLayout?.isEnabled = enable
            }
        }

        mTrashCanViewModel.mRefreshPhotoPage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                mGlobalViewModel.refreshPhotoPage()
            }
        }

        mTrashCanViewModel.mRefreshVideoPage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                mGlobalViewModel.refreshVideoPage()
            }
        }

        // Long press sets this true through toggleActionMode, and confirming a recover or clean
        // dialog sets it false, which closes the contextual bar.
        mTrashCanViewModel.enableActionMode.observe(viewLifecycleOwner) {
            if (it)
                startActionMode()
            else
                closeActionMode()
        }

        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // Reloads only when the event is true and SystemConfig reports a logged-in state.
                if (SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE && it) {
                    mTrashCanAdapter.refresh()
                }
            }
        }
    }

    /**
     * Hides the bottom navigation and sets the toolbar title on every resume, because other pages
     * may have changed them.
     */
    override fun onResume() {
        super.onResume()
        setBottomNavVisible(View.GONE)
        (requireActivity() as QuMagieMainActivity).mToolbar.title = getString(R.string.menu_trash_can)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests are cancelled only when a login, a non-empty server ID and a selected session
        // all exist. The activity-wide loading overlay is then hidden so it does not stay up after
        // this page is gone.
        val isLogined = if (SystemConfig.isLogined(requireContext()) == SystemConfig.INT_TRUE) true else false
        val isExistIP = SystemConfig.getServerID(requireContext()).isNotEmpty()

        if (isLogined && isExistIP && CommonResource.getSelectedSession() != null) {
            RetrofitManager.getInstance().cancelAllRequest()
        }

        showRemovingProgress(View.GONE)
    }

    private fun initView(view: View) {
        mSwipeRefreshLayout = view.findViewById(R.id.photo_swipe_refresh_layout)
        // When tryHandOverPullToMainScreen returns true the pull is not used here. Either way the
        // spinner stops at once, and the adapter's load state drives mLlLoading during the reload.
        mSwipeRefreshLayout?.setOnRefreshListener {
            if (tryHandOverPullToMainScreen()){
                mSwipeRefreshLayout?.isRefreshing = false
            } else {
                mTrashCanAdapter.refresh()
                mSwipeRefreshLayout?.isRefreshing = false
            }
        }
        mRlNoTrashCan = view.findViewById(R.id.noFileLayoutAll)
        mLlLoading = view.findViewById(R.id.loading_progress)
        mRvTrashCan = view.findViewById(R.id.recyclerview_trash_can)

        setupRecyclerView()

        // Row menu: the selection is cleared first, so that the bottom-sheet callback works on
        // this single item once it is added from mMediaEntry.
        mTrashCanAdapter.setSingleItemMenuClickListener(object : TrashCanAdapterV3.OnSingleItemMenuClick {
            override fun onItemMenuClick(mediaEntry: QCL_MediaEntry) {
                mTrashCanAdapter.selectedMediaEntryList.clear()
                mMediaEntry = mediaEntry
                showBottomSheetDialog(R.menu.qumagie_trash_can_actionmode_menu_v3, SingleItemBottomSheetCallback())
            }
        })

        // When logged out, the empty layout is shown at once, because no paging data will arrive.
        if (isLogoutOrNoExistNAS())
            showNoItemLayout(true)
    }

    private fun setupRecyclerView() {
        // Casts to FastScrollRecyclerView, so the layout's recyclerview_trash_can must be of that
        // type, and its fast scroller is hidden.
        mRvTrashCan.let { (it as FastScrollRecyclerView).setFastScrollerVisility(View.GONE) }
        val mLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mRvTrashCan.layoutManager = mLayoutManager
        mRvTrashCan.itemAnimator = DefaultItemAnimator()
        mRvTrashCan.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        mRvTrashCan.addOnItemTouchListener(mDragSelectListener)

        // Append and refresh states set the same bar, and refresh is checked second, so it wins.
        // For example, append Loading with refresh NotLoading ends with the bar hidden, and append
        // NotLoading with refresh Loading ends with it shown.
        mTrashCanAdapter.addLoadStateListener {
            when (val append = it.append) {
                is LoadState.Loading -> setLoadingProgress(View.VISIBLE)
                is LoadState.NotLoading -> setLoadingProgress(View.GONE)
                is LoadState.Error -> setLoadingProgress(View.GONE)
            }

            when (val refresh = it.refresh) {
                is LoadState.Loading -> setLoadingProgress(View.VISIBLE)
                is LoadState.NotLoading -> setLoadingProgress(View.GONE)
                is LoadState.Error -> setLoadingProgress(View.GONE)
            }

            // Decides the empty layout from the load states and the current item count; a null
            // result leaves the layout unchanged.
            emptyStateOnRefreshFailure(it, mTrashCanAdapter.itemCount)?.let { emptyState ->
                showNoItemLayout(emptyState)
            }
        }

        mTrashCanAdapter.setClickedListener(object : TrashCanAdapterV3.ClickedListener {
            // Starts action mode only when none is active, then anchors the drag selection at pos
            // so that a following drag extends from this row.
            override fun onItemLongClicked(pos: Int) {
                if (mActionMode == null)
                    mTrashCanViewModel.toggleActionMode(true)
                mDragSelectListener.setStartSelectPosition(pos)
            }

            // Each tap during action mode refreshes the count in the title.
            override fun onActionModeItemClicked() {
                updateActionModeTitle(mActionMode)
            }
        })
        mRvTrashCan.adapter = mTrashCanAdapter
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setLoadingProgress(visible: Int) {
        mLlLoading.visibility = visible
    }

    fun setErrorPage(visible: Boolean) {
        showNoItemLayout(visible)
    }

    fun showRemovingProgress(visible: Int) {
        (mContext as? QuMagieMainActivity)?.setLoading(visible)
    }

    /**
     * Empties the view model's cached entry list before the adapter reloads.
     */
    fun refreshTrashCan() {
        mTrashCanViewModel.mMediaEntryArrayList.clear()
        mTrashCanAdapter.refresh()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Hides the search item from the menu that the activity inflates.
        menu.findItem(R.id.search_view)?.let {
            it.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the global bottom sheet with the delete-all and restore-all actions.
            R.id.more -> {
                showBottomSheetDialog(R.menu.qumagie_trash_can_global_menu_v3, GlobalMenuBottomSheetCallback())
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun showNoItemLayout(show: Boolean) {
        mRlNoTrashCan.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun startActionMode() {
        // Does nothing when the list is empty or a mode is already active.
        if (mTrashCanAdapter.itemCount > 0 && mActionMode == null) {
            val callback = object : ActionMode.Callback {
                // Called when the action mode is created; startActionMode() was called
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // Inflate a menu resource to provide items in the action bar
                    mTrashCanViewModel.setSwipeRefreshLayoutEnabled(false)
                    // Drops any pending row item, so that the bottom-sheet callback acts only on
                    // the multi-selection.
                    mMediaEntry = null
                    mTrashCanAdapter.toggleActionMode(true)
                    mode.menuInflater.inflate(R.menu.qumagie_more_menu_v3, menu)
                    updateActionModeTitle(mode)
                    return true
                }

                // Called each time the action mode is shown. Always called after onCreateActionMode, but
                // may be called multiple times if the mode is invalidated.
                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // The more item is visible only with one or more items selected.
                    // updateActionModeTitle invalidates the mode so that this runs again after
                    // each selection change.
                    val size = mTrashCanAdapter.selectedMediaEntryList.size
                    val countSelection = size > 0
                    menu.findItem(R.id.more).isVisible = countSelection
                    return true // Return false if nothing is done
                }

                // Called when the user selects a contextual menu item
                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    // Every action item opens the same bottom sheet as the row menu. Since
                    // mMediaEntry was cleared on creation, the callback uses the current selection
                    // as it is.
                    showBottomSheetDialog(R.menu.qumagie_trash_can_actionmode_menu_v3, SingleItemBottomSheetCallback())
                    return true
                }

                // Called when the user exits the action mode
                override fun onDestroyActionMode(mode: ActionMode) {
                    // Re-enables pull to refresh, ends the adapter's selection mode and nulls
                    // mActionMode, so that the next long press can start a new mode.
                    mTrashCanViewModel.setSwipeRefreshLayoutEnabled(true)
                    mTrashCanAdapter.toggleActionMode(false)
                    mActionMode = null
                }
            }

            // Stays null when mContext is not a QuMagieMainActivity, and long presses then keep
            // asking the view model to start the mode.
            mActionMode = (mContext as? QuMagieMainActivity)?.startSupportActionMode(callback)
        }
    }

    private fun closeActionMode() {
        mActionMode?.finish()
    }

    private fun updateActionModeTitle(mode: ActionMode?) {
        if (mode == null)
            return

        val size = mTrashCanAdapter.selectedMediaEntryList.size
        // The title is the count of selected entries, so three selected rows give "3".
        mode.title = size.toString()
        mode.invalidate()
    }

    private fun showRecoverConfirmDialog(message: String) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(com.zendavel.media.R.string.confirm) { dialog, id ->
                val mediaEntryList = mTrashCanAdapter.selectedMediaEntryList.toList()
                // toList makes a new list, so later changes to the adapter's selection do not
                // alter what the view model receives. Action mode is then closed.
                mTrashCanViewModel.recoverItems(mediaEntryList)
                mTrashCanViewModel.toggleActionMode(false)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, id -> dialog.cancel() }
            .show()
    }

    private fun showCleanConfirmDialog(message: String) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(com.zendavel.media.R.string.confirm) { dialog, id ->
                val mediaEntryList = mTrashCanAdapter.selectedMediaEntryList.toList()
                // Same flow as recovering: a copy of the selection is sent for permanent deletion,
                // then action mode is closed.
                mTrashCanViewModel.cleanItems(mediaEntryList)
                mTrashCanViewModel.toggleActionMode(false)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, id -> dialog.cancel() }
            .show()
    }

    private fun showCleanAllConfirmDialog(message: String) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        // On confirm, the clean-all work is launched in the view lifecycle scope, so it is
        // cancelled if the view is destroyed first.
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(com.zendavel.media.R.string.confirm) { dialog, id ->
                viewLifecycleOwner.lifecycleScope.launch(
                    block = QuMagieTrashCanFragmentV3ShowCleanAllConfirmDialogClosure1x1(this@QuMagieTrashCanFragmentV3)
                )
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, id -> dialog.cancel() }
            .show()
    }

    private fun showRecoverAllConfirmDialog(message: String) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        // Same pattern as clean-all but for restoring every item, with the OK label on the
        // positive button.
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(com.zendavel.media.R.string.btnOK) { dialog, id ->
                viewLifecycleOwner.lifecycleScope.launch(
                    block = QuMagieTrashCanFragmentV3ShowRecoverAllConfirmDialogClosure1x1(this@QuMagieTrashCanFragmentV3)
                )
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, id -> dialog.cancel() }
            .show()
    }

    /**
     * Shared by the row menu and action mode. From a row, the selection was cleared and gets just
     * the pending mMediaEntry. From action mode, mMediaEntry is null and the existing selection is
     * used. The live list goes to the view model to build the dialog message.
     */
    private inner class SingleItemBottomSheetCallback: IMenuBottomSheet {
        override fun itemCallback(menuID: Int) {
            mMediaEntry?.let {
                mTrashCanAdapter.selectedMediaEntryList.add(it)
                mMediaEntry = null
            }

            when (menuID) {
                R.id.delete_menu -> mTrashCanViewModel.showCleanConfirmDialog(mTrashCanAdapter.selectedMediaEntryList)
                R.id.recover_menu -> mTrashCanViewModel.showRecoverConfirmDialog(mTrashCanAdapter.selectedMediaEntryList)
            }
        }
    }

    /**
     * Global actions ignore the selection; the view model only builds the confirm message, and the
     * dialog's launched work performs the action.
     */
    private inner class GlobalMenuBottomSheetCallback: IMenuBottomSheet {
        override fun itemCallback(menuID: Int) {
            when (menuID) {
                R.id.delete_all -> mTrashCanViewModel.showCleanAllConfirmDialog()
                R.id.restore_all -> mTrashCanViewModel.showRecoverAllConfirmDialog()
            }
        }
    }

    /**
     * The handler maps drag events onto the adapter's selection set of row indexes.
     * updateSelection applies one range from start to end, and calledFromOnStart is ignored. The
     * drag behaviour comes from Constants.DRAG_SELECTION_MODE.
     */
    override fun getDragSelectTouchListener(): DragSelectionProcessor {
        val mDragSelectTouchListener = DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {

            override fun getSelection(): HashSet<Int> {
                return mTrashCanAdapter.getSelection()
            }

            override fun isSelected(index: Int): Boolean {
                return mTrashCanAdapter.getSelection().contains(index)
            }

            override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                mTrashCanAdapter.selectRange(start, end, isSelected)
            }
        }).withMode(Constants.DRAG_SELECTION_MODE)
        return mDragSelectTouchListener
    }
}
