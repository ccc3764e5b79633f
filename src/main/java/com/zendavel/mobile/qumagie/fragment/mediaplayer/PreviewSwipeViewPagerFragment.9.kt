package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlin.math.roundToInt

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    // region Abstract Child Page

    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {
        private var mSlideShowRandom: ImageView? = null
        private var mSlideShowPlay: ImageView? = null

        private var mediaEntry: QCL_MediaEntry? = null

        /**
         * Builds a bottom sheet that lists the strings in order, with curIndex marking the current
         * item, and passes item taps to listener. The dialog is returned without being shown.
         */
        fun baseStringListBottomSheetDialog(
            list: List<String>,
            curIndex: Int,
            listener: BasePlayerBottomSheetAdapter.OnItemClickListener
        ) = BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialog
        )
            .apply {
                // The layout is inflated without a parent, so its root layout params are ignored.
                // setContentView then attaches it to the dialog's own container.
                val view = this@ChildPageFragment.layoutInflater.inflate(
                    R.layout.bottom_dialog_qumagie_recyclerview,
                    null
                )
                setContentView(view)
                // The max width comes from a dimension resource, rounded to whole pixels. For
                // example, 600.4 px becomes 600.
                behavior.setMaxWidth(
                    QuMagieApp.context.resources.getDimension(
                        R.dimen.bottom_sheet_max_width
                    ).roundToInt()
                )
                val rvAlbums = view.findViewById<RecyclerView>(R.id.rv_albums)
                val basePlayerBottomSheetAdapter =
                    BasePlayerBottomSheetAdapter(requireContext()).apply {
                        rvAlbums.adapter = this
                        rvAlbums.addItemDecoration(
                            DividerDecorator(requireContext())
                        )

                        updateData(
                            list,
                            curIndex
                        )
                        setClicklistener(listener)
                    }
                // design_bottom_sheet is the material library's container for the sheet content.
                // It only exists after setContentView, and the !! throws if it is missing.
                val bottomSheet: View =
                    findViewById(R.id.design_bottom_sheet)!!
                // Forcing STATE_EXPANDED opens the sheet at full height instead of the peek
                // height.
                BottomSheetBehavior.from(bottomSheet).also { behavior ->
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

        /**
         * Each Int must be a string resource id. It is resolved through the application context
         * before the list is passed on, so an id that is not a string resource throws.
         */
        fun baseIntListBottomSheetDialog(
            list: List<Int>,
            curIndex: Int,
            listener: BasePlayerBottomSheetAdapter.OnItemClickListener
        ) = baseStringListBottomSheetDialog(
            list.map { QuMagieApp.context.getString(it) },
            curIndex,
            listener
        )

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            try {
                // The unchecked cast fails when the parent fragment is not a PagerChildCallback,
                // or is null. The catch only logs, so the page still gets created but no callback
                // is set.
                val parentFragment = parentFragment as PagerChildCallback<PlayInfo>
                setMCallback(parentFragment)
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }

        private fun initViewModel() {
            val mMyAlbumAddViewModel = getMMyAlbumAddViewModel()
            mMyAlbumAddViewModel.run {
                progressBarVisibility.observe(viewLifecycleOwner) {
                    if (activity is QuMagieMainActivity) {
                        (activity as QuMagieMainActivity).setLoading(it)
                    }
                }
                snackBarError.observe(viewLifecycleOwner) {
                    // contentIfNotHandled returns the payload only on its first read. Because of
                    // that, an event that is observed again after the view is recreated does not
                    // repeat its snackbar, upload or navigation.
                    it.contentIfNotHandled?.run {
                        setSnackBar(view, this)
                    }
                }
                myAlbumCreated.observe(viewLifecycleOwner) {
                    it.contentIfNotHandled?.run {
                        // When a media entry is bound, a local file has to be uploaded into the
                        // new album. A remote entry, or no entry at all, is added through the view
                        // model with the same arguments on both branches.
                        if (null != mediaEntry) {
                            if (mediaEntry?.isLocalFile == true) {
                                uploadItem(
                                    iPhotoAlbumId, mediaEntry!!
                                )
                            } else {
                                getMMyAlbumAddViewModel()
                                    .addToAlbum(
                                        this,
                                        addedToAlbum = true,
                                        showAddToNewAlbumSnackbar = true
                                    )
                            }
                        } else {
                            getMMyAlbumAddViewModel()
                                .addToAlbum(
                                    this,
                                    addedToAlbum = true,
                                    showAddToNewAlbumSnackbar = true
                                )
                        }
                    }
                }

                addedToNewAlbumSnackbar.observe(viewLifecycleOwner, {
                    it.contentIfNotHandled?.let {
                        if (activity is QuMagieMainActivity) {
                            (activity as QuMagieMainActivity).showAddToNewAlbumSnackBar(it)
                        }
                    }
                })

                navigateToAlbum.observe(viewLifecycleOwner, {
                    it.contentIfNotHandled?.let {
                        navigateToMyAlbumPhotosPage(it)
                    }
                })

                addedToExistAlbumSnackbar.observe(viewLifecycleOwner, {
                    it.contentIfNotHandled?.let {
                        if (activity is QuMagieMainActivity) {
                            (activity as QuMagieMainActivity).showAddToExistAlbumSnackBar(
                                it
                            ) { _ ->
                                // close miniPlayer first
                                getMMyAlbumAddViewModel().closeMiniPlayer()
                                getMMyAlbumAddViewModel().navigateToAlbum(it.albumItem)
                            }
                        }
                    }
                })

                closeMiniPlayer.observe(viewLifecycleOwner, {
                    // contentIfNotHandled is read before the activity type is checked. The event
                    // is therefore used up even when the host is not a QuMagieMainActivity, and it
                    // is not replayed later.
                    if (null != it.contentIfNotHandled && activity is QuMagieMainActivity) {
                        (activity as QuMagieMainActivity).closeMiniPlayer()
                    }
                })

                refreshAlbums.observe(viewLifecycleOwner, {
                    if (null != it.contentIfNotHandled) {
                        // The album-list refresh is published as a global event rather than
                        // refreshing this page directly.
                        AlbumChangeNotifier.publish(
                            AlbumChangeEvent.ListChanged()
                        )
                    }
                })

                showSelectHomeFolderDialogInViewer.observe(viewLifecycleOwner, {
                    it.contentIfNotHandled?.run {
                        UIUtil.showSelectHomeFolderDialog(requireContext()) {
                            // Adding the files to the album only starts after the user has picked
                            // a home folder in the dialog.
                            startAddFileToAlbum(this)
                        }
                    }
                })
            }

            val mMyPhoneViewModel = getMMyPhoneViewModel()
            mMyPhoneViewModel.run {
                mToastMessage.observe(viewLifecycleOwner) {
                    it.contentIfNotHandled?.run {
                        Toast.makeText(
                            mContext,
                            this,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Open the background task page when the phone view model asks for it
                mShowBackgroundTaskPage.observe(viewLifecycleOwner) {
                    it.contentIfNotHandled?.run {
                        // Launches the background-task page with 0 and 0 as the two extra
                        // arguments to createIntent. FLAG_ACTIVITY_CLEAR_TOP reuses an instance
                        // already in the task and drops the activities above it, so repeated
                        // requests do not stack copies.
                        val intent = BackgroundTasksActivity.createIntent(requireActivity(), 0, 0)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                }

                mRefreshMyAlbums.observe(viewLifecycleOwner) {
                    if (null != it.contentIfNotHandled) {
                        AlbumChangeNotifier.publish(
                            AlbumChangeEvent.ListChanged()
                        )
                    }
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            mSlideShowRandom = view.findViewById(R.id.action_slideshow_random)
            mSlideShowPlay = view.findViewById(R.id.action_slideshow_play_pause)
            // Observers are bound to viewLifecycleOwner. For that reason this must run in
            // onViewCreated, once the view lifecycle exists, and not in onCreate.
            initViewModel()

            // Restore any pending AI-tagging consent decision and finish those uploads.
            UploadAiReviewSession.restoreConsentResult(this) { enableAiTagging, configs ->
                getMMyPhoneViewModel().finishUpload(configs, enableAiTagging)
            }
        }

        /** Asks for AI-tagging consent when allowed, then finishes the upload with the
         *  decided configs and the chosen `enableAiTagging` flag. */
        private fun decideUploadWithConsent(
            configs: List<UploadTaskConfig>,
            allowAsk: Boolean
        ) {
            // The callback receives decidedConfigs, which may differ from the configs passed in.
            // The upload has to be finished with decidedConfigs, not the original list.
            UploadAiReviewSession.interceptWithConsentAsync(this, configs, allowAsk) { enableAiTagging, decidedConfigs ->
                getMMyPhoneViewModel().finishUpload(decidedConfigs, enableAiTagging)
            }
        }

        fun actionDownload(context: Context, entry: QCL_MediaEntry) {
            downloadItem(context, entry)
        }
    }

    // endregion
}
