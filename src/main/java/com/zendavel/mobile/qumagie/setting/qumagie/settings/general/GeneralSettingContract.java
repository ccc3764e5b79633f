/*
 * Splits the general settings screen into a view that opens one of two passcode pages and a
 * presenter that reads and writes stored preferences and picks the page.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.general;

public interface GeneralSettingContract {

    interface View {

        void showPasscodeSettingPage();

        void showPasscodeInputPage();
    }

    interface Presenter {

        String getPassCodePreference();

        void setAutoLoginPreference(boolean enableAutoLogin);

        boolean getAutoLoginPreference();

        void resetWarningMessage();

        String getRegionPreference();

        void gotoPasscodeSetting();
    }
}
