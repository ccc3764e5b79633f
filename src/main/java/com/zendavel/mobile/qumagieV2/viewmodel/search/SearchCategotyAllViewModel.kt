/*
 * A view model for a search screen that lists people and thing categories and shows smart-search
 * tips for a typed term. getAllCategory runs a blocking people-album request on the IO dispatcher
 * and emits its data list. getImageDrawable downloads a category thumbnail with a signed OkHttp
 * client, decodes it and clips it to an oval. setOmniterm stores the term that getSearchTips later
 * sends. Each tip response rebuilds one shared tip list in place, tagging items 0, 1 or 2 by their
 * section, and errors are posted as Event values.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.search

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.common.util.notifyObserver
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagie.network.model.smartsearch.SearchTip
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.Request

class SearchCategotyAllViewModel(application: Application) : AndroidViewModel(application) {
    private val mContext: Context = QuMagieApp.context

    /**
     * Read only by getSearchTips, so setOmniterm must run first for a new term to be sent.
     */
    private var mOmniterm = ""

    /**
     * The same MutableList instance is cleared and refilled on every response, and tipList exposes
     * it to observers as a read-only List.
     */
    private val mTipList = MutableLiveData<MutableList<TipItem>>()
    val tipList = mTipList as LiveData<List<TipItem>>

    private val _tipLoadFailure = MutableLiveData<Event<ApiErrorException>>()
    val tipLoadFailure = _tipLoadFailure as LiveData<Event<ApiErrorException>>

    // for control ui
    val searchCategoryVisible = MutableLiveData<Int>()
    val filterChipGroupVisible = MutableLiveData<Int>()

    // for search
    var clearSearchTerm = MutableLiveData<Boolean>()
    var startNewSearch = MutableLiveData<Boolean>()
    var showRecentlyList = MutableLiveData<Boolean>()

    /**
     * Without this starting list, the value?.clear() and value?.add() calls in convertTipList
     * would do nothing and no tips would ever be collected.
     */
    init {
        mTipList.value = ArrayList()
    }

    /**
     * The flow body runs on each collection, and future.get() blocks until the request finishes,
     * which is why flowOn moves it to Dispatchers.IO.
     */
    suspend fun getAllCategory(): Flow<ArrayList<PeopleDataList>> = flow {
        val future = RequestFuture.newFuture<PeopleList>()
        GetAlbumAPI.getPeopleAlbum(
            CommonResource.getSelectedSession(),
            "0",
            "30",
            future
        )
        val nasData = future.get()
        emit(nasData.dataList)
    }.flowOn(Dispatchers.IO)

    /**
     * Type 0 selects the people URL and type 1 the thing URL. Any other type leaves the URL empty.
     * The network call uses execute(), so it blocks the calling thread.
     */
    suspend fun getImageDrawable(id: String, type: Int): BitmapDrawable = suspendCoroutine { continuation ->
        var urlStr = ""

        urlStr = when (type) {
            0 -> {
                GetAlbumAPI.getCategoryPeopleImageUrl(CommonResource.getSelectedSession(), id)
            }
            1 -> {
                GetAlbumAPI.getCategoryThingImageUrl(CommonResource.getSelectedSession(), id)
            }
            else -> ""
        }

        val client = GlideOkHttpClient.getSignedOkHttpClient(
            mContext,
            CommonResource.getSelectedSession().server.uniqueID
        )
        val request = Request.Builder()
            .url(urlStr)
            .build()
        val response = client.newCall(request).execute()
        response.use {
            // The !! throws if the response has no body. If decoding fails, bmp is null and the
            // drawable is built without a bitmap.
            val ims = response.body!!.byteStream()
            val bmp: Bitmap? = BitmapFactory.decodeStream(ims)
            // resumes only when resources are available
            mContext.resources?.let { resources ->
                continuation.resume(BitmapDrawable(resources, bmp?.let { b -> getRoundedCroppedImage(b) }))
            }
        }
    }

    private fun getRoundedCroppedImage(bmp: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bmp.width,
            bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        paint.flags = Paint.ANTI_ALIAS_FLAG

        // Radii of half the width and half the height turn the rounded rect into an ellipse. For a
        // 200x100 bitmap, the radii are 100 and 50.
        canvas.drawRoundRect(RectF(Rect(0, 0, bmp.width, bmp.height)), (bmp.width / 2).toFloat(), (bmp.height / 2).toFloat(), paint)

        val paint2 = Paint()
        // SRC_ATOP draws the photo only where the ellipse already has pixels, so everything
        // outside the oval stays transparent.
        paint2.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        canvas.drawBitmap(bmp, 0f, 0f, paint2)

        return output
    }

    fun setOmniterm(omniterm: String) {
        mOmniterm = omniterm
    }

    fun getSearchTips() {
        RetrofitManager.getInstance().cancelAllRequest()
        GetSearchAPI.getSmartSearchTips(CommonResource.getSelectedSession(), mOmniterm, object : ApiCallback<SearchTip> {
            override fun onSuccess(result: SearchTip?) {
                // A response with this status returns early and leaves the current tips untouched.
                if (result?.status == "-999") {
                    return
                }
                convertTipList(result)
            }

            override fun onError(error: ApiErrorException?) {
                error?.let {
                    // postValue is used so that the callback can deliver errors from any thread. A
                    // null error posts nothing.
                    _tipLoadFailure.postValue(Event(it))
                }
            }
        })
    }

    /**
     * Items are added in a fixed order: people, then objects, then tags. A null searchTip still
     * clears the list and notifies observers, leaving them an empty list.
     */
    private fun convertTipList(searchTip: SearchTip?) {
        mTipList.value?.clear()
        searchTip?.dataList?.people?.forEach {
            it.item.type = 0
            mTipList.value?.add(it.item)
        }

        searchTip?.dataList?.objects?.forEach {
            it.item.type = 1
            mTipList.value?.add(it.item)
        }

        searchTip?.dataList?.tags?.forEach {
            it.item.type = 2
            mTipList.value?.add(it.item)
        }

        mTipList.notifyObserver()
    }
}
