package com.zendavel.mobile.qumagie.setting.qumagie.settings.uploaddownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendavel.mobile.qumagieV2.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload and download settings screen's transfer notification switch. */
@RunWith(RobolectricTestRunner.class)
public class UploadDownloadSettingPresenterTest {

    @Test
    public void notificationsTurnedOffReachTheOtherReaders() {
        new UploadDownloadSettingPresenter(RuntimeEnvironment.getApplication(), null).setDisplayNotificationPreference(false);

        assertFalse(new UploadDownloadSettingViewModel().getDisplayNotificationPreference());
        // the auto-upload notification switch is a setting of its own, stored as a number
        assertTrue(new Settings().getShowAutoUploadTransferStatusInNotification());
    }
}
