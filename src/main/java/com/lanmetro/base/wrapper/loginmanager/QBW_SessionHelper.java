/*
 * Static helpers used while logging in. They fill a session's forwarded IP from cloud connection
 * info, copy cloud-link version data between an IP item, the controller and the session, and remap
 * or classify numeric error codes. They also detect duplicate addresses and pick internal and
 * external ports from user input, server-reported ports and cloud connection info.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.text.TextUtils;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QBW_SessionHelper {
    public static final int INTERNAL_TUTK_WAIT_TIME = 120;
    public static final int INTERNET_TUTK_WAIT_TIME = 360;
    public static final int INTERNET_WAIT_TIME = 12;
    public static final int LAN_WAIT_TIME = 6;

    public static void fillXForwardIpFromCloud(QCL_Session session, VlinkController1_1 vlinkController) {
        final String KEY_LOCAL_IP_ADDRESS = "127.0.0.1";
        try {
            if (session.getServerHost().toLowerCase().contains(KEY_LOCAL_IP_ADDRESS) &&
                    vlinkController != null &&
                    vlinkController.getCloudDeviceConnectionInfo() != null) {
                String cloudClientPublicIp = vlinkController.getCloudDeviceConnectionInfo().getClientPublicIp();
                // An empty public IP in the loopback case leaves the session's existing forwarded
                // IP untouched, because neither branch writes it.
                if (!cloudClientPublicIp.isEmpty()) {
                    session.setXForwardIp(cloudClientPublicIp);
                    return;
                }
            } else {
                session.setXForwardIp("");
            }
        } catch (Exception e) {
            // Any exception, for example from a null host, is logged and swallowed, so the session
            // keeps whatever value it had.
            DebugLog.log("Error in fillXForwardIpFromCloud: "+e.getMessage());
        }
    }

    /**
     * The controller acts as a cache between calls. A cloud-link IP item stores its version and
     * type there, and a later call with no IP item copies those cached values into a cloud-link
     * session.
     */
    public static void updateMyqnapcloudlinkVersionType(QCL_Session session, QCL_IPInfoItem ipInfoItem, QBW_CommandResultController controller) {
        try {
            if (ipInfoItem != null) {
                if (ipInfoItem.isConnectByCloudLink()) {
                    controller.setLastMyQNAPcloudLinkVersion(ipInfoItem.getMyQNAPcloudLinkVersion());
                    controller.setLastMyQNAPcloudLinkConnectType(ipInfoItem.getMyQNAPcloudLinkConnectType());
                }
                // With an IP item present, a cloud-link session takes its values from the item,
                // not from the controller.
                if (session != null && session.isConnectByCloudlink()) {
                    session.setMyQNAPcloudLinkVersion(ipInfoItem.getMyQNAPcloudLinkVersion());
                    session.setMyQNAPcloudLinkConnectType(ipInfoItem.getMyQNAPcloudLinkConnectType());
                    return;
                }
            }
            else if (session != null && session.isConnectByCloudlink()){
                session.setMyQNAPcloudLinkVersion(controller.getLastMyQNAPcloudLinkVersion());
                session.setMyQNAPcloudLinkConnectType(controller.getLastMyQNAPcloudLinkConnectType());
                return;
            }
        } catch (Exception e) {
            DebugLog.log("Error in updateMyqnapcloudlinkVersionType: "+e.getMessage());
        }
    }

    public static int convertSpecialErrorcode(QCL_Server server, int errorCode) {
        int result = errorCode;
        // When the server's SSL certificate already passed, the certificate error is mapped to a
        // failed connection.
        if (server != null && server.isSslCertificatePass()) {
            if (errorCode == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION) {
                result = QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED;
            }
        }
        return result;
    }

    /**
     * Two items match when address and port are equal ignoring case and their QNE login flag is
     * the same; a null list or item yields false.
     */
    public static boolean isDuplicateIPInfoItem(ArrayList<QCL_IPInfoItem> rawList, QCL_IPInfoItem rawItem) {
        boolean result = false;
        if (rawList != null && rawItem != null) {
            for (QCL_IPInfoItem item : rawList) {
                if (item.getAddress().equalsIgnoreCase(rawItem.getAddress()) &&
                        item.getPort().equalsIgnoreCase(rawItem.getPort()) &&
                        item.isQNELogin() == rawItem.isQNELogin()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Unlike isDuplicateIPInfoItem, this compares addresses case-sensitively and ignores port; the
     * list must not be null.
     */
    public static boolean checkConflict(ArrayList<QCL_IPInfoItem> list, String address) {
        for (QCL_IPInfoItem item : list) {
            if (item.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, empty, "0" and "-1" are rejected; any other string, numeric or not, counts as
     * available.
     */
    public static boolean checkPortAvailable(String port){
        if(!TextUtils.isEmpty(port)){
            if(port.equals("0") || port.equals("-1")){
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * With auto port off, the user-entered internal and external ports are returned as-is.
     * Otherwise both start from server.getPort(), and each later source with a usable value
     * overrides them in turn: the system port for the scheme, then the server's internal and
     * external ports, then cloud connection ports. A non-empty result of 0 or less falls back to
     * the user-entered port.
     */
    public static PortInfo getPortInfo(QBW_CommandResultController controller, QCL_Server server,
                                       VlinkController1_1 vlinkController ){
        PortInfo result = new PortInfo();
        String internalPort = "";
        String externalPort = "";
        String portString = server.getPort();
        String pwPortString = server.getPort();
        // SSL counts as on only when getSSL() is exactly "1".
        boolean sslString = server.getSSL().equals("1");
        if(!server.isUseAutoPort()) {
            internalPort = server.getUserInputInternalPort();
            externalPort = server.getUserInputExternalPort();
        }
        else{
            if(sslString){
                // Example: SSL on, port "8080", system SSL port "443", internal HTTPS 0 and
                // external HTTPS 8443 with no cloud info give internal "443" and external "8443".
                portString = checkPortAvailable(server.getSystemSSLPort()) ? server.getSystemSSLPort(): portString;
            }else{
                portString = checkPortAvailable(server.getSystemPort()) ? server.getSystemPort() : portString;
            }
            // The external port starts from the same value as the internal one, and the steps
            // below may split them apart.
            pwPortString = portString;
            if(sslString){
                portString = server.getInternalHttpsPort() > 0 ? Integer.toString(server.getInternalHttpsPort()): portString;
                pwPortString = server.getExternalHttpsPort() > 0 ? Integer.toString(server.getExternalHttpsPort()): pwPortString;
            }else{
                portString = server.getInternalHttpPort() > 0 ? Integer.toString(server.getInternalHttpPort()): portString;
                pwPortString = server.getExternalHttpPort() > 0 ? Integer.toString(server.getExternalHttpPort()): pwPortString;
            }
            // When no cloud controller is passed in, the one held by the result controller is used
            // if present.
            if(vlinkController == null){
                if(controller.getVlinkController() != null){
                    vlinkController = controller.getVlinkController();
                }
            }
            if(vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                CloudDeviceConnectionInfo info = vlinkController.getCloudDeviceConnectionInfo();
                if (sslString) {
                    portString = info.getInternalSslPort() > 0 ? Integer.toString(info.getInternalSslPort()) : portString;
                    pwPortString = info.getExternalSslPort() > 0 ? Integer.toString(info.getExternalSslPort()) : pwPortString;
                } else {
                    portString = info.getInternalPort() > 0 ? Integer.toString(info.getInternalPort()) : portString;
                    pwPortString = info.getExternalPort() > 0 ? Integer.toString(info.getExternalPort()) : pwPortString;
                }
            }

            // Non-empty port strings must parse as integers here, since parseInt runs on them.
            if(!portString.isEmpty() && Integer.parseInt(portString) <=0){
                portString = server.getUserInputInternalPort();
            }

            if(!pwPortString.isEmpty() && Integer.parseInt(pwPortString) <=0){
                pwPortString = server.getUserInputExternalPort();
            }
            internalPort = portString;
            externalPort = pwPortString;
        }
        result.setInternalPort(internalPort);
        result.setExternalPort(externalPort);
        return result;
    }

    /**
     * Result holder for getPortInfo; both ports default to "" until set.
     */
    public static class PortInfo{
        private String internalPort = "";
        private String externalPort = "";

        public PortInfo() {
        }

        public String getInternalPort() {
            return internalPort;
        }

        public void setInternalPort(String internalPort) {
            this.internalPort = internalPort;
        }

        public String getExternalPort() {
            return externalPort;
        }

        public void setExternalPort(String externalPort) {
            this.externalPort = externalPort;
        }
    }

    /**
     * True exactly for the fixed set of numeric codes listed; any other code, including 0, gives
     * false.
     */
    public static boolean checkLoginError(int errorCode) {
        if (errorCode == 15 || errorCode == 14 || errorCode == 3 || errorCode == 23 || errorCode == 24
                || errorCode == 20 || errorCode == 21 || errorCode == 37 || errorCode == 98 || errorCode == 32
                || errorCode == 33 || errorCode == 35 || errorCode == 87 || errorCode == 17 || errorCode == 18
                || errorCode == 36 || errorCode == 97 || errorCode == 25 || errorCode == 40 || errorCode == 84
                || errorCode == 85 || errorCode == 43 || errorCode == 88 || errorCode == 72 || errorCode == 73
                || errorCode == 83 || errorCode == 82 || errorCode == 81 || errorCode == 89 || errorCode == 51
                || errorCode == 101 || errorCode == 100 || errorCode == 515 || errorCode == 99 || errorCode == 52
                || errorCode == 53 || errorCode == 54 || errorCode == 55 || errorCode == 56 || errorCode == 57
                || errorCode == 49 || errorCode == 86 || errorCode == 116 || errorCode == 132 || errorCode == 133
                || errorCode == 134 || errorCode == 120 || errorCode == 144 || errorCode == 145 || errorCode == 259
                || errorCode == 260 || errorCode == 261 || errorCode == 514 || errorCode == 769 || errorCode == 771){
            return true;
        }else{
            return false;
        }
    }

    public static boolean checkhttpRequestError(int errorCode)
    {
        // True only for the SSL redirect error and the certificate exception.
        if(errorCode == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR ||
                errorCode == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Maps errorCode 256 to 3, and errorCode 2 to 3 only when requestResult is 256; for example
     * (2, 256) gives 3 while (2, 200) stays 2.
     */
    public static int convertPWerror(int errorCode, int requestResult){
        int result = errorCode;
        if(errorCode == 256){
            result = 3;
        }else{
            if (requestResult == 256 && errorCode == 2){
                result = 3;
            }
        }
        return result;
    }

    /**
     * Only the SSL redirect status asks for a redirect.
     */
    public static boolean needRedirect(int errorCode){
        boolean result = false;
        if(errorCode == QCL_LoginResult.URL_STATUS_FAIL_SSL_REDIRECT_ERROR){
            result = true;
        }
        return result;
    }

}
