package com.lanmetro.base.ui.activity.license;

/**
 * Only static constants and static methods are declared, with no mutable fields, so behaviour
 * depends on nothing but the index passed in.
 */
public class QBU_LicenseDefine {

    /*****  Common Module index define part start  *****/
    public static final int QBU_COMMONMODULE_IMAGEZOOM                      = 1000;
    /**
     * Common-module indexes run from 1000 to 1021 with no gaps. No case in either switch matches
     * them, so getLicenseUrl(1005) returns the l_apc_v2_1.txt path from the default branch and
     * getDisplayString(1005) returns an empty string.
     */
    public static final int QBU_COMMONMODULE_PAGERSLEDINGTABSTRIP           = 1001;
    public static final int QBU_COMMONMODULE_QNAPBASEUI                     = 1002;
    public static final int QBU_COMMONMODULE_QNAPBASEWRAPPER                = 1003;
    public static final int QBU_COMMONMODULE_QNAPCHROMECASTLIB              = 1004;
    public static final int QBU_COMMONMODULE_QNAPCLOUDANALYTICSLIB          = 1005;
    public static final int QBU_COMMONMODULE_QNAPCOMMONLIB                 = 1006;
    public static final int QBU_COMMONMODULE_QNAPCUSTOMERPORTALLIB          = 1007;
    public static final int QBU_COMMONMODULE_QNAPDEBUGTOOLSLIB              = 1008;
    public static final int QBU_COMMONMODULE_QNAPDEVICEICONLIB              = 1009;
    public static final int QBU_COMMONMODULE_QNAPMEDIAPLAYER                = 1010;
    public static final int QBU_COMMONMODULE_QNAPPROJECTIONTYPECHECKER      = 1011;
    public static final int QBU_COMMONMODULE_QNAPSHARESERVERINFOMGR         = 1012;
    public static final int QBU_COMMONMODULE_QNAPSSLCERTIFICATEMGR          = 1013;
    public static final int QBU_COMMONMODULE_QNAPSWIPEVIEW                  = 1014;
    public static final int QBU_COMMONMODULE_QNAPTRANSFERHTTPSERVERLIB      = 1015;
    public static final int QBU_COMMONMODULE_QNAPTUTKCONTROLLIB             = 1016;
    public static final int QBU_COMMONMODULE_QNAPVRVIEW                     = 1017;
    public static final int QBU_COMMONMODULE_QTSHTTP                        = 1018;
    public static final int QBU_COMMONMODULE_QTSUDP                         = 1019;
    public static final int QBU_COMMONMODULE_VLCLIB                         = 1020;
    /**
     * This is the highest common-module value. A value added after it gets only the two defaults
     * unless cases are added to both switches.
     */
    public static final int QBU_COMMONMODULE_SHOWCASE                       = 1021;
    /*****  Common Module index define part end  *****/

