package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.util.PhotoListUtil
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Album photo loading: fetches media counts and timelines from the local database or the API,
// and chooses the right API request for each album type.
open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {
    companion object{}

    var mAlbumAPITag: String = ""

    private fun getMediaCountCommon(
        albumId: String ="",
    ){
        getMediaCountCommonFromDB(albumId)
    }

    private fun getMediaCountCommonFromDB(
        albumId: String = "",
    ){
        setMGetTimelineOrMediaCountFromDBJob(viewModelScope.launch(Dispatchers.Default){
            val result = runCatching {
                getMediaCountByAlbumType(albumId)
            }
            if (result.isSuccess){
                var photoListDataResult = result.getOrNull()
                DebugLog.log("getMediaCountCommonFromDB data ${Gson().toJson(photoListDataResult)}")
                // Only status "0" is treated as a usable cached count; any other status, including
                // a null row, falls through to the delete-and-refetch branch below.
                if (photoListDataResult?.status == "0"){

                }else{
                    // Cached count is invalid: drop it and reload from the API
                    deleteMediaCountByAlbumType(albumId)
                    photoListDataResult = null
                }
                // A cached count that makes getMediaCountSuccess throw is not fatal: the exception
                // is logged and the count is refetched from the API, so a corrupt row costs one
                // extra request.
                photoListDataResult?.let {
                    try {
                        getMediaCountSuccess(it)
                    }catch (e: Exception){
                        DebugLog.log(e.message)
                        getMediaCountCommonFromAPI(albumId)
                    }
                }?:run{
                    getMediaCountCommonFromAPI(albumId)
                }
            }else{
                // A failed database read (for example no cached row for this URL) also falls back
                // to the API, so the screen still gets a count when the cache is empty.
                result.exceptionOrNull()?.let {exception->
                    DebugLog.log(exception.message)
                    getMediaCountCommonFromAPI(albumId)
                }
            }
        })
    }

    private fun getMediaCountCommonFromAPI(
        albumId: String = "",
    ){
        setMGetTimelineOrMediaCountFromApiJob(viewModelScope.launch(Dispatchers.Default){
            val result = runCatching {
                // The progress indicator is posted inside runCatching, so an exception here is
                // routed to getMediaCountFail like any request failure.
                getMLoadingProgress().postValue(View.VISIBLE)
                val future = RequestFuture.newFuture<PhotoList>()
                getMediaCountByAlbumType(future, albumId)
                // Blocks this Default-dispatcher coroutine until the request completes; an error
                // delivered to the future surfaces from get() and ends up in exceptionOrNull
                // below.
                future.get()
            }
            if (result.isSuccess){
                val photoListDataResult = result.getOrThrow()
                when(photoListDataResult.status){
                    "0"->{
                        getMErrorCode().postValue(photoListDataResult.status)
                        setMAlreadyGetTimelineDataOrMediaCountDataFromAPI(true)
                        // The fresh count is stored under the same media-count URL that
                        // getMediaCountByAlbumType(albumID) reads, so the next database load finds
                        // it.
                        QuMagieCacheUtil.insertOrUpdateAlbumMediaCountDB(
                            mSessionID = CommonResource.getSelectedSession().server.uniqueID,
                            mediaCountUri = GetAlbumAPI.getMediaTypeMediaCountUrl(getMAlbumType(),albumId),
                            dataJsonObject = photoListDataResult,
                        )
                        // The reset flag is one-shot: it is cleared before the delete so the
                        // cached media list for this album, sort field and sort order is dropped
                        // only once per reset.
                        if (getMResetMediaListTable()){
                            setMResetMediaListTable(false)
                            QuMagieCacheUtil.deleteMediaListByAlbum(
                                mSessionID = CommonResource.getSelectedSession().server.uniqueID,
                                icon = getMAlbumType().toString(),
                                subType = albumId,
                                sortField = getMSortOption(),
                                sortOrder = getMSortOrder()
                            )
                        }
                        // The second argument marks this count as coming from the API rather than
                        // the cache.
                        getMediaCountSuccess(photoListDataResult,true)
                    }
                    "-999"->{
                        getMErrorCode().postValue(photoListDataResult.status)
                        getMLoadingProgress().postValue(View.GONE)
                        setFabUploadVisible(View.GONE)
                    }
                    else->{
                        // Any other status only hides the progress indicator; no error code is
                        // posted and nothing is cached.
                        getMLoadingProgress().postValue(View.GONE)
                    }
                }
            }
            // Runs whether or not the when block above ran, but only fires when the request itself
            // threw.
            result.exceptionOrNull()?.let {
                getMediaCountFail(it)
            }
        })
    }

    internal suspend fun getTimelineByAlbumType(albumID: String = "",fromAISearch:Boolean = false): TimeLineData?{
        val timelineUrl = PhotoListUtil.getTimelineUrlByAlbumType(albumID, getMAlbumType(),getMSortOrder(), fromAISearch)
        // An empty URL means this album type has no timeline URL, so there is nothing to look up
        // and null is returned.
        if (timelineUrl.isEmpty()) return null
        // With no selected session the lookup uses an empty session ID instead of throwing.
        return QuMagieCacheUtil.getAlbumTimelineDataFromDB(
            mSessionID = CommonResource.getSelectedSession()?.server?.uniqueID?:"",
            timelineUrl = timelineUrl
        )
    }

    internal suspend fun deleteTimelineByAlbumType(albumID: String = ""){
        // fromAISearch is left at its default here, so this deletes only the timeline stored under
        // the non-AI-search URL.
        val timelineUrl = PhotoListUtil.getTimelineUrlByAlbumType(albumID, getMAlbumType(),getMSortOrder())
        if (timelineUrl.isEmpty()) return
        QuMagieCacheUtil.deleteTimelineDB(
            mSessionID = CommonResource.getSelectedSession()?.server?.uniqueID?:"",
            timelineUrl = timelineUrl,
            iconType = getMAlbumType().toString()
        )
    }

    suspend fun getMediaCountByAlbumType(albumID: String):PhotoList{
        // This URL is the cache key; it must match the one used in insertOrUpdateAlbumMediaCountDB
        // so reads, writes and deletes hit the same row.
        val getMediaCountUrl = GetAlbumAPI.getMediaTypeMediaCountUrl(getMAlbumType(), albumID)
        return QuMagieCacheUtil.getAlbumMediaCountDataFromDB(
            mSessionID = CommonResource.getSelectedSession().server.uniqueID,
            mediaCountUri = getMediaCountUrl
        )
    }

    suspend fun deleteMediaCountByAlbumType(albumID: String = "") {
        val getMediaCountUrl = GetAlbumAPI.getMediaTypeMediaCountUrl(getMAlbumType(), albumID)
        QuMagieCacheUtil.deleteAlbumMediaCountDataFromDB(
            mSessionID = CommonResource.getSelectedSession().server.uniqueID,
            mediaCountUri = getMediaCountUrl
        )
    }

    // Dispatches on the album type code
    private fun getTimelineByAlbumTypeFromAPI(future: RequestFuture<TimeLineData>, albumID: String,fromAISearch:Boolean = false) {
        // Codes not listed here (4, 8 to 10) issue no request, so nothing completes the future.
        when (getMAlbumType()) {
            0 -> {
                GetAlbumAPI.getFaceTimeLine(albumID, getMSortOrder(), future)
            }
            1 -> {
                GetAlbumAPI.getObjectTimeLine(albumID, getMSortOrder(),getMAlbumType(), future)
            }
            2 -> {
                GetAlbumAPI.getKeywordTimeLine(albumID, getMSortOrder(), future)
            }
            3 -> {
                GetAlbumAPI.getLocationTimeLine(albumID, getMSortOrder(), future)
            }
            5 -> {
                GetAlbumAPI.getMyAlbumTimeLine(CommonResource.getSelectedSession(), albumID, getMSortOrder(),getMAlbumType(), future,fromAISearch)
            }
            6 -> {
                GetAlbumAPI.getMyAlbumTimeLine(CommonResource.getSelectedSession(), albumID, getMSortOrder(), getMAlbumType(), future,fromAISearch)
            }
            7 -> {
                DebugLog.logTimeStart("Get Index","[TIMELINE] ")
                GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), getMSortOrder(),"videos_only",getMAlbumType(), future)
            }
            11 -> {
                GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), getMSortOrder(),"360", getMAlbumType(), future)
            }
            12 -> {
                GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), getMSortOrder(),"live_photo", getMAlbumType(), future)
            }
            13 -> {
                GetAlbumAPI.getRecentlyImportedTimeLine(getMSortOrder(), future)
            }
            14 -> {
                GetAlbumAPI.getFavoriteTimeLine(getMSortOrder(), future)
            }
            15 -> {
                GetAlbumAPI.getMyAlbumTimeLine(CommonResource.getSelectedSession(), albumID, getMSortOrder(),getMAlbumType(), future,fromAISearch)
            }
            16 -> {
                GetAlbumAPI.getMapLocationTimeLine(albumID, getMSortOrder(), future)
            }
            17 -> {
                GetAlbumAPI.getObjectTimeLine(albumID, getMSortOrder(), getMAlbumType(), future)
            }
            18 -> {
                GetAlbumAPI.getRecentViewTimeLine(getMSortOrder(), future)
            }
            19 -> {
                GetAlbumAPI.getMostViewTimeLine(getMSortOrder(), future)
            }
        }
        // The tag records the album type of the latest timeline request, including types that
        // issued none.
        mAlbumAPITag = getMAlbumType().toString()
    }

    // Dispatches on the album type code
    private fun getMediaCountByAlbumType(future: RequestFuture<PhotoList>, albumID: String = "") {
        // Album types 1 and 17, and 5, 6 and 15, share one count request; 13 has a timeline
        // request above but no count request here, so its future is never completed.
        when (getMAlbumType()) {
            0 -> {
                GetAlbumAPI.getPeopleAlbumMediaCount(albumID, future)
            }
            1 ,
            17-> {
                GetAlbumAPI.getObjectAlbumMediaCount(albumID, future)
            }
            2 -> {
                GetAlbumAPI.getTagAlbumMediaCount(albumID, future)
            }
            3 -> {
                GetAlbumAPI.getPlaceAlbumMediaCount(albumID, future)
            }
            5 ,
            6,
            15 -> {
                GetAlbumAPI.getMyAlbumMediaCount(albumID, future)
            }
            7 -> {
                GetAlbumAPI.getVideoAlbumMediaCount(future)
            }
            11 -> {
                GetAlbumAPI.get360AlbumMediaCount(future)
            }
            12 -> {
                GetAlbumAPI.getLivePhotoAlbumMediaCount(future)
            }
            14 -> {
                GetAlbumAPI.getFavoriteAlbumMediaCount(future)
            }
            16 -> {
                GetAlbumAPI.getMapLocationMediaCount(albumID, future)
            }
            18 -> {
                GetAlbumAPI.getRecentViewMediaCount(future)
            }
            19 -> {
                GetAlbumAPI.getMostViewMediaCount(future)
            }
        }

    }

}
