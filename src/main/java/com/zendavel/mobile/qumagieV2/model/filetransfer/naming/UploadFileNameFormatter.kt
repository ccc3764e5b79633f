/*
 * Turns a rule number into the file name used for upload. Rule 1 keeps the task name. Rules 2 and
 * 3 put a timestamp first, and any other rule uses the modified time with the original extension.
 * The auto-upload and manual-upload entry points only pick or normalize the rule before calling
 * format. The timestamp is the EXIF capture time for non-video files when it is valid, and the
 * modified time otherwise.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.naming

import com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.extension
import com.zendavel.mobile.qumagieV2.common.ext.formatDate
import kotlin.jvm.JvmStatic

/** 依檔名規則產生上傳檔名。 */
object UploadFileNameFormatter {
    /**
     * The time part uses dots instead of colons, so the result can be used as a file name.
     */
    const val DATE_PATTERN = "yyyy-MM-dd HH.mm.ss"

    /**
     * 依 [rule] 產生實際上傳出去的檔名。
     * [exifProvider] 只在需要 EXIF 時（非影片的 rule 2/3）才會呼叫。
     */
    @JvmStatic
    fun format(
        rule: Int,
        taskName: String,
        isVideo: Boolean,
        exifProvider: () -> ExifInterfaceUtils.ExifDateTaken?,
        modifiedTimeMs: Long,
    ): String {
        // The EXIF provider is called at most once, and only for non-video rule 2 or 3; otherwise
        // exif stays null.
        val exif = if (needsExif(rule, isVideo)) exifProvider() else null
        // For example, a task named "a.jpg" gives "<time>.<extension()>" under rule 2 and
        // "<time>-a.jpg" under rule 3.
        return when (rule) {
            1 -> taskName
            // rule 2：時間 + 原副檔名
            2 ->
                "${createTimePart(isVideo, exif, modifiedTimeMs)}.${taskName.extension()}"
            // rule 3：時間 + "-" + 原檔名（含副檔名）
            3 ->
                "${createTimePart(isVideo, exif, modifiedTimeMs)}-$taskName"
            // 其他 rule：修改時間 + 原副檔名
            else -> "${modifiedTimeMs.formatDate(DATE_PATTERN)}.${taskName.extension()}"
        }
    }

    /** 自動上傳用：只有相簿任務套用檔名規則，其他任務回傳原檔名。 */
    @JvmStatic
    fun formatForAutoUpload(
        isAlbumTask: Boolean,
        rule: Int,
        taskName: String,
        isVideo: Boolean,
        exifProvider: () -> ExifInterfaceUtils.ExifDateTaken?,
        modifiedTimeMs: Long,
    ): String =
        if (!isAlbumTask) taskName else format(rule, taskName, isVideo, exifProvider, modifiedTimeMs)

    /** 手動上傳用：[storedRule] 先經 normalizeForManualUpload 正規化，再交給 [format]。 */
    @JvmStatic
    fun formatForManualUpload(
        storedRule: Int,
        taskName: String,
        isVideo: Boolean,
        exifProvider: () -> ExifInterfaceUtils.ExifDateTaken?,
        modifiedTimeMs: Long,
    ): String = format(
        QuMagieSharedPreferenceDefine.NamingRule.normalizeForManualUpload(storedRule),
        taskName,
        isVideo,
        exifProvider,
        modifiedTimeMs,
    )

    /** 檔名的時間部分（無副檔名）：非影片且有有效 EXIF 時用 EXIF 時間，否則用修改時間。 */
    private fun createTimePart(isVideo: Boolean, exifDateTaken: ExifInterfaceUtils.ExifDateTaken?, modifiedTimeMs: Long): String =
        if (isVideo || exifDateTaken == null || exifDateTaken.timestampMillis <= 0) {
            // This covers videos, missing EXIF, and EXIF timestamps of zero or below.
            modifiedTimeMs.formatDate(DATE_PATTERN)
        } else {
            // If the EXIF value cannot be formatted and returns null, the modified time is used
            // instead.
            exifDateTaken.format(DATE_PATTERN) ?: modifiedTimeMs.formatDate(DATE_PATTERN)
        }

    /**
     * Rule 1 and the else branch never read EXIF, so the provider is skipped for them.
     */
    private fun needsExif(rule: Int, isVideo: Boolean): Boolean =
        !isVideo && (rule == 2
                || rule == 3)
}
