package com.zendavel.mobile.qumagie.network;

/**
 * Receives the result of one asynchronous request, either success or error.
 */
public interface ApiCallback<T> {
    void onSuccess(T response);
    void onError(ApiErrorException error);
}
