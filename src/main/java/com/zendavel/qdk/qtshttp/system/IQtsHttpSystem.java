/*
 * Declares the operations a client object offers against a storage server's system functions:
 * power, disks and volumes, firmware, users and shared folders, apps, backup tasks, networking,
 * security login and push notification pairing. Most methods take one of two shapes. Synchronous
 * calls return a parsed result object. Callback calls take a ResultEventListener and return only a
 * boolean. Nearly all of them accept a QtsHttpCancelController and declare Exception, while a
 * small group of getters takes neither. Three default methods turn raw numeric codes into the
 * enums declared here, so implementers get them without writing any code.
 */
package com.zendavel.qdk.qtshttp.system;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.backgroundextratask.ExtraTaskDatas;
import com.zendavel.qdk.qtshttp.hybridbackupsync30.HBS30JobEntry;
import com.zendavel.qdk.qtshttp.hybridbackupsync30.HBS30ListAccount;
import com.zendavel.qdk.qtshttp.hybridbackupsync30.HBS30ListJobs;
import com.zendavel.qdk.qtshttp.quwakeup.QuwakeupDeviceEntry;
import com.zendavel.qdk.qtshttp.quwakeup.QuwakeupGroupEntry;
import com.zendavel.qdk.qtshttp.quwakeup.QuwakeupLogs;
import com.zendavel.qdk.qtshttp.system.appcenter.ListInstalledLicense;
import com.zendavel.qdk.qtshttp.system.appcenter.QitemInstalledInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.QpkgHasLicenseList;
import com.zendavel.qdk.qtshttp.system.appcenter.QpkgProductList;
import com.zendavel.qdk.qtshttp.system.appcenter.QpkgUpdateStatusInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.RssQpkgItemInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry;
import com.zendavel.qdk.qtshttp.system.appcenter.ThirdPartyInfo;
import com.zendavel.qdk.qtshttp.system.backgroundtask.BackgroundTaskListData;
import com.zendavel.qdk.qtshttp.system.backupstation.BackupStationTaskList;
import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.CheckFileSystemInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.HardwareInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.SYSCPUUsageInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.SYSSystemUptime;
import com.zendavel.qdk.qtshttp.system.dashboard.SystemInformation;
import com.zendavel.qdk.qtshttp.system.dashboard.SystemUsage;
import com.zendavel.qdk.qtshttp.system.passwordless.PasswordlessInfo;
import com.zendavel.qdk.qtshttp.system.privilege.CreateShareFolderResult;
import com.zendavel.qdk.qtshttp.system.privilege.SYSXmlPrivilegeSettingUserListResult;
import com.zendavel.qdk.qtshttp.system.privilege.SharedFolderPermissionInfoWithAdvancedPermissions;
import com.zendavel.qdk.qtshttp.system.privilege.UserHomeFolderInfo;
import com.zendavel.qdk.qtshttp.system.privilege.UserHomeFolderVolumeItem;
import com.zendavel.qdk.qtshttp.system.qmediacs.MCStatusResult;
import com.zendavel.qdk.qtshttp.system.qne.QneSystemInfo;
import com.zendavel.qdk.qtshttp.system.security.SecurityActionResult;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.DiskInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.DiskUsageInfoAll;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.PoolRowInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.PoolVolumeRowInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSDiskModelLimitInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSDiskVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSXmlVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.StorageSnapshotsPoolInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.StorageSnapshotsVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.VolumeInfoIncludeQpkg;
import com.zendavel.qdk.qtshttp.system.sysmonitor.jackson_parser_json.NetworkMonitor;
import com.zendavel.qdk.qtshttp.system.systemservice.QVPNConfigInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.ExternalStorageInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.SYSFirmwareUpdatingInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.SYSXmlFirmUpdateInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.FirmUpdate;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.FirmUpdateParams;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.PowerScheduleConfig;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.ScheduleParams;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_container_list_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_container_login_info;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_control_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_translation_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1.qm_configuration_enable_only;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_cloud_list;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_cm_list_remote_mount;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_resources_remote;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api.qm_app_name;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api.qm_policy;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api.qm_policy_request;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.channel.qm_receiver;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.networkmanager.qm_ddns;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.cloud.qm_cloud_info;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver.qm_notify_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.online.qm_oline_user;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_list;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_smart_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_all_app;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.dpkg.install.qm_package;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_firmware_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_get_firm_update_status_530;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.qm_dpkg;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization.qm_general_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization.qm_response_overview_list;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.pn.qm_push_notification_response;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user.qm_user_app_privilege;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.qm_qts_base_response;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.appstore.app.qm_info;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.firmware.qm_qts_check_fw_update_with_type_response;
import com.zendavel.qdk.qtshttp.system.wifi.WifiApList;
import com.zendavel.qdk.qtshttp.system.wifi.WifiCardInfo;
import com.zendavel.qdk.qtshttp.system.wifi.WifiDefaultResult;
import com.zendavel.qdk.qtshttpapi.nassystem.HTTPRequestConfigDataStructure;
import com.zendavel.qdk.qtshttpapi.nassystem.ResultEventListener;
import com.zendavel.qdk.qtshttpapi.nassystem.SysHealthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementations must supply every abstract method below. The three default methods work only on
 * their argument and never touch state, so they are the same for every implementation. Parameter
 * order is not uniform across the interface: most methods take the ResultEventListener or the
 * payload first, but several put the QtsHttpCancelController first. Callers must check each
 * signature rather than assume a pattern.
 */
public interface IQtsHttpSystem {

    /**
     * Each constant carries a string made of a fixed prefix plus a digit that follows declaration
     * order. MACHINE_FRONT gives "model_0", MACHINE_REAR gives "model_1" and MACHINE_SIDE_LEFT
     * gives "model_2". downloadNasDeviceSvgImage takes this enum as its svgType argument, so a new
     * view needs a new constant with its own string.
     */
    enum NasSvgType {
        MACHINE_FRONT("model_0"),
        MACHINE_REAR("model_1"),
        MACHINE_SIDE_LEFT("model_2");
        /**
         * This public final field is the only way to read the mapped string, since there is no
         * getter. It is set once in the constructor and cannot change afterwards, so every use of
         * a constant sees the same value.
         */
        public final String value;

        /**
         * Enum constructors are implicitly private, so only the three constants above can ever
         * supply a value.
         */
        NasSvgType(String value) {
            this.value = value;
        }
    }

    /**
     * Declaration order matches the numeric codes handled by getQulogServTypeByMapping: UNKNOWN is
     * 0 and HTTPS is 11. That switch names each constant explicitly, though, so the mapping does
     * not depend on ordinal positions.
     */
    enum QULOG_SERV_TYPE {
        UNKNOWN,
        SAMBA,
        FTP,
        HTTP,
        NFS,
        AFP,
        TELNET,
        SSH,
        iSCSI,
        RADIUS,
        VPN,
        HTTPS
    }

