/*
 * Builds the developer-mode screen: a description text that turns on NAS icon debug mode after
 * repeated taps, a diagnostic logging switch guarded by a warning dialog, a clean log button, an
 * optional send diagnostic data button and a hidden tap target that opens the auto test list. init
 * wires the views and caches the activity, switch and filter string in fields that the shared
 * listeners enableCheckListener and cleanLogCheckListener later use. The auto test tap detaches
 * enableCheckListener, and onResume reattaches it and refreshes the clean button. An options menu
 * switch lets the user leave developer mode; a confirmed turn-off clears the stored debug flag and
 * closes the page in a way suited to the host.
 */
package com.lanmetro.base.ui.activity.debuglog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zendavel.deviceicon.imp.Setting;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

public class QBU_DevelopFragment extends QBU_DevelopBaseFragment {

    /**
     * Tap counters for the description text and the auto test layout; they keep counting for as
     * long as this fragment instance lives.
     */
    protected int nClickCounter = 0;
    protected int nAutoTestClickCounter = 0;
    private Button mCleanLogBtn = null;
    /**
     * Read only once in init, so enableCustomerPortal must be called before the views are built
     * for the button to appear.
     */
    private boolean mEnableCustomerPortal = false;
    private SwitchCompat mSwitchLogger = null;
    /**
     * Filter passed to LogReporter when logging is enabled or its state is checked; it is reloaded
     * from the DEBUG_LOG_FILTER resource in init and onResume.
     */
    private String mFilterString = "";

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.qbu_developfragment_menu, menu);
            MenuItem item = menu.findItem(R.id.switchDeveloper);
            // The menu item's action view is the switch, and it starts checked; only switching it
            // off does anything.
            SwitchCompat switchDevelopMode = (SwitchCompat) item.getActionView();
            switchDevelopMode.setChecked(true);
            switchDevelopMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        // The message is the close-mode warning with the help and feedback label
                        // inserted into it.
                        QBU_DialogManagerV2.showAlertDialog3(mActivity,
                                getString(R.string.qbu_developer_mode),
                                String.format(getString(R.string.qbu_warrning_close_develop_mode), getString(R.string.qbu_help_and_feedback)),
                                0,
                                true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirm, the stored internal debug mode flag is
                                        // removed from qbu_preferences, the log report UI is
                                        // closed and NAS icon debug mode is turned off.
                                        mActivity.getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE).edit().remove("diagnostic_log_enable_internal_debug_mode").commit();
                                        LogReporter.closeLogReportUI(mActivity);
                                        Setting.changeNASIconDebugMode(mActivity, false);
                                        // DebugLog stays enabled only when the app is debuggable;
                                        // for example, flags that include FLAG_DEBUGGABLE give
                                        // true, and a release build gives false.
                                        DebugLog.setEnable((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                                        // Leaves the page in the way the host supports: back press
                                        // inside the slide menu frame, finish inside
                                        // QBU_DevelopActivity, and otherwise a back stack pop when
                                        // a fragment manager exists.
                                        if (mActivity instanceof QBU_MainFrameWithSlideMenu) {
                                            mActivity.onBackPressed();
                                        }else if (mActivity instanceof QBU_DevelopActivity) {
                                            mActivity.finish();
                                        }else {
                                            if (getFragmentManager() != null) {
                                                getFragmentManager().popBackStack();
                                            }
                                        }
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining or cancelling puts the switch back on, so the
                                        // menu keeps showing that developer mode is still active.
                                        switchDevelopMode.setChecked(true);
                                    }
                                }, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        switchDevelopMode.setChecked(true);
                                    }
                                }, true, true);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_develop_fragment;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected boolean init(ViewGroup parent) {
        // mActivity must be set before updateCallback, which casts it to the callback interface.
        mActivity = getActivity();
        updateCallback();
        // The app's label resource is read and inserted into the logger description text.
        String appName = getString(mActivity.getApplicationContext().getApplicationInfo().labelRes);


        String des = String.format(getString(R.string.qbu_detail_logger), appName);

        TextView des_tv = (TextView) parent.findViewById(R.id.IDTV_DETAIL_LOGGER);
        des_tv.setText(des);
        des_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLog.log("0623 nClickCounter:" + nClickCounter);
                nClickCounter++;
                // The counter is never reset, so the tenth tap turns on NAS icon debug mode and
                // shows the toast, and every later tap does the same again.
                if (nClickCounter >= 10) {
                    DebugLog.log("0623 enable debug mode ");

                    Setting.changeNASIconDebugMode(mActivity, true);
                    Toast.makeText(mActivity.getApplicationContext(), "start NAS icon debug mode", Toast.LENGTH_LONG).show();
                }
            }
        });

        mCleanLogBtn = parent.findViewById(R.id.IDBTN_Clean);
        // updateCleanLogBtnColor later sets or removes this listener depending on whether a log
        // file exists.
        mCleanLogBtn.setOnClickListener(cleanLogCheckListener);

        String filterString = getActivity().getString(R.string.DEBUG_LOG_FILTER);

        final SwitchCompat switchLogger = (SwitchCompat) parent.findViewById(R.id.switchLogger);

        // The initial state is whatever LogReporter reports as enabled for the filter string.
        switchLogger.setChecked(LogReporter.isLogReorterEnabled(getActivity().getApplicationContext(), filterString));
        switchLogger.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!switchLogger.isChecked()) {
                    LogReporter.setLogReorter(getActivity().getApplicationContext(), false);

                    Setting.changeNASIconDebugMode(getActivity(), false);

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.qbu_AlertDialogStyle);
                    builder.setTitle(getString(R.string.qbu_diagnostic_logging));
                    builder.setMessage(getString(R.string.qbu_warrning_logger));
                    builder.setPositiveButton(getString(R.string.qbu_enable), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogReporter.setLogReorter(getActivity().getApplicationContext(), true, filterString);
                            switchLogger.setChecked(LogReporter.isLogReorterEnabled(getActivity(), filterString));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.qbu_no_thanks), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogReporter.setLogReorter(getActivity().getApplicationContext(), false);
                            Setting.changeNASIconDebugMode(getActivity(), false);
                            switchLogger.setChecked(LogReporter.isLogReorterEnabled(getActivity(), filterString));
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            LogReporter.setLogReorter(getActivity().getApplicationContext(), false);
                            Setting.changeNASIconDebugMode(getActivity(), false);
                            switchLogger.setChecked(LogReporter.isLogReorterEnabled(getActivity(), filterString));
                        }
                    });
                    builder.show();
                }
            }
        });

        mSwitchLogger = (SwitchCompat) parent.findViewById(R.id.switchLogger);
        // Cached in fields for enableCheckListener and the auto test handler, which run after init
        // has returned.
        mFilterString = mActivity.getString(R.string.DEBUG_LOG_FILTER);
        mSwitchLogger.setChecked(LogReporter.isLogReorterEnabled(mActivity.getApplicationContext(), mFilterString));
        mSwitchLogger.setOnCheckedChangeListener(enableCheckListener);

        Button btn = (Button) parent.findViewById(R.id.btn_send_diagnostic_data);
        // Only shown when enableCustomerPortal was called before init; otherwise the button keeps
        // the visibility set in its layout.
        if (mEnableCustomerPortal) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when no handler was supplied.
                    if (mOnCustomerPortal != null) {
                        mOnCustomerPortal.onStart();
                    }
                }
            });
        }

        // The auto test entry is wired only when updateCallback found that the host activity
        // implements QBU_DevelopFragmentCallback.
        if (mCallbacks != null) {
            View layout_autotest = parent.findViewById(R.id.layout_autotest);
            if (layout_autotest != null) {
                layout_autotest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nAutoTestClickCounter++;
                        // Capping the counter at 6 means the seventh tap triggers and every later
                        // tap triggers again; for example, taps 7, 8 and 9 each bring it back to 7
                        // and reopen the list.
                        if (nAutoTestClickCounter >= 7) {
                            nAutoTestClickCounter = 6;
                            DebugLog.log("1209 enable auto debug mode ");
                            //====== For stop click event loop ======
                            mSwitchLogger.setOnCheckedChangeListener(null);

                            // With the listener detached, enabling logging here and checking the
                            // switch raises no warning dialog. onResume reattaches the listener
                            // when this page is shown again.
                            LogReporter.setLogReorter(mActivity.getApplicationContext(), true, mFilterString);
                            mSwitchLogger.setChecked(LogReporter.isLogReorterEnabled(mActivity, mFilterString));

                            if (mCallbacks != null) {
                                mCallbacks.gotoAutoTestListPage();
                            }
                        }
                    }
                });
            }
        }

        return true;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_developer_mode);
    }

    @Override
    public String getActionBarSubtitleString() {
        return "";
    }

    public interface OnCustomerPortal {
        void onStart();
    }

    private OnCustomerPortal mOnCustomerPortal;

    /**
     * Stores the handler for the send diagnostic data button and marks the button to be shown. It
     * has an effect only if called before init.
     */
    public void enableCustomerPortal(OnCustomerPortal onCustomerPortal) {
        mEnableCustomerPortal = true;
        mOnCustomerPortal = onCustomerPortal;
    }

    /**
     * Shared handler for the logger switch. Switching off disables logging and NAS icon debug mode
     * at once, while switching on first asks for confirmation with a warning dialog.
     */
    CompoundButton.OnCheckedChangeListener enableCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!mSwitchLogger.isChecked()) {
                LogReporter.setLogReorter(mActivity.getApplicationContext(), false);
                Setting.changeNASIconDebugMode(mActivity, false);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.qbu_AlertDialogStyle);
                builder.setTitle(getString(R.string.qbu_diagnostic_logging));
                builder.setMessage(getString(R.string.qbu_warrning_logger));
                builder.setPositiveButton(getString(R.string.qbu_enable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Enabling uses the cached filter, and the switch is then set from the
                        // state LogReporter reports rather than assumed to be on.
                        LogReporter.setLogReorter(mActivity.getApplicationContext(), true, mFilterString);
                        mSwitchLogger.setChecked(LogReporter.isLogReorterEnabled(mActivity, mFilterString));
                    }
                });
                builder.setNegativeButton(getString(R.string.qbu_no_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining or cancelling disables logging again and resyncs the switch.
                        // If that unchecks it, CompoundButton calls this listener once more for
                        // the off state, which disables logging again.
                        LogReporter.setLogReorter(mActivity.getApplicationContext(), false);
                        Setting.changeNASIconDebugMode(mActivity, false);
                        mSwitchLogger.setChecked(LogReporter.isLogReorterEnabled(mActivity, mFilterString));
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        LogReporter.setLogReorter(mActivity.getApplicationContext(), false);
                        Setting.changeNASIconDebugMode(mActivity, false);
                        mSwitchLogger.setChecked(LogReporter.isLogReorterEnabled(mActivity, mFilterString));
                    }
                });
                builder.show();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the clean button each time the page returns, because the log file may have
        // been created or removed while it was away.
        updateCleanLogBtnColor();
        // Skipped until init has found the switch. Otherwise it reloads the filter and reattaches
        // enableCheckListener, which the auto test tap removes.
        if (mSwitchLogger != null) {
            mFilterString = mActivity.getString(R.string.DEBUG_LOG_FILTER);
            mSwitchLogger.setOnCheckedChangeListener(enableCheckListener);
        }
    }

    /**
     * When a log file exists, the button gets the pressed style and the clean listener. When none
     * exists, it gets the disabled style and no listener, so taps do nothing.
     */
    private void updateCleanLogBtnColor() {
        if (mCleanLogBtn != null) {
            boolean isExitFile = LogReporter.isExistLoggerFile(getActivity().getApplicationContext());
            DebugLog.log("1229 isExistLoggerFile :" + isExitFile);
            mCleanLogBtn.setBackgroundResource(isExitFile ? R.drawable.qbu_button_rectangle_press : R.drawable.qbu_button_rectangle_disable);
            mCleanLogBtn.setOnClickListener(isExitFile ? cleanLogCheckListener : null);
        }
    }

    /**
     * Asks before deleting the log file; choosing No thanks leaves the file and the recording
     * untouched.
     */
    View.OnClickListener cleanLogCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.qbu_message_clean_logger));
            builder.setPositiveButton(getString(R.string.qbu_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // After the file is cleaned and while logging is enabled, recording is stopped
                    // and restarted with the filter so that it continues. The button is then
                    // refreshed to match whether a log file exists.
                    LogReporter.cleanLoggerFile(getActivity());
                    String filterString = getActivity().getString(R.string.DEBUG_LOG_FILTER);
                    if (LogReporter.getLogReorterEnabled(getActivity())) {
                        LogReporter.sharedInstance().StopRecord();
                        LogReporter.sharedInstance().StartRecord(getActivity().getApplicationContext(), filterString);
                    }

                    updateCleanLogBtnColor();
                }
            });
            builder.setNegativeButton(getString(R.string.qbu_no_thanks), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
        }
    };
}
