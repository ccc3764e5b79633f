/*
 * Builds the startup-wizard privacy page, where the cloud privacy choice and the crash-report
 * choice each sit in their own group that is shown or hidden. init decides each group through
 * canShowMyQNAPcloudGroup and canShowCrashReportGroup. For a shown group it records the group key
 * (1L or 2L) as checked, loads the stored setting into the controls and fills in the description
 * and link text. Radio buttons and the crash-report row write the user's choice to QCL_PrivacyUtil
 * as soon as they are clicked. Subclasses say which groups they support and can give their own
 * description text.
 */
package com.lanmetro.base.ui.activity.startupwizard.privacy;

import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

public abstract class QBU_PrivacyFragment extends QBU_BaseFragment
{
    /**
     * Assigned only when the crash-report group is shown and stays null otherwise, so
     * listItemClickEvent checks it before toggling.
     */
    private CheckBox shareCrashReportCheckBox;
    private View mRootView = null;

    /**
     * When true, each group is shown only on its first launch. setFromInit must be called before
     * init runs, because init reads this flag.
     */
    private boolean isFromInit = false;

    public abstract boolean supportMyQNAPcloud();

    public abstract boolean supportCrashReport();

    /**
     * A null or empty return makes init build a default description from the app label instead.
     */
    protected abstract String getInfoString();

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_privacy_fragment;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    public boolean processBackPressed()
    {
        return false;
    }

