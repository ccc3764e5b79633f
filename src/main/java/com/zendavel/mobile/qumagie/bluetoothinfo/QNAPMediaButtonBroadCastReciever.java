package com.zendavel.mobile.qumagie.bluetoothinfo;

import androidx.media.session.MediaButtonReceiver;

/**
 * The media session's media-button receiver (headset, Bluetooth): AndroidX's receiver, which hands
 * each button on to the app's media session.
 */
public class QNAPMediaButtonBroadCastReciever extends MediaButtonReceiver {
}
