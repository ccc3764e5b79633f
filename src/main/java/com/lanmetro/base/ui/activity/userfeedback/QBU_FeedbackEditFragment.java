/*
 * Shows a text box for user feedback or an issue report and, on send, builds an email intent from
 * app and device details, the typed text and a zipped log attachment, then opens the system
 * chooser. Two flags track the chooser round trip: sendData sets mHookChooserResult, onStop turns
 * it into mChooserStarted once the chooser covers the fragment, and onResume then presses back
 * when the screen was opened from help and feedback. When the host activity implements
 * QBU_INASDetailInfo, firmware, model and station lines are added to the body and the up button is
 * left off. A layout listener keeps the edit box at half the root view's bottom edge.
 */
package com.lanmetro.base.ui.activity.userfeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QBU_FeedbackEditFragment extends QBU_BaseFragment implements View.OnClickListener
{
    /**
     * App label read in init from the application's labelRes; the email title and body header use
     * it, so both depend on init having run.
     */
    private String mAppName = null;
    protected EditText mEditText = null;
    /**
     * True selects the feedback wording for the hint, action bar title and email title; false
     * selects the contact-support and issue-report wording. Set it before init, which reads it
     * once for the description text.
     */
    private boolean mIsGotoFeedback = true;
    private Activity mFragActivity = null;
    /**
     * Armed when the chooser is launched; onStop promotes it to mChooserStarted, while onResume
     * and onActivityResult clear it.
     */
    private boolean mHookChooserResult = false;
    /**
     * True only after the fragment was stopped while a chooser launch was pending; onResume
     * consumes it.
     */
    private boolean mChooserStarted = false;
    /**
     * When true, coming back from the chooser closes this screen through onBackPressed.
     */
    private boolean mFromHelpAndFeedback = true;

    /**
     * Last root bottom edge applied to the edit box; it starts at 0 so the first non-zero layout
     * resizes the box.
     */
    private int windowHeight = 0;


    public boolean isChooserStarted() {
        return mChooserStarted;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code sendData uses for the chooser.
        if (requestCode == 1000 && mChooserStarted) {
            mHookChooserResult = false;
        }
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        mFragActivity = getActivity();
        mAppName = getString(mFragActivity.
                getApplicationContext().
                getApplicationInfo().labelRes);

        // Looked up on the activity rather than rootView, so this view must already be in the
        // activity's hierarchy when init runs.
        final TextView editText = mFragActivity.findViewById(R.id.descriptionText);
        editText.setText(mIsGotoFeedback ? R.string.qbu_please_share_your_ideas_with_us:
                R.string.qbu_please_provide_detailed_descriptions_of_the_issue);

        // Sizes the edit box to half the root's bottom coordinate, so bottom 1200 gives a height
        // of 600. A repeated bottom or a bottom of 0 is skipped. Nothing is stored while mEditText
        // is still null, so a later layout retries.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                try {
                    if(windowHeight != bottom && bottom != 0) {
                        if(mEditText != null) {
                            windowHeight = bottom;
                            ViewGroup.LayoutParams lp2 = mEditText.getLayoutParams();
                            lp2.height = (windowHeight / 2);
                            mEditText.setLayoutParams(lp2);
                        }
                    }
                }
                catch (Exception e) { e.printStackTrace(); }
            }
        });

        try {
            // Hosts that supply NAS details get no up arrow.
            if (mFragActivity != null && !(mFragActivity instanceof QBU_INASDetailInfo)) {
                setActionBarDisplayHomeAsUpEnabled(true);
            }
            // Assigned after the layout listener is registered, which is why that listener checks
            // for null.
            mEditText = mFragActivity.findViewById(R.id.editText);
            mEditText.requestFocus();
        } catch (Exception e) {
            DebugLog.log(e);
        }

        // The send button is optional in the layout; without it, sending happens only through the
        // options menu.
        View sendButton = rootView.findViewById(R.id.qbu_send);
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }

        return true;
    }


    @Override
    protected void deinit() {
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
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

    public void setIsGoToFeedback(boolean isFeedback) {
        mIsGotoFeedback = isFeedback;
    }

    public void setIsFromHelpFeedback(boolean isFromFeedback) {
        mFromHelpAndFeedback = isFromFeedback;
    }


    @Override
    public String getActionBarTitleString() {
        // Needs init to have set mFragActivity first.
        return mFragActivity.getString(mIsGotoFeedback ? R.string.feedback : R.string.contact_support);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_issue_feedback_base_activity;
    }

    @Override
    public boolean processBackPressed() {
        // Hides the keyboard, then leaves back handling to the host.
        dismissKeyboard();
        return false; // true代表有處理ESC, false代表沒有處理ESC。
    }

    @Override
    public void onPause() {
        dismissKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending launch that only paused the fragment without stopping it is dropped here, so
        // no back press follows.
        if (mHookChooserResult) {
            mHookChooserResult = false;
        }

        // Set by onStop after a chooser launch, so returning from the chooser closes this screen
        // when it was opened from help and feedback.
        if (mChooserStarted && mFromHelpAndFeedback) {
            mChooserStarted = false;
            mFragActivity.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The fragment being stopped shows that the chooser actually covered it.
        if (mHookChooserResult) {
            mChooserStarted = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            dismissKeyboard();
            // Up only hides the keyboard; any other menu item sends the message, and every item is
            // reported as handled.
            if (item.getItemId() == android.R.id.home) {

            } else {
                sendData();
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(e);
        }
        return true;
    }

    private void sendData() {
        try {
            dismissKeyboard();
            String text = "";
            if (mEditText != null) {
                text = String.valueOf(mEditText.getText());
            }

            Log.i("Sendmail", "Text:" + text);
            // Empty text shows a dismissible dialog and sends nothing.
            if (text == null || text.isEmpty()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mFragActivity);
                alertDialog.setCancelable(true);
                alertDialog.setMessage(R.string.qbu_you_have_not_provided_any_information_regarding);
                alertDialog.setPositiveButton(R.string.qbu_ok, null);
                alertDialog.show();
            } else {
                Uri zipUri = this.getEmailAttachment();

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // QCL_Uri may swap the zip's uri for one that can be shared through this intent; a
                // null result keeps the original.
                Uri uri = QCL_Uri.fromUri(zipUri, getContext(), intent);
                if(uri != null) {
                    zipUri = uri;
                }

                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getEmailTitle());
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getEmailData() + "\n" + text);
                intent.putExtra(Intent.EXTRA_EMAIL, getEmail());
                intent.setType("message/rfc822");

                // With an attachment, the type is changed to text/plain and read permission is
                // granted so the receiving app can open the zip.
                if (zipUri != null) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_STREAM, zipUri);

                    Log.i("Sendmail", "Log File:" + zipUri.toString());
                }

                // Arms the chooser round trip that onStop and onResume complete.
                mHookChooserResult = true;
                mChooserStarted = false;

                if (mFragActivity.getCurrentFocus() != null) {
                    QCL_ScreenUtil.hideSoftInput(mFragActivity, mFragActivity.getCurrentFocus().getWindowToken());
                }

                // Launched from the activity with request code 1000, the code onActivityResult
                // checks for.
                mFragActivity.startActivityForResult(Intent.createChooser(intent, null), 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Any exception, such as a null activity or edit box before init, is caught and only printed.
     */
    private void dismissKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mFragActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds the header placed above the user's text: app version, device, Android release,
     * optional NAS lines, then an attach-screenshot line. Lines are appended in order, so a
     * failure returns whatever was built so far, or an empty string if the package lookup fails.
     */
    protected String getEmailData() {
        String data = "";

        try {
        PackageInfo packageInfo = mFragActivity.getPackageManager().getPackageInfo(mFragActivity.getPackageName(), 0);
        data = "[" + mAppName + " Version: " + packageInfo.versionName + "]\n";
        data += "[Device Information: " + Build.MANUFACTURER + " " + Build.MODEL + "]\n";
        data += "[Android Version: " + Build.VERSION.RELEASE + "]\n";

        if (mFragActivity != null && mFragActivity instanceof QBU_INASDetailInfo) {
            String firmwareVersion = ((QBU_INASDetailInfo)mFragActivity).getFirmwareVersion();
            if (firmwareVersion != null && !firmwareVersion.isEmpty()) {
                data += "[Firmware Version: " + firmwareVersion + "]\n";
            }

            String model = ((QBU_INASDetailInfo)mFragActivity).getNASModel();
            if (model != null && !model.isEmpty()) {
                data += "[NAS Model: " + model + "]\n";
            }

            String stationName = ((QBU_INASDetailInfo)mFragActivity).getStationName();
            String stationVersion = ((QBU_INASDetailInfo)mFragActivity).getStationVersion();
            // The station name must be non-empty, but an empty station version still produces a
            // line.
            if (stationName != null && !stationName.isEmpty() &&
                    stationVersion != null) {
                data += "[" + stationName + ": " + stationVersion + "]\n";
            }
        }
        data += "\n---" + mFragActivity.getString(R.string.qbu_please_attach_screenshot) + "---\n";

        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log(e);
        }
        catch(Exception e) { DebugLog.log(e); }

        return data;
    }

    protected String getEmailTitle() {
        String datetime = "";
        // The brackets in the pattern stay in the output, so the title ends with a bracketed local
        // date and time; a new formatter is created on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss]");
        Date curDate = new Date(System.currentTimeMillis());
        datetime = simpleDateFormat.format(curDate);
        // The mode word, Feedback or IssueReport, sits between the app name and the timestamp.
        return mAppName + " Android - " + (mIsGotoFeedback ? "Feedback " : "IssueReport ") + datetime;
    }

    /**
     * Returns null when there is no activity or zipping fails; sendData then sends without an
     * attachment.
     */
    protected Uri getEmailAttachment() {
        if(mFragActivity == null) { return null; }
        try {
            return LogReporter.zipLogger(mFragActivity);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Recipients for EXTRA_EMAIL; subclasses can override this to supply other addresses.
     */
    protected String[] getEmail() {
        return new String[]{"support@vendor.example"};
    }

    public boolean isGotoFeedback() {
        return mIsGotoFeedback;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.qbu_send) {
                sendData();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
