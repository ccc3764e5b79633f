package com.zendavel.mobile.qumagieV2.ui.folder

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderAdapter
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.launch

// Folder screen fragment.
class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {

    private lateinit var mFolderAdapter: FolderAdapter
    var mFolderPath: String ?= null
    private var mWritable: String ?= null
    private lateinit var mLlLogin: LinearLayout
    private lateinit var mLoadingLayout: ProgressBar
    private lateinit var mFolderSwipeRefreshLayout: SwipeRefreshLayout
    private var mActionMode: ActionMode? = null
    private var mActionModeCallback: ActionMode.Callback? = null

    private fun showLayoutByLoginStatus() {
        // isLogined reports login as an Int; only 1 counts as logged in.
        val isLogin = (SystemConfig.isLogined(getMContext()) == 1)
        val isHasServer = (SystemConfig.getServerID(getMContext()).isNotEmpty())

        // The content shows only when the user is logged in and a server ID is stored. Otherwise
        // the login layout replaces it.
        mLlLogin.visibility = if (isLogin && isHasServer) View.GONE else View.VISIBLE
        mFolderSwipeRefreshLayout.visibility = if (isLogin && isHasServer) View.VISIBLE else View.GONE
    }

    private fun actionAfterInitUI(refresh: Boolean) {
        setPageInfoListener(this)
        // Page info is pushed before loading, so the sort and paging state match this folder and
        // its writable flag.
        getMFolderFileViewModel().updatePageInfo(mFolderPath, mWritable)
        loadData(refresh)
    }

    fun loadData(refresh: Boolean) {
        // Nothing loads while logged out, and the progress bar stays as it was.
        if (SystemConfig.isLogined(getMContext()) == 1) {
            setLoadingProgress(View.VISIBLE)
            // Only the table reset depends on refresh. loadFolderFiles runs on every call while
            // logged in, with refresh passed through.
            if (refresh)
                getMFolderFileViewModel().setResetMediaListTable(true)
                getMFolderFileViewModel().loadFolderFiles(mFolderPath, refresh)
        }
    }

    internal fun setLoadingProgress(visibility: Int) {
        mLoadingLayout.visibility = visibility
    }

    private fun updateFolderFile(entries: ArrayList<FolderData>) {
            setErrorPage(false)
            // The sort option is applied before the data, so the new entries are ordered by the
            // currently checked sort.
            getMFolderFileAdapter().setSortOption(SortUtil.getCheckedSortOption(getMContext(), getMFolderFileViewModel().getPageInfo()))
            getMFolderFileAdapter().updateData(entries)
    }
    
    private fun updateFolder(entries: ArrayList<FolderData>) {
        setErrorPage(false)
        mFolderAdapter.updateData(entries)
    }

