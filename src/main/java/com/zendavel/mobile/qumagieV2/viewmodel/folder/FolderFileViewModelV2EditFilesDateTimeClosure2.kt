/*
 * Changes the date and time of a mix of media entries. It splits their ids into photo and video
 * groups and formats the timestamp once. Then it calls editMediasDateTime once per non-empty
 * group. Both results, which may be null, then go first to refreshPhotoVideoPage and afterwards to
 * updateUIAfterEditDateTime.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2EditFilesDateTimeClosure2(
    private val entries: List<QCL_MediaEntry>,
    private val time: Long,
    private val viewModel: FolderFileViewModelV2,
    private val inViewer: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each result stays null when its group has no entries, and the later calls receive that
        // null.
        var photoTypeUpdateResult: Any? = null
        var videoTypeUpdateResult: Any? = null
        val photoTypeKey = "photo"
        val videoTypeKey = "video"
        // The map keys are also passed on as the type argument of editMediasDateTime.
        val nasTypeMap = mutableMapOf(photoTypeKey to ArrayList<String>(), videoTypeKey to ArrayList())

        val photoCID = "photo"

        entries.forEach {
            // Only an exact "photo" mediaType counts as a photo. Any other value goes to the video
            // group.
            if (it.mediaType == photoCID) { //photo
                (nasTypeMap.get(photoTypeKey) as ArrayList).add(it.id)
            } else { //video
                (nasTypeMap.get(videoTypeKey) as ArrayList).add(it.id)
            }
        }

        // time is read as epoch milliseconds in the default time zone. For example, 0 in UTC
        // formats as "1970/01/01 00:00:00".
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val formatTime = dateFormat.format(time)

        // An empty group sends no request, which keeps its result null.
        if ((nasTypeMap.get(photoTypeKey) as ArrayList).isNotEmpty()) {
            photoTypeUpdateResult = viewModel.editMediasDateTime(
                (nasTypeMap.get(photoTypeKey) as ArrayList<String>),
                formatTime,
                photoTypeKey
            )
        }

        if ((nasTypeMap.get(videoTypeKey) as ArrayList).isNotEmpty()) {
            videoTypeUpdateResult = viewModel.editMediasDateTime(
                (nasTypeMap.get(videoTypeKey) as ArrayList<String>),
                formatTime,
                videoTypeKey
            )
        }

        // This runs even when both groups were empty and both results are null.
        viewModel.refreshPhotoVideoPage(
            photoTypeUpdateResult,
            videoTypeUpdateResult,
            3 // photo and video
        )
        viewModel.updateUIAfterEditDateTime(
            photoTypeUpdateResult,
            videoTypeUpdateResult,
            formatTime,
            inViewer
        )
    }
}
