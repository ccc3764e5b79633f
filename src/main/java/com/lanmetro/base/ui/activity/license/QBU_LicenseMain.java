/*
 * Hosts the license list. It builds a QBU_LicenseList, fills it from the subclass's module and
 * license ID arrays before placing it in the main container, and opens a license by adding a
 * content fragment.
 */
package com.lanmetro.base.ui.activity.license;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public abstract class QBU_LicenseMain extends QBU_Toolbar {
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        QBU_LicenseList licenseList = new QBU_LicenseList();
        // An exception from either subclass getter is printed, and the list is still shown with
        // whatever was added before the failure.
        try {
            licenseList.setCommonModuleList(getCommonModuleList());
            licenseList.setAPPLicenseList(getAPPLicenseList());

        } catch (Exception e) {
            e.printStackTrace();
        }


        replaceFragmentToMainContainer(licenseList);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    public void gotoLicensePage(String title, String content) {
        QBU_LicenseContent fragment = new QBU_LicenseContent();
        fragment.setContent(content);
        fragment.setTitle(title);

        addFragmentToMainContainer(fragment, true);
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    protected abstract int[] getCommonModuleList();
    protected abstract int[] getAPPLicenseList();
}
