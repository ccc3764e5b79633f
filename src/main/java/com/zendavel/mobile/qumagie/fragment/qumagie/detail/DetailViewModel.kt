/*
 * Backs a media detail panel and reports every result to the UI through the LiveData fields, using
 * postValue because all work runs in viewModelScope coroutines. Rating and comment updates make a
 * blocking RequestFuture call on the selected session, check the returned status, post the outcome
 * and save the entry with QuMagieCacheUtil.insertMedia. The favorite, info, map and local-info
 * requests hand the entry and this ViewModel to closure objects that run as the coroutine body.
 * The suspend lookups and the format helpers are internal so that code in the same module, such as
 * those closures, can call them.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoDescription
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DetailViewModel : ViewModel() {

    /**
     * Holds View.VISIBLE or View.GONE. The rating and comment calls post GONE outside their try
     * block, so the spinner is hidden even after an exception.
     */
    var mLoading: MutableLiveData<Int> = MutableLiveData()
    var mSnackBar: MutableLiveData<Event<Any?>> = MutableLiveData()
    var mMediaInfo: MutableLiveData<Event<QCL_MediaEntry?>> = MutableLiveData()
    var mMapView: MutableLiveData<Any?> = MutableLiveData()
    var mRating: MutableLiveData<String> = MutableLiveData()
    var mUpdateComment: MutableLiveData<Event<String?>> = MutableLiveData()
    var mUpdateFavorite: MutableLiveData<Event<Boolean?>> = MutableLiveData()
    var mUpdatePanelTitle: MutableLiveData<Event<Boolean?>> = MutableLiveData()
    var mSetInfoRecord: MutableLiveData<Event<Int?>> = MutableLiveData()
    var mCloseViewerAndOpenNewEditPhoto: MutableLiveData<Event<QCL_MediaEntry>> = MutableLiveData()

    //set photo or video ratings
    fun setMediaRatings(
        fileInfo: QCL_MediaEntry,
        nowRating: String,
        selectRatings: String
    ) {
        // Runs on Dispatchers.Default because future.get() blocks the thread until the request
        // finishes.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                mLoading.postValue(View.VISIBLE)
                var photoDescription: PhotoDescription? = null
                // When the rating is unchanged, no request is sent and photoDescription stays
                // null. Only the loading state is toggled and the output log is skipped.
                if (nowRating != selectRatings) {
                    val map = hashMapOf<String, String>()
                    map["f"] = fileInfo.id
                    map["rating"] = selectRatings
                    val mTypeofMedia = fileInfo.mediaType
                    val future = RequestFuture.newFuture<PhotoDescription>()
                    val qclSession = com.zendavel.mobile.qumagie.common.CommonResource.getSelectedSession()
                    GetPhotoAPI.setMediaRatings(qclSession, mTypeofMedia, map, future)
                    photoDescription = future.get()
                    // A null or empty status leaves mRating and the cached entry untouched.
                    if(photoDescription.status?.isNotEmpty() == true)
                    {
                        // Any non-empty status other than -102 or -202 counts as success. For
                        // example, nowRating "3", selectRatings "5" and status "0" post "5" and
                        // set the entry's rating to "5". In both branches the entry is then
                        // written to the cache.
                        if(photoDescription.status != "-102" && photoDescription.status != "-202")
                        {
                            mRating.postValue(selectRatings)
                            fileInfo.rating = selectRatings
                        }
                        else
                        {
                            //set pre rating
                            mRating.postValue(nowRating)
                            // The failure status itself is forwarded so the observer can choose
                            // the snackbar message.
                            mSnackBar.postValue(Event(photoDescription.status))
                            fileInfo.rating = nowRating
                        }
                        //update database
                        QuMagieCacheUtil.insertMedia(Media(fileInfo))
                    }
                }
                // Only logs the server output and has no effect on state.
                if (photoDescription?.output?.isNotEmpty() == true) {
                    if (photoDescription?.output?.isNotEmpty() == true)
                        Logger.d("setRating + " + photoDescription?.output)
                }
            } catch (e: Throwable) {
                DebugLog.log(e)
            }
            mLoading.postValue(View.GONE)
        }
    }

    /**
     * Unlike the rating call, there is no unchanged-value check, so the request is always sent.
     */
    fun setMediaComment(fileInfo: QCL_MediaEntry?, comment: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                mLoading.postValue(View.VISIBLE)
                val future = RequestFuture.newFuture<PhotoDescription>()
                val qclSession = com.zendavel.mobile.qumagie.common.CommonResource.getSelectedSession()
                GetPhotoAPI.setMediaComment(qclSession, fileInfo, comment, future)
                val photoDescription = future.get()

                // Only -102 and -202 count as failure here. A null or empty status is treated as
                // success, so the comment is stored and cached.
                if(photoDescription.status?.isNotEmpty() == true
                    && (photoDescription.status == "-102" || photoDescription.status == "-202"))
                {
                    mSnackBar.postValue(Event(photoDescription.status))
                }
                else
                {
                    //update database
                    fileInfo?.comment = comment
                    QuMagieCacheUtil.insertMedia(Media(fileInfo))
                }

                // Posted after both a failure status and a success, but skipped if the request
                // throws.
                mUpdateComment.postValue(Event(comment))
            } catch (e: Throwable) {
                DebugLog.log(e)
            }
            mLoading.postValue(View.GONE)
        }
    }

    fun setFavoriteState(entry: QCL_MediaEntry) {
        // Runs on Dispatchers.IO. The closure receives the entry and this ViewModel to post its
        // result.
        viewModelScope.launch(Dispatchers.IO, block = DetailViewModelSetFavoriteStateClosure(entry, this))
    }

    fun getInfoData(
        mInfo: PlayInfo?,
        mContext: Context?,
        setRecord: Boolean = false,
        pageInfo: PSPageWrapperEntry? = null,
        pageIndex: Int = 0
    ) {
        val fileInfo = mInfo?.entry
        // Only the entry from mInfo (possibly null), setRecord, mInfo and this ViewModel are
        // passed to the closure.
        viewModelScope.launch(Dispatchers.IO, block = DetailViewModelGetInfoDataClosure(fileInfo, setRecord, mInfo, this))
    }

    fun getInfoThenOpenPhoto(newFileID: String?){
        viewModelScope.launch(Dispatchers.IO, block = DetailViewModelGetInfoThenOpenPhotoClosure(newFileID, this))
    }

    fun getMapMediaInfo(entry: QCL_MediaEntry?) {
        viewModelScope.launch(Dispatchers.Default, block = DetailViewModelGetMapMediaInfoClosure(entry, this))
    }

    fun getLocalMediaInfo(playInfo: PlayInfo?, mediaType: String?){
        // Returns without launching anything when playInfo or its entry is null.
        val fileInfo = playInfo?.entry ?: return
        val dst = File(fileInfo.path)
        // No dispatcher is given, so the coroutine starts on viewModelScope's main dispatcher.
        // File reads go through getLocalPhotoInfo and getLocalVideoInfo, which switch to IO.
        viewModelScope.launch(block = DetailViewModelGetLocalMediaInfoClosure(mediaType, this, fileInfo, dst, playInfo))
    }

    internal suspend fun getLocalPhotoInfo(entry: QCL_MediaEntry, file: File) : QCL_MediaEntry{
        // Suspends the caller while the closure runs on Dispatchers.IO, and returns the entry it
        // produces.
        return withContext(Dispatchers.IO, DetailViewModelGetLocalPhotoInfoClosure2(entry, file, this))
    }

    internal suspend fun getLocalVideoInfo(entry: QCL_MediaEntry, file: File) : QCL_MediaEntry{
        return withContext(Dispatchers.IO, DetailViewModelGetLocalVideoInfoClosure2(file, entry, this))
    }

    /**
     * Expects a "numerator/denominator" string. For example, "35/10" gives 3.5 and returns "3.5".
     * Input without a slash makes v[1] throw, and non-numeric parts make parseFloat throw.
     */
    internal fun formatFocalLength(value: String): String {
        val v = value.split("/".toRegex()).toTypedArray()
        val numerator = java.lang.Float.parseFloat(v[0])
        val denominator = java.lang.Float.parseFloat(v[1])
        return (numerator / denominator).toString()
    }

    internal fun convertDateFormatForPhoto(date: String): String {
        // Converts the colon-separated "yyyy:MM:dd HH:mm:ss" form to dashes. Both formatters use
        // the device locale and time zone, so the clock time is kept as is.
        val curFormatter = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var dateObj: Date? = null
        try {
            dateObj = curFormatter.parse(date)
        } catch (e: ParseException) {
            DebugLog.log(e)
        }
        // Input that cannot be parsed is logged and returned unchanged.
        return if (dateObj != null) dateFormat.format(dateObj) else date
    }

    internal fun convertDateFormatForVideo(date: String): String {
        val curFormater = SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.getDefault())
        // The compact input is read as UTC, but the output formatter keeps the device time zone,
        // so the printed time is shifted to local time.
        curFormater.timeZone = TimeZone.getTimeZone("UTC")
        val dateFormater2 = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        var dateObj: Date? = null
        try {
            dateObj = curFormater.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Input that cannot be parsed is returned unchanged after its stack trace is printed.
        return if (dateObj != null) {
            dateFormater2.format(dateObj)
        } else date
    }

}
