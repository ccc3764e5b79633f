package com.zendavel.mobile.qumagieV2.model.folder

/**
 * Data class representing an error that occurred during a folder operation.
 *
 * @property action The type of folder operation that caused the error
 * @property messageResId The string resource ID for the error message to display to the user
 * @property lastInputFolderName The folder name that was entered by the user before the error occurred
 */
data class FolderOperationError(
    val action: Int,
    val messageResId: Int,
    val lastInputFolderName: String = ""
)
