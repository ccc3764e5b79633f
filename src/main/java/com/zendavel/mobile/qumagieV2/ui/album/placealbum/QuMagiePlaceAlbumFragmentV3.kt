/*
 * Shows place albums in a paged list and opens an album's photo page when one is tapped. The view
 * model is taken from the grandparent fragment, so it is shared with anything else scoped there.
 * onViewCreated wires the view-model observers, asks for the album count, and refreshes the
 * adapter when the grandparent requests a forced reload or the back-stack entry carries
 * "refresh_albums". Paging load states drive the loading indicator and background through a
 * listener set in initAdapter. mPlaceAlbumAdapterV3 is lateinit, so initAdapter must have run
 * before any refresh or listener touches it.
 */
package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.album.placealbum.PlaceAlbumViewModelV3
import kotlinx.coroutines.launch

class QuMagiePlaceAlbumFragmentV3 : QuMagieCommonAlbumFragmentV3() {

    /**
     * requireParentFragment throws IllegalStateException if either ancestor is absent, so first
     * access must happen while the fragment is nested two levels deep.
     */
    internal val mPlaceAlbumViewModel: PlaceAlbumViewModelV3 by lazy {
        ViewModelProvider(requireParentFragment().requireParentFragment())[PlaceAlbumViewModelV3::class.java]
    }

    /**
     * Assigned in initAdapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mPlaceAlbumAdapterV3: QuMagiePlaceAlbumAdapterV3

    private fun onItemClickListener(): QuMagiePlaceAlbumAdapterV3.OnItemClickListener {
        return object : QuMagiePlaceAlbumAdapterV3.OnItemClickListener {
            override fun onPlaceItemClick(placeItem: PlaceItem, position: Int) {
                // Navigation arguments for the photo page destination, built from the tapped item.
                val args = Bundle().apply {
                    // album type of a place album
                    putInt("albumType", 3)
                    putString("iPhotoAlbumId", placeItem?.iPhotoAlbumId)
                    putString("cAlbumTitle", placeItem?.cAlbumTitle)
                    putString("iAlbumCover", placeItem?.iAlbumCover)
                    putBoolean("selectPhoto", false)
                }
                navCtrl?.navigate(R.id.action_open_album_photo_page, args)
            }
        }
    }

    companion object {
        fun newInstance(): Fragment = QuMagiePlaceAlbumFragmentV3()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the view already built by the base class instead of inflating again when the
        // fragment's view is recreated.
        if (mView == null)
            mView = super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = parentFragment
        val parentAlbumFragment = parent?.parentFragment as? QuMagieAlbumFragmentV3
        // Evaluated before the NAS check, so consumeForcedReload is called whenever a parent
        // exists, even if loading is later skipped.
        val refreshAfterEdit = parent != null && parentAlbumFragment
            ?.consumeForcedReload(parent) == true
        if (!isLogoutOrNoExistNAS()) {
            initViewModel()
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("refresh_albums")?.observe(viewLifecycleOwner) { refresh ->
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("refresh_albums")
                if (refresh) {
                    mPlaceAlbumAdapterV3.refresh()
                }
            }
            // The count is requested every time the view is created, separately from the paged
            // data.
            mPlaceAlbumViewModel.getPlaceAlbumCount()
            if (refreshAfterEdit) {
                mPlaceAlbumAdapterV3.refresh()
            }
        }
    }

    override fun initUI() {
        super.initUI()
        mSwipeRefreshLayout?.setOnRefreshListener {
            // When the pull is handed over, the spinner is cleared and neither the list nor the
            // count is reloaded here.
            if (tryHandOverPullToMainScreen()) {
                mSwipeRefreshLayout?.isRefreshing = false
                return@setOnRefreshListener
            }
            mPlaceAlbumAdapterV3.refresh()
            // The spinner is dropped at once; ongoing loading is shown through the load-state
            // listener instead.
            mSwipeRefreshLayout?.isRefreshing = false
            mPlaceAlbumViewModel.getPlaceAlbumCount()
        }
    }

    override fun initAdapter() {
        mPlaceAlbumAdapterV3 = QuMagiePlaceAlbumAdapterV3(requireContext())
        mPlaceAlbumAdapterV3.addLoadStateListener { state ->
            when (state.append) {
                is LoadState.Loading -> {
                    setLoadingVisibility(View.VISIBLE)
                }

                is LoadState.NotLoading -> {
                    setDelayLoadingProgress(View.GONE)
                }

                is LoadState.Error -> {
                    setDelayLoadingProgress(View.GONE)
                }
            }

            when (state.refresh) {
                is LoadState.Loading -> {
                    setLoadingVisibility(View.VISIBLE)
                }

                is LoadState.NotLoading -> {
                    if (state.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    // Runs after both successful and failed refreshes, passing the adapter's
                    // current item count.
                    showBGOffline(mPlaceAlbumAdapterV3.itemCount)
                }

                is LoadState.Error -> {
                    if (state.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    showBGOffline(mPlaceAlbumAdapterV3.itemCount)
                }
            }
        }

        mRvContent?.adapter = mPlaceAlbumAdapterV3

        mPlaceAlbumAdapterV3.setOnItemClickListener(onItemClickListener())
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is started each time the view lifecycle reaches STARTED and cancelled when
            // it drops below, restarting on the next start.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                QuMagiePlaceAlbumFragmentV3InitViewModelClosure1x1(this@QuMagiePlaceAlbumFragmentV3)
            )
        }

        mPlaceAlbumViewModel.mGetPlaceAlbumCountSuccess.observe(viewLifecycleOwner) { event: Event<ThingsCount> ->
            val thingsCount = event.getContentIfNotHandled()
            thingsCount?.let {
                getAlbumCountSuccess(it.status, it.dataCount)
            }
        }

        mPlaceAlbumViewModel.mGetPlaceAlbumCountFail.observe(viewLifecycleOwner) { event: Event<Throwable> ->
            val throwable = event.getContentIfNotHandled()
            throwable?.let {
                getAlbumCountFail(it)
            }
        }
    }

}
