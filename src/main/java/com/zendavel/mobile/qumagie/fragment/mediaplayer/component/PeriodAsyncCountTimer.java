package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;

/**
 * Counts from a start time to an end time in fixed steps on a background thread, delivering
 * onStart, onTick and onFinish on the main thread.
 */
public abstract class PeriodAsyncCountTimer
{
    /**
     * Delays a normal finish so it lands after the forward action that triggered it.
     */
    private static final int FINISHED_DELAY_MS = 100;   // need delay time after last item show

    private static final int MSG_TICK = 1;

    private static final int FINISHED_NORMAL = 0;
    private static final int FINISHED_CANCEL = -1;

    /**
     * UI message codes begin at 1024, so they sit apart from MSG_TICK even though they go to a
     * different handler.
     */
    private static final int MSG_UI_START = 1024;
    private static final int MSG_UI_UPDATE_TICK = MSG_UI_START + 1;
    private static final int MSG_UI_FINISH = MSG_UI_UPDATE_TICK + 1;

    /**
     * countTimeMs is written on the background thread and read on the main thread with no locking.
     */
    long periodMs = 1000;       // time unit to do tick
    long startTimeMs = 0;
    long endTimeMs = 0;
    volatile long countTimeMs = 0;       // the time used currently

    boolean isPause = false;    // mark as pause somewhere

    private Handler uiHandler = null;
    private QCL_EasyHandlerThread mAsyncThread = null;

    /**
     * @param millisInFuture    time the count starts from on {@link #start()}
     * @param rangeMs           time at which the count finishes
     * @param countDownInterval interval between ticks
     */
    public PeriodAsyncCountTimer(long millisInFuture, long rangeMs, long countDownInterval)
    {
        this.startTimeMs = millisInFuture;
        this.endTimeMs = rangeMs;
        this.periodMs = countDownInterval;

        uiHandler = new Handler(Looper.getMainLooper(), mUIMessageCallback);
        mAsyncThread = new QCL_EasyHandlerThread(mAsyncMessageCallback);
    }

    /**
     * Only changes the stored values; the new start time takes effect on the next start(), while
     * ticks already running use the new period and end at once.
     */
    public void updateTimePeriod(long millsInFuture, long rangeMs, long countDownInterval)
    {
        this.startTimeMs = millsInFuture;
        this.endTimeMs = rangeMs;
        this.periodMs = countDownInterval;
    }

    /**
     * start timer to create period tick by time
     */
    public void start()
    {
        // Drops any pending tick so a restart never runs two tick chains at once.
        mAsyncThread.useHandler().removeMessages(MSG_TICK);
        synchronized (this)
        {
            countTimeMs = startTimeMs;
        }
        uiHandler.sendEmptyMessage(MSG_UI_START);
        // One UI tick is posted at start to show the starting count; each later step posts its own.
        uiHandler.sendEmptyMessage(MSG_UI_UPDATE_TICK);

        // The first step runs after one period, e.g. start 0, period 1000, end 5000 finishes about
        // 5000 ms later.
        mAsyncThread.useHandler().sendEmptyMessageDelayed(MSG_TICK, periodMs);
    }

    /**
     * Toggles the pause flag, so two calls undo each other.
     */
    public void pause()
    {
        // While paused, the tick handler just stops rescheduling.
        isPause = !isPause;
        // resume ticking when leaving pause
        if (!isPause)
        {
            // Resumes at once rather than after a period, so the first step after resume comes
            // early.
            mAsyncThread.useHandler().sendEmptyMessage(MSG_TICK);
        }
    }

    public boolean isSlideshowPaused()
    {
        return isPause;
    }

    /**
     * Clears pending UI callbacks first, then posts the cancel finish, so onFinish(true) is the
     * last callback.
     */
    public void cancel()
    {
        uiHandler.removeCallbacksAndMessages(null);
        sendFinishedMessage(true);
        // The thread is quit here; start() makes a new one through useHandler(), so ticking resumes.
        mAsyncThread.quit();

        isPause = false;
    }

    /**
     * Posts a delayed normal finish and restarts the count from 0, not from startTimeMs; the tick
     * chain keeps running.
     */
    public void forceNext()
    {
        sendFinishedMessage(false);
        synchronized (this)
        {
            countTimeMs = 0;
        }
    }

    private void sendFinishedMessage(boolean cancel)
    {
        Message message = Message.obtain();
        message.what = MSG_UI_FINISH;
        message.arg1 = cancel ? FINISHED_CANCEL : FINISHED_NORMAL;

        // A cancel finish is posted at once; a normal finish is posted after FINISHED_DELAY_MS.
        if (cancel)
        {
            uiHandler.sendMessage(message);
        }
        else
        {   // need delay due to must finished after forward action
            uiHandler.sendMessageDelayed(message, FINISHED_DELAY_MS);
        }
    }

    /**
     * inform due to fire at countDownInterval
     *
     * @param msTick current count time
     * @param range  end time of the count
     */
    public abstract void onTick(long msTick, long range);

    /**
     * inform due to start or restart due to cancel
     */
    public abstract void onStart();

    /**
     * inform due to finish or cancel
     *
     * @param canceled whether down due to cancel
     */
    public abstract void onFinish(boolean canceled);

    private Handler.Callback mAsyncMessageCallback = new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what == MSG_TICK)
            {
                /** effect start of timer */
                synchronized (PeriodAsyncCountTimer.this)
                {
                    countTimeMs += periodMs;
                    // Clamps overshoot, e.g. end 2500 with period 1000 becomes 2500 at the third step,
                    // so the last item still finishes.
                    if (countTimeMs >= endTimeMs)
                    {   // reach end to make sure last item can be showed
                        countTimeMs = endTimeMs;
                    }
                }

                // At the end, no further tick is scheduled; the chain stops until start() or
                // pause() posts one.
                if (countTimeMs == endTimeMs)
                {
                    sendFinishedMessage(false);

                    // reset after send finished message
                    countTimeMs = 0;
                }
                else
                {
                    uiHandler.sendEmptyMessage(MSG_UI_UPDATE_TICK);
                    // Checked only after the step is added, so a paused timer still moves forward
                    // one period.
                    if (isPause)
                    {    // when pause, don't do anything
                        return true;
                    }

                    mAsyncThread.useHandler().sendEmptyMessageDelayed(MSG_TICK, periodMs);
                }
            }

            return true;
        }
    };

    /**
     * Runs on the main looper, so subclasses may touch views in these callbacks.
     */
    private Handler.Callback mUIMessageCallback = new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_UI_START:
                    onStart();
                    break;

                case MSG_UI_UPDATE_TICK:
                    // Reads the shared count when it runs, which may already differ from the count
                    // when the message was posted.
                    onTick(countTimeMs, endTimeMs);
                    break;

                case MSG_UI_FINISH:
                    // arg1 tells a cancel (-1) from a normal finish (0).
                    onFinish(msg.arg1 == FINISHED_CANCEL);
                    break;
            }

            return true;
        }
    };
}
