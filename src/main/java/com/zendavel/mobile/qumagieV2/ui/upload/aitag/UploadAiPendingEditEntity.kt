package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Pending user edits of AI tags and description for a local file. */
@Entity(tableName = UploadAiPendingEditEntity.TABLE_NAME)
data class UploadAiPendingEditEntity(
    @PrimaryKey
    val localPath: String,
    val recognized: Boolean,
    val tags: String,
    val description: String?,
    val createdAt: Long = 0L
) {
    /**
     * TABLE_NAME is shared with the DAO queries, so renaming it here renames it there too.
     */
    companion object {
        const val TABLE_NAME = "upload_ai_pending_edit"
    }
}
