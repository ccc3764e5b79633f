/*
 * Wraps MediaStore and ContentResolver queries for auto-upload: finding the newest media row id,
 * mapping a row id or bucket id to a file path, paging through rows from a starting id, reading a
 * URI's display name and size, and copying a URI's bytes into a local file. Each method that runs
 * a query catches exceptions, logs them through DebugLog and falls back to -1, an empty string, 0,
 * false or null. Methods that return a Cursor hand it to the caller still open and already on its
 * first row, so the caller reads that row before calling moveToNext and must close it. The other
 * query methods close their own cursor in finally.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate
import com.lanmetro.base.wrapper2.login.ext.urlDecode
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaStoreUtil {
    /**
     * Holds the internal and external content collections for images and then video, four URIs in
     * all.
     */
    val OBSERVED_MEDIA_URIS: Array<Uri> = arrayOf(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    )

    /**
     * Sorting by _ID descending and reading only the first row gives the largest id in the table.
     * A null uri throws at the !! inside the try, so it also yields -1, the same as an empty
     * table, a missing column or a failed query.
     */
    @JvmStatic fun getLatestMediaRecordId(context: Context, uri: Uri?): Int {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                    uri!!,
                    arrayOf(MediaStore.MediaColumns._ID),   // Only return the ID column.
                    null,   // No selection - get everything.
                    null,
                    MediaStore.Images.Media._ID + " DESC"
            )
            if (cursor == null || !cursor.moveToFirst())
                return -1

            val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            return if (idIndex != -1) cursor.getInt(idIndex) else -1
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }

        return -1
    }

    /**
     * Appending the id to the collection URI targets a single row, and the optional selection
     * filters that row further. The result is the DATA path, or "" when no row matches, the column
     * is absent or the query fails.
     */
    @JvmStatic fun getFilePathById(context: Context, uri: Uri, id: Int, selection: String?, selectionArgs: Array<String>?): String {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                    ContentUris.withAppendedId(uri, id.toLong()),
                    arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA),
                    selection,
                    selectionArgs,
                    null
            )

            if (cursor != null && cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                return if (nameIndex != -1) cursor.getString(nameIndex) else ""
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }

        return ""
    }

    /**
     * Both values start as "", so any early exit returns ("", "") and a partial failure returns
     * whatever was read before it.
     */
    @JvmStatic fun getFilePathAndBucketIdById(context: Context, uri: Uri, id: Int): Pair<String, String> {
        var filePath = ""
        var bucketId = ""
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                    ContentUris.withAppendedId(uri, id.toLong()),
                    arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID),
                    null,   // No selection - get everything.
                    null,
                    null
            )

            if (cursor == null || !cursor.moveToFirst())
                return Pair(filePath, bucketId)

            val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            filePath = if (nameIndex != -1) cursor.getString(nameIndex) else ""
            // Reading the bucket column has its own catch, so a failure here only blanks the
            // bucket id and keeps the path already read.
            try {
                val bucketIDIndex = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
                bucketId = if (bucketIDIndex != -1) cursor.getString(bucketIDIndex) else ""
            } catch (e: Exception) {
                DebugLog.log(e)
                bucketId = ""
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }
        return Pair(filePath, bucketId)
    }

    /**
     * Calls pathCb once per matching row in ascending _ID order, passing "" for a row without a
     * path. It makes no calls when nothing matches. If an exception stops the loop, the callbacks
     * already made stand.
     */
    @JvmStatic fun getFilePathByBucketId(context: Context, uri: Uri?, bucketID: String, pathCb: (String) -> Unit) {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                    uri!!,
                    arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA
                    ),
                    MediaStore.MediaColumns.BUCKET_ID + " = ?",
                    arrayOf(bucketID),
                    MediaStore.MediaColumns._ID
            )
            if (cursor == null || !cursor.moveToFirst())
                return

            do {
                val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                val filePath = if (nameIndex != -1) cursor.getString(nameIndex) else ""
                // getString can return null for a NULL column, so null is turned into "" before
                // the callback.
                pathCb(filePath ?: "")
            } while (cursor.moveToNext())
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }
    }

    /**
     * The returned cursor is already on its first row, and the caller must close it. Null means no
     * rows matched or the query failed.
     */
    @JvmStatic fun getFilePathByBucketId(context: Context, uri: Uri, bucketID: String): Cursor? {

        try {
            val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA
                    ),
                    MediaStore.MediaColumns.BUCKET_ID + " = ?",
                    arrayOf(bucketID),
                    MediaStore.MediaColumns._ID
            )
            if (cursor != null && cursor.moveToFirst()) {
                return cursor
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        return null
    }

    /**
     * Returns rows whose _ID is at least startIndex, in ascending order, together with their
     * bucket id. For example, a startIndex of 100 returns ids 100, 101 and so on, which lets a
     * caller resume after the last id it handled. The number is put straight into the selection
     * string, so no selection arguments are passed.
     */
    @JvmStatic fun queryAllItem(context: Context, uri: Uri, startIndex: Int): Cursor? {

        try {
            val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA,
                            getBucketColumn()
                    ),
                    MediaStore.MediaColumns._ID + " >= " + startIndex,
                    null,
                    MediaStore.MediaColumns._ID
            )
            if (cursor != null && cursor.moveToFirst()) {
                return cursor
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Gives the bucket column name used in queryAllItem's projection.
     */
    fun getBucketColumn(): String {
        return MediaStore.MediaColumns.BUCKET_ID
    }

    /**
     * The selection drops rows whose DATA is NULL or empty, so every row returned has a non-empty
     * path.
     */
    fun getAllFileWithUri(context: Context, uri: Uri): Cursor? {
        try {
            val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA
                    ),
                    MediaStore.MediaColumns.DATA + " IS NOT NULL AND " + MediaStore.MediaColumns.DATA + " != \"\"",
                    null,
                    MediaStore.MediaColumns._ID
            )

            if (cursor != null && cursor.moveToFirst()) {
                return cursor
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * On top of the non-empty path filter, LIKE '%dcim%' keeps only paths containing dcim.
     * SQLite's LIKE ignores ASCII case by default, so a "/DCIM/" folder matches too.
     */
    fun getAllDcimFiles(context: Context, uri: Uri): Cursor? {
        try {
            val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA
                    ),
                    MediaStore.MediaColumns.DATA + " LIKE '%dcim%' AND " + MediaStore.MediaColumns.DATA + " IS NOT NULL AND " + MediaStore.MediaColumns.DATA + " != \"\"",
                    null,
                    MediaStore.MediaColumns._ID
            )
            if (cursor != null && cursor.moveToFirst()) {
                return cursor
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * A content URI uses the provider's DISPLAY_NAME, or else the decoded URI string passed
     * through getName. A file URI uses its decoded last path segment. Any other scheme, or an
     * empty result, becomes "unknown_" plus the last segment and a formatted timestamp. "" is
     * returned only when an exception is caught.
     */
    fun getFileName(ctx: Context, uri: Uri): String {
        var cursor: Cursor? = null
        try {

            var result:String? = null

            when(uri.scheme){
                ContentResolver.SCHEME_CONTENT -> {
                    cursor = ctx.contentResolver.query(uri, null, null, null, null)
                    cursor?.let {
                        // The result of moveToFirst is not checked. On an empty cursor, getString
                        // throws, and the catch returns "" without reaching the name fallbacks.
                        it.moveToFirst()
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        result = if (nameIndex >= 0) it.getString(nameIndex) else null
                    }
                    if (result.isNullOrEmpty()){
                        result = uri.toString().urlDecode().getName()
                    }
                }

                ContentResolver.SCHEME_FILE -> {
                    result = uri.lastPathSegment?.urlDecode()?.getName()

                }
            }

            if (result.isNullOrEmpty()) {
                result =
                    "unknown_" + uri.lastPathSegment + "_" + System.currentTimeMillis().toFormatDate().replaceDate()
            }

            return result ?: ""
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }
        return ""
    }

    /**
     * Turns slashes and colons in the formatted time into hyphens, so the fallback name contains
     * no path separators or colons.
     */
    private fun String.replaceDate() =
        replace("/", "-").replace(":", "-")

    /**
     * A content URI reports the provider's SIZE column, and a file URI reports the length of the
     * file on disk. Other schemes, a missing column, a missing file or an exception all give 0.
     */
    fun getFileSize(ctx: Context, uri: Uri): Long {
        var cursor: Cursor? = null

        try {
            when(uri.scheme){
                ContentResolver.SCHEME_CONTENT -> {
                    cursor = ctx.contentResolver.query(uri, null, null, null, null)
                    cursor?.let {
                        it.moveToFirst()
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        // This return leaves getFileSize itself, not only the let block, and the
                        // finally still closes the cursor.
                        if (sizeIndex >= 0) return it.getLong(sizeIndex)
                    }
                }

                ContentResolver.SCHEME_FILE -> {
                    // The full decoded path of the URI is used to locate the file.
                    val path = uri.path
                    val file = File(path)
                    if (file.exists()) return file.length()
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }

        return 0L
    }

    fun getUriInfo(ctx: Context, uri: Uri) {
    }

    /**
     * Reads the DATA column of the first row. A null cursor returns "" at once. A missing column
     * gives index -1, so getString throws and the catch also returns "".
     */
    fun getFilePath(ctx: Context, uri: Uri): String {
        val columns = arrayOf(
                MediaStore.Images.Media.DATA
        )

        var cursor: Cursor? = null
        try {
            cursor = ctx.contentResolver.query(uri, columns, null, null, null)
                    ?: return ""

            cursor.moveToFirst()

            val columnIndex = cursor.getColumnIndex(columns[0])

            return cursor.getString(columnIndex)
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            // Closing has its own catch, so a failure during close is logged instead of replacing
            // the value already being returned.
            try {
                cursor?.close()
            }catch (e:Exception){
                DebugLog.log(e)
            }
        }

        return ""
    }

    /**
     * Runs on the IO dispatcher and copies the stream in 1024-byte chunks. It returns true after
     * the stream reaches end of input, and false when the provider gives no stream or any step
     * throws.
     */
    suspend fun saveUriToFile(ctx: Context, uri: Uri, file: File): Boolean = withContext(Dispatchers.IO) {
        var bis: BufferedOutputStream? = null
        var input: InputStream? = null

        try {
            // Registers the target file for deletion when the JVM exits normally, so the copy is
            // only temporary.
            file.deleteOnExit()
            // The output stream opens before the input, so the target file is created or truncated
            // even when the input turns out to be null and false is returned.
            bis = BufferedOutputStream(FileOutputStream(file))
            input = ctx.contentResolver.openInputStream(uri)
            if (input == null) {
                return@withContext false
            }

            val data = ByteArray(1024)
            do {
                val read: Int = input.read(data)
                // read can return 0 without reaching the end, so only positive counts are written,
                // and the loop ends only on -1.
                if (read > 0)
                    bis.write(data, 0, read)
            } while (read != -1)
            return@withContext true

        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            // Closing the buffered stream flushes its last bytes, so the file is complete only
            // once this finally block has run.
            bis?.close()
            input?.close()
        }

        return@withContext false
    }
}
