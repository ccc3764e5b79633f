/*
 * Downloads a list of media entries from the selected server session into a temporary download
 * folder on a background thread and hands the caller content URIs for the saved files.
 * onPreExecute and onPostExecute forward to TaskCallback, bracketing doInBackground.
 * doInBackground builds each entry's target path, skips paths that resolve outside the temp
 * folder, reuses files already on disk and calls downloadImage for the rest. A single failed
 * download ends the task with an empty list. Paths are collected first and turned into URIs only
 * after every download has finished.
 */
package com.zendavel.mobile.qumagie.network

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection

class DownloadShareImageTask(private val mWeakContext: WeakReference<Context>, val mCallback: TaskCallback) : AsyncTask<ArrayList<QCL_MediaEntry>, Void, ArrayList<Uri>>() {

    override fun onPreExecute() {
        super.onPreExecute()
        mCallback.onPreExecute()
    }

    override fun doInBackground(vararg list: ArrayList<QCL_MediaEntry>): ArrayList<Uri> {
        // If the context has been collected, nothing is downloaded and the callback receives an
        // empty list.
        val context = mWeakContext.get() ?: return arrayListOf()
        val filePathList = arrayListOf<String>()
        // Only the first list passed to execute is read.
        for (item in list[0]) {
            val tempFolder = Utils.getDownloadTempFolder(context)
            // Photos keep their file name; any other media type is renamed by
            // Utils.changeVideoFileName, matching the thumb.php display download in downloadImage.
            val filePath = if (item.mediaType == "photo") {
                tempFolder + item.fileName
            } else {
                val videoName = Utils.changeVideoFileName(item.fileName)
                tempFolder + videoName
            }
            // A file name whose canonical path leaves tempFolder is skipped, so that entry gets no
            // URI in the result.
            if (!isInsideFolder(tempFolder, filePath)) {
                DebugLog.log("downloadTask skipped entry: " + item.id)
                continue
            }
            // The path is recorded before the existence check so files already cached still
            // produce a URI.
            filePathList.add(filePath)
            val file = File(filePath)
            if (file.exists()) {
                DebugLog.log(file.absolutePath + "exists")
                continue
            }
            // A failure abandons the remaining entries and discards the URIs of files already
            // downloaded.
            if (!downloadImage(item, filePath)) {
                return arrayListOf()
            }
        }

        val list = arrayListOf<Uri>()
        for (filePath in filePathList) {
            try {
                // A URI that fails to build is logged and left out, so the result can be shorter
                // than the input.
                val uri = QCL_Uri.fromFile(File(filePath), context, null)
                list.add(uri)
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
        return list
    }

    private fun isInsideFolder(folder: String, filePath: String): Boolean {
        return try {
            val basePath = File(folder).canonicalFile.path
            // The trailing separator stops a sibling such as "/tmp/dl2/a.jpg" from matching the
            // base "/tmp/dl".
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            File(filePath).canonicalFile.path.startsWith(prefix)
        } catch (e: IOException) {
            DebugLog.log(e)
            false
        }
    }

    override fun onPostExecute(result: ArrayList<Uri>) {
        super.onPostExecute(result)
        mCallback.onPostExecute(result)
    }

    private fun downloadImage(entry: QCL_MediaEntry, filePath: String): Boolean {
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null
        try {
            val server = CommonResource.getSelectedSession()
            // The scheme is "https" only when the server's SSL flag is "1", and the chosen
            // template supplies the rest of the URL, starting with host and port.
            val httpConfig = if (server.getServer().getSSL() == "1") "https" else "http"
            val imageUrl: String

            if (entry.mediaType == "photo") {
                // The photo template takes sid before the entry id, while the video template below
                // takes the id first, so the argument order follows each template's placeholders.
                imageUrl = httpConfig + String.format(HTTPRequestConfig.getQuMagieUrl(server.getNASAppVersion(), "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"), server.getServerHost(), server.getPortInt(), server.getSid(), entry.id, SystemConfig.NOW_SELECT_POLICY)
            } else {
                imageUrl = httpConfig + String.format(HTTPRequestConfig.getQuMagieUrl(server.getNASAppVersion(), "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"), server.getServerHost(), server.getPortInt(), entry.id, server.getSid(), SystemConfig.NOW_SELECT_POLICY)
            }
            DebugLog.log("downloadTask entry: " + entry.id)
            connection = Utils.getAndGetConnection(imageUrl, server)
            // A null stream counts as a failed download.
            inputStream = connection.inputStream ?: return false

            BufferedOutputStream(FileOutputStream(File(filePath))).use { os ->
                val bytes = ByteArray(1024 * 8)
                var read: Int
                while ((inputStream.read(bytes)).also { read = it } >= 0) {
                    os.write(bytes, 0, read)
                    if (read <= 0) {
                        break
                    }
                }
                os.flush()
            }
        } catch (e: IOException) {
            DebugLog.log(e)
            // The partial file is deleted so a later run does not see it through the exists check
            // and treat it as already cached.
            File(filePath).delete()
            return false
        } finally {
            // This runs on success, on failure and on the early return above, releasing both the
            // stream and the connection.
            inputStream?.close()
            connection?.disconnect()
        }

        return true
    }

    interface TaskCallback {
        fun onPreExecute()

        fun onPostExecute(uriList: ArrayList<Uri>)
    }
}
