package com.lanmetro.base.wrapper.utility;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_QuickLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.definevalue.QCL_HA_Status;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.net.URLEncoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helpers of the NAS login: which port an address uses, the port a cloud-link tunnel maps to,
 * the quick check that an address answers as a NAS (cgi-bin/authLogin.cgi without credentials,
 * which reports firmware, cuid, host name and HA role), and the probe of the user's login ways.
 */
public class QBW_LoginHelper {

    /**
     * The firmware a quick check reports when the NAS answered but named no firmware version.
     */
    public static final String NO_FIRMWARE_RETURN = "no_firmware_return";

    private static final int DEFAULT_HTTP_PORT = 8080;
    private static final int DEFAULT_HTTPS_PORT = 443;

    /**
     * The kind of port an address of this connect type uses: LAN addresses the internal port,
     * cloud-link tunnels the mapped port, every other (WAN, myQNAPcloud, DDNS, redirect) the
     * external one; the host as typed uses the internal port.
     */
    public static int getPortType(int connectIPType) {
        switch (connectIPType) {
            case QCL_IPInfoItem.WANIP:
            case QCL_IPInfoItem.myQNAPcloud:
            case QCL_IPInfoItem.DDNS:
            case QCL_IPInfoItem.RedirectIP:
                return QCL_IPInfoItem.ExternalPort;
            case QCL_IPInfoItem.CloudLink:
            case QCL_IPInfoItem.CloudLinkRetry:
                return QCL_IPInfoItem.MappedPort;
            default:
                return QCL_IPInfoItem.InternalPort;
        }
    }

    /**
     * The connect type as the login analytics name it (Lan, Wan, DDNS, ...).
     */
    public static String getConnectType(int connectIPType) {
        return QCL_PrivacyUtil.getConnectType(connectIPType, 1);
    }

    /**
     * The NAS port a cloud-link tunnel is opened to: the internal HTTPS or HTTP port the cloud
     * reports for the device, else the server's own, else the system default.
     */
    public static int getMappedInitPort(QCL_Server server, VlinkController1_1 vlinkController) {
        boolean ssl = server != null && server.isSSL();
        CloudDeviceConnectionInfo info = vlinkController != null ? vlinkController.getCloudDeviceConnectionInfo() : null;
        if (info != null) {
            int port = ssl ? info.getInternalSslPort() : info.getInternalPort();
            if (port > 0)
                return port;
        }
        return getMappedInitPort(server, (QCL_Server) null);
    }

    /**
     * As above, with the ports of the cloud-link information kept for the server (orgServer).
     */
    public static int getMappedInitPort(QCL_Server server, QCL_Server orgServer) {
        boolean ssl = server != null && server.isSSL();
        for (QCL_Server s : new QCL_Server[]{orgServer, server}) {
            if (s == null)
                continue;
            int port = ssl ? s.getInternalHttpsPort() : s.getInternalHttpPort();
            if (port > 0)
                return port;
        }
        return ssl ? DEFAULT_HTTPS_PORT : DEFAULT_HTTP_PORT;
    }

    private static QtsHttpSession sessionFor(QCL_IPInfoItem item, QCL_Server server, int timeoutSeconds) {
        QtsHttpSession session = new QtsHttpSession();
        String address = item.getAddress();
        if (QCL_IPInfoItem.FirstTUTK.equalsIgnoreCase(address) || QCL_IPInfoItem.SecondTUTK.equalsIgnoreCase(address))
            address = QCL_IPInfoItem.TUTKaddr;
        session.setHostName(address);
        int port = DEFAULT_HTTP_PORT;
        try {
            port = Integer.parseInt(item.getPort());
        } catch (NumberFormatException e) {
            DebugLog.log(e);
        }
        session.setSecureConnection(server.isSSL());
        session.setPortNum(port);
        session.setSSLPortNum(port);
        session.setServerID(server.getUniqueID());
        session.setIsKeepCertificate(server.isSslCertificatePass());
        session.setTimeOutMilliseconds(timeoutSeconds * 1000);
        return session;
    }

    private static String baseUrl(QtsHttpSession session) {
        return (session.isSecureConnection() ? "https://" : "http://") + session.getHostName() + ":"
                + (session.isSecureConnection() ? session.getSSLPortNum() : session.getPortNum()) + "/";
    }

    public static QBW_QuickLoginInfo checkUrlIsExist(Context context, QCL_IPInfoItem item, QCL_Server server, int timeoutSeconds, QBW_CommandResultController ctx) {
        return checkUrlIsExist(context, item, server, timeoutSeconds, ctx, false);
    }

