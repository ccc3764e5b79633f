package com.lanmetro.common.library.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Owns one HandlerThread that is created on demand and quits itself after releaseTimeOut ms with
 * no messages, then is recreated by the next useHandler call.
 */
public class QCL_EasyHandlerThread {

    private static final int QUIT_DELAY_MILLIS_DEFAULT = 30000;
    /**
     * Reserved message code for the self-quit timer; messages with this what are never passed to
     * the callback.
     */
    private static final int QUIT_THREAD_MSG = -1397923927;
    private String mThreadName = "QCL_EasyHandlerThread";
    private int priority = Thread.NORM_PRIORITY;
    private int releaseTimeOut = QUIT_DELAY_MILLIS_DEFAULT;
    private HandlerThread mThread = null;
    private Handler mHandler = null;
    /** When useHandler last handed the handler out; an idle quit armed before it is put off. */
    private long mLastUseTime = 0;

    private Handler.Callback mCallback = null;

    /**
     * Guards mThread and mHandler, which are also changed from the handler thread itself when it
     * quits.
     */
    private Object mThreadCheckLock = new Object();

    /**
     * Instantiates a new handler thread.
     */
    public QCL_EasyHandlerThread() {}

    /**
     * Instantiates a new handler thread.
     *
     * @param callback the callback
     */
    public QCL_EasyHandlerThread(Handler.Callback callback) {
        mCallback = callback;
    }

    /**
     * Instantiates a new handler thread.
     *
     * @param threadName       the thread name
     * @param priority         the priority
     * @param releaseTimeMills the release time mills
     */
    public QCL_EasyHandlerThread(String threadName, int priority, int releaseTimeMills) {
        this.mThreadName = threadName;
        this.priority = priority;
        this.releaseTimeOut = releaseTimeMills;
    }

    /**
     * Instantiates a new handler thread.
     *
     * @param threadName       the thread name
     * @param priority         the priority
     * @param releaseTimeMills the release time mills
     * @param callback         the callback
     */
    public QCL_EasyHandlerThread(String threadName, int priority, int releaseTimeMills, Handler.Callback callback) {
        this(threadName, priority, releaseTimeMills);
        this.mCallback = callback;
    }


    /**
     * Check thread alive.
     */
    private void checkThreadAlive() {
        synchronized (mThreadCheckLock) {
            // A thread that has quit or died is replaced, so callers always get a handler on a
            // live looper.
            if (mThread == null || !mThread.isAlive()) {
                mThread = new HandlerThread(mThreadName, priority);
                mThread.start();
                // getLooper blocks until the new thread has prepared its looper, so the handler is
                // never built on a null looper.
                mHandler = (mCallback != null) ? new QCL_CheckRunningHandler(mThread.getLooper(), mCallback) : new QCL_CheckRunningHandler(mThread.getLooper());
            }
        }
    }

    /**
     * Use handler. If Thread instance was released, the Thread will restart and the
     * new one Handler will be given.
     *
     * @return the handler
     */
    public synchronized Handler useHandler() {
        // Restarts the thread if it has quit, so a handler returned earlier may belong to a dead
        // looper. The handler is handed out under the lock that the idle quit takes.
        synchronized (mThreadCheckLock) {
            checkThreadAlive();
            mLastUseTime = SystemClock.uptimeMillis();
            return mHandler;
        }
    }

    /**
     * Quit the thread.
     */
    public synchronized void quit() {
        synchronized (mThreadCheckLock) {
            if (mThread != null) {
                // Both interrupt and quit are used; messages still queued on the old looper are
                // dropped and mHandler is cleared.
                mThread.interrupt();
                mThread.quit();
                mThread = null;
            }

            mHandler = null;
        }
    }

    /**
     * The Class QCL_CheckRunningHandler.
     */
    private class QCL_CheckRunningHandler extends Handler {
        public QCL_CheckRunningHandler(Looper mLooper) {
            super(mLooper);
        }

        public QCL_CheckRunningHandler(Looper mLooper, Callback callback) {
            super(mLooper, callback);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The quit message itself must not cancel its own timer or reach the callback.
                if (msg.what != QUIT_THREAD_MSG) {   // to prevent ourself interfered
                    removeMessages(QUIT_THREAD_MSG); // cancel the pending shutdown
                    super.dispatchMessage(msg);
                }
            } catch (Throwable throwable) {
                // If the callback threw, the idle timer is still armed or the quit still done
                // before the throwable is rethrown.
                synchronized (mThreadCheckLock) {
                    if (mThread == null || !mThread.isAlive()) {
                        return;
                    }
                }

                if (msg.what == QUIT_THREAD_MSG) {
                    synchronized (mThreadCheckLock) {
                        if (mThread != null) {
                            mThread.quit();
                            mThread = null;
                            mHandler = null;
                        }
                    }
                } else {
                    removeMessages(QUIT_THREAD_MSG);
                    sendEmptyMessageDelayed(QUIT_THREAD_MSG, releaseTimeOut);
                }

                throw throwable;
            }

            // After quit() the thread may be gone, and rearming the timer would post to a quitting
            // looper.
            synchronized (mThreadCheckLock) {
                if (mThread == null || !mThread.isAlive()) {
                    return;
                }
            }

            // Idle timeout reached: quit the looper and clear the fields so the next useHandler
            // starts a fresh thread. A handler handed out since the timer was armed may be about
            // to post, so the quit is put off by another timeout then.
            if (msg.what == QUIT_THREAD_MSG) {
                synchronized (mThreadCheckLock) {
                    if (mThread != null && mLastUseTime >= msg.getWhen() - releaseTimeOut) {
                        sendEmptyMessageDelayed(QUIT_THREAD_MSG, releaseTimeOut);
                    } else if (mThread != null) {
                        mThread.quit();
                        mThread = null;
                        mHandler = null;
                    }
                }

            } else {
                // Each ordinary message restarts the idle countdown, e.g. releaseTimeOut 30000
                // means quit 30 s after the last message.
                removeMessages(QUIT_THREAD_MSG);
                sendEmptyMessageDelayed(QUIT_THREAD_MSG, releaseTimeOut);
            }
        }
    }
}
