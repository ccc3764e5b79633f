package com.zendavel.mobile.qumagieV2.model.filetransfer.upload

/**
 * Configuration class holding the parameters needed to create an upload task.
 *
 * @property serverId Identifier of the target server
 * @property fileName Name of the file to be uploaded
 * @property fullLocalPath Full path to the local file on the device
 * @property remotePath Remote path where the file should be uploaded
 * @property albumId Optional album identifier
 * @property bucketId Bucket identifier, empty by default
 * @property fileSize Size of the file in bytes, zero by default
 * @property action Upload action type
 * @property videoOnly Whether only the video is uploaded
 * @property isEditPhoto Whether this is an edited photo upload
 * @property skipSourceCheck Whether to skip checking the source file
 */
data class UploadTaskConfig @JvmOverloads constructor(
    val serverId: String,
    val fileName: String,
    val fullLocalPath: String,
    val remotePath: String,
    val albumId: String?,
    val bucketId: String = "",
    val fileSize: Long = 0L,
    val action: Int,
    val videoOnly: Boolean = false,
    val isEditPhoto: Boolean = false,
    val skipSourceCheck: Boolean = false
)
