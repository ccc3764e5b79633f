/*
 * An abstract toolbar activity that shows the license list and opens single license pages. When
 * the main frame is set up, it builds a LicenseList from the two resource ID arrays the subclass
 * supplies and places it in the main container. LicenseList then calls gotoLicensePage on a tap,
 * which adds a QBU_LicenseContent page on top of the list.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.license;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.activity.license.QBU_LicenseContent;
import com.lanmetro.debugtools.DebugLog;

public abstract class LicenseMainFragment extends QBU_Toolbar {
    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState){
        LicenseList licenseList = new LicenseList();
        // If either abstract getter throws, the error is only logged and the list is still shown,
        // possibly with just the common modules set.
        try {
            licenseList.setCommonModuleList(getCommonModuleList());
            licenseList.setAPPLicenseList(getAPPLicenseList());
        }catch (Exception ex){
            DebugLog.log(ex);
        }
        replaceFragmentToMainContainer(licenseList);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    protected abstract int[] getCommonModuleList();
    protected abstract int[] getAPPLicenseList();

    public void gotoLicensePage(String title,String url){
        QBU_LicenseContent licenseContent = new QBU_LicenseContent();
        licenseContent.setContent(url);
        licenseContent.setTitle(title);
        addFragmentToMainContainer(licenseContent,true);
    }
}
