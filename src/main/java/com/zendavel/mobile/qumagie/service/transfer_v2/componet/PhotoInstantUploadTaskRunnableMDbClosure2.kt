/*
 * Each invoke returns whatever FileTransferDB.getInstance gives for the context captured at
 * construction; that context stays referenced while the closure lives.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import android.content.Context

import com.zendavel.mobile.qumagie.database.FileTransferDB

internal class PhotoInstantUploadTaskRunnableMDbClosure2(private val context: Context) : () -> FileTransferDB {
    override fun invoke(): FileTransferDB = FileTransferDB.getInstance(context)
}
