/*
 * Turns a finished regression run report into two files in the device's Downloads folder: a CSV
 * for tools and a plain-text pass/fail checklist for people. write takes one timestamp and one
 * AICore version lookup, builds and writes the CSV, then builds and writes the TXT. writeFile
 * sends each file down the MediaStore path on API 29+ or the direct-file path below that. Write
 * failures that these helpers catch come back as a null URI plus a message, so the second file is
 * still attempted. The two builders only read the report and share the same formatting helpers, so
 * both files show the same metadata values.
 */
package com.lanmetro.base.wrapper2.aichat.test

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * 將 [QBW_AiChatRegressionRunner.RunReport] 同時寫成兩個檔案,Download/ 目錄:
 *
 *  - `aichat_regression_<ts>.csv` — 每個測試句一行,CSV 格式,標頭含跑測試的
 *    metadata (app version / model / 跑測試時間 / cancelled / parse_errors 等)。
 *    供程式 / Excel 後處理。
 *  - `aichat_regression_<ts>.txt` — 紅綠檔清單,人眼看 PASS / FAIL。
 *    內含摘要 + 按指令分類統計 + 失敗項目 + 該輪即時日誌全貌。
 *
 * 兩個寫入動作不在同一個檔案裡達成原子性,但都用同一個 timestamp 命名,使用者
 * 看到的時候能對上。
 */
object QBW_RegressionReportWriter {

    /**
     * Used only for the per-action marks in the TXT report. A rate at or above 0.8 gets ✅, for
     * example 4/5 = 0.8. Anything lower gets ⚠️, for example 3/4 = 0.75.
     */
    private const val PASS_THRESHOLD = 0.8
    private const val MIME_CSV = "text/csv"
    private const val MIME_TXT = "text/plain"

    /**
     * 寫入兩個檔案並回傳各自的 [Uri] / display path。任一檔案 IO 失敗時該欄位
     * 回傳 null + display path 含錯誤訊息,不中斷另一檔。
     */
    fun write(
        context: Context,
        report: QBW_AiChatRegressionRunner.RunReport,
        appVersion: String,
    ): WriteResult {
        // The timestamp is taken once so both file names carry the same suffix. Locale.US keeps
        // the digits ASCII whatever the device language is.
        val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // The package is looked up once and the result is passed to both builders, so the CSV
        // header and the TXT summary cannot disagree.
        val aicore = aicoreVersion(context)

        val csvContent = buildCsv(report, appVersion, aicore)
        // The CSV is fully written before the TXT is built, so it stays on disk even if the TXT
        // write later fails.
        val csv = writeFile(context, "aichat_regression_$ts.csv", MIME_CSV, csvContent)

        val txtContent = buildTxt(report, appVersion, aicore)
        val txt = writeFile(context, "aichat_regression_$ts.txt", MIME_TXT, txtContent)

        return WriteResult(
            csvUri = csv.uri, csvDisplayPath = csv.displayPath,
            txtUri = txt.uri, txtDisplayPath = txt.displayPath,
        )
    }

    /** 兩個檔案的寫入結果。 */
    data class WriteResult(
        val csvUri: Uri?,
        val csvDisplayPath: String,
        val txtUri: Uri?,
        val txtDisplayPath: String,
    )

    /** 單一檔案寫入結果。 */
    private data class FileResult(val uri: Uri?, val displayPath: String)

