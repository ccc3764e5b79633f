/*
 * A callback with two no-op default executeFinished methods, so an implementer overrides only the
 * one it uses.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import java.util.HashMap;

public interface ResultEventListener {
    default <T> void executeFinished(int eventId, T result) {}
    default void executeFinished(int eventId, HashMap<String, Object> value) {}
}