    @Override
    protected boolean init(ViewGroup rootview)
    {
        mRootView = rootview;

        if(canShowMyQNAPcloudGroup())
        {
            mRootView.findViewById(R.id.myqnapcloud_privacy_group).setVisibility(View.VISIBLE);
            // Records key 1L as soon as the group is shown, before the user picks anything. This
            // is the same key canShowMyQNAPcloudGroup passes to isAmyPrivacyFirstLaunch.
            QCL_PrivacyUtil.setAlreadyCheckPrivacy(getActivity(), 1L);

            boolean bIsPrivacyEnable = QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(getActivity());
            // Pre-selects Yes or No from the stored value, so reopening the page shows the current
            // choice rather than an empty radio pair.
            updatemyQNAPcloudPolicySetting(bIsPrivacyEnable);

            String description = getInfoString();

            // Example: if getInfoString returns "", the default format string gets the app label
            // for both placeholders.
            if(description == null || description.isEmpty())
            {
                String AppName = getString(getActivity().getApplicationContext().getApplicationInfo().labelRes);

                description = String.format(
                        getString(R.string.help_improve_your_browsing_experience), AppName, AppName);
            }

            String PrivacyErrorMessage = getString(R.string.to_protect_your_privacy);
            // The final text is the description, one space, then the privacy notice.
            String strPrivacyStatement = description + " " + PrivacyErrorMessage;
            TextView privacyFooter = (TextView)mRootView.findViewById(R.id.privacy_description);

            if (privacyFooter != null) {
                privacyFooter.setText(strPrivacyStatement);
            }

            String linkString = getLinkPath();
            TextView hyperlinkContainer = (TextView) rootview.findViewById(R.id.privacy_link);

            if (hyperlinkContainer != null)
            {
                hyperlinkContainer.setMovementMethod(LinkMovementMethod.getInstance());
                // Html.fromHtml turns the anchor markup into a clickable span, and
                // LinkMovementMethod makes it respond to taps. If getLinkPath failed, the empty
                // string leaves this view blank.
                hyperlinkContainer.setText(Html.fromHtml(linkString));
            }

            RadioButton privacyButtonYes = rootview.findViewById(R.id.privacyButtonYes);

            // Saves 1 right away on click, with no separate confirm step. The No button below
            // saves 0 the same way.
            privacyButtonYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    QCL_PrivacyUtil.setPrivacyEnableStatus(getActivity(), 1);
                }
            });

            RadioButton privacyButtonNo = rootview.findViewById(R.id.privacyButtonNo);

            privacyButtonNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    QCL_PrivacyUtil.setPrivacyEnableStatus(getActivity(), 0);
                }
            });
        }
        else
        {
            mRootView.findViewById(R.id.myqnapcloud_privacy_group).setVisibility(View.GONE);
        }

        if(canShowCrashReportGroup())
        {
            // The checkbox must be looked up before updateCrashReportSetting, which does nothing
            // while the field is null.
            shareCrashReportCheckBox = (CheckBox) mRootView.findViewById(R.id.shareCrashReport);
            mRootView.findViewById(R.id.crashreport_privacy_group).setVisibility(View.VISIBLE);
            // Records key 2L, the same key canShowCrashReportGroup checks on first launch.
            QCL_PrivacyUtil.setAlreadyCheckPrivacy(getActivity(), 2L);

            boolean bNeedReportCrash = QCL_PrivacyUtil.isCrashReportEnable(getActivity());
            updateCrashReportSetting(bNeedReportCrash);

            String AppName = getString(getActivity().getApplicationContext().getApplicationInfo().labelRes);
            String description = String.format(getString(R.string.Help_improve_by_share_crash_report), AppName, AppName);
            TextView privacyFooter = (TextView) mRootView.findViewById(R.id.crashreport_description);

            if (privacyFooter != null) {
                privacyFooter.setText(description);
            }

            String linkString = getLinkPath();
            TextView hyperlinkContainer = (TextView) rootview.findViewById(R.id.crashreport_link);

            if (hyperlinkContainer != null) {
                hyperlinkContainer.setMovementMethod(LinkMovementMethod.getInstance());
                hyperlinkContainer.setText(Html.fromHtml(linkString));
            }

            View crashreportView = mRootView.findViewById(R.id.crash_report);

            if(crashreportView != null)
            {
                // Clicks on the whole row, not only on the checkbox, go through
                // listItemClickEvent.
                crashreportView.setOnClickListener(listItemClickEvent);
            }
        }
        else
        {
            mRootView.findViewById(R.id.crashreport_privacy_group).setVisibility(View.GONE);
        }

        // Returns false on every path, whichever groups were shown.
        return false;
    }

    /**
     * Builds an HTML anchor whose URL carries the current language as the lang query value, with a
     * localized link label. Any exception is printed, and the empty string is returned instead.
     */
    private String getLinkPath()
    {
        String htmlString = "";

        try {
            String language = QCL_HelperUtil.getLanguageString();

            String link = "https://www.vendor.example/consent-to-use-of-data?lang=" + language ;
            htmlString = "<a href=" + "\"" + link + "\"" + ">" + getActivity().getString(R.string.qbu_region_hyberlink) + "</a>";
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return htmlString;
    }

    /**
     * Unsupported always means hidden. If supported and isFromInit is false, the group is always
     * shown. If isFromInit is true, the group is shown only while isAmyPrivacyFirstLaunch reports
     * a first launch for key 1L.
     */
    private boolean canShowMyQNAPcloudGroup()
    {
        if(supportMyQNAPcloud() == false)
            return false;

        if(isFromInit)
            return QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(getActivity(), 1L);

        return true;
    }

    /**
     * Same rule as canShowMyQNAPcloudGroup, checked against key 2L.
     */
    private boolean canShowCrashReportGroup()
    {
        if(supportCrashReport() == false)
            return false;

        if(isFromInit)
            return QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(getActivity(), 2L);

        return true;
    }

    @Override
    public String getActionBarTitleString()
    {
        return getString(R.string.privacy);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void deinit() {

    }

    public void setFromInit(boolean isFromInit)
    {
        this.isFromInit = isFromInit;
    }

    /**
     * A row click flips the checkbox and then calls crashReportCheckBoxEvent by hand, so the
     * stored status follows the new checked state. Example: checked becomes unchecked, which saves
     * 0.
     */
    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.crash_report)
            {
                if(shareCrashReportCheckBox != null)
                {
                    shareCrashReportCheckBox.setChecked(!shareCrashReportCheckBox.isChecked());
                    crashReportCheckBoxEvent.onClick(shareCrashReportCheckBox);
                }
            }
        }
    };

    /**
     * Turns the checkbox state into 1 or 0 for the stored crash-report status. It reads the field
     * without a null check, so it relies on its caller having checked it.
     */
    private View.OnClickListener crashReportCheckBoxEvent = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(shareCrashReportCheckBox.isChecked())
                QCL_PrivacyUtil.setCrashReportEnableStatus(getActivity(), 1);
            else
                QCL_PrivacyUtil.setCrashReportEnableStatus(getActivity(), 0);

            // Logs the value read back from storage, not the checkbox state, which confirms the
            // write took effect.
            DebugLog.log("0321 : crash report status :"+QCL_PrivacyUtil.isCrashReportEnable(getActivity()));
        }
    };

    /**
     * Checks exactly one of the two radio buttons; the other is left as it is. If the chosen
     * button is missing from the layout, nothing changes.
     */
    private void updatemyQNAPcloudPolicySetting(boolean bIsPrivacyEnable)
    {
        RadioButton bn = null;

        if (bIsPrivacyEnable)
        {
            bn = (RadioButton) mRootView.findViewById(R.id.privacyButtonYes);
        }
        else
        {
            bn = (RadioButton) mRootView.findViewById(R.id.privacyButtonNo);
        }

        if (bn != null)
        {
            bn.setChecked(true);
        }
    }

    private void updateCrashReportSetting(boolean bNeedReportCrash)
    {
        if(shareCrashReportCheckBox != null)
            shareCrashReportCheckBox.setChecked(bNeedReportCrash);
    }
}
