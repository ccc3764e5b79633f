package com.zendavel.qdk.qtshttpapi.util;

/**
 * Receives the outcome of one API request: a state code (1 on success) and the parsed result, which
 * may be null.
 */
public interface ResultEventObjectListener {
    void executeFinished(int state, Object object);
}
