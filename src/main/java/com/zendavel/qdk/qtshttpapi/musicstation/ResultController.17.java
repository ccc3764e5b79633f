package com.zendavel.qdk.qtshttpapi.musicstation;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothDeviceHistory;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothDeviceStatus;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothPairConnectDevice;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothScanDevice;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_CuidInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONObject;

public class ResultController {

    /**
     * The default timeout is used by the overloads that take no timeout argument. Its value is
     * passed to Command_Execution unchanged.
     */
    private int timeout = -1;

    /**
     * Sends setPlayMode for the device did. It returns true only when the reply is a QDocRoot
     * document whose status is "0". The outcome code is written to commandResultController when it
     * is not null: 90 for bad input, 81 for success, 91 for a reply that was rejected or
     * unreadable, and 88 for an exception.
     */
    public boolean setDmcPlayMode(QCL_Session session, String did, QtsMusicStationDefineValue.PlayMode playMode, QBW_CommandResultController commandResultController, int timeout) {
        int errorCode = 88;
        boolean rtValue = false;

        // An empty did is rejected together with a null one, so no request is sent without a
        // device id.
        if (session == null || did == null || did.equals("")) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return rtValue;
        }

        String modeValue = getPlayMode(playMode);
        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=setPlayMode&count=%s&sid=%s&d=%s&m=%s", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), did, modeValue);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            // Error 80 stays in place only when the result is null. Unlike the other methods, this
            // one then overwrites the controller's code with 80 instead of keeping it.
            errorCode = 80;
            if (result != null) {
                DebugLog.log("result[0]: " + result[0]);

                // A reply without the QDocRoot root is treated as a failure, not parsed.
                if (result[0] != null && result[0].contains("QDocRoot")) {
                    QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                    String status = docXMLParser.getTagValue("status");
                    // setPlayMode treats status "0" as success, while the bluetooth calls in this
                    // class expect "1"; any other value, or a missing status tag, falls through to
                    // error 91.
                    if (status != null && status.equals("0")) {
                        errorCode = 81;
                        rtValue = true;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return rtValue;
    }

    public QCL_CuidInfo getCuidInfoFromAuthLogin(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server) {
        return getCuidInfoFromAuthLogin(connectType, port, configControl, ssl, commandResultController, server, timeout);
    }

    /**
     * Reads the cuid from authLogin.cgi on the given host and port. A new, empty CuidInfo is
     * returned on every failure path, never null.
     */
    public QCL_CuidInfo getCuidInfoFromAuthLogin(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server, int timeout) {
        int errorCode = 88;
        QCL_CuidInfo cuidInfo = new QCL_CuidInfo();

        if (connectType == null || connectType.equals("") || port == null || port.equals("")) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return cuidInfo;
        }

        try {
            // The port string must be decimal; a non-numeric port throws NumberFormatException and
            // results in error 88.
            String reqPath = String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi", connectType, Integer.parseInt(port));
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, ssl, server);
            if (result != null) {
                DebugLog.log("result[0]: " + result[0]);
                if (result[0] != null) {
                    String cuid = "";
                    // An empty body still stores an empty cuid rather than leaving the field
                    // unset.
                    if (!result[0].equals("")) {
                        QCL_CommonFunctions fns = new QCL_CommonFunctions(result[0]);
                        cuid = fns.getTagValue("cuid");
                    }
                    cuidInfo.setCuid(cuid);
                }

                // Error 91 is set even when a cuid was read. This method reports no separate
                // success code, so callers have to check the returned cuid and not the error code.
                errorCode = 91;
            } else {
                errorCode = 80;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            // 80 keeps the error code already set while executing the command
            commandResultController.setErrorCode(errorCode == 80 ? commandResultController.getErrorCode() : errorCode);
        }
        return cuidInfo;
    }

    public QCL_CuidInfo getCuidInfoFromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server) {
        return getCuidInfoFromQsyncPrepare(connectType, port, configControl, ssl, commandResultController, server, timeout);
    }

