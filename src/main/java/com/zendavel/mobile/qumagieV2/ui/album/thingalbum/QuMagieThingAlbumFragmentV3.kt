/*
 * Shows the "things" albums as a paged list inside a parent album fragment, using a view model
 * scoped to that parent so both read the same paging flow and count results. onViewCreated starts
 * collecting pages and count events, requests the album count and can force a reload. The
 * adapter's load-state listener drives the loading footer, the progress bar and the offline
 * background. Pull-to-refresh reloads the pages and the count, and a "refresh_albums" flag in the
 * back stack entry's saved state reloads after returning from another screen. Tapping a thing
 * opens its photo page.
 */
package com.zendavel.mobile.qumagieV2.ui.album.thingalbum

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.album.thingalbum.ThingAlbumViewModelV3

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class QuMagieThingAlbumFragmentV3 : QuMagieCommonAlbumFragmentV3() {
    companion object {
        fun newInstance(): Fragment {
            return QuMagieThingAlbumFragmentV3()
        }
    }

    // Shared with the parent fragment
    internal val mThingAlbumViewModel: ThingAlbumViewModelV3 by lazy {
        // Resolved lazily on first access; requireParentFragment throws if this fragment has no
        // parent fragment.
        ViewModelProvider(requireParentFragment())[ThingAlbumViewModelV3::class.java]
    }

    /**
     * Set in initAdapter; any refresh or submitData call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mThingAlbumAdapterV3: QuMagieThingAlbumAdapterV3

    private fun onItemClickListener(): QuMagieThingAlbumAdapterV3.OnItemClickListener {
        return object : QuMagieThingAlbumAdapterV3.OnItemClickListener {
            override fun onThingItemClick(item: ThingsItem, position: Int) {
                val dataBundle = Bundle()
                // These bundle keys and values are what the destination of
                // action_open_album_photo_page receives; albumType and selectPhoto are fixed for
                // every thing.
                dataBundle.putInt("albumType", 1)
                dataBundle.putString("iPhotoAlbumId", item?.iPhotoAlbumId)
                dataBundle.putString("cAlbumTitle", item?.cAlbumTitle)
                dataBundle.putString("iAlbumCover", item?.iAlbumCover)
                dataBundle.putBoolean("selectPhoto", false)
                navCtrl?.navigate(R.id.action_open_album_photo_page, dataBundle)
            }
        }
    }

    override fun initUI() {
        super.initUI()
        mSwipeRefreshLayout?.setOnRefreshListener {
            // When the pull is handed over to the main screen, only the spinner is cleared and
            // nothing here reloads.
            if (tryHandOverPullToMainScreen()) {
                mSwipeRefreshLayout?.isRefreshing = false
                return@setOnRefreshListener
            }
            // The spinner is hidden at once rather than when loading ends, since the load-state
            // listener shows its own indicators; the count is fetched again alongside the reloaded
            // pages.
            this.mThingAlbumAdapterV3.refresh()
            mSwipeRefreshLayout?.isRefreshing = false
            mThingAlbumViewModel.getThingAlbumCount()
        }
    }


    override fun initAdapter() {
        mThingAlbumAdapterV3 = QuMagieThingAlbumAdapterV3(requireContext())
        // Append state covers loading of further pages and refresh state covers the first load, so
        // both branches run on every load-state change.
        mThingAlbumAdapterV3.addLoadStateListener { loadState ->
            when (loadState.append) {
                is LoadState.Loading -> {
                    setLoadingVisibility(View.VISIBLE)//loading foot
                }
                is LoadState.NotLoading -> {
                    setDelayLoadingProgress(View.GONE)//loading bar
                }
                is LoadState.Error -> {
                    setDelayLoadingProgress(View.GONE)//loading bar
                }
            }

            when (loadState.refresh) {
                is LoadState.Loading -> {
                    setLoadingVisibility(View.VISIBLE)
                }
                is LoadState.NotLoading -> {
                    // The progress bar stays up while an append is still running, even once the
                    // refresh has finished.
                    if (loadState.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    // Success and error both pass the current item count to showBGOffline, so an
                    // empty list and a failed first load take the same path.
                    showBGOffline(mThingAlbumAdapterV3.itemCount)
                }
                is LoadState.Error -> {
                    if (loadState.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    showBGOffline(mThingAlbumAdapterV3.itemCount)
                }
            }
        }

        mRvContent?.adapter = mThingAlbumAdapterV3
        mThingAlbumAdapterV3.setOnItemClickListener(onItemClickListener())
    }
    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels collection on stop and starts it again on start, so
                // pages are only submitted while the view is visible.
                if (!isLogoutOrNoExistNAS()) {
                    mThingAlbumViewModel.mThingAlbumPagingFlow
                        .catch {
                            setLoadingVisibility(View.GONE)
                            setSnackBar(mView,it)
                        }.collect {
                            setDelayLoadingProgress(View.GONE)
                            mThingAlbumAdapterV3.submitData(it)
                        }
                }
            }
        }
        this.mThingAlbumViewModel.mGetThingAlbumCountSuccess.observe(viewLifecycleOwner, Observer { countSuccess ->
            val thingsCount = countSuccess.getContentIfNotHandled()
            // A null here means the event was already consumed, so a count is not applied twice
            // when the observer is attached again.
            if (thingsCount != null) {
                this@QuMagieThingAlbumFragmentV3.getAlbumCountSuccess(thingsCount.status, thingsCount.dataCount, true)
            }
        })

        this.mThingAlbumViewModel.mGetThingAlbumCountFail.observe(viewLifecycleOwner, Observer { countFail ->
            val error = countFail.getContentIfNotHandled()
            if (error != null) {
                this@QuMagieThingAlbumFragmentV3.getAlbumCountFail(error)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's forced-reload flag is consumed before the logout check, so it is used up
        // even when nothing loads.
        val forcedByParent =
            (parentFragment as? QuMagieAlbumFragmentV3)?.consumeForcedReload(this) == true
        if (!isLogoutOrNoExistNAS()) {
            initViewModel()
            findNavController().currentBackStackEntry
                ?.savedStateHandle
                ?.getLiveData<Boolean>("refresh_albums")
                ?.observe(viewLifecycleOwner) { shouldRefresh ->
                    findNavController().currentBackStackEntry
                        ?.savedStateHandle
                        ?.remove<Boolean>("refresh_albums")
                    if (shouldRefresh) {
                        mThingAlbumAdapterV3.refresh()
                    }
                }
            mThingAlbumViewModel.getThingAlbumCount()
            // A parent-forced reload refreshes the pages in addition to the count request above.
            if (forcedByParent) {
                mThingAlbumAdapterV3.refresh()
            }
        }
    }
}
