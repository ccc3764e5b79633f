/*
 * A single instance, reached through getInstance, serves as the player's event listener. Each
 * handler is registered once and receives messages on its own looper. Adding, removing and
 * dispatching all lock the same instance, so the list cannot change in the middle of a dispatch
 * loop.
 */
package com.zendavel.playerlibrary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.videolan.libvlc.MediaPlayer;

/**
 * Hands every player event to the registered handlers as a message whose data holds the event
 * type under "event".
 */
public class EventHandler implements MediaPlayer.EventListener {
    private static final EventHandler sInstance = new EventHandler();

    private final ArrayList<Handler> mEventHandlers = new ArrayList<Handler>();

    public static EventHandler getInstance() {
        return sInstance;
    }

    public synchronized void addHandler(Handler handler) {
        if (!mEventHandlers.contains(handler))
            mEventHandlers.add(handler);
    }

    public synchronized void removeHandler(Handler handler) {
        mEventHandlers.remove(handler);
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        callback(event.type, new Bundle());
    }

    /**
     * Each handler gets its own copy of b, so one receiver's changes do not reach the others. The
     * caller's Bundle also gains the "event" key.
     */
    public synchronized void callback(int event, Bundle b) {
        b.putInt("event", event);
        for (Handler handler : mEventHandlers) {
            Message msg = Message.obtain();
            msg.setData(new Bundle(b));
            handler.sendMessage(msg);
        }
    }
}
