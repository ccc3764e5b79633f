package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.ContentValues
import android.content.Context
import android.media.ExifInterface
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment() , View.OnClickListener{

    lateinit var mContext: Context

    override fun updateZoomLevelUI(zoomLevel: Float) {
    }

    private fun updateMarkDeleteUI(isMarkDelete: Boolean) {
    }

    private class AsyncSaveExifOrientationTask(private val ctx: Context?, private val info: PlayInfo?, private val exifOrientation: Int) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg voids: Void): Void? {

            // Only local files are rewritten; a remote entry does nothing here but still triggers
            // onPostExecute.
            if (info!!.isLocalFile) {
                try {
                    val ei = ExifInterface(info.entry.path)
                    // Degrees other than 90, 180 and 270 (including 0 and negatives) are written
                    // as ORIENTATION_NORMAL.
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(
                            when (exifOrientation) {
                                90 -> ExifInterface.ORIENTATION_ROTATE_90
                                180 -> ExifInterface.ORIENTATION_ROTATE_180
                                270 -> ExifInterface.ORIENTATION_ROTATE_270
                                else -> ExifInterface.ORIENTATION_NORMAL
                            }
                    )) //TAG_ORIENTATION is defined as "Orientation".
                    // The EXIF write must be saved before the media store update so both agree on
                    // the same orientation.
                    ei.saveAttributes()
                    val values = ContentValues()
                    // The media store column takes the raw degree value, not the EXIF constant
                    // written above.
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, exifOrientation)
                    ctx!!.contentResolver.update(CommonResource.getContentUriForFilePath(info.entry.path,ctx), values, null, null)
                    // Read after saveAttributes so dateModified reflects the rewritten file's
                    // timestamp.
                    val file = File(info.entry.path)
                    val lastModDate = Date(file.lastModified())
                    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    info.entry.dateModified = sdf.format(lastModDate)
                } catch (e: IOException) {
                    DebugLog.log(e)
                }

            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            // Posted whether or not the save succeeded, so listeners refresh in every case.
            MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIResponseEvent(8, null))

        }
    }

    private class AsyncSaveRotateTask(private val ctx: Context?, private val info: PlayInfo?, private val rotateDegree: Int, private val isShowOrigin: Boolean) : AsyncTask<QCL_Server, Void, Void>() {

        override fun doInBackground(vararg server: QCL_Server): Void? {

            val photoStationAPI = PhotoStationAPI(ctx, server[0])

            // Folds negative rotations into 0..359, e.g. -90 becomes 270 and 450 becomes 90, so
            // the server gets a non-negative degree string.
            val degree = Integer.toString((rotateDegree + 360) % 360)

            val cancelCtrl = QtsHttpCancelController()
            // Falls back to an empty session when none is cached for this server, so URL building
            // still gets a non-null session.
            var session = Utils.acquireSession(server[0].uniqueID)
            if (session == null)
                session = QCL_Session()
            // Rotation is saved on the server before the image and thumbnail URLs are rebuilt for
            // the new orientation.
            photoStationAPI.saveRotate(info!!.entry.id, degree, cancelCtrl)
            // Original-size view refreshes only the thumbnail URL; otherwise the default image URL
            // is rebuilt too.
            if (isShowOrigin) {
                QSRequestConfig.formatHttpRequestString(session, "photo.php", String.format("&a=%s&f=%s", "download", info.entry.id))
                PhotoDisplayUtil.getInstance()!!.getThumbnailUrl(session, info.entry, false)
            } else {
                PhotoDisplayUtil.getInstance()!!.getImageUrl(session, info.entry, "default", false)
                PhotoDisplayUtil.getInstance()!!.getThumbnailUrl(session, info.entry, false)
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIResponseEvent(8, null))

        }
    }

    private inner class BottomSheetItemClickCallback : IMenuBottomSheet {

        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.slide_show -> {
                    startSlideShow(true, "1")
                    qapFUVM.onFunctionTrigger("slideshow")
                }
                R.id.item_360 -> {
                    showEnable360Toast(mContext)
                    MediaPlayerManagerV2.getInstance().start360Mode()
                }
                R.id.cardboard -> {
                    showEnableCardboardToast(mContext, true)
                    MediaPlayerManagerV2.getInstance().start360CardboardMode()
                }
            }
        }
    }

    /**
     * One-shot observer: runs the action on the first resume, then removes itself so it never
     * fires again.
     */
    class ResumeObserver(private val lifecycle: Lifecycle, private val onResumeAction: () -> Unit): LifecycleObserver{
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume(){
            onResumeAction.invoke()
            lifecycle.removeObserver(this)
        }
    }

    companion object {

        /**
         * Argument keys here must match those read when the fragment is restored.
         */
        @JvmStatic fun newInstance(pageNum: Int, pageInfo: PSPageWrapperEntry?, openDetailInfo: Boolean): PhotoViewFragment {
            val args = Bundle()
            args.putInt("PageNum", pageNum)
            args.putParcelable("page_info", pageInfo)
            args.putBoolean("open_detail_info", openDetailInfo)
            val pf = PhotoViewFragment()
            pf.arguments = args
            return pf
        }

        /**
         * Reverse of getNasDegree: "8" maps to 90, "3" to 180, "6" to 270; null, "1" and any other
         * string map to 0.
         */
        fun getMappedDegree(degreeNas : String?) : Int{
            return when(degreeNas){
                "8" -> 90
                "3" -> 180
                "6" -> 270
                else -> 0
            }
        }
        /**
         * Only exact multiples 90, 180 and 270 map to a non-"1" code; 0, 360, negatives and any
         * other value all become "1".
         */
        fun getNasDegree(degree : Int) : String{
            return when(degree){
                90-> "8"
                180-> "3"
                270-> "6"
                else-> "1"
            }
        }
    }
}
