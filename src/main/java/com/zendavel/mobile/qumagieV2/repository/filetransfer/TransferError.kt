/*
 * Lists the reasons a transfer can fail, with None meaning no error, and converts each to and from
 * its name for Room columns.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer

enum class TransferError {
    None,
    General,
    Unknown,
    ConnectionFail,
    TransferredSizeIncorrect,
    WifiOnly,
    BatteryChargingOnly,
    StoragePermissionDenied,
    NoSafPermission,
    AuthenticationFail,
    SslCertificateFail,
    TwoStepVerifyFail,
    SourceDeleted,
    DestinationDeleted,
    NoSpace,
    SizeOverLimit,
    RemoteFolderNoPermission,
    NoNetwork,
    InvalidParameter,
    DestinationAlreadyExist,
    PermissionDenied,
    ServerNotRememberPassword,
    SourceInDownloadFolder,
    RemoteFolderQuotaOrPermissionError,
    NoManageAllFilePermission,
    ReachSizeIncreaseTimeout,
    NoQsyncSid,
    AutoUploadDestPathDisappeared,
    ServerLoggedOut,
    FileHashVerifyFail,
    FileExtensionExcludeError,
    FileTooSmallError,
    FileSizeExceedLimit,
    FileSizeInconsistent,
    DestinationNotWritable;

    class TypeConverter {
        @androidx.room.TypeConverter
        fun errorToString(error: TransferError): String = error.name

        @androidx.room.TypeConverter
        fun stringToError(errorString: String): TransferError {
            // Unlike the TaskStatus converter, this does not throw: a stored string that matches
            // no constant, such as a renamed or removed name, reads back as None, so the row still
            // loads but shows no error.
            return try {
                TransferError.valueOf(errorString)
            } catch (e: Exception) {
                TransferError.None
            }
        }
    }
}
