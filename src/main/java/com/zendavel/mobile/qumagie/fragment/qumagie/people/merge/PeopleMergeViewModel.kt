/*
 * Backs the people-merge screen. Each public method except getPeopleImageDrawable launches a
 * coroutine in viewModelScope, which usually blocks on a RequestFuture for a station API call and
 * posts the outcome to one of the MutableLiveData fields the screen observes. The merge path runs
 * from startMerge to renameFace, which names or creates the target face, and then calls mergeFace
 * for each remaining face once that step succeeds. getPeopleImageDrawable downloads a face
 * thumbnail and masks it to an oval through getRoundedCroppedImage.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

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
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.AddFaceTagObject
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.people.Face
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleSuggestionsList
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PeopleMergeViewModel: ViewModel() {
    var mPageInfo: PSPageWrapperEntry? = null
    /**
     * Carries View.VISIBLE or View.GONE around a merge; mFaceSuggestionsLoading does the same for
     * suggestion loading.
     */
    var mLoading = MutableLiveData<Int>()
    var mSnackBar = MutableLiveData<Any>()
    var mFinishMerge = MutableLiveData<Boolean>()
    var mFaceSuggestions = MutableLiveData<PeopleSuggestionsList>()
    var mFaceSuggestionsLoading = MutableLiveData<Int>()
    var mFaceAutoComplete = MutableLiveData<Event<PeopleList>>()
    var mMatchFaceData = MutableLiveData<List<PeopleDataList>>()
    var mAddFaceTagStatus = MutableLiveData<Boolean>()
    var mUpdateFaceDone = MutableLiveData<QCL_MediaEntry>()
    var mHideProcessUI = MutableLiveData<Event<Boolean>>()
    var mPhotoIndex: Int = -1
    var mShowDropDown = MutableLiveData<Event<Boolean>>()

    /**
     * Sends the selected ids as one comma-joined string, so ["3","7"] becomes "3,7", and a null
     * list passes null. Because postValue is called from a worker thread, observers get the values
     * on the main thread. A failure posts null, so mFaceSuggestions observers must accept null.
     */
    fun getFaceSuggestions(selectedPeopleList: ArrayList<String>?) {
        viewModelScope.launch(Dispatchers.Default) {
            mFaceSuggestionsLoading.postValue(View.VISIBLE)
            runCatching {
                val faceIPhotoId = selectedPeopleList?.joinToString(separator = ",")
                val futureFaceSuggestion: RequestFuture<PeopleSuggestionsList> = RequestFuture.newFuture()
                GetPhotoAPI.getNamedFace(CommonResource.getSelectedSession(), faceIPhotoId, futureFaceSuggestion)
                futureFaceSuggestion.get()
            }.onSuccess {
                mFaceSuggestionsLoading.postValue(View.GONE)
                mFaceSuggestions.postValue(it)
            }.onFailure {
                mFaceSuggestionsLoading.postValue(View.GONE)
                mFaceSuggestions.postValue(null)
            }
        }
    }

    /**
     * Fetches the whole face tree for autocomplete and wraps either the result or null in an
     * Event.
     */
    fun getFaceAutoCompleteItems() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val futureFaceTree: RequestFuture<PeopleList> = RequestFuture.newFuture()
                GetPhotoAPI.getFaceTree(CommonResource.getSelectedSession(), futureFaceTree)
                futureFaceTree.get()
            }.onSuccess {
                mFaceAutoComplete.postValue(Event(it))
            }.onFailure {
                mFaceAutoComplete.postValue(Event(null))
            }
        }
    }

    /**
     * Only exceptions that escape renameFace reach onFailure. One example is an empty mergeList,
     * which fails at mergeList[0]; the loading indicator is then hidden and neither the snackbar
     * nor the finish signal is posted.
     */
    fun startMerge(mergeList : ArrayList<Face>, mergeName : String) {
        viewModelScope.launch(Dispatchers.Default) {
            mLoading.postValue(View.VISIBLE)
            runCatching {
                val resultStatus = renameFace(mergeList, mergeName)
                // A false result means the merge failed (the server may ask to try later), so the
                // snackbar is shown instead of finishing the screen.
                if (!resultStatus) mSnackBar.postValue(R.string.str_index_is_updating_try_later) else mFinishMerge.postValue(true)
            }.onSuccess {
                mLoading.postValue(View.GONE)
            }.onFailure {
                DebugLog.log(it)
                mLoading.postValue(View.GONE)
            }
        }
    }

    /**
     * Picks the target face from the first entry and merges the rest into it, returning false on
     * any rejected or failed request. Example: for [A with album id "12", B with cover "b", C with
     * cover "c"], album "12" is renamed, then mergeFace("b","12") and mergeFace("c","12") are
     * sent. An exception from any request, including a merge partway through, returns false after
     * the earlier requests have already been sent.
     */
    private fun renameFace(mergeList : ArrayList<Face>, mergeName : String) : Boolean{
        if (mergeList[0].iPhotoAlbumId.isNotEmpty()) {
            try {
                val futureRenameFace: RequestFuture<Generic> = RequestFuture.newFuture()
                GetAlbumAPI.renameFace(CommonResource.getSelectedSession(), mergeList[0].iPhotoAlbumId, mergeName, futureRenameFace)
                val resRenameFace = futureRenameFace.get()
                // A status that is null, empty or non-zero skips the merge loop and reports failure.
                if (resRenameFace.status.isNullOrEmpty() || resRenameFace.status.toInt() != 0) {
                    return false
                } else {
                    Logger.d("renameFace status : " + resRenameFace.status)
                    // Merge every other face into the first one
                    if (mergeList.size > 1) {
                        val faceId = mergeList[0].iPhotoAlbumId
                        mergeList.forEachIndexed { index, face ->
                            if (index != 0) {
                                mergeFace(face.iFaceCover, faceId)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                DebugLog.log(e)
                return false
            }
        } else if (mergeList[0].iFaceCover.isNotEmpty()) {
            try {
                val futureRenameFace: RequestFuture<Generic> = RequestFuture.newFuture()
                GetPhotoAPI.setFace(CommonResource.getSelectedSession(), "new", mergeList[0].iFaceCover, mergeName, futureRenameFace)
                val resRenameFace = futureRenameFace.get()
                // An empty output with status 0 still returns true, though there is nothing to
                // merge into; any other status reports failure.
                if (resRenameFace.output.isNullOrEmpty()) {
                    // toInt throws on a non-numeric status, and the catch below turns that into
                    // false.
                    if (resRenameFace.status.toInt() != 0) return false
                } else {
                    // A non-empty output with a non-zero status skips the merges and reports
                    // failure.
                    if (resRenameFace.status.toInt() == 0) {
                        if (mergeList.size > 1) {
                            val faceId = resRenameFace.output
                            mergeList.forEachIndexed { index, face ->
                                if (index != 0) {
                                    mergeFace(face.iFaceCover, faceId)
                                }
                            }
                        }
                    } else return false
                }
            } catch (e: Throwable) {
                DebugLog.log(e)
                return false
            }
        }
        // Also reached when the first face has neither an album id nor a cover, in which case no
        // request is sent at all.
        return true
    }

    /**
     * Blocks until the server answers and discards the response body, so only an exception from
     * get() signals failure to renameFace.
     */
    private fun mergeFace(face: String, mergeId: String) {
        val futureMergeFace: RequestFuture<JSONObject> = RequestFuture.newFuture()
        GetPhotoAPI.mergeFace(CommonResource.getSelectedSession(), "merge", face, mergeId, futureMergeFace)
        futureMergeFace.get()
    }

    suspend fun getPeopleImageDrawable(id : String, mContext: Context): BitmapDrawable {
        val url = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), id)
        // The thumbnail is fetched and decoded on the caller's thread, with no dispatcher switch
        // inside, so the caller must already be off the main thread. decodeStream can return null,
        // and in that case an empty drawable is returned.
        val getImg = (URL(url).content as InputStream).use { BitmapFactory.decodeStream(it) }
        val mDrawable = getImg?.let { getRoundedCroppedImage(it) }
        return BitmapDrawable(mContext.resources, mDrawable)
    }

    /**
     * Returns a same-sized ARGB_8888 copy in which only an oval inscribed in the bounds is opaque.
     * A square image therefore becomes a circle, and a 100x80 image becomes an ellipse with radii
     * 50 and 40.
     */
    private fun getRoundedCroppedImage(bmp: Bitmap): Bitmap {
        val width = bmp.width
        val height = bmp.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        // The radii are half of each side, using integer division, so a width of 101 gives a
        // radius of 50. With those radii the rounded rectangle is a full oval.
        canvas.drawRoundRect(RectF(Rect(0, 0, width, height)), (width / 2).toFloat(), (height / 2).toFloat(), paint)
        val bitmapPaint = Paint()
        // SRC_ATOP paints the bitmap only where the oval is already opaque, so the corners outside
        // it stay transparent.
        bitmapPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        canvas.drawBitmap(bmp, 0f, 0f, bitmapPaint)
        return output
    }

    /**
     * This and the methods below run their work on Dispatchers.IO through closure objects, each of
     * which receives this view model along with its arguments.
     */
    fun checkMatchFace(peopleList: PeopleList, keyword: Editable, context: Context?) {
        viewModelScope.launch(Dispatchers.IO, block = PeopleMergeViewModelCheckMatchFaceClosure(peopleList, keyword, this))
    }

    fun addFaceTag(addFaceTagObject: AddFaceTagObject?, merge: Boolean, context: Context?) {
        viewModelScope.launch(Dispatchers.IO, block = PeopleMergeViewModelAddFaceTagClosure(addFaceTagObject, merge, this, context))
    }

    fun addFaceName(face: QCL_Face, merge: Boolean, faceID: String) {
        viewModelScope.launch(Dispatchers.IO, block = PeopleMergeViewModelAddFaceNameClosure(merge, face, faceID, this))
    }

    /**
     * mediaType defaults to "photo" when callers give only an id.
     */
    fun getFaceInfo(id: String, mediaType: String = "photo") {
        viewModelScope.launch(Dispatchers.IO, block = PeopleMergeViewModelGetFaceInfoClosure(id, mediaType, this))
    }

    /**
     * faceInfo defaults to null, and mediaType defaults to "photo".
     */
    fun updateFace(id: String, faceInfo: GetFaceInfo? = null, mediaType: String = "photo") {
        viewModelScope.launch(Dispatchers.IO, block = PeopleMergeViewModelUpdateFaceClosure(mediaType, id, faceInfo, this))
    }
}