    /**
     * This enum has 37 constants: UNKNOWN plus 36 actions, with each action's number embedded in
     * its name. getQulogActionMapping returns the constant whose embedded number equals the input
     * code. Any unmatched code collapses to UNKNOWN, as does 0.
     */
    enum QULOG_ACTION_TYPE {
        UNKNOWN,
        QULOG_ACTION_1_Deleted,
        QULOG_ACTION_2_Read,
        QULOG_ACTION_3_Write,
        QULOG_ACTION_4_Opened_File_Station,
        QULOG_ACTION_5_Created_directory,
        QULOG_ACTION_6_Mounted,
        QULOG_ACTION_7_Failed_to_mount,
        QULOG_ACTION_8_Renamed,
        QULOG_ACTION_9_Failed_to_log_in,
        QULOG_ACTION_10_Logged_in,
        QULOG_ACTION_11_Logged_out,
        QULOG_ACTION_12_Unmounted,
        QULOG_ACTION_13_Copied,
        QULOG_ACTION_14_Moved,
        QULOG_ACTION_15_Added,
        QULOG_ACTION_16_Failed_to_authenticate,
        QULOG_ACTION_17_Authenticated,
        QULOG_ACTION_18_Restored,
        QULOG_ACTION_19_Added_transcoding_task,
        QULOG_ACTION_20_Deleted_transcoding_task,
        QULOG_ACTION_21_Updated_transcoding_task,
        QULOG_ACTION_22_Added_watermark,
        QULOG_ACTION_23_Rotated,
        QULOG_ACTION_24_Added_thumbnail,
        QULOG_ACTION_25_Added_Qfiling_task,
        QULOG_ACTION_26_Updated_Qfiling_task,
        QULOG_ACTION_27_Deleted_Qfiling_task,
        QULOG_ACTION_28_Pause_filing,
        QULOG_ACTION_29_Stop_filing,
        QULOG_ACTION_30_Eject,
        QULOG_ACTION_31_Encrypt,
        QULOG_ACTION_32_Decrypt,
        QULOG_ACTION_33_Create_share_link,
        QULOG_ACTION_34_Compress,
        QULOG_ACTION_35_Extract,
        QULOG_ACTION_36_CloudConvert
    }

    /**
     * Takes no controller and declares no checked exception, unlike isSidValid further down, so it
     * can be read without a try block. The interface gives no guarantee that the returned string
     * is non-null.
     */
    String getSid();

