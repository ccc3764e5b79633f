/*
 * Defines file actions as single-bit Long constants and marks them with a source-retained
 * annotation, so Long parameters can be checked against these values and their OR-combinations.
 * The companion maps one action bit to a string or drawable resource, returning -1 when there is
 * no mapping. Status is a sealed set of singleton outcomes. Its companion turns the numeric codes
 * from different server responses into those outcomes, and each mapper uses its own code table.
 */
package com.zendavel.mobile.qumagieV2.data.file.action

import androidx.annotation.DrawableRes
import androidx.annotation.LongDef
import androidx.annotation.StringRes
import com.zendavel.mobile.qumagie.R

/**
 * Setting flag = true lets the annotation accept bitwise combinations, such as open or send, which
 * gives 0x5.
 */
@LongDef(
    flag = true,
    value = [
        FileAction.open,
        FileAction.openWithOtherApp,
        FileAction.send,
        FileAction.addShareLink,
        FileAction.download,
        FileAction.streamToOtherDevice,
        FileAction.upload,
        FileAction.detail,
        FileAction.addMyFavorite,
        FileAction.removeMyFavorite,
        FileAction.rename,
        FileAction.copy,
        FileAction.move,
        FileAction.delete,
        FileAction.encrypt,
        FileAction.decrypt,
        FileAction.compress,
        FileAction.extract,
        FileAction.addTranscode,
        FileAction.removeTranscode,
        FileAction.recover,
        FileAction.emptyRecycleBin,
        FileAction.ejectVolume,
        FileAction.openParentFolder,
        FileAction.editPairFolder,
        FileAction.shareAsTeamFolder
    ]
)
@Retention(AnnotationRetention.SOURCE)
annotation class FileAction {
    /**
     * Each constant is a distinct single bit, so a mask can be built with or and tested with and.
     * The values are not in bit order; for example, upload 0x20 is listed after
     * streamToOtherDevice 0x40.
     */
    companion object {
        const val open = 0x1L
        const val openWithOtherApp = 0x2L
        const val send = 0x4L
        const val addShareLink = 0x8L
        const val download = 0x10L
        const val streamToOtherDevice = 0x40L
        const val upload = 0x20L
        const val detail = 0x200L
        const val addMyFavorite = 0x80000L
        const val removeMyFavorite = 0x100000L
        const val rename = 0x1000L
        const val copy = 0x2000L
        const val move = 0x4000L
        const val delete = 0x8000L
        const val encrypt = 0x1000000L
        const val decrypt = 0x2000000L
        const val compress = 0x4000000L
        const val extract = 0x8000000L
        const val addTranscode = 0x10000000L
        const val removeTranscode = 0x20000000L
        /**
         * From recover onward the bits lie above bit 31, which is why every constant is a Long,
         * and an Int mask would lose them.
         */
        const val recover = 0x100000000L
        const val emptyRecycleBin = 0x200000000L
        const val ejectVolume = 0x400000000L
        const val openParentFolder = 0x1000000000L
        const val editPairFolder = 0x2000000000L
        const val shareAsTeamFolder = 0x800000000L

        @StringRes
        fun getActionString(@FileAction actionBit: Long): Int {
            var stringRes = -1
            when (actionBit) {
                FileAction.download -> stringRes = R.string.save_to_downloads
            }
            return stringRes
        }

        @DrawableRes
        fun getActionIconRes(@FileAction actionBit: Long): Int {
            var iconRes = -1
            when (actionBit) {
                FileAction.download -> iconRes = R.drawable.icon_download
            }
            return iconRes
        }
    }

    sealed class Status {
        object Processing : Status()
        object Success : Status()
        object Failure : Status()
        object RequirePassword : Status()
        object FileExist : Status()
        object FileNotExist : Status()
        object PermissionDenied : Status()
        object FolderExist : Status()
        object QuotaLimitExceeded : Status()
        object CacheMountRenameFail : Status()
        object RemoteServerConnectFail : Status()
        object RemoteFolderAccountPasswordError : Status()
        object RemoteFolderQuotaOrPermissionError : Status()
        object Unknown : Status()
        object Prepare : Status()

        companion object {
            /**
             * Every status other than Success and Processing collapses to "Fail", including
             * Prepare, RequirePassword and Unknown.
             */
            fun getStatusString(status: Status): String {
                return when (status) {
                    is Success -> "Success"
                    is Processing -> "Processing"
                    else -> "Fail"
                }
            }

            fun getStatusByQtsStatusCode(statusCode: Int): Status {
                // In this table 0 means Failure and 1 means Success, which is the opposite of
                // getStatusByQuMagieStatusCode, where 0 is Success. Any unlisted code, for example
                // 3, becomes Unknown.
                return when (statusCode) {
                    0 -> Failure
                    1 -> Success
                    17 -> RequirePassword
                    2 -> FileExist
                    5 -> FileNotExist
                    4 -> PermissionDenied
                    33 -> FolderExist
                    9 -> QuotaLimitExceeded
                    80 -> CacheMountRenameFail
                    39 -> RemoteServerConnectFail
                    40 -> RemoteFolderAccountPasswordError
                    46 -> RemoteFolderQuotaOrPermissionError
                    6 -> Processing
                    28 -> Prepare
                    else -> Unknown
                }
            }

            /**
             * Only 0 maps to Success, and every other code becomes Unknown rather than Failure.
             */
            fun getStatusByQuMagieStatusCode(statusCode: Int): Status {
                return when (statusCode) {
                    0 -> Success
                    else -> Unknown
                }
            }

            /**
             * The duplicate flag is checked only when status is 0. With status 0, duplicate 1
             * gives FolderExist, while null or any other value gives Success. A status of -3 gives
             * PermissionDenied.
             */
            fun getNewFolderStatus(status: Int, duplicate: Int?): Status {
                return if (status == 0 && duplicate == 1) {
                    FolderExist
                } else if (status == 0) {
                    Success
                } else if (status == -3) {
                    PermissionDenied
                } else {
                    Unknown
                }
            }

            /**
             * Codes 0 and 1 both mean the copy is still running. Unlike the other mappers,
             * unlisted codes fall back to Failure instead of Unknown. Codes 40 and 46 mean the
             * same here as in the Qts mapping.
             */
            fun getDaemonTaskListCopyingStatus(copyingCode: Int): Status {
                return when (copyingCode) {
                    0 -> Processing
                    1 -> Processing
                    2 -> Success
                    4 -> Failure
                    40 -> RemoteFolderAccountPasswordError
                    46 -> RemoteFolderQuotaOrPermissionError
                    else -> Failure
                }
            }
        }
    }
}
