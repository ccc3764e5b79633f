/*
 * Holds one queued file action for a server, with its table name and three integer state codes; a
 * new task defaults to IDLE, error code 0 and the current time.
 */
package com.zendavel.mobile.qumagieV2.repository.fileaction

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class FileActionTask(
    val uid: Long = 0,
    val serverUid: String,
    val action: String,
    val status: String,
    val errorCode: Int = 0,
    val dataJson: String,
    val state: Int = IDLE,
    val addTime: Long = System.currentTimeMillis()
) {
    companion object {
        const val tableName = "FileActionTable"

        const val IDLE = 0
        const val ERROR = 1
        const val RUNNING = 2

        /**
         * The State annotation has SOURCE retention, so it is gone after compiling.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }
}