    private fun setErrorPage(visible: Boolean) {
        // The no-file view stays hidden while the no-source content is shown, even when an error
        // page is requested.
        mSvNoFile?.visibility = if (getMFolderFileViewModel().getNoSourceContent().value != true && visible) View.VISIBLE else View.GONE
        mRvContent?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun showNoSourceContent(visible: Boolean) {
        showSetSourceContentUI(visible)
    }

    private fun startActionMode() {
        // Guarded so a repeated call keeps the existing mode instead of starting a second one.
        // mActionModeCallback must be set before this runs.
        if (mActionMode == null)
            mActionMode = (getMContext() as QuMagieMainActivity).startSupportActionMode(mActionModeCallback!!)
    }

    private fun closeActionMode() {
        mActionMode?.finish()
    }

    private fun toastMessage(message: String) {
        Toast.makeText(getMContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun updateActionModeTitle(actionMode: ActionMode) {
        // The title shows the number of selected files. invalidate makes the callback refresh menu
        // items that depend on the selection.
        actionMode.title = "${getMFolderFileAdapter().getSelectFileList().size}"
        actionMode.invalidate()
    }

    private fun setFastScroller() {
        (getMRvContent() as FastScrollRecyclerView).setFastScrollListener(object: FastScroller.FastScrollListener {
            override fun onFastScrollStart(fastScroller: FastScroller) {
                // Swipe refresh is disabled while the fast-scroll thumb is dragged, so the gesture
                // cannot trigger a pull-to-refresh.
                getMFolderFileViewModel().setSwipeRefreshLayoutEnabled(false)

                // The FABs are hidden only when needFab says this folder shows them outside action
                // mode. Every show or hide path uses the same check.
                if (getMFolderFileViewModel().needFab(mFolderPath, mActionMode != null)){
                    getMFolderFileViewModel().setFabUploadVisible(View.GONE)
                    getMFolderFileViewModel().setFabAiChatVisible(View.GONE)
                }

                getMFolderFileViewModel().setFastScrolling(true)
            }

            override fun onFastScrollStop(fastScroller: FastScroller) {
                getMFolderFileViewModel().setSwipeRefreshLayoutEnabled(true)

                if (getMFolderFileViewModel().needFab(mFolderPath, mActionMode != null)){
                    viewLifecycleOwner.lifecycleScope.launch(block = QuMagieFolderFragmentV2SetFastScrollerOnFastScrollStopClosure1x1(this@QuMagieFolderFragmentV2))
                }

                getMFolderFileViewModel().setFastScrolling(false)
                // After a fast jump, the view model is asked for the list at the first visible
                // position, so entries for the new range are fetched.
                if (getMRvContent()?.layoutManager is LinearLayoutManager) {
                    val index = (getMRvContent()?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    getMFolderFileViewModel().getFolderFileList(index)
                }
            }

            override fun onFastScrolling(index: Int) {
                getMFolderFileViewModel().setSwipeRefreshLayoutEnabled(false)

                if (getMRvContent()?.layoutManager is LinearLayoutManager) {
                    (getMRvContent()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }
            }
        })
    }

    private var mScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Built once and cached in mScrollListener, so every caller gets the same instance and a later
     * removeOnScrollListener with it detaches the listener actually added.
     */
    private fun getOnScrollChangeListener(): RecyclerView.OnScrollListener {
        if (mScrollListener == null) {
            mScrollListener = object : RecyclerView.OnScrollListener() {

                private var isScrollingFast = false
                private var mGlideScrollSpeedThreshold = 100
                private var mIsEnableScrollLoadPhoto = false
                private var scrollState = 0
                // Settings are read once, when the listener is created. Changes made later take
                // effect only after a new fragment instance builds a fresh listener.
                init {
                    val mSettings = Settings()
                    mIsEnableScrollLoadPhoto = mSettings.isEnableScrollLoadPhoto
                    mGlideScrollSpeedThreshold = mSettings.glideScrollSpeedThreshold
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollState = newState
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            Log.e("TAG", "SCROLL_STATE_DRAGGING")

                            if (getMFolderFileViewModel().needFab(mFolderPath, mActionMode != null)){
                                getMFolderFileViewModel().setFabUploadVisible(View.GONE)
                                getMFolderFileViewModel().setFabAiChatVisible(View.GONE)
                            }
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            Log.e("TAG", "SCROLL_STATE_SETTLING")

                            // Two scroll strategies. With scroll loading enabled, Glide requests
                            // pause while the list settles. Otherwise the adapter switches to
                            // cached images and isScrollingFast records that mode.
                            if (mIsEnableScrollLoadPhoto)
                                GlideApp.with(getMContext()).pauseRequests()
                            else {
                                isScrollingFast = true
                                getMFolderFileAdapter().useCache(true)
                            }

                            if (getMFolderFileViewModel().needFab(mFolderPath, mActionMode != null)){
                                getMFolderFileViewModel().setFabUploadVisible(View.GONE)
                                getMFolderFileViewModel().setFabAiChatVisible(View.GONE)
                            }
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            Log.e("TAG", "SCROLL_STATE_IDLE")
                            isScrollingFast = false

                            // The idle branch undoes whichever strategy the settling branch
                            // applied. Visible rows are re-bound so they replace cached images
                            // with full loads.
                            if (mIsEnableScrollLoadPhoto)
                                GlideApp.with(getMContext()).resumeRequests()
                            else {
                                getMFolderFileAdapter().useCache(false)
                                notifyItem(recyclerView)
                            }

                            if (getMFolderFileViewModel().needFab(mFolderPath, mActionMode != null)){
                                getMFolderFileViewModel().setFabUploadVisible(View.VISIBLE)
                                getMFolderFileViewModel().setFabAiChatVisible(View.VISIBLE)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // The speed check only runs in cache mode. It compares dy against
                    // mGlideScrollSpeedThreshold through UIUtil.gridViewLoadingHandler.
                    if (!mIsEnableScrollLoadPhoto) {
                        val useCache = UIUtil.gridViewLoadingHandler(scrollState, dy, isScrollingFast, mGlideScrollSpeedThreshold)
                        // The adapter and rows are touched only when the fast or slow state flips,
                        // not on every scroll pixel.
                        if (useCache != isScrollingFast) {
                            getMFolderFileAdapter().useCache(useCache)
                            // Posted so the range notify runs after the current scroll callback,
                            // outside the RecyclerView layout pass.
                            recyclerView.post { notifyItem(recyclerView) }
                        }
                        isScrollingFast = useCache
                    }
                }

                fun notifyItem(recyclerView: RecyclerView) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val start = layoutManager.findFirstVisibleItemPosition()
                        val end = layoutManager.findLastVisibleItemPosition()
                        Log.e("TAG", "[notifyItem] start = $start, end = $end")
                        // Both positions are NO_POSITION when nothing is laid out, for example an
                        // empty list. The count is inclusive: start 3 and end 7 re-bind 5 rows.
                        if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION )
                        recyclerView.adapter?.notifyItemRangeChanged(start, end - start + 1)
                    }
                }
            }
        }
        return mScrollListener!!
    }

    internal fun showActionModeMoreMenu(menuResId: Int, setCertainMenuIDVisibilityList: List<Int> = emptyList(), setCertainMenuIDVisibility: Boolean = true, callback: IMenuBottomSheet) {
        val dialog = BottomSheetDialog(getMContext(), com.zendavel.mobile.qumagie.R.style.BottomSheetDialog)
        val view: View =
            LayoutInflater.from(getMContext()).inflate(com.zendavel.mobile.qumagie.R.layout.bottom_dialog_qumagie_base, null)
        dialog.setContentView(view)

        val lv = view.findViewById<ListView>(com.zendavel.media.R.id.lv_option)
        val idList = ArrayList<Int>()
        val titleList = ArrayList<String>()
        val iconList = ArrayList<Drawable>()
        // MenuBuilder is used only as a Menu to inflate into, so item IDs, titles and icons can be
        // read without showing a real menu.
        val menuBuilder = MenuBuilder(getMContext())
        val inflater = MenuInflater(getMContext())
        val menu: Menu = menuBuilder
        inflater.inflate(menuResId, menu)
        val size: Int = menu.size()
        for (i in 0 until size) {
            val menuItem: MenuItem = menu.getItem(i)
            // With setCertainMenuIDVisibility true, every inflated item is listed. With false,
            // items whose IDs are in setCertainMenuIDVisibilityList are left out.
            if (setCertainMenuIDVisibility || setCertainMenuIDVisibilityList.contains(menuItem.itemId).not()) {
                idList.add(menuItem.itemId)
                titleList.add(menuItem.title.toString())
                if (menuItem.icon != null) iconList.add(menuItem.icon!!)
            }
        }
        val adapter = MenuBottomSheetAdapter(getMContext(), idList, titleList, iconList, callback, dialog)
        lv.adapter = adapter
        dialog.show()
    }

    private fun startDownloadFiles() {
        // The first lambda runs when permission is granted and the second when it is denied. The
        // download still needs the folder grant from Utils.checkGrantDownloadFolderPermission.
        DynamicPermissionManager.checkDownloadPermission(getMContext(), {
            if (Utils.checkGrantDownloadFolderPermission(getMContext(), this)) {
                // toList copies the selection, so later selection changes do not alter the list
                // handed to the download.
                val files = getMFolderFileAdapter().getSelectFileList().toList()
                getMFolderFileViewModel().downloadFiles(files)
            }
        }, {
            val msg = getMContext().getString(com.zendavel.media.R.string.str_collection_no_permission)
            toastMessage(msg)
        })
    }

    private fun shareSelectedFiles() {
        // The selection is copied here too before it is handed to the view model.
        val files = getMFolderFileAdapter().getSelectFileList().toList()
        getMFolderFileViewModel().shareSelectedFiles(files)
    }

    private fun showShareDialog(entries: List<QCL_MediaEntry>) {
        // Choosing "create link" sends the entries to the server-side link creation. Choosing
        // "share file" goes through the permission check in prepareShareFiles first.
        ShareManager.showSharePhotoDialog(getMContext(), false, object : OnShareSelectListener {
            override fun onCreateLinkSelected() {
                getMFolderFileViewModel().createShareLinks(entries)
            }

            override fun onShareFileSelected() {
                prepareShareFiles(entries)
            }
        })
    }

    private fun prepareShareFiles(entries: List<QCL_MediaEntry>) {
        // Files are shared only after the permission callback grants access. A denial just shows a
        // toast.
        ShareManager.prepareShareFiles(getMContext(), object : PermissionCallback {
            override fun onPermissionGranted() {
                getMFolderFileViewModel().shareFiles(entries)
            }

            override fun onPermissionDenied() {
                val msg = getMContext().getString(com.zendavel.media.R.string.str_collection_no_permission)
                toastMessage(msg)
            }
        })
    }

}
