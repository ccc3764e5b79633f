/*
 * Tags a new face on a media file by converting the rectangle drawn on screen into the original
 * image's pixel coordinates. Position and size come from AddFaceTagObject, and the entry's width
 * and height divided by the window size give one scale factor for every value. A null entry,
 * width, height, start point or offset throws inside runCatching, so no request is sent. A reply
 * whose status is not "0" counts as failure, and both outcomes clear the progress UI and loading
 * indicator.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.content.Context
import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.AddFaceTagObject
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorMessage
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

internal class PeopleMergeViewModelAddFaceTagClosure(
    private val object_param_FaceObject: AddFaceTagObject?,
    private val isMerge: Boolean,
    private val viewModel: PeopleMergeViewModel,
    private val context: Context?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            runCatching {
                val imageOffsetSize: FloatArray? = object_param_FaceObject?.imageOffset

                val rectSize: Number = object_param_FaceObject?.rectSize ?: 0
                val file: QCL_MediaEntry? = object_param_FaceObject?.mediaEntry
                val name = object_param_FaceObject?.name ?: ""

                val rectCenter: List<Int> = object_param_FaceObject?.rectCenter ?: arrayListOf(2)
                val imageWindowSize: List<Int> = object_param_FaceObject?.imageWindowSize ?: arrayListOf(2)
                val startPosPoints: List<Int>? = object_param_FaceObject?.startPos

                // Scale from the displayed image window to the original image size
                val scaleW = file?.width?.toInt()!!.toFloat() / imageWindowSize[0]
                val scaleH = file.height?.toInt()!!.toFloat() / imageWindowSize[1]
                // The larger of the two ratios is used for both axes. For example, a 4000x3000
                // original shown in a 1000x1000 window gives scaleW 4, scaleH 3 and scale 4.
                val scale = max(scaleW, scaleH)

                val future = RequestFuture.newFuture<Generic>()
                val faceParam = HashMap<String, String>()
                faceParam["f"] = file?.id.toString()
                faceParam["name"] = name
                // rectSize is truncated to Int before scaling, so a 100.7 rect at scale 4 is sent
                // as "400.0".
                faceParam["width"] = (rectSize.toInt() * scale).toString()
                faceParam["height"] = (rectSize.toInt() * scale).toString()
                // The start point, less the image's offset inside the window, is then scaled. For
                // example, start (150, 120), offset (50, 20) and scale 4 give x 400.0 and y 400.0.
                val x = (startPosPoints!![0] - imageOffsetSize!![0]) * scale
                val y = (startPosPoints[1] - imageOffsetSize[1]) * scale
                faceParam["x"] = x.toString()
                faceParam["y"] = y.toString()
                if (isMerge) faceParam["policy"] = "merge"

                GetPhotoAPI.setNewFace(faceParam, future)
                future.get()
            }.onSuccess {
                if (it.status != "0")
                    mSnackBar.postValue(context?.getString(R.string.str_operation_fail))
                else
                    mAddFaceTagStatus.postValue(true)
                mHideProcessUI.postValue(Event(true))
                mLoading.postValue(View.GONE)
            }.onFailure {
                ApiErrorMessage.resIdFor(it)?.let { errRes -> mSnackBar.postValue(errRes) }
                mHideProcessUI.postValue(Event(true))
                mLoading.postValue(View.GONE)
            }
        }
    }
}
