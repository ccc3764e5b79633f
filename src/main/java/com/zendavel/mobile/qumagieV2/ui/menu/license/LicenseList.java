/*
 * Turns a tap on a license row into opening that license's page. The tapped entry's display name
 * and URL are read from the inherited mLicenseList and passed to the hosting LicenseMainFragment
 * activity, which shows the content page. The two setter overrides only forward the resource ID
 * arrays to the base list.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.license;

import android.view.View;
import android.widget.AdapterView;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.activity.license.QBU_LicenseList;
import com.lanmetro.debugtools.DebugLog;

public class LicenseList extends QBU_LicenseList {

    @Override
    public void setCommonModuleList(int[] hResIDList) {
        super.setCommonModuleList(hResIDList);
    }

    @Override
    public void setAPPLicenseList(int[] hResIDList) {
        super.setAPPLicenseList(hResIDList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        super.onItemClick(adapterView, itemView, position, id);
        try {
            // The bounds check keeps get() from running with a position outside mLicenseList, so
            // the click is ignored instead of throwing.
            if (0 <= position && position < mLicenseList.size()) {
                String title = mLicenseList.get(position).getLicenseDisplayName();
                String strURL = mLicenseList.get(position).getLicenseUrl();
                // If the host activity is not a LicenseMainFragment, the cast throws, the inner
                // catch logs it, and the click does nothing.
                try {
                    ((LicenseMainFragment) getActivity()).gotoLicensePage(title, strURL);
                } catch (Exception ex) {
                    DebugLog.log(ex);
                }
            }
        }catch (Exception ex){
            DebugLog.log(ex);
        }
    }

    @Override
    protected int getIdFragmentContentLayout() {
         return R.layout.license_listview;
    }
}