    /*****  Third party index define part start  *****/
    public static final int QBU_THIRDPARTY_ANDROIDX_APPCOMPAT               = 3000;
    /**
     * Third-party indexes start at 3000 and are not contiguous: 3017 to 3020, 3028 to 3029 and
     * 3034 to 3039 are not assigned. An int in a gap, such as 3018, therefore gets the default URL
     * and an empty label. These constants serve as case labels, and Java rejects two equal labels
     * in one switch, so reusing a value already listed in a switch stops the class from compiling.
     */
    public static final int QBU_THIRDPARTY_ANDROIDX_ARCH_CORE               = 3001;
    public static final int QBU_THIRDPARTY_ANDROIDX_BIOMETRIC               = 3002;
    public static final int QBU_THIRDPARTY_ANDROIDX_CONSTRAINTLAYOUT        = 3003;
    public static final int QBU_THIRDPARTY_ANDROIDX_CARDVIEW                = 3004;
    public static final int QBU_THIRDPARTY_ANDROIDX_LEGACY                  = 3005;
    public static final int QBU_THIRDPARTY_ANDROIDX_LIFECYCLE               = 3006;
    public static final int QBU_THIRDPARTY_ANDROIDX_MULTIDEX                = 3007;
    public static final int QBU_THIRDPARTY_ANDROIDX_MEDIAROUTER             = 3008;
    public static final int QBU_THIRDPARTY_ANDROIDX_PREFERENCE              = 3009;
    public static final int QBU_THIRDPARTY_ANDROIDX_RECYCLERVIEW            = 3010;
    public static final int QBU_THIRDPARTY_ANDROIDX_TEST                    = 3011;
    public static final int QBU_THIRDPARTY_ANDROIDX_GRIDLAYOUT              = 3012;
    public static final int QBU_THIRDPARTY_ANDROIDX_LEANBACK                = 3013;
    public static final int QBU_THIRDPARTY_ANDROIDX_TVPROVIDER              = 3014;
    public static final int QBU_THIRDPARTY_ANDROIDX_ANNOTATION              = 3015;
    public static final int QBU_THIRDPARTY_ANDROIDX_VECTORDRAWABLE          = 3016;
    /**
     * The next group begins at 3021, after the gap that follows 3016, and its seven constants run
     * to 3027.
     */
    public static final int QBU_THIRDPARTY_GOOGLE_ANDROID_MATERIAL          = 3021;
    public static final int QBU_THIRDPARTY_GOOGLE_ANDROID_GMS               = 3022;
    public static final int QBU_THIRDPARTY_GOOGLE_CODE_GSON                 = 3023;
    public static final int QBU_THIRDPARTY_GOOGLE_VR                        = 3024;
    public static final int QBU_THIRDPARTY_GOOGLE_FIREBASE                  = 3025;
    public static final int QBU_THIRDPARTY_GOOGLE_GMS                       = 3026;
    public static final int QBU_THIRDPARTY_GOOGLE_GUAVA                     = 3027;
    /**
     * Values then skip from 3027 to 3030 and, after 3033, jump to 3040. From 3040 they run without
     * gaps to 3092.
     */
    public static final int QBU_THIRDPARTY_KOTLIN                           = 3030;
    public static final int QBU_THIRDPARTY_GOOGLECODE_MP4PARSER             = 3031;
    public static final int QBU_THIRDPARTY_JUNIT                            = 3032;
    public static final int QBU_THIRDPARTY_EASYPERMISSIONS                  = 3033;
    /**
     * A separate value from QBU_COMMONMODULE_IMAGEZOOM (1000). Only this 3040 constant has cases
     * in the switches, giving l_iz.txt and the label ImageZoom, while 1000 falls to both defaults.
     */
    public static final int QBU_THIRDPARTY_IMAGEZOOM                        = 3040;
    public static final int QBU_THIRDPARTY_CAVEROCK_SVG                     = 3041;
    public static final int QBU_THIRDPARTY_JACKSON                          = 3042;
    public static final int QBU_THIRDPARTY_COMMONS_CODEC_JAR                = 3043;
    public static final int QBU_THIRDPARTY_COMMONS_IO_JAR                   = 3044;
    public static final int QBU_THIRDPARTY_EVENTBUS_JAR                     = 3045;
    public static final int QBU_THIRDPARTY_UNIVERSAL_IMAGE_LOADER_JAR       = 3046;
    public static final int QBU_THIRDPARTY_MICROLOG4ANDROID                 = 3047;
    public static final int QBU_THIRDPARTY_BCPROV_JDK_JAR                   = 3048;
    public static final int QBU_THIRDPARTY_NINEOLDANDROIDS_JAR              = 3049;
    public static final int QBU_THIRDPARTY_ORG_TESTNG                       = 3050;
    public static final int QBU_THIRDPARTY_CLINK_JAR                        = 3051;
    public static final int QBU_THIRDPARTY_LIBVLC                           = 3052;
    public static final int QBU_THIRDPARTY_HTTPMIME_JAR                     = 3053;
    public static final int QBU_THIRDPARTY_JACKRABBIT_WEBDAV_JAR            = 3054;
    public static final int QBU_THIRDPARTY_JSOUP_JAR                        = 3055;
    public static final int QBU_THIRDPARTY_SQUAREUP_LEAKCANARY              = 3056;
    /**
     * Distinct from QBU_THIRDPARTY_GLIDE (3078). The two map to different asset files (l_btg.txt
     * and l_glide.txt) and different labels, so a caller picks one index per entry.
     */
    public static final int QBU_THIRDPARTY_BUMPTECH_GLIDE                   = 3057;
    public static final int QBU_THIRDPARTY_SQUAREUP_PICASSO                 = 3058;
    public static final int QBU_THIRDPARTY_SQUAREUP_OKHTTP                  = 3059;
    public static final int QBU_THIRDPARTY_STICKYLISTHEADERS                = 3060;
    public static final int QBU_THIRDPARTY_FFMPEG                           = 3061;
    public static final int QBU_THIRDPARTY_JMDNS                            = 3062;
    public static final int QBU_THIRDPARTY_GOOGLE_MAPS                      = 3063;
    /**
     * 3064 has a URL case that returns the same path as the default branch, and a label case.
     * QBU_THIRDPARTY_NV_WEBSOCKET_CLIENT (3071) maps to l_nwc.txt with a shorter label.
     */
    public static final int QBU_THIRDPARTY_WEBSOCKET                        = 3064;
    public static final int QBU_THIRDPARTY_VIEWPAGER_TRANSFORMERS           = 3065;
    /**
     * No URL case matches 3066, so its URL comes from the default branch. 3074, below, has its own
     * asset l_ssscaleiv.txt.
     */
    public static final int QBU_THIRDPARTY_SCALE_IMAGE_VIEW                 = 3066;
    public static final int QBU_THIRDPARTY_OTTO                             = 3067;
    public static final int QBU_THIRDPARTY_EXIF_INTERFACE                   = 3068;
    public static final int QBU_THIRDPARTY_DM77_BARCODE_SCANNER             = 3069;
    public static final int QBU_THIRDPARTY_LOGGER                           = 3070;
    public static final int QBU_THIRDPARTY_NV_WEBSOCKET_CLIENT              = 3071;
    public static final int QBU_THIRDPARTY_RECYCLERVIEW_MARGIN_DECORATION   = 3072;
    public static final int QBU_THIRDPARTY_ANDROID_VIEWPAGER_TRANSFORMERS   = 3073;
    public static final int QBU_THIRDPARTY_SUBSAMPLING_SCALE_IMAGE_VIEW     = 3074;
    /**
     * 3075 maps to l_mp4p.txt. QBU_THIRDPARTY_GOOGLECODE_MP4PARSER (3031) has a label but no URL
     * case, so it gets the default path.
     */
    public static final int QBU_THIRDPARTY_MP4PARSER                        = 3075;
    public static final int QBU_THIRDPARTY_SIMPLERATINGBAR                  = 3076;
    public static final int QBU_THIRDPARTY_FABSMENU                         = 3077;
    public static final int QBU_THIRDPARTY_GLIDE                            = 3078;
    public static final int QBU_THIRDPARTY_SHAPE_IMAGE_VIEW                 = 3079;
    public static final int QBU_THIRDPARTY_BOTTOMNAVIGATIONVIEWEX           = 3080;
    public static final int QBU_THIRDPARTY_GREEDO_LAYOUT_FOR_ANDROID        = 3081;
    public static final int QBU_THIRDPARTY_ROTATE_LAYOUT                    = 3082;
    public static final int QBU_THIRDPARTY_ANDROID_NDK_GIF                  = 3083;
    public static final int QBU_THIRDPARTY_ICAFE_IPTC_WRITTER               = 3084;
    public static final int QBU_THIRDPARTY_ANDROID_IMAGE_CROPPER            = 3085;
    public static final int QBU_THIRDPARTY_MAPBOX_MAP_ANDROID               = 3086;
    public static final int QBU_THIRDPARTY_MLKIT_BARCODE_SCANNER            = 3087;
    public static final int QBU_THIRDPARTY_CAMERA_X                         = 3088;
    public static final int QBU_THIRDPARTY_OPENCC4J                         = 3089;
    public static final int QBU_THIRDPARTY_MLKIT_IMAGE_LABELING             = 3090;
    public static final int QBU_THIRDPARTY_MLKIT_GENAI_IMAGE_DESCRIPTION    = 3091;
    /**
     * This is the highest third-party value. A new entry after it would take 3093 and needs a case
     * in each switch to get anything but the defaults.
     */
    public static final int QBU_THIRDPARTY_MLKIT_TRANSLATION                = 3092;

