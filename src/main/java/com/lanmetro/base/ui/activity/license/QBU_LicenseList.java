/*
 * Collects license entries for a set of submodule IDs and single license IDs, shows their display
 * names in a list, and opens the chosen license through the host activity. The host must call
 * setCommonModuleList and setAPPLicenseList before init runs, because init reads mLicenseList once
 * to build the adapter. Entries are kept unique by display name and sorted in place. The position
 * of a clicked row indexes straight into mLicenseList.
 */
package com.lanmetro.base.ui.activity.license;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QBU_LicenseList extends QBU_BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Filled by addLicenseToList and sorted by init. After sorting, index i here matches row i of
     * the adapter, which onItemClick relies on.
     */
    protected List<QBU_LicenseInfo> mLicenseList = new ArrayList<QBU_LicenseInfo>();

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_activity_listview;
    }

    @Override
    protected boolean init(ViewGroup viewGroup) {
        // If the layout has no view with this ID, nothing is sorted or shown, but init still
        // reports success.
        ListView listView = (ListView)viewGroup.findViewById(R.id.IDLV_SERVERS);
        if(listView != null) {
            // sort license name by alphabetic
            Collections.sort(mLicenseList, new Comparator<QBU_LicenseInfo>() {
                @Override
                public int compare(QBU_LicenseInfo o1, QBU_LicenseInfo o2) {
                    // If a pair cannot be compared, for example because a display name is null,
                    // the trace is printed and the pair counts as equal. Since Collections.sort is
                    // stable, the two then keep their insertion order.
                    try {
                        return (o1.getLicenseDisplayName().compareToIgnoreCase(o2.getLicenseDisplayName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            // Names are copied in the same sorted order, so adapter rows line up with
            // mLicenseList.
            List<String> listADT = new ArrayList<String>();


            for (QBU_LicenseInfo server : mLicenseList) {
                listADT.add(server.getLicenseDisplayName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, listADT);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        return true;
    }

    /**
     * Expands a submodule ID into its fixed set of license IDs. The order of the calls does not
     * affect what is shown, because init sorts afterwards. A license listed under several
     * submodules, such as 3000, ends up in the list once through the name check in
     * addLicenseToList. An ID with no case falls to default and adds nothing.
     */
    private void addSubmoduleLicenseToList(int subModuleID) {
        switch (subModuleID) {
            case 1000:
                addLicenseToList(3040);
                addLicenseToList(3000);
                break;

            case 1001:
                addLicenseToList(3005);
                break;

            case 1002:
                addLicenseToList(3041);
                addLicenseToList(3032);
                addLicenseToList(3033);
                addLicenseToList(3003);
                addLicenseToList(3009);
                addLicenseToList(3021);
                addLicenseToList(3010);
                addLicenseToList(3005);
                addLicenseToList(3000);
                addLicenseToList(3087);
                addLicenseToList(3088);
                break;

            case 1003:
                addLicenseToList(3000);
                break;

            case 1004:
                addLicenseToList(3022);
                addLicenseToList(3008);
                break;

            case 1005:
                addLicenseToList(3000);
                break;

            case 1006:
                addLicenseToList(3023);
                addLicenseToList(3000);
                addLicenseToList(3022);
                addLicenseToList(3043);
                addLicenseToList(3044);
                addLicenseToList(3045);
                addLicenseToList(3046);
                addLicenseToList(3042);
                break;

            case 1007:
                addLicenseToList(3003);
                addLicenseToList(3000);
                addLicenseToList(3004);
                addLicenseToList(3010);
                addLicenseToList(3021);
                addLicenseToList(3032);
                break;

            case 1008:
                addLicenseToList(3047);
                break;

            case 1009:
                addLicenseToList(3000);
                addLicenseToList(3033);
                addLicenseToList(3032);
                addLicenseToList(3011);
                break;

            case 1010:
                addLicenseToList(3032);
                addLicenseToList(3000);
                break;

            case 1011:
                addLicenseToList(3032);
                addLicenseToList(3011);
                addLicenseToList(3031);
                break;

            case 1012:
                addLicenseToList(3000);
                break;

            case 1013:
                addLicenseToList(3048);
                break;

            case 1014:
                addLicenseToList(3010);
                addLicenseToList(3032);
                addLicenseToList(3049);
                break;

            case 1017:
                addLicenseToList(3011);
                addLicenseToList(3032);
                addLicenseToList(3024);
                break;

            case 1019:
                addLicenseToList(3032);
                addLicenseToList(3050);
                addLicenseToList(3051);
                break;

            case 1020:
                addLicenseToList(3032);
                addLicenseToList(3000);
                addLicenseToList(3021);
                addLicenseToList(3030);
                addLicenseToList(3006);
                addLicenseToList(3001);
                addLicenseToList(3007);
                addLicenseToList(3052);
                break;

            case 1021:
                addLicenseToList(3015);
                addLicenseToList(3005);
                break;

            default:
                break;
        }
    }

    /**
     * Looks up the display name and URL for one ID and appends an entry unless an entry with the
     * same name, ignoring case, is already present. Uniqueness is by name, not by ID, so when two
     * IDs share a name only the first one added is kept. Any exception from the lookups or the
     * check is printed, and that ID is skipped without stopping the caller's loop.
     */
    private void addLicenseToList(int licenseId){
        try {
            String licenseName = QBU_LicenseDefine.getDisplayString(licenseId);

            for(QBU_LicenseInfo i : mLicenseList){                 //prevent adding duplicate license name
                if(licenseName.equalsIgnoreCase(i.getLicenseDisplayName()))return;
            }

            QBU_LicenseInfo license = new QBU_LicenseInfo(licenseId
                    , licenseName
                    , QBU_LicenseDefine.getLicenseUrl(licenseId));
            mLicenseList.add(license);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deinit() {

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
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    /**
     * A null or empty array adds nothing. Each element is expanded through
     * addSubmoduleLicenseToList, and a repeat across modules is dropped by name.
     */
    protected void setCommonModuleList(int[] commonModules){
        if(commonModules != null && commonModules.length != 0){
            for(int i = 0;i < commonModules.length;i++ ){
                int module = commonModules[i];
                addSubmoduleLicenseToList(module);
            }
        }
    }

    /**
     * Adds license IDs directly. The same name check drops any ID whose name is already listed,
     * including names added through module expansion.
     */
    protected void setAPPLicenseList(int[] licenseIdList){
        if(licenseIdList != null && licenseIdList.length != 0){
            for(int i = 0;i < licenseIdList.length;i++ ){
                int licenseId = licenseIdList[i];
                addLicenseToList(licenseId);
            }
        }
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_about_license_page);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The bounds check guards against a click position that falls outside mLicenseList.
            if (position >= 0 && position < mLicenseList.size()) {
                String licenseName = mLicenseList.get(position).getLicenseDisplayName();
                String url = mLicenseList.get(position).getLicenseUrl();

                // The host is cast to QBU_LicenseMain. In any other activity the cast fails and
                // the error is only logged, so the click does nothing.
                try {
                    ((QBU_LicenseMain) getActivity()).gotoLicensePage(licenseName, url);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }
}
