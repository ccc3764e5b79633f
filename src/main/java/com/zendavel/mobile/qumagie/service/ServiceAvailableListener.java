/*
 * Callback interface that receives a service of type T when it becomes available.
 */
package com.zendavel.mobile.qumagie.service;

public interface ServiceAvailableListener<T> {
    public void OnServiceAvailable(T service);
}
