/*
 * Lists auto-test actions and wires clicks on two title/icon pairs. A tap on the login row asks
 * mCallbacks to open the login page. A tap on the send-debug-log row shows a blocking progress
 * dialog and zips the logs on a single background thread. It then posts back to the main looper to
 * share the archive through an ACTION_SEND chooser. mIsZipping stops overlapping zips, and deinit
 * clears pending posts and stops the worker.
 */
package com.lanmetro.base.ui.activity.debuglog.autotest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.debuglog.QBU_DevelopBaseFragment;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.debugtools.LogReporter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QBU_AutoTestListFragment extends QBU_DevelopBaseFragment {

    /**
     * Set before a zip job is queued and cleared in the main-thread result callback, so a tap
     * while a zip is in flight returns early.
     */
    private volatile boolean mIsZipping = false;
    /**
     * A single worker thread, so zip jobs run one at a time off the UI thread.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries each zip result back to the main looper for dialog, toast and intent work.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_auto_test_list_fragment;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected boolean init(ViewGroup fragmentContentView) {
        mActivity = getActivity();
        updateCallback();

        // The title and the icon share one listener, so a tap on either does the same thing; an id
        // not found in the layout is skipped.
        ArrayList<Integer> loginList = new ArrayList<>();
        loginList.add(R.id.title_login);
        loginList.add(R.id.icon_login);
        for (Integer id: loginList) {
            View viewLogin = fragmentContentView.findViewById(id);
            if (viewLogin != null) {
                viewLogin.setOnClickListener(mClickListener);
            }
        }

        ArrayList<Integer> sendDebugLogList = new ArrayList<>();
        sendDebugLogList.add(R.id.title_send_debug_log);
        sendDebugLogList.add(R.id.icon_send_debug_log);
        for (Integer id : sendDebugLogList) {
            View viewSendDebugLog = fragmentContentView.findViewById(id);
            if (viewSendDebugLog != null) {
                viewSendDebugLog.setOnClickListener(mSendDebugLogClickListener);
            }
        }

        return true;
    }

    @Override
    protected void deinit() {
        // Drops a result callback still queued so it will not touch the UI after teardown;
        // shutdownNow then interrupts the worker.
        mMainHandler.removeCallbacksAndMessages(null);

        mExecutor.shutdownNow();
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
        return false;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the login title and icon get this listener, and either id leads to the same
            // navigation.
            if ((R.id.title_login == v.getId()) || (R.id.icon_login == v.getId())) {
                if (mCallbacks != null) {
                    mCallbacks.gotoAutoTestLoginPage();
                }
            }
        }
    };

    private final View.OnClickListener mSendDebugLogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsZipping) return;

            Activity activity = getActivity();
            if (activity == null) return;

            mIsZipping = true;
            // The dialog cannot be cancelled, so it stays up until the posted result dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Zipping log files...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            mExecutor.execute(() -> {
                // Runs on the worker thread; a null Uri means no archive was produced and is
                // handled on the main thread below.
                Uri logZip = LogReporter.zipLogger(activity.getApplicationContext());
                mMainHandler.post(() -> {
                    // Reset before the early returns below, so a later tap can retry even after a
                    // failure or a detach.
                    mIsZipping = false;

                    // Any exception from dismiss is swallowed so that the checks and the share
                    // step below still run.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // ignore
                    }

                    // startActivity on a fragment that is no longer added throws
                    // IllegalStateException, so the UI work stops here.
                    if (!isAdded() || activity.isFinishing()) return;
                    if (logZip == null) {
                        Toast.makeText(activity, "Failed to generate log file",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The Uri that QCL_Uri.fromUri returns for this intent, not the raw zip Uri,
                    // goes into EXTRA_STREAM.
                    Uri mailUri= QCL_Uri.fromUri(logZip, activity, i);
                    i.setType("application/zip");
                    i.putExtra(Intent.EXTRA_STREAM, mailUri);
                    startActivity(Intent.createChooser(i, "Send log file"));
                });
            });
        }
    };

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_autotest_automated_testing);
    }

    @Override
    public String getActionBarSubtitleString() {
        return "";
    }
}
