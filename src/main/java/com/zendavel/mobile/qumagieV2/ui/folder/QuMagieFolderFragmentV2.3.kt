package com.zendavel.mobile.qumagieV2.ui.folder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.common.ext.hideWithAnimation
import com.zendavel.mobile.qumagieV2.common.ext.rotate
import com.zendavel.mobile.qumagieV2.common.ext.showWithAnimation
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderAdapter
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderFileAdapter
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiCoachmark
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {

    private var mFabMain: FloatingActionButton? = null
    private var mFabCreateFolder: FloatingActionButton? = null
    private var mFabUpload: FloatingActionButton? = null
    private var mFabOverlay: View? = null
    var isFabExpanded = false

    var mFolderPath: String? = null

    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    private lateinit var mFolderAdapter: FolderAdapter
    protected lateinit var mFolderFileAdapter: FolderFileAdapter
    var mView: View? = null
    private var mFolderRowCount: Int = 0
    private var mFileRowCount: Int = 0


    /**
     * Each layout manager is created once and reused. The span count is set only when the grid is
     * first built, so a later change in preferLayout does not resize an existing grid through this
     * method.
     */
    private fun getFolderFileLayoutManager(): RecyclerView.LayoutManager {
        if (mFolderFileViewModel.isListMode) {
            if (mLinearLayoutManager == null) {
                mLinearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            }
            return mLinearLayoutManager!!
        }

        if (mGridLayoutManager == null) {
            updateFolderFileSpanCount(mFolderFileViewModel.preferLayout)
            // Total spans are the folder count times the file count, so either count divides the
            // row. With 4 and 3 the row has 12 spans: a 105 item takes 3 spans (4 per row), and a
            // 107 or default item takes 4 spans (3 per row).
            mGridLayoutManager = GridLayoutManager(mContext, mFolderRowCount * mFileRowCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        var type = 100
                        try {
                            // Positions run through the folder adapter's items first, then the
                            // file adapter's. A file item's own index is the position minus the
                            // folder item count.
                            type = if (position < mFolderAdapter.itemCount) {
                                mFolderAdapter.getItemViewType(position)
                            } else {
                                mFolderFileAdapter.getItemViewType(position - mFolderAdapter.itemCount)
                            }
                        } catch (e: Exception) {
                            // 如果發生錯誤，返回預設值
                            type = 100
                        }

                        return when (type) {
                            // Types 103 and 104 span the whole row.
                            103, 104 -> mFileRowCount * mFolderRowCount
                            105 -> mFileRowCount
                            107 ->  mFolderRowCount
                            else -> mFolderRowCount
                        }
                    }
                }
            }
        }

        return mGridLayoutManager!!
    }

    private fun setupFab() {
        mFabMain = mView!!.findViewById(R.id.fab_main)
        mFabCreateFolder = mView!!.findViewById(R.id.fab_create_folder)
        mFabUpload = mView!!.findViewById(R.id.fab_upload)

        // Sub-buttons start hidden and are shown only by expandFabMenu.
        mFabCreateFolder?.visibility = View.GONE
        mFabUpload?.visibility = View.GONE

        setupFullscreenOverlay()

        mFabMain?.setOnClickListener {
            if (isFabExpanded) {
                collapseFabMenu()
            } else {
                expandFabMenu()
            }
        }

        setupMainFabAnimator(mFabMain)

        mFabUpload?.setOnClickListener {
            // The menu is collapsed before each action runs, so the overlay and sub-buttons do not
            // stay over the dialog or flow that follows.
            collapseFabMenu()
            checkSourceContent { checkPermissionForUpload() }
            qapFUVM.onFunctionTrigger("upload_manual")
        }
        mFabCreateFolder?.setOnClickListener {
            collapseFabMenu()
            showCreateFolderDialog()
            qapFUVM.onFunctionTrigger("new_folder")
        }

        // AI+ Coachmark：manual upload FAB
        mFabMain?.let { UploadAiCoachmark.showIfNeeded(it) }
    }

    private fun setupFullscreenOverlay() {
        // The overlay goes on the activity's decor view, so it covers the whole window and not
        // just this fragment. It stays hidden until the menu expands.
        val rootView = requireActivity().window.decorView as ViewGroup
        mFabOverlay = QuMagieFolderFragmentV2SetupFullscreenOverlayClosure(listOf(mFabMain, mFabCreateFolder, mFabUpload), this, requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.GONE
            // A clickable, focusable overlay takes touches meant for the views beneath it while
            // the menu is open.
            isClickable = true
            isFocusable = true
        }
        rootView.addView(mFabOverlay)
    }

    private fun expandFabMenu() {
        isFabExpanded = true
        // 展開時 aiChat FAB 立即隱藏
        setFabAiChatVisible(View.GONE)
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300) // 延遲 300ms 後再顯示子選單
            // The menu may have been collapsed during the delay. Without this check, a quick
            // second tap would show the sub-buttons and overlay after collapsing.
            if (!isFabExpanded) return@launch
            mFabMain?.rotate(true)
            // The create-folder button appears only when Utils.supportCreateOrRenameFolder allows
            // it, while upload always appears.
            if (Utils.supportCreateOrRenameFolder(requireContext())) {
                mFabCreateFolder?.showWithAnimation()
            }
            mFabUpload?.showWithAnimation()
            mFabOverlay?.visibility = View.VISIBLE
        }
    }

    fun collapseFabMenu() {
        isFabExpanded = false
        mFabMain?.rotate(false)
        mFabCreateFolder?.hideWithAnimation()
        mFabUpload?.hideWithAnimation()
        mFabOverlay?.visibility = View.GONE
        // 延遲 300ms 後再顯示 aiChat FAB（若仍為收合狀態）
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            // Likewise, if the menu was expanded again within the delay, the aiChat FAB stays
            // hidden.
            if (isFabExpanded) return@launch
            setFabAiChatVisible(View.VISIBLE)
        }
    }

    override fun onAiChatFabClicked() {
        showAiChatDialog("folder", mFolderPath, mFolderPath)
    }

    override fun setHostFabsVisible(visibility: Int) {
        setMainFabVisible(mFabMain, visibility)
    }

    override fun reapplyFabVisibility() {
        // Collapsing first resets the rotation, sub-buttons and overlay before visibility is
        // applied again. Missing values default to VISIBLE.
        if (isFabExpanded) collapseFabMenu()
        setHostFabsVisible(mFolderFileViewModel.fabUploadVisibility.value?.peekContent() ?: View.VISIBLE)
        // restore aiChat FAB
        setFabAiChatVisible(mFolderFileViewModel.fabAiChatVisibility.value?.peekContent() ?: View.VISIBLE)
    }

}
