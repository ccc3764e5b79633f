/*
 * Pairs a TaskStatus with the number of tasks in it.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer

data class TaskCount(
    val status: TaskStatus,
    val count: Int
)
