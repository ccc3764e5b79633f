/*
 * Checks whether a newer build of the app is available and drives the update, first through the
 * Google Play in-app update API and otherwise by downloading and parsing a release XML document.
 * The Play check is skipped for the China edition, and the XML check also runs when the Play check
 * times out or reports failure. A status string ("0" to "5", or a download URL from the XML path)
 * goes from checkSoftwareUpdateStatus through a background thread into the static
 * softwareUpdateStatus. checkSoftwareUpdateOrNewFeatureIsShowing later reads that field to decide
 * whether an update is showing. All state is static and shared by every caller: the edition flag,
 * the cached AppUpdateInfo and the single registered install listener.
 */
package com.lanmetro.base.wrapper.softwareupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.lanmetro.base.ui.activity.about.QBU_SoftwareUpdateManager;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.debugver.TestSpecificVersion;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class QBW_SoftwareUpdateManager extends QBU_SoftwareUpdateManager {
    public final static String TAG = "QBW_SoftwareUpdateManager";

    public static final String DEBUG_TAG = "[QBW][SOFWARE UPDATE MANAGER]--- ";

    /**
     * Five seconds in milliseconds. It is used as the connect timeout and the read timeout of the
     * XML download, and as the longest wait on the Play update future in
     * checkSoftwareUpdateStatus.
     */
    public final static int TIMEOUT = 5 * 1000;

    /**
     * Written only by the XML check, when it finds a newer version that has a non-empty download
     * URL. Until then getNewVersion returns the empty string.
     */
    private static String newVersion = "";

    /**
     * Defaults to true so that the dialog condition in checkSoftwareUpdateOrNewFeatureIsShowing is
     * not blocked before any XML check has run. Each XML check that downloads a non-empty document
     * overwrites it.
     */
    private static boolean mIsValidAndroidVersion = true;

    /**
     * True until checkSoftwareUpdateOrNewFeatureIsShowing starts the automatic in-app update once.
     * setAppInitLaunch sets it to true again so that the next call starts it again.
     */
    private static boolean AppInitLaunch = true;
    /**
     * Holds the last background check result. It stays empty until a check thread finishes, and
     * the empty value matches no case in checkSoftwareUpdateOrNewFeatureIsShowing.
     */
    private static String softwareUpdateStatus = "";

    /**
     * Holds the result of the most recent successful getAppUpdateInfo call from either Play check.
     * startUpdateApp passes it to startUpdateFlowForResult, so a Play check must have succeeded
     * before an update flow is started.
     */
    private static AppUpdateInfo mAppUpdateInfo;
    /**
     * No code in this class reassigns this value, so every update flow started here uses the
     * flexible type.
     */
    private static int mAppUpdateType = AppUpdateType.FLEXIBLE;
    /**
     * Makes the downloading toast and the store page open only once per download. It is reset on
     * DOWNLOADED, FAILED, CANCELED or UNKNOWN.
     */
    private static boolean mShowDownloadingMsg;
    public static ActivityResultLauncher<IntentSenderRequest> mActivityResultLauncher;
    /**
     * This listener is kept together with the manager it was registered on. The next
     * startUpdateApp call can then unregister it from that same manager before it registers a new
     * one.
     */
    private static InstallStateUpdatedListener mInstallListener;
    private static AppUpdateManager mInstallListenerManager;

    private static final String DEFAULT_UPDATE_PLATFORM_NAME = "Android";
    private static final String CHINA_UPDATE_PLATFORM_NAME = "Android CN";
    private static String mUpdatePlatformName = DEFAULT_UPDATE_PLATFORM_NAME;
    /**
     * null means the edition has not been read from resources yet. ensureEditionInited fills it,
     * together with mUpdatePlatformName and mForceXmlOnly.
     */
    private static Boolean sIsChinaDistributionEdition = null;

    /**
     * Flag to indicate whether to skip Google Play in-app update
     * and always use XML for software update check.
     * Initialized from IS_CHINA_DISTRIBUTION_EDITION string resource.
     */
    private static boolean mForceXmlOnly = false;

    /**
     * Re-arms the one-time automatic in-app update that checkSoftwareUpdateOrNewFeatureIsShowing
     * performs.
     */
    public static void setAppInitLaunch() {
        AppInitLaunch = true;
    }

    /**
     * Reads the flag after lazy initialization, so the unboxing of the Boolean cannot meet null.
     */
    public static boolean isChinaDistributionEdition(Context context) {
        ensureEditionInited(context);
        return sIsChinaDistributionEdition;
    }

    /**
     * Synchronized because the checks call it from several threads, and the resource must be read
     * once. Only the exact string "true" selects the China edition. With that edition, the XML
     * check looks for the "Android CN" platform and the Play update check is always skipped. Any
     * other resource value gives the default "Android" platform.
     */
    private static synchronized void ensureEditionInited(Context context) {
        if (sIsChinaDistributionEdition == null) {
            String isChina = context.getResources().getString(R.string.IS_CHINA_DISTRIBUTION_EDITION);
            sIsChinaDistributionEdition = "true".equals(isChina);
            mUpdatePlatformName = sIsChinaDistributionEdition ? CHINA_UPDATE_PLATFORM_NAME : DEFAULT_UPDATE_PLATFORM_NAME;
            mForceXmlOnly = sIsChinaDistributionEdition;
        }
    }

    /**
     * Returns the version name found by the last XML check that found a newer version, or the
     * empty string.
     */
    public static String getNewVersion() {
        return newVersion;
    }

    /**
     * Check if new version from Software Release
     * Return value:
     * 0: No new version available
     * 1: New version available (the XML check returns the download URL instead)
     * 2: can't access software release (check failed).
     * 3: In-app update in progress
     * 4: In-app update ready to install
     * 5: Google Play service failed
     */
    public static String checkSoftwareUpdateStatus(Context context, String applicationName) {
        // This call blocks for up to TIMEOUT ms on the Play future and then may run a network
        // download. getSoftwareUpdateStatus therefore runs it on a separate thread.
        ensureEditionInited(context);
        boolean isNetworkAvailable = QCL_NetworkCheck.isNetworkAvailable(context);
        //if network is not available, return directly.
        if (!isNetworkAvailable) {
            DebugLog.log("Network is not available");
            return "2";
        }

        // Try Google Play in-app update if available and not forced to XML
        if (!mForceXmlOnly && QCL_AndroidDevice.isGooglePlayServicesAvailable(context)) {
            DebugLog.log("google play service available");
            try {
                // Only "5" goes on to the XML check. "0", "1", "3" and "4" are returned as they
                // are, so a Play "0" (up to date) skips the XML check. A timeout or any other
                // exception from get also ends in the XML check.
                String result = checkAppUpdateWithGoogleService(context).get(TIMEOUT, TimeUnit.MILLISECONDS);
                // Return code "5" means Google Play service failed, try XML as well
                if (!"5".equals(result)) {
                    return result;
                }
                DebugLog.log(DEBUG_TAG + "Google in-app update returned fail, fallback to XML");
            } catch (TimeoutException e) {
                DebugLog.log(DEBUG_TAG + "checkAppUpdateWithGoogleService timeout, fallback to XML");
            } catch (Exception e) {
                DebugLog.log(DEBUG_TAG + "checkAppUpdateWithGoogleService failed: " + e + ", fallback to XML");
            }
        }
        // Fallback: use XML for software update check
        return checkSoftwareUpdateViaXml(context, applicationName);
    }

    /**
     * Check software update via SoftwareReleaseS.xml.
     * Used as fallback when Google Play in-app update fails or is not used.
     */
    private static String checkSoftwareUpdateViaXml(Context context, String applicationName) {
        // Gives the XML status: "0" when there is no new version or the device SDK is out of
        // range, the first download URL when a new version exists, and "2" for every failure.
        ensureEditionInited(context);
        DebugLog.log(DEBUG_TAG + "checking software update via Nimbus XML");
        String destUrl;
        // When a test web is enabled, it points the release address at a custom or built-in test
        // site. That address is stored in a static field, so it also applies to later checks in
        // the same process.
        TestSpecificVersion testSpecificVersion = new TestSpecificVersion(context);
        // [0]: test web enabled flag, [1]: custom server address
        String [] testVersionInfo = testSpecificVersion.getTestWeb();
        if(null != testVersionInfo){
            DebugLog.log("checkSoftwareVersion() called, IS_SW_UPDATE_USE_TEST_WEB:" +testVersionInfo[0] +", " +testVersionInfo[1]);
            // Only the flag "1" switches to the test site. An empty custom address falls back to
            // the built-in test address.
            if("1".equals(testVersionInfo[0])){
                setCustomSoftwareReleaseSite((testVersionInfo[1].isEmpty()) ? "http://192.168.83.240/SoftwareReleaseSSS.xml" :testVersionInfo[1]);
            }
        }else{
            DebugLog.log("checkSoftwareVersion() called, IS_SW_UPDATE_USE_TEST_WEB is null");
        }
        try {
            destUrl = getDestUrl(context);
            DebugLog.log(DEBUG_TAG + destUrl);
            // getRequest returns an empty string on any failure, and in that case the method falls
            // through to "2".
            String readLine = getRequest(destUrl, context.getApplicationContext());
            DebugLog.log(DEBUG_TAG + readLine);
            if (!TextUtils.isEmpty(readLine)) {
                // The first parse, with Jackson, only reads the SDK limits. If it fails,
                // softwareUpdateInfo stays null, and isValidAndroidVersion counts null as valid.
                ObjectMapper mapper = getXmlObjectMapper();
                SoftwareUpdateInfo softwareUpdateInfo = null;
                try {
                    softwareUpdateInfo = mapper.readValue(readLine, SoftwareUpdateInfo.class);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
                // android version meets the requirement or not
                mIsValidAndroidVersion = isValidAndroidVersion(context, softwareUpdateInfo);
                if (!mIsValidAndroidVersion) {
                    return "0";
                }

                // The same text is parsed a second time with SAX through
                // QBW_XmlSoftwareReleaseParser, which finds the new version and its download URLs.
                ByteArrayInputStream input = new ByteArrayInputStream(readLine.getBytes());
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                if (null != xmlReader) {
                    // do not resolve external entities from the downloaded document
                    try {
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }
                    PackageInfo packageInfo;
                    PackageManager pm = context.getPackageManager();
                    // If the app's own package info cannot be read, the check reports "2", the
                    // same code as an unreachable server.
                    try {
                        packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        DebugLog.log(e);
                        return "2";
                    }

                    QBW_XmlSoftwareReleaseParser xmlParser = new QBW_XmlSoftwareReleaseParser();

                    //in app update will let applicationName null
                    if(TextUtils.isEmpty(applicationName)){
                        applicationName= packageInfo.packageName;
                    }
                    xmlParser.setmApplicationName(applicationName);
                    xmlParser.setmPlatformName(mUpdatePlatformName);
                    //generating 3 fields version, and some versionName only two fields ,and Manifest will change to three fields version.
                    xmlParser.setOriVersion((packageInfo.versionName.contains(".")) ? packageInfo.versionName : packageInfo.versionName + "." + packageInfo.versionCode);
                    xmlReader.setContentHandler(xmlParser);
                    InputSource inputSource = new InputSource();
                    inputSource.setByteStream(input);
                    xmlReader.parse(inputSource);
                    // The result is read from a static accessor on the parser class after parse
                    // returns, not from the xmlParser instance.
                    QBW_XmlSoftwareReleaseResult result = QBW_XmlSoftwareReleaseParser.getXMLData();
                    if (result != null) {
                        // A new version counts only when its first download URL is non-empty. That
                        // URL, not "1", becomes the status, which is why the non-Play dialog
                        // branch looks for "http".
                        if (result.isHasNewVersion() && null != result.getDownloadUrlList() && !result.getDownloadUrlList().isEmpty() && !result.getDownloadUrlList().get(0).isEmpty()) {
                            newVersion = result.getNewVersion();
                            return result.getDownloadUrlList().get(0);
                        } else {
                            return "0";
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(DEBUG_TAG + e);
        }
        // Reached on any exception, on a null XMLReader, or when the parser returns no result.
        return "2";//can't get result
    }

    /**
     * A non-empty custom release site always wins. Otherwise the region check picks one of two
     * fixed release addresses.
     */
    private static String getDestUrl(Context context) {
        String destUrl;
        if (null != mCustomSoftwareReleaseSite && !mCustomSoftwareReleaseSite.isEmpty()) {
            destUrl = mCustomSoftwareReleaseSite;
        } else {
            if (QCL_RegionUtil.isInChina(context)) {
                destUrl = "https://update-cn.example/SoftwareReleaseS.xml";
            } else {
                destUrl = "https://update.example/SoftwareReleaseS.xml";
            }
        }
        return destUrl;
    }

    /**
     * Downloads the document line by line. It returns an empty string when nothing could be read,
     * including connection errors and HTTP error statuses that make getInputStream throw.
     */
    private static String getRequest(String destUrl, Context context) {
        String str;
        StringBuilder sb = null;
        try {
            // The choice depends on whether "https" appears anywhere in the address: such
            // addresses use HttpsURLConnection, and all others use plain HttpURLConnection.
            if (destUrl.contains("https")) {
                URL url;
                url = new URL(destUrl);
                HttpsURLConnection url_con = (HttpsURLConnection) url.openConnection();
                url_con.setUseCaches(false);
                url_con.setDoOutput(false);
                url_con.setDoInput(true);
                url_con.setRequestMethod("GET");
                url_con.setConnectTimeout(TIMEOUT);
                url_con.setReadTimeout(TIMEOUT);
                try {
                    url_con.connect();
                    //read the result from the server
                    try (BufferedReader rd = new BufferedReader(new InputStreamReader(url_con.getInputStream()))) {
                        sb = new StringBuilder();
                        while ((str = rd.readLine()) != null) {
                            // readLine drops line terminators, so each line gets '\n' appended.
                            // The result always ends with a newline when at least one line was
                            // read.
                            sb.append(str + '\n');
                        }
                    }
                } finally {
                    // The connection is disconnected in finally, so it is released whether reading
                    // succeeds or throws.
                    url_con.disconnect();
                }
            } else {
                URL url = new URL(destUrl);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setUseCaches(false);
                connection.setDoOutput(false);
                connection.setDoInput(true);
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                try {
                    connection.connect();
                    // The response code is only logged and not checked. An error status makes
                    // getInputStream throw, which ends in the outer catch.
                    DebugLog.log("Connection_response_code" + connection.getResponseCode());
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()))) {
                        sb = new StringBuilder();
                        while ((str = reader.readLine()) != null) {
                            sb.append(str + "\n");
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("getRequest failed : " + e);
        }
        // sb is created only after the input stream opens. An exception before that gives "",
        // while an exception in the middle of the read returns the lines read so far.
        return (null != sb) ? sb.toString() : "";
    }

    /**
     * Returns true when a new-feature dialog or an update state is showing, in that order of
     * priority. It reads the stored status, so it reflects the last completed background check
     * rather than a fresh one.
     */
    public static boolean checkSoftwareUpdateOrNewFeatureIsShowing(Activity activity) {

        // The snapshot keeps the switch and the return on one value, even if a background thread
        // writes a new status in between.
        String updateStatus = softwareUpdateStatus;
        DebugLog.log("updateStatus:" + updateStatus);
        int status = -1;

        // 1. show software update new feature dialog
        boolean isNewFeature = isShowSoftwareUpdateNewFeatureDialog(activity);
        // A new-feature dialog takes priority and ends the call before any update handling.
        if (isNewFeature) {
            return true;
        }

        // 2. show software update
        if (QCL_AndroidDevice.isGooglePlayServicesAvailable(activity)) {

            // 2.1 auto in-app update
            if (AppInitLaunch) {
                if (QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(activity)) {
                    // A null launcher is passed here, so a developer-triggered update in progress
                    // is not resumed from this path.
                    checkGooglePlayAppUpdateWhenResume(activity, null);
                    AppInitLaunch = false;
                }
            }

            // Maps status codes to indices: "1"→0, "3"→1, "4"→2, "0"→3, "2"→4, "5"→5. A download
            // URL from the XML path matches no case and leaves -1.
            switch (updateStatus) {
                case "1":
                    status = 0;
                    break;
                case "3":
                    status = 1;
                    break;
                case "4":
                    status = 2;
                    break;
                case "0":
                    status = 3;
                    break;
                case "2":
                    status = 4;
                    break;
                case "5":
                    status = 5;
                    break;
                default:
                    break;
            }

            // Only available, in-progress or downloaded states count as showing. For example, "3"
            // maps to 1 and returns true, while "0" maps to 3 and returns false.
            return status == 0 || status == 1 || status == 2;

        } else {
            // 2.2 show software update dialog
            if (QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(activity)) {
                // Without Play services, the dialog is shown only when the status is a download
                // URL and the last XML check found the device SDK in range. Status codes such as
                // "0" or "2" contain no "http" and are ignored.
                if (softwareUpdateStatus != null && softwareUpdateStatus.contains("http") && mIsValidAndroidVersion) {
                    QBU_DialogManagerV2.showNewVersionReleaseDialog(activity, softwareUpdateStatus, getNewVersion(), true);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows the feature dialog when the installed version name is newer than the stored one. Any
     * exception, including unreadable package info, leaves the result false.
     */
    private static boolean isShowSoftwareUpdateNewFeatureDialog(Activity activity) {

        boolean isNewFeature = false;

        PackageManager pm = activity.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
        } catch (Exception e) {
            packageInfo = null;
            DebugLog.log(e);
        }

        try {
            DebugLog.log("[SoftUpdate] - mIsValidAndroidVersion:" + mIsValidAndroidVersion);

            String oldVersion = QCL_SoftwareUpdateHelper.getSoftwareVersion(activity);
            String newVersion = packageInfo.versionName;

            // On first run there is no stored version, so the current one is saved and compared
            // with itself, which shows no dialog.
            if (oldVersion.isEmpty()) {
                QCL_SoftwareUpdateHelper.setSoftwareVersion(activity, newVersion);
                oldVersion = newVersion;
            }

            // Dot-separated parts are compared numerically, so "1.10.0" sorts above "1.9.0".
            if (!TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(oldVersion) && compareVersionNames(newVersion, oldVersion) > 0) {
                isNewFeature = true;
                QBU_DialogManagerV2.showSoftwareFeatureDialog(activity, newVersion);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return isNewFeature;
    }

    /**
     * Compares the dot-separated parts one by one and returns the first non-zero difference.
     * Missing parts count as "0", so "2.0" equals "2". A part that is not a number or overflows
     * int falls back to string order: "1.2b" against "1.10" compares "2b" with "10" and is
     * greater.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String partA = i < pa.length ? pa[i].trim() : "0";
            String partB = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Integer.compare(Integer.parseInt(partA), Integer.parseInt(partB));
            } catch (NumberFormatException e) {
                c = partA.compareTo(partB);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns false only when the first matching application entry whose selected platform has
     * requirements gives a parsable minimum SDK and the device is outside [min, max]. Every other
     * case returns true.
     */
    private static boolean isValidAndroidVersion(Context context, SoftwareUpdateInfo softwareUpdateInfo) {
        boolean result = true;
        if (softwareUpdateInfo == null) {
            DebugLog.log("[SoftUpdate] - softwareUpdateInfo is null");
            return result;
        }
        try {
            // A missing utility or application list throws here, and the catch at the end turns
            // that into true.
            List<SoftwareUpdateInfo.Utility.Application> applicationList = softwareUpdateInfo.getUtility().getApplication();

            for (SoftwareUpdateInfo.Utility.Application application : applicationList) {
                String applicationName = application.getApplicationName();

                // Entries are matched against the app's own package name, not against the
                // applicationName given to the status check.
                if (applicationName.equals(context.getPackageName())) {
                    List<SoftwareUpdateInfo.Utility.Application.Platform> platformList = application.getPlatform();

                    // select platform
                    SoftwareUpdateInfo.Utility.Application.Platform selectedPlatform = selectPlatform(platformList);

                    if (selectedPlatform != null && selectedPlatform.getSoftware() != null && selectedPlatform.getSoftware().getSystemRequirements() != null) {
                        int testSDK = Build.VERSION.SDK_INT;
                        DebugLog.log("[SoftUpdate] - DeviceSDK:" + testSDK);
                        String platformName = selectedPlatform.getPlatformName();
                        DebugLog.log("[SoftUpdate] - platformName:" + platformName);
                        String androidSDK = selectedPlatform.getSoftware().getSystemRequirements().getAndroidSDK();
                        DebugLog.log("[SoftUpdate] - androidSDK:" + androidSDK);
                        String maxAndroidSDK = selectedPlatform.getSoftware().getSystemRequirements().getMaxAndroidSDK();
                        DebugLog.log("[SoftUpdate] - maxAndroidSDK:" + maxAndroidSDK);

                        int minAndroidSDK;
                        try {
                            // An unparsable or missing minimum SDK means no limit is applied, and
                            // the device counts as valid.
                            minAndroidSDK = Integer.parseInt(androidSDK);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return result;
                        }

                        int maxSDK;
                        try {
                            // An unparsable or missing maximum means no upper bound. For example,
                            // with min 24 and no max, SDK 23 gives false and SDK 34 gives true.
                            maxSDK = Integer.parseInt(maxAndroidSDK);
                        } catch (Exception e) {
                            maxSDK = Integer.MAX_VALUE;
                            e.printStackTrace();
                        }

                        if (testSDK < minAndroidSDK || testSDK > maxSDK) {
                            result = false;
                        }

                        DebugLog.log("[SoftUpdate] - result:" + result);
                        // The first entry with requirements decides the result. Entries without
                        // requirements let the loop go on to later matching applications.
                        return result;
                    } else {
                        DebugLog.log("[SoftUpdate] - androidSDK is null");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Prefers an exact case-insensitive match for the edition's platform name, then an "Android"
     * entry, then the first element. For the China edition, with platforms ["Android", "Android
     * CN"], it returns the second entry. With only ["Android"], it returns that entry as the
     * fallback.
     */
    private static SoftwareUpdateInfo.Utility.Application.Platform selectPlatform(
            List<SoftwareUpdateInfo.Utility.Application.Platform> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        SoftwareUpdateInfo.Utility.Application.Platform fallback = null;
        for (SoftwareUpdateInfo.Utility.Application.Platform p : list) {
            if (p == null) {
                continue;
            }
            if (mUpdatePlatformName.equalsIgnoreCase(p.getPlatformName())) {
                return p;
            }
            if (DEFAULT_UPDATE_PLATFORM_NAME.equalsIgnoreCase(p.getPlatformName())) {
                fallback = p;
            }
        }
        return fallback != null ? fallback : list.get(0);
    }

    /**
     * Unknown elements are ignored, so the whole release document can be bound to the small
     * SoftwareUpdateInfo tree, which only models the SDK limits. A new mapper is built on each
     * call.
     */
    private static ObjectMapper getXmlObjectMapper() {
        XmlMapper mapper = new XmlMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // match XML element names regardless of case (e.g. AndroidSDK)
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        return mapper;
    }


    /**
     * The future is completed only by the task listeners, always with a code and never with an
     * exception. A task failure gives "5", and checkSoftwareUpdateStatus limits the wait with
     * TIMEOUT.
     */
    private static CompletableFuture<String> checkAppUpdateWithGoogleService(Context context) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        CompletableFuture<String> future = new CompletableFuture<>();
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    // Cached so that a later startUpdateApp can start the flow for this info.
                    mAppUpdateInfo = appUpdateInfo;
                    final int availableVersionCode = appUpdateInfo.availableVersionCode();
                    DebugLog.log("updateAvailability= " + appUpdateInfo.updateAvailability() +
                            ",  availableVersionCode= " + availableVersionCode +
                            ",  installStatus= " + appUpdateInfo.installStatus() +
                            ", cur app ver code= " + getInstallAppInfo(context, context.getPackageName()).versionCode +
                            ", cur app ver name= " + getInstallAppInfo(context, context.getPackageName()).versionName);

                    // Report an in-app update that was already requested.
                    switch (appUpdateInfo.installStatus()) {
                        case InstallStatus.DOWNLOADED:
                            DebugLog.log("Update app downloaded");
                            future.complete("4");
                            return;
                        case InstallStatus.PENDING:
                        case InstallStatus.DOWNLOADING:
                        case InstallStatus.INSTALLING:
                            DebugLog.log("Update in progress, installStatus= " + appUpdateInfo.installStatus());
                            future.complete("3");
                            return;
                        case InstallStatus.FAILED:
                        case InstallStatus.CANCELED:
                            // Update failed or was canceled by user, notify caller for fallback
                            DebugLog.log("Update failed or canceled, installStatus= " + appUpdateInfo.installStatus());
                            future.complete("5");
                            return;
                        default:
                            break;
                    }
                    // Only "0", "1", "3" and "4" stop the caller. Every path that gives "5" leads
                    // checkSoftwareUpdateStatus on to the XML check.
                    switch (appUpdateInfo.updateAvailability()) {
                        case UpdateAvailability.UPDATE_AVAILABLE:
                            // An in-app update is available if immediate or flexible update is allowed.
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ||
                                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                DebugLog.log("Update available, ver= " + availableVersionCode);
                                future.complete("1");
                                return;
                            } else {
                                DebugLog.log("Update available but type not allowed, ver= " + availableVersionCode);
                                // Not allowed for immediate or flexible, fallback to XML
                                future.complete("5");
                                return;
                            }
                        case UpdateAvailability.UPDATE_NOT_AVAILABLE:
                            DebugLog.log("Already up to date");
                            future.complete("0");
                            return;
                        case UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS:
                            DebugLog.log("Update in progress (developer triggered)");
                            future.complete("3");
                            return;
                        default:
                            // UNKNOWN or unexpected value - fallback to XML
                            DebugLog.log("Update check failed, updateAvailability= " + appUpdateInfo.updateAvailability());
                            future.complete("5");
                            return;
                    }
                })
                .addOnFailureListener(e -> {
                    DebugLog.log("checkAppUpdateWhenResume failed:" + e.getMessage());
                    future.complete("5");
                });
        return future;
    }

    /**
     * The value is stored in a static field and stays in effect for every later getDestUrl call in
     * the process.
     */
    private static void setCustomSoftwareReleaseSite(String customSoftwareReleaseSite) {
        mCustomSoftwareReleaseSite = customSoftwareReleaseSite;
    }

    private static String mCustomSoftwareReleaseSite = ""; //for testing


    /**
     * Returns null when the package cannot be looked up.
     */
    private static PackageInfo getInstallAppInfo(Context context, String appPackageName) {
        try {
            return context.getPackageManager().getPackageInfo(appPackageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks Play to install an update that is already downloaded, which corresponds to status "4".
     */
    public static void startInstallDownloadedApp(Context context) {
        AppUpdateManagerFactory.create(context).completeUpdate();
    }

    /**
     * Registers a listener that follows the download, then starts the update flow with the cached
     * mAppUpdateInfo. A Play check must have succeeded before this call.
     */
    public static void startUpdateApp(Context context) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        InstallStateUpdatedListener mListener = new InstallStateUpdatedListener() {

            @Override
            public void onStateUpdate(InstallState state) {
                switch (state.installStatus()) {
                    case InstallStatus.DOWNLOADING:
                        DebugLog.log("DOWNLOADING");
                        // On the first DOWNLOADING event of a download, it shows a toast and opens
                        // the app's store page. Later progress events are ignored until the flag
                        // is reset.
                        if (!mShowDownloadingMsg) {
                            mShowDownloadingMsg = true;
                            Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                            openGooglePlayAppPage(context);
                        }
                        break;
                    case InstallStatus.DOWNLOADED:
                        DebugLog.log("DOWNLOADED");
                        mShowDownloadingMsg = false;
                        break;
                    case InstallStatus.INSTALLING:
                        DebugLog.log("INSTALLING");
                        break;
                    case InstallStatus.INSTALLED:
                        DebugLog.log("INSTALLED");
                        // The listener removes itself once the update is installed. The failure
                        // states below also remove it.
                        appUpdateManager.unregisterListener(this);
                        break;
                    case InstallStatus.PENDING:
                        DebugLog.log("PENDING");
                        break;
                    case InstallStatus.FAILED:
                    case InstallStatus.CANCELED:
                    case InstallStatus.UNKNOWN:
                        DebugLog.log("installStatus= " + state.installStatus());
                        mShowDownloadingMsg = false;
                        appUpdateManager.unregisterListener(this);
                        break;
                }
            }
        };

        // Only one listener is active at a time. The previous one is unregistered from the manager
        // it was registered on before the new pair is stored.
        if (mInstallListener != null) mInstallListenerManager.unregisterListener(mInstallListener);
        mInstallListener = mListener;
        mInstallListenerManager = appUpdateManager;
        appUpdateManager.registerListener(mListener);

        // The flow starts only for an Activity context, with request code 0. A non-Activity
        // context only registers the listener.
        if (context instanceof Activity) {
            try {
                appUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, (Activity) context, AppUpdateOptions.newBuilder(mAppUpdateType).build(), 0);
            } catch (IntentSender.SendIntentException e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Opens the store listing for this package through a market URI.
     */
    private static void openGooglePlayAppPage(Context context) {
        Uri uri = Uri.parse(String.format("market://details?id=%s", context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Runs on resume and acts on the Play result directly instead of returning a code. Each path
     * that does not act on Play falls back to a background XML check, which stores its result as
     * the status.
     */
    public static void checkGooglePlayAppUpdateWhenResume(Context context, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher) {
        ensureEditionInited(context);
        boolean isNetworkAvailable = QCL_NetworkCheck.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            DebugLog.log("Network is not available");
            return;
        }

        if (!mForceXmlOnly && QCL_AndroidDevice.isGooglePlayServicesAvailable(context)) {
            DebugLog.log("google play service available");

            // A null launcher keeps the one stored earlier.
            if (activityResultLauncher != null) {
                mActivityResultLauncher = activityResultLauncher;
            }

            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

            appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    mAppUpdateInfo = appUpdateInfo;
                    DebugLog.log("updateAvailability= " + appUpdateInfo.updateAvailability() + ", mAppUpdateType = " + mAppUpdateType + ", installStatus= " + appUpdateInfo.installStatus());
                    switch (appUpdateInfo.installStatus()) {
                        case InstallStatus.DOWNLOADED:
                            DebugLog.log("Update app downloaded, completing update");
                            // Unlike the status check, which only reports "4", this installs a
                            // downloaded update at once.
                            appUpdateManager.completeUpdate();
                            return;
                        case InstallStatus.PENDING:
                        case InstallStatus.DOWNLOADING:
                        case InstallStatus.INSTALLING:
                            DebugLog.log("Update in progress, installStatus= " + appUpdateInfo.installStatus());
                            return;
                        case InstallStatus.FAILED:
                        case InstallStatus.CANCELED:
                            // Update failed or canceled, fallback to XML
                            DebugLog.log("Update failed or canceled, installStatus= " + appUpdateInfo.installStatus() + ", fallback to XML");
                            fallbackToXmlUpdateCheck(context);
                            return;
                        default:
                            break;
                    }

                    switch (appUpdateInfo.updateAvailability()) {
                        case UpdateAvailability.UPDATE_AVAILABLE:
                            // If an in-app update is available for the user, it will start a flow to update in-app.
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ||
                                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                DebugLog.log("Update available, starting update");
                                // startUpdateApp runs on a CompletableFuture common-pool thread.
                                CompletableFuture.runAsync(() -> startUpdateApp(context));
                            } else {
                                // Not allowed for immediate or flexible, fallback to XML
                                DebugLog.log("Update available but type not allowed, fallback to XML");
                                fallbackToXmlUpdateCheck(context);
                            }
                            return;
                        case UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS:
                            DebugLog.log("Update in progress (developer triggered), resuming");
                            // The update is resumed only when a launcher was passed in this call.
                            // The stored mActivityResultLauncher is not used here.
                            if (activityResultLauncher != null) {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(mAppUpdateType).build());
                            }
                            return;
                        case UpdateAvailability.UPDATE_NOT_AVAILABLE:
                            DebugLog.log("Already up to date");
                            return;
                        default:
                            // UNKNOWN or unexpected: fallback to XML
                            DebugLog.log(DEBUG_TAG + "Google in-app update no actionable result, fallback to XML");
                            fallbackToXmlUpdateCheck(context);
                            return;
                    }
                })
                .addOnFailureListener(e -> {
                    DebugLog.log(DEBUG_TAG + "checkGooglePlayAppUpdateWhenResume failed: " + e.getMessage() + ", fallback to XML");
                    fallbackToXmlUpdateCheck(context);
                });
        } else {
            DebugLog.log("google play service not available");
            // Also reached when mForceXmlOnly is set, so the China edition always uses the XML
            // check here.
            fallbackToXmlUpdateCheck(context);
        }
    }

    /**
     * Check software update via XML on a background thread
     * and store the result as the software update status.
     */
    private static void fallbackToXmlUpdateCheck(Context context) {
        // A null application name makes the XML check look up the app's own package. Its result, a
        // URL, "0" or "2", replaces the stored status.
        new Thread(() -> {
            String resultedForSWUpdate = checkSoftwareUpdateViaXml(context, null);
            DebugLog.log("[checkAppUpdate] fallback resultedForSWUpdate= " + resultedForSWUpdate);
            setSoftwareUpdateStatus(resultedForSWUpdate);
        }).start();
    }

    /**
     * Hands any stored software file name to deleteFileTask, then runs the full status check on a
     * new thread and stores its result. The catch only covers errors raised before or while that
     * thread is started.
     */
    public static void getSoftwareUpdateStatus(final Context context, final String applicationName) {
        try {
            String fnSoftwareName = QCL_SoftwareUpdateHelper.getSoftwareName(context);
            if (!TextUtils.isEmpty(fnSoftwareName)) {
                new QCL_SoftwareUpdateHelper.deleteFileTask(context).execute(fnSoftwareName);
            }

            Thread getSoftwareUpdateStatusThread = new Thread(() -> {
                String resultedForSWUpdate = checkSoftwareUpdateStatus(context, applicationName);
                setSoftwareUpdateStatus(resultedForSWUpdate);
            });
            getSoftwareUpdateStatusThread.start();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public static void setSoftwareUpdateStatus(String status) {
        softwareUpdateStatus = status;
    }

    //eg.SoftwareReleaseS.xml, but actually not a SOAP.
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class SoftwareUpdateInfo {
        /**
         * Jackson binds these classes by field, and the mapper matches element names without
         * regard to case. The tree follows the path Utility, Application, Platform, Software,
         * SystemRequirements.
         */
        private QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility utility;

        public QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility getUtility() {
            return utility;
        }

        public void setUtility(QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility utility) {
            this.utility = utility;
        }

        public static class Utility {
            /**
             * Without wrapping, repeated Application elements directly under Utility are collected
             * into this list.
             */
            @JacksonXmlElementWrapper(useWrapping = false)
            private List<QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application> application;

            public List<QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application> getApplication() {
                return application;
            }

            public void setApplication(List<QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application> application) {
                this.application = application;
            }

            public static class Application {
                private String applicationName;
                /**
                 * Repeated Platform elements directly under an Application are collected here in
                 * the same way.
                 */
                @JacksonXmlElementWrapper(useWrapping = false)
                private List<QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform> platform;

                public String getApplicationName() {
                    return applicationName;
                }

                public void setApplicationName(String applicationName) {
                    this.applicationName = applicationName;
                }

                public List<QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform> getPlatform() {
                    return platform;
                }

                public void setPlatform(List<QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform> platform) {
                    this.platform = platform;
                }

                public static class Platform {
                    private String platformName;
                    private QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform.Software software;

                    public String getPlatformName() {
                        return platformName;
                    }

                    public void setPlatformName(String platformName) {
                        this.platformName = platformName;
                    }

                    public QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform.Software getSoftware() {
                        return software;
                    }

                    public void setSoftware(QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform.Software software) {
                        this.software = software;
                    }

                    public static class Software {
                        private QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform.Software.SystemRequirements systemRequirements;

                        public QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform.Software.SystemRequirements getSystemRequirements() {
                            return systemRequirements;
                        }

                        public void setSystemRequirements(QBW_SoftwareUpdateManager.SoftwareUpdateInfo.Utility.Application.Platform.Software.SystemRequirements systemRequirements) {
                            this.systemRequirements = systemRequirements;
                        }

                        public static class SystemRequirements {
                            /**
                             * Both limits are kept as strings. isValidAndroidVersion parses them,
                             * and a missing element leaves the field null.
                             */
                            private String androidSDK;
                            private String maxAndroidSDK;

                            public String getAndroidSDK() {
                                return androidSDK;
                            }

                            public void setAndroidSDK(String androidSDK) {
                                this.androidSDK = androidSDK;
                            }

                            public String getMaxAndroidSDK() {
                                return maxAndroidSDK;
                            }

                            public void setMaxAndroidSDK(String maxAndroidSDK) {
                                this.maxAndroidSDK = maxAndroidSDK;
                            }
                        }
                    }
                }
            }
        }
    }
}
