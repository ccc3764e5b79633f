package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.common.ext.getDateDisplayString
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {

    companion object

    internal val mContext : Context = QuMagieApp.getContext()

    //LiveData
    private var mRefreshAlbum = MutableLiveData<Event<Unit>>()

    internal suspend fun setAsCoverInternal(mAlbumId: String, photoID: String, mediaType: String): Result<StatusData>
    {
        return withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2SetAsCoverInternalClosure2(mAlbumId, photoID, mediaType, this))
    }

    internal fun getErrorStatusString(status: String): String
    {
        // The codes "-4", "-102" and "-202" all mean a missing permission; any other status gets
        // the generic error text.
        return when(status)
        {
            "-4", "-102", "-202" -> {
                mContext.getString(R.string.do_not_have_permission_to_perform_this_action)
            }
            else -> {
                mContext.getString(com.zendavel.media.R.string.str_unknown_error)
            }
        }
    }

    internal suspend fun setFaceCoverInternal(mAlbumId: String, photoID: String, mediaType: String): Result<StatusData>
    {
        return withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2SetFaceCoverInternalClosure2(mAlbumId, photoID, mediaType, this))
    }

    override fun getSpanCountResId(): Int
    {
        // Album type 8 always uses the small grid, whatever the preferred layout is.
        return if(mAlbumType == 8)
        {
            R.integer.small_file_grid_count
        }
        else
        {
            when(mPreferLayout)
            {
                0 -> {
                    R.integer.large_file_grid_count
                }
                1 -> {
                    R.integer.medium_file_grid_count
                }
                else -> {
                    R.integer.small_file_grid_count
                }
            }
        }
    }

    override fun updateGridListByPreferLayoutChange(preferLayout: Int)
    {
        // The spinner is shown and the grid faded out before the rebuild; the coroutine hides the
        // spinner and fades the grid back in only after the merged list and timeline titles are
        // recomputed.
        mLoadingProgress.value = View.VISIBLE
        mFadeOutPhotosVideos.value = Event(Unit)
        viewModelScope.launch {
            // The merged list is rebuilt first because the timeline titles and the shown grid are
            // both derived from it.
            mMergeList = getMergeDataList()
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = View.GONE
        }
    }

    /**
     * Zooming in from layout 2 goes to 4, which is blocked for album types 18 and 19. At 4 there
     * is nothing further to zoom into.
     */
    override fun canZoomIn(): Boolean
    {
        var zoomin = true
        when(mPreferLayout)
        {
            2 -> {
                zoomin = isListModeSupported()
            }
            4 -> {
                zoomin = false
            }
        }
        return zoomin
    }

    override fun canZoomOut(): Boolean
    {
        var zoomOut = true
        when(mPreferLayout)
        {
            0 -> {
                zoomOut = false
            }
        }
        return zoomOut
    }

    /**
     * Zooming in steps through the layouts 0 → 1 → 2 → 4. Each step posts the new value to the
     * display setting and applies it locally; layout 4 has no further step.
     */
    override fun changePreferLayoutByZoomIn()
    {
        when(mPreferLayout)
        {
            0 -> {
                val preferLayout = 1
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            1 -> {
                val preferLayout = 2
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            2 -> {
                val preferLayout = 4
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
        }
    }
    /**
     * Zooming out reverses the order, 4 → 2 → 1 → 0, and does nothing at 0.
     */
    override fun changePreferLayoutByZoomOut()
    {
        when(mPreferLayout)
        {
            2 -> {
                val preferLayout = 1
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            1 -> {
                val preferLayout = 0
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            4 -> {
                val preferLayout = 2
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
        }
    }

    override suspend fun updateTimelineTitleData()
    {
        withContext(Dispatchers.Default, QuMagieAlbumPhotoViewModelV2UpdateTimelineTitleDataClosure2(this))
    }

    override fun createSimpleMediaDataFromEntry(entry: QCL_MediaEntry, placeholder: BaseMediaData): SimpleMediaData {
        val simpleMediaData = super.createSimpleMediaDataFromEntry(entry, placeholder)

        // Album types 8, 18 and 19 show no date
        val dataDisplay = if(mAlbumType == 8 || mAlbumType == 19 || mAlbumType == 18) "" else entry.getDateDisplayString(mSortOption)

        // Outside timeline mode the grouping keys come straight from the entry, replacing those
        // set by the base class.
        val yearMonth = if (!mTimeLineMode) entry.yearMonth else simpleMediaData.yearMonth
        val yearMonthDay = if (!mTimeLineMode) entry.yearMonthDay else simpleMediaData.yearMonthDay

        return simpleMediaData.copy(
            yearMonth = yearMonth,
            yearMonthDay = yearMonthDay,
            displayDate = dataDisplay
        )
    }

    private fun isListModeSupported() : Boolean
    {
        // List layout is not offered for album types 18 and 19
        return mAlbumType != 18 && mAlbumType != 19
    }

    override fun refreshList(update: Boolean)
    {
        super.refreshList(update)
        if(update)
        {
            // Only an updating refresh tells observers that the album itself should reload.
            mRefreshAlbum.postValue(Event(Unit))
        }
    }

    override suspend fun updateDBAfterMediaEntryRemoved(entry: QCL_MediaEntry)
    {
        // The album's cached count is lowered before the shared removal logic runs. A removed
        // entry with no cached count row changes nothing here.
        updateMediaCountTable(entry)
        super.updateDBAfterMediaEntryRemoved(entry)
    }

    // Decrements the cached photo or video count of this album for the removed entry
    private suspend fun updateMediaCountTable(entry: QCL_MediaEntry)
    {
        // Looks up the cached counts by the same media-count URL that was used to store them, so
        // the album type and id must match the request that filled the cache.
        val url = GetAlbumAPI.getMediaTypeMediaCountUrl(mAlbumType, mAlbumId)
        val photoList: PhotoList? = QuMagieCacheUtil.getAlbumMediaCountDataFromDB(CommonResource.getSelectedSession().server.uniqueID, url!!)
        if(photoList != null)
        {
            if(entry.mediaType == "photo")
            {
                // Counts are kept as strings, so each is parsed, lowered by one and written back;
                // a non-numeric count throws here. Entries that are neither "photo" nor "video"
                // leave both counts unchanged but are still written back.
                photoList.photoCount = (photoList.photoCount.toInt() - 1).toString()
            }
            else if(entry.mediaType == "video")
            {
                photoList.videoCount = (photoList.videoCount.toInt() - 1).toString()
            }
            QuMagieCacheUtil.insertOrUpdateAlbumMediaCountDB(CommonResource.getSelectedSession().server.uniqueID, url!!, photoList)
        }
    }

}
