/*
 * Fills in the app-specific parts of the shared About page: which fragments serve software update
 * and tutorial, the requirement file, the logo and app-name images, how the license page and
 * customer portal open, and which about items appear. init runs the base setup first, then picks
 * one of two item lists depending on whether debug mode is on with a device debug config present.
 * onResume resets the inherited tap counter when debug logging is built in and the log reporter's
 * state no longer matches isLogEnable.
 */
package com.zendavel.mobile.qumagie.setting;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.login.QphotoTutorialFragment;
import com.lanmetro.base.ui.activity.about.QBU_AboutFragment;
import com.lanmetro.base.ui.activity.userfeedback.QBU_INASDetailInfo;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

public class QphotoAboutFragment extends QBU_AboutFragment {
    boolean isLogEnable = false;
    @Override
    protected Fragment getSoftwareUpdateFragment() {
        return new SoftwareUpdateFragment();
    }

    @Override
    protected Class<?> getSoftwareUpdateClass(){
        return SoftwareUpdateFragment.class;
    }
    @Override
    protected String getRequirementFileName() {
        return "requirement.html";
    }

    @Override
    protected Fragment getTutorialFragment() {
        return new QphotoTutorialFragment();
    }

    @Override
    protected Class<?> getTutorialClass() {
        return null;
    }

    @Override
    protected void showLicensePage() {
        Intent intent = new Intent();
        // With CLEAR_TOP, an existing LicenseDeclareActivity in the task is brought forward and
        // the activities above it are closed, so repeated taps do not stack copies of the license
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getContext(),LicenseDeclareActivity.class);
        startActivity(intent);
    }

    @Override
    protected boolean useCustomerPortal(int type){
        // The portal is built for the requested type, and device details are added only when the
        // hosting activity can supply them.
        QCP_CustomerPortal customerPortal = new QCP_CustomerPortal(type);
        // When the host activity does not implement QBU_INASDetailInfo, the portal starts with no
        // firmware, model or station details set.
        if(getActivity() instanceof QBU_INASDetailInfo){
            QBU_INASDetailInfo inasDetailInfo = (QBU_INASDetailInfo)getActivity();
            customerPortal.setFirmware(inasDetailInfo.getFirmwareVersion());
            customerPortal.setNasModel(inasDetailInfo.getNASModel());
            customerPortal.setNasDisplay(inasDetailInfo.getNASDisplay());
            customerPortal.setStationName(inasDetailInfo.getStationName());
            customerPortal.setStationVersion(inasDetailInfo.getStationVersion());
        }
        customerPortal.start(getContext());
        // Always reports the request as handled, whether or not device details were attached.
        return true;
    }

    @Override
    protected boolean init(ViewGroup viewGroup){
        super.init(viewGroup);

        // Any exception from the dark-mode check or the debug-config lookup is printed and
        // swallowed; init still returns true, and in that case no item list is set here.
        try{
            // mIsDarkMode is inherited and is refreshed from the current context on every init.
            mIsDarkMode = QCL_ScreenUtil.checkIsDarkMode(requireContext());
            // In debug mode with a debug config present, one extra about item (-1009) is shown
            if(DebugLog.isEnableDebugMode(getActivity(), false) && QnapDeviceIcon.getDebugConfig() != null){
                setAboutItemsSupported(
                        new int[]{
                                -1000,
                                -1002,
                                -1001,
                                -1008,
                                -1003,
                                -1004,
                                -1005,
                                -1006,
                                -1010,
                                -1009
                        }
                );
            }else{
                setAboutItemsSupported(
                        new int[]{
                                -1000,
                                -1002,
                                -1001,
                                -1008,
                                -1003,
                                -1004,
                                -1005,
                                -1006,
                                -1010
                        }
                );
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onResume(){
        super.onResume();
        // isLogEnable starts false and is not reassigned in this class, so for example a build
        // whose DEBUG_LOG string is "true" with the reporter enabled resets nClickCounter to 0 on
        // each resume.
        if(getActivity().getString(R.string.DEBUG_LOG).equals("true") && LogReporter.getLogReorterEnabled(getActivity())!=isLogEnable){
            nClickCounter = 0;
        }
    }

    protected int getAppNameImageId(){
        return R.drawable.icons_app_name;
    }

    @Override
    protected int getLogoId(){
        return R.drawable.icon_about;
    }

    @Override
    protected String getLinkAppName(){
        // Null makes the links use the app label.
        return null;
    }

    @Override
    protected String getDisclaimerAppendString(){
        // Returns null, so this class supplies no extra disclaimer text.
        return null;
    }
}
