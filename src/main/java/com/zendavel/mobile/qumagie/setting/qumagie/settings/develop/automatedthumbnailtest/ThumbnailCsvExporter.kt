/*
 * Writes one thumbnail test session to a UTF-8 CSV file off the main thread. export picks the
 * target by platform level. On Android Q and later it uses a pending MediaStore Downloads entry,
 * and older releases use the app-specific external Documents folder. Both paths share writeCsv. It
 * emits a metadata header and values row, a blank line, then a data header and one line per row of
 * every round. Device and app fields are read from the package manager and Build, and the NAS
 * fields come from the session context.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbnailCsvExporter(
    private val context: Context,
) {
    suspend fun export(session: ThumbnailTestSessionResult): CsvExportResult = withContext(Dispatchers.IO) {
        // Quoted parts of the pattern are literal, so only the timestamp varies. Two exports
        // within the same second get the same name.
        val fileName = SimpleDateFormat(FILE_NAME_PATTERN, Locale.US).format(Date())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportToMediaStore(fileName, session)
        } else {
            exportToAppStorage(fileName, session)
        }
    }

    private fun exportToMediaStore(
        fileName: String,
        session: ThumbnailTestSessionResult,
    ): CsvExportResult {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(MediaStore.Downloads.MIME_TYPE, CSV_MIME_TYPE)
            put(MediaStore.Downloads.RELATIVE_PATH, "$MEDIA_STORE_DIRECTORY")
            // The entry stays pending, and so is hidden from other apps, until IS_PENDING is reset
            // to 0 after the write completes.
            put(MediaStore.Downloads.IS_PENDING, 1)
        }
        // A null insert throws before any row exists, so there is nothing to clean up.
        val uri = requireNotNull(resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values))
        try {
            val output = requireNotNull(resolver.openOutputStream(uri))
            output.use { writeCsv(it, session) }
            values.clear()
            values.put(MediaStore.Downloads.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        } catch (error: Throwable) {
            resolver.delete(uri, null, null)
            throw error
        }
        // The display location is the relative Downloads path plus the name, not an absolute file
        // path.
        return CsvExportResult(uri, displayLocation = "$MEDIA_STORE_DIRECTORY/$fileName")
    }

    private fun exportToAppStorage(
        fileName: String,
        session: ThumbnailTestSessionResult,
    ): CsvExportResult {
        // getExternalFilesDir returns null when shared storage is unavailable, which makes this
        // throw.
        val directory = requireNotNull(
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
        )
        val file = File(directory, fileName)
        // An existing file with the same name is truncated and overwritten.
        FileOutputStream(file).use { output -> writeCsv(output, session) }
        val uri = Uri.fromFile(file)
        return CsvExportResult(uri, displayLocation = file.absolutePath)
    }

    private fun writeCsv(
        outputStream: OutputStream,
        session: ThumbnailTestSessionResult,
    ) {
        outputStream.bufferedWriter(Charsets.UTF_8).use { writer ->
            val environment = environmentValues(session.sessionContext)
            writer.appendCsvLine(METADATA_HEADERS)
            // Values are positional and must stay in the same order and count (nine) as
            // METADATA_HEADERS.
            writer.appendCsvLine(
                listOf(
                    session.config.page.name,
                    environment.appVersion,
                    environment.deviceModel,
                    environment.androidVersion,
                    environment.nasModel,
                    environment.qpkgVersion,
                    environment.connectType,
                    4,
                    24,
                ),
            )
            // The empty line separates the metadata block from the data table.
            writer.append(CRLF)
            writer.appendCsvLine(DATA_HEADERS)
            // Round elapsed time is repeated on every row of its round. The ten cells match
            // DATA_HEADERS in order.
            session.rounds.forEach { round ->
                round.rows.forEach { row ->
                    writer.appendCsvLine(
                        listOf(
                            row.requestedMode.name,
                            row.round,
                            round.elapsedMs,
                            row.sequence,
                            row.stableId,
                            row.submittedAtElapsedMs,
                            row.terminalAtElapsedMs,
                            row.loadDurationMs,
                            row.outcome.name,
                            row.dataSource,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Cell encoding is left to CsvEncoder.row, and every line ends in CRLF, including the last.
     */
    private fun BufferedWriter.appendCsvLine(values: List<Any?>) {
        append(CsvEncoder.row(values)).append(CRLF)
    }

    /**
     * The int-flag getPackageInfo overload is deprecated from TIRAMISU on, and is used only below
     * that level.
     */
    @Suppress("DEPRECATION")
    private fun environmentValues(sessionContext: PinnedThumbnailSessionContext?): EnvironmentValues {
        val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0),
            )
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        // Null values become empty cells, so a missing session context leaves the three NAS
        // columns blank.
        return EnvironmentValues(
            appVersion = applicationInfo.versionName.orEmpty(),
            deviceModel = Build.MODEL.orEmpty(),
            androidVersion = Build.VERSION.RELEASE.orEmpty(),
            nasModel = sessionContext?.nasModel.orEmpty(),
            qpkgVersion = sessionContext?.qpkgVersion.orEmpty(),
            connectType = sessionContext?.connectType.orEmpty(),
        )
    }

    private data class EnvironmentValues(
        val appVersion: String,
        val deviceModel: String,
        val androidVersion: String,
        val nasModel: String,
        val qpkgVersion: String,
        val connectType: String,
    )

    companion object {
        private const val CSV_MIME_TYPE = "text/csv"
        private const val CRLF = "\r\n"

        private const val MEDIA_STORE_DIRECTORY = "Download/QuMagie"

        private const val FILE_NAME_PATTERN = "'qumagie-thumbnail-performance-'yyyyMMdd-HHmmss'.csv'"

        internal val METADATA_HEADERS = listOf(
            "page",
            "app_version",
            "device_model",
            "android_version",
            "nas_model",
            "qpkg_version",
            "connect_type",
            "source_concurrency",
            "chunk_size",
        )

        internal val DATA_HEADERS = listOf(
            "requested_mode",
            "round",
            "round_elapsed_ms",
            "sequence",
            "stable_id",
            "submitted_at_elapsed_ms",
            "terminal_at_elapsed_ms",
            "load_duration_ms",
            "outcome",
            "data_source",
        )
    }
}
