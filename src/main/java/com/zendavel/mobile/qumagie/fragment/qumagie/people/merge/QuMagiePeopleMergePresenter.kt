/*
 * Drives the people-merge screen: it fetches face suggestions and an autocomplete list for the
 * view, and merges faces by naming the first selected face and then merging each further face into
 * it. Coroutines are launched on the main dispatcher, the network waits run inside
 * withContext(Dispatchers.IO), and the results reach the view on the main thread. startMerge
 * relies on renameFace, which calls mergeFace once for each extra face. The view's loading
 * indicator is shown before and hidden after the suggestion and merge steps.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.content.Context
import android.view.View
import com.android.volley.VolleyError
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress
import com.zendavel.mobile.qumagie.network.model.albums.people.Face
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleSuggestionsList
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class QuMagiePeopleMergePresenter(val mContext : Context?, val mView : QuMagiePeopleMergeContract.View) : QuMagiePeopleMergeContract.Presenter {
    override fun getFaceSuggestions(selectedPeopleList: ArrayList<String>) {
        mView.setFaceSuggestionsLoading(View.VISIBLE)
        // Selected names are sent as one comma-separated string, so ["Ann", "Bob"] becomes
        // "Ann,Bob".
        val nameString = selectedPeopleList.joinToString(",")
        GlobalScope.launch(Dispatchers.Main) {
            // A failed request shows no suggestions.
            val result = withContext(Dispatchers.IO) {
                val future = RequestFuture.newFuture<PeopleSuggestionsList>()
                GetPhotoAPI.getNamedFace(CommonResource.getSelectedSession(), nameString, future)
                try { future.get() } catch (e: Exception) { null }
            }
            // The indicator is hidden before the result is passed on, so it also goes away when
            // result is null.
            mView.setFaceSuggestionsLoading(View.GONE)
            mView.updateFaceSuggestions(result)
        }
    }

    override fun getFaceAutoCompleteItems() {
        // This call uses a callback instead of a future; on error the view receives null in place
        // of a list.
        GetPhotoAPI.getFaceTree(CommonResource.getSelectedSession(),object:ApiCallback<PeopleList>{
            override fun onSuccess(result: PeopleList?) {
                mView.updateFaceAutoComplete(result?.dataList)
            }

            override fun onError(errorSession: QCL_Session?, error: VolleyError?) {
                mView.updateFaceAutoComplete(null)
            }
        })
    }

    override fun startMerge(mergeList: ArrayList<Face>, mergeName: String) {
        GlobalScope.launch(Dispatchers.Main) {
            mView.setLoading(View.VISIBLE)
            // Any false result, whether from a non-zero status or a failed request, shows the
            // index-updating message; only true closes the screen through finishMerge.
            val isFaceIndexNormal = renameFace(mergeList,mergeName)
            if (!isFaceIndexNormal){
                mView.setSnackBar(mContext?.getString(R.string.str_index_is_updating_try_later))
            }else{
                mView.finishMerge()
            }
            mView.setLoading(View.GONE)
        }
    }

    // Names the first face, then merges the remaining faces into it.
    // Returns false when the server answers with a status other than 0 or a request fails.
    suspend fun renameFace(mergeList: ArrayList<Face>, mergeName: String):Boolean{
        return withContext(Dispatchers.IO){
            // mergeList must not be empty, because mergeList[0] is read outside any try. An
            // existing album id is renamed in place; otherwise the face cover is used to create a
            // new named face. If both are empty, no request is sent and true is returned.
            if(mergeList[0].iPhotoAlbumId.isNotEmpty()){
                val future = RequestFuture.newFuture<Generic>()
                GetAlbumAPI.renameFace(CommonResource.getSelectedSession(), mergeList[0].iPhotoAlbumId, mergeName,future
                )
                try {
                    val genericData = future.get()
                    val status = genericData.status

                    // A non-numeric status makes parseInt throw; the catch below logs it and the
                    // function returns false.
                    if(Integer.parseInt(status) == 0) {
                        if (mergeList.size > 1) {
                            val mergeId = mergeList[0].iPhotoAlbumId
                            // With three faces whose first album id is "A", faces 2 and 3 are
                            // merged into "A" in that order. A failing merge throws out of the
                            // loop into the catch, which leaves the earlier merges applied and
                            // returns false.
                            for (i in 1 until mergeList.size) {
                                mergeFace(mergeList[i].iFaceCover, mergeId)
                            }
                        }
                    }else {
                        return@withContext false
                    }
                } catch (e: Exception) {
                    Logger.d(e.toString())
                    return@withContext false
                }
            }else if(mergeList[0].iFaceCover.isNotEmpty()){
                val future = RequestFuture.newFuture<Generic>()
                // The id of the newly named face comes back in output and becomes the merge target
                // for the remaining faces.
                GetPhotoAPI.setFace(CommonResource.getSelectedSession(),"new",mergeList[0].iFaceCover,mergeName,future
                )
                try {
                    val genericData = future.get()

                    val id = genericData.output
                    // Without a returned id there is nothing to merge into, so only the status
                    // check is made.
                    if (!id.isNullOrEmpty()) {
                        val status = genericData.status
                        if (Integer.parseInt(status) == 0){
                            if(mergeList.size > 1) {
                                for (i in 1 until mergeList.size) {
                                    mergeFace(mergeList[i].iFaceCover, id)
                                }
                            }
                        }else {
                            return@withContext false
                        }
                    }else{
                        val status = genericData.status
                        if(Integer.parseInt(status) != 0) {
                            return@withContext false
                        }
                    }
                } catch (e: Exception) {
                    Logger.d(e.toString())
                    return@withContext false
                }
            }
            return@withContext true
        }
    }

    /**
     * Waits for the server's reply and discards it; any exception from get() propagates to the
     * caller's catch block.
     */
    private fun mergeFace(face: String, mergeId: String){
        val future = RequestFuture.newFuture<JSONObject>()
        GetPhotoAPI.mergeFace(CommonResource.getSelectedSession(),"merge",face,mergeId,future)
        future.get()
    }

    /**
     * Reports whether face indexing is still running: true for the status "busy" or
     * "update_index", and false for any other status or when the request or reading the reply
     * fails.
     */
    suspend fun checkPeopleIndexProgress():Boolean{
        return withContext(Dispatchers.IO){
            val future = RequestFuture.newFuture<AlbumIndexProgress>()
            GetAlbumAPI.getIndexProgress(CommonResource.getSelectedSession(),future)
            try {
                val genericData = future.get()
                val status = genericData.result.face.status
                when(status){
                    "busy",
                    "update_index" ->
                        return@withContext true
                    else ->
                        return@withContext false
                }
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }
}
