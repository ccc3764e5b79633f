/*
 * Defines the two sides of the settings screen. The view receives the account list, the version
 * text and a no-network error. The presenter loads accounts, fetches icons, signs out and reads
 * the version.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings;

import java.util.ArrayList;

public interface QuMagieSettingContract {

    interface View {
        void updateQidAccountList(ArrayList<String> qidAccountList);
        void showAppVersion(String applicationVersion);
        void showNoNetworkError();
    }

    interface Presenter {
        void getQidAccountListInDb();

        void stopGetQidIconTask();

        void signoutQidAccount(final String qid, final boolean clearServerInfo);

        void getAppVersion();
    }
}
