/*
 * Stores the user's privacy choices for analytics and crash reporting in a private
 * SharedPreferences file, and checks them before any analytics record is built. A long bitmask
 * under one key records which privacy prompts have been acknowledged. Until a feature's bit is
 * set, its enable check returns false; after that, an enable flag that was never written reads as
 * enabled. Each add method calls skipQAPLog, which also needs the app marked as foreground, then
 * copies fields from a data object into a named QCA_RecordDataMap and passes it to
 * QCA_CloudAnalyticsManager. The other static helpers turn connection-type codes, IP strings and
 * login error codes into the fixed labels these records carry.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.QCA_CloudAnalyticsManager;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_CgiInformation;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_FunctionsSurvey;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_LoginProcessInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_RecordDataMap;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_AlbumInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_BackupSettingInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_DisplaySettingInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_FunctionUsageInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_MainPageInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_AnalyticsHelper;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_NetworkCheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QCL_PrivacyUtil {

    /**
     * Values written under PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS; the read side treats
     * only ENABLE (1) as on, so any other stored int counts as disabled.
     */
    public static final int PRIVACY_MYQNAPCLOUD_DISABLE = 0;
    public static final int PRIVACY_MYQNAPCLOUD_ENABLE = 1;

    public static final int PRIVACY_CRASHREPORT_DISABLE = 0;
    public static final int PRIVACY_CRASHREPORT_ENABLE = 1;

    /**
     * All keys below live in this one preferences file, opened in MODE_PRIVATE by every method
     * that reads or writes them.
     */
    public static final String PRIVACY_PREFERENCES_NAME = "QNAP_PRIVACY_PROPERTY";
    /**
     * Despite its wording, this key holds the OR of every FUNC_BIT value acknowledged so far, not
     * a launch counter; 0 means nothing acknowledged yet.
     */
    public static final String PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH = "privacy_list_second_launch";

    public static final String PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS = "privacy_enable_status";
    public static final String PRIVACY_CRASHREPORT_PREFERENCE_KEY_ENABLESTATUS = "privacy_crashreport_enable_status";

    /**
     * Starts as true, so skipQAPLog blocks every record until setAPPInBackground(false) is called;
     * volatile makes a write from one thread visible to readers on other threads.
     */
    private static volatile boolean appInBackground = true;

    public static boolean isAPPInBackground(){
        return appInBackground;
    }
    public static void setAPPInBackground(boolean isInBackground){
        appInBackground = isInBackground;
    }

    /**
     * Each constant occupies its own bit (1 and 2), so several can be ORed into the stored mask
     * and tested separately with a bitwise AND.
     */
    public static final long FUNC_BIT_PRIVACY_MYQNAPCLOUD = 0x1;
    public static final long FUNC_BIT_PRIVACY_CRASHREPORT = 0x1 << 1;

    /**
     * Source-only marker for parameters that expect FUNC_BIT values; it has no members and no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrivacyFuncBit {
    }

    /**
     * Returns true as soon as any requested bit is missing from the stored mask. Example: stored
     * mask 1 and a query for FUNC_BIT_PRIVACY_CRASHREPORT (2) gives 1 & 2 = 0, so the result is
     * true. A null context, an empty list or any exception gives false, which reads as already
     * acknowledged.
     */
    public static boolean isAmyPrivacyFirstLaunch(Context context, @PrivacyFuncBit long... privacyList){
        try {
            if(context == null){
                return false;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            if(privacyList == null || privacyList.length == 0){
                return false;
            }
            for(long privacy : privacyList) {
                // The arguments are swapped relative to isPrivacyShown's names: the requested bit
                // becomes compare and the stored mask becomes the one-element list, which gives
                // the same AND test either way.
                if (!isPrivacyShown(privacy, preferences.getLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, 0))) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds bits to the stored mask and never clears any, so calling it twice with the same bit is
     * harmless. Example: stored 1 plus FUNC_BIT_PRIVACY_CRASHREPORT gives 1 | 2 = 3.
     */
    public static void setAlreadyCheckPrivacy(Context context, @PrivacyFuncBit long... privacyList) {
        try {
            if(context == null){
                return;
            }
            if(privacyList == null || privacyList.length == 0){
                return;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            long shownPrivacy = preferences.getLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, 0);
            for(long privacy : privacyList){
                shownPrivacy = shownPrivacy |  privacy;
            }
            // commit() writes synchronously, so an isAmyPrivacyFirstLaunch call that follows
            // already sees the new mask.
            preferences.edit().putLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, shownPrivacy).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if every value in privacyList shares at least one bit with compare; an
     * empty list gives true. Passing null as the whole array throws NullPointerException, because
     * there is no guard before the loop.
     */
    public static boolean isPrivacyShown(@PrivacyFuncBit long compare, @PrivacyFuncBit long... privacyList){
        for(long privacy : privacyList){
            if((privacy & compare) == 0){
                return false;
            }
        }
        return true;
    }

    /**
     * Writing 0 makes every feature count as unacknowledged again. isMyQNAPcloudPrivacyEnable and
     * isCrashReportEnable then return false until setAlreadyCheckPrivacy runs again; the stored
     * enable flags are left as they are.
     */
    public static void resetAlreadyCheckPrivacy(Context context) {
        try {
            if(context == null){
                return;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            preferences.edit().putLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, 0).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false in three cases: the context is null, the FUNC_BIT_PRIVACY_MYQNAPCLOUD bit has
     * not been acknowledged, or an exception occurs. Once the bit is set, a flag that was never
     * written defaults to ENABLE, so analytics is on unless setPrivacyEnableStatus stored
     * something other than 1.
     */
    public static boolean isMyQNAPcloudPrivacyEnable(Context context) {
        try {
            if (context == null) {
                return false;
            }
            //first launch will not add any privacy log
            if(isAmyPrivacyFirstLaunch(context, QCL_PrivacyUtil.FUNC_BIT_PRIVACY_MYQNAPCLOUD)){
                return false;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            return preferences.getInt(PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS, PRIVACY_MYQNAPCLOUD_ENABLE) == PRIVACY_MYQNAPCLOUD_ENABLE;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes only the analytics flag, not the crash-report flag, and accepts any int; the value
     * takes effect only after the matching bit has been acknowledged.
     */
    public static void setPrivacyEnableStatus(Context context, int enableStatus) {
        try {
            if(context == null){
                return;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            preferences.edit().putInt(PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS, enableStatus).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same rule as isMyQNAPcloudPrivacyEnable, but it uses FUNC_BIT_PRIVACY_CRASHREPORT and the
     * crash-report key, which also defaults to enabled once acknowledged.
     */
    public static boolean isCrashReportEnable(Context context) {
        try {
            if (context == null) {
                return false;
            }
            //first launch will not add any privacy log
            if(isAmyPrivacyFirstLaunch(context, QCL_PrivacyUtil.FUNC_BIT_PRIVACY_CRASHREPORT)){
                return false;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            return preferences.getInt(PRIVACY_CRASHREPORT_PREFERENCE_KEY_ENABLESTATUS, PRIVACY_CRASHREPORT_ENABLE) == PRIVACY_CRASHREPORT_ENABLE;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the crash-report flag with a synchronous commit; only PRIVACY_CRASHREPORT_ENABLE
     * reads back as enabled.
     */
    public static void setCrashReportEnableStatus(Context context, int enableStatus) {
        try {
            if(context == null){
                return;
            }
            SharedPreferences preferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            preferences.edit().putInt(PRIVACY_CRASHREPORT_PREFERENCE_KEY_ENABLESTATUS, enableStatus).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The shared gate for every add method: it skips when the analytics choice is off or not yet
     * acknowledged, or while the app is marked as in the background.
     */
    public static boolean skipQAPLog(Context context){
        if(!isMyQNAPcloudPrivacyEnable(context)){
            return true;
        }
        if(isAPPInBackground()){
            return true;
        }
        return false;
    }

    /**
     * A null modelName throws on trim(); the catch turns that into false. Otherwise the result is
     * whatever the object overload returns. Start and end times are formatted by
     * QCA_AnalyticsHelper before they are stored in the info object.
     */
    public static boolean addLoginProcessAnalytics(Context context, long startTime, long endTime, String connectType, String resule, String resuleCode, String serverUuid, boolean autoport, String FWversion, String modelName, String whoisCaller, boolean useSSL, String stationVersion, int connectMode) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            String total_time = QCA_AnalyticsHelper.getTotalTime(startTime, endTime);
            QCA_LoginProcessInfo qcaLoginProcessInfo = new QCA_LoginProcessInfo();
            qcaLoginProcessInfo.setStart_time(QCA_AnalyticsHelper.getDateTime(startTime));
            qcaLoginProcessInfo.setEnd_time(QCA_AnalyticsHelper.getDateTime(endTime));
            qcaLoginProcessInfo.setConnect_type(connectType);
            qcaLoginProcessInfo.setTotal_time(total_time);
            qcaLoginProcessInfo.setResult(resule);
            qcaLoginProcessInfo.setResult_code(resuleCode);
            qcaLoginProcessInfo.setQproduct_nas_uuid(serverUuid);
            qcaLoginProcessInfo.setAutoport(autoport);
            qcaLoginProcessInfo.setQproduct_fw_version(FWversion);
            qcaLoginProcessInfo.setQproduct_model_name(modelName.trim());
            qcaLoginProcessInfo.setLogin_process_type(whoisCaller);
            // The region comes from QCL_RegionUtil at the time of the call, not from a parameter.
            qcaLoginProcessInfo.setRegion(QCL_RegionUtil.getCurrentRegion(context));
            qcaLoginProcessInfo.setUserSSL(useSSL);
            qcaLoginProcessInfo.setStation_version(stationVersion);
            qcaLoginProcessInfo.setConnectMode(connectMode);
            return addLoginProcessAnalytics(context, qcaLoginProcessInfo);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the current time as the end time, so it should be called right when the login attempt
     * finishes.
     */
    public static boolean addLoginProcessAnalytics(Context context, long startTime, String connectType, String resule, String resuleCode, String serverUuid, boolean autoport, String FWversion, String modelName, String whoisCaller, boolean useSSL, String stationVersion, int connectMode) {
        if(skipQAPLog(context)){
            return false;
        }
        long endTime = System.currentTimeMillis();
        return addLoginProcessAnalytics(context, startTime, endTime, connectType, resule, resuleCode, serverUuid, autoport, FWversion, modelName, whoisCaller, useSSL, stationVersion, connectMode);
    }

    /**
     * Returns true once the gate passes, even if building or queuing the record throws. The result
     * therefore shows whether logging was allowed, not whether the record was queued.
     */
    public static boolean addLoginProcessAnalytics(Context context, QCA_LoginProcessInfo qcaLoginProcessInfo) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("login_process", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("start_time", qcaLoginProcessInfo.getStart_time());
            dataMap.put("end_time", qcaLoginProcessInfo.getEnd_time());
            dataMap.put("total_time", qcaLoginProcessInfo.getTotal_time());
            dataMap.put("result", qcaLoginProcessInfo.getResult());
            dataMap.put("result_code",qcaLoginProcessInfo.getResult_code());
            dataMap.put("connect_type", qcaLoginProcessInfo.getConnect_type());
            // Boolean fields are sent as "Yes"/"No" strings, not as booleans.
            dataMap.put("autoport", qcaLoginProcessInfo.getAutoport() ? "Yes" : "No");
            dataMap.put("qproduct_model_name", qcaLoginProcessInfo.getQproduct_model_name());
            dataMap.put("qproduct_fw_version", qcaLoginProcessInfo.getQproduct_fw_version());
            dataMap.put("station_version", qcaLoginProcessInfo.getStation_version());
            dataMap.put("region", qcaLoginProcessInfo.getRegion());
            dataMap.put("login_process_type",qcaLoginProcessInfo.getLogin_process_type());
            dataMap.put("qproduct_nas_uuid", qcaLoginProcessInfo.getQproduct_nas_uuid());
            // Network status is read again at record time, so it reflects the network when the
            // record is logged, not when the login started.
            dataMap.put("network_info", QCA_NetworkCheck.getNetWorkStatus(context));
            dataMap.put("ui_time","");
            dataMap.put("use_ssl",qcaLoginProcessInfo.isUserSSL() ? "Yes" : "No");
            // connectMode 0 is logged as "Enable" and any other value as "Disable".
            dataMap.put("detect_available_connection_methods",qcaLoginProcessInfo.getConnectMode() == 0 ? "Enable" : "Disable");
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Gets the end time from the clock and passes cgiName to the overload's cgiType parameter.
     */
    public static boolean addCgiAnalytics(Context context, String cgiProvider, String cgiName, long startTime, String connectType, String resule, String result_code, String serverUuid) {
        if(skipQAPLog(context)){
            return false;
        }
        long endTime = System.currentTimeMillis();
        return addCgiAnalytics(context, cgiProvider, cgiName, startTime, endTime, connectType, resule, result_code, serverUuid);
    }

    /**
     * Ignores the result of the object overload and returns true once the info object is built. It
     * returns false only if the gate blocks or an exception occurs while formatting or setting
     * fields.
     */
    public static boolean addCgiAnalytics(Context context, String cgiProvider, String cgiType, long startTime, long endTime, String connectType, String resule, String result_code, String serverUuid) {
        if(skipQAPLog(context)){
            return false;
        }
        try{
            String total_time = QCA_AnalyticsHelper.getTotalTime(startTime, endTime);
            QCA_CgiInformation qcaCgiInformation = new QCA_CgiInformation();
            qcaCgiInformation.setCgi_provider(cgiProvider);
            qcaCgiInformation.setCgi_type(cgiType);
            qcaCgiInformation.setConnect_type(connectType);
            qcaCgiInformation.setStart_time(QCA_AnalyticsHelper.getDateTime(startTime));
            qcaCgiInformation.setEnd_time(QCA_AnalyticsHelper.getDateTime(endTime));
            qcaCgiInformation.setTotal_time(total_time);
            qcaCgiInformation.setResult(resule);
            qcaCgiInformation.setResult_code(result_code);
            qcaCgiInformation.setQproduct_nas_uuid(serverUuid);
            addCgiAnalytics(context, qcaCgiInformation);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a "cgi_information" record that also carries the network status at the time of the
     * call. As in the other add methods, exceptions are swallowed and true is still returned.
     */
    public static boolean addCgiAnalytics(Context context, QCA_CgiInformation qcaCgiInformation) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("cgi_information", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("cgi_provider", qcaCgiInformation.getCgi_provider());
            dataMap.put("cgi_type", qcaCgiInformation.getCgi_type());
            dataMap.put("connect_type", qcaCgiInformation.getConnect_type());
            dataMap.put("start_time", qcaCgiInformation.getStart_time());
            dataMap.put("end_time", qcaCgiInformation.getEnd_time());
            dataMap.put("total_time", qcaCgiInformation.getTotal_time());
            dataMap.put("result", qcaCgiInformation.getResult());
            dataMap.put("result_code", qcaCgiInformation.getResult_code());
            dataMap.put("qproduct_nas_uuid",qcaCgiInformation.getQproduct_nas_uuid());
            dataMap.put("network_info", QCA_NetworkCheck.getNetWorkStatus(context));
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies the survey object's fields into a "functions_survey" record and queues it. A null
     * survey throws inside the try, so the method still returns true without queuing anything.
     */
    public static boolean addFunctionsSurveyLog(Context context, QCA_FunctionsSurvey qcaFunctionsSurvey) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("functions_survey", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("qproduct_model_name", qcaFunctionsSurvey.getQproduct_model_name());
            dataMap.put("qproduct_fw_version", qcaFunctionsSurvey.getQproduct_fw_version());
            dataMap.put("station_version", qcaFunctionsSurvey.getStation_version());
            dataMap.put("qsync_version", qcaFunctionsSurvey.getQsync_version());
            dataMap.put("qsync_case", qcaFunctionsSurvey.getQsync_case());
            dataMap.put("autoupload_case", qcaFunctionsSurvey.getAutoupload_case());
            dataMap.put("takentime_as_modifiedtime", qcaFunctionsSurvey.getTakentime_as_modifiedtime());
            dataMap.put("organize_new_uploads",qcaFunctionsSurvey.getOrganize_new_uploads());
            dataMap.put("use_qsirch", qcaFunctionsSurvey.getUse_qisrch());
            dataMap.put("search_scope", qcaFunctionsSurvey.getSearch_scope());
            dataMap.put("search_scope_source",qcaFunctionsSurvey.getSearch_scope_source());
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Codes 1, 2, 7 and 3 map straight to labels, and codes 4 and 5 go to getTutkConnectType. Any
     * other code, including 0, gives the "No available ip" label, which the four-argument overload
     * treats as the signal to fall back on the IP.
     */
    public static String getLogConnectType(int currentConnectType, int myqnapcloudlinkType, int myqnapcloudlinkVersion){

        if(currentConnectType == 1) {
            return "Lan";
        }else if(currentConnectType == 2){
            return "Wan";
        }else if(currentConnectType == 7){
            return "DDNS";
        }else if(currentConnectType == 3){
            return "myQNAPcloud";
        }else if(currentConnectType == 4 || currentConnectType == 5) {
            return getTutkConnectType(myqnapcloudlinkType, myqnapcloudlinkVersion);
        }else{
            return "No available ip";
        }
    }

    /**
     * The result uses the same codes as getLogConnectType. Example: an empty or null IP gives 0,
     * which then maps to "No available ip".
     */
    public static int getIPConnectType(String ip){
        if(TextUtils.isEmpty(ip)){
            return 0;
        }else{
            // Order matters: the loopback substring test runs only if neither helper matched, and
            // any IP that none of the three tests match is counted as code 2, which maps to "Wan".
            if(QCL_QNAPCommonResource.checkIsLanIP(ip)){
                return 1;
            }else if(QCL_QNAPCommonResource.checkIsDDNS(ip)){
                return 7;
            }else if(ip.contains("127.0.0.1")) {
                return 4;
            }
        }
        return 2;
    }

    /**
     * Version 1 gets the plain label and any other version the "V2" prefix. A type outside -1 to 2
     * gives "Cloudlink None" without a prefix, whatever the version.
     */
    public static String getTutkConnectType(int cloudlinkType, int myqnapcloudlinkVersion){
        switch (cloudlinkType) {
            case -1:
                return myqnapcloudlinkVersion == 1 ? "Cloudlink None" : "V2 Cloudlink None";
            case 0:
                return myqnapcloudlinkVersion == 1 ? "Cloudlink P2P" : "V2 Cloudlink P2P";
            case 1:
                return myqnapcloudlinkVersion == 1 ? "Cloudlink Relay" : "V2 Cloudlink Relay";
            case 2:
                return myqnapcloudlinkVersion == 1 ? "Cloudlink Lan" : "V2 Cloudlink Lan";
            default:
                return "Cloudlink None";
        }
    }

    /**
     * Tries the numeric code first and derives a code from the IP only when that fails. Example:
     * currentConnectType 0 with a non-empty IP that none of the tests match gives code 2, so the
     * result is "Wan". An empty IP leaves "No available ip" as it is.
     */
    public static String getLogConnectType(int currentConnectType, int myqnapcloudlinkType, String ip, int myqnapcloudlinkVersion){
        String connectType = getLogConnectType(currentConnectType, myqnapcloudlinkType, myqnapcloudlinkVersion);
        try {
            if((TextUtils.isEmpty(connectType) || connectType.equals("No available ip")) && !TextUtils.isEmpty(ip)){
                connectType = getLogConnectType(getIPConnectType(ip), myqnapcloudlinkType, myqnapcloudlinkVersion);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return connectType;
    }

    /**
     * Same mapping as the three-argument getLogConnectType, except that codes 4 and 5 always give
     * the P2P label and there is no link-type input.
     */
    public static String getConnectType(int currentConnectType, int myqnapcloudlinkVersion){
        if(currentConnectType == 1) {
            return "Lan";
        }else if(currentConnectType == 2){
            return "Wan";
        }else if(currentConnectType == 7){
            return "DDNS";
        }else if(currentConnectType == 3){
            return "myQNAPcloud";
        }else if(currentConnectType == 4 || currentConnectType == 5) {
            return myqnapcloudlinkVersion == 1 ? "Cloudlink P2P" : "V2 Cloudlink P2P";
        }else{
            return "No available ip";
        }
    }

    /**
     * Same IP fallback as the four-argument getLogConnectType, but it checks for null and empty by
     * hand instead of with TextUtils.
     */
    public static String getConnectType(int currentConnectType, String ip, int myqnapcloudlinkVersion){
        String connectType = getConnectType(currentConnectType, myqnapcloudlinkVersion);
        try {
            if(connectType != null && ip != null && !ip.isEmpty() && connectType.equals("No available ip")){
                connectType = getConnectType(getIPConnectType(ip), myqnapcloudlinkVersion);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return connectType;
    }

    /**
     * Several codes share one label, and code 0 gives an empty string rather than a label.
     * Example: 53 gives "Username Pwd Error", and an unlisted code such as 200 falls through to
     * "Login Error".
     */
    public static String getLoginErrorResultString(int errorCode){
        switch (errorCode){
            case 0:
                return "";
            case 1:
                return "No Network";
            case 3:
            case 53:
                return "Username Pwd Error";
            case 11:
            case 73:
                return "FW Error";
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 21:
            case 23:
            case 24:
            case 32:
            case 33:
            case 51:
            case 72:
            case 82:
            case 83:
            case 84:
            case 85:
            case 101:
            case 112:
            case 113:
            case 144:
            case 145:
                return "Station No Enable";
            case 15:
            case 16:
            case 19:
            case 22:
            case 34:
            case 39:
            case 40:
            case 42:
            case 114:
            case 514:
                return "FS Permission Deny";
            case 25:
            case 59:
            case 61:
                return "APP Version Error";
            case 41:
                return "No Certificate";
            case 49:
            case 86:
                return "Need Two Step";
            case 52:
                return "Not Qsync User";
            case 54:
                return "Qsync Init Fail";
            case 55:
                return "Home Folder Disable";
            case 56:
                return "Qsync Device Blocked";
            case 57:
                return "Qsync Device Wiped";
            case 58:
            case 129:
                return "SSL Redirect";
            case 63:
            case 87:
            case 88:
            case 89:
            case 97:
            case 98:
            case 99:
                return "Station Is Installing";
            case 130:
                return "Volume Read Deletable";
            case 35:
            case 36:
            case 37:
            case 43:
            case 81:
            case 100:
            case 115:
            case 515:
                return "Station No Install";
        }
        return "Login Error";
    }

    /**
     * Logs through DebugLog instead of printing a stack trace, and still returns true after an
     * exception, like the other add methods.
     */
    public static boolean addMainPageViewLog(Context context,QCA_MainPageInfo qcaMainPageInfo) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("main_page_vieweing_distribution", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("gallery", qcaMainPageInfo.getGallery());
            dataMap.put("video", qcaMainPageInfo.getVideo());
            dataMap.put("album", qcaMainPageInfo.getAlbum());
            dataMap.put("folder", qcaMainPageInfo.getFolder());
            dataMap.put("share", qcaMainPageInfo.getShare());
            dataMap.put("trash_can", qcaMainPageInfo.getTrash_can());
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            DebugLog.log(e.getMessage());
        }
        return true;
    }

    /**
     * Sends a fixed set of album-view fields. The getter getPhotos_360_album fills the
     * "360_photos_album" key, so renaming either one changes what gets logged.
     */
    public static boolean addAlbumPageViewLog(Context context, QCA_AlbumInfo qcaAlbumInfo) {
        if (skipQAPLog(context)) {
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("album_viewing_distribution", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("my_album", qcaAlbumInfo.getMy_album());
            dataMap.put("people_album", qcaAlbumInfo.getPeople_album());
            dataMap.put("things_album", qcaAlbumInfo.getThings_album());
            dataMap.put("similar_photos", qcaAlbumInfo.getSimilar_photos());
            dataMap.put("tagged_album", qcaAlbumInfo.getTagged_album());
            dataMap.put("places_album", qcaAlbumInfo.getPlaces_album());
            dataMap.put("video_album", qcaAlbumInfo.getVideo_album());
            dataMap.put("360_photos_album", qcaAlbumInfo.getPhotos_360_album());
            dataMap.put("live_photos_album", qcaAlbumInfo.getLive_photos_album());
            dataMap.put("recently_viewed", qcaAlbumInfo.getRecently_viewed());
            dataMap.put("most_viewed", qcaAlbumInfo.getMost_viewed());
            dataMap.put("recently_imported", qcaAlbumInfo.getRecently_imported());
            dataMap.put("favorite_album", qcaAlbumInfo.getFavorite_album());
            dataMap.put("documents_album", qcaAlbumInfo.getDocuments_album());
            dataMap.put("my_device_album", qcaAlbumInfo.getMy_device_album());
            dataMap.put("shared_album_from_sharelink", qcaAlbumInfo.getShared_album_from_sharelink());
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        } catch (Exception e) {
            DebugLog.log(e.getMessage());
        }
        return true;
    }

    /**
     * The widest record: one key per tracked function, each taken from the matching getter. A null
     * info throws inside the try, which is logged with a "QAP:" prefix and still returns true.
     */
    public static boolean addFunctionUsageLog(Context context, QCA_FunctionUsageInfo info) {
        if (skipQAPLog(context)) {
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("function_usage_distribution", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("upload_manual", info.getUpload_manual());
            dataMap.put("basic_search", info.getBasic_search());
            dataMap.put("conditional_search", info.getConditional_search());
            dataMap.put("ai_image_search", info.getAi_image_search());
            dataMap.put("ocr_text_recognition", info.getOcr_text_recognition());
            dataMap.put("display_setting", info.getDisplay_setting());
            dataMap.put("sort", info.getSort());
            dataMap.put("edit_date_time", info.getEdit_date_time());
            dataMap.put("edit_discription", info.getEdit_discription());
            dataMap.put("edit_tag", info.getEdit_tag());
            dataMap.put("edit_coordinate", info.getEdit_coordinate());
            dataMap.put("edit_rating", info.getEdit_rating());
            dataMap.put("edit_face_tag", info.getEdit_face_tag());
            dataMap.put("naming_people_album", info.getNaming_people_album());
            dataMap.put("merge_people", info.getMerge_people());
            dataMap.put("remove_people_album", info.getRemove_people_album());
            dataMap.put("slideshow", info.getSlideshow());
            dataMap.put("create_album", info.getCreate_album());
            dataMap.put("create_smart_album", info.getCreate_smart_album());
            dataMap.put("add_to_album", info.getAdd_to_album());
            dataMap.put("edit_photo", info.getEdit_photo());
            dataMap.put("save_copy_from_edit_photo", info.getSave_copy_from_edit_photo());
            dataMap.put("new_folder", info.getNew_folder());
            dataMap.put("share_photos", info.getShare_photos());
            dataMap.put("share_album", info.getShare_album());
            dataMap.put("edit_share_link", info.getEdit_share_link());
            dataMap.put("allow_upload", info.getAllow_upload());
            dataMap.put("download", info.getDownload());
            dataMap.put("delete_photo", info.getDelete_photo());
            dataMap.put("delete_from_my_device", info.getDelete_from_my_device());
            dataMap.put("free_up_space", info.getFree_up_space());
            dataMap.put("sleep_transfer", info.getSleep_transfer());
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            DebugLog.log("QAP: Failed to add function usage log: " + e.getMessage());
        }
        return true;
    }

    /**
     * Sends just two layout fields under the "display_setting" record name.
     */
    public static boolean addDisplaySettingLog(Context context,QCA_DisplaySettingInfo dsInfo) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("display_setting", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("gallery_pages_layout", dsInfo.getGallery_pages_layout());
            dataMap.put("other_pages_layout", dsInfo.getOther_pages_layout());
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            DebugLog.log(e.getMessage());
        }
        return true;
    }

    /**
     * Sends a single field, backup_settings_enable. Like every other add method, it returns false
     * only when skipQAPLog blocks.
     */
    public static boolean addBackupSettingLog(Context context,QCA_BackupSettingInfo backupInfo) {
        if(skipQAPLog(context)){
            return false;
        }
        try {
            QCA_RecordDataMap dataMap = new QCA_RecordDataMap("backup_settings_usage", QCA_AnalyticsHelper.getDateTimeNow());
            dataMap.put("backup_settings_enable", backupInfo.getBackup_settings_enable());
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(dataMap);
        }catch (Exception e){
            DebugLog.log(e.getMessage());
        }
        return true;
    }
}
