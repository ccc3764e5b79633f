package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.google.android.gms.cast.framework.media.MediaIntentReceiver

/**
 * Receives the cast notification's and lock screen's media buttons (play, pause, stop, skip); the
 * cast framework applies them to the session's remote media client.
 */
class ChromecastIntentReceiver : MediaIntentReceiver()
