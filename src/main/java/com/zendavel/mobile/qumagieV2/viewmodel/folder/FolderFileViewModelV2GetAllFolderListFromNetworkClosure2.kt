/*
 * Fetches the whole folder listing for the selected session through GetFolderAPI.getAllFolder and
 * turns it into a list of media entries, one per folder data item, in the same order. A null
 * response or a status of "-999" yields an empty list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetAllFolderListFromNetworkClosure2(
  private val folderListUrl: String
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry>? {

  override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry>? {
    return try {
      val future = RequestFuture.newFuture<FolderList>()
      GetFolderAPI.getAllFolder(CommonResource.getSelectedSession(), folderListUrl, future)
      // get() waits here until the callback given to getAllFolder has filled the future.
      val folderList: FolderList = future.get() ?: return arrayListOf()

      if (folderList.status == "-999") {
        return arrayListOf()
      }

      ArrayList<QCL_MediaEntry>().apply {
        folderList.folderDataList.forEach { folderDataItem ->
          add(folderDataItem.fileItem)
        }
      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown so the coroutine still stops, because the Throwable catch below
      // would otherwise swallow it and return null.
      throw e
    } catch (e: Throwable) {
      // A failed request gives null, which callers read as an unavailable listing, not an empty
      // folder.
      DebugLog.log(e)
      null
    }
  }
}
