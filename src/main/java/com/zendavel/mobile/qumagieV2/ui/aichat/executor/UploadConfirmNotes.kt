package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.R

/**
 * Assembles the "note" lines shown in the upload confirm sheet.
 * Order is fixed: state-dependent note first (if any), capability note last.
 */
object UploadConfirmNotes {

    fun composeResIds(sleepMode: Boolean, hasAlbum: Boolean): List<Int> = buildList {
        // Sleep mode takes precedence, so at most one state note appears.
        when {
            sleepMode -> add(R.string.aichat_upload_sleep_mode_note)
            hasAlbum -> add(R.string.aichat_upload_album_note)
        }
        // This is always appended, so the list is never empty.
        add(R.string.aichat_upload_ai_tag_unsupported_note)
    }
}
