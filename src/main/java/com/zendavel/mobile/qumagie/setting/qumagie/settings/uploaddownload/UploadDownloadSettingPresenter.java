/*
 * Keeps the two upload and download settings as booleans in the private shared preferences file
 * "qumagie_preferences", and restarts pending transfers when the Wi-Fi rule changes. Saving the
 * Wi-Fi setting hands control back to the view to show its dialog, and confirming that dialog
 * calls setupTransferringTask.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.uploaddownload;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;

public class UploadDownloadSettingPresenter implements UploadDownloadSettingContract.Presenter {
    private Context mContext;
    private UploadDownloadSettingContract.View mView;

    public UploadDownloadSettingPresenter(Context context, UploadDownloadSettingContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public boolean getDisplayNotificationPreference() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        // Returns true when the key has never been written, while wifi_only falls back to false.
        return sharedPreferences.getBoolean("show_transfer_status_notification_system", true);
    }

    @Override
    public boolean getWifiOnlyPreference() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean("wifi_only", false);
    }

    @Override
    public void setDisplayNotificationPreference(boolean isEnable) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        sharedPreferences.edit().putBoolean("show_transfer_status_notification_system", isEnable).apply();
    }

    @Override
    public void setWifiOnlyPreference(boolean isEnable) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new value.
        sharedPreferences.edit().putBoolean("wifi_only", isEnable).apply();
        mView.showWifiOnlyChangeDialog();
    }

    @Override
    public void setupTransferringTask() {
        // The work runs inside the callback given to acquireTransferService. For each direction,
        // unfinished tasks are stopped first and then retried, upload before download.
        QPhotoManager.getInstance().acquireTransferService(service -> {
            service.doAsyncWith(TransferServiceV2.Upload).stopAllUncompletedTask();
            service.doAsyncWith(TransferServiceV2.Upload).retryAllUncompletedTask();
            service.doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask();
            service.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask();
        });
    }
}
