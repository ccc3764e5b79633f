package com.zendavel.chromecast;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives the custom data of every stored playlist item, in play order, when a player syncs with
 * the queue of the receiver.
 */
public interface CastSyncRemoteQueueCallback {
	public void onSyncResult(ArrayList<JSONObject> playlist);
}
