package com.zendavel.mobile.qumagie.common.util.autoupload;

/**
 * Why the processing of an upload item failed, as ItemProcessListenerInterface reports it.
 */
public class FailedReason {
}
