/*
 * Supplies two lists of QBU_LicenseDefine constants by overriding LicenseMainFragment's list
 * methods: one for the shared common modules and one for the outside libraries the app uses. Each
 * call builds a new array, so a caller that changes the returned array does not change later
 * answers.
 */
package com.zendavel.mobile.qumagie.setting;

import com.zendavel.mobile.qumagieV2.ui.menu.license.LicenseMainFragment;
import com.lanmetro.base.ui.activity.license.QBU_LicenseDefine;

/**
 * The licence page opened from the about page: the common modules and the outside libraries this
 * app is built with.
 */
public class LicenseDeclareActivity extends LicenseMainFragment {
    /**
     * The common modules list: media player, Chromecast, SSL certificate, HTTP and UDP, VLC and
     * other shared libraries, in the order written here.
     */
    @Override
    protected int[] getCommonModuleList() {
        // Adding or removing a shared module means adding or removing its constant in this array.
        return new int[]{
                QBU_LicenseDefine.QBU_COMMONMODULE_IMAGEZOOM,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPBASEUI,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPBASEWRAPPER,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPCHROMECASTLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPCLOUDANALYTICSLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPCOMMONLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPCUSTOMERPORTALLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPDEBUGTOOLSLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPDEVICEICONLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPMEDIAPLAYER,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPSSLCERTIFICATEMGR,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPSWIPEVIEW,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPTRANSFERHTTPSERVERLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPTUTKCONTROLLIB,
                QBU_LicenseDefine.QBU_COMMONMODULE_QNAPVRVIEW,
                QBU_LicenseDefine.QBU_COMMONMODULE_QTSHTTP,
                QBU_LicenseDefine.QBU_COMMONMODULE_QTSUDP,
                QBU_LicenseDefine.QBU_COMMONMODULE_VLCLIB,
        };
    }

    /**
     * The outside libraries list: AndroidX parts, Material, Play services, Gson, Guava, Kotlin,
     * OkHttp, Glide, libVLC, CameraX and others.
     */
    @Override
    protected int[] getAPPLicenseList() {
        // A library whose constant is not in this array is not listed.
        return new int[]{
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_APPCOMPAT,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_ARCH_CORE,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_BIOMETRIC,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_CONSTRAINTLAYOUT,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_CARDVIEW,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_LIFECYCLE,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_MEDIAROUTER,
                QBU_LicenseDefine.QBU_THIRDPARTY_ANDROIDX_RECYCLERVIEW,
                QBU_LicenseDefine.QBU_THIRDPARTY_GOOGLE_ANDROID_MATERIAL,
                QBU_LicenseDefine.QBU_THIRDPARTY_GOOGLE_ANDROID_GMS,
                QBU_LicenseDefine.QBU_THIRDPARTY_GOOGLE_CODE_GSON,
                QBU_LicenseDefine.QBU_THIRDPARTY_GOOGLE_GUAVA,
                QBU_LicenseDefine.QBU_THIRDPARTY_KOTLIN,
                QBU_LicenseDefine.QBU_THIRDPARTY_EASYPERMISSIONS,
                QBU_LicenseDefine.QBU_THIRDPARTY_COMMONS_IO_JAR,
                QBU_LicenseDefine.QBU_THIRDPARTY_LIBVLC,
                QBU_LicenseDefine.QBU_THIRDPARTY_SQUAREUP_OKHTTP,
                QBU_LicenseDefine.QBU_THIRDPARTY_GLIDE,
                QBU_LicenseDefine.QBU_THIRDPARTY_EXIF_INTERFACE,
                QBU_LicenseDefine.QBU_THIRDPARTY_LOGGER,
                QBU_LicenseDefine.QBU_THIRDPARTY_CAMERA_X,
        };
    }
}
