/*
 * Listener type for the availability of a TransferServiceV2 instance, adding no methods.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2;

import com.zendavel.mobile.qumagie.service.ServiceAvailableListener;

public interface TransferServiceAvailableListener extends ServiceAvailableListener<TransferServiceV2> {
}
