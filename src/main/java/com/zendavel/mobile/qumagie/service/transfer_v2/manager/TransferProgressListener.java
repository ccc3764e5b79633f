package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

/**
 * This listener is use to listen to data transfer progress ( ex: upload and download)
 */
public interface TransferProgressListener {
}
