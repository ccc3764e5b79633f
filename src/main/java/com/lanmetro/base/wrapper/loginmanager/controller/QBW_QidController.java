/*
 * Links saved servers (QCL_Server) to cloud device records (CloudDeviceInfo) grouped by qid, and
 * stores qid and device data through QCL_CloudUtil and a device-list database manager.
 * calculateSimilarScore rates a server against one device, and maxScoreIndex picks the best device
 * only when its score is above 1. The chosen device's fields are then copied onto the server. The
 * batch path takes a map from qid to devices and merges all of those devices with every saved
 * server from mServerController. It then writes each result back, updating servers that already
 * exist and adding new ones only when autoAdd is set.
 */
package com.lanmetro.base.wrapper.loginmanager.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zendavel.cloud.QnapCloud;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.wrapper.qid.QBW_QidHelper;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class QBW_QidController {
    public final static String DEBUG_TAG = "[QBW]---";
    /**
     * Reads and writes the saved server list for the batch merge. It is built in the constructor
     * from the same context.
     */
    protected QBW_ServerController mServerController;
    /**
     * Passed to every database and QCL_CloudUtil call, so it must stay valid for the controller's
     * lifetime.
     */
    private Context context;

    public QBW_QidController(Context ctx) {
        context = ctx;
        mServerController = new QBW_ServerController(ctx);
    }

    /**
     * Scores every stored device in list order, with no belong-type sort, and copies only identity
     * fields and DDNS from the best device. When nothing scores above 1, the server is returned
     * unchanged and its qid fields are not cleared.
     */
    public QCL_Server updateSimilarCloudDeviceQidInfoToServer(QCL_Server server) {
        ArrayList<CloudDeviceInfo> listDevicve = QBW_QidHelper.getDeviceListFromDB(context);
        if (listDevicve != null && !listDevicve.isEmpty()) {
            ArrayList<Integer> listScore = new ArrayList<>();

            for (int i = 0; i < listDevicve.size(); ++i) {
                listScore.add(calculateSimilarScore(server, listDevicve.get(i)));
            }
            int index = maxScoreIndex(listScore);

            if (index > -1) {
                updateSimilarCloudDeviceToServer(server, listDevicve.get(index));
            }
        }
        return server;
    }

    /**
     * Loads every stored device, not only those of the server's qid, and defers to the list
     * overload below.
     */
    public QCL_Server updateSimilarCloudDeviceToServer(QCL_Server server) {
        final List<CloudDeviceInfo> listDevice = QBW_QidHelper.getDeviceListFromDB(context);
        return updateSimilarCloudDeviceToServer(server, listDevice);
    }

    /**
     * A null or empty list leaves the server untouched. A list that holds devices but gives no
     * score above 1 clears the server's qid fields instead.
     */
    public QCL_Server updateSimilarCloudDeviceToServer(QCL_Server server, final List<CloudDeviceInfo> listDevice) {
        if (listDevice == null || listDevice.isEmpty()) {
            return server;
        }

        final ArrayList<Integer> listScore = new ArrayList<>();
        // Scores are gathered in belong-type order, so a position in listScore is a position in
        // listDeviceIdx. It has to be mapped back through listDeviceIdx before indexing
        // listDevice.
        final List<Integer> listDeviceIdx = createSortedIndicesByBelongType(listDevice);

        for (int i = 0; i < listDeviceIdx.size();  ++i) {
            listScore.add(calculateSimilarScore(server, listDevice.get(listDeviceIdx.get(i))));
        }
        int index = maxScoreIndex(listScore);

        if (index > -1) {
            // Passes false, so ports and IP addresses are not taken from the device here.
            updateSimilarCloudDeviceToServer(server, listDevice.get(listDeviceIdx.get(index)), false);
        } else {
            clearServerQidInfo(server);
        }

        return server;
    }

    /**
     * Keys are qids. A null value for a key means that qid's devices are read from the database
     * instead. Only keys with a non-null list have their network details copied onto matching
     * servers.
     */
    public void updateSimilarCloudDeviceToServer(final
                                                 Map<String, ? extends List<CloudDeviceInfo>> cloudDevicesMap,
                                                 final boolean autoAdd) {

        List<CloudDeviceInfo> allDevices = collectAllCloudDevices(cloudDevicesMap);
        List<QCL_Server> dbServers = mServerController.getServerList();

        updateSimilarCloudDeviceToServer(dbServers, allDevices, cloudDevicesMap, autoAdd);
    }

    private void updateSimilarCloudDeviceToServer(final List <QCL_Server> dbServers,
                                                  final List<CloudDeviceInfo> allDevices,
                                                  final Map<String, ? extends List<CloudDeviceInfo>> cloudDevicesMap,
                                                  final boolean autoAdd) {

        // Three cases. With no devices, saved servers just lose qid data for the listed qids. With
        // no saved servers, every device becomes a new server. Otherwise each saved server is
        // matched to its best device, and unmatched devices become new servers.
        final List<QCL_Server> serverList;
        if (allDevices.isEmpty()) {
            serverList = handleEmptyCloudDevices(dbServers, cloudDevicesMap.keySet());
        } else if (dbServers.isEmpty()) {
            serverList = convertCloudDevicesToServers(allDevices);
        } else {
            serverList = mergeSimilarDevicesWithServers(dbServers, allDevices, cloudDevicesMap);
        }

        // A server found by unique id is updated in place without reordering. Any other server is
        // added only when autoAdd is true, otherwise it is dropped.
        for (int i = serverList.size() - 1; i >= 0; --i) {
            if (mServerController.getServerByUniqueID(serverList.get(i).getUniqueID()) != null) {
                mServerController.updateServerNoChangeOrderToDB(serverList.get(i).getUniqueID(), serverList.get(i));
            } else if (autoAdd) {
                mServerController.newServer(serverList.get(i));
            }
        }
    }

    private List<CloudDeviceInfo> collectAllCloudDevices(Map<String, ? extends List<CloudDeviceInfo>> cloudDevicesMap) {
        List<CloudDeviceInfo> allDevices = new ArrayList<>();

        // Concatenates the lists in the map's iteration order. A qid whose stored lookup returns
        // null adds nothing.
        cloudDevicesMap.forEach((qid, listed) -> {
            List<CloudDeviceInfo> devices = listed != null ? listed : getDeviceListFromDB(qid);
            if (devices != null) {
                allDevices.addAll(devices);
            }
        });
        return allDevices;
    }

    private List<QCL_Server> handleEmptyCloudDevices(List<QCL_Server> dbServers, Set<String> qidWillUpdate) {
        List<QCL_Server> serverList = new ArrayList<>();

        for (QCL_Server server : dbServers) {
            // Only servers bound to one of the qids being refreshed are reset. Servers of other
            // accounts pass through unchanged.
            if (isQidMatched(server.getQid(), qidWillUpdate)) {
                server.resetQIDInfo(false);
            }
            serverList.add(server);
        }
        return serverList;
    }

    private boolean isQidMatched(String serverQid, Set<String> qidWillUpdate) {
        // Compares through QCL_CloudUtil.compareTwoQidInfo rather than plain equality. An empty
        // set always gives false.
        return qidWillUpdate.stream()
                .anyMatch(qid -> QCL_CloudUtil.compareTwoQidInfo(context, serverQid, qid));
    }

    private List<QCL_Server> convertCloudDevicesToServers(List<CloudDeviceInfo> allDevices) {
        return allDevices.stream()
                .map(info -> copyCloudDeviceToServer(new QCL_Server(), info))
                .collect(Collectors.toList());
    }

    private List<QCL_Server> mergeSimilarDevicesWithServers(
            List<QCL_Server> dbServers, List<CloudDeviceInfo> allDevices,
            Map<String, ? extends List<CloudDeviceInfo>> cloudDevicesMap) {

        final List<QCL_Server> serverList = new ArrayList<>();
        final List<Integer> allIndexList = createSortedIndicesByBelongType(allDevices);

        // Marks, by original device position, each device that at least one saved server claimed.
        // More than one server may claim the same device.
        boolean[] similarServerAt = new boolean[allDevices.size()];
        Arrays.fill(similarServerAt, false);

        ArrayList<Integer> listScore = new ArrayList<>();
        for (QCL_Server server : dbServers) {
            listScore.clear();
            for (int i = 0; i < allIndexList.size(); ++i) {
                listScore.add(calculateSimilarScore(server, allDevices.get(allIndexList.get(i))));
            }
            int index = maxScoreIndex(listScore);
            if (index > -1) {
                similarServerAt[allIndexList.get(index)] = true;

                CloudDeviceInfo matchedDevice = allDevices.get(allIndexList.get(index));
                // Network details are copied only when the map supplied this device's list
                // directly, not when it was loaded from the database as a fallback.
                boolean updateNetworkInfo = cloudDevicesMap.get(matchedDevice.getQid()) != null;
                serverList.add(updateSimilarCloudDeviceToServer(server, matchedDevice, updateNetworkInfo));
            } else {
                // No device scored above 1. The server keeps its other data, but loses its qid
                // link when that qid is among those being refreshed.
                if (isQidMatched(server.getQid(), cloudDevicesMap.keySet())) {
                    server.resetQIDInfo(false);
                }
                serverList.add(server);
            }
        }

        // Every device no saved server claimed is turned into a brand-new server entry.
        for (int i = 0; i < allDevices.size(); i++) {
            if (!similarServerAt[i]) {
                serverList.add(copyCloudDeviceToServer(new QCL_Server(), allDevices.get(i)));
            }
        }
        return serverList;
    }

    private List<Integer> createSortedIndicesByBelongType(List<CloudDeviceInfo> allDevices) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < allDevices.size(); i++) {
            indices.add(i);
        }

        // List.sort is stable and maxScoreIndex keeps the first of equal scores, so ties go to the
        // lowest belong type. Example: belong types [2, 0, 1] give indices [1, 2, 0].
        indices.sort((i1, i2) -> Integer.compare(
                allDevices.get(i1).getBelongType(),
                allDevices.get(i2).getBelongType()
        ));
        return indices;
    }

    public void deleteCloudDeviceListFromDB(String qidInfo) {
        QCL_CloudUtil.deleteCloudDeviceListFromDB(context, qidInfo);
    }

    /**
     * Synchronized on this controller, so concurrent writes through one instance run one at a
     * time. A null or empty qid writes nothing.
     */
    public synchronized void writeCloudDeviceIntoDB(String qidInfo, String accessToken, String refreshToken, ArrayList<CloudDeviceInfo> cloudDeviceList) {
        if(qidInfo == null || qidInfo.equals("")) {
            DebugLog.log("qid is null or empty");
            return;
        }
        QCL_CloudDeviceListDatabaseManager deviceListDatabaseManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        List<ContentValues> contentValuesList = new ArrayList<>();

        // One row per device. Every row repeats the same qid and token pair, and all rows go in
        // through a single insertList call.
        for(int i = 0; i < cloudDeviceList.size(); ++i) {
            ContentValues values = new ContentValues();

            values.put("qid", qidInfo);
            values.put("access_token", accessToken);
            values.put("refresh_token", refreshToken);
            values.put("model_name", cloudDeviceList.get(i).getModelName());
            values.put("display_model_name", cloudDeviceList.get(i).getDisplayModelName());
            values.put("device_name", cloudDeviceList.get(i).getDeviceName());
            values.put("device_id", cloudDeviceList.get(i).getDeviceId());
            values.put("mac0", cloudDeviceList.get(i).getMac0());
            values.put("myqnapcloud", cloudDeviceList.get(i).getMyQNAPcloudAddress());
            values.put("belongtype", cloudDeviceList.get(i).getBelongType());
            values.put("device_type", cloudDeviceList.get(i).getDeviceType());
            contentValuesList.add(values);
        }
        deviceListDatabaseManager.insertList(contentValuesList);
    }

    private void clearServerQidInfo(QCL_Server server) {
        if(server != null) {
            server.setQid("");
            server.setDeviceId("");
            // Minus one is written as the belong type of a server with no cloud device.
            server.setCloudDeviceBelongType(-1);
            server.setOrganizationId("");
            server.setOrganizationName("");
        }
    }

    public boolean isServerLoginQid(String qid, String deviceId) {
        QCL_CloudDeviceListDatabaseManager deviceListDatabaseManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        return deviceListDatabaseManager.isServerLoginQid(qid, deviceId);
    }

    // Collects stored devices whose qid matches the given qid, its first e-mail or its user id
    private ArrayList<CloudDeviceInfo> getDeviceListFromDB(String qid) {
        ArrayList<CloudDeviceInfo> listDevice = null;
        QCL_CloudDeviceListDatabaseManager deviceListDatabaseManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        // These defaults stay in place when no qid info row exists, so then only the qid itself
        // can match.
        String orgId = "-999";
        String orgName = "-1";
        ContentValues valies = QCL_CloudUtil.getQidInfoFromDB(context, qid);
        if(valies != null) {
            // A device row matches when its qid column equals the given qid, the stored user id,
            // or the first stored e-mail.
            orgId = valies.getAsString("qid_user_id");
            ArrayList<String> accounts = QCL_CloudUtil.converStringToDataArrayList(valies.getAsString("qid_email"));
            if(accounts != null && accounts.size() > 0) {
                orgName = accounts.get(0);
            }
        }

        // A null cursor makes the method return null, while a readable but empty table gives an
        // empty list.
        Cursor cursor = deviceListDatabaseManager.query();
        if (cursor != null) {
            listDevice = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CloudDeviceInfo cloudDeviceInfo = QBW_QidHelper.getCloudDeviceInfo(cursor);
                        if (cloudDeviceInfo.getQid().equals(qid) || cloudDeviceInfo.getQid().equals(orgName) || cloudDeviceInfo.getQid().equals(orgId)) {
                            listDevice.add(QBW_QidHelper.getCloudDeviceInfo(cursor));
                        }
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                cursor.close();
            }
        }
        deviceListDatabaseManager.close();
        return listDevice;
    }

    /**
     * Short copy used by updateSimilarCloudDeviceQidInfoToServer. It sets only name, DDNS, qid,
     * belong type, device id and organization. Model, MAC, ports and capabilities are left alone.
     */
    private QCL_Server updateSimilarCloudDeviceToServer(QCL_Server server, CloudDeviceInfo device) {
        if(server != null && device != null) {
            server.setDeviceName(device.getDeviceName());
            server.addDdns(device.getMyQNAPcloudAddress());
            server.setQid(device.getQid());
            server.setCloudDeviceBelongType(device.getBelongType());
            server.setDeviceId(device.getDeviceId());
            server.setOrganizationId(device.getOrganizationId());
            server.setOrganizationName(device.getOrganizationName());
        }
        return server;
    }

    /**
     * Identity fields are always overwritten. Cluster uid and firmware values are overwritten only
     * when the device has a non-empty value, so older data survives blank fields.
     */
    private QCL_Server updateSimilarCloudDeviceToServer(QCL_Server server,
                                                        CloudDeviceInfo device,
                                                        boolean updateNetworkInfo) {
        if(server != null && device != null) {
            server.setModelName(device.getModelName());
            server.setDisplayModelName(device.getDisplayModelName());
            server.setMAC0(device.getMac0());
            server.setDeviceName(device.getDeviceName());
            server.addDdns(device.getMyQNAPcloudAddress());
            server.setQid(device.getQid());
            server.setCloudDeviceBelongType(device.getBelongType());
            server.setOrganizationId(device.getOrganizationId());
            server.setOrganizationName(device.getOrganizationName());
            server.setDeviceId(device.getDeviceId());

            if (!TextUtils.isEmpty(device.getClusterUid())) {
                server.setCuid(device.getClusterUid());
            }

            server.setHostType(device.getDeviceType());

            if (!TextUtils.isEmpty(device.getFirmwareVersion())) {
                server.setFWversoin(device.getFirmwareVersion());
            }

            if (!TextUtils.isEmpty(device.getFirmwareNumber())) {
                server.setFirmwareNumber(device.getFirmwareNumber());
            }

            // Login capability 2 follows the device flag both ways, added when enabled and removed
            // when not.
            if (device.isQidLoginEnabled()) {
                server.addLoginCapability(2);
            } else {
                server.removeLoginCapability(2);
            }

            if (updateNetworkInfo) {
                server.setInternalHttpPort(device.getInternalPort());
                server.setInternalHttpsPort(device.getInternalSslPort());
                server.setExternalHttpPort(device.getExternalPort());
                server.setExternalHttpsPort(device.getExternalSslPort());
                String lanIp = "";

                // IPv4 addresses come first, then IPv6, all joined by ";" with no trailing
                // separator. Example: v4 [a, b] and v6 [c] give "a;b;c". No addresses give "".
                for (int idx = 0; idx < device.getLanIpV4List().size(); idx++) {
                    if (idx == device.getLanIpV4List().size() - 1) {
                        lanIp += device.getLanIpV4List().get(idx);
                    } else {
                        lanIp += device.getLanIpV4List().get(idx) + ";";
                    }
                }

                if (device.getLanIpV6List().size() > 0) {
                    if (!lanIp.isEmpty()) {
                        lanIp += ";";
                    }

                    for (int idx = 0; idx < device.getLanIpV6List().size(); idx++) {
                        if (idx == device.getLanIpV6List().size() - 1) {
                            lanIp += device.getLanIpV6List().get(idx);
                        } else {
                            lanIp += device.getLanIpV6List().get(idx) + ";";
                        }
                    }
                }

                server.setLocalIPstring(lanIp);
                // setExternalIP is called once per WAN IPv4 entry in order, so the last call
                // passes the last entry.
                for (int idx = 0; idx < device.getWanIpV4List().size(); idx++) {
                    server.setExternalIP(device.getWanIpV4List().get(idx));
                }
            }
        }
        return server;
    }

    /**
     * Fills a new server from a device, always including ports and addresses. The display name is
     * the host name when present, else the device name. Host is always set to the device name.
     */
    private QCL_Server copyCloudDeviceToServer(QCL_Server server, CloudDeviceInfo device) {
        if(!TextUtils.isEmpty(device.getHostName())) {
            server.setName(device.getHostName());
        } else {
            server.setName(device.getDeviceName());
        }
        server.setHost(device.getDeviceName());
        server.setModelName(device.getModelName());
        server.setDisplayModelName(device.getDisplayModelName());
        server.setMAC0(device.getMac0());
        server.setDeviceName(device.getDeviceName());
        server.addDdns(device.getMyQNAPcloudAddress());
        server.setQid(device.getQid());
        server.setCloudDeviceBelongType(device.getBelongType());
        server.setOrganizationId(device.getOrganizationId());
        server.setOrganizationName(device.getOrganizationName());
        // New servers made from cloud devices start with the remember-password flag set to "1".
        server.setRememberPassword("1");
        server.setDeviceId(device.getDeviceId());

        if (!TextUtils.isEmpty(device.getClusterUid())) {
            server.setCuid(device.getClusterUid());
        }

        server.setHostType(device.getDeviceType());

        if (!TextUtils.isEmpty(device.getFirmwareVersion())) {
            server.setFWversoin(device.getFirmwareVersion());
        }

        if (!TextUtils.isEmpty(device.getFirmwareNumber())) {
            server.setFirmwareNumber(device.getFirmwareNumber());
        }

        server.setInternalHttpPort(device.getInternalPort());
        server.setInternalHttpsPort(device.getInternalSslPort());
        server.setExternalHttpPort(device.getExternalPort());
        server.setExternalHttpsPort(device.getExternalSslPort());
        String lanIp = "";
        for (int idx = 0; idx < device.getLanIpV4List().size(); idx++) {
            if (idx == device.getLanIpV4List().size() - 1) {
                lanIp += device.getLanIpV4List().get(idx);
            } else {
                lanIp += device.getLanIpV4List().get(idx) + ";";
            }
        }

        if (device.getLanIpV6List().size() > 0) {
            if (!lanIp.isEmpty()) {
                lanIp += ";";
            }

            for (int idx = 0; idx < device.getLanIpV6List().size(); idx++) {
                if (idx == device.getLanIpV6List().size() - 1) {
                    lanIp += device.getLanIpV6List().get(idx);
                } else {
                    lanIp += device.getLanIpV6List().get(idx) + ";";
                }
            }
        }
        server.setLocalIPstring(lanIp);

        for (int idx = 0; idx < device.getWanIpV4List().size(); idx++) {
            server.setExternalIP(device.getWanIpV4List().get(idx));
        }

        server.setFWversoin(device.getFirmwareVersion());
        server.setFirmwareNumber(device.getFirmwareNumber());

        // Only adds capability 2. A fresh server has nothing to remove, unlike the update path.
        if (device.isQidLoginEnabled()) {
            server.addLoginCapability(2);
        }
        return server;
    }


    /**
     * Weights: matching cluster uid 4, matching device name 2, qid equal under compareTwoQidInfo
     * 1. Both string checks ignore case and skip empty values. Example: same name and same qid
     * give 3. A qid match alone gives 1, which maxScoreIndex rejects.
     */
    public int calculateSimilarScore(QCL_Server server, CloudDeviceInfo cloudDeviceInfo) {
        int score = 0;
        if(server != null && cloudDeviceInfo != null) {
            try {
                if(!TextUtils.isEmpty(server.getCuid()) && !TextUtils.isEmpty(cloudDeviceInfo.getClusterUid())) {
                    if(server.getCuid().equalsIgnoreCase(cloudDeviceInfo.getClusterUid())) {
                        score = 4;
                    }
                }

                String serverDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
                if(!TextUtils.isEmpty(serverDeviceName) && !TextUtils.isEmpty(cloudDeviceInfo.getDeviceName())) {
                    if (serverDeviceName.equalsIgnoreCase(cloudDeviceInfo.getDeviceName())) {
                        score += 2;
                    }
                }


                if (QCL_CloudUtil.compareTwoQidInfo(context, server.getQid(), cloudDeviceInfo.getQid())) {
                    score += 1;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return score;
    }

    // Index of the highest score, or -1 when that score is not above 1
    public int maxScoreIndex(ArrayList<Integer> scores) {
        // Starting at 0 with a strict comparison means the first of equal highest scores wins.
        // Example: [2, 3, 3] gives 1, while [1, 0] gives -1.
        int maxScore = 0;
        int index = 0;
        if(scores != null && !scores.isEmpty()) {
            for(int i = 0; i < scores.size(); ++i) {
                if(scores.get(i) > maxScore) {
                    maxScore = scores.get(i);
                    index = i;
                }
            }
            // If every score is 0, index stays 0, and this check returns -1.
            if (scores.get(index) > 1) {
                return index;
            }
        }
        return -1;
    }

    public int getCloudDeviceListCount() {
        return QCL_CloudUtil.getCloudDeviceListCount(context);
    }

    /**
     * Synchronized like writeCloudDeviceIntoDB. Profile and tokens go to the qid database first,
     * then the tokens and loginCredential go to the QnapCloud credential model. loginCredential is
     * not stored in the database.
     */
    public synchronized void writeQidInfoIntoDB(String qidInfo, String accessToken, String refreshToken, String qidUserID, String qidEmail, String qidNickName, String qidAvatar, String qidRegion, String loginCredential) {
        DebugLog.log(DEBUG_TAG + "QBW_QidController writeFileInfoIntoDB()");
        QCL_CloudUtil.updateQidInfoIntoDB(context, qidInfo, accessToken, refreshToken, qidUserID, qidEmail, qidNickName, qidAvatar, qidRegion);
        QnapCloud.Companion.getCredentialModel(context).setCloudCredential(qidInfo, accessToken, refreshToken, loginCredential);
    }

    /**
     * The three list getters read the stored qid, user id and e-mail columns through
     * QCL_CloudUtil.
     */
    public ArrayList<String> getQidListFromDB() {
        return QCL_CloudUtil.getQidListFromDB(context);
    }

    public ArrayList<String> getUserIdListFromDB() {
        return QCL_CloudUtil.getUserIdListFromDB(context);
    }

    public ArrayList<String> getEmailListFromDB() {
        return QCL_CloudUtil.getEmailListFromDB(context);
    }

    /**
     * Gives the stored row for one qid, the same lookup getDeviceListFromDB uses to find the user
     * id and e-mails.
     */
    public ContentValues getQidInfoFromDB(String qidInfo) {
        return QCL_CloudUtil.getQidInfoFromDB(context, qidInfo);
    }
}
