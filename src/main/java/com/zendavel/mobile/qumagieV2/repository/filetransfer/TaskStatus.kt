/*
 * Lists the states of a transfer task and converts each to and from its name for Room columns.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer

enum class TaskStatus {
    Waiting,
    Running,
    Success,
    Skipped,
    Stopped,
    Failed,
    Paused;

    class TypeConverter {
        @androidx.room.TypeConverter
        fun statusToString(status: TaskStatus): String = status.name

        /**
         * valueOf throws on any stored string that is not an exact constant name.
         */
        @androidx.room.TypeConverter
        fun stringToStatus(statusString: String): TaskStatus = TaskStatus.valueOf(statusString)
    }
}
