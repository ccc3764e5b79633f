/*
 * Fetches one page of a folder's files through GetFolderAPI.getFile and returns the page's media
 * entries in response order. Status "0" clears viewModel.mNoSourceContent and leaves the loading
 * progress as it is. Status "-999" hides the progress and sets mNoSourceContent to true. Any other
 * status, or a null response, hides the progress, and all non-"0" cases return null.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.view.View
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFileListFromNetworkClosure2(
  private val page: String,
  private val fileListUrl: String,
  private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry>? {

  override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry>? {
    // page must parse as an integer, or toInt throws before any request is made; for example "3"
    // gives the log label "Get file list Page :3".
    val pageInt = page.toInt()
    DebugLog.logTimeStart(String.format("Get file list Page :%d", pageInt), "[FOLDER] [LIST] ")

    val requestFuture: RequestFuture<PhotoList> = RequestFuture.newFuture()
    GetFolderAPI.getFile(CommonResource.getSelectedSession(), fileListUrl, requestFuture)
    val photoList: PhotoList? = requestFuture.get()

    DebugLog.logTimeEnd(String.format("Get file list Page :%d", pageInt), "[FOLDER] [LIST] ")

    when (photoList?.status) {
      "0" -> {
        viewModel.mNoSourceContent.postValue(false)
        val fileList = ArrayList<QCL_MediaEntry>()
        // The !! holds because the "0" branch can only match when photoList is non-null.
        photoList!!.dataList.forEach { photoItem ->
          fileList.add(photoItem.fileItem)
        }
        return fileList
      }

      "-999" -> {
        viewModel.setLoadingProgress(View.GONE)
        viewModel.mNoSourceContent.postValue(true)
      }

      else -> {
        viewModel.setLoadingProgress(View.GONE)
      }
    }
    return null
  }
}
