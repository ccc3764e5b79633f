/*
 * Loads suggestions (featured photos and event albums) from the server, hands them to the view,
 * and carries out the user's actions on them: skipping suggestions, copying event albums in the
 * background, adding photos to albums, playback and sharing. getSuggests rebuilds
 * suggestsPhotoList and suggestsAlbumList, and playFile later builds its playlist from the photo
 * list. Skipping, stopping a shared link and creating an album link all finish by calling
 * getSuggests again to refresh the view. Copying first stores the chosen albums in the local
 * suggest table, then enqueues a copy worker chained before a skip worker, and the skip worker's
 * finish triggers renewData on the view. Both workers read the selected session from
 * CommonResource and block on Volley futures instead of using callbacks.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.suggest

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PageKeyedDataSource
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkCreateListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.DownloadShareImageTask
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetSuggestsAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsAlbumItem
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsItem
import com.zendavel.mobile.qumagie.quamgie.addalbum.QuMagieAlbumAddActivity
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session

import java.lang.ref.WeakReference

import org.json.JSONObject

class QuMagieSuggestPresenter(
    val mContext: Context?,
    val mView: QuMagieSuggestContract.View
):QuMagieSuggestContract.Presenter {
    /**
     * Serves as both the WorkManager tag and the unique work name, so starting a new copy chain
     * replaces any unfinished one.
     */
    val TAG = "COPYTOALBUM"
    /**
     * Holds the featured photos from the last successful getSuggests, and playFile builds its
     * playlist from it, so play positions index into this list.
     */
    var suggestsPhotoList = ArrayList<QCL_MediaEntry>()
    var suggestsAlbumList = ArrayList<SuggestsAlbumItem>()
    /**
     * Only one share-download task is kept; shareFiles cancels the previous one before starting
     * another.
     */
    var mDownloadShareImageTask: DownloadShareImageTask? = null

    override fun getSuggests(qclSession: QCL_Session){
        mView.setLoading(View.VISIBLE)
        GetSuggestsAPI.getSuggests(qclSession,object : ApiCallback<SuggestsItem> {
            override fun onSuccess(result: SuggestsItem?) {

                // Both lists are replaced with new instances instead of cleared, so lists already
                // given to the view through updateData are not mutated.
                suggestsPhotoList = ArrayList<QCL_MediaEntry>()
                suggestsAlbumList = ArrayList<SuggestsAlbumItem>()

                if (result!=null){
                    // Returns before updateData and setLoading(GONE) are called, so on this status
                    // only the no-content layout changes and the loading indicator stays as it
                    // was.
                    if (result.status == PhotoList.ERROR_NO_SOURCE) {
                        mView.showNoContentLayout(qclSession.isAdmin)
                        return
                    }
                    if (result.featuredSuggestsPhotos != null && result.featuredSuggestsPhotos.isNotEmpty()) {
                        for (featuredSuggestsPhoto in result.featuredSuggestsPhotos) {
                            val photo: QCL_MediaEntry = featuredSuggestsPhoto.featuredSuggestsPhoto
                            photo.isSuggest = true
                            suggestsPhotoList.add(photo)
                        }
                    }
                    if (result.eventsSuggestsAlbums != null && result.eventsSuggestsAlbums.isNotEmpty()) {
                        for (event in result.eventsSuggestsAlbums) {
                            val album: SuggestsAlbumItem = event.eventsSuggestsAlbum
                            // isCopy comes from the local suggest table: an album with a stored
                            // copy row shows as copied. This runs one database lookup per album
                            // inside the network callback.
                            album.isCopy = (QuMagieDatabase.getInstance(mContext)
                                .suggestDao()
                                .loadCopyEventAlbum(album.iPhotoAlbumId) != null)
                            // Counts are compared as strings, and an album is dropped only when
                            // both are "0". For example, photoCount "0" with videoCount "3" is
                            // kept.
                            if (album.photoCount!="0" || album.videoCount!="0"){
                                suggestsAlbumList.add(album)
                            }
                        }
                    }
                }
                mView.updateData(suggestsPhotoList,suggestsAlbumList)
                mView.setLoading(View.GONE)
            }

            // The lists are reset only in onSuccess, so on error the view gets the lists from the
            // last successful load again, or empty lists if nothing has loaded yet.
            override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                mView.updateData(suggestsPhotoList,suggestsAlbumList)
                mView.setLoading(View.GONE)
            }
        })
    }
    /**
     * Accepts a list of media entries, from which ids are taken, or a list of plain id strings,
     * possibly mixed. Other element types are skipped, and input that is not an ArrayList gives an
     * empty id string.
     */
    override fun skipPhotoSuggestion(qclSession: QCL_Session, photoList: Any,inViewer: Boolean){


        // Get photo id List
        val ids = ArrayList<String>()
        if (photoList is ArrayList<*>) {
            for (item in photoList) {
                if (item is QCL_MediaEntry) {
                ids.add(item.id)
                } else if (item is String) {
                ids.add(item)
                }
            }
        }
        // For example, ids ["a", "b"] become "a,b".
        val photoIds = TextUtils.join(",", ids)

        // Suggestions are reloaded whether the skip succeeds or fails, but only success tells the
        // viewer that its item was removed.
        GetSuggestsAPI.skipPhotoSuggestion(qclSession,photoIds,object : ApiCallback<Generic> {
            override fun onSuccess(result: Generic?) {
                getSuggests(qclSession)
                if (inViewer)
                    mView.deleteViewerItemComplete()
            }

            override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                getSuggests(qclSession)
            }
        })
    }
    /**
     * Sends the albums' iPhotoAlbumId values as one comma-joined string, then reloads suggestions
     * on success or failure.
     */
    override fun skipAlbumSuggestion(qclSession: QCL_Session,albumList: ArrayList<SuggestsAlbumItem>){
        val ids = ArrayList<String>()
        for (item in albumList){
            ids.add(item.iPhotoAlbumId)
        }
        val albumIds = TextUtils.join(",", ids)
        GetSuggestsAPI.skipAlbumSuggestion(qclSession,albumIds,object : ApiCallback<Generic> {
            override fun onSuccess(result: Generic?) {
                getSuggests(qclSession)
            }

            override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                getSuggests(qclSession)
            }
        })
    }
    /**
     * Sets isCopy on the in-memory items before inserting them, so the stored rows and the list
     * the view holds both read as copied. The copy work is then started from those rows.
     */
    override fun copyToAlbum(qclSession: QCL_Session,selectedAlbumIdList: ArrayList<SuggestsAlbumItem>?){
        selectedAlbumIdList?.forEach { item ->
            item.isCopy = true
        }
        QuMagieDatabase.getInstance(mContext).suggestDao().insertCopyEventAlbumTask(selectedAlbumIdList)
        createCopyToAlbumWork()
    }
    override fun createCopyToAlbumWork(){
        // Clears finished work records before the new chain is enqueued.
        WorkManager.getInstance(mContext!!).pruneWork()
        val copyEventAlbumsWorker = OneTimeWorkRequest.Builder(SuggestCopyAlbumWorker::class.java).addTag(TAG).build()
        val skipEventAlbumsWorker = OneTimeWorkRequest.Builder(SuggestSkipAlbumWorker::class.java).addTag(TAG).build()
        (mContext as? LifecycleOwner)?.let {
            WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(skipEventAlbumsWorker.id).observe(
                it,
                { info: WorkInfo? ->
                    if ((info != null) && info.state.isFinished) {
                        mView.renewData()
                    }
                })
        }
        // REPLACE cancels an unfinished chain with the same name. The skip worker runs only after
        // the copy worker succeeds, and the copy worker always reports success.
        WorkManager.getInstance(mContext)
            .beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, copyEventAlbumsWorker)
            .then(skipEventAlbumsWorker)
            .enqueue()
    }
    /**
     * Collects each entry's uid, not its id, and passes the list to the album-add screen with
     * localFile set to false.
     */
    override fun addToAlbum(selectedItemListSuggests: ArrayList<QCL_MediaEntry>){
        val idList = ArrayList<String>()
        for (item in selectedItemListSuggests) {
            idList.add(item.uid)
        }
        val intent = Intent(mContext, QuMagieAlbumAddActivity::class.java)
        intent.putStringArrayListExtra("idList", idList)
        intent.putExtra("localFile", false)
        mView.showSelectAlbum(intent)
    }
    /**
     * Builds a page wrapper holding only page 1, whose total equals the size of suggestsPhotoList,
     * so the player treats all suggestions as one page. position must be a valid index into that
     * list.
     */
    override fun playFile(position: Int){
        val now_select_policy = SystemConfig.NOW_SELECT_POLICY
        val sort_item = SortUtil.getSortOptionString(mContext)
        val sort_order = SortUtil.getSortOrderString(mContext)
        val wrapperEntry = PSPageWrapperEntry.createBuilder(0)
            .setPolicy(now_select_policy)
            .setSortItem(sort_item)
            .setSortOrder(sort_order).build()
        val pages = ArrayList<Int>()
        pages.add(1)
        wrapperEntry.currentPages = pages
        wrapperEntry.totalItemNumber = suggestsPhotoList.size

        val playerList = MediaPlayListV2.prepareList()
            .withSource(0)
            .withPageInfo(wrapperEntry)
            .setContents(suggestsPhotoList)
            .atIndex(position)
            .Build(mContext)
        MediaPlayerManagerV2.instance.prepareToPlay(mContext, playerList, position)

    }
    /**
     * Opens the photo share dialog directly; the closure object receives this presenter and the
     * ids so it can call back into it.
     */
    override fun createPhotoShareLink(shardIds: ArrayList<String>){
        showPhotoShareDialog(shardIds)
    }
    private fun showPhotoShareDialog(shardIds: ArrayList<String>){
        ShareManager.showSharePhotoDialog(
            mContext!!,
            false,
            QuMagieSuggestPresenterShowPhotoShareDialogClosure(this,shardIds)
        )
    }
    /**
     * The public flag is compared as a string. Only an album whose flag is exactly "false" offers
     * creating a link, and any other value offers copying or stopping the existing link. Choosing
     * "share file" does nothing here.
     */
    override fun showShareAlbumDialog(shareAlbumItem: SuggestsAlbumItem) {
        if (shareAlbumItem.public == "false") {
            ShareManager.showShareAlbumDialog(
                mContext!!,
                object : OnShareSelectListener {
                    override fun onCreateLinkSelected() {
                        createShareAlbumLink(shareAlbumItem)
                    }

                    override fun onShareFileSelected() {}
                }
            )
        } else {
            ShareManager.showSharedAlbumSelectDialog(
                mContext!!,
                object : OnAlbumLinkSelectListener {
                    override fun onCopyLinkSelected() {
                        copyShareAlbumLink(shareAlbumItem)
                    }
                    override fun onStopLinkSelected() {
                        stopShareAlbum(shareAlbumItem)
                    }
                }
            )
        }
    }
    /**
     * Loads each id from the local media table and stops at the first item that is not a photo. It
     * rejects more than ten photos, then downloads the images and hands their Uris to the share
     * sheet.
     */
    fun shareFiles(shareIds: ArrayList<String>) {


        val selectedItems = ArrayList<QCL_MediaEntry>()
        var mCheckFileTypeError = false
        for (shareId in shareIds) {
            val media: Media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(shareId)
            val mediaEntry: QCL_MediaEntry = media.mediaEntry
            if (mediaEntry.mediaType != "photo") {
                // One video among the selected ids rejects the whole share, even if the other
                // items are photos.
                mCheckFileTypeError = true
                break
            }
            selectedItems.add(mediaEntry)
        }

        if (mCheckFileTypeError) {
            val textShow =
                mContext!!.getString(R.string.str_only_support_photo_type)
            mView.showSnackBar(textShow)
            return
        }

        // For example, eleven photos show a snackbar and download nothing, while exactly ten pass.
        if (selectedItems.size > 10) {

            val textShow =
                mContext!!.getString(R.string.str_only_support_10_photo)
            mView.showSnackBar(textShow)
            return
        }

        mDownloadShareImageTask?.cancel(true)
        mDownloadShareImageTask = DownloadShareImageTask(
            WeakReference(mContext),
            object : DownloadShareImageTask.TaskCallback {
                override fun onPreExecute() {
                    mView.showDeletingProgress(View.VISIBLE)
                }

                override fun onPostExecute(shareImageList: ArrayList<Uri>) {
                    mView.showDeletingProgress(View.GONE)
                    // An empty result only hides the progress indicator and shares nothing.
                    if (shareImageList.isNotEmpty()) {
                        ShareManager.shareFiles(mContext!!, shareImageList)
                    }
                }
            })

        mDownloadShareImageTask?.execute(selectedItems)
    }
    /**
     * Passes false where copyShareAlbumLink passes true. After the link is created,
     * updateMyAlbumInfo reloads suggestions with the globally selected session, not a session
     * passed in.
     */
    fun createShareAlbumLink(shareAlbumItem: SuggestsAlbumItem) {
        ShareManager.createCopyShareAlbumLink(
            mContext!!,
            MyAlbumItem(shareAlbumItem),
            false,
            object : OnAlbumLinkCreateListener {
                override fun linkCreateCopyComplete(link: String, selectedApp: AppInfo) {
                    ShareManager.shareLinkLaunchApp(mContext, link, selectedApp)
                }

                override fun updateMyAlbumInfo() {
                    val selectedSession = CommonResource.getSelectedSession()
                    getSuggests(selectedSession)
                }

                override fun linkCreateFail(error: VolleyError) {
                    mView.showSnackBar(error)
                }
            }
        )
    }
    /**
     * Passes true and leaves updateMyAlbumInfo empty, so copying an existing link never reloads
     * the suggestions.
     */
    private fun copyShareAlbumLink(shareAlbumItem: SuggestsAlbumItem) {
        ShareManager.createCopyShareAlbumLink(
            mContext!!,
            MyAlbumItem(shareAlbumItem),
            true,
            object : OnAlbumLinkCreateListener {
                override fun linkCreateCopyComplete(link: String, selectedApp: AppInfo) {
                    ShareManager.shareLinkLaunchApp(mContext, link, selectedApp)
                }

                override fun linkCreateFail(error: VolleyError) {
                    mView.showSnackBar(error)
                }

                override fun updateMyAlbumInfo() {}
            }
        )
    }
    /**
     * Sets the album's shared link type with both extra arguments as "0". On success the loading
     * indicator is left on until the following getSuggests call hides it; on error it is hidden
     * here and the error is shown.
     */
    fun stopShareAlbum(shareAlbumItem: SuggestsAlbumItem) {
        mView.setLoading(View.VISIBLE)
        GetAlbumAPI.setSharedLinkType(
            CommonResource.getSelectedSession(),
            shareAlbumItem.iPhotoAlbumId,
            shareAlbumItem.albumType,
            "0",
            "0",
            object : ApiCallback<StatusData> {
                override fun onSuccess(result: StatusData?) {
                    val selectedSession: QCL_Session = CommonResource.getSelectedSession()
                    getSuggests(selectedSession)
                }

                override fun onError(errorSession: QCL_Session, error: VolleyError) {
                    mView.setLoading(View.GONE)
                    mView.showSnackBar(error)
                }
            }
        )
    }
    override fun getSuggestsCount(callback: PageKeyedDataSource.LoadInitialCallback<Int, EventsData>) {

    }
    /**
     * For every album the DAO returns from loadCopyingEventAlbums, it sends one blocking copy
     * request, named from the album's time range and location. It skips everything when no session
     * is selected.
     */
    class SuggestCopyAlbumWorker(
        val context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {
        override suspend fun doWork(): Result {
            val eventAlbums: List<SuggestsAlbumItem>? =
                QuMagieDatabase.getInstance(context).suggestDao().loadCopyingEventAlbums()
            if (CommonResource.getSelectedSession() != null) {
                if (eventAlbums != null && eventAlbums.isNotEmpty()) {
                    for (eventAlbum in eventAlbums) {
                        val future = RequestFuture.newFuture<JSONObject>()
                        val photoAlbumId = eventAlbum.iPhotoAlbumId
                        // If start equals end, the name is "S, A"; otherwise it is "S~E, A". Only
                        // the text before the first comma of locationName is used, so "A, B" gives
                        // "A".
                        val albumName = (if(eventAlbum.timeStart==eventAlbum.timeEnd) eventAlbum.timeStart else eventAlbum.timeStart + "~" + eventAlbum.timeEnd) + ", " + eventAlbum.locationName.split(",")[0]

                        GetSuggestsAPI.copyAlbum(CommonResource.getSelectedSession(), photoAlbumId, albumName,future)
                        try {
                            // Blocks this worker's background thread until Volley delivers the
                            // response. Any exception is logged and the loop moves on to the next
                            // album.
                            val response: JSONObject = future.get() // this will block
                            val result = Gson().fromJson(
                                response.toString(),
                                Generic::class.java
                            )
                            // Success is judged by a non-empty output, and only then is the
                            // album's status flag set to false. Failed albums keep their stored
                            // status.
                            if (!result.output.isNullOrEmpty()) {
                                Logger.d("copyAlbum $photoAlbumId success")
                                QuMagieDatabase.getInstance(context).suggestDao()
                                    .updateCopyEventAlbumStatus(photoAlbumId, false)
                            }
                        } catch (e: Exception) {
                            Logger.d(e.toString())
                        }
                    }
                }
            }
            // The result is success even when copies fail or no session is selected, so the
            // chained skip worker still runs.
            return Result.success()
        }
    }
    /**
     * Loads the albums from loadCopiedEventAlbums, sends them in one comma-joined skip request,
     * and deletes their local rows only when the server answers with status "0".
     */
    class SuggestSkipAlbumWorker(
        val context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {
        override suspend fun doWork(): Result {
            val eventAlbums: List<SuggestsAlbumItem>? =
                QuMagieDatabase.getInstance(context).suggestDao().loadCopiedEventAlbums()
            if (CommonResource.getSelectedSession() != null) {
                if (eventAlbums != null && eventAlbums.isNotEmpty()) {
                    val future = RequestFuture.newFuture<JSONObject>()
                    val ids = ArrayList<String>()
                    for (item in eventAlbums){
                        ids.add(item.iPhotoAlbumId)
                    }
                    val photoAlbumId = TextUtils.join(",", ids)
                    GetSuggestsAPI.skipAlbumSuggestion(CommonResource.getSelectedSession(), photoAlbumId, future)
                    try {
                        val response: JSONObject = future.get() // this will block
                        val result = Gson().fromJson(
                            response.toString(),
                            Generic::class.java
                        )
                        // Any other status, or an exception, leaves the rows in the table, so they
                        // are loaded again the next time this worker runs.
                        if (result.status == "0") {
                            Logger.d("deleteEventAlbums " + TextUtils.join(",", ids) + " success")
                            QuMagieDatabase.getInstance(context).suggestDao()
                                .deleteCopyEventAlbums(ids)
                        }
                    } catch (e: Exception) {
                        Logger.d(e.toString())
                    }
                }
            }
            return Result.success()
        }
    }
}
