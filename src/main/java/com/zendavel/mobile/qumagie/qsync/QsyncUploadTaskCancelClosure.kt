/*
 * A thread whose run method does nothing once started.
 */
package com.zendavel.mobile.qumagie.qsync

class QsyncUploadTaskCancelClosure internal constructor() : Thread()
{
    override fun run() {
    }
}
