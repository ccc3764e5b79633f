/*
 * Builds on the common album grid: it attaches the share album adapter with its tap handler, shows
 * the loading indicator, subscribes to the view model and asks for the share album count. A pull
 * either goes to the main screen or reloads the adapter and the count. The view model's snackbar
 * and progress events drive the error message and the loading indicator while the view lives.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.share.ShareAlbumViewModelV3
import kotlinx.coroutines.launch

/**
 * The shared links and shared albums of the NAS user, as a paged album grid; a tap opens the
 * album's photos.
 */
class QuMagieShareFragmentV3 : QuMagieCommonAlbumFragmentV3() {

    internal val mShareAlbumViewModel: ShareAlbumViewModelV3 by viewModels()
    var mShareAlbumAdapterV3: QuMagieShareAlbumAdapterV3? = null

    override fun initUI() {
        super.initUI()
        // The swipe spinner is cleared right away in both branches, not when the reload ends.
        mSwipeRefreshLayout?.setOnRefreshListener {
            if (!tryHandOverPullToMainScreen()) {
                mShareAlbumAdapterV3?.refresh()
                mShareAlbumViewModel.getShareAlbumCount()
            }
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun initAdapter() {
        val adapter = QuMagieShareAlbumAdapterV3(requireContext())
        mShareAlbumAdapterV3 = adapter
        mRvContent?.adapter = adapter
        adapter.setOnItemClickListener(object : QuMagieShareAlbumAdapterV3.OnMyAlbumClickListener {
            override fun onMyAlbumItemClick(shareAlbumItem: ShareAlbumItem?) {
                // A null item is ignored. Otherwise the album's id, title and cover go to the
                // album photo page, which opens for viewing rather than for picking photos.
                val album = shareAlbumItem ?: return
                val bundle = Bundle()
                bundle.putInt("albumType", 15)
                bundle.putString("iPhotoAlbumId", album.iPhotoAlbumId)
                bundle.putString("cAlbumTitle", album.cAlbumTitle)
                bundle.putString("iAlbumCover", album.iAlbumCover)
                bundle.putBoolean("selectPhoto", false)
                navCtrl?.navigate(R.id.action_open_album_photo_page, bundle)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When logged out or without a NAS, nothing is observed and no count is requested, so the
        // view stays as the base class left it.
        if (isLogoutOrNoExistNAS()) return
        setLoadingVisibility(View.VISIBLE)
        setObserver()
        mShareAlbumViewModel.getShareAlbumCount()
    }

    override fun onResume() {
        super.onResume()
        (activity as? QuMagieMainActivity)?.let {
            it.setNavigationIconAsBack()
            it.setToolbarTitle(R.string.share_link)
        }
        setBottomNavVisible(View.GONE)
    }

    private fun setObserver() {
        val owner = viewLifecycleOwner
        // Both coroutines run in the view's lifecycle scope, so they end when the view is
        // destroyed and start again with the next view.
        owner.lifecycleScope.launch(block = QuMagieShareFragmentV3SetObserverClosure1x1(this))
        owner.lifecycleScope.launch(block = QuMagieShareFragmentV3SetObserverClosure2x1(this))
        // An event whose content comes back null is skipped, and the snackbar also needs mView to
        // be set.
        mShareAlbumViewModel.snackBar.observe(owner, Observer { event ->
            val error = event.getContentIfNotHandled() ?: return@Observer
            mView?.let { setSnackBar(it, error) }
        })
        mShareAlbumViewModel.progressBar.observe(owner, Observer { event ->
            val visibility = event.getContentIfNotHandled() ?: return@Observer
            setLoadingVisibility(visibility)
        })
    }
}
