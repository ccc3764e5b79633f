/*
 * Shows an end-of-life notice whose image, title, message and button depend on the app resolved
 * from the package name. init calls initUI, which finds the views and calls initData to fill them.
 * The close button saves the "don't show" checkbox to shared preferences and triggers Back, and
 * isDontShowEol reads that flag. The redirect button launches or installs a replacement app for
 * the two recognized apps, and otherwise opens a web page. A configuration change re-inflates the
 * layout and carries the checkbox state through a Bundle.
 */
package com.lanmetro.base.ui.activity.eoseol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBU_EndOfLifeFragment extends QBU_BaseFragment implements View.OnClickListener {

    private ViewGroup mRootView;
    protected CheckBox mDontShowCheckBox = null;
    protected TextView mTitleTxtView = null;
    protected TextView mMsgTxtView = null;

    /**
     * Empty when the package is not recognized; every comparison below then fails, leaving the
     * layout's default image and button text and an empty message.
     */
    protected String mAppName = "";

    /**
     * The preference file name and key are shared by saveSettings and the static isDontShowEol, so
     * both must stay in step.
     */
    public static final String PREFERENCE_EOL_NAME = "PREFERENCE_EOL_NAME";
    public static final String PREFERENCE_EOL_DONT_SHOW_KEY = "PREFERENCE_EOL_DONT_SHOW_KEY";
    public static final String MOBILE_APP_OFFICIAL_Link = "https://www.vendor.example/go/mobile-apps/?category=entertainment";

    @Override
    protected void deinit() {

    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_end_of_life;
    }

    @Override
    protected boolean init(ViewGroup viewGroup) {
        initUI(viewGroup);
        return true;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration configuration) {
        ViewGroup layout = (ViewGroup) getView();

        // State is saved into a fresh Bundle, the layout is re-inflated for the new orientation,
        // and the saved checkbox value is then put back through onViewStateRestored.
        Bundle state = new Bundle();
        onSaveInstanceState(state);

        populateViewForOrientation(LayoutInflater.from(getActivity()), layout, R.layout.qbu_fragment_end_of_life);
        onViewStateRestored(state);
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDontShowCheckBox != null) {
            // The "isDontShow" key must match the key read in onViewStateRestored.
            outState.putBoolean("isDontShow", mDontShowCheckBox.isChecked());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means nothing was saved; initData has already run from initUI.
        if (savedInstanceState != null) {
            mDontShowCheckBox.setChecked(savedInstanceState.getBoolean("isDontShow"));
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status bar text colour can only be set on a QBU_Toolbar host.
        if (getActivity() instanceof QBU_Toolbar) {
            setStatusBarTextColor();
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_close == view.getId()) {
            // Saves the checkbox before leaving so the choice persists, then lets the activity
            // handle Back.
            saveSettings();
            if (null != getActivity()) {
                getActivity().onBackPressed();
            }
        } else if (R.id.btn_redirect_app == view.getId()) {
            if (null != getContext()) {
                // For the two recognized apps, the replacement app is launched if installed, or
                // downloaded if Play services are available; both paths return. An unrecognized
                // app, or neither path being possible, falls through to the web page.
                if (mAppName.equalsIgnoreCase(getString(R.string.qphoto)) || mAppName.equalsIgnoreCase(getString(R.string.qvideo))) {
                    if (QCL_HelperUtil.isApplicationInstalled(getActivity(), "com.zendavel.mobile.qumagie")) {
                        QCL_HelperUtil.launchApplication(getContext(), "com.zendavel.mobile.qumagie");
                        return;
                    }
                    if (QCL_AndroidDevice.isGooglePlayServicesAvailable(getContext())) {
                        QCL_HelperUtil.downloadApplication(getContext(), "com.zendavel.mobile.qumagie");
                        return;
                    }
                }
                // Place holder targets to official site web page of Mobile Apps
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MOBILE_APP_OFFICIAL_Link));
                startActivity(webIntent);
            }
        }
    }

    public static boolean isDontShowEol(Context context) {
        // A missing key reads as false, and any exception is logged and also treated as false.
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_EOL_NAME, Context.MODE_PRIVATE);
            return (sp.getBoolean(PREFERENCE_EOL_DONT_SHOW_KEY, false));
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    private void initUI(ViewGroup viewGroup) {
        mRootView = viewGroup;
        mDontShowCheckBox = (CheckBox) mRootView.findViewById(R.id.checkbox_dont_show);
        mTitleTxtView = (TextView) mRootView.findViewById(R.id.textView_title);
        mMsgTxtView = (TextView) mRootView.findViewById(R.id.textView_msg);
        initData();
    }

    /**
     * Also runs again after a state restore, re-applying the texts and listeners to the current
     * views.
     */
    protected void initData() {
        mAppName = getAppNameByPackageName();
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        updateMainImg((ImageView) mRootView.findViewById(R.id.img_eol));
        updateTitle(mTitleTxtView);
        updateMsg(mMsgTxtView);
        updateRedirectBtn((Button) mRootView.findViewById(R.id.btn_redirect_app));
    }

    private void updateMainImg(ImageView img) {
        if (null == img) {
            return;
        }

        // Only the two recognized apps get their own image; otherwise the layout's image stays.
        if (mAppName.equalsIgnoreCase(getString(R.string.qphoto))) {
            img.setImageResource(R.drawable.qbu_img_qphoto_eol);
        } else if (mAppName.equalsIgnoreCase(getString(R.string.qvideo))) {
            img.setImageResource(R.drawable.qbu_img_qvideo_eol);
        }
    }

    private void updateTitle(TextView txtTitle) {
        if (null == txtTitle) {
            return;
        }
        // The app name fills the title's format placeholder and is empty for an unknown app.
        String title = String.format(getString(R.string.qbu_eol_title), mAppName);
        txtTitle.setText(title);
    }

    private void updateMsg(TextView txtMsg) {
        if (null == txtMsg) {
            return;
        }
        // The message is HTML: a first paragraph formatted with a fixed date string, a shared
        // second paragraph and an app-specific third, joined by double line breaks. An unknown app
        // gets an empty message.
        String msg = "";
        if (mAppName.equalsIgnoreCase(getString(R.string.qvideo))) {
            msg = String.format(getString(R.string.qbu_eol_qvideo_msg1), "2023/10/1");
            msg += "<br><br>" + getString(R.string.qbu_eol_msg2) + "<br><br>" +
                    getString(R.string.qbu_eol_qvideo_msg3);
        } else if (mAppName.equalsIgnoreCase(getString(R.string.qphoto))) {
            msg = String.format(getString(R.string.qbu_eol_qphoto_msg1), "2023/10/1");
            msg += "<br><br>" + getString(R.string.qbu_eol_msg2) + "<br><br>" +
                    getString(R.string.qbu_eol_qphoto_msg3);
        }
        txtMsg.setMovementMethod(new ScrollingMovementMethod());
        // LinkMovementMethod makes the links in the HTML text clickable.
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        txtMsg.setText(Html.fromHtml(msg));
    }

    private void updateRedirectBtn(Button btn) {
        if (null == btn) {
            return;
        }
        // Without Play services the button is hidden and gets no listener.
        if (!QCL_AndroidDevice.isGooglePlayServicesAvailable(getContext())) {
            btn.setVisibility(View.GONE);
            return;
        }
        // The two recognized apps get the install label; any other app keeps the layout's text.
        if (mAppName.equalsIgnoreCase(getString(R.string.qphoto)) || mAppName.equalsIgnoreCase(getString(R.string.qvideo))) {
            btn.setText(getString(R.string.qbu_eol_install_qumagie));
        }
        btn.setOnClickListener(this);
    }

    private String getAppNameByPackageName() {
        String signature = QCL_HelperUtil.getVlinkAppPackageName(getContext());
        // Matches the package name case-insensitively; any other package gives an empty name.
        if (signature.equalsIgnoreCase("com.zendavel.qphoto")) {
            return getString(R.string.qphoto);
        } else if (signature.equalsIgnoreCase("com.zendavel.qvideo")) {
            return getString(R.string.qvideo);
        }
        return "";
    }

    private void saveSettings() {
        try {
            if (null != getContext()) {
                SharedPreferences sp = getContext().getSharedPreferences(PREFERENCE_EOL_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // apply() writes the preference asynchronously.
                editor.putBoolean(PREFERENCE_EOL_DONT_SHOW_KEY, mDontShowCheckBox.isChecked());
                editor.apply();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void setStatusBarTextColor() {
        if (getActivity() instanceof QBU_Toolbar) {
            // Dark mode selects StatusBarState.Dark and otherwise Light.
            boolean isDarkMode = QCL_ScreenUtil.isDarkMode(getActivity());
            ((QBU_Toolbar) getActivity()).setStatusBarTextColor(isDarkMode
                    ? QBU_Toolbar.StatusBarState.Dark
                    : QBU_Toolbar.StatusBarState.Light);
        }
    }
}
