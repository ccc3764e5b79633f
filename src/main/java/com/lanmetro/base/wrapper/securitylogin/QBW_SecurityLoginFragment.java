/*
 * Runs the screen's second-step login check against a server, on top of a base security-login
 * screen. onCreate copies shared handles from static singleton fields. startSecurityLogin asks the
 * server on a background thread to begin a check, then on the main thread shows the result and
 * starts a once-per-second countdown. getLoginStatus then polls every three seconds or sends the
 * typed code once. A success hands the session to the login listener and closes the screen.
 * Timeouts, cancels and closing are coordinated through mBackPressHandler, with back presses held
 * until onResume when they cannot run yet.
 */
package com.lanmetro.base.wrapper.securitylogin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.securitylogin.QBU_SecurityLoginFragment;
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginSingletonInfo;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class QBW_SecurityLoginFragment extends QBU_SecurityLoginFragment {

    /**
     * Message codes for mBackPressHandler; on timeout the handler may press back a second time.
     */
    private final int BACK_WHEN_TIME_OUT = 0;
    protected final int BACK_WHEN_SUCCESS = 1;

    protected QBW_AuthenticationAPI mAuthAPI;
    protected QBW_CommandResultController mCommandResultController;
    private QBW_LoginStatusListener mLoginServerListener;
    private QBW_NASLoginHandler mNasLoginHandler;
    private QBW_NASLoginHandler.doSelectConnectType mSelectConnectType = null;
    private String mSessionId;

    /**
     * Countdown lengths in seconds: 3 * 60 = 180 and 5 * 60 = 300.
     */
    private static final int OTP_REMAIN_TIME = 3 * 60;
    private static final int SEND_EMAIL_REMAIN_TIME = 5 * 60;
    /**
     * Seconds left on the countdown; mCountDownTimeHandler lowers it once per tick and the
     * server's remain value can replace it.
     */
    private int mRemainTime = OTP_REMAIN_TIME;

    private ScheduledFuture mCheckRequestFuture = null;
    private ExecutorService mCheckRequestExecutor = null;
    private ExecutorService mStartExecutor = null;
    /**
     * Back-press code held until onResume, or -1 when none is pending.
     */
    private int mDelayBackPressType = -1;
    protected Handler mBackPressHandler = null;
    /**
     * Set only between onResume and onPause; the polling task skips its server call while this is
     * false.
     */
    private boolean isForeground = false;

    public static final String KEY_SECURITY_LOGIN_INFO = "SECURITY_LOGIN_INFO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSingletonInfo();
        // Closes the screen on the main thread. If onBackPressed throws IllegalStateException, the
        // first such code is kept for onResume to resend. If a code is already kept, the message
        // is retried after 500 ms.
        mBackPressHandler = new Handler(message -> {
            try {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    // On timeout, a back press that only hid this fragment is followed by a second
                    // one so the screen really closes.
                    if (message.what == BACK_WHEN_TIME_OUT) {
                        if (isHidden()) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                if (mDelayBackPressType == -1)
                    mDelayBackPressType = message.what;
                else
                    mBackPressHandler.sendEmptyMessageDelayed(message.what, 500);
            }
            return true;
        });
    }

    @Override
    public void startSecurityLogin() {
        if (mAuthAPI != null && mServer != null && mCommandResultController != null) {
            // clear any earlier cancel state before starting
            mCommandResultController.resetCancelRelatedFlag();

            // Handler bound to the main looper, so UI updates from the worker thread run on the UI
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            showProgressInPage(true);
            updateUI(true, false);
            updateActionUI(true, false);
            // The executor is kept in mStartExecutor so cancelSecurityLogin can shut it down. The
            // task checks isShutdown before posting, so a cancelled start never updates the UI.
            ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            mStartExecutor = executor;
            executor.execute(() -> {
                final QBW_SecurityLoginInfo resultInfo;

                // For verify types 1, 64, 128 and 240 no start request is sent and resultInfo
                // stays null. Type 160 only fetches the security question. All other types start
                // the check through mAuthAPI, after recording the item's address and port on the
                // controller.
                if (mLastVerifyType == 1
                        || mLastVerifyType == 64
                        || mLastVerifyType == 128) {
                    resultInfo = null;
                } else if (mLastVerifyType == 160) {
                    resultInfo = new QBW_SecurityLoginInfo();
                    resultInfo.setQuestion(mAuthAPI.getSecurityQuestion(mServer, mCommandResultController));
                } else if (mLastVerifyType == 240) {
                    resultInfo = null;
                } else {
                    if (mSecurityLoginItem != null) {
                        mCommandResultController.setLastConnectionIP(mSecurityLoginItem.getAddress());
                        mCommandResultController.setLastConnectionPort(mSecurityLoginItem.getPort());
                    }
                    resultInfo = mAuthAPI.startSecurityLogin(
                            mLastVerifyType,
                            mServer,
                            mCommandResultController);
                }

                // Keeps the server's session id so later polling and cancelSecurityLogin can refer
                // to this attempt.
                if (resultInfo != null) {
                    mSessionId = resultInfo.getSessionId();
                }
                if (executor != null && !executor.isShutdown()) {
                    handler.post(() -> {
                        updateUI(resultInfo);
                        showProgressInPage(false);
                        updateUI(false, false);
                        updateActionUI(false, false);
                        // Types that need status checks start polling right after the first result
                        // is shown.
                        if (isNeedCheckLoginStatusType(mLastVerifyType)) {
                            getLoginStatus();
                        }
                    });
                }
                // Shutting down lets this one task finish and frees the thread; no other task is
                // ever queued on this executor.
                executor.shutdown();
            });
        }
    }

    @Override
    public void cancelSecurityLogin() {
        // Stops a pending start so its result is not posted, then stops the countdown and polling.
        if (mStartExecutor != null) {
            mStartExecutor.shutdown();
            mStartExecutor = null;
        }

        cancelTimerPooling();
        // The server is told to cancel only when a session id was received, and the call runs on
        // its own short-lived thread.
        if (mAuthAPI != null
                && mServer != null
                && mCommandResultController != null
                && !TextUtils.isEmpty(mSessionId)) {
            ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.execute(() -> mAuthAPI.cancelSecurityLogin(
                    mLastVerifyType,
                    mSessionId,
                    mServer,
                    mCommandResultController));
            executor.shutdown();
        }
    }

    @Override
    public void getLoginStatus() {
        // Does nothing while the network is down or any shared handle is missing.
        if (QCL_NetworkCheck.networkIsAvailable(getActivity())
                && mAuthAPI != null
                && mServer != null
                && mCommandResultController != null) {
            if (mLastVerifyType == 240) {
                doAuthLogin();
            } else {
                QBW_SecurityLoginInfo loginInfo = null;

                // For type 160 the try count and limit are parsed as integers. For example, count
                // "3" and limit "3" shows the try-limit failure and returns before any request. No
                // loginInfo is built in this branch.
                if (mLastVerifyType == 160) {
                    if (!TextUtils.isEmpty(mCommandResultController.getEmergencyTryCount()) && !TextUtils.isEmpty(mCommandResultController.getEmergencyTryLimit())) {
                        if (Integer.parseInt(mCommandResultController.getEmergencyTryCount()) >= Integer.parseInt(mCommandResultController.getEmergencyTryLimit())) {
                            showTryLimitFailed();
                            return;
                        }
                    }
                } else {
                    loginInfo = new QBW_SecurityLoginInfo();
                    loginInfo.setSessionId(mSessionId);
                    loginInfo.setVerifyType(mLastVerifyType);
                }

                // Polling starts only if no poll is scheduled, so repeated calls never stack
                // pollers. Other types send the typed code once behind a progress dialog.
                if (isNeedCheckLoginStatusType(mLastVerifyType)) {
                    if (mCheckRequestFuture == null || mCheckRequestFuture.isCancelled()) {
                        pollingVerifyResult(loginInfo);
                    }
                } else {
                    showProgressDialog(true);
                    getVerifyResult(loginInfo);
                }
            }
        }
    }

    @Override
    protected void startCountDownTimer() {
        // Clearing pending ticks before sending one keeps a single self-rescheduling tick chain;
        // two chains would make the count drop twice as fast.
        if (mLastVerifyType != 240) {
            mCountDownTimeHandler.removeMessages(0);
            mCountDownTimeHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // Replays a back press that could not run while the fragment was stopped, 500 ms after
        // resuming.
        if (mDelayBackPressType != -1) {
            mBackPressHandler.sendEmptyMessageDelayed(mDelayBackPressType, 500);
            mDelayBackPressType = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restores the session and countdown before super.onViewCreated runs. The time spent away
        // is subtracted: 170 seconds saved and restored 30 seconds later gives 170 - 30 = 140.
        if (savedInstanceState != null) {
            mSessionId = savedInstanceState.getString("securityLoginSessionId");

            mRemainTime = savedInstanceState.getInt("remainTime");
            long currentTime = System.currentTimeMillis();
            long sleepTime = (currentTime - savedInstanceState.getLong("saveInstanceStateTime")) / 1000; // seconds elapsed since the state was saved
            mRemainTime = mRemainTime - (int) sleepTime;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("securityLoginSessionId", mSessionId);

        outState.putInt("remainTime", mRemainTime);
        // Save time in milliseconds, read back by onViewCreated to work out the elapsed seconds.
        outState.putLong("saveInstanceStateTime", System.currentTimeMillis());
    }

    /**
     * Delivers a verified session to the login listener and closes the screen. Messages made with
     * new Message() have what 0, so removeMessages(0) drops any retry still pending.
     */
    private final Handler verifySuccessHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof QCL_Session) {
                // When this app's package matches that fixed package name, finishing is immediate.
                // Otherwise, while the named activity is on top, the session is re-posted every
                // 500 ms and finishing waits until it leaves the top.
                if (QCL_HelperUtil.getVlinkAppPackageName(mContext).equalsIgnoreCase("com.zendavel.qnapauthenticator")) {
                    mLoginServerListener.loginFinished(QBW_NASLoginHandler.LOGIN_SUCCESS, (QCL_Session) msg.obj, mCommandResultController);
                    verifySuccessHandler.removeMessages(0);
                    mBackPressHandler.sendEmptyMessage(BACK_WHEN_SUCCESS);
                } else {
                    if (getTopActivityName().equalsIgnoreCase("com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity")) {
                        Message message = new Message();
                        message.obj = msg.obj;
                        verifySuccessHandler.sendMessageDelayed(message, 500);
                    } else {
                        mLoginServerListener.loginFinished(QBW_NASLoginHandler.LOGIN_SUCCESS, (QCL_Session) msg.obj, mCommandResultController);
                        verifySuccessHandler.removeMessages(0);
                        mBackPressHandler.sendEmptyMessage(BACK_WHEN_SUCCESS);
                    }
                }
            }

            return true;
        }
    });

    /**
     * One countdown tick per message. Each tick lowers mRemainTime, shows it and schedules the
     * next tick one second later. For example, starting at 180 the first tick shows 179, and the
     * timeout runs on the tick that takes it below 0.
     */
    private final Handler mCountDownTimeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A missing or cancelled controller ends the countdown at once, as if time ran out.
            if (mCommandResultController == null || mCommandResultController.isCancelled()) {
                remainTimeEnd();
                return true;
            }

            mRemainTime--;

            if (mRemainTime < 0) {
                remainTimeEnd();
            } else {

                // Under 60 seconds left, the action UI is switched to its second state on every
                // tick.
                if (mRemainTime < 60) {
                    updateActionUI(false, true);
                }

                updateTime(mRemainTime);
                mCountDownTimeHandler.sendEmptyMessageDelayed(0, 1000);
            }

            return true;
        }
    });

    /**
     * Copies the handles that the launching code left in static singleton fields. They are read
     * once in onCreate, so they must be set before the fragment is created.
     */
    private void initSingletonInfo() {
        mAuthAPI = QBW_SecurityLoginSingletonInfo.authenticationAPI;
        mCommandResultController = QBW_SecurityLoginSingletonInfo.commandResultController;
        mLoginServerListener = QBW_SecurityLoginSingletonInfo.loginServerStatusListener;
        mSecurityLoginItem = QBW_SecurityLoginSingletonInfo.securityLoginItem;
        mNasLoginHandler = QBW_SecurityLoginSingletonInfo.nasLoginHandler;
        mSelectConnectType = QBW_SecurityLoginSingletonInfo.selectConnectType;
    }

    /**
     * Pending ticks are removed first so the sends below start a single tick chain. A server
     * remain value is taken first, then some types replace it.
     */
    private void updateUI(QBW_SecurityLoginInfo resultInfo) {
        mCountDownTimeHandler.removeMessages(0);
        if (null != resultInfo) {
            mRemainTime = resultInfo.getRemain();
        }

        switch (mLastVerifyType) {
            // Type 240 shows no countdown.
            case 240:
                break;

            case 2:
            case 16:
                if (resultInfo != null && resultInfo.getQrCodeBytes() != null && resultInfo.getQrCodeBytes().length > 0) {
                    updateQrCode(resultInfo.getQrCodeBytes());
                }
                mCountDownTimeHandler.sendEmptyMessage(0);
                break;
            // Type 1 always counts down from 180 seconds, whatever the server sent.
            case 1:
                mRemainTime = OTP_REMAIN_TIME;
                mCountDownTimeHandler.sendEmptyMessage(0);
                break;
            case 4:
            case 32:
                if (resultInfo != null) {
                    updateApproveCode(resultInfo.getVerifyCode());
                }
                mCountDownTimeHandler.sendEmptyMessage(0);
                break;

            // Types 160, 64 and 128 always count down from 300 seconds; type 160 also shows the
            // fetched question.
            case 160:
                mRemainTime = SEND_EMAIL_REMAIN_TIME;
                if (resultInfo != null) {
                    updateQuestion(resultInfo.getQuestion());
                }
                mCountDownTimeHandler.sendEmptyMessage(0);
                break;
            case 64:
            case 128:
                mRemainTime = SEND_EMAIL_REMAIN_TIME;
                mCountDownTimeHandler.sendEmptyMessage(0);
                break;

            default:
                mCountDownTimeHandler.sendEmptyMessage(0);
                break;
        }
    }

    /**
     * Ignored when the session or listener is null. The finish work goes through
     * verifySuccessHandler so the top-activity check can delay it.
     */
    protected void verifySuccess(QCL_Session session) {
        if (session != null && mLoginServerListener != null) {
            setLastVerifyType(mLastVerifyType);

            Message message = new Message();
            message.obj = session;
            verifySuccessHandler.sendMessage(message);
            // Polling types also tell the server to cancel the attempt; the others only stop the
            // countdown and any poller.
            if (isNeedCheckLoginStatusType(mLastVerifyType)) {
                cancelSecurityLogin();
            } else {
                cancelTimerPooling();
            }
        }
    }

    /**
     * When the NAS login handler recognises the error from the session, the controller is
     * cancelled, and the next countdown tick then ends the screen. Otherwise the base failure
     * handling runs.
     */
    protected void verifyFail(QCL_Session session) {
        if (mNasLoginHandler != null && mLoginServerListener instanceof QBW_NASLoginHandler.LoginServerStatusListener
                && mNasLoginHandler.checkLoginError(session, (QBW_NASLoginHandler.LoginServerStatusListener) mLoginServerListener, mServer, "", -1, mCommandResultController, false)) {
            mCommandResultController.cancel();
        } else {
            super.verifyFail();
        }
    }

    @Override
    protected void gotoAnotherWayFragment() {
        // Passes the server and the list of enabled verify types to the alternative-method screen.
        // The screen is only added when the activity is a QBU_Toolbar.
        QBW_VerifyAnotherWayFragment fragment = new QBW_VerifyAnotherWayFragment();
        Bundle args = new Bundle();
        args.putParcelable("server", mServer);
        args.putIntegerArrayList("EnabledVerifyList", mEnabledVerifyList);
        fragment.setArguments(args);
        if (getActivity() instanceof QBU_Toolbar) {
            ((QBU_Toolbar) getActivity()).addFragmentToMainContainer(fragment, true);
        }
    }

    /**
     * Cancels the attempt, then closes right away if this fragment's activity is on top of the
     * task. If it is not on top, the back press is left for onResume.
     */
    private void remainTimeEnd() {
        cancelSecurityLogin();

        if (getActivity() != null) {
            if (getTopActivityName().equalsIgnoreCase(getActivity().getComponentName().getClassName())) {
                mBackPressHandler.sendEmptyMessage(BACK_WHEN_TIME_OUT);
            } else {
                mDelayBackPressType = BACK_WHEN_TIME_OUT;
            }
        }
    }

    /**
     * Reads the class name of the top activity in the first task that ActivityManager.getAppTasks
     * returns for this app.
     */
    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.AppTask task = am.getAppTasks().get(0);
        ActivityManager.RecentTaskInfo info = task.getTaskInfo();
        ComponentName componentName = info.topActivity;
        return componentName.getClassName();
    }

    /**
     * Sends the typed code or answer once on a background thread and reports pass or fail on the
     * main thread.
     */
    private void getVerifyResult(QBW_SecurityLoginInfo resultInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Shutting down at the start still lets this running task finish; the thread then
                // ends because no other task is queued.
                executor.shutdown();
                int authPass = 0;
                QCL_Session session = null;
                // For type 160 the typed answer is stored on the controller, and any session with
                // a non-empty sid counts as a pass. Other types pass only when the session's extra
                // login info has authPass 1.
                if (mLastVerifyType == 160) {
                    mCommandResultController.setSecurityAnswer(getInputCode());
                    session = acquireSessionTwoStepVerification(mServer, mCommandResultController, 0);
                    if (session != null && !TextUtils.isEmpty(session.getSid())) {
                        authPass = 1;
                    }
                } else {
                    resultInfo.setVerifyCode(getInputCode());
                    session = acquireSessionTwoStepVerification(mServer, mCommandResultController, resultInfo);
                    QBW_SecurityLoginInfo resultLoginInfo = null;
                    if (session != null) {
                        resultLoginInfo = (QBW_SecurityLoginInfo) session.getExtraInfo(KEY_SECURITY_LOGIN_INFO);
                    }
                    if (resultLoginInfo != null) {
                        authPass = resultLoginInfo.getAuthPass();
                    }
                }

                final int finalAuthPass = authPass;
                final QCL_Session finalSession = session;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalAuthPass == 1) {
                            verifySuccess(finalSession);
                        } else {
                            verifyFail(finalSession);
                        }
                        showProgressDialog(false);

                    }
                });
            }
        });
    }


    /**
     * Runs every 3 seconds, counted from the end of one run to the start of the next, with the
     * first run at once. The future and executor are kept so cancelTimerPooling can stop them.
     */
    private void pollingVerifyResult(final QBW_SecurityLoginInfo resultInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        mCheckRequestExecutor = executor;
        ScheduledFuture checkRequestFuture = executor.
                scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (!isForeground)
                            return;
                        // The verify code is cleared so each poll only asks for the status of the
                        // pending approval.
                        resultInfo.setVerifyCode("");
                        QCL_Session session = acquireSessionTwoStepVerification(mServer, mCommandResultController, resultInfo);
                        QBW_SecurityLoginInfo resultLoginInfo = null;
                        if (session != null) {
                            resultLoginInfo = (QBW_SecurityLoginInfo) session.getExtraInfo(KEY_SECURITY_LOGIN_INFO);
                        }
                        final QBW_SecurityLoginInfo finalResultInfo = resultLoginInfo;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A positive remain value from the server replaces the local
                                // countdown. authPass 1 is success and values above 1 show the
                                // denial. Otherwise errorCode 1 ends the attempt as a timeout.
                                if (finalResultInfo != null) {
                                    if (finalResultInfo.getRemain() > 0) {
                                        mRemainTime = finalResultInfo.getRemain();
                                        updateTime(mRemainTime);
                                    }

                                    if (finalResultInfo.getAuthPass() == 1) { // verify success
                                        verifySuccess(session);
                                    } else if (finalResultInfo.getAuthPass() > 1) {
                                        showVerifyDenied();
                                    } else if (finalResultInfo.getErrorCode() == 1) {
                                        remainTimeEnd();
                                    }
                                } else if (mNasLoginHandler != null && mLoginServerListener instanceof QBW_NASLoginHandler.LoginServerStatusListener
                                        && mNasLoginHandler.checkLoginError(session, (QBW_NASLoginHandler.LoginServerStatusListener) mLoginServerListener, mServer, "", -1, mCommandResultController, false)) {
                                    mCommandResultController.cancel();
                                }

                            }
                        });
                    }
                }, 0, 3, TimeUnit.SECONDS);

        mCheckRequestFuture = checkRequestFuture;
    }

    /**
     * Both overloads pass straight to the shared session manager; they are protected so subclasses
     * can replace how the session is obtained.
     */
    protected QCL_Session acquireSessionTwoStepVerification(QCL_Server server, QBW_CommandResultController commandResultController, int verifyType) {
        return QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(server, commandResultController, verifyType);
    }

    protected QCL_Session acquireSessionTwoStepVerification(QCL_Server server, QBW_CommandResultController commandResultController, QBW_SecurityLoginInfo resultInfo) {
        return QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(server, commandResultController, resultInfo);
    }

    /**
     * Stops countdown ticks and the poller. cancel(true) interrupts a poll in progress, and
     * shutdown frees its thread.
     */
    protected void cancelTimerPooling() {
        mCountDownTimeHandler.removeMessages(0);
        if (mCheckRequestFuture != null) {
            mCheckRequestFuture.cancel(true);
            mCheckRequestFuture = null;
        }
        if (mCheckRequestExecutor != null) {
            mCheckRequestExecutor.shutdown();
            mCheckRequestExecutor = null;
        }
    }

    /**
     * A null password field is treated as an empty password. The stored copy of the server, found
     * by its unique ID, is updated with the username and password. Keep-logged-in is stored as "1"
     * or "0".
     */
    protected void doAuthLogin() {
        String password;
        if (mPasswordEt.getText() == null) {
            password = "";
        } else {
            password = mPasswordEt.getText().toString();
        }

        mServer.setPassword(password);
        mServer.setPWUIShown(true);
        mServer.setRememberPassword(mKeepLoggedInSwitch.isChecked() ? "1" : "0");
        QBW_ServerController serverController = new QBW_ServerController(mContext);
        QCL_Server server = serverController.getServerByUniqueID(mServer.getUniqueID());
        if (server != null) {
            server.setUsername(mServer.getUsername());
            server.setPassword(password);
            serverController.updateServer(mServer.getUniqueID(), server);
        }

        if (mCommandResultController != null){
            // clear any earlier cancel state before logging in
            mCommandResultController.resetCancelRelatedFlag();
        }

        // Clears the server's login-related lists before a fresh login. The login then uses the
        // security-login item with direct login set, or the select-connect-type callback, or an
        // empty IP item, in that order of preference.
        mServer.cleanLoginRelatedList();
        if (mSecurityLoginItem != null) {
            QCL_IPInfoItem connectItem = mSecurityLoginItem;
            connectItem.setLoginDirect(true);
            mNasLoginHandler.setContext(getActivity());
            mNasLoginHandler.NASLogin(mLoginServerListener, mServer, connectItem);
        } else {
            if (mSelectConnectType != null) {
                mSelectConnectType.connect();
            } else {
                mNasLoginHandler.setContext(getActivity());
                mNasLoginHandler.NASLogin(mLoginServerListener, this.mServer, new QCL_IPInfoItem());
            }
        }
    }
}
