/*
 * Runs a repeated login stress test against one server and shows live statistics for it. init
 * reads the server from an Intent kept in the fragment arguments, binds the three setting fields
 * and the result views, and takes a wake lock, a Wi-Fi lock and the keep-screen-on flag. The
 * action button acts as start or stop depending on its current label; start checks the settings
 * and launches a worker thread that loops login, wait, removeSession, wait, through the abstract
 * startLogin, cancelLogin and removeSession hooks a subclass supplies. The worker writes counters
 * and timings into shared fields and posts updateUI to the UI thread after each status change.
 * Stop, destroy or the end of the loop clear the running flag, and stop or destroy also drop the
 * thread reference, so the worker returns at its next check.
 */
package com.lanmetro.base.ui.activity.debuglog.autotest;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.debuglog.QBU_DevelopBaseFragment;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class QBU_AutoTestLoginFragment extends QBU_DevelopBaseFragment {
    /**
     * Prefix for every log line and for the tag given to both locks.
     */
    private String TAG = "AT-Login ";
    /**
     * Status codes kept in mCurrentStatus. In updateUI, PREPARE and Finish hide the current-status
     * line; the other four are turned into a message by getConnectStatusStringId.
     */
    private int STATUS_PREPARE = 0;
    private int STATUS_CONNECTING = 1;
    private int STATUS_WATI_DISCONNECT = 2;
    private int STATUS_DISCONNECTING = 3;
    private int STATUS_WATI_RECONNECT = 4;
    private int STATUS_Finish = 5;
    /**
     * Setting inputs; canDoStart reads and parses them each time Start is pressed.
     */
    private EditText mTestRunCount = null;
    private EditText mTestDisconnetTime = null;
    private EditText mTestReconnetTime = null;
    private Button mActionBtn = null;
    private LinearLayout mResultInfo = null;
    private TextView mRunServerNickName = null;
    private ProgressBar mRunProgressBar = null;
    private TextView mRunStatusFinished = null;
    private TextView mCurrentLoginStatusInfo = null;
    private TextView mRunCountInfo = null;
    private TextView mRunTotalCountInfo = null;
    private TextView mSuccessRunCountInfo = null;
    private TextView mSuccessRunTotalCountInfo = null;
    private TextView mFailedRunCountInfo = null;
    private TextView mFailedRunTotalCountInfo = null;
    private TextView mStartTimeInfo = null;
    private TextView mEndTimeInfo = null;
    private TextView mAverageTimeInfo = null;
    private TextView mMinTimeInfo = null;
    private TextView mMinStartTimeInfo = null;
    private TextView mMaxTimeInfo = null;
    private TextView mMaxStartTimeInfo = null;
    /**
     * Button labels loaded in init. The click listener compares the button text with mStart, so
     * the label on the button is what decides between starting and stopping.
     */
    private String mStart = "";
    private String mStop = "";
    /**
     * Parsed settings: the number of iterations, the seconds to stay connected, and the seconds to
     * wait before reconnecting. All three are nonzero whenever canDoStart has returned true.
     */
    private int mRunCountInt = 0;
    private int mDisconnetTimeInt = 0;
    private int mReconnetTimeInt = 0;

    /**
     * 1-based index of the iteration in progress; mSuccessCountInt and mFailedCountInt count
     * finished logins by outcome.
     */
    private int mCurrentCountInt = 0;
    private int mSuccessCountInt = 0;
    private int mFailedCountInt = 0;

    /**
     * Wall-clock times in milliseconds. A value of 0 means "not set yet" and is shown as "----".
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Sum of the durations of successful logins in milliseconds, divided by mSuccessCountInt in
     * updateUI to give the average.
     */
    private float mTotalSuccessTime = 0;
    /**
     * Shortest and longest successful login durations, each paired with the time that login
     * started; 0 means no success has been recorded.
     */
    private long mMinRunTime = 0;
    private long mMinStartTime = 0;
    private long mMaxRunTime = 0;
    private long mMaxStartTime = 0;

    /**
     * True while a run is meant to continue. The worker checks it after each blocking hook call
     * and before each second of waiting.
     */
    private boolean isAutoTestRunning = false;

    private QCL_Server mServer = null;

    /**
     * Identifies the current worker. Each worker compares this field with itself, so nulling or
     * replacing it makes an older worker return at its next check.
     */
    private volatile Thread mStartTestThread = null;

    private int mCurrentStatus = 0;

    /**
     * Both locks are created and acquired in init through switchHibernationMode(true) and released
     * in onDestroy.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private WifiManager.WifiLock mWifiLock = null;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_auto_test_login_fragment;
    }

    @Override
    protected boolean init(ViewGroup fragmentRootView) {
        try {
            mActivity = getActivity();
            updateCallback();
            Bundle args = getArguments();
            // The server arrives as the "server" extra of an Intent stored under "Intent" in the
            // arguments. If either is absent, mServer stays null and Start is refused with a
            // toast.
            Intent intent = args == null ? null : (Intent) args.getParcelable("Intent");
            if (intent != null) {
                mServer = (QCL_Server) intent.getParcelableExtra("server");
            }
            if (mServer == null) {
                DebugLog.log(TAG + "mServer == null");
            } else {
                DebugLog.log(TAG + "mServer :" + mServer.getName());
            }

            // With a null root every view field stays null. updateUI wraps its work in a try
            // block, so a view that is not found ends that refresh with a printed exception.
            if (fragmentRootView != null) {
                mTestRunCount = fragmentRootView.findViewById(R.id.test_run_edit);
                mTestDisconnetTime = fragmentRootView.findViewById(R.id.auto_disconnect_edit);
                mTestReconnetTime = fragmentRootView.findViewById(R.id.auto_reconnect_edit);

                mActionBtn = fragmentRootView.findViewById(R.id.actionButton);

                mResultInfo = fragmentRootView.findViewById(R.id.autotest_run_info);

                mRunServerNickName = fragmentRootView.findViewById(R.id.auto_status_title);
                mRunProgressBar = fragmentRootView.findViewById(R.id.progressBar_LoadingIcon);
                mRunStatusFinished = fragmentRootView.findViewById(R.id.auto_status_info);
                mCurrentLoginStatusInfo = fragmentRootView.findViewById(R.id.auto_current_status_title);
                mRunCountInfo = fragmentRootView.findViewById(R.id.auto_count_info);
                mRunTotalCountInfo = fragmentRootView.findViewById(R.id.auto_total_count_info);
                mSuccessRunCountInfo = fragmentRootView.findViewById(R.id.auto_count_success_info);
                mSuccessRunTotalCountInfo = fragmentRootView.findViewById(R.id.auto_total_count_success_info);
                mFailedRunCountInfo = fragmentRootView.findViewById(R.id.auto_count_failed_info);
                mFailedRunTotalCountInfo = fragmentRootView.findViewById(R.id.auto_total_count_failed_info);
                mStartTimeInfo = fragmentRootView.findViewById(R.id.auto_test_start_time_info);
                mEndTimeInfo = fragmentRootView.findViewById(R.id.auto_test_end_time_info);
                mAverageTimeInfo = fragmentRootView.findViewById(R.id.auto_test_average_time_info);
                mMinTimeInfo = fragmentRootView.findViewById(R.id.auto_test_min_time_info);
                mMinStartTimeInfo = fragmentRootView.findViewById(R.id.auto_test_min_start_time_info);
                mMaxTimeInfo = fragmentRootView.findViewById(R.id.auto_test_max_time_info);
                mMaxStartTimeInfo = fragmentRootView.findViewById(R.id.auto_test_max_start_time_info);
            }

            // The locks and the screen flag are taken when the fragment initialises rather than
            // when a run starts, so the device stays awake for as long as this screen exists. A
            // failure here is printed and init carries on.
            try {
                PowerManager pm = (PowerManager) mActivity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + " Wake lock for auto test");
                WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG + " Wifi lock for auto test");
                switchHibernationMode(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These strings must match the labels that updateUI sets on the button, because the
            // click listener tells start from stop by comparing text.
            mStart = mActivity.getString(R.string.qbu_autotest_start);
            mStop = mActivity.getString(R.string.qbu_autotest_stop);

            // The result panel stays hidden until the first start or stop calls updateUI.
            if (mResultInfo != null) {
                mResultInfo.setVisibility(View.GONE);
            }

            if (mActionBtn != null) {
                mActionBtn.setOnClickListener(mActionClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports success; any setup failure above is only printed.
        return true;

    }

    /**
     * Nothing to release here; the locks, screen flag and worker are handled in onDestroy.
     */
    @Override
    protected void deinit() {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        // Returning false leaves menu items unhandled by this fragment.
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_autotest_at_login);
    }

    @Override
    public String getActionBarSubtitleString() {
        return getString(R.string.qbu_autotest_disable_hibernation);
    }

    @Override
    public boolean processBackPressed() {
        // Back presses are not handled here.
        return false;
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the host window, and does nothing while the fragment
     * has no activity.
     */
    private void setKeepScreenOn(boolean enable) {
        try {
            if (getActivity() != null) {
                if (enable) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard only when an input method is accepting text. The run-count field's window
     * token serves for all three fields because they share one window.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager inputMethodManager = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (inputMethodManager.isAcceptingText()) {
                inputMethodManager.hideSoftInputFromWindow(mTestRunCount.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener mActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                hideSoftInput();
                String btnStr = mActionBtn.getText().toString();
                // The label read here was set either by init's layout or by updateUI, which
                // switches it to Stop while a run is going.
                if (mStart.equals(btnStr)) {
                    /* start test */
                    if (!canDoStart()) {
                        // Checked before the server, so empty or zero settings produce this toast
                        // even when no server was passed in.
                        Toast.makeText(mActivity, getString(R.string.qbu_autotest_fill_in_all_the_setting), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (mServer == null) {
                        Toast.makeText(mActivity, getString(R.string.qbu_autotest_no_server_can_test), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is set before doStart so the new worker's first check passes.
                    isAutoTestRunning = true;
                    updateUI();
                    doStart();
                } else {
                    /* stop test */
                    isAutoTestRunning = false;
                    // The stop path stamps Finish and the end time on the UI thread right away;
                    // the worker returns at its next check without writing them again.
                    mCurrentStatus = STATUS_Finish;
                    mEndTime = System.currentTimeMillis();
                    updateUI();
                    doStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Formats epoch milliseconds in the device's default time zone, to whole seconds. For example,
     * 0 formats as 1970-01-01 00:00:00 in a UTC zone. A new formatter is built on each call.
     */
    public static String getDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 定義格式，不顯示毫秒
        return sdf.format(new Date(time)); // 轉換為 "當地時間" 字串
    }

    /**
     * Called on the worker thread and expected to block until the login finishes. Its return value
     * decides success or failure, and its running time is the measured login time.
     */
    protected abstract boolean startLogin(QCL_Server server);

    /**
     * Called from doStop when the user presses Stop or the fragment is destroyed, so that a login
     * in progress can end early.
     */
    protected abstract boolean cancelLogin();

    /**
     * Called once before the first login and after each connected wait; its return value is
     * ignored.
     */
    protected abstract boolean removeSession(QCL_Server server);

    /**
     * CONNECTING, and any status not matched above, fall through to the connecting message.
     */
    private int getConnectStatusStringId() {
        if (mCurrentStatus == STATUS_WATI_DISCONNECT) {
            return R.string.qbu_autotest_connected_waiting_to_disconnect;
        } else if (mCurrentStatus == STATUS_WATI_RECONNECT) {
            return R.string.qbu_autotest_disconnected_wait_to_reconnect;
        } else if (mCurrentStatus == STATUS_DISCONNECTING) {
            return R.string.qbu_autotest_disconnecting;
        }
        return R.string.qbu_autotest_connecting;
    }

    /**
     * Rebuilds the whole result panel from the shared fields and must run on the UI thread; the
     * worker reaches it through updateUIWithUIthrad.
     */
    private void updateUI() {
        try {
            if (mRunServerNickName != null) {
                // Both callers only get here once Start has been pressed with a non-null server.
                mRunServerNickName.setText(String.format(getResources().getString(R.string.qbu_autotest_test_nickname), mServer.getName()));
            }
            mActionBtn.setText(isAutoTestRunning ? R.string.qbu_autotest_stop : R.string.qbu_autotest_start);

            mResultInfo.setVisibility(View.VISIBLE);

            mRunProgressBar.setVisibility(isAutoTestRunning ? View.VISIBLE : View.GONE);
            mRunStatusFinished.setVisibility(isAutoTestRunning ? View.GONE : View.VISIBLE);

            // The current-status line is visible only while a phase of the loop is running.
            if (mCurrentStatus == STATUS_Finish || mCurrentStatus == STATUS_PREPARE) {
                mCurrentLoginStatusInfo.setVisibility(View.GONE);
            } else {
                mCurrentLoginStatusInfo.setVisibility(View.VISIBLE);
                mCurrentLoginStatusInfo.setText(getConnectStatusStringId());
            }

            if (mCurrentCountInt == 0) {
                mRunCountInfo.setText("0");
            } else {
                mRunCountInfo.setText(String.valueOf(mCurrentCountInt));
            }
            // Counts above zero are shown in red, zero in the secondary text colour.
            updateTextViewColor(mRunCountInfo, mCurrentCountInt > 0);

            // The same total is shown beside the current, success and failed counts.
            mRunTotalCountInfo.setText(String.valueOf(mRunCountInt));

            if (mSuccessCountInt > 0) {
                mSuccessRunCountInfo.setText(String.valueOf(mSuccessCountInt));
            } else {
                mSuccessRunCountInfo.setText("0");
            }
            updateTextViewColor(mSuccessRunCountInfo, mSuccessCountInt > 0);

            mSuccessRunTotalCountInfo.setText(String.valueOf(mRunCountInt));

            if (mFailedCountInt > 0) {
                mFailedRunCountInfo.setText(String.valueOf(mFailedCountInt));
            } else {
                mFailedRunCountInfo.setText("0");
            }
            updateTextViewColor(mFailedRunCountInfo, mFailedCountInt > 0);

            mFailedRunTotalCountInfo.setText(String.valueOf(mRunCountInt));


            mStartTimeInfo.setText(mStartTime == 0 ? "----" : getDateTime(mStartTime));
            mEndTimeInfo.setText(mEndTime == 0 ? "----" : getDateTime(mEndTime));

            if (mTotalSuccessTime > 0) {
                // Average in seconds: for example, two successes of 1200 ms and 1800 ms give 3000
                // / 2 / 1000 = 1.5 s. A positive total means at least one success has been
                // counted.
                float avgt = mTotalSuccessTime / (float) mSuccessCountInt / 1000;
                mAverageTimeInfo.setText(avgt + " s");
            } else {
                mAverageTimeInfo.setText("----");
            }
            updateTextViewColor(mAverageTimeInfo, mTotalSuccessTime > 0);

            if (mMinRunTime > 0) {
                // Milliseconds to seconds as a float, so 850 ms shows as 0.85 s.
                mMinTimeInfo.setText(((float) mMinRunTime / 1000) + " s");
                mMinStartTimeInfo.setText(getDateTime(mMinStartTime));
            } else {
                mMinTimeInfo.setText("----");
                mMinStartTimeInfo.setText("----");
            }
            updateTextViewColor(mMinTimeInfo, mMinRunTime > 0);

            if (mMaxRunTime > 0) {
                mMaxTimeInfo.setText(((float) mMaxRunTime / 1000) + " s");
                mMaxStartTimeInfo.setText(getDateTime(mMaxStartTime));
            } else {
                mMaxTimeInfo.setText("----");
                mMaxStartTimeInfo.setText("----");
            }
            updateTextViewColor(mMaxTimeInfo, mMaxRunTime > 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nonzero data in red and other values in the theme's secondary text colour.
     */
    private void updateTextViewColor(TextView view, boolean successData) {
        if (view != null) {
            if (successData) {
                view.setTextColor(Color.RED);
            } else {
                view.setTextColor(getResources().getColor(R.color.color_text_secondary_effect));
            }
        }

    }

    /**
     * Acquires or releases the partial wake lock only when its held state differs from the
     * request, so repeated calls have no effect. It is acquired without a timeout and stays held
     * until released.
     */
    private void switchWakeLock(boolean lock) {
        try {
            if (mWakeLock == null) {
                DebugLog.log(TAG + "WifiLock is null!!!");
                return;
            }
            if (lock) {
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                    DebugLog.log(TAG + " - WakeLock on");
                    return;
                }
            } else {
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                    DebugLog.log(TAG + " - WakeLock off");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same held-state check as the wake lock, applied to the full Wi-Fi lock.
     */
    private void switchWifiLock(boolean lock) {
        try {
            if (mWifiLock == null) {
                DebugLog.log(TAG + "WifiLock is null!!!");
                return;
            }
            if (lock) {
                if (!mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                    DebugLog.log(TAG + " - WifiLock on");
                    return;
                }
            } else {
                if (mWifiLock.isHeld()) {
                    mWifiLock.release();
                    DebugLog.log(TAG + " - WifiLock off");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the screen flag, the wake lock and the Wi-Fi lock together, so that init and
     * onDestroy stay symmetric.
     */
    private void switchHibernationMode(boolean activate) {
        DebugLog.log(TAG + "switchHibernationMode : " + activate);
        setKeepScreenOn(activate);
        switchWakeLock(activate);
        switchWifiLock(activate);
    }

    private void doStart() {
        if (mServer == null) {
            return;
        }
        // Each Start creates a new worker. Any earlier worker sees that mStartTestThread no longer
        // points to it and returns.
        mStartTestThread = new Thread() {
            @Override
            public void run() {
                try {

                    DebugLog.log(TAG + "doStart test mRunCountInt : " + mRunCountInt);
                    // Counters are reset on the worker, so the previous run's figures stay on
                    // screen until the refresh just below.
                    resetAll();

                    // Before the loop, removeSession is called once with DISCONNECTING shown. Its
                    // result is ignored.
                    mCurrentStatus = STATUS_DISCONNECTING;
                    updateUIWithUIthrad();

                    DebugLog.log(TAG + "doStart removeSession first before test");
                    removeSession(mServer);
                    // Checked after every blocking hook call, because a Stop pressed during the
                    // call only takes effect once it returns.
                    if (!isAutoTestRunning || mStartTestThread != this) {
                        return;
                    }

                    // Set after the initial removeSession, so the run's start time does not
                    // include it.
                    mStartTime = System.currentTimeMillis();

                    // Runs iterations 1 through mRunCountInt inclusive.
                    for (int i = 1; i <= mRunCountInt; i++) {

                        mCurrentCountInt = i;

                        mCurrentStatus = STATUS_CONNECTING;
                        updateUIWithUIthrad();
                        DebugLog.log(TAG + "doStart test idx : " + i);

                        // The timing covers only the startLogin call.
                        long startTime = System.currentTimeMillis();
                        DebugLog.log(TAG + "doStart startTime : " + startTime);
                        boolean result = startLogin(mServer);
                        // A login interrupted by Stop returns here before its result is recorded,
                        // so it counts as neither a success nor a failure.
                        if (!isAutoTestRunning || mStartTestThread != this) {
                            return;
                        }

                        long endTime = System.currentTimeMillis();
                        DebugLog.log(TAG + "doStart endTime : " + endTime);
                        long runTime = 0;
                        // Failed logins add nothing to the total time or to the min and max
                        // figures.
                        if (result) {
                            runTime = endTime - startTime;
                            mTotalSuccessTime += (float) runTime;
                            mSuccessCountInt++;
                            updateMinMaxTime(runTime, startTime, i);

                        } else {
                            DebugLog.log(TAG + "doStart login result fail ! index: " + i);
                            mFailedCountInt++;
                        }
                        DebugLog.log(TAG + "doStart runTime : " + runTime);
                        DebugLog.log(TAG + "doStart mTotalTime : " + mTotalSuccessTime);

                        mCurrentStatus = STATUS_WATI_DISCONNECT;
                        updateUIWithUIthrad();
                        // The millisecond value is only logged; the wait below counts whole
                        // seconds.
                        int disconnectMT = mDisconnetTimeInt * 1000;
                        DebugLog.log(TAG + "doStart disconnectMT : " + disconnectMT);
                        // Sleeps in one-second steps and checks isAutoTestRunning before each
                        // step, so Stop takes effect within about a second. A Stop that comes in
                        // the middle of startLogin or removeSession takes effect when that call
                        // returns. With a delay of 30, the loop makes 30 checks.
                        for (int sec = 0; sec < mDisconnetTimeInt; sec++) {
                            if (!isAutoTestRunning || mStartTestThread != this) {
                                return;
                            }
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        DebugLog.log(TAG + "doStart removeSession start ");
                        // Disconnect phase for this iteration. It runs even when the login failed.
                        mCurrentStatus = STATUS_DISCONNECTING;
                        updateUIWithUIthrad();
                        removeSession(mServer);
                        DebugLog.log(TAG + "doStart removeSession end ");
                        if (!isAutoTestRunning || mStartTestThread != this) {
                            return;
                        }

                        // The reconnect wait is skipped after the last iteration. For example,
                        // with a count of 3, a disconnect time of 5 and a reconnect time of 10,
                        // the waits total 5+10+5+10+5 = 35 s, plus the time spent in the hooks.
                        if (mCurrentCountInt != mRunCountInt) {
                            mCurrentStatus = STATUS_WATI_RECONNECT;
                            updateUIWithUIthrad();
                            int reconnectMT = mReconnetTimeInt * 1000;
                            DebugLog.log(TAG + "doStart reconnectMT : " + reconnectMT);
                            for (int sec = 0; sec < mReconnetTimeInt; sec++) {
                                if (!isAutoTestRunning || mStartTestThread != this) {
                                    return;
                                }
                                try {
                                    sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    }
                    // Reached only when every iteration completed; a stopped run returns earlier
                    // and has its end state set by the click listener.
                    isAutoTestRunning = false;
                    mCurrentStatus = STATUS_Finish;
                    mEndTime = System.currentTimeMillis();
                    updateUIWithUIthrad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The worker runs apart from the UI thread, so the blocking hooks and sleeps never stall
        // the screen.
        mStartTestThread.start();
    }

    /**
     * The 0 sentinel lets the first success seed both extremes. For example, runs of 800, 500 and
     * 1200 ms end with a min of 500 and a max of 1200, each paired with that login's start time.
     */
    private void updateMinMaxTime(long runTime, long startTime, int index) {
        if (mMinRunTime == 0) {
            mMinRunTime = runTime;
            mMinStartTime = startTime;
        }

        if (mMaxRunTime == 0) {
            mMaxRunTime = runTime;
            mMaxStartTime = startTime;
        }

        if (runTime < mMinRunTime) {
            mMinRunTime = runTime;
            mMinStartTime = startTime;
        }

        if (runTime > mMaxRunTime) {
            mMaxRunTime = runTime;
            mMaxStartTime = startTime;
        }
    }

    /**
     * Posts a full refresh to the UI thread. Nothing is posted while mActivity is null.
     */
    private void updateUIWithUIthrad() {
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the subclass to cancel the login in progress, then interrupts and forgets the worker,
     * so its identity check fails at the next step.
     */
    private void doStop() {
        try {
            cancelLogin();
            if (mStartTestThread != null) {
                mStartTestThread.interrupt();
                mStartTestThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three fields must be non-empty and parse to nonzero integers. For example, "5", "abc",
     * "3" leaves mRunCountInt at 5, but the parse stops at "abc", so both times stay 0 and Start
     * is refused.
     */
    private boolean canDoStart() {
        String runCount = "";
        String disconnectTime = "";
        String reconnectTime = "";
        try {
            if (mTestRunCount != null) {
                runCount = mTestRunCount.getText().toString();
            }

            if (mTestDisconnetTime != null) {
                disconnectTime = mTestDisconnetTime.getText().toString();
            }

            if (mTestReconnetTime != null) {
                reconnectTime = mTestReconnetTime.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean canDoStart = false;

        if (!TextUtils.isEmpty(runCount) && !TextUtils.isEmpty(disconnectTime) && !TextUtils.isEmpty(reconnectTime)) {
            canDoStart = true;
        }
        if (canDoStart) {
            // Zeroed first, so a field that fails to parse is left at 0 and rejected by the check
            // below.
            mRunCountInt = 0;
            mDisconnetTimeInt = 0;
            mReconnetTimeInt = 0;
            try {
                mRunCountInt = Integer.parseInt(runCount);
                mDisconnetTimeInt = Integer.parseInt(disconnectTime);
                mReconnetTimeInt = Integer.parseInt(reconnectTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mRunCountInt == 0 || mDisconnetTimeInt == 0 || mReconnetTimeInt == 0) {
                canDoStart = false;
            }
        }
        return canDoStart;
    }

    /**
     * Clears the previous run's statistics. The iteration index starts at 1 so the first refresh
     * already shows iteration 1.
     */
    private void resetAll() {
        mSuccessCountInt = 0;
        mFailedCountInt = 0;
        mCurrentCountInt = 1;
        mStartTime = 0;
        mEndTime = 0;
        mTotalSuccessTime = 0;
        mMinRunTime = 0;
        mMinStartTime = 0;
        mMaxRunTime = 0;
        mMaxStartTime = 0;
    }

    @Override
    public void onDestroy() {
        // Releases the locks and clears the screen flag taken in init, and stops any test thread
        // that is still going.
        isAutoTestRunning = false;
        // The flag is cleared first, so the worker stops whether it next checks the flag or its
        // own identity.
        doStop();
        switchHibernationMode(false);
        super.onDestroy();
    }

}
