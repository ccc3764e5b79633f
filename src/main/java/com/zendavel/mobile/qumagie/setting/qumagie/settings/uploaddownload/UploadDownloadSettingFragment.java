/*
 * Settings screen with two switches: one for transfer status notifications, and one that limits
 * uploads and downloads to Wi-Fi. Each switch is loaded from the presenter and writes its changes
 * back through it. Toggling the Wi-Fi switch makes the presenter save the choice and call back
 * into showWifiOnlyChangeDialog. That dialog's confirm button asks the presenter to stop and retry
 * unfinished transfers.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.uploaddownload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.QuMagieSettingBaseFragment;

public class UploadDownloadSettingFragment extends QuMagieSettingBaseFragment implements UploadDownloadSettingContract.View {

    private View mView;

    private UploadDownloadSettingContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here, ahead of onCreateView, because initUI reads both switch states from the
        // presenter.
        mPresenter = new UploadDownloadSettingPresenter(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is cached, so a later onCreateView returns the same view without
        // inflating or wiring the switches again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_upload_download_setting, container, false);
            initUI();
        }
        return mView;
    }

    @Override
    protected int getTitleString() {
        return R.string.str_upload_download;
    }

    @Override
    public void showWifiOnlyChangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        // Not cancelable and with only a confirm button, so the dialog can be closed only by
        // confirming, which always runs the transfer restart.
        builder.setMessage(R.string.str_wifi_only_rule_change_message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    mPresenter.setupTransferringTask();
                    dialog.dismiss();
                });
        builder.create().show();
    }

    private void initUI() {
        SwitchCompat displayNotificationSwitch = (SwitchCompat) mView.findViewById(R.id.sw_display_transfer_notification);
        // Each switch gets its saved state before its listener is attached, so loading the initial
        // value writes nothing and, for the Wi-Fi switch, shows no dialog.
        displayNotificationSwitch.setChecked(mPresenter.getDisplayNotificationPreference());
        displayNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.setDisplayNotificationPreference(isChecked));

        SwitchCompat wifiOnlySwitch = (SwitchCompat) mView.findViewById(R.id.sw_upload_download_wifi_only);
        wifiOnlySwitch.setChecked(mPresenter.getWifiOnlyPreference());
        wifiOnlySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.setWifiOnlyPreference(isChecked));
    }
}