    /**
     * Asks the address whether a NAS answers there. The result names its firmware (empty when
     * nothing answered, NO_FIRMWARE_RETURN when a NAS answered without a version), cuid, host name
     * and HA role, and whether its cuid is the server's (1 same, 2 one missing, 3 another NAS, 0 not
     * checked). On the controller: 0 answered, 128 the NAS wants HTTPS at the redirect address,
     * 65 its certificate is not accepted, 70 anything else.
     */
    public static QBW_QuickLoginInfo checkUrlIsExist(Context context, QCL_IPInfoItem item, QCL_Server server, int timeoutSeconds, QBW_CommandResultController ctx, boolean skipCheckCuid) {
        QBW_QuickLoginInfo info = new QBW_QuickLoginInfo();
        if (item == null || server == null)
            return info;
        QtsHttpSession session = sessionFor(item, server, timeoutSeconds);
        QtsHttpCancelController cancelController = new QtsHttpCancelController();
        try {
            QtsHttpResponse response = QtsHttpConnection.setRequest(session, baseUrl(session) + "cgi-bin/authLogin.cgi", cancelController);
            int code = response.getResponseCode();
            if (code == 112) {
                String[] redirect = response.getContent().split(":");
                if (redirect.length == 2) {
                    info.setRedirectIpAddress(redirect[0]);
                    info.setRedirectPort(redirect[1]);
                }
                info.setQNE(item.isQNELogin());
                setError(ctx, 128);
                return info;
            }
            if (code == 102) {
                setError(ctx, 65);
                return info;
            }
            String content = response.getContent();
            QCL_CommonFunctions xml = new QCL_CommonFunctions(content);
            if (TextUtils.isEmpty(content) || xml.getDoc() == null || code == 84 || code == 96 || code == 101 || code == 88) {
                setError(ctx, 70);
                return info;
            }
            String firmware = parseFirmwareVersion(xml.getDoc());
            info.setNasFirmware(TextUtils.isEmpty(firmware) ? NO_FIRMWARE_RETURN : firmware);
            info.setCuid(xml.getTagValue("cuid"));
            info.setServerHostName(xml.getTagValue("hostname"));
            info.setHAasRole(xml.getTagValue(QCL_HA_Status.RESPONSE_TAG_HA_AS_ROLE));
            info.setSupportNewLogin("1".equals(xml.getTagValue("passwordless_support")));
            info.setQNE(item.isQNELogin());
            if (skipCheckCuid)
                info.setCheckCuidStatus(QCL_IPInfoItem.CUID_NO_CHECK);
            else if (TextUtils.isEmpty(info.getCuid()) || TextUtils.isEmpty(server.getCuid()))
                info.setCheckCuidStatus(QCL_IPInfoItem.CUID_CHECK_ONE_IS_EMPTY);
            else if (info.getCuid().equalsIgnoreCase(server.getCuid()))
                info.setCheckCuidStatus(QCL_IPInfoItem.CUID_CHECK_IS_THE_SAME);
            else
                info.setCheckCuidStatus(QCL_IPInfoItem.CUID_IS_NOT_THE_SAME);
            setError(ctx, 0);
        } catch (Exception e) {
            DebugLog.log(e);
            setError(ctx, 70);
        }
        return info;
    }

    private static void setError(QBW_CommandResultController ctx, int code) {
        if (ctx != null)
            ctx.setErrorCode(code);
    }

    /**
     * The ways the user may log in (password, password-less, QR code, approval), asked from
     * authLogin.cgi (func=probe_user); the defaults (password only) when the NAS does not say.
     */
    public static QBW_ProbeUserInfo probeUserInfo(Context context, QCL_IPInfoItem item, QCL_Server server, int timeoutSeconds, QBW_CommandResultController ctx) {
        try {
            QtsHttpSession session = sessionFor(item, server, timeoutSeconds);
            String url = baseUrl(session) + "cgi-bin/authLogin.cgi?func=probe_user&user=" + URLEncoder.encode(server.getUsername(), "UTF-8");
            String content = QtsHttpConnection.setRequest(session, url, new QtsHttpCancelController()).getContent();
            if (!TextUtils.isEmpty(content) && content.trim().startsWith("{")) {
                ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                return mapper.readValue(content, QBW_ProbeUserInfo.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return new QBW_ProbeUserInfo();
    }

    /**
     * The text of the element childTag inside the first firmware element, "" when absent.
     */
    private static String firmwareValue(Document doc, String childTag) {
        if (doc == null)
            return "";
        NodeList firmware = doc.getElementsByTagName("firmware");
        if (firmware.getLength() == 0)
            return "";
        NodeList values = ((Element) firmware.item(0)).getElementsByTagName(childTag);
        if (values.getLength() == 0)
            return "";
        return values.item(0).getTextContent().trim();
    }

    /**
     * The firmware version (firmware/version) of an authLogin.cgi answer.
     */
    public static String parseFirmwareVersion(Document doc) {
        return firmwareValue(doc, "version");
    }

    /**
     * The firmware name (firmware/name) of an authLogin.cgi answer.
     */
    public static String parseFirmwareName(Document doc) {
        return firmwareValue(doc, "name");
    }
}
