/*
 * Callbacks for an item's processing, reporting start, completion, cancellation, or failure with
 * its reason.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

public interface ItemProcessListenerInterface {
    public void onProcessingStarted();
    public void onProcessingComplete();
    public void onProcessingCancelled();
    public void onProcessingFailed(FailedReason reason);
}