    /**
     * The volume number comes back as a String, not an int, so callers must parse it themselves.
     * enableOrDisableSurveillanceStation later takes a String defaultVolumeNo of the same type.
     */
    String getInstallDefaultVolumeNo(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    boolean isShowHdStation(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * This is a pure comparison, with no controller and no checked exception. The new address is
     * passed as a String, so the format of the comparison is left to the implementation.
     */
    boolean isIpAddressSameWithSessionIP(String newIp);

    /**
     * This is the one setter here for the connection target. The host, the ssl flag and the port
     * are separate arguments, so a caller switching to TLS must pass the matching port itself. It
     * declares no exception.
     */
    void updateHostNameAndPort(String hostName, boolean ssl, int port);

    boolean isStationEnable(String name, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Unlike getSid and getQtoken, this check takes a controller and can throw, so callers must
     * handle Exception.
     */
    boolean isSystemInitialize(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Get Qtoken
     * @return nas qtoken
     */
    String getQtoken();

    /**
     * This is the typed alternative to the listener-based Disk_Info. It returns a qm_disk_list
     * directly, and failures surface only as a thrown Exception.
     */
    qm_disk_list getDiskList(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * restartSystem, shutdownSystem and sleepSystem share one shape: a listener first, then the
     * controller, returning boolean. The result details arrive through the listener, and the
     * boolean is the only direct return value.
     */
    boolean restartSystem(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean shutdownSystem(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Takes a controller, unlike the parameterless getSid. Expect a cancellable call that may
     * throw.
     */
    boolean isSidValid(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Locking takes an entry id and a password. openEncryptedVolume takes the same two values plus
     * an sslCert string, so the two calls are not symmetric.
     */
    boolean lockEncryptedVolume(String entry, String password, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    boolean openEncryptedVolume(String entry, String password, String sslCert, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * The suffix is part of the method name, and the result type qm_get_firm_update_status_530
     * differs from the SYSXmlFirmUpdateInfo returned by getFirmUpdateStatus. Callers must pick the
     * variant whose result type they parse.
     */
    qm_get_firm_update_status_530 getFirmUpdateStatus530(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Returns only a boolean. The firmware state objects come from the status methods, not from
     * here.
     */
    boolean isFirmUpdateDoReboot(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Migrate the QPKG package.
     */
    String migrateQpkg(String service_name, String id, String migrate_folder, String to_folder, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Each of the stop methods from here through stopBackgroundTaskVolume takes a single String
     * task id plus the controller and returns boolean. Callers choose the method by task kind;
     * there is no single generic stop entry point besides commandBackgroundExtraTask.
     */
    boolean stopBackgroundTaskMigrateQpkg(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskAMAZON3(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskAntivirus(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskAppCenter(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskBlockScanning(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskBlockScanningV2(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskExternal(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskHDSmart(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskHDSmartStorageV2(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskLUN(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskMediaLib(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskMediaLibRTT(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskNasToNas(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskRTRR(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskRsync(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskScrubbingPOOL(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskScrubbingRAID(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean stopBackgroundTaskVolume(String id, QtsHttpCancelController controllerHttp) throws Exception;
    /**
     * This is the only stop method that needs a second String, target, besides the task id.
     * Passing just the id is not possible with this signature.
     */
    boolean stopBackgroundSecureErasing(String id, String target, QtsHttpCancelController controllerHttp) throws Exception;
    /**
     * The pause methods take a task id, but the matching resume methods at 231 and 232 take only
     * the controller. A caller cannot choose which paused task to resume through these signatures.
     */
    boolean pauseBackgroundTaskMedialibScaning(String id, QtsHttpCancelController controllerHttp) throws Exception;
    boolean pauseBackgroundTaskMedialibTranscode(String id, QtsHttpCancelController controllerHttp) throws Exception;
    /**
     * Takes no id, so resume is addressed by kind (scanning or transcoding) rather than by task.
     */
    boolean resumeBackgroundTaskMedialibScaning(QtsHttpCancelController controllerHttp) throws Exception;
    boolean resumeBackgroundTaskMedialibTranscode(QtsHttpCancelController controllerHttp) throws Exception;
    boolean sleepSystem(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Despite the get prefix, this returns only a boolean, and any service data must be read
     * through the listener.
     */
    boolean getSystemService(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Takes no controller and declares no exception, so it returns whatever SYSSystemInfo the
     * implementation holds, without a cancellable call.
     */
    SYSSystemInfo getSystemInfo();

    // Nas Locate
    boolean locateNasGetStatus(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The two flags let a caller choose beep, LED flash, both or neither. sysLedID names which LED
     * to use. locateNasStop takes neither flag, so it stops whatever was started.
     */
    boolean locateNasStart(final ResultEventListener resultEventListener, final boolean enableBeepSound, final boolean enableLedFlash, final String sysLedID, final QtsHttpCancelController controllerHttp) throws Exception;

    boolean locateNasStop(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * This returns a List and declares no checked exception, unlike the getDiskVolumeInfo
     * overloads just below, which return ArrayList and throw. Failures here cannot surface as a
     * checked exception.
     */
    List<UserHomeFolderVolumeItem> getDiskVolume(QtsHttpCancelController controllerHttp);
    /**
     * This overload takes no disk filter. The next overload adds a List<String> of disk ids to
     * narrow the result.
     */
    ArrayList<SYSDiskVolumeInfo> getDiskVolumeInfo(QtsHttpCancelController controllerHttp) throws Exception;
    /**
     * This is the filtered form. An empty or null diskID list is passed through as given; the
     * interface does not define what either means.
     */
    ArrayList<SYSDiskVolumeInfo> getDiskVolumeInfo(List<String> diskID, QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<SYSVolumeInfo> getVolumeInfo( QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The controller comes first and the volume id second, which is the reverse of most lookups
     * here such as getPoolRowInfo(id, controller). Swapping the arguments would not compile, since
     * the types differ.
     */
    SYSXmlVolumeInfo getVolumeInfoByVolumeID(QtsHttpCancelController qtsHttpCancelController, String volumeId) throws Exception;

    ArrayList<StorageSnapshotsPoolInfo> getStorageSnapshotsPoolInfoList(QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<StorageSnapshotsVolumeInfo> getStorageSnapshotsVolumeInfoList(QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<PoolRowInfo> getSnapshotsPoolInfoInclideQpkgInfoList(QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<VolumeInfoIncludeQpkg> getVolumeInfoByIdInclideQpkgInfoList(QtsHttpCancelController controllerHttp) throws Exception;


    /**
     * The list form of getPoolRowInfo. Fetching all rows and filtering locally avoids one call per
     * pool id.
     */
    ArrayList<PoolRowInfo> getPoolRowInfoList(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Single-row lookup by String id, returning the same PoolRowInfo type that getPoolRowInfoList
     * returns in bulk.
     */
    PoolRowInfo getPoolRowInfo(String id, QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<PoolVolumeRowInfo> getPoolVolumeRowInfoLvList(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns the generic qm_qts_base_response rather than a boolean. Callers must inspect that
     * object to learn whether disabling succeeded.
     */
    qm_qts_base_response disableLoginWithQrcode(String id, QtsHttpCancelController controllerHttp) throws Exception;

    PoolVolumeRowInfo getPoolVolumeRowInfo(String id, QtsHttpCancelController controllerHttp) throws Exception;

    SYSDiskModelLimitInfo getDiskModelLimitInfo(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The controller comes first, then the enclosure id. The id is a String of the same kind that
     * getEnclosureIDList returns.
     */
    boolean safelyDetachJBOD(QtsHttpCancelController controllerHttp, String enclosureId) throws Exception;

    /**
     * Its ArrayList<String> result has exactly the type of the enclosureID parameter of
     * getEnclosureInfoList, so the two can be chained without conversion.
     */
    ArrayList<String> getEnclosureIDList(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The controller comes first and the id list second, so this differs from most list methods
     * here.
     */
    ArrayList<ExternalStorageInfo> getEnclosureInfoList(QtsHttpCancelController controllerHttp, ArrayList<String> enclosureID) throws Exception;

    /**
     * This is the synchronous form, returning the parsed list. The overload at 283 takes a
     * listener instead and returns only boolean. Both exist for plain and ForSMB variants.
     */
    ArrayList<ExternalStorageInfo> getExtStorageDeviceList(QtsHttpCancelController controllerHttp) throws Exception;

    boolean getExtStorageDeviceList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<ExternalStorageInfo> getExtStorageDeviceListForSMB(QtsHttpCancelController controllerHttp) throws Exception;

    boolean getExtStorageDeviceListForSMB(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The disconnect and remove methods and their ForSMB twins identify the target by an int
     * index, not by an id string. Callers must supply the index the implementation expects, in the
     * last position after the controller.
     */
    boolean disconnectExtStorageDeviceDiskPartition(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception;

    boolean disconnectExtStorageDeviceDiskPartitionForSMB(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception;

    boolean removeExtStorageDiskDevice(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception;

    boolean removeExtStorageDiskDeviceForSMB(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception;

    /**
     * The request body is the nested qm_configuration_enable_only.Data type, and the reply comes
     * back as the outer qm_configuration_enable_only. Callers build only the Data part.
     */
    qm_configuration_enable_only updateFTPConfiguration(qm_configuration_enable_only.Data data, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * it use to check ddns service
     */
    qm_ddns getQneDdnsInfo(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * This returns SysHealthInfo from the nassystem package rather than a dashboard type, so its
     * fields are not shared with getSystemUsage.
     */
    SysHealthInfo getSystemHealth(QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<DiskInfo> getAllHDDData(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The disk is chosen by int index. The matching list call getDiskList returns qm_disk_list,
     * which the caller must consult for valid indices.
     */
    qm_disk_smart_status getDiskSmartStatus(int diskIndex, QtsHttpCancelController controllerHttp) throws Exception;

    DiskUsageInfoAll getAllDiskUsage(QtsHttpCancelController controllerHttp) throws Exception;


    /**
     * This is a typed snapshot. Cpu_Usage and Memory_Usage below return void and deliver only
     * through their listener.
     */
    SystemUsage getSystemUsage(QtsHttpCancelController controllerHttp) throws Exception;
    /**
     * Cpu Usage
     */
    void Cpu_Usage(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Get Cpu Usage Information
     */
    ArrayList<SYSCPUUsageInfo> getCPUUsage(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Memory Usage
     */
    void Memory_Usage(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Bandwidth Usage With QSM40
     */
    ArrayList<BandwidthInfo> getBandwidthUsageQSM40(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Bandwidth Usage
     */
    ArrayList<BandwidthInfo> getBandwidthUsage(QtsHttpCancelController controllerHttp) throws Exception;


    /**
     * Get Sys Information
     */
    SystemInformation getSysInfo(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Process, System_information and Disk_Info deliver results through the listener. Disk_Info
     * returns void, while the other two return boolean.
     */
    boolean Process(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    boolean System_information(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    void Disk_Info(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The result is an untyped HashMap<String, Object>, so callers must know the keys and cast
     * each value. A wrong cast fails only at run time with ClassCastException.
     */
    HashMap<String, Object> Disk_Usage_Detail(final int intDiskID, final QtsHttpCancelController controllerHttp) throws Exception;

    void Online_User_Info(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Takes the user entry to disconnect and returns a qm_oline_user of the same type, so callers
     * can compare the reply with what they sent.
     */
    qm_oline_user disconnectOnlineUser(qm_oline_user onlineUser, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns void, so all data and any non-exception failure reach the caller only through the
     * listener.
     */
    void resourMonitorDiskLoadAllData(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Get hardware information.
     *
     */
    HardwareInfo getHardwareInfo(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * This typed call returns SystemSetting and throws on failure.
     */
    SystemSetting getSystemSetting(QtsHttpCancelController controllerHttp) throws Exception;

    PasswordlessInfo getPasswordlessStatus(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * checkFileSystemIsWork and checkFileSystemProgress both return lists of CheckFileSystemInfo.
     * The method between them, checkFileSystemWithAll, takes the controller first and a String id
     * list second.
     */
    ArrayList<CheckFileSystemInfo> checkFileSystemIsWork(QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<CheckFileSystemInfo> checkFileSystemProgress(QtsHttpCancelController controllerHttp) throws Exception;

    boolean checkFileSystemWithAll(QtsHttpCancelController controllerHttp, ArrayList<String> idList) throws Exception;

    /**
     * Returns a single boolean instead of the per-volume list the check methods above return.
     */
    boolean isFileSystemNotClean(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns the exponent of the highest set bit, that is floor(log2(type)), and -1 for zero or
     * negative input. For example, 8 shifts to 4, 2 and 1, giving 3. An input of 12 shifts to 6, 3
     * and 1 and also gives 3, so non-powers of two round down instead of failing. An input of 1
     * gives 0.
     */
    default long convertPowerOf2ToPowerValue(long type) {
        // This guard is required: 0 would skip the loop and report 0, the same as for 1, and
        // negative values would also fall straight through. Returning -1 keeps both cases distinct
        // from a real exponent.
        if (type <= 0) {
            return -1;
        }
        // The counter stays an int even though the input is a long. At most 62 shifts happen, for
        // Long.MAX_VALUE, so it cannot overflow.
        int position = 0;
        // Reassigning the parameter changes only this local copy, because Java passes the long by
        // value. The caller's variable is untouched.
        while (type > 1) {
            type = (type >> 1);
            position++;
        }
        return position;
    }

    /**
     * Converts the long to its decimal string and switches on that string. Codes 0 to 11 map to
     * the matching constant, so 7 gives SSH and 11 gives HTTPS. Anything else, such as 12 or -1,
     * falls to default and gives UNKNOWN. The method never returns null.
     */
    default QULOG_SERV_TYPE getQulogServTypeByMapping(long input) {
        // String.valueOf never adds leading zeros or a plus sign, so each in-range code matches
        // exactly one case label.
        switch (String.valueOf(input)) {
            case "0":
                return QULOG_SERV_TYPE.UNKNOWN;
            case "1":
                return QULOG_SERV_TYPE.SAMBA;
            case "2":
                return QULOG_SERV_TYPE.FTP;
            case "3":
                return QULOG_SERV_TYPE.HTTP;
            case "4":
                return QULOG_SERV_TYPE.NFS;
            case "5":
                return QULOG_SERV_TYPE.AFP;
            case "6":
                return QULOG_SERV_TYPE.TELNET;
            case "7":
                return QULOG_SERV_TYPE.SSH;
            case "8":
                return QULOG_SERV_TYPE.iSCSI;
            case "9":
                return QULOG_SERV_TYPE.RADIUS;
            case "10":
                return QULOG_SERV_TYPE.VPN;
            case "11":
                return QULOG_SERV_TYPE.HTTPS;
            // Out-of-range codes are absorbed here instead of throwing, so a caller cannot tell an
            // unknown code from an explicit 0 by the result alone.
            default:
                return QULOG_SERV_TYPE.UNKNOWN;
        }
    }

    /**
     * Works like getQulogServTypeByMapping, but over codes 1 to 36, each mapped to the action
     * whose name carries that number. For example, 10 gives QULOG_ACTION_10_Logged_in and 36 gives
     * QULOG_ACTION_36_CloudConvert. Both 0 and anything outside 1 to 36, such as 37, give UNKNOWN.
     */
    default QULOG_ACTION_TYPE getQulogActionMapping(long input) {
        // The switch is on the decimal string of the long, so very large values such as
        // Long.MAX_VALUE still convert safely and simply reach default.
        switch (String.valueOf(input)) {
            case "0":
                return QULOG_ACTION_TYPE.UNKNOWN;
            case "1":
                return QULOG_ACTION_TYPE.QULOG_ACTION_1_Deleted;
            case "2":
                return QULOG_ACTION_TYPE.QULOG_ACTION_2_Read;
            case "3":
                return QULOG_ACTION_TYPE.QULOG_ACTION_3_Write;
            case "4":
                return QULOG_ACTION_TYPE.QULOG_ACTION_4_Opened_File_Station;
            case "5":
                return QULOG_ACTION_TYPE.QULOG_ACTION_5_Created_directory;
            case "6":
                return QULOG_ACTION_TYPE.QULOG_ACTION_6_Mounted;
            case "7":
                return QULOG_ACTION_TYPE.QULOG_ACTION_7_Failed_to_mount;
            case "8":
                return QULOG_ACTION_TYPE.QULOG_ACTION_8_Renamed;
            case "9":
                return QULOG_ACTION_TYPE.QULOG_ACTION_9_Failed_to_log_in;
            case "10":
                return QULOG_ACTION_TYPE.QULOG_ACTION_10_Logged_in;
            case "11":
                return QULOG_ACTION_TYPE.QULOG_ACTION_11_Logged_out;
            case "12":
                return QULOG_ACTION_TYPE.QULOG_ACTION_12_Unmounted;
            case "13":
                return QULOG_ACTION_TYPE.QULOG_ACTION_13_Copied;
            case "14":
                return QULOG_ACTION_TYPE.QULOG_ACTION_14_Moved;
            case "15":
                return QULOG_ACTION_TYPE.QULOG_ACTION_15_Added;
            case "16":
                return QULOG_ACTION_TYPE.QULOG_ACTION_16_Failed_to_authenticate;
            case "17":
                return QULOG_ACTION_TYPE.QULOG_ACTION_17_Authenticated;
            case "18":
                return QULOG_ACTION_TYPE.QULOG_ACTION_18_Restored;
            case "19":
                return QULOG_ACTION_TYPE.QULOG_ACTION_19_Added_transcoding_task;
            case "20":
                return QULOG_ACTION_TYPE.QULOG_ACTION_20_Deleted_transcoding_task;
            case "21":
                return QULOG_ACTION_TYPE.QULOG_ACTION_21_Updated_transcoding_task;
            case "22":
                return QULOG_ACTION_TYPE.QULOG_ACTION_22_Added_watermark;
            case "23":
                return QULOG_ACTION_TYPE.QULOG_ACTION_23_Rotated;
            case "24":
                return QULOG_ACTION_TYPE.QULOG_ACTION_24_Added_thumbnail;
            case "25":
                return QULOG_ACTION_TYPE.QULOG_ACTION_25_Added_Qfiling_task;
            case "26":
                return QULOG_ACTION_TYPE.QULOG_ACTION_26_Updated_Qfiling_task;
            case "27":
                return QULOG_ACTION_TYPE.QULOG_ACTION_27_Deleted_Qfiling_task;
            case "28":
                return QULOG_ACTION_TYPE.QULOG_ACTION_28_Pause_filing;
            case "29":
                return QULOG_ACTION_TYPE.QULOG_ACTION_29_Stop_filing;
            case "30":
                return QULOG_ACTION_TYPE.QULOG_ACTION_30_Eject;
            case "31":
                return QULOG_ACTION_TYPE.QULOG_ACTION_31_Encrypt;
            case "32":
                return QULOG_ACTION_TYPE.QULOG_ACTION_32_Decrypt;
            case "33":
                return QULOG_ACTION_TYPE.QULOG_ACTION_33_Create_share_link;
            case "34":
                return QULOG_ACTION_TYPE.QULOG_ACTION_34_Compress;
            case "35":
                return QULOG_ACTION_TYPE.QULOG_ACTION_35_Extract;
            case "36":
                return QULOG_ACTION_TYPE.QULOG_ACTION_36_CloudConvert;
            // Adding a new action code needs both a constant in QULOG_ACTION_TYPE and a case here.
            // Without the case, the code keeps mapping to UNKNOWN.
            default:
                return QULOG_ACTION_TYPE.UNKNOWN;
        }
    }

    /**
     * Takes no controller and declares no exception, so a logout failure cannot be reported
     * through this signature.
     */
    void logout();

    /**
     * The SSL setting is passed as a String, not a boolean, as the third argument after the
     * controller.
     */
    boolean getNewFirmwareVersion(ResultEventListener resultEventListener, QtsHttpCancelController controllerhttp, String SSL) throws Exception;

    boolean getUpdateFirmwareWithBeta(ResultEventListener resultEventListener, QtsHttpCancelController controllerhttp) throws Exception;

    boolean updateFirmwareVersion(ResultEventListener resultEventListener, QtsHttpCancelController controllerhttp, String strImageFile) throws Exception;

    /**
     * The same int type value drives both this check and updateFirmwareWithType. includeBeta
     * widens only this check; the update call has no such flag.
     */
    qm_qts_check_fw_update_with_type_response checkFirmwareUpdateWithType(int type, QtsHttpCancelController controllerhttp, boolean includeBeta) throws Exception;

    boolean updateFirmwareWithType(int type, QtsHttpCancelController controllerhttp) throws Exception;

    /**
     * This form takes a controller and may throw. The parameterless getFWversion at 922, with a
     * lowercase v, reads without a call. The two names differ only in the case of one letter.
     */
    String getFWVersion(QtsHttpCancelController controllerhttp) throws Exception;

    boolean isSupportSystemSleep(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * @return true : Administrators , false : Not Administrators.
     */

    boolean isAdmin();

    /**
     * This is the only enable/disable toggle here that also takes a String defaultVolumeNo, in the
     * last position.
     */
    boolean enableOrDisableSurveillanceStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, String defaultVolumeNo) throws Exception;

    boolean enableOrDisableMediaLibrary(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * This overload returns boolean and reports through the listener. The overload at 862, with
     * the same name, takes (boolean, controller) and returns MCStatusResult directly.
     */
    boolean enableOrDisableMultimediaConsole(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableMultimediaStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisablePhotoStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableMusicStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableFTP(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableDownloadStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableWebFileManager(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableiTunes(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, HashMap<String, Object> petnameAndPassword) throws Exception;

    /**
     * Enable or disable the DLNA.
     */
    boolean enableOrDisableDLNAQNAP(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, HashMap<String, Object> servername) throws Exception;

    /**
     * Enable or disable the DLNA.
     */
    boolean enableOrDisableDLNATwonky(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, HashMap<String, Object> servername) throws Exception;

    boolean enableOrDisableAppCenterItem(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, String id) throws Exception;

    /**
     * Get the DLNA status of the DLNA Media Server.
     */
    boolean getDLNAMediaStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Takes a controller but declares no checked exception, unlike its neighbours.
     */
    NasLocalDirsInfo getMMCShareFolder(QtsHttpCancelController controllerHttp);

    boolean getMediaLibraryStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getiTunesStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    MCStatusResult getMultimediaConsoleStatus(QtsHttpCancelController controllerHttp) throws Exception;

    boolean changeSystemConnectionLogStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean sendSystemBuzzer(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getSystemConnectionLogList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int countNum) throws Exception;

    boolean getSystemConnectionLogDataCount(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getSystemEventLogList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int countNum) throws Exception;

    // Privilege
    boolean getCreateShareFolderDefaultInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean createUser(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, HTTPRequestConfigDataStructure.CreateUserCTX createUserCTX) throws Exception;

    boolean createUserGroup(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, HTTPRequestConfigDataStructure.CreateNewUserGroupCTX createNewUserGroupCTX) throws Exception;

    /**
     * Deletion takes the user name as the last String, after isDate. Swapping the two Strings
     * still compiles, so argument order must be checked by hand.
     */
    boolean deleteUser(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isDate, String isUserName) throws Exception;

    boolean deleteUserGroup(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupName) throws Exception;

    boolean getCreateUserInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The nine int arguments after the String are positional and unnamed beyond iis to iis8.
     * Swapping two of them compiles silently and changes a different privilege.
     * getUserAppPrivilege returns qm_user_app_privilege for reading the current values.
     */
    boolean setUserAppPrivilege(String isString, int iis, int iis1, int iis2, int iis3, int iis4, int iis5, int iis6, int iis7, int iis8, QtsHttpCancelController controllerHttp) throws Exception;

    qm_user_app_privilege getUserAppPrivilege(String userName, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getEditGroupUserInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupId, String isSelectGroupName) throws Exception;

    boolean setEditGroupUser(HTTPRequestConfigDataStructure.SetEditGroupUserCTX editGroupUserCTX, QtsHttpCancelController controllerHttp) throws Exception;

    boolean setEditUserGroup(HTTPRequestConfigDataStructure.SetEditUserGroupCTX editUserGroupCTX, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getHomeFolderInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    UserHomeFolderInfo getHomeFolderList(QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableQtsHeroUserHome(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String enable, String volume) throws Exception;

    boolean getLocalUserGroupsInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupName) throws Exception;

    boolean getUserGroupDetails(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupName) throws Exception;

    /**
     * This is the synchronous user list. getPrivilegeGroupList at 613 takes the same boolean and
     * int iListType pair but reports through a listener and returns only boolean.
     */
    SYSXmlPrivilegeSettingUserListResult getPrivilegeUserList(boolean isPrivilegeUserList, int iListType, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getPrivilegeGroupList(boolean isPrivilegeGroupList, int iListType, ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getGroupPrivateNetworkShare(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String is1, String is2, int i1) throws Exception;

    boolean getPrivateNetworkShare(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String is1, String is2, ArrayList<String> is3, int i1) throws Exception;

    boolean getShareAccessControl(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int iis1, int iis2, String is1, int i1) throws Exception;

    boolean getApplicationPrivilegeAbove420(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName) throws Exception;

    /**
     * Eleven int flags follow the user name in a fixed order. The first five and the next three
     * match setApplicationPrivilege, then this variant continues with media library, streaming,
     * antivirus and add-on manager. Callers must use the variant that matches the server
     * generation the method name targets.
     */
    boolean setApplicationPrivilegeAbove420(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName,
                                            int downloadStationEnable, int downloadStationMax, int mailStationEnable, int vpnClientEnable, int snapshotsEnable,
                                            int vmStationEnable, int surveillanceStationEnable, int mediaLibraryEnable, int streamingServiceEnable,
                                            int antiVirusEnable, int addonManagerEnable) throws Exception;

    boolean getApplicationPrivilege(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName) throws Exception;

    /**
     * After vmStationEnable and surveillanceStationEnable this variant ends with qvrEnable and
     * videoStationEnable, not the four flags of the Above420 form. The two are not interchangeable
     * by argument count.
     */
    boolean setApplicationPrivilege(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName,
                                    int downloadStationEnable, int downloadStationMax, int mailStationEnable, int vpnClientEnable, int snapshotsEnable,
                                    int vmStationEnable, int surveillanceStationEnable, int qvrEnable, int videoStationEnable) throws Exception;

    //Shared Folders
    boolean getShareFolderList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The overload at 639 adds one boolean. Both deliver through the listener.
     */
    boolean getShareInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1) throws Exception;

    boolean getShareInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1, boolean b) throws Exception;

    /**
     * Takes the request context first and returns a typed CreateShareFolderResult.
     * deleteShareFolder instead takes the listener first and returns boolean.
     */
    CreateShareFolderResult createShareFolder(HTTPRequestConfigDataStructure.CreateShareFolderCTX createShareFolderCTX, QtsHttpCancelController controllerHttp) throws Exception;

    boolean deleteShareFolder(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, HTTPRequestConfigDataStructure.DeleteShareFolderCTX deleteShareFolderCTX) throws Exception;

    /**
     * Six of the arguments after the name are ints, passed positionally. The Above422 form below
     * drops i_disk and adds recycler, o_cifs, o_afp, o_ftp and a description, so callers cannot
     * reuse one argument list for both.
     */
    boolean setShareFolderProperty(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1,
                                   int o_site,
                                   int i_printers,
                                   int i_disk,
                                   String s2,
                                   String s3,
                                   int b_all, int b_member, int b_admin) throws Exception;

    /**
     * In this form, recycler sits between o_site and i_printers, and the three protocol flags come
     * after b_admin. Positions matter because every flag is an int.
     */
    boolean setShareFolderPropertyAbove422(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1,
                                           int o_site,
                                           int recycler,
                                           int i_printers,
                                           String s2,
                                           String s3,
                                           int b_all, int b_member, int b_admin,
                                           int o_cifs, int o_afp, int o_ftp, String description) throws Exception;

    boolean getShareFolderProperty(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s) throws Exception;

    //Firmware Update
    SYSXmlFirmUpdateInfo getFirmUpdateStatus(String systemModelName, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The controller comes first, then a String path. This is the reverse of getFirmUpdateStatus,
     * which takes the model name before the controller.
     */
    SYSFirmwareUpdatingInfo getFirmUpdatingInfo(QtsHttpCancelController controllerHttp, String isPath) throws Exception;

    //Quwakeup
    boolean quwakeupClearLogs(int num, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The same int num parameter appears in quwakeupClearLogs and here, passed before the
     * controller.
     */
    ArrayList<QuwakeupLogs> quwakeupGetLogs(int num, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * quwakeupCheckPair, quwakeupUnpair and quwakeupCreatePair all key on the same qbakey string.
     * Check and create return String, while unpair returns boolean.
     */
    String quwakeupCheckPair(String qbakey, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupUnpair(String qbakey, QtsHttpCancelController controllerHttp) throws Exception;

    String quwakeupCreatePair(String qbakey, String s2, String s3, String s4, String s5, String s6, String s7, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupCheckCloudLogin(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The device methods from here through quwakeupDeviceDelete each take an ArrayList of
     * QuwakeupDeviceEntry, so batch operations need no loop at the caller.
     */
    boolean quwakeupDeviceMoveToGroup(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupDeviceUpdateInfo(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception;

    String quwakeupDeviceScan(QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupDeviceWakeUpNow(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupDeviceWakeUpSchedule(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupDeviceAddNewDevice(ArrayList<QuwakeupDeviceEntry> quDeviceEntries1, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupDeviceDelete(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns a list of lists, so callers must index twice. quwakeupGroupGetGroupList at 704 has
     * the same nested shape for groups.
     */
    ArrayList<ArrayList<QuwakeupDeviceEntry>> quwakeupDeviceGetDeviceList(int i, boolean getDeviceDetail, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The group methods mirror the device ones, each taking an ArrayList of QuwakeupGroupEntry.
     */
    boolean quwakeupGroupCreateNewGroup(ArrayList<QuwakeupGroupEntry> quGroupEntries, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupGroupDelete(ArrayList<QuwakeupGroupEntry> quGroupEntries, QtsHttpCancelController controllerHttp) throws Exception;

    boolean quwakeupGroupRename(ArrayList<QuwakeupGroupEntry> quGroupEntries, QtsHttpCancelController controllerHttp) throws Exception;

    ArrayList<ArrayList<QuwakeupGroupEntry>> quwakeupGroupGetGroupList(int i, QtsHttpCancelController controllerHttp) throws Exception;

    //VM Station
    qm_general_response controlVirtualizationStation(String id, long query_arg, String target, boolean confirmed, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns the overview list that controlVirtualizationStation above acts on by String id. The
     * control call also takes a long query_arg, a target string and a confirmed flag.
     */
    qm_response_overview_list getVirtualizationStationList(QtsHttpCancelController controllerHttp) throws Exception;

    //Backup Station
    boolean startOrStopExtDriveTask(ResultEventListener resultEventListener, boolean isStart, String s, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The RTRR and external-drive tasks are addressed by String, but the rsync methods at 716 and
     * 720 use an int. Callers must keep the two key types apart.
     */
    boolean startOrStopRTRRTask(ResultEventListener resultEventListener, boolean isStart, String s, QtsHttpCancelController controllerHttp) throws Exception;

    boolean startOrStopRsyncTask(ResultEventListener resultEventListener, boolean isStart, int i, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The enable/disable toggles use the same listener-first, boolean-flag-second order as
     * startOrStop, with the task key third.
     */
    boolean enableOrDisableRTRRTask(ResultEventListener resultEventListener, boolean isEnable, String s, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableRsyncTask(ResultEventListener resultEventListener, boolean isEnable, int i, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getBackupStationExtDriveList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getBackupStationNasToNasList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getBackupStationRTRRList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getBackupStationRsyncList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The three typed task-list calls return BackupStationTaskList. NasToNas and Rsync are merged
     * into one call, while the listener versions above fetch them separately.
     */
    BackupStationTaskList getBackupRTRRTaskList(QtsHttpCancelController controllerHttp) throws Exception;

    BackupStationTaskList getBackupExtDriveTaskList(QtsHttpCancelController controllerHttp) throws Exception;

    BackupStationTaskList getBackupNasToNasAndRsyncTaskList(QtsHttpCancelController controllerHttp) throws Exception;

    //NetScan
    NetworkMonitor getNetworkMonitorData(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp);

    /**
     * The result type is Object, so callers must know and cast the concrete type.
     */
    Object getPasswordStrength(QtsHttpCancelController controllerHttp) throws Exception;


    boolean getSSHStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Three booleans come first in positional order, then the version and key length as Strings.
     * Swapping two booleans compiles silently.
     */
    boolean enableOrDisableSSH(ResultEventListener resultEventListener, boolean isEnable, boolean isIS, boolean bad, String iVersion, String dsaKeyLength, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getOpenVPNServiceStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisableOpenVPN(ResultEventListener resultEventListener, boolean isEnable, QtsHttpCancelController controllerHttp) throws Exception;

    boolean getPPTPServiceStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableOrDisablePPTP(ResultEventListener resultEventListener, boolean isEnable, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The int type selects the configuration set. modifyConfigQVPN takes the same int plus an
     * enable flag and returns the single updated config.
     */
    ArrayList<QVPNConfigInfo> showConfigQVPN(int type, QtsHttpCancelController controllerHttp) throws Exception;

    QVPNConfigInfo modifyConfigQVPN(int type, boolean isEnable, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns the same SecurityActionResult type as getSecurityActionResultList and the first
     * setAllowOrDenyConnection overload.
     */
    ArrayList<SecurityActionResult> getAllowAllList(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Each of the job and account methods from here to 768 takes a timeToken string first.
     */
    HBS30JobEntry getJobHBS30(String timeToken, String taskName, QtsHttpCancelController controllerHttp) throws Exception;

    HBS30ListAccount getHBS30ListAccounts(String timeToken, String tag, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * The two int filters, jobTaskType and runningStatus, sit between the account id and the tag.
     * Both are plain ints with no enum to constrain them.
     */
    HBS30ListJobs getHBS30ListJobs(String timeToken, String accountID, int jobTaskType, int runningStatus, String tag, QtsHttpCancelController controllerHttp) throws Exception;

    boolean commandJobHBS30(String timeToken, String accountID, String taskName, QtsHttpCancelController controllerHttp) throws Exception;

    boolean accessPermissionJobHBS30(String timeToken, String accountID, int RestorePermission, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Takes an id, a target and a name as Strings. The qm_control_response must be inspected for
     * success.
     */
    qm_control_response controlContainer(String id, String target, String name, QtsHttpCancelController controllerHttp) throws Exception;

    qm_container_list_response getContainerList(QtsHttpCancelController controllerHttp) throws Exception;

    qm_translation_response getContainerTranslation(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Returns an untyped HashMap<String, Object>, unlike the typed container list and translation
     * calls beside it.
     */
    HashMap<String, Object> getContainerAppList(QtsHttpCancelController controllerHttp) throws Exception;

    qm_container_login_info loginContainerStation(String user, QtsHttpCancelController controllerHttp) throws Exception;

    String getNASMac0Info(QtsHttpCancelController controllerHttp) throws Exception;

    //ApplicationCenter
    boolean getQPKGInstalledList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * A second installed-list call with the same shape as getQPKGInstalledList. The result goes
     * only to the listener.
     */
    boolean getQPKGInstalledListIndependentNetwork(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * This overload takes and returns one entry. The overload at 789 takes a list, and
     * getQPKGStatusByName takes plain name strings, for when no entry objects exist yet.
     */
    SYSAppCenterQPKGEntry getQPKGStatus(SYSAppCenterQPKGEntry entry, QtsHttpCancelController controllerHttp) throws Exception;

    List<SYSAppCenterQPKGEntry> getQPKGStatus(List<SYSAppCenterQPKGEntry> entries, QtsHttpCancelController controllerHttp) throws Exception;

    List<SYSAppCenterQPKGEntry> getQPKGStatusByName(List<String> qpkgNames, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * enableQpkg, disableQpkg and removeQpkg take the package name as a String. enableQPKG at 1018
     * takes a SYSAppCenterQPKGEntry instead, so the two enable methods differ in the case of their
     * names and in argument type.
     */
    boolean enableQpkg(String qpkg, QtsHttpCancelController controllerHttp) throws Exception;

    boolean disableQpkg(String qpkg, QtsHttpCancelController controllerHttp) throws Exception;

    boolean removeQpkg(String qpkg, QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * setQPKGInstall names the target volume as a String. installQPKG takes a volumeId after the
     * entry object, and the third-party installer takes a url and hashValue.
     */
    boolean setQPKGInstall(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String qpkgName, String volume) throws Exception;

    /**
     * The four methods from here to getQneDpkgAllList take a listener and also return a typed
     * object, so results are available either way.
     */
    qm_status getQneAllAppStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    qm_all_app getQneAppInstalledList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    qm_info getQneAppStoreInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    qm_dpkg getQneDpkgAllList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception;

    qm_package getQneDpkgInstallQueue(QtsHttpCancelController controllerHttp) throws Exception;

    qm_firmware_status getQneFirmwareStatus(QtsHttpCancelController controllerHttp) throws Exception;

    /* add for get no qnap app */
    boolean isAllowInstallationOfNonQnapStoreApp(String isQid, QtsHttpCancelController controllerHttp) throws Exception;

    boolean enableAllowInstallationOfNonQnapStoreApp(QtsHttpCancelController controllerHttp) throws Exception;

    /**
     * Get qpkg location list.
     */

    boolean getQpkgLocationList(int iLocation, ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    /**
     * install qpkg.
     */
    boolean installQPKG(SYSAppCenterQPKGEntry qpkgEntry, String volumeId, QtsHttpCancelController controller) throws Exception;

    /**
     * Get qpkg progress
     */
    int getQpkgDownloads(String qpkgName, QtsHttpCancelController controller) throws Exception;

    /**
     * Takes the same SYSAppCenterQPKGEntry as installQPKG. clearQpkgProgressLog takes only the
     * name string that getQpkgDownloads also uses.
     */
    boolean touchStationHomePage(SYSAppCenterQPKGEntry qpkgEntry, QtsHttpCancelController controller) throws Exception;

    /**
     * Pairs with getQpkgDownloads, which returns its value as an int for the same qpkgName.
     */
    boolean clearQpkgProgressLog(String qpkgName, QtsHttpCancelController controller) throws Exception;

    QpkgProductList getQpkgProductList(QtsHttpCancelController controller) throws Exception;

    QpkgHasLicenseList getQpkgHasLicenseList(QtsHttpCancelController controller) throws Exception;

    ListInstalledLicense getInstalledLicenseList(QtsHttpCancelController controller) throws Exception;

    ArrayList<QpkgUpdateStatusInfo> getQpkgStatusEX(QtsHttpCancelController controller) throws Exception;

    ArrayList<QitemInstalledInfo> getQpkgInstalledList(String packageId, QtsHttpCancelController controller) throws Exception;

    ArrayList<ThirdPartyInfo> getThirdPartyList(QtsHttpCancelController controller) throws Exception;

    /**
     * Takes a source uri and a paramsXml string. installQpkgSupportThirdParty takes a paramsXml
     * argument as well, plus a hashValue and a store name.
     */
    ArrayList<RssQpkgItemInfo> getThirdPartyQpkgList(String uri, String paramsXml, QtsHttpCancelController controller) throws Exception;

    boolean installQpkgSupportThirdParty(String qpkgName, String url, String hashValue, String storeName, String paramsXml, QtsHttpCancelController controller) throws Exception;

    boolean getRemoteRSS(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    /**
     * This overload adds an explicit link. getRssQpkgList at 858 takes the same kind of link and
     * returns parsed items directly.
     */
    boolean getRemoteRSS(ResultEventListener resultEventListener, QtsHttpCancelController controller, String strLink) throws Exception;

    ArrayList<RssQpkgItemInfo> getRssQpkgList(String strLink, QtsHttpCancelController controller) throws Exception;

    boolean getAndroidStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    /**
     * The MCStatusResult reply is the same type getMultimediaConsoleStatus returns, so callers can
     * read the new state without a second call.
     */
    MCStatusResult enableOrDisableMultimediaConsole(boolean isEnable, QtsHttpCancelController controller) throws Exception;

    boolean disableAndroidStation(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    boolean restartAndroidStation(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    boolean checkRoleDelegation(QtsHttpCancelController controller) throws Exception;

    boolean getVolumeNumber(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    qm_cm_list_remote_mount getRemoteConnectionList(QtsHttpCancelController controller) throws Exception;

    qm_cloud_list getQneHybridmountCloudList(QtsHttpCancelController controller) throws Exception;

    qm_resources_remote getQneHybridmountResourcesRemote(QtsHttpCancelController controller) throws Exception;

    boolean getWebServerStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    /**
     * The ports are passed as Strings, not ints, followed by the interface id string.
     */
    boolean enableOrDisableWebServer(ResultEventListener resultEventListener, boolean isEnable, String HttpPort, String httpsPort, String isEthId, QtsHttpCancelController controller) throws Exception;

    QneSystemInfo getQneSystemInfo(QtsHttpCancelController controller) throws Exception;

    /**
     * Each wifi method takes an interfaceType string, except connectWifiApByEap, which takes no
     * interface argument at all.
     */
    WifiCardInfo getWifiCardInfo(String interfaceType, QtsHttpCancelController controller) throws Exception;

    WifiApList getWifiApList(String interfaceType, boolean isScan, QtsHttpCancelController controller) throws Exception;

    /**
     * autoConn and strategy are the last two booleans, in that order, in both connect forms.
     */
    WifiDefaultResult connectWifiAp(String interfaceType, String wifiPPAuth, String iVersion, String wifiaKey, boolean autoConn, boolean strategy, QtsHttpCancelController controller) throws Exception;

    WifiDefaultResult connectWifiApByEap(String wifiEapAuth, String ssid, String eapType, String eapIdentity,
                                         String eapUserName, String eapPassword, String iVersion, String eapAnonymous,
                                         boolean autoConn, boolean strategy, QtsHttpCancelController controller) throws Exception;

    /**
     * Takes a command string and a reUpdated flag and returns the same WifiDefaultResult as the
     * connect calls.
     */
    WifiDefaultResult setWifiCardState(String commandRequest, boolean reUpdated, QtsHttpCancelController controller) throws Exception;

    /**
     * None of the power schedule methods here declare a checked exception, and the setters return
     * boolean. Failures can only show as false or an unchecked exception.
     */
    PowerScheduleConfig getPowerScheduleConfig(QtsHttpCancelController controller);

    /**
     * The 5_1_0 methods each take one typed ScheduleParams subclass.
     * deletePowerScheduleConfig_5_1_0 takes a list of them.
     */
    boolean enablePowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsEnable params, QtsHttpCancelController controller);

    boolean enableGlobalPowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsGlobal params, QtsHttpCancelController controller);

    boolean addPowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsAdd params, QtsHttpCancelController controller);

    boolean editPowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsEdit params, QtsHttpCancelController controller);

    /**
     * Unlike the 5_1_0 methods, this form takes the whole entry list from PowerScheduleConfig plus
     * the global params. A caller edits by resending every entry, not one.
     */
    boolean editPowerScheduleConfig_before_5_1_0(List<PowerScheduleConfig.Entry> entries, ScheduleParams.ScheduleParamsGlobal globalParams, QtsHttpCancelController controller);

    boolean deletePowerScheduleConfig_5_1_0(List<ScheduleParams.ScheduleParamsDelete> params, QtsHttpCancelController controller);

    boolean isHyperDiskStationSupport(String checkModelName, QtsHttpCancelController controller) throws Exception;

    /**
     * The return type is NASInfo, despite the list-like name.
     */
    NASInfo getDomainIPList(QtsHttpCancelController controller) throws Exception;

    /**
     * Combines the model name with NasSvgType, whose value field gives the model_N string. No
     * exception is declared, so failure cannot be thrown as a checked exception.
     */
    String downloadNasDeviceSvgImage(String modelName, NasSvgType svgType, QtsHttpCancelController controller);

    /**
     * Get internal model name
     */
    String getInternalModelName();

    /**
     * getModelName, getFWversion, getDisPlayModelName, getDeviceModelName, getCuid and
     * getDeviceHostName take nothing and declare no exception.
     */
    String getModelName();
    String getFWversion();

    String getDisPlayModelName();

    /**
     * Returns the same HardwareInfo type as getHardwareInfo, under a separate call.
     */
    HardwareInfo getHardwareInfoPcieNumFanStatus(QtsHttpCancelController controller)throws Exception;

    String getDeviceModelName();
    String getCuid();
    String getDeviceHostName();

    /**
     * getSecurityLoginResult and cancelSecurityLogin both take a sessionId and the same int
     * verifyType this method takes. Callers must pass the matching values through each step.
     */
    QBW_SecurityLoginInfo startSecurityLogin(int verifyType, QtsHttpCancelController controller) throws Exception;
    QBW_SecurityLoginInfo getSecurityLoginResult(String sessionId, int verifyType, String verifyCode, QtsHttpCancelController controller) throws Exception;
    QBW_SecurityLoginInfo cancelSecurityLogin(String sessionId, int verifyType, QtsHttpCancelController controller) throws Exception;
    /**
     * actionBlock selects which result list is fetched. The items are the same
     * SecurityActionResult type that the first setAllowOrDenyConnection overload accepts.
     */
    ArrayList<SecurityActionResult> getSecurityActionResultList(String actionBlock, QtsHttpCancelController controller) throws Exception;

    /**
     * This overload takes the controller first and addresses an entry by serviceKey and int index.
     * The overload at 938 takes raw maps and an ip, and reports through a listener.
     */
    boolean setAllowOrDenyConnection(QtsHttpCancelController controller, ArrayList<SecurityActionResult> resultLists, String serviceKey, int index) throws Exception;
    boolean setAllowOrDenyConnection(ResultEventListener resultEventListener, QtsHttpCancelController controller, ArrayList<HashMap<String, Object>> hashMap, String ip) throws Exception;
    boolean getBlockList(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;
    /**
     * Takes an ip and an int, then the controller, and returns boolean without a listener.
     */
    boolean addToBlockList(String ip, int i, QtsHttpCancelController controller) throws Exception;
    boolean getSecurityLevel(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;

    boolean getMusicStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;
    boolean getMultimediaStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;
    boolean getPhotoStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;
    boolean getSurveillanceStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;
    boolean getDownloadStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception;
    boolean getUserAccountProfile(ResultEventListener resultEventListener, QtsHttpCancelController controller, String userName) throws Exception;
    /**
     * Sixteen positional arguments follow the controller. The three date parts are separate ints,
     * year then month then day, and the two radio booleans gate the expiry and password fields.
     * Order must be exact, since several share a type.
     */
    boolean setUserAccountProfile(ResultEventListener resultEventListener, QtsHttpCancelController controller,
                                  String checkUserName, String description, String passWord, int passWordSize,
                                  int quotaType,
                                  String quotaValue, int quotaEnable,
                                  String chkAccountExpire, boolean radioAccountExpire, String userExpire, int year,
                                  int month,
                                  int day,
                                  boolean radioPasswordChange, String changePassWord) throws Exception;


    /**
     * Change password
     */
    boolean changeUserPassword(ResultEventListener resultEventListener, QtsHttpCancelController controller, String isUserName, String isOldPW, String isPW, String isConfirmPW) throws Exception;

    /**
     * Returns a list of SYSAvailableAppEntry through a synchronous call.
     */
    ArrayList<SYSAvailableAppEntry> getAvailableAppsList(QtsHttpCancelController controller) throws Exception;

    boolean getAclControl(ResultEventListener resultEventListener, QtsHttpCancelController controller, String userName, String isPrivateNetworkName) throws Exception;
    boolean getAclList(ResultEventListener resultEventListener, QtsHttpCancelController controller, HTTPRequestConfigDataStructure.GetACLListCTX aclListCTX) throws Exception;

    /**
     * The trailing boolean f changes the request. Its meaning is not visible in this signature.
     */
    boolean setUserShareEdit(QtsHttpCancelController controller, HTTPRequestConfigDataStructure.SetPrivateNetworkShareCTX privateNetworkShareCTX, boolean f) throws Exception;

    /**
     * setShareAccessControlSupportAdvanced at 973 takes the same context type plus a
     * SharedFolderPermissionInfoWithAdvancedPermissions, and drops the listener.
     */
    boolean setShareAccessControl(ResultEventListener resultEventListener, QtsHttpCancelController controller, HTTPRequestConfigDataStructure.SetShareAccessControlCTX shareAccessControlCTX) throws Exception;

    boolean setShareAccessControlSupportAdvanced(QtsHttpCancelController controller, HTTPRequestConfigDataStructure.SetShareAccessControlCTX shareAccessControlCTX, SharedFolderPermissionInfoWithAdvancedPermissions shareFolderPermissionInfo) throws Exception;

    /**
     * Returns the task list whose ids feed the stop, pause and extra-task methods.
     */
    BackgroundTaskListData getBackgroundTaskList(QtsHttpCancelController controller) throws Exception;

    /**
     * The long mapping parameter comes last, after the controller. getBackgroundExtraTask reads
     * the same taskId.
     */
    boolean commandBackgroundExtraTask(String taskId, QtsHttpCancelController controller, long mapping) throws Exception;

    ExtraTaskDatas getBackgroundExtraTask(String taskId, QtsHttpCancelController controller) throws Exception;

    // get firm update
    FirmUpdate getFirmUpdate(QtsHttpCancelController controller);
    // set firm update
    boolean setFirmUpdate(FirmUpdateParams params, QtsHttpCancelController controller);

    /**
     * Declares no checked exception and returns boolean. Source is a String alongside a list of
     * paths.
     */
    boolean setMMCStationSource(ArrayList<String> pathList, String source, QtsHttpCancelController controller);

    /**
     * Thirteen Strings, one boolean and the controller, all positional. The boolean force sits
     * between Q_key and uid, so a misplaced String compiles silently.
     */
    qm_notify_response addPushNotificationPair(String account, String password, String cuid, String cuid_key, String server_device_name, String serverDeviceKey, String QID, String Q_key, boolean force, String uid, String lan, String type, String UUID, QtsHttpCancelController controller) throws Exception;

    /**
     * The pair is addressed by a long id. The add call returns qm_notify_response, as this one
     * does.
     */
    qm_notify_response deletePushNotificationPair(long pairId, QtsHttpCancelController controller) throws Exception;

    qm_cloud_info getPushPairBasicInfo(String account, String password, QtsHttpCancelController controller) throws Exception;

    qm_push_notification_response switchPushNotificationSettingsConnect(String uid, boolean isEnable, QtsHttpCancelController controller) throws Exception;

    /**
     * Takes start and limit for paging, plus a listener, and declares no exception, while
     * returning the items directly.
     */
    List<qm_receiver.receiverItem> getNotifyList(int start, int limit, ResultEventListener resultEventListener, QtsHttpCancelController controller);

    qm_app_name getNcAppNameList(QtsHttpCancelController controller) throws Exception;

    /**
     * get push policy list from cloudlink
     */

    qm_policy getAllPolicyList(QtsHttpCancelController controller) throws Exception;

    /**
     * Update policy
     */
    qm_policy updatePolicy(qm_policy_request policy, long policyNum, QtsHttpCancelController controller) throws Exception;

    /**
     * The policy number is a long here and in updatePolicy and enableDisablePolicy, so it must be
     * carried as a long.
     */
    qm_policy sendPushNotificationTestMessage(String cuid, long policy_num, QtsHttpCancelController controller) throws Exception;

    qm_notify_response updatePushNotificationPair(qm_receiver.receiverItem item, QtsHttpCancelController controller) throws Exception;

    /**
     * enable qpkg
     */
    boolean enableQPKG(SYSAppCenterQPKGEntry qpkgEntry, QtsHttpCancelController controller) throws Exception;

    /**
     * The flag comes first, then the policy number, which is the opposite order from updatePolicy.
     */
    qm_policy enableDisablePolicy(boolean isEnable, long policyNum, QtsHttpCancelController controller) throws Exception;

    SYSSystemUptime getSystemUptime(QtsHttpCancelController controller) throws Exception;

    /**
     * Locking takes only the folder name. unlockSharedFolder at 1032 also needs a password.
     */
    boolean lockSharedFolder(final ResultEventListener resultEventListener, final QtsHttpCancelController controller, final String folderName) throws Exception;

    /**
     * Takes an int enableNum, not a boolean, for the on/off value.
     */
    boolean enableUserHomeFolder(final ResultEventListener resultEventListener, final QtsHttpCancelController controller, final String userName, final int enableNum) throws Exception;

    boolean getWebFileManagerStatus(final ResultEventListener resultEventListener, final QtsHttpCancelController controller) throws Exception;

    /**
     * The controller comes first and the user name second, with no listener.
     */
    boolean stopTwoStepVerification(final QtsHttpCancelController controller, final String user) throws Exception;

    boolean unlockSharedFolder(final ResultEventListener resultEventListener, final QtsHttpCancelController controller, final String folderName, final String password) throws Exception;

}
