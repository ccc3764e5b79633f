/*
 * Shows tag albums as a paged list and opens a tag's photo page when an item is tapped. The view
 * model is scoped to the parent fragment, and the adapter set up in initAdapter must exist before
 * onViewCreated or the swipe listener uses it. On view creation, initViewModel starts collecting
 * paging data and observing count results, then the count is requested. A reload can come from
 * three places: a forced-reload flag on the host fragment, a "refresh_albums" entry left in the
 * saved state handle, or a swipe.
 */
package com.zendavel.mobile.qumagieV2.ui.album.tagalbum

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.album.tagalbum.TagAlbumViewModelV3
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class QuMagieTagAlbumFragmentV3 : QuMagieCommonAlbumFragmentV3() {
    lateinit var mTagAlbumAdapterV3 : QuMagieTagAlbumAdapterV3
    val mTagAlbumViewModelV3 by lazy { ViewModelProvider(requireParentFragment()).get(TagAlbumViewModelV3::class.java) }

    companion object {
        fun newInstance(): Fragment = QuMagieTagAlbumFragmentV3()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hostFrag = (parentFragment as? QuMagieAlbumFragmentV3)
        // The host flag is read and consumed before the login check, so it is consumed even when
        // nothing loads.
        val forcePull = hostFrag?.consumeForcedReload(this) == true
        
        if (!isLogoutOrNoExistNAS()) {
            initViewModel()
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("refresh_albums")?.observe(viewLifecycleOwner) {
                refresh ->
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("refresh_albums")
                if (refresh) {
                    mTagAlbumAdapterV3.refresh()
                }
            }
            mTagAlbumViewModelV3.getTagAlbumCount()
            if (forcePull) {
                mTagAlbumAdapterV3.refresh()
            }
        }
    }

    override fun initUI() {
        super.initUI()
        mSwipeRefreshLayout?.setOnRefreshListener {
            
            // When the pull is handed over to the main screen, only the spinner is cleared, and
            // neither the list nor the count reloads.
            if (tryHandOverPullToMainScreen()) {
                mSwipeRefreshLayout?.isRefreshing = false
                return@setOnRefreshListener
            }
            mTagAlbumAdapterV3.refresh()
            // The swipe spinner is cleared at once, because load progress is shown through the
            // adapter's load-state listener.
            mSwipeRefreshLayout?.isRefreshing = false

            
            mTagAlbumViewModelV3.getTagAlbumCount()
        }
    }

    override fun initAdapter(){
        mTagAlbumAdapterV3 = QuMagieTagAlbumAdapterV3(requireContext())
        mTagAlbumAdapterV3.addLoadStateListener { combinedLoadStates ->
            when (combinedLoadStates.append) {
                is LoadState.Loading -> {setLoadingVisibility(View.VISIBLE) }
                is LoadState.NotLoading -> setDelayLoadingProgress(View.GONE)
                is LoadState.Error -> setDelayLoadingProgress(View.GONE)
            }
            // A finished or failed refresh hides the progress only when no append is still
            // loading, so one load cannot hide the other's spinner. showBGOffline then gets the
            // current item count, for example 0 after an empty result.
            when (combinedLoadStates.refresh) {
                is LoadState.Loading -> setLoadingVisibility(View.VISIBLE)
                is LoadState.NotLoading -> {
                    if (combinedLoadStates.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    showBGOffline(mTagAlbumAdapterV3.itemCount)
                }
                is LoadState.Error -> {
                    if (combinedLoadStates.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    showBGOffline(mTagAlbumAdapterV3.itemCount)
                }
            }
        }
        mRvContent?.adapter = mTagAlbumAdapterV3
        mTagAlbumAdapterV3.setOnItemClickListener(onItemClickListener())
    }

    private fun onItemClickListener() : QuMagieTagAlbumAdapterV3.OnItemClickListener {
        return object : QuMagieTagAlbumAdapterV3.OnItemClickListener {
            override fun onTagItemClick(mTagItem: TagItem?, position: Int) {
                val mBundle = Bundle().apply {
                    putInt("albumType", 2)
                    // For a null item the bundle carries null strings rather than missing keys.
                    putString("iPhotoAlbumId", mTagItem?.iPhotoAlbumId)
                    putString("cAlbumTitle", mTagItem?.cAlbumTitle)
                    putString("iAlbumCover", mTagItem?.iAlbumCover)
                    putBoolean("selectPhoto", false)
                }
                navCtrl?.navigate(R.id.action_open_album_photo_page, mBundle)
            }
        }
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            
            // Collection is cancelled when the view drops below STARTED and restarts on return,
            // which also rechecks the login state each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if(!isLogoutOrNoExistNAS()) {
                    mTagAlbumViewModelV3.mTagAlbumPagingFlow
                        .catch {
                            setSnackBar(mView, it)
                        }
                        .collect {
                            setDelayLoadingProgress(View.GONE)
                            mTagAlbumAdapterV3.submitData(it)
                        }
                }
            }
        }
        // Only content that getContentIfNotHandled still returns is passed on to the count
        // handlers.
        mTagAlbumViewModelV3.mGetTagAlbumCountSuccess.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { mThingCountResponse ->
                getAlbumCountSuccess(mThingCountResponse.status, mThingCountResponse.dataCount)
            }
        }
        mTagAlbumViewModelV3.mGetTagAlbumCountFail.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error ->
                getAlbumCountFail(error)
            }
        }
    }
}
