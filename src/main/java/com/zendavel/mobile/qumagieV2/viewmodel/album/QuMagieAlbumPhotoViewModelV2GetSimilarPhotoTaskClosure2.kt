/*
 * Turns a similar-photo response into the album view model's shared state. Each group's main photo
 * gets a duplicate-count entry. Each id in the group's comma-separated duplicate list is then
 * added to several lists under a "p"-prefixed key that points back to the group.
 * mSimilarGridViewData must be non-null before invoke runs. The Int returned is the Log.d result,
 * not a group count.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Extracted implementation details for
 * [QuMagieAlbumPhotoViewModelV2.getSimilarPhotoTask].
 */
internal class QuMagieAlbumPhotoViewModelV2GetSimilarPhotoTaskClosure2(
    private val similarPhotoList: SimilarPhotoList,
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val fromAPI: Boolean
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        // Iterates by totalSetCount, but no more than dataList holds.
        for (i in 0 until minOf(similarPhotoList.totalSetCount, similarPhotoList.dataList.size)) {
            val mCount: Int = similarPhotoList.dataList[i].fileItem.getDuplicateCount()
            val photoBuilder = StringBuilder()
            // The count text is the count followed by ",0", so a group with 3 duplicates gives
            // "3,0" next to that group's photo id.
            photoBuilder.append(mCount)
            photoBuilder.append(",")
            photoBuilder.append(0)
            val photoId: String = similarPhotoList.dataList[i].fileItem.getId()
            viewModel.mSimilarGroupIDCountHashMap[photoId] = mCount.toString()

            viewModel.mSimilarGridViewData!!.simplePhotoCountList.add(SimpleData(photoBuilder.toString(), photoId, 1))
            // Only the duplicate-list part is guarded. An exception here is logged and the loop
            // moves on to the next group, and this group's count entries stay in place.
            try {
                val duplicateList: String = similarPhotoList.dataList[i].fileItem.getDuplicateList()
                for (photosId: String in duplicateList.split(","))
                {
                    // Maps each member back to its group: the list "12,15" for group photo "7"
                    // gives "p12" -> "7" and "p15" -> "7".
                    viewModel.mSimilarPhotoGroupIDHashMap["p$photosId"] = photoId

                    var data: SimpleMediaData = SimpleMediaData(uid = "p$photosId", stableID = "p$photosId")
                    data.id = photosId
                    data.uid = "p$photosId"
                    data.mediaType = "photo"
                    viewModel.mMediaList.add(data)

                    viewModel.mSimilarGridViewData!!.simpleMediaDataList.add(MediaDataPlaceholder("p$photosId"))

                    val tempSimpleMediaDataList = viewModel.mSimilarGridViewData!!.tempSimpleMediaDataList
                    // A second SimpleMediaData is built so the temp list and mMediaList do not
                    // share one object.
                    data = SimpleMediaData(uid = "p$photosId", stableID = "p$photosId")
                    data.id = photosId
                    data.uid = "p$photosId"
                    data.mediaType = "photo"
                    tempSimpleMediaDataList.add(data)
                }
            } catch (e: Exception) {
                DebugLog.logE("error: $e")
            }
        }

        return Log.d("QuMagieAlbumPhotoViewModelV2", "[getSimilarPhotoTask], fromAPI= $fromAPI")
    }
}
