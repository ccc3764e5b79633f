/*
 * Runs messages on a dedicated background looper thread and passes each one to a listener, except
 * MSG_THREAD_QUIT, which stops the looper instead. build names and starts the HandlerThread before
 * constructing the handler, because the constructor takes that thread's looper. After close, the
 * thread and listener references are cleared, so later close calls return early and later messages
 * reach no listener.
 */
package com.lanmetro.base.ui.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanmetro.debugtools.DebugLog;

public class QBU_MessageThreadHandler extends Handler {
	/**
	 * Handled here rather than forwarded: receiving this code quits the looper.
	 */
	public static final int MSG_THREAD_QUIT = 0x1000;
	public interface OnMessageThreadHandlerListener {
		public void onHandleThreadMessage(Message msg);
	}

	private OnMessageThreadHandlerListener mListener = null;
	private HandlerThread mHandlerThread = null;
	
	public static QBU_MessageThreadHandler build(String threadName, OnMessageThreadHandlerListener callback) {
		if (threadName == null) {
			threadName = "MessageThreadHandler";
		}
		HandlerThread thread = new HandlerThread(threadName);
		thread.start();
		return new QBU_MessageThreadHandler(thread, callback);
	}
	
	public QBU_MessageThreadHandler(HandlerThread handlerThread, OnMessageThreadHandlerListener listener) {
		// getLooper waits for a started thread to create its looper, so the thread must already be
		// started, as build does.
		super(handlerThread.getLooper());
		mHandlerThread = handlerThread;
		mListener = listener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		DebugLog.log("MessageThreadHandler: msg.what="+msg.what);
		if (msg.what == MSG_THREAD_QUIT) {
			close();
			return;
		}
		if (mListener != null)
			mListener.onHandleThreadMessage(msg);
	}
	
	public void close() {
		DebugLog.log("close");
		if (mHandlerThread == null)
			return;
		// Looper.quit discards messages still queued, so anything posted after the quit message is
		// never handled.
		mHandlerThread.getLooper().quit();
		mHandlerThread = null;
		mListener = null;
	}
}