    /**
     * 寫單一檔到 Download/ — API 29+ 用 MediaStore,API < 29 需 `WRITE_EXTERNAL_STORAGE`。
     * 失敗時回傳 null uri + 錯誤訊息作 displayPath,讓上層顯示給使用者。
     */
    private fun writeFile(
        context: Context,
        fileName: String,
        mimeType: String,
        content: String,
    ): FileResult {
        /**
         * VERSION_CODES.Q is API 29, the first level where MediaStore.Downloads and RELATIVE_PATH
         * exist.
         */
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            writeViaMediaStore(context, fileName, mimeType, content)
        } else {
            writeViaLegacy(fileName, content)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun writeViaMediaStore(
        context: Context,
        fileName: String,
        mimeType: String,
        content: String,
    ): FileResult {
        val resolver = context.contentResolver
        // Entries go into the Downloads collection on the primary external volume.
        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH puts the entry under the public Download directory, so the app does
            // not need direct file paths here.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        // If insert returns null, no row was created, so there is nothing to delete before
        // returning.
        val uri = resolver.insert(collection, values)
            ?: return FileResult(null, "(failed to create MediaStore entry)")
        val stream = resolver.openOutputStream(uri)
            ?: run {
                // The row was already inserted, so it is removed here to avoid leaving an empty
                // Downloads entry.
                resolver.delete(uri, null, null)
                return FileResult(null, "(failed to open output stream)")
            }
        try {
            // use closes the stream even when write throws. The catch then deletes the
            // half-written entry.
            stream.use { it.write(content.toByteArray(Charsets.UTF_8)) }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            return FileResult(null, "(write failed: ${e.message ?: e.javaClass.simpleName})")
        }
        // This display path is a readable label for the user, not an absolute filesystem path.
        return FileResult(uri, "Downloads/$fileName")
    }

    @Suppress("DEPRECATION")
    private fun writeViaLegacy(fileName: String, content: String): FileResult {
        return try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The result of mkdirs is ignored. If the directory still cannot be used, opening the
            // stream throws an IOException that is caught below.
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, fileName)
            // If a file with this name already exists, File.outputStream truncates and overwrites
            // it.
            file.outputStream().use { it.write(content.toByteArray(Charsets.UTF_8)) }
            FileResult(Uri.fromFile(file), file.absolutePath)
        } catch (e: SecurityException) {
            // SecurityException gets its own message; an IOException from the stream is returned
            // below as an error result, so the second file is still written.
            FileResult(null, "(WRITE_EXTERNAL_STORAGE permission denied; harness needs it on API < 29)")
        } catch (e: IOException) {
            // The message falls back to the exception's class name when the exception carries no
            // message.
            FileResult(null, "(write failed: ${e.message ?: e.javaClass.simpleName})")
        }
    }

    // ── CSV builder ──────────────────────────────────────────────────────

    private fun buildCsv(
        report: QBW_AiChatRegressionRunner.RunReport,
        appVersion: String,
        aicoreVersion: String,
    ): String {
        // The CSV has three parts: one metadata line starting with '#', one column header line,
        // and then one line for each row result.
        val sb = StringBuilder()

        // 1) metadata header — 本版本 report 跟哪個版本/模型/時間跑的,讓後續
        //    分析時能歸類。用 # 開頭當作 pseudo-comment。
        sb.append("# app_version=").append(escapeMetadata(appVersion))
            .append(", model_name=").append(escapeMetadata(report.modelName))
            .append(", run_started_at=").append(report.startedAt.format(TIMESTAMP_FMT))
            .append(", cancelled=").append(report.cancelled)
            .append(", parse_errors=").append(report.parseErrors.size)
            .append(", shuffle_seed=").append(report.shuffleSeed?.toString() ?: "none")
            .append(", device=").append(escapeMetadata("${Build.MANUFACTURER} ${Build.MODEL}"))
            .append(", android=").append(escapeMetadata("${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"))
            .append(", aicore=").append(escapeMetadata(aicoreVersion))
            .append(", time_tolerance=").append(report.timeToleranceMinutes)
            .append(", compare_mode=").append(compareModeLabel(report.compareMode))
            .append('\n')

        // 2) data header + rows
        sb.append("id,input,expected_action,expected_params_json,")
            .append("iterations,hits,hit_rate,avg_elapsed_ms,")
            .append("actual_results_json,error_tags\n")

        // Every iteration of a row goes into one JSON array cell, so a row with 5 iterations is
        // still a single CSV line.
        for (row in report.rowResults) {
            val actualArr = JSONArray()
            val errors = mutableListOf<String>()
            for (iter in row.iterations) {
                val iterJson = JSONObject()
                // JSONObject.NULL keeps the "action" key present with a JSON null, rather than
                // dropping it, when the model returned no action.
                iterJson.put("action", iter.actualAction ?: JSONObject.NULL)
                // action 已另存一欄,從 params 中排除
                val cleanParams = LinkedHashMap(iter.actualParams).apply { remove("action") }
                iterJson.put("params", JSONObject(cleanParams))
                iterJson.put("expected", JSONObject(iter.expandedExpected))
                iterJson.put("hit", iter.hit)
                iterJson.put("elapsed_ms", iter.elapsedMs)
                // Each error tag is recorded both in the iteration's JSON and in the list that
                // becomes the semicolon-joined error_tags column.
                iter.errorTag?.let {
                    iterJson.put("error", it)
                    errors += it
                }
                actualArr.put(iterJson)
            }
            // The column order here must match the header written just above. The hit rate is
            // printed with two decimals, so 2/3 becomes 0.67.
            sb.append(csvEscape(row.row.id)).append(',')
                .append(csvEscape(row.row.input)).append(',')
                .append(csvEscape(row.row.expectedAction)).append(',')
                .append(csvEscape(JSONObject(row.row.expectedParams).toString())).append(',')
                .append(row.total).append(',')
                .append(row.hits).append(',')
                .append(String.format(Locale.US, "%.2f", row.hitRate)).append(',')
                .append(avgElapsedMs(row)).append(',')
                .append(csvEscape(actualArr.toString())).append(',')
                .append(csvEscape(errors.joinToString(";")))
                .append('\n')
        }

        return sb.toString()
    }

    // ── TXT (red/green checklist) builder ────────────────────────────────

    private fun buildTxt(
        report: QBW_AiChatRegressionRunner.RunReport,
        appVersion: String,
        aicoreVersion: String,
    ): String {
        val sb = StringBuilder()

        // 整體 hit / total / pass。
        val allIters = report.rowResults.flatMap { row -> row.iterations.map { row to it } }
        // Totals count iterations, not rows. Three rows of five iterations each give 15 under
        // "Total sentences".
        val totalIters = allIters.size
        val totalHits = allIters.count { it.second.hit }
        val totalFails = totalIters - totalHits
        // The zero guard gives an empty run 0.0 instead of NaN.
        val overallRate = if (totalIters == 0) 0.0 else totalHits.toDouble() / totalIters

        sb.append("===== 摘要 / Summary =====\n")
        sb.append("Run date: ").append(report.startedAt.format(TIMESTAMP_FMT)).append('\n')
        sb.append("App version: ").append(appVersion).append('\n')
        sb.append("Model: ").append(report.modelName).append('\n')
        sb.append("Compare mode: ").append(compareModeLabel(report.compareMode)).append('\n')
        sb.append("Device: ").append("${Build.MANUFACTURER} ${Build.MODEL}").append('\n')
        sb.append("Android: ").append("${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})").append('\n')
        sb.append("AICore: ").append(aicoreVersion).append('\n')
        sb.append("Shuffle seed: ").append(report.shuffleSeed?.toString() ?: "none").append('\n')
        sb.append("Cancelled: ").append(report.cancelled).append('\n')
        sb.append("Parse errors: ").append(report.parseErrors.size).append('\n')
        sb.append("Total sentences: ").append(totalIters).append('\n')
        sb.append("Pass: ").append(totalHits).append('\n')
        sb.append("Fail: ").append(totalFails).append('\n')
        // The rate is printed as a percentage with one decimal, so 12/15 prints 80.0%.
        sb.append("Accuracy: ").append(String.format(Locale.US, "%.1f%%", overallRate * 100)).append('\n')

        // 按指令分類 — sort by action 字母順序。
        sb.append("\n===== 按指令分類 / By Action Type =====\n")
        // Iterations are grouped by the row's expected action, not the action actually returned.
        // toSortedMap orders the keys by natural String order, so uppercase sorts before
        // lowercase.
        val byAction = allIters.groupBy { it.first.row.expectedAction }.toSortedMap()
        for ((action, list) in byAction) {
            val hits = list.count { it.second.hit }
            val total = list.size
            val rate = if (total == 0) 0.0 else hits.toDouble() / total
            val mark = if (rate >= PASS_THRESHOLD) "✅" else "⚠️"
            sb.append("$mark $action: $hits/$total (${String.format(Locale.US, "%.1f%%", rate * 100)})\n")
        }

        // 失敗項目 — 列出每個失敗的 iteration。
        sb.append("\n===== 失敗項目 / Failed Items =====\n")
        // Failed iterations keep the order of rowResults, and a row appears once for each
        // iteration that failed.
        val failedIters = allIters.filter { !it.second.hit }
        if (failedIters.isEmpty()) {
            sb.append("(none)\n")
        } else {
            for ((row, iter) in failedIters) {
                sb.append("• \"").append(row.row.input).append("\"\n")
                    .append("    期望 / expected: ")
                    .append(formatExpected(row.row.expectedAction, iter.expandedExpected))
                    .append('\n')
                    .append("    實際 / actual:   ")
                    .append(formatActual(iter))
                    .append('\n')
            }
        }

        // Live log — 逐 iteration 列出
        // (#N ✅/❌ "input" → action {json} [Xms])。
        sb.append("\n===== 即時日誌 / Live Log =====\n")
        // The sequence number runs from 1 across all rows without restarting, so it matches the
        // iteration's position in the whole run.
        var seq = 1
        for (row in report.rowResults) {
            for (iter in row.iterations) {
                val mark = if (iter.hit) "✅" else "❌"
                sb.append("#").append(seq).append(' ').append(mark)
                    .append(" \"").append(row.row.input).append("\"")
                    .append(" → ").append(formatActual(iter))
                    .append(" [").append(iter.elapsedMs).append("ms]")
                // The expected value is added only on failed lines, which keeps passing lines
                // short.
                if (!iter.hit) {
                    sb.append(" | 期望 / expected: ").append(formatExpected(row.row.expectedAction, iter.expandedExpected))
                }
                sb.append('\n')
                seq++
            }
        }

        return sb.toString()
    }

    // ── 小工具 ───────────────────────────────────────────────────────────

    private fun avgElapsedMs(row: QBW_AiChatRegressionRunner.RowResult): Long {
        // The guard avoids division by zero. Integer division truncates, so 100 ms and 101 ms
        // average to 100.
        if (row.iterations.isEmpty()) return 0L
        return row.iterations.sumOf { it.elapsedMs } / row.iterations.size
    }

    private fun formatExpected(expectedAction: String, expandedExpected: Map<String, String>): String {
        // With no expected params, only the action name is shown, with no empty {}.
        if (expandedExpected.isEmpty()) return expectedAction
        return "$expectedAction ${JSONObject(expandedExpected)}"
    }

    private fun formatActual(iter: QBW_AiChatRegressionRunner.IterationResult): String {
        // An error tag replaces the output only when there is no action. If an action came back
        // alongside an error, the action is shown instead.
        if (iter.errorTag != null && iter.actualAction == null) {
            return "ERROR: ${iter.errorTag}"
        }
        // No action and no error tag gives "(none)".
        val action = iter.actualAction ?: return "(none)"
        val cleanParams = LinkedHashMap(iter.actualParams).apply { remove("action") }
        if (cleanParams.isEmpty()) return action
        return "$action ${JSONObject(cleanParams)}"
    }

    private fun csvEscape(raw: String): String {
        // Quoting is added only when the value contains a comma, quote, CR or LF. Inner quotes are
        // doubled, so a"b,c becomes "a""b,c".
        if (!raw.contains(',') && !raw.contains('"') && !raw.contains('\n') && !raw.contains('\r')) return raw
        val escaped = raw.replace("\"", "\"\"")
        return "\"$escaped\""
    }

    /**
     * metadata 值中的逗號換成分號、換行換成空格,維持單行 pseudo-comment 格式。
     */
    private fun escapeMetadata(raw: String): String =
        raw.replace(",", ";").replace("\n", " ")

    /**
     * The when has no else branch, so adding a new CompareMode value will not compile until it
     * gets a label here.
     */
    private fun compareModeLabel(mode: QBW_AiChatRegressionRunner.CompareMode): String = when (mode) {
        QBW_AiChatRegressionRunner.CompareMode.FULL -> "full"
        QBW_AiChatRegressionRunner.CompareMode.ACTION_ONLY -> "action_only"
    }

    /**
     * Three outcomes are possible: the versionName, "unknown" when versionName is null or another
     * exception occurs, and "not_installed" when the package is absent.
     */
    private fun aicoreVersion(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo("com.google.android.aicore", 0)
            info.versionName ?: "unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            "not_installed"
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * The pattern gives, for example, a run start rendered as yyyy-MM-dd HH:mm:ss. startedAt must
     * therefore carry both date and time fields.
     */
    private val TIMESTAMP_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
}