    /*****  Third party index define part end  *****/
    public static String getLicenseUrl(int licenseIndex){
        // Resolves the index by exact match. Every value without a case returns the default path:
        // all 1000-range values, gap values such as 3018, negative numbers, and the third-party
        // constants 3031, 3047, 3050, 3062, 3063, 3066, 3067 and 3068.
        switch (licenseIndex){
            // Each case returns from inside its block, so no case runs on into the next. Sharing
            // happens only where labels are stacked with no body between them.
            case QBU_THIRDPARTY_ANDROIDX_APPCOMPAT:{
                return "file:///android_asset/l_appcp.txt";
            }
            // Ten stacked labels share one asset. For example, 3006
            // (QBU_THIRDPARTY_ANDROIDX_LIFECYCLE) and 3012 (QBU_THIRDPARTY_ANDROIDX_GRIDLAYOUT)
            // both return l_apc_v2.txt, the same path QBU_LicenseContent loads when setContent is
            // never called.
            case QBU_THIRDPARTY_ANDROIDX_ARCH_CORE:
            case QBU_THIRDPARTY_ANDROIDX_BIOMETRIC:
            case QBU_THIRDPARTY_ANDROIDX_CARDVIEW:
            case QBU_THIRDPARTY_ANDROIDX_LEGACY:
            case QBU_THIRDPARTY_ANDROIDX_LIFECYCLE:
            case QBU_THIRDPARTY_ANDROIDX_MULTIDEX:
            case QBU_THIRDPARTY_ANDROIDX_MEDIAROUTER:
            case QBU_THIRDPARTY_ANDROIDX_RECYCLERVIEW:
            case QBU_THIRDPARTY_ANDROIDX_GRIDLAYOUT:
            case QBU_THIRDPARTY_ANDROIDX_ANNOTATION:{
                return "file:///android_asset/l_apc_v2.txt";
            }
            // 3003 sits in the middle of the androidx range but is not in the stacked group above;
            // it has its own file, l_conlay.txt.
            case QBU_THIRDPARTY_ANDROIDX_CONSTRAINTLAYOUT:{
                return "file:///android_asset/l_conlay.txt";
            }
            case QBU_THIRDPARTY_ANDROIDX_PREFERENCE:{
                return "file:///android_asset/l_pf.txt";
            }
            case QBU_THIRDPARTY_ANDROIDX_TEST:{
                return "file:///android_asset/l_atest.txt";
            }
            case QBU_THIRDPARTY_ANDROIDX_LEANBACK:{
                return "file:///android_asset/l_lb.txt";
            }
            case QBU_THIRDPARTY_ANDROIDX_TVPROVIDER:{
                return "file:///android_asset/l_tvs.txt";
            }
            case QBU_THIRDPARTY_ANDROIDX_VECTORDRAWABLE:{
                return "file:///android_asset/l_vd.txt";
            }
            case QBU_THIRDPARTY_GOOGLE_ANDROID_MATERIAL:{
                return "file:///android_asset/l_mr.txt";
            }
            // 3022 and 3025 share l_asd.txt. QBU_THIRDPARTY_GOOGLE_GMS (3026) is a separate case
            // with l_psp.txt, so the similar names do not mean a shared URL.
            case QBU_THIRDPARTY_GOOGLE_ANDROID_GMS:
            case QBU_THIRDPARTY_GOOGLE_FIREBASE:{
                return "file:///android_asset/l_asd.txt";
            }
            case QBU_THIRDPARTY_GOOGLE_CODE_GSON:{
                return "file:///android_asset/l_gs.txt";
            }
            case QBU_THIRDPARTY_GOOGLE_VR:{
                return "file:///android_asset/l_vr.txt";
            }
            case QBU_THIRDPARTY_GOOGLE_GMS:{
                return "file:///android_asset/l_psp.txt";
            }
            case QBU_THIRDPARTY_GOOGLE_GUAVA:{
                return "file:///android_asset/l_gv.txt";
            }
            case QBU_THIRDPARTY_KOTLIN:{
                return "file:///android_asset/l_kl.txt";
            }
            case QBU_THIRDPARTY_JUNIT:{
                return "file:///android_asset/l_ju.txt";
            }
            case QBU_THIRDPARTY_EASYPERMISSIONS:{
                return "file:///android_asset/l_ep.txt";
            }
            case QBU_THIRDPARTY_IMAGEZOOM:{
                return "file:///android_asset/l_iz.txt";
            }
            case QBU_THIRDPARTY_CAVEROCK_SVG:{
                return "file:///android_asset/l_asvg.txt";
            }
            case QBU_THIRDPARTY_JACKSON:{
                return "file:///android_asset/l_js.txt";
            }
            case QBU_THIRDPARTY_COMMONS_CODEC_JAR:{
                return "file:///android_asset/l_cc.txt";
            }
            case QBU_THIRDPARTY_COMMONS_IO_JAR:{
                return "file:///android_asset/l_csio.txt";
            }
            case QBU_THIRDPARTY_EVENTBUS_JAR:{
                return "file:///android_asset/l_eb.txt";
            }
            case QBU_THIRDPARTY_UNIVERSAL_IMAGE_LOADER_JAR:{
                return "file:///android_asset/l_il.txt";
            }
            case QBU_THIRDPARTY_BCPROV_JDK_JAR:{
                return "file:///android_asset/l_bc.txt";
            }
            case QBU_THIRDPARTY_NINEOLDANDROIDS_JAR:{
                return "file:///android_asset/l_noa.txt";
            }
            case QBU_THIRDPARTY_CLINK_JAR:{
                return "file:///android_asset/l_cl.txt";
            }
            case QBU_THIRDPARTY_LIBVLC:{
                return "file:///android_asset/l_lv.txt";
            }
            case QBU_THIRDPARTY_HTTPMIME_JAR:{
                return "file:///android_asset/l_hm.txt";
            }
            case QBU_THIRDPARTY_JACKRABBIT_WEBDAV_JAR:{
                return "file:///android_asset/l_jr.txt";
            }
            case QBU_THIRDPARTY_JSOUP_JAR:{
                return "file:///android_asset/l_jso.txt";
            }
            case QBU_THIRDPARTY_SQUAREUP_LEAKCANARY:{
                return "file:///android_asset/l_lc.txt";
            }
            case QBU_THIRDPARTY_BUMPTECH_GLIDE:{
                return "file:///android_asset/l_btg.txt";
            }
            case QBU_THIRDPARTY_SQUAREUP_PICASSO:{
                return "file:///android_asset/l_sp.txt";
            }
            case QBU_THIRDPARTY_SQUAREUP_OKHTTP:{
                return "file:///android_asset/l_soh.txt";
            }
            case QBU_THIRDPARTY_STICKYLISTHEADERS:{
                return "file:///android_asset/l_slh.txt";
            }
            // This asset name keeps mixed case. Asset paths inside the package are case-sensitive,
            // so the file name in assets must match it exactly.
            case QBU_THIRDPARTY_FFMPEG:{
                return "file:///android_asset/l_FFmLGPL-2.1.txt";
            }

            case QBU_THIRDPARTY_MP4PARSER:{
                return "file:///android_asset/l_mp4p.txt";
            }
            // 3065 returns the same path as the default branch, so for this index a URL alone does
            // not show whether the index was matched. 3073 has its own file, l_avpt.txt.
            case QBU_THIRDPARTY_VIEWPAGER_TRANSFORMERS:{
                return "file:///android_asset/l_apc_v2_1.txt";
            }
            case QBU_THIRDPARTY_SUBSAMPLING_SCALE_IMAGE_VIEW:{
                return "file:///android_asset/l_ssscaleiv.txt";
            }
            case QBU_THIRDPARTY_WEBSOCKET:{
                return "file:///android_asset/l_apc_v2_1.txt";
            }
            case QBU_THIRDPARTY_NV_WEBSOCKET_CLIENT:{
                return "file:///android_asset/l_nwc.txt";
            }
            case QBU_THIRDPARTY_LOGGER:{
                return "file:///android_asset/l_lgr.txt";
            }
            case QBU_THIRDPARTY_RECYCLERVIEW_MARGIN_DECORATION:{
                return "file:///android_asset/l_rvmd.txt";
            }
            case QBU_THIRDPARTY_ANDROID_VIEWPAGER_TRANSFORMERS:{
                return "file:///android_asset/l_avpt.txt";
            }
            case QBU_THIRDPARTY_FABSMENU:{
                return "file:///android_asset/l_fabm.txt";
            }
            case QBU_THIRDPARTY_GLIDE:{
                return "file:///android_asset/l_glide.txt";
            }
            case QBU_THIRDPARTY_SHAPE_IMAGE_VIEW:{
                return "file:///android_asset/l_asi.txt";
            }
            case QBU_THIRDPARTY_BOTTOMNAVIGATIONVIEWEX:{
                return "file:///android_asset/l_bnve.txt";
            }
            case QBU_THIRDPARTY_SIMPLERATINGBAR:{
                return "file:///android_asset/l_srb.txt";
            }
            case QBU_THIRDPARTY_DM77_BARCODE_SCANNER:{
                return "file:///android_asset/l_dm77_bs_apc_v2_lgpl_v2_1.txt";
            }
            case QBU_THIRDPARTY_GREEDO_LAYOUT_FOR_ANDROID:{
                return "file:///android_asset/l_glfa.txt";
            }
            case QBU_THIRDPARTY_ROTATE_LAYOUT:{
                return "file:///android_asset/l_rl.txt";
            }
            case QBU_THIRDPARTY_ANDROID_NDK_GIF:{
                return "file:///android_asset/l_ang.txt";
            }
            case QBU_THIRDPARTY_ICAFE_IPTC_WRITTER:{
                return "file:///android_asset/l_iiw.txt";
            }
            case QBU_THIRDPARTY_ANDROID_IMAGE_CROPPER:{
                return "file:///android_asset/l_aic.txt";
            }
            case QBU_THIRDPARTY_MAPBOX_MAP_ANDROID:{
                return "file:///android_asset/l_mma.txt";
            }
            case QBU_THIRDPARTY_MLKIT_BARCODE_SCANNER:{
                return "file:///android_asset/l_mlkbs.txt";
            }
            case QBU_THIRDPARTY_CAMERA_X:{
                return "file:///android_asset/l_camerax.txt";
            }
            case QBU_THIRDPARTY_OPENCC4J:{
                return "file:///android_asset/l_occ4j.txt";
            }
            case QBU_THIRDPARTY_MLKIT_IMAGE_LABELING:{
                return "file:///android_asset/l_mlkil.txt";
            }
            case QBU_THIRDPARTY_MLKIT_GENAI_IMAGE_DESCRIPTION:{
                return "file:///android_asset/l_mlkgid.txt";
            }
            case QBU_THIRDPARTY_MLKIT_TRANSLATION:{
                return "file:///android_asset/l_mlkt.txt";
            }
            // The default path ends in _v2_1 and differs from the l_apc_v2.txt shared by the
            // androidx group, so an unmatched androidx-range value such as 3017 does not land on
            // that group's file.
            default:{
                return "file:///android_asset/l_apc_v2_1.txt";
            }
        }
    }

