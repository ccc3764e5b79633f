/*
 * Marks objects that free their resources through one dispose call.
 */
package com.zendavel.common.imagezoom.utils;

public interface IDisposable {
    void dispose();
}
