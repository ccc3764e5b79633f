/*
 * A bottom-sheet dialog that creates, copies or edits a share link for a list of media entries or
 * for an album, and lets the user send that link to an app. The settings arrive as a parcelable
 * argument through newInstance and are read in onCreate. onViewCreated binds the views, subscribes
 * to the view model's LiveData, asks for the app list, and then starts one action picked by
 * actionType. The observers carry the results back: they toggle the progress region and mask, fill
 * in the cover and the count title, copy to the clipboard or launch an app, and then dismiss. When
 * an album finishes being created, the parent hears about it through a fragment result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter.ShareLinkAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel.ShareLinkViewModel
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class ShareLinkDialogFragmentV3: BottomSheetDialogFragment() {
    private lateinit var mView: View
    private var mShareLinkSettings: ShareLinkSettings? = null
    private lateinit var mMaskView: View

    private lateinit var mAppsRecyclerView: RecyclerView
    private lateinit var mShareAdapter: ShareLinkAdapter
    private lateinit var mIvSharedItemsCover : ImageView
    private lateinit var mTvSharedItemsNum : TextView
    private lateinit var mCreateLinkProgress : ProgressBar
    private lateinit var mCreateLinkRegion: LinearLayout
    private lateinit var mTvCreateLink: TextView

    /**
     * ViewModelProvider(this) uses the fragment as owner, so the view model belongs to this
     * dialog, is kept across configuration changes, and is not shared with the activity.
     */
    private val shareLinkViewModel: ShareLinkViewModel by lazy {
        ViewModelProvider(this).get(ShareLinkViewModel::class.java)
    }

    //need to use "companion object" to force the member variables to become static fields and expose them to the exterior
    companion object {
        const val ARG_SHARE_LINK_SETTINGS = "share_link_settings"
        /**
         * The parent listens with this request key, and the result bundle carries
         * KEY_REFRESH_ALBUM set to true after a shared album is created.
         */
        const val REQUEST_CREATE_SHARE_ALBUM = "create_share_album"
        const val KEY_REFRESH_ALBUM = "refresh_album"

        /**
         * The settings are stored under ARG_SHARE_LINK_SETTINGS, and onCreate reads them back from
         * there, including after the fragment is recreated.
         */
        fun newInstance(shareLinkSettings : ShareLinkSettings) : ShareLinkDialogFragmentV3 {
            val shareDialogFragmentV3 = ShareLinkDialogFragmentV3().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SHARE_LINK_SETTINGS, shareLinkSettings)
                }
            }
            return shareDialogFragmentV3
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if arguments exist but lack the settings; if arguments are null,
            // settings stay null and onViewCreated's when matches no branch, so no action starts.
            mShareLinkSettings = it.getParcelable(ARG_SHARE_LINK_SETTINGS)!!
        }
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.bottom_dialog_qumagie_share_link_v3, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before observers are registered because every observer callback writes
        // to these lateinit views.
        initUI()
        initObserver()

        shareLinkViewModel.getAppList()

        // action type: 0 = share, 1 = copy, 2 = edit
        when (mShareLinkSettings?.actionType) {
            // For share, entryList wins over albumItem; if both are null, nothing is requested.
            0 -> {
                if (mShareLinkSettings?.entryList != null) {
                    createShareLink()
                } else if (mShareLinkSettings?.albumItem != null) {
                    showSharedAlbumCover()
                    createAlbumShareLink()
                }
            }
            // For copy, the album's cover and counts are shown first, then the link is copied;
            // both steps do nothing without an albumItem.
            1 -> {
                showCopyAlbumInfo()
                copyAlbumShareLink()
            }
            2 -> {
                editAlbumShareLink()
            }
        }
    }

    private fun createShareLink() {
        mShareLinkSettings?.let { shareLinkViewModel.createShareLink(it) }
    }

    private fun showCopyAlbumInfo() {
        val albumItem = mShareLinkSettings?.albumItem
        if (albumItem != null) {
            showSharedAlbumCover()

            // Counts are strings: "12" becomes 12, while null or non-numeric text such as "abc"
            // falls back to 0.
            val photoNum = albumItem.photoCount?.toIntOrNull() ?: 0
            val videoNum = albumItem.videoCount?.toIntOrNull() ?: 0
            updateShareItemsNum(photoNum, videoNum)
        }
    }

    private fun showSharedAlbumCover() {
        val albumItem = mShareLinkSettings?.albumItem
        if (albumItem != null) {
            // A null or empty cover path shows the default album drawable instead of loading
            // through Glide.
            if (TextUtils.isEmpty(albumItem.iAlbumCover)) {
                mIvSharedItemsCover.setImageResource(R.drawable.icons_album_my_album_default_dark)
            } else {
                PhotoDisplayUtil.instance!!.DisplayMyAlbumCoverWithGlide(albumItem, mIvSharedItemsCover)
            }
        }
    }

    private fun createAlbumShareLink() {
        mShareLinkSettings?.let { shareLinkViewModel.createAlbumShareLink(it) }
    }

    private fun editAlbumShareLink() {
        mShareLinkSettings?.let { shareLinkViewModel.editAlbumShareLink(it) }
    }

    private fun copyAlbumShareLink() {
        mShareLinkSettings?.let { settings ->
            val albumItem = settings.albumItem
            if (albumItem != null) {
                // These fields are assigned before the call, so the view model already holds them
                // when copyAlbumShareLink runs.
                shareLinkViewModel.mIsSSL = settings.isSSL
                shareLinkViewModel.mSelectLinkIndex = settings.selectLinkIndex
                shareLinkViewModel.mSmartShareOnly = settings.smartShareOnly
                shareLinkViewModel.copyAlbumShareLink(albumItem)
            }
        }
    }

    private fun initUI() {
        mTvSharedItemsNum = mView.findViewById(R.id.tv_shared_items_title)
        mCreateLinkRegion = mView.findViewById(R.id.ll_create_link)
        mIvSharedItemsCover = mView.findViewById(R.id.iv_shared_items)
        // SRC_IN tints the indeterminate spinner with the loading_progress colour.
        mCreateLinkProgress = mView.findViewById<ProgressBar>(R.id.loading_progress).apply {
            indeterminateDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.loading_progress), PorterDuff.Mode.SRC_IN)
        }
        mMaskView = mView.findViewById(R.id.share_mask)
        mTvCreateLink = mView.findViewById(R.id.tv_create_link)
        // Needs mView from onCreateView and a context, since the spacing is computed from
        // resources.
        setupRecyclerView()
    }

    private fun initObserver() {
        // Using viewLifecycleOwner ties each observer to the view's lifetime, so callbacks stop
        // once the view is destroyed.
        shareLinkViewModel.mUpdateCreateLinkProgress.observe(viewLifecycleOwner, { info ->
            updateCreateLinkProgress(info.visible, info.getAvailableLinks)
        })
        shareLinkViewModel.mShowSharedItemsCover.observe(viewLifecycleOwner, { entry ->
            showSharedItemsCover(entry!!)
        })

        shareLinkViewModel.mShareItemsNum.observe(viewLifecycleOwner, { info ->
            updateShareItemsNum(info.photoListSize, info.videoListSize)
        })

        shareLinkViewModel.mCopyShareLinkOnly.observe(viewLifecycleOwner, { link ->
            copyShareLinkOnly(link!!)
        })

        shareLinkViewModel.mShowAppList.observe(viewLifecycleOwner, { apps ->
            mShareAdapter.setAvailableApps(apps!!)
        })

        shareLinkViewModel.mCopyShareLinkLaunchApp.observe(viewLifecycleOwner, { msg ->
            copyShareLinkLaunchApp(msg.content, msg.appInfo)
        })

        shareLinkViewModel.mCopyLinkComplete.observe(viewLifecycleOwner, {
            copyLinkComplete()
        })

        shareLinkViewModel.mCreateShareLinkFail.observe(viewLifecycleOwner, { e ->
            createShareLinkFail(e!!)
        })

        // The fragment result is set only when getContentIfNotHandled returns non-null content.
        shareLinkViewModel.mSharedAlbumCreateComplete.observe(viewLifecycleOwner, {
            if (it.getContentIfNotHandled() != null) {
                val bundle = Bundle()
                bundle.putBoolean(KEY_REFRESH_ALBUM, true)
                setFragmentResult(REQUEST_CREATE_SHARE_ALBUM, bundle)
            }
        })

    }

    private fun setupRecyclerView() {
        mAppsRecyclerView = mView.findViewById(R.id.rv_share_app)

        // set up spacing between items
        val edgeSpace = Utils.convertDpToPixels(requireContext(), 16f)
        // Each side of an inner item gets half the gap, so two neighbours together give the full
        // getInnerSpace value between them.
        val innerSpace = getInnerSpace() / 2
        val spacingDecoration = AppItemDecoration(edgeSpace, innerSpace)
        mAppsRecyclerView.addItemDecoration(spacingDecoration)

        mShareAdapter = ShareLinkAdapter(requireContext())

        // Both branches copy the password and the album name into the view model before calling
        // createCopyShareLink; the album branch also passes the album id. The albumName !! throws
        // if it is null.
        mShareAdapter.setOnClickListener(object : ShareLinkAdapter.OnClickListener {
            override fun onShareAppClicked(clickedApp: AppInfo) {
                if (mShareLinkSettings?.entryList != null) {
                    shareLinkViewModel.mPassword = mShareLinkSettings?.password
                    shareLinkViewModel.mAlbumName = mShareLinkSettings?.albumName!!
                    shareLinkViewModel.createCopyShareLink(clickedApp)
                } else if (mShareLinkSettings?.albumItem != null) {
                    shareLinkViewModel.mPassword = mShareLinkSettings?.password
                    shareLinkViewModel.mAlbumName = mShareLinkSettings?.albumName!!
                    shareLinkViewModel.createCopyShareLink(mShareLinkSettings?.albumItem!!.iPhotoAlbumId, clickedApp)
                }
            }
        })
        mAppsRecyclerView.adapter = mShareAdapter
    }

    /**
     * Add spacing between the beginning/end of RecyclerView and its items.
     */
    inner class AppItemDecoration(private val edgeSpace: Int, private val innerSpace: Int) :
        RecyclerView.ItemDecoration() {

        /**
         * The when branches are checked in order: position 0 gets the edge space on the left, the
         * last position gets it on the right, and top and bottom always get edgeSpace. With a
         * single item, position 0 also equals itemCount - 1 but matches the first branch, so its
         * right side gets innerSpace.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            when (parent.getChildAdapterPosition(view)) {
                0 -> outRect.set(edgeSpace, edgeSpace, innerSpace, edgeSpace)
                parent.adapter?.itemCount!! - 1 -> outRect.set(innerSpace, edgeSpace, edgeSpace, edgeSpace)
                else -> outRect.set(innerSpace, edgeSpace, innerSpace, edgeSpace)
            }
        }
    }

    /**
     * Showing the region reveals the spinner and mask and picks the text from getAvailableLinks;
     * hiding it hides all three and leaves the text as it was.
     */
    fun updateCreateLinkProgress(visible: Boolean, getAvailableLinks: Boolean) {
        if (visible) {
            mCreateLinkRegion.visibility = View.VISIBLE
            mCreateLinkProgress.visibility = View.VISIBLE
            mMaskView.visibility = View.VISIBLE
            mTvCreateLink.text = getString(if (getAvailableLinks) R.string.str_get_domain_info else R.string.str_creating_link)
        } else {
            mCreateLinkRegion.visibility = View.GONE
            mCreateLinkProgress.visibility = View.GONE
            mMaskView.visibility = View.GONE
        }
    }

    fun updateShareItemsNum(photoNum: Int, videoNum: Int) {
        // photoNum and videoNum fill the two format arguments of str_share_link_title.
        val shareTitle = getString(R.string.str_share_link_title, photoNum, videoNum)
        mTvSharedItemsNum.text = shareTitle
    }

    /**
     * Reads the screen width from the window's display metrics only when the context is an
     * AppCompatActivity.
     */
    private fun getInnerSpace(): Int {
        val displayMetrics = DisplayMetrics()        
        if (requireContext() is AppCompatActivity) {
            (requireContext() as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val edgeSpace = Utils.convertDpToPixels(requireContext(), 16f)
        val appItemNum = requireContext().resources.getInteger(R.integer.share_app_count)
        val appIconSize = Utils.convertDpToPixels(requireContext(), 64f) * appItemNum
        val viewRightSpace = Utils.convertDpToPixels(requireContext(), 24f)
        // The width left after the 16dp edge, all icons and the 24dp right space is split evenly
        // per item, with integer division truncating. Example: 1080 px wide, 48 px edge, 4 icons
        // of 168 px (672), 72 px right gives (1080-48-672-72)/4 = 72, so setupRecyclerView uses 36
        // per side.
        return ((displayMetrics.widthPixels - edgeSpace - appIconSize - viewRightSpace) / appItemNum)
    }

    fun showSharedItemsCover(entry: QCL_MediaEntry) {
        PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(entry, mIvSharedItemsCover)
    }

    /**
     * Any creation failure just closes the dialog; the error is not inspected.
     */
    fun createShareLinkFail(error: ApiErrorException) {
        dismiss()
    }

    fun copyShareLinkOnly(content: String) {
        val clipboard = requireContext().getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts the link on the clipboard as plain text labelled "link", replacing the current
        // primary clip.
        val clip = ClipData.newPlainText("link", content)
        clipboard.setPrimaryClip(clip)
    }

    fun copyShareLinkLaunchApp(content: String, appInfo: AppInfo) {
        // The dialog is dismissed right after handing the link and chosen app to ShareManager.
        ShareManager.shareLinkLaunchApp(this.requireActivity(), content, appInfo)
        dismiss()
    }

    /**
     * Shows the region again with the copied text and colour; the spinner and mask are not changed
     * here.
     */
    fun copyLinkComplete() {
        mCreateLinkRegion.visibility = View.VISIBLE
        mTvCreateLink.text = requireContext().getString(R.string.str_link_copied)
        mTvCreateLink.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_link_copied))
    }
}
