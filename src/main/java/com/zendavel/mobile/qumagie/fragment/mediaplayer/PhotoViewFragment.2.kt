package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.EditPhotoTaskEventSender
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.debugtools.DebugLog

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    companion object {
        const val REQUEST_TAG_EDITED = 111
        const val REQUEST_TAG_TAGSETTING = 101
        const val REQUEST_COPY = 113
        const val REQUEST_CROP_ERROR = 114
        const val KEY_CROP_NEW_FILE_ID = "crop_image_new_file_id"
        const val KEY_CROP_EVENT = "crop_image_path_event"
        const val KEY_CROP_ERROR_EVENT = "crop_image_error_event"

        /**
         * On any exception while building the bundle, this returns a fragment with no arguments.
         * pageNum and mPageInfo then stay at their defaults.
         */
        @JvmStatic
        fun newInstance(pageNum: Int, pageInfo: PSPageWrapperEntry?, openDetailInfo: Boolean): PhotoViewFragment{
            try {
                val args = Bundle().apply {
                    putInt(PAGE_NUM, pageNum)
                    putParcelable(PAGE_INFO, pageInfo)
                    putBoolean(OPEN_ALBUM_DETAIL_INFO, openDetailInfo)
                }
                val fragment = PhotoViewFragment().apply {
                    arguments = args
                }
                return fragment
            }
            catch (ex:Exception){
                ex.printStackTrace()
            }
            return PhotoViewFragment()
        }
    }

    lateinit var mContext: Context

    lateinit var resumeObserver: LifecycleObserver

    class ResumeObserver(
        private val lifecycle: Lifecycle,
        private val onResumeAction: () -> Unit
    ) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            onResumeAction()
            // The observer removes itself after running the action, so any later resume of this
            // fragment does not replay a stale crop event.
            lifecycle.removeObserver(this)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The arguments are reread on every visibility change, so pageNum and mPageInfo come from
        // the bundle even if this is called before onCreate.
        arguments?.let {
            pageNum = it.getInt("PageNum")
            mPageInfo = it.getParcelable("page_info")
        }
        if (isVisibleToUser) {
            mCurrentVisiblePage = pageNum

            // Only the visible page posts its page number and info-panel state. Hidden neighbour
            // pages in the pager leave the shared view models alone.
            mDetailViewModel?.mSetInfoRecord?.postValue(Event(pageNum))
            try {
                if(PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                    mPhotoViewModel?.mShowInfo?.postValue(true)
                    mGlobalVm.mShowInfoInFolder?.postValue(true)
                }
                else{
                    mPhotoViewModel?.mShowInfo?.postValue(false)
                    mGlobalVm.mShowInfoInFolder?.postValue(false)
                }
            }catch (e: Exception){

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_TAG_TAGSETTING -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleTagEditResult(data)
                }
            }
            100 -> {
                // The typed getParcelableArrayListExtra overload exists only on API 33 and above.
                // Older releases use the deprecated untyped call.
                val faceData: List<QCL_Face?>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data?.getParcelableArrayListExtra<QCL_Face>("faceData", QCL_Face::class.java) else @Suppress("DEPRECATION") data?.getParcelableArrayListExtra("faceData")
                // Face data is only checked for presence. The list itself is not passed on;
                // updateFaceData() reloads the faces.
                if (faceData != null) {
                    updateFaceData()
                    faceTagViewModel.mUpdatePeopleAlbum.value = Event(true)
                }
                if (data?.getBooleanExtra("update_list", false) == true) {
                    mPhotoViewModel?.refreshList(mPageInfo?.albumType == 0)
                }
            }
            110 -> {
                when (resultCode) {
                    // Under request code 110, resultCode is compared against request-style
                    // constants rather than RESULT_OK, so each outcome of the edit screen is
                    // routed by its result code.
                    REQUEST_TAG_EDITED -> {
                        val event = data?.getParcelableExtra<PathEventSender.PathEvent>(KEY_CROP_EVENT)
                        if (event != null) {
                            val resumeAction = fun() {
                                PathEventSender.tryEmit(event)
                                mDetailViewModel?.let { it.getInfoThenOpenPhoto(data?.getStringExtra(KEY_CROP_NEW_FILE_ID)) }
                            }

                            // Hand the crop result to the main UI only once this fragment is resumed again
                            resumeObserver = ResumeObserver(lifecycle, resumeAction)
                            // The observer is registered after the result arrives and fires on the
                            // next ON_RESUME. It then removes itself, so the crop event is emitted
                            // and the new file is opened only once per result.
                            lifecycle.addObserver(resumeObserver)
                        }
                    }
                    112 -> {
                        // Snackbars are shown only when hosted by QuMagieMainActivity. In any
                        // other host these results are ignored silently.
                        if (requireActivity() is QuMagieMainActivity) {
                            val activity = requireActivity() as QuMagieMainActivity
                            val backgroundMsg = requireContext().getString(R.string.operation_would_run_in_background)
                            val viewBtnText = QuMagieApp.getContext().getString(R.string.view)

                            activity.setSnackbarWithAction(backgroundMsg, viewBtnText) {
                                startActivity(Intent(mContext, BackgroundTasksActivity::class.java))
                            }
                        }
                    }
                    REQUEST_COPY ->{
                        Toast.makeText(requireContext(), requireContext().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
                    }
                    REQUEST_CROP_ERROR ->{

                        val taskEvent = data?.getParcelableExtra<EditPhotoTaskEventSender.TaskEvent>(KEY_CROP_ERROR_EVENT)
                        // A missing task event falls back to status 0, so a string is still looked
                        // up and a snackbar is still shown.
                        val status = taskEvent?.status ?: 0
                        val taskStatus = QBU_BGTaskStatus(2, status)
                        // Status 9 gets a permission/content-source message here; every other
                        // status uses the shared task-status string table.
                        val stringId = if (taskStatus.status == 9) R.string.str_folder_no_permission_or_not_content_source else QBU_BGTaskStringHelper.getStringIDByTaskStatus(taskStatus)

                        var retryMsg = QuMagieApp.getContext().getString(stringId)

                        DebugLog.log("[Update] errorCode: ${taskEvent?.status}," +
                            " msg: $retryMsg")

                        if (requireActivity() is QuMagieMainActivity) {
                            val activity = requireActivity() as QuMagieMainActivity
                            val retryBtnText = QuMagieApp.getContext().getString(R.string.view)

                            activity.setSnackbarWithAction(retryMsg, retryBtnText) {
                                startActivity(Intent(mContext, BackgroundTasksActivity::class.java))
                            }
                        }
                    }
                }
            }
        }

        // Both request codes 120 and 200 deliver share link settings in the same extra, and a
        // result is used only when it is RESULT_OK with data present.
        if ((requestCode == 120 || requestCode == 200) && data != null && resultCode == Activity.RESULT_OK) {
            val mShareLinkSettings: ShareLinkSettings? = data.getParcelableExtra("share_link_settings")
            if (mShareLinkSettings != null) {
                val filePathList = mShareLinkSettings.entryList
                // An entry list that is present but empty aborts the share dialog. A null list is
                // allowed through, so the dialog still opens.
                if (filePathList != null && filePathList.size == 0) return
                ShareLinkDialogFragmentV3.newInstance(mShareLinkSettings)
                    .show(this.requireActivity().supportFragmentManager, "share fragment")
            }
        }
    }
}
