package com.zendavel.mobile.qumagie.network.model.upload

/**
 * Data class for an uploaded file result.
 *
 * @property status status code.
 * @property name file name.
 * @property type file type.
 * @property size file size.
 * @property fullPath file full path.
 * @property id file id.
 * @property thumb generate thumb
 * @property albumSync sync into default album
 * @constructor Creates a UploadResult.
 */
data class UploadResult (
    val status: Int = 0,
    val name: String = "",
    val type: String = "",
    val size: Long = 0L,
    val fullPath: String = "",
    val id: String = "",
    val thumb: Boolean = false,
    val albumSync: Int = 0
)
