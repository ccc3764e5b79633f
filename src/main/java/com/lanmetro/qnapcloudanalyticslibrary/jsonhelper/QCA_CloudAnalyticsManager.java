/*
 * Buffers analytics records in memory and sends them to the cloud in batches, either when the
 * buffer reaches the queue size or once delayTimer ms pass with no new record. addAnalyticsTask
 * appends under the instance lock and then either flushes at once or reschedules a main-looper
 * callback, so each new record pushes the timed flush back. A flush runs on a new background
 * thread. That thread cancels the pending callback, copies and clears the list under the lock,
 * turns the batch into JSON through QCA_BaseJsonTransfer and hands the string to
 * CloudLinkInfoManager.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.controller.CloudLinkInfoManager;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_RecordDataMap;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_BaseJsonTransfer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class QCA_CloudAnalyticsManager {

    /**
     * Built once by getInstance; later calls ignore their Context argument.
     */
    static QCA_CloudAnalyticsManager instance;

    /**
     * Pending-record count that triggers an immediate flush; with the default 10, the tenth queued
     * record sends the batch.
     */
    private int mQueueSize = 10;
    /**
     * Delay in milliseconds after the latest add before a timed flush runs.
     */
    private int delayTimer = 60 * 1000; // 60 sec

    List<QCA_RecordDataMap> analyticsTaskList = new ArrayList<>();

    CloudLinkInfoManager cloudLinkInfoManager = null;

    private Context mContext = null;
    /**
     * With a null context mContext stays null, so startTransfer returns early and records stay
     * queued.
     */
    private QCA_CloudAnalyticsManager(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
    }
    public static QCA_CloudAnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new QCA_CloudAnalyticsManager(context);
        }
        return instance;
    }

    public void setQueueSize(int size) {
        mQueueSize = size;
    }

    public void setDelayTimer(int delayTimer) {
        this.delayTimer = delayTimer;
    }

    /**
     * Cancels only the pending timed flush; a send already running keeps going and queued records
     * stay in the list.
     */
    public void deinit() {
        if (mHandlerSend != null) {
            mHandlerSend.removeCallbacks(runnableSend);
        }
    }

    public synchronized void addAnalyticsTask(QCA_RecordDataMap dataMap) {
        try {
            if (dataMap != null) {
                if (analyticsTaskList == null) {
                    analyticsTaskList = new LinkedList<QCA_RecordDataMap>();
                }
                analyticsTaskList.add(dataMap);

                // With size 10, records one to nine each cancel and re-post the timer, so the
                // flush comes delayTimer ms after the ninth add unless a tenth arrives first.
                if (analyticsTaskList.size() >= mQueueSize) {
                    startSendData();
                } else {
                    mHandlerSend.removeCallbacks(runnableSend);
                    mHandlerSend.postDelayed(runnableSend, delayTimer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback runs on the main thread but only starts a worker thread, so the network send
     * stays off the main thread.
     */
    private Handler mHandlerSend = new Handler(Looper.getMainLooper());
    private Thread mThread = null;
    Runnable runnableSend = new Runnable() {
        public void run() {
            startSendData();
        }
    };

    private void startSendData() {
        try {

            // A non-null mThread means a flush is running; calls in the meantime start nothing,
            // and their records wait for the next trigger.
            if (mThread == null) {
                mThread = new Thread(new Runnable() {
                    public void run() {
                        if (mHandlerSend != null) {
                            // This run sends everything queued now, so a pending timed flush is
                            // dropped.
                            mHandlerSend.removeCallbacks(runnableSend);

                        } else {
                            mHandlerSend = new Handler();
                        }

                        startTransfer();

                        // Cleared afterwards so the next trigger can start a new thread.
                        mThread = null;
                    }
                });
                mThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mThread = null;
        }
    }

    private void startTransfer() {

        if (analyticsTaskList == null) {
            return;
        }
        if (analyticsTaskList.size() == 0) {
            return;
        }

        if (mContext == null) {
            return;
        }
        try {
            ArrayList<QCA_RecordDataMap> tmpList;
            // Uses the same lock as addAnalyticsTask, so records added during the send go into the
            // next batch.
            synchronized (this) {
                tmpList = new ArrayList<QCA_RecordDataMap>(analyticsTaskList);
                analyticsTaskList.clear();
            }

            String data = QCA_BaseJsonTransfer.getJsonData(mContext, tmpList);

            // The batch is already cleared, so it is dropped when the JSON comes back empty.
            if (data == null || data.isEmpty()) {
                return;
            }

            if (cloudLinkInfoManager == null) {
                cloudLinkInfoManager = CloudLinkInfoManager.getInstance(mContext);
            }

            if (cloudLinkInfoManager != null) {
                cloudLinkInfoManager.SendAnalyticData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
