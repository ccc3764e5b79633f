/*
 * Holds a tag, retry count and delay time, each with a default.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

data class CheckExecutableTaskArgs(
    val tag: String = "Check Executable Task",
    val retryCount: Int = 0,
    val delayTime: Long = 0,
)
