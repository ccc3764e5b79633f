/*
 * Requests the file count for the current folder and, on status "0", stores the response in the
 * file cache and returns it. The status also drives viewModel.mNoSourceContent: it is set to false
 * on "0" and true on "-999", and left unchanged otherwise. Every outcome besides "0" returns null.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFileCountFromNetworkClosure2(
  private val fileCountUrl: String,
  private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> PhotoList? {

  override suspend fun invoke(scope: CoroutineScope): PhotoList? {
    // The start and end log calls share the same label and tag, so the time between them covers
    // the request.
    DebugLog.logTimeStart("Get Index", "[FOLDER] [LIST] ")
    val requestFuture: RequestFuture<PhotoList> = RequestFuture.newFuture()
    GetFolderAPI.getFileCount(CommonResource.getSelectedSession(), fileCountUrl, requestFuture)
    val photoList: PhotoList? = requestFuture.get()

    DebugLog.logTimeEnd("Get Index", "[FOLDER] [LIST] ")

    when {
      photoList?.status == "0" -> {
        viewModel.mNoSourceContent.postValue(false)
        // The cache row holds the local NAS id, the folder path, the literal "1", the request URL
        // and the whole response.
        val fileCache = FileCache(viewModel.localNasId(), viewModel.mFolderPath, "1", fileCountUrl, photoList)
        QuMagieCacheUtil.insertOrUpdateFileCache(fileCache)
        return photoList
      }

      photoList?.status == "-999" -> {
        viewModel.mNoSourceContent.postValue(true)
      }

      else -> Unit
    }
    return null
  }
}
