/*
 * Hosts an album grid, with the layout inflated once and reused for later onCreateView calls.
 * initUI looks up the views, reads the column count from a resource and builds the
 * GridLayoutManager, then calls initAdapter, which subclasses override to attach data. The column
 * count is read again on resume and on configuration change. Loading, empty and content states are
 * driven by the album-count callbacks and by a delayed spinner toggle on a main-thread handler.
 */
package com.zendavel.mobile.qumagieV2.ui.album.commomalbum

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.album.AlbumItemDecoration

open class QuMagieCommonAlbumFragmentV3 : BaseFragment() {

    private val columnSpace = 8

    private var mLoadingLayout: ProgressBar? = null

    lateinit var gridLayoutManager: GridLayoutManager

    var mView: View? = null
        protected set

    var mSpanCount: Int = 0

    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Required for onOptionsItemSelected to receive the toolbar's "more" item.
        setHasOptionsMenu(true)
        // Views and layout manager are built only on first inflation, so initUI and initAdapter
        // run once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_myalbum_page, container, false)
            initUI()
        }

        return mView
    }

    private fun checkUIModeChange() {
        if (Utils.isUIModeChange(
                resources,
                mContext
            )
        ) (requireActivity() as? QuMagieMainActivity)?.bottomNav?.selectedItemId =
            R.id.nav_album_page
    }

    override fun onResume() {
        super.onResume()
        // The integer resource can differ per configuration, so it is reread here; invalidating
        // decorations makes AlbumItemDecoration recompute spacing for the new column count.
        setupSpanCount()
        gridLayoutManager.spanCount = mSpanCount

        mRvContent?.invalidateItemDecorations()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupSpanCount()
        gridLayoutManager.spanCount = mSpanCount
        mRvContent?.invalidateItemDecorations()
    }

    open fun initUI() {
        mView?.let { view ->
            mSvNoFile = view.findViewById(R.id.noFileLayout)
            mLoadingLayout = view.findViewById(R.id.loading_progress)
            mRvContent = view.findViewById(R.id.rv_my_albums)
            mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

            mLlSetContentSource = view.findViewById(R.id.ll_set_content_source)
            mBtnSetContentSource = view.findViewById(R.id.btn_set_content_source)
            mBtnSetContentSource?.setOnClickListener(setContentSourceListener)
            mTvContentSourceDescription = view.findViewById(R.id.tv_description)
        }
        // Must precede the constructor below: mSpanCount starts at 0, and GridLayoutManager
        // rejects a span count below 1.
        setupSpanCount()
        gridLayoutManager = GridLayoutManager(mContext, mSpanCount)
        initRecyclerView()
    }

    private fun setupSpanCount() {
        mSpanCount = mContext.resources.getInteger(R.integer.my_album_grid_count)
    }

    private fun initRecyclerView() {
        mRvContent?.apply {
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            addItemDecoration(AlbumItemDecoration())
            initAdapter()
        }
        // Layout manager is set again once the adapter has been initialised
        mRvContent?.layoutManager = gridLayoutManager

    }

    /**
     * Hook with no default work, so the grid has no adapter unless a subclass overrides it.
     */
    open fun initAdapter() {

    }

    /**
     * Shared by both loading methods below; removeCallbacksAndMessages(null) drops every pending
     * post, whichever visibility it carried.
     */
    private val mDelayHandler = Handler(Looper.getMainLooper())

    open fun setLoadingVisibility(visible: Int) {
        // Showing drops a hide still queued from an earlier load state, so a refresh that takes
        // longer than a second keeps its spinner.
        if (visible == View.VISIBLE) mDelayHandler.removeCallbacksAndMessages(null)
        mLoadingLayout?.visibility = visible
    }

    /**
     * Posting GONE and then calling setLoadingVisibility(VISIBLE) within 1000 ms cancels the hide.
     */
    fun setDelayLoadingProgress(visibility: Int) {
        mDelayHandler.postDelayed({
            setLoadingVisibility(
                visibility
            )
        }, 1000)
    }

    /**
     * Acts only when the network is down, passing itemCount == 0 as the second showContent flag
     * and its negation as the third.
     */
    fun showBGOffline(itemCount: Int) {
        if (!Utils.isNetworkAvailable(requireContext())) {
            mSvNoFile!!.findViewById<TextView>(com.zendavel.media.R.id.NoSuchTypeofFileTextView).text =
                requireContext().getString(
                    com.zendavel.media.R.string.noAll
                )
            showContent(false, itemCount == 0, itemCount != 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Any other item goes to the superclass.
        if (id == R.id.more) {

            showBottomSheetDialog(
                R.menu.action_menu_main_more,

                this.BottomSheetCallback()
            )
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Only the statuses "0" and "-999" change the view. With "0", a null count takes the non-empty
     * branch, and a non-numeric count makes toInt throw NumberFormatException.
     */
    fun getAlbumCountSuccess(status: String, dataCount: String?, isAICoreRelatedAlbum: Boolean = false) {
        if (status == "0") {
            if (dataCount != null && dataCount.toInt() == 0) {
                // Both paths call showContent with the same flags; only the empty-state text
                // differs.
                if(isAICoreRelatedAlbum && !CommonResource.isAICoreEnabled(mContext)){
                    // AI-related album is empty and AI Core is disabled: show the AI disabled message
                    mSvNoFile?.findViewById<TextView>(com.zendavel.media.R.id.NoSuchTypeofFileTextView)
                        ?.setText(R.string.str_ai_core_disable_album_msg)
                    showContent(false, true, false)
                    return
                }
                showContent(false, true, false)
            } else {
                showContent(false, false, true)
            }
        } else if (status == "-999") {
            showContent(true, false, false)
        }
    }

    /**
     * The spinner is hidden at once rather than through the delayed handler, and the error goes to
     * setSnackBar with the root view.
     */
    fun getAlbumCountFail(throwable: Throwable) {
        setLoadingVisibility(View.GONE)
        setSnackBar(mView, throwable)
    }
}
