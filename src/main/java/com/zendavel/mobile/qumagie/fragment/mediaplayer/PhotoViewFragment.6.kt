package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    private lateinit var mContext: Context
    private var mView: View? = null
    private var scrollViewContainer: RelativeLayout? = null
    private var faceRecyclerView: RecyclerView? = null

    // Picks the view models for the current page and subscribes the viewer UI to them.
    private fun initViewModel() {
        // menuType chooses which media view model this page uses; pages without page info get
        // neither one.
        mPageInfo?.let { pageInfo ->
            when(pageInfo.menuType) {
                3 -> {
                    // Scoped to this fragment, unlike the photo view models, so each page gets its
                    // own folder instance and it is cleared with the page.
                    mFolderFileViewModel = ViewModelProvider(this)[FolderFileViewModelV2::class.java]
                }
                4, 31 -> {
                    // Keyed by albumType, so each album type gets its own activity-scoped instance
                    // that outlives this page and is shared with other fragments of the activity.
                    mPhotoViewModel = ViewModelProvider(requireActivity())[pageInfo.albumType.toString(),QuMagieAlbumPhotoViewModelV2::class.java]
                }
                else -> {
                    mPhotoViewModel = ViewModelProvider(requireActivity())[QuMagiePhotoViewModelV2::class.java]
                }
            }
        }

        // Keyed by the entry id, so every photo has its own activity-scoped tags instance and tags
        // never leak between pages.
        tagsViewModel =
            ViewModelProvider(requireActivity())[mInfo?.entry?.id ?: "", TagsViewModel::class.java]
        // Scoped to this fragment, so each page has its own detail state and its own snackbar
        // events.
        mDetailViewModel = ViewModelProvider(this)[DetailViewModel::class.java]

        tagsViewModel.selectedTags.observe(viewLifecycleOwner) { tagList ->
            if (tagList.isNotEmpty()) {
                updateTagView(tagList)
            }
        }


        tagsViewModel.errorMessage.observe(viewLifecycleOwner) {
            mDetailViewModel?.mSnackBar?.postValue(Event(it))
        }

        faceTagViewModel.mFaceData.observe(viewLifecycleOwner) {
            faceAdapter?.updateData(it)
        }

        lifecycleScope.launch {
            faceTagViewModel.mUpdateFaceDataForViewer.observe(viewLifecycleOwner) {
                // contentIfNotHandled hands each event out once, so re-observing after the view is
                // recreated does not replay an old face update.
                if (it.contentIfNotHandled == true) {
                    faceTagViewModel.mUpdatePeopleAlbum.value = Event(true)
                    updateFaceData()
                    // Delayed by 500 ms so the scroll to the last face runs after updateFaceData
                    // has had time to refresh the adapter.
                    faceRecyclerView?.postDelayed({
                        faceRecyclerView?.scrollToPosition(mFaceDataList.size - 1)
                    }, 500)
                }
            }
        }

        mDetailViewModel?.let { detailViewModel ->
            detailViewModel.mMediaInfo.observe(viewLifecycleOwner) {
                val info = it.contentIfNotHandled

                info?.let {
                    mInfo?.entry = info
                    updateFavoriteView(
                        mContext,
                        mHudActionLayout,
                        mView,
                        it.favorite
                    )

                    // Detail info is only filled in when the bottom sheet layout is present in the
                    // inflated container.
                    scrollViewContainer?.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout)
                        ?.let { info ->
                            fillDetailInfoData()
                        }
                }

            }

            detailViewModel.mUpdateFavorite.observe(viewLifecycleOwner) {
                val update = it.contentIfNotHandled

                if (update == true) {
                    // Runs on the IO dispatcher in the detail view model's scope, so the favorite
                    // work is tied to that view model's lifetime rather than this view.
                    detailViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = PhotoViewFragmentInitViewModelClosure4x2x1x1(this@PhotoViewFragment)
                    )
                }
            }

            detailViewModel.mSnackBar.observe(viewLifecycleOwner) {
                it.contentIfNotHandled?.let { errorMsg ->
                    if (errorMsg == "-102" || errorMsg == "-202") {
                        (requireActivity() as? QuMagieMainActivity)?.setSnackbar(
                            mContext.getString(
                                R.string.str_permission_denied
                            )
                        )
                    } else {
                        if (requireActivity() is QuMagieMainActivity) {
                            (requireActivity() as QuMagieMainActivity).setSnackbar(errorMsg)
                        }
                    }
                }
            }

            detailViewModel.mRating.observe(viewLifecycleOwner) {
                // The rating arrives on a 0–100 scale and the bar shows stars, so it is divided by
                // 20; for example, 60 shows as 3.0.
                ratingBar?.rating = it.toFloat() / 20
            }

            detailViewModel.mUpdateComment.observe(viewLifecycleOwner) {
                val comment = it.contentIfNotHandled

                comment?.let {
                    (mView!!.findViewById<View>(R.id.detail_description_info) as TextView).text = comment
                }
            }

            detailViewModel.mUpdatePanelTitle.observe(viewLifecycleOwner) {
                val action = it.contentIfNotHandled

                // Whatever the event carries, a UI request is always posted to the player manager.
                MediaPlayerManagerV2.getInstance()
                    .postEvent(PlayCtrl.UIRequestEvent(37, null))
            }

            detailViewModel.mSetInfoRecord.observe(viewLifecycleOwner) {
                val id = it.contentIfNotHandled

                id?.let {
                    val entry = mInfo?.entry

                    // Info is only re-fetched for remote entries that come from Qphoto; local
                    // files and a missing entry are skipped.
                    if (entry?.isLocalFile == false && entry.isFromQphoto) {
                        // The id is used as a position in the viewer list, and the cast expects
                        // the item there to be a PlayInfo.
                        val info = mCallback.childGetItemAtPosition(id) as PlayInfo

                        mDetailViewModel?.getInfoData(
                            info,
                            mContext,
                            true,
                            mPageInfo,
                            pageNum
                        )
                    }
                }
            }

            detailViewModel.mMapView.observe(viewLifecycleOwner) {
                setDataToMapView(it)
            }

            // The steps run in this order: close the info panel, hand the entry to the global view
            // model, then leave the viewer.
            detailViewModel.mCloseViewerAndOpenNewEditPhoto.observe(viewLifecycleOwner) {
                val entry = it.contentIfNotHandled
                entry?.let {action ->
                    scrollToCloseInfo()

                    mGlobalVm.mOpenNewEditPhoto.postValue(Event(action))

                    processBackPress()
                }
            }
        }

        mPhotoViewModel?.let { photoViewModel ->
            photoViewModel.mUpdateMediaDate.observe(viewLifecycleOwner) {
                val time = it.contentIfNotHandled
                time?.let {
                    updateMediaDate(time)
                }
            }

            photoViewModel.snackBar.observe(viewLifecycleOwner) {
                val msg = it.contentIfNotHandled

                msg?.let {
                    (requireActivity() as? QuMagieMainActivity)?.setSnackbar(it)
                }
            }

            photoViewModel.mShowInfo.observe(viewLifecycleOwner) {
                // Posted so that opening or closing the info panel runs after the view has been
                // laid out. The show-by-default flag decides which one runs, not the value of the
                // event.
                mView?.post {
                    if(PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                        scrollToOpenInfo()
                    } else {
                        scrollToCloseInfo()
                    }
                }
            }

            photoViewModel.mShowPanel.observe(viewLifecycleOwner) {
                showPanel(it)
            }

            photoViewModel.fullScreenProgress.observe(viewLifecycleOwner) {
                (mContext as? QuMagieMainActivity)?.setLoading(it)
            }
        }

        mFolderFileViewModel?.let { folderFileViewModel ->
            folderFileViewModel.fullScreenProgress.observe(viewLifecycleOwner) {
                (mContext as? QuMagieMainActivity)?.setLoading(it)
            }

            folderFileViewModel.showShareFilesDialog.observe(viewLifecycleOwner) {
                val items = it.contentIfNotHandled

                // Sharing starts only once for each emitted list of items.
                items?.let {
                    ShareManager.shareFiles(mContext, it)
                }
            }

            folderFileViewModel.updateMediaDate.observe(viewLifecycleOwner) {
                val time = it.contentIfNotHandled
                time?.let {
                    updateMediaDate(time)
                }
            }

            folderFileViewModel.refreshList.observe(viewLifecycleOwner) {
                val refresh = it.contentIfNotHandled

                // Marks the mini player's data as changed so that it reloads the list.
                refresh?.let {
                    ((parentFragment?.parentFragment) as? MiniPlayerFragment)?.setDataContentChanged(true)
                }
            }

            folderFileViewModel.snackBarInfo.observe(viewLifecycleOwner) {
                val item = it.contentIfNotHandled

                item?.let {
                    (requireActivity() as? QuMagieMainActivity)?.setSnackbar(it)
                }
            }
        }

        mGlobalVm.mShowInfoInFolder.observe(viewLifecycleOwner) {
            // Same handling as mShowInfo above, for pages opened from a folder.
            mView?.post {
                if(PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                    scrollToOpenInfo()
                } else {
                    scrollToCloseInfo()
                }
            }
        }

        mGlobalVm.mUpdateHUDMargin.observe(viewLifecycleOwner) {
            updateHudMargin(it)
        }

        mGlobalVm.mShowPanelInFolder.observe(viewLifecycleOwner) {
            // Pages with a photo view model already get panel changes from mShowPanel, so the
            // folder signal is only used when that view model is absent.
            if(mPhotoViewModel == null) {
                showPanel(it)
            }
        }

        mPlayerVM.mEnableSlideShowRandomIcon.observe(viewLifecycleOwner) {
            updateSlideShowRandomIcon(it)
        }

        mPlayerVM.mUpdateSlideShowPlayIcon.observe(viewLifecycleOwner) {
            updateSlideShowPlayIcon(it)
        }

        mPlayerVM.mUpdateSlideShowUI.observe(viewLifecycleOwner) {
            updateSlideShowUI()
        }

        lifecycleScope.launch {
            // The block starts each time the view reaches RESUMED and is cancelled when the view
            // drops below it, so its collectors only run while the page is in the foreground.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                PhotoViewFragmentInitViewModelClosure9x1(this@PhotoViewFragment)
            )
        }

        (parentFragment?.parentFragment as? MiniPlayerFragment)?.initViewModel()
    }
}
