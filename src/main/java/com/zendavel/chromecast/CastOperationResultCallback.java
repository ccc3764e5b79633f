package com.zendavel.chromecast;

/**
 * Told once whether a queued cast operation (load, jump, insert, remove) succeeded.
 */
public interface CastOperationResultCallback {
	public void onResult(boolean isSuccess);
}
