/*
 * Requests the subfolder listing for the current folder and, on status "0", caches it and returns
 * it. Status "-999" marks the source as having no content and hides the upload and AI chat
 * buttons. Every outcome other than "0", including a null response, returns null.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.view.View
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFolderCountFromNetworkClosure2(
  private val folderCountUrl: String,
  private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> FolderList? {

  override suspend fun invoke(scope: CoroutineScope): FolderList? {
    val requestFuture: RequestFuture<FolderList> = RequestFuture.newFuture()
    GetFolderAPI.getFolder(CommonResource.getSelectedSession(), folderCountUrl, requestFuture)
    val folderList: FolderList? = requestFuture.get()

    when (folderList?.status) {
      "0" -> {
        viewModel.mNoSourceContent.postValue(false)
        // The cache row holds the local NAS id, the folder path, the literal "1", the request URL
        // and the whole response, in the same shape as the file cache entry built for the file
        // count.
        val folderCache = FolderCache(viewModel.localNasId(), viewModel.mFolderPath, "1", folderCountUrl, folderList)
        QuMagieCacheUtil.insertOrUpdateFolderCache(folderCache)
        return folderList
      }

      "-999" -> {
        viewModel.mNoSourceContent.postValue(true)
        viewModel.setFabUploadVisible(View.GONE)
        viewModel.setFabAiChatVisible(View.GONE)
      }

      else -> Unit
    }
    return null
  }
}