    public static String getDisplayString(int licenseIndex){
        // Covers the same constants as getLicenseUrl, but every label has its own case, with no
        // stacked labels. Each third-party constant has a case here, including the eight that
        // getLicenseUrl leaves to its default. For example, 3067 gets a label here while its URL
        // is the default path.
        switch (licenseIndex){
            //androidx
            case QBU_THIRDPARTY_ANDROIDX_APPCOMPAT:{
                return "androidx.appcompat";
            }
            case QBU_THIRDPARTY_ANDROIDX_ARCH_CORE:{
                return "androidx.arch.core";
            }
            case QBU_THIRDPARTY_ANDROIDX_BIOMETRIC:{
                return "androidx.biometric";
            }
            case QBU_THIRDPARTY_ANDROIDX_CONSTRAINTLAYOUT:{
                return "androidx.constraintlayout";
            }
            case QBU_THIRDPARTY_ANDROIDX_CARDVIEW:{
                return "androidx.cardview";
            }
            case QBU_THIRDPARTY_ANDROIDX_LEGACY:{
                return "androidx.legacy";
            }
            case QBU_THIRDPARTY_ANDROIDX_LIFECYCLE:{
                return "androidx.lifecycle";
            }
            case QBU_THIRDPARTY_ANDROIDX_MULTIDEX:{
                return "androidx.multidex";
            }
            case QBU_THIRDPARTY_ANDROIDX_MEDIAROUTER:{
                return "androidx.mediarouter";
            }
            case QBU_THIRDPARTY_ANDROIDX_PREFERENCE:{
                return "androidx.preference";
            }
            case QBU_THIRDPARTY_ANDROIDX_RECYCLERVIEW:{
                return "androidx.recyclerview";
            }
            case QBU_THIRDPARTY_ANDROIDX_TEST:{
                return "androidx.test";
            }
            case QBU_THIRDPARTY_ANDROIDX_GRIDLAYOUT:{
                return "androidx.gridlayout";
            }
            case QBU_THIRDPARTY_ANDROIDX_LEANBACK:{
                return "androidx.leanback";
            }
            case QBU_THIRDPARTY_ANDROIDX_TVPROVIDER:{
                return "androidx.tvprovider";
            }
            case QBU_THIRDPARTY_ANDROIDX_ANNOTATION:{
                return "androidx.annotation";
            }
            case QBU_THIRDPARTY_ANDROIDX_VECTORDRAWABLE:{
                return "androidx.vectordrawable";
            }
            //google
            case QBU_THIRDPARTY_GOOGLE_ANDROID_MATERIAL:{
                // The labels mix package-style identifiers, such as those in this group, with
                // plain names such as the one for 3033. The method does not normalise them, so
                // callers receive each label exactly as written.
                return "com.google.android.material";
            }
            case QBU_THIRDPARTY_GOOGLE_ANDROID_GMS:{
                return "com.google.android.gms";
            }
            case QBU_THIRDPARTY_GOOGLE_CODE_GSON:{
                return "com.google.code.gson";
            }
            case QBU_THIRDPARTY_GOOGLE_VR:{
                return "com.google.vr";
            }
            case QBU_THIRDPARTY_GOOGLE_FIREBASE:{
                return "com.google.firebase";
            }
            case QBU_THIRDPARTY_GOOGLE_GMS:{
                return "com.google.gms.google-services";
            }
            case QBU_THIRDPARTY_GOOGLE_GUAVA:{
                return "com.google.guava";
            }

            // 3031, two cases below, has a label here but no case in getLicenseUrl. The same holds
            // for 3047 and 3050 further down.
            case QBU_THIRDPARTY_KOTLIN:{
                return "kotlin";
            }
            case QBU_THIRDPARTY_GOOGLECODE_MP4PARSER:{
                return "com.googlecode.mp4parser";
            }
            case QBU_THIRDPARTY_JUNIT:{
                return "JUnit";
            }
            case QBU_THIRDPARTY_EASYPERMISSIONS:{
                return "EasyPermissions";
            }
            case QBU_THIRDPARTY_IMAGEZOOM:{
                return "ImageZoom";
            }
            case QBU_THIRDPARTY_CAVEROCK_SVG:{
                return "AndroidSVG";
            }
            case QBU_THIRDPARTY_JACKSON:{
                return "jackson";
            }
            case QBU_THIRDPARTY_COMMONS_CODEC_JAR:{
                return "Apache Commons Codec library";
            }
            case QBU_THIRDPARTY_COMMONS_IO_JAR:{
                return "Apache Commons IO library";
            }
            case QBU_THIRDPARTY_EVENTBUS_JAR:{
                return "EventBus";
            }
            case QBU_THIRDPARTY_UNIVERSAL_IMAGE_LOADER_JAR:{
                return "Universal Image Loader";
            }
            case QBU_THIRDPARTY_MICROLOG4ANDROID:{
                return "microlog4android";
            }
            case QBU_THIRDPARTY_BCPROV_JDK_JAR:{
                return "Bouncy Castle Cryptography APIs";
            }
            case QBU_THIRDPARTY_NINEOLDANDROIDS_JAR:{
                return "NineOldAndroids";
            }
            case QBU_THIRDPARTY_ORG_TESTNG:{
                return "TestNG";
            }
            case QBU_THIRDPARTY_CLINK_JAR:{
                return "CyberLink for Java UPnP tool";
            }
            case QBU_THIRDPARTY_LIBVLC:{
                return "LibVLC";
            }
            case QBU_THIRDPARTY_HTTPMIME_JAR:{
                return "httpmime";
            }
            case QBU_THIRDPARTY_JACKRABBIT_WEBDAV_JAR:{
                return "Apache Jackrabbit WebDAV";
            }
            case QBU_THIRDPARTY_JSOUP_JAR:{
                return "JSoup Java HTML Parser";
            }
            case QBU_THIRDPARTY_SQUAREUP_LEAKCANARY:{
                return "com.squareup.leakcanary";
            }
            case QBU_THIRDPARTY_BUMPTECH_GLIDE:{
                return "com.github.bumptech.glide";
            }
            case QBU_THIRDPARTY_SQUAREUP_PICASSO:{
                return "com.squareup.picasso";
            }
            case QBU_THIRDPARTY_SQUAREUP_OKHTTP:{
                return "com.squareup.okhttp";
            }
            case QBU_THIRDPARTY_STICKYLISTHEADERS:{
                return "StickyListHeaders";
            }
            case QBU_THIRDPARTY_FFMPEG:{
                // 3061 returns a whole attribution sentence instead of a short name, so a list
                // showing these labels gets one much longer row for this index.
                return "This software uses libraries from the FFmpeg project under the LGPLv2.1";
            }

            // 3063 and 3062 are placed here out of numeric order; switch matching does not depend
            // on case order. Both have labels but no URL case.
            case QBU_THIRDPARTY_GOOGLE_MAPS:{
                return "com.google.android.maps";
            }
            case QBU_THIRDPARTY_JMDNS:{
                return "JmDNS";
            }
            case QBU_THIRDPARTY_WEBSOCKET:{
                // 3064 and 3071 have labels that name the same artifact in two forms, but
                // getLicenseUrl gives them different paths: the default for 3064 and l_nwc.txt for
                // 3071.
                return "com.neovisionaries:nv-websocket-client";
            }
            case QBU_THIRDPARTY_NV_WEBSOCKET_CLIENT:{
                return "nv-websocket-client";
            }
            case QBU_THIRDPARTY_LOGGER:{
                return "Logger";
            }
            case QBU_THIRDPARTY_VIEWPAGER_TRANSFORMERS:{
                return "com.eftimoff:android-viewpager-transformers";
            }
            case QBU_THIRDPARTY_SCALE_IMAGE_VIEW:{
                // The label for 3066 names the same artifact as the 3074 label below, yet only
                // 3074 has an asset of its own in getLicenseUrl.
                return "com.davemorrissey.labs:subsampling-scale-image-view";
            }
            case QBU_THIRDPARTY_RECYCLERVIEW_MARGIN_DECORATION:{
                return "RecyclerView Margin Decoration";
            }
            case QBU_THIRDPARTY_ANDROID_VIEWPAGER_TRANSFORMERS:{
                return "android-viewpager-transformers";
            }
            case QBU_THIRDPARTY_OTTO:{
                return "com.squareup:otto";
            }
            case QBU_THIRDPARTY_FABSMENU:{
                return "FABsMenu";
            }
            case QBU_THIRDPARTY_GLIDE:{
                return "Glide";
            }
            case QBU_THIRDPARTY_EXIF_INTERFACE:{
                // 3068 is numbered in the third-party block after 3067, not in the 3000 to 3016
                // range, even though its label begins with androidx. It has no URL case, so it
                // gets the default path.
                return "androidx.exifinterface";
            }
            case QBU_THIRDPARTY_SHAPE_IMAGE_VIEW:{
                return "Shape Image View";
            }
            case QBU_THIRDPARTY_BOTTOMNAVIGATIONVIEWEX:{
                return "BottomNavigationViewEx";
            }
            case QBU_THIRDPARTY_SIMPLERATINGBAR:{
                return "SimpleRatingBar";
            }
            case QBU_THIRDPARTY_DM77_BARCODE_SCANNER:{
                return "me.dm7.barcodescanner:zxing";
            }
            case QBU_THIRDPARTY_SUBSAMPLING_SCALE_IMAGE_VIEW:{
                // 3074 appears after 3069 although it is numbered higher. Cases from here on are
                // not in value order, which is harmless because each label is matched exactly.
                return "Subsampling Scale Image View";
            }
            case QBU_THIRDPARTY_MP4PARSER:{
                return "Java MP4 Parser";
            }
            case QBU_THIRDPARTY_GREEDO_LAYOUT_FOR_ANDROID:{
                return "Greedo Layout for Android";
            }
            case QBU_THIRDPARTY_ROTATE_LAYOUT:{
                return "Rotate Layout";
            }
            case QBU_THIRDPARTY_ANDROID_NDK_GIF:{
                return "Android Ndk Gif";
            }
            case QBU_THIRDPARTY_ICAFE_IPTC_WRITTER:{
                return "Icafe Iptc Writter";
            }
            case QBU_THIRDPARTY_ANDROID_IMAGE_CROPPER:{
                return "Android Image Cropper";
            }
            case QBU_THIRDPARTY_MAPBOX_MAP_ANDROID:{
                return "Mapbox Map Android";
            }
            case QBU_THIRDPARTY_MLKIT_BARCODE_SCANNER:{
                return "ML Kit Barcode Scanner";
            }
            case QBU_THIRDPARTY_CAMERA_X:{
                return "CameraX";
            }
            case QBU_THIRDPARTY_OPENCC4J:{
                return "Opencc4j";
            }
            case QBU_THIRDPARTY_MLKIT_IMAGE_LABELING:{
                return "ML Kit Image Labeling";
            }
            case QBU_THIRDPARTY_MLKIT_GENAI_IMAGE_DESCRIPTION:{
                return "ML Kit GenAI Image Description";
            }
            case QBU_THIRDPARTY_MLKIT_TRANSLATION:{
                return "ML Kit Translation";
            }

            default:{
                // Unmatched indexes, such as 1000 to 1021 or 3018, return an empty string rather
                // than null.
                return "";
            }
        }
    }
}
