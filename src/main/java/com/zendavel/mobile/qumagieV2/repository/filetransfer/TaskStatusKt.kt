/*
 * Treats Skipped and Success both as finished, so isCompleted always equals isSkippedOrSuccess.
 */
@file:JvmName("TaskStatusKt")

package com.zendavel.mobile.qumagieV2.repository.filetransfer

val TaskStatus.isSkippedOrSuccess: Boolean
    get() = this == TaskStatus.Skipped || this == TaskStatus.Success

val TaskStatus.isCompleted
    get() = isSkippedOrSuccess
