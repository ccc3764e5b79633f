package com.zendavel.mobile.qumagie.setting.qumagie.settings.uploaddownload;

/**
 * Contract for the upload and download settings page: the transfer notification, Wi-Fi only,
 * and what becomes of the transfers in progress when Wi-Fi only changes.
 */
public interface UploadDownloadSettingContract {

    interface View {
        void showWifiOnlyChangeDialog();
    }

    interface Presenter {
        boolean getDisplayNotificationPreference();

        boolean getWifiOnlyPreference();

        void setDisplayNotificationPreference(boolean isEnable);

        void setWifiOnlyPreference(boolean isEnable);

        void setupTransferringTask();
    }
}
