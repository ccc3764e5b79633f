/*
 * Wraps an android Message so that a code and a payload can be posted on the default EventBus,
 * where subscribers to QCL_MessageEvent read message.what to tell the events apart.
 */
package com.lanmetro.common.library.util;

import android.os.Message;

import de.greenrobot.event.EventBus;

/**
 * this is message event posted on the EventBus to notify other clients
 */

public class QCL_MessageEvent {
    /**
     * The codes are unique but not listed in numeric order, so a new one must not reuse 1 to 8.
     */
    public final static int EVENT_SHARE_PROFILE_SERVER_DELETE = 1;
    public final static int EVENT_SHARE_PROFILE_SERVER_SYNC_COMPLETED = 3;
    public final static int EVENT_DOWNLOAD_TASK_REMOVE = 2;
    public final static int EVENT_SELECT_REMOTE_DEVICE = 4;
    public final static int EVENT_CLOSE_PLAYER = 5;
    public final static int EVENT_RESET_TO_SINGLE_PICK_MODE = 6;
    public final static int EVENT_DEVICE_WIPED = 7;
    public final static int EVENT_REFRESH_PLAYER_UI 	 = 8;

    public Message message;

    public static void send(int msgWhat, Object msgObj) {
        QCL_MessageEvent event = new QCL_MessageEvent();
        event.message = new Message();
        event.message.what = msgWhat;
        event.message.obj = msgObj;
        EventBus.getDefault().post(event);
    }
}
