/*
 * Holds constants only. There are intent-extra keys for passing connection details (host, port,
 * SSL flag, model name, device name and a terms-of-use flag) into an activity. There are also
 * package-name strings grouped into release, other-prefix and development sets. Nothing is
 * computed here; callers pass or compare these exact strings, so changing a value breaks any code
 * that relies on the old one.
 */
package com.lanmetro.common.library.util;

/**
 * All members are static final fields, so the class is used through its name and needs no
 * instance.
 */
public class QCL_UtilDefine {

    // NAS init activity intent extras
    public static final String NAS_INIT_ACTIVITY_INTENT_HOST_NAME = "extra_host_name";
    /**
     * The receiving activity must read each extra with the same key constant and a matching type;
     * a mismatched key finds nothing and yields the getter's default.
     */
    public static final String NAS_INIT_ACTIVITY_INTENT_PORT = "extra_port";
    public static final String NAS_INIT_ACTIVITY_INTENT_IS_SSL = "extra_is_ssl";
    public static final String NAS_INIT_ACTIVITY_INTENT_DISPLAY_MODEL_NAME = "extra_display_model_name";
    public static final String NAS_INIT_ACTIVITY_INTENT_NAS_NAME = "extra_nas_name";
    public static final String NAS_INIT_ACTIVITY_INTENT_ENTER_TERMS_OF_USE_DIRECTLY = "extra_enter_terms_of_use_directly";

    // QNAP App list
    public static final String APP_PACKAGE_NAME_QSYNC = "com.zendavel.qsync";
    /**
     * Each value is an exact package identifier, so any check against it is a plain string match
     * in which case and dots count.
     */
    public static final String APP_PACKAGE_NAME_QSYNCPRO = "com.zendavel.qsyncpro";
    public static final String APP_PACKAGE_NAME_QUROUTER = "com.zendavel.mobile.miro";
    public static final String APP_PACKAGE_NAME_QGET = "com.zendavel.com.qgetpro";
    /**
     * This line declares two constants, the base name and its ".pro" variant.
     */
    public static final String APP_PACKAGE_NAME_QFILE = "com.zendavel.qfile";    public static final String APP_PACKAGE_NAME_QFILEPRO = "com.zendavel.qfile.pro";
    public static final String APP_PACKAGE_NAME_QFILEHD = "com.zendavel.qfilehd";
    public static final String APP_PACKAGE_NAME_QPHOTO = "com.zendavel.qphoto";
    public static final String APP_PACKAGE_NAME_QPHOTOHD = "com.zendavel.qphotohd";
    public static final String APP_PACKAGE_NAME_QMUSIC = "com.zendavel.qmusic";
    public static final String APP_PACKAGE_NAME_QMUSICHD = "com.zendavel.qmusichd";
    public static final String APP_PACKAGE_NAME_QVIDEO = "com.zendavel.qvideo";
    public static final String APP_PACKAGE_NAME_QVIDEOHD = "com.zendavel.qvideohd";
    public static final String APP_PACKAGE_NAME_QMANAGER = "com.zendavel.qmanager";
    public static final String APP_PACKAGE_NAME_QMANAGERHD = "com.zendavel.qmanagerhd";
    public static final String APP_PACKAGE_NAME_QMEDIA = "com.zendavel.qmedia";
    public static final String APP_PACKAGE_NAME_QULALA = "com.zendavel.qulala";
    public static final String APP_PACKAGE_NAME_QVPN = "com.zendavel.mobile.qvpn";
    public static final String APP_PACKAGE_NAME_QVPN_2017 = "com.zendavel.qvpn.android.2017";
    public static final String APP_PACKAGE_NAME_QREMOTE = "com.zendavel.qremote";
    public static final String APP_PACKAGE_NAME_QSIRCH = "com.zendavel.qsirch";
    public static final String APP_PACKAGE_NAME_QVRPRO = "com.zendavel.qvrproclient";
    public static final String APP_PACKAGE_NAME_QMAIL = "com.zendavel.qmail";
    public static final String APP_PACKAGE_NAME_QMEDIA_TV = "com.zendavel.qmediatv";
    public static final String APP_PACKAGE_NAME_QNAP_AUTHENTICATOR = "com.zendavel.qnapauthenticator";

    /**
     * These package names use other prefixes and are kept apart from the list above.
     */
    public static final String APP_PACKAGE_NAME_QMANAGER_FUJITSU = "com.fujitsu.fujitsumanager";
    public static final String APP_PACKAGE_NAME_QFILE_FUJITSU = "com.fujitsu.nasexplorer";
    public static final String APP_PACKAGE_NAME_QMANAGER_GENERIC = "com.mynasapp.genericqmanager";
    public static final String APP_PACKAGE_NAME_QFILE_GENERIC = "com.mynasapp.genericqfile";

    /**
     * Further release package names, using the same prefix as the main list.
     */
    public static final String APP_PACKAGE_NAME_QUMAGIE = "com.zendavel.mobile.qumagie";
    public static final String APP_PACKAGE_NAME_QFILEV3 = "com.zendavel.qfilev3";
    public static final String APP_PACKAGE_NAME_QNOTES3 = "com.zendavel.mobile.qnotes3";
    public static final String APP_PACKAGE_NAME_KOICAST = "com.zendavel.koicast";

    /**
     * Development-build names mostly use a different prefix, so they do not collide with the
     * release names above.
     */
    public static final String APP_PACKAGE_NAME_DEVELOP_QSYNC = "qnap.com.qsync";
    /**
     * This line declares two constants, the base name and its "hd" variant.
     */
    public static final String APP_PACKAGE_NAME_DEVELOP_QFILE = "qnap.com.qfile";    public static final String APP_PACKAGE_NAME_DEVELOP_QFILEHD = "qnap.com.qfilehd";
    public static final String APP_PACKAGE_NAME_DEVELOP_QPHOTO = "qnap.com.qphoto";
    public static final String APP_PACKAGE_NAME_DEVELOP_QPHOTOHD = "qnap.com.qphotohd";
    public static final String APP_PACKAGE_NAME_DEVELOP_QMUSIC = "qnap.com.qmusic";
    public static final String APP_PACKAGE_NAME_DEVELOP_QMUSICHD = "qnap.com.qmusichd";
    public static final String APP_PACKAGE_NAME_DEVELOP_QVIDEO = "qnap.com.qvideo";
    public static final String APP_PACKAGE_NAME_DEVELOP_QVIDEOHD = "qnap.com.qvideohd";
    public static final String APP_PACKAGE_NAME_DEVELOP_QMANAGER = "qnap.com.qmanager";
    public static final String APP_PACKAGE_NAME_DEVELOP_QMANAGERHD = "qnap.com.qmanagerhd";
    /**
     * This is the same value as APP_PACKAGE_NAME_QULALA, so a lookup by value cannot tell the
     * development entry from the release one.
     */
    public static final String APP_PACKAGE_NAME_DEVELOP_QULALA = "com.zendavel.qulala";
    public static final String APP_PACKAGE_NAME_DEVELOP_QREMOTE = "qnap.com.qremote";
    public static final String APP_PACKAGE_NAME_DEVELOP_QMAIL = "qnap.com.qmail";

}
