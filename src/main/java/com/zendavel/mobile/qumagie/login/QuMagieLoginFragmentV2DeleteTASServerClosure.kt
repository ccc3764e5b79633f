/*
 * Deletes every upload and every download transfer task tied to one server's uniqueID. It is
 * handed to the transfer service as an availability listener, so the removal only runs when the
 * service reports it can take async work.
 */
package com.zendavel.mobile.qumagie.login

import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.lanmetro.common.library.datastruct.QCL_Server

/** Removes all transfer-service tasks belonging to a deleted server once TransferService is available. */
class QuMagieLoginFragmentV2DeleteTASServerClosure(private val serverToBeDeleted: QCL_Server) : TransferServiceAvailableListener {

    override fun OnServiceAvailable(service: TransferServiceV2) {
        val uploadAsync = service.doAsyncWith(TransferServiceV2.Upload)
        uploadAsync.removeAllWithServer(serverToBeDeleted.uniqueID)

        val downloadAsync = service.doAsyncWith(TransferServiceV2.Download)
        downloadAsync.removeAllWithServer(serverToBeDeleted.uniqueID)
    }
}
