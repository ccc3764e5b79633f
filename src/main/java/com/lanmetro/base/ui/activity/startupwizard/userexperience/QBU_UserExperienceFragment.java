/*
 * Shows a consent screen for collecting usage data. A switch shows the stored privacy-enable
 * setting, and tapping the row around it flips the switch and saves the new value through
 * QCL_PrivacyUtil. init also records that the privacy screen has been checked, builds a
 * description that names the app's own label, and shows a clickable HTML link whose target page
 * depends on the current language. The menu, configuration and teardown hooks do nothing.
 */
package com.lanmetro.base.ui.activity.startupwizard.userexperience;

import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBU_UserExperienceFragment extends QBU_BaseFragment {
    private View mRootView = null;
    private boolean isFromInit = false;
    /**
     * Its checked state is the value that gets saved on each row tap.
     */
    private SwitchCompat UserExperienceEnableBtn = null;
    @Override
    protected boolean init(ViewGroup rootView) {
        mRootView=rootView;
        UserExperienceEnableBtn = (SwitchCompat) rootView.findViewById(R.id.Btn_user_experience_enable);
        // The listener is attached to the surrounding row, not to the switch.
        mRootView.findViewById(R.id.user_experience_enable_area).setOnClickListener(listItemClickEvent);
        // Records the privacy check as done, with the value 1L.
        QCL_PrivacyUtil.setAlreadyCheckPrivacy(getActivity(),1L);
        // The switch is looked up first because the update method does nothing when the switch is
        // null.
        updatemyQNAPcloudPolicySetting(QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(getActivity()));
        // The product name is the app's own label resource.
        String productName = getString(getActivity().getApplicationContext().getApplicationInfo().labelRes);
        // The format string takes the product name in two places, so it is passed twice.
        String description = String.format(
                getString(R.string.help_improve_your_browsing_experience),
                productName,
                productName);
        description = description + " " + getString(R.string.to_protect_your_privacy);
        TextView privacyDescription = (TextView) mRootView.findViewById(R.id.privacy_description);
        // If the layout lacks this view, the text is skipped and no exception is thrown.
        if( privacyDescription != null )
        {
            privacyDescription.setText(description);
        }
        TextView privacyLink = (TextView) mRootView.findViewById(R.id.privacy_link);
        if( privacyLink != null )
        {
            // Without LinkMovementMethod, taps on the anchor would not open the link.
            privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
            privacyLink.setText(Html.fromHtml(getLinkPath()));
        }
        return true;
    }

    @Override
    protected void deinit() {
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_privacy_fragment;
    }
    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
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
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_user_experience_programs);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    /**
     * Builds an HTML anchor to the consent page, with a lang query parameter taken from the
     * current language string. On any exception it prints the trace and returns an empty string,
     * so the link view shows nothing.
     */
    private String getLinkPath(){
        try{
            String languageString = QCL_HelperUtil.getLanguageString();

            String privacyPage = "https://www.vendor.example/consent-to-use-of-data?lang=" + languageString;
            String hyberlinkText = getActivity().getString(R.string.qbu_region_hyberlink);
            return "<a href=\"" + privacyPage + "\">" + hyberlinkText + "</a>";
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public void setFromInit(boolean isfrom) {
        isFromInit = isfrom;
    }
    /**
     * Only changes what the switch shows. Nothing is saved here; only the row click listener
     * writes the setting.
     */
    private void updatemyQNAPcloudPolicySetting(boolean enable)
    {
        if( UserExperienceEnableBtn != null )
        {
            UserExperienceEnableBtn.setChecked(enable);
        }
    }

    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if( v.getId() == R.id.user_experience_enable_area )
            {
                // Flips the switch first, then saves the new state, 1 for checked and 0 for
                // unchecked. For example, a checked switch becomes unchecked and 0 is stored.
                UserExperienceEnableBtn.setChecked(!UserExperienceEnableBtn.isChecked());
                DebugLog.log("0913 UserExperienceEnableBtn.isChecked()" + UserExperienceEnableBtn.isChecked());
                QCL_PrivacyUtil.setPrivacyEnableStatus(getActivity(),UserExperienceEnableBtn.isChecked()?1:0);
            }
        }
    };
}
