/*
 * Shows document albums as a paged list inside a parent album fragment, using a view model owned
 * by that parent. onViewCreated starts the paging and count observers, watches the back stack
 * entry for a "refresh_albums" flag, requests the album count and refreshes the list when the
 * parent asks for a forced reload. mDocAlbumAdapterV3 is lateinit, so initAdapter has to have run
 * before onViewCreated or a pull-to-refresh touches it. The adapter's load-state listener drives
 * the loading indicators and offline background, and a tapped item opens the album photo page.
 */
package com.zendavel.mobile.qumagieV2.ui.album.docalbum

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
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.album.docalbum.DocAlbumViewModelV3
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class QuMagieDocAlbumFragmentV3 : QuMagieCommonAlbumFragmentV3() {

    lateinit var mDocAlbumAdapterV3: QuMagieDocAlbumAdapterV3

    /**
     * Scoped to the parent fragment, so any code getting DocAlbumViewModelV3 from the same parent
     * shares this instance.
     */
    private val mDocAlbumViewModelV3: DocAlbumViewModelV3 by lazy{
        ViewModelProvider(requireParentFragment()).get(DocAlbumViewModelV3::class.java)
    }

    companion object {
        fun newInstance(): Fragment = QuMagieDocAlbumFragmentV3()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Evaluated before the logout check; "== true" maps a missing or differently typed parent
        // to false.
        val forcedReload = (parentFragment as? QuMagieAlbumFragmentV3)
            ?.consumeForcedReload(this) == true
        if (!isLogoutOrNoExistNAS()) {
            initViewModel()
            // The flag is removed before acting on it, so a later emission of the stale value
            // cannot refresh the list again.
            findNavController().currentBackStackEntry?.savedStateHandle
                ?.getLiveData<Boolean>("refresh_albums")
                ?.observe(viewLifecycleOwner) { shouldRefresh ->
                    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>(
                        "refresh_albums"
                    )
                    if (shouldRefresh) {
                        mDocAlbumAdapterV3.refresh()
                    }
                }
            // Runs on every view creation; the result arrives through the observers registered in
            // initViewModel.
            mDocAlbumViewModelV3.getDocAlbumCount()
            if (forcedReload) {
                mDocAlbumAdapterV3.refresh()
            }
        }
    }

    override fun initUI(){
        super.initUI()
        mSwipeRefreshLayout?.setOnRefreshListener {
            // When the pull is handed to the main screen, only the spinner is reset and nothing
            // reloads here.
            if (tryHandOverPullToMainScreen()) {
                mSwipeRefreshLayout?.isRefreshing = false
                return@setOnRefreshListener
            }
            mDocAlbumAdapterV3.refresh()
            mSwipeRefreshLayout?.isRefreshing = false
            mDocAlbumViewModelV3.getDocAlbumCount()
        }
    }

    override fun initAdapter(){
        mDocAlbumAdapterV3 = QuMagieDocAlbumAdapterV3(requireContext()).also {
            // Append and refresh states are handled separately, so either one loading shows the
            // indicator.
            it.addLoadStateListener { combinedLoadStates ->
                when (combinedLoadStates.append) {
                    is LoadState.Loading -> {
                        setLoadingVisibility(View.VISIBLE)
                    }
                    is LoadState.Error -> {
                        setDelayLoadingProgress(View.GONE)
                    }
                    is LoadState.NotLoading -> {
                        setDelayLoadingProgress(View.GONE)
                    }
                }

                when (combinedLoadStates.refresh) {
                    is LoadState.Loading -> {
                        setLoadingVisibility(View.VISIBLE)
                    }
                    is LoadState.Error, is LoadState.NotLoading -> {
                        // Hiding is skipped while an append is still loading, so the indicator
                        // stays up until that finishes.
                        if (combinedLoadStates.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                        // Uses the item count after refresh ends or fails, so an empty result can
                        // show the offline background.
                        showBGOffline(mDocAlbumAdapterV3.itemCount)
                    }
                }
            }
        }

        mRvContent?.adapter = mDocAlbumAdapterV3
        mDocAlbumAdapterV3.setOnItemClickListener(object :
            QuMagieDocAlbumAdapterV3.OnDocAlbumClickListener {
            override fun onDocAlbumItemClick(docItem: DocItem?) {
                // A null docItem puts null strings under each key.
                val bundle = Bundle()
                bundle.putInt("albumType", 17)
                bundle.putString("iPhotoAlbumId", docItem?.iPhotoAlbumId)
                bundle.putString("cAlbumTitle", docItem?.cAlbumTitle)
                bundle.putString("iAlbumCover", docItem?.iAlbumCover)
                bundle.putBoolean("selectPhoto", false)
                getNavCtrl()?.navigate(R.id.action_open_album_photo_page, bundle)
            }
        })
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {

            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, with the login state checked again on every restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if(!isLogoutOrNoExistNAS()) {
                    // An upstream error is shown in a snackbar and ends that collection until the
                    // next restart.
                    mDocAlbumViewModelV3.mDocAlbumPagingFlow.catch {
                        setSnackBar(mView, it)
                    }.collect {
                        setDelayLoadingProgress(View.GONE)
                        mDocAlbumAdapterV3.submitData(it)
                    }
                }
            }
        }

        mDocAlbumViewModelV3.mGetDocAlbumCountSuccess.observe(viewLifecycleOwner, Observer {
            // Only a non-null result from getContentIfNotHandled is passed on to the shared count
            // handler.
            it.getContentIfNotHandled()?.let { datas ->
                getAlbumCountSuccess(datas.status, datas.dataCount, true)
            }
        })

        mDocAlbumViewModelV3.mGetDocAlbumCountFail.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { message ->
                getAlbumCountFail(message)
            }
        })
    }

}
