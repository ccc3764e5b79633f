package com.zendavel.mobile.qumagie.network;

import com.android.volley.VolleyError;
import com.lanmetro.common.library.datastruct.QCL_Session;

/**
 * Receives the result of one asynchronous request, either success or error.
 *
 * Errors arrive through onError(ApiErrorException). Older callers (the V1 people, events,
 * suggestion and smart-search presenters) implement the Volley form onError(session, error)
 * instead; the default onError(ApiErrorException) hands the error on to it, wrapped in a
 * VolleyError with no session, so those callers still hear about failures.
 */
public interface ApiCallback<T> {
    void onSuccess(T response);

    default void onError(ApiErrorException error) {
        onError(null, new VolleyError(error));
    }

    default void onError(QCL_Session session, VolleyError error) {
    }
}
