/*
 * Makes local copies of the given media entries in the download temp folder and returns content
 * URIs for them. It builds the paths first, then downloads each missing file, then turns each path
 * into a URI with read permission granted to "android". One failed download makes the whole call
 * return an empty list. A URI that cannot be built is logged and skipped, so the result can be
 * shorter than the input.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.content.Intent
import android.net.Uri
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FolderFileViewModelV2GetFileUriListClosure2(
  private val mediaEntries: List<QCL_MediaEntry>,
  private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> ArrayList<Uri> {

  override suspend fun invoke(scope: CoroutineScope): ArrayList<Uri> {
    // Non-photo entries take their name from Utils.changeVideoFileName. imagePathList stays
    // index-aligned with mediaEntries for both loops below.
    val imagePathList = mediaEntries.map { mediaEntry ->
      if (mediaEntry.mediaType == "photo") {
        "${Utils.getDownloadTempFolder(viewModel.mContext)}${mediaEntry.fileName}"
      } else {
        val filename = Utils.changeVideoFileName(mediaEntry.fileName)
        "${Utils.getDownloadTempFolder(viewModel.mContext)}$filename"
      }
    }

    mediaEntries.forEachIndexed { index, mediaEntry ->
      val file = File(imagePathList[index])
      if (!file.exists()) {
        if (!viewModel.downloadImage(mediaEntry, imagePathList[index])) return arrayListOf()
      } else {
        DebugLog.log("${file.absolutePath}exists")
      }
    }

    return ArrayList<Uri>().apply {
      imagePathList.forEachIndexed { i, _ ->
        try {
          val contentUri: Uri = QCL_Uri.fromFile(File(imagePathList[i]), viewModel.mContext, null)
          viewModel.mContext.grantUriPermission("android", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
          add(contentUri)
        } catch (ex: Exception) {
          DebugLog.log(ex)
        }
      }
    }
  }
}
