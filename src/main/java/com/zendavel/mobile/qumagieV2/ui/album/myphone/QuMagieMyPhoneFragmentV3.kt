/*
 * Lists the albums on the phone, and can also be hosted by the AI-search source picker. When the
 * view is created, it attaches observers to an activity-scoped view model and then runs renewData.
 * renewData checks storage permission and, once it is granted, asks the view model to load device
 * albums. The album list then arrives through LiveData and goes into the adapter via submitList.
 * Tapping an album navigates to the photo page with the album name, bucketId and AI-search flag in
 * a bundle.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.MyPhoneViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieAISearchSourceHostActivity
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.util.QCL_HelperUtil

import dagger.hilt.android.AndroidEntryPoint
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3

@AndroidEntryPoint(QuMagieCommonAlbumFragmentV3::class)
class QuMagieMyPhoneFragmentV3 : Hilt_QuMagieMyPhoneFragmentV3() {

    companion object {
        fun newInstance(): QuMagieMyPhoneFragmentV3 {
            return QuMagieMyPhoneFragmentV3()
        }
    }

    /**
     * The view model is scoped to the host activity, so its album data outlives this fragment's
     * view.
     */
    val mMyPhoneViewModel: MyPhoneViewModel by activityViewModels()
    private var mMyPhoneAdapter: QuMagieMyPhoneAdapterV3? = null

    /**
     * The inflated view is cached in mView, so later calls return the same hierarchy instead of
     * inflating a new one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate only once and reuse the same view afterwards
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the fragment is opened from AI search, it shows no options menu.
        if (mFromAISearch) setHasOptionsMenu(false)
        // The observers are bound to viewLifecycleOwner, so each view lifecycle gets its own set
        // and they are removed when that view is destroyed.
        setupObserver()
        renewData()
    }

    override fun initUI() {
        super.initUI()
        mSwipeRefreshLayout?.setOnRefreshListener {
            renewData()
            // The swipe spinner is stopped right away; progress from the reload is shown through
            // the mLoadingProgress observer instead.
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation is hidden while this page is resumed, and the toolbar title is
        // cleared when the host is the AI-search activity.
        setBottomNavVisible(View.GONE)
        if (requireActivity() is QuMagieAISearchSourceHostActivity) {
            (requireActivity() as QuMagieAISearchSourceHostActivity).setToolbarTitle(null)
        }
    }

    override fun initAdapter() {
        // Passing mFromAISearch makes the adapter hide the per-album counts in AI-search mode.
        mMyPhoneAdapter = QuMagieMyPhoneAdapterV3(mContext, mFromAISearch)
        mMyPhoneAdapter?.setOnItemClickListener(object : QuMagieMyPhoneAdapterV3.OnItemClickListener {
            override fun onItemClick(albumName: String?, bucketId: String?) {
                // The destination reads these keys, and the AI-search flag is forwarded so that
                // mode continues on the photo page.
                val bundle = Bundle().apply {
                    putString("album_name", albumName)
                    putString("bucket_id", bucketId)
                    putBoolean("fromAISearch", mFromAISearch)
                }
                findNavController().navigate(R.id.action_open_myphone_photo_page, bundle)
            }
        })
        // If mRvContent is null, no adapter is attached and album lists have nowhere to go.
        mRvContent?.adapter = mMyPhoneAdapter
    }

    private fun setupObserver() {
        mMyPhoneViewModel.mAlbumItems.observe(viewLifecycleOwner) { albumItems ->
            updateData(albumItems)
        }
        mMyPhoneViewModel.mLoadingProgress.observe(viewLifecycleOwner) { visibility ->
            setLoadingVisibility(visibility)
        }
        mMyPhoneViewModel.mNoSourceContent.observe(viewLifecycleOwner) { isEmpty ->
            showSetSourceContentUI(isEmpty)
        }
    }

    fun updateData(albumItems: ArrayList<QCL_DeviceAlbumItem>) {
        mMyPhoneAdapter?.submitList(albumItems)
    }

    private fun renewData() {
        // The storage permission list is copied into a new ArrayList before it is handed to
        // DynamicPermission.
        val permissionList = ArrayList(DynamicPermissionManager.getStoragePermissionList(true))
        val rejectMsg = mContext.getString(
            DynamicPermissionManager.getBrowseLocalFilesUserRejectDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(mContext)
        )
        val redirectMsg = mContext.getString(
            DynamicPermissionManager.getBrowseLocalFilesRedirectSettingDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(mContext)
        )
        // Request code 100 is used, and both dialog texts embed the application name.
        val permission = DynamicPermission(
            100,
            permissionList,
            null,
            rejectMsg,
            null,
            redirectMsg
        )
        // If permission is granted, loadDeviceAlbums runs; if it is denied, the content area is
        // switched by showContent and a short toast explains that permission is missing.
        DynamicPermissionManager.checkPermissions(
            mContext,
            permission,
            { mMyPhoneViewModel.loadDeviceAlbums() },
            {
                showContent(false, true, false)
                Toast.makeText(mContext, getString(com.zendavel.media.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
            }
        )
    }
}