    /**
     * Reads CUID and MAC0 from the qsync prepare endpoint, whose response is JSON. Both fields are
     * set to "" when the body is empty or the keys are missing.
     */
    public QCL_CuidInfo getCuidInfoFromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server, int timeout) {
        int errorCode = 88;
        QCL_CuidInfo cuidInfo = new QCL_CuidInfo();

        if (connectType == null || connectType.equals("") || port == null || port.equals("")) {
            errorCode = 90;
            if(commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return cuidInfo;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=%s", connectType, Integer.parseInt(port), configControl);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, ssl, server);
            if (result != null) {
                if (result[0] != null) {
                    String cuid  = "";
                    String mac0 = "";
                    if (!result[0].equals("")) {
                        // Any non-JSON body throws here and ends as error 88, with the returned
                        // CuidInfo left empty.
                        JSONObject jsonObject = new JSONObject(result[0]);
                        // The contains() check guards getString, which would throw if the key were
                        // missing. The check also matches the text anywhere in the body, so a key
                        // inside a nested value still reaches getString and can throw into the
                        // catch, giving error 88.
                        if (result[0].contains("CUID")) {
                            cuid = jsonObject.getString("CUID");
                        }

                        if (result[0].contains("MAC0")) {
                            mac0 = jsonObject.getString("MAC0");
                        }
                    }
                    cuidInfo.setCuid(cuid);
                    cuidInfo.setMac0(mac0);
                }

                // Error 91 is set whether or not CUID or MAC0 were found; the fields are left as
                // empty strings when they are absent.
                errorCode = 91;
            } else {
                errorCode = 80;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            // 80 keeps the error code already set while executing the command
            commandResultController.setErrorCode(errorCode == 80 ? commandResultController.getErrorCode() : errorCode);
        }
        return cuidInfo;
    }

    public String getMac0FromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server) {
        return getMac0FromQsyncPrepare(connectType, port, configControl, ssl, commandResultController, server, timeout);
    }

    /**
     * Returns MAC0 from the qsync prepare endpoint, formatted as colon-separated uppercase pairs,
     * or "" on any failure. Error 81 is used only when MAC0 was present and formatted.
     */
    public String getMac0FromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server, int timeout) {
        int errorCode = 88;
        boolean rtValue = false;
        String mac0 = "";

        if (connectType == null || connectType.equals("") || port == null || port.equals("")) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return mac0;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/cgi-bin/filemanager/qsyncPrepare.cgi?user=%s", connectType, Integer.parseInt(port), configControl);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, ssl, server);
            if (result != null) {

                if (result[0] != null && !result[0].equals("")) {
                    QCL_JsonParser parser = new QCL_JsonParser(result[0]);
                    if (result[0].contains("MAC0")) {
                        String s = parser.getTagValue("MAC0");
                        // MAC0 is expected as at least 11 hex characters with no separators; it is
                        // split into pairs, so "001122AABBCC" becomes "00:11:22:AA:BB:CC". A
                        // shorter value throws StringIndexOutOfBoundsException, which the catch
                        // turns into error 88 with an empty result.
                        mac0 = s.substring(0, 2) + ":" + s.substring(2, 4) + ":" + s.substring(4, 6) + ":" + s.substring(6, 8) + ":" + s.substring(8, 10) + ":" + s.substring(10);
                        mac0 = mac0.toUpperCase();
                        rtValue = true;
                        errorCode = 81;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 80;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            // 80 keeps the error code already set while executing the command
            commandResultController.setErrorCode(errorCode == 80 ? commandResultController.getErrorCode() : errorCode);
        }
        return mac0;
    }

    public QTSHttpMusicAPIResult getBluetoothDeviceHistory(QCL_Session session,QBW_CommandResultController commandResultController){
        return getBluetoothDeviceHistory(session,commandResultController,timeout);
    }

    /**
     * Lists the paired-device history. It returns null when the session is null, the request
     * fails, the reply lacks QDocRoot, or an exception occurs. When the reply parses but status is
     * not "1", it returns an empty result with error 89.
     */
    public QTSHttpMusicAPIResult getBluetoothDeviceHistory(QCL_Session session, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result = null;

        if (session == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&type=history", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid());
            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    // rtValue only records that a QDocRoot reply arrived. A status other than "1"
                    // still returns a non-null result, with error 89 rather than 91.
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothDeviceHistory bluetoothDeviceHistory = new XMLGettersSettersBluetoothDeviceHistory();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothDeviceHistory);
                    XMLGettersSettersBluetoothDeviceHistory xmlGettersSettersBluetoothDeviceHistory = (XMLGettersSettersBluetoothDeviceHistory) mediaPhotoXMLParser.getParseData();
                    // getStatus() being null would throw here, and the catch turns that into error
                    // 88 while result is already non-null.
                    if (xmlGettersSettersBluetoothDeviceHistory.getStatus().equals("1")) {
                        result.bluetoothDeviceCount = xmlGettersSettersBluetoothDeviceHistory.getTotal();
                        result.bluetoothDeviceList.addAll(xmlGettersSettersBluetoothDeviceHistory.getBluetoothDeviceInfoList());
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                // Error 87 marks a null response from Command_Execution in the bluetooth calls,
                // where setDmcPlayMode uses 80 instead.
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult getBluetoothScanDevice(QCL_Session session, QBW_CommandResultController commandResultController){
        return getBluetoothScanDevice(session, commandResultController, timeout);
    }

    /**
     * Same flow as the history call, but with type=scan, so the list holds devices found by a
     * scan.
     */
    public QTSHttpMusicAPIResult getBluetoothScanDevice(QCL_Session session, QBW_CommandResultController commandResultController, int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result = null;

        if (session == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&type=scan", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid());
            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothScanDevice bluetoothScanDevice = new XMLGettersSettersBluetoothScanDevice();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothScanDevice);
                    XMLGettersSettersBluetoothScanDevice xmlGettersSettersBluetoothScanDevice = (XMLGettersSettersBluetoothScanDevice) mediaPhotoXMLParser.getParseData();
                    if (xmlGettersSettersBluetoothScanDevice.getStatus().equals("1")) {
                        result.bluetoothDeviceCount = xmlGettersSettersBluetoothScanDevice.getTotal();
                        result.bluetoothDeviceList.addAll(xmlGettersSettersBluetoothScanDevice.getBluetoothDeviceInfoList());
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult bluetoothPairConnectDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController){
        return bluetoothPairConnectDevice(session, aid, did, commandResultController,timeout);
    }

    /**
     * Pairs and connects device did through adapter aid. On status "1" the single device info is
     * added to bluetoothDeviceList.
     */
    public QTSHttpMusicAPIResult bluetoothPairConnectDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result = null;

        // Empty aid and did pass this check and are sent in the query as they are.
        if (session == null||aid == null || did == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=pair", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(),aid,did);
            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothPairConnectDevice bluetoothPairConnectDevice = new XMLGettersSettersBluetoothPairConnectDevice();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothPairConnectDevice);
                    XMLGettersSettersBluetoothPairConnectDevice xmlGettersSettersPairConnectDevice = (XMLGettersSettersBluetoothPairConnectDevice) mediaPhotoXMLParser.getParseData();
                    if (xmlGettersSettersPairConnectDevice.getStatus().equals("1")) {
                        result.bluetoothDeviceList.add(xmlGettersSettersPairConnectDevice.getBluetoothDeviceInfo());
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    public boolean bluetoothRemoveDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController){
        return bluetoothRemoveDevice(session, aid, did, commandResultController,this.timeout);
    }

    /**
     * Removes device did from adapter aid. It returns true only when the status tag is "1".
     */
    public boolean bluetoothRemoveDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;

        if (session == null ||aid==null|| did == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return rtValue;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=remove", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), aid, did);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (result != null) {
                DebugLog.log("result[0]: " + result[0]);

                if (result[0] != null && result[0].contains("QDocRoot")) {
                    QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                    String status = docXMLParser.getTagValue("status");
                    // Remove treats status "1" as success, unlike setDmcPlayMode, which expects
                    // "0".
                    if (status != null && status.equals("1")) {
                        errorCode = 81;
                        rtValue = true;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return rtValue;
    }

    public QTSHttpMusicAPIResult getBluetoothDeviceStatus(QCL_Session session,String aid,String did, QBW_CommandResultController commandResultController){
        return getBluetoothDeviceStatus(session,aid,did,commandResultController,timeout);
    }

    /**
     * Fetches the status of one device. On success the info goes into bluetoothDeviceStatus, not
     * into bluetoothDeviceList.
     */
    public QTSHttpMusicAPIResult getBluetoothDeviceStatus(QCL_Session session,String aid,String did, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result =null;

        if (session == null||aid==null||did==null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&aid=%s&did=%s&type=get_one", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(),aid,did);

            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothDeviceStatus bluetoothDeviceStatus = new XMLGettersSettersBluetoothDeviceStatus();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothDeviceStatus);
                    XMLGettersSettersBluetoothDeviceStatus devicesStatus = (XMLGettersSettersBluetoothDeviceStatus) mediaPhotoXMLParser.getParseData();
                    if (devicesStatus.getStatus().equals("1")) {
                        result.bluetoothDeviceStatus = devicesStatus.getBluetoothDeviceInfo();
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    /**
     * Uses the default timeout field for this call.
     */
    public boolean setBluetoothPlayList(QCL_Session session, ArrayList<QCL_AudioEntry> aditems,String did, QBW_CommandResultController commandResultController){
        return setBluetoothPlayList(session, aditems,did, commandResultController,timeout);
    }

}
