package com.zendavel.mobile.qumagie.network.model.upload

/**
 * Data class for Upload Resposne.
 *
 * @property files file infos.
 * @property status response status.
 * @property error error information.
 * @constructor Creates a UploadResposne.
 */
data class UploadResponse (
    val files: List<UploadResult>? = null,
    val status: String? = null,
    val error: String = ""
)
