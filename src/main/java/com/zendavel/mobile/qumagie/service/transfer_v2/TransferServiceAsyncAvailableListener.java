package com.zendavel.mobile.qumagie.service.transfer_v2;

/**
 * A {@link TransferServiceAvailableListener} written with a lower-case callback, so that Kotlin
 * callers can pass it as a lambda; the service hands itself on unchanged.
 */
public interface TransferServiceAsyncAvailableListener extends TransferServiceAvailableListener {
    void onServiceAvailable(TransferServiceV2 service);

    @Override
    default void OnServiceAvailable(TransferServiceV2 service) {
        onServiceAvailable(service);
    }
}
