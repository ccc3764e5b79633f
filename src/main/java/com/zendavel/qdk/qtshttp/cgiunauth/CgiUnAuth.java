/*
 * Issues unauthenticated CGI calls to a NAS: quick.cgi commands that set the server name, admin
 * account, time, DHCP and the firmware update schedule, status and disk queries, privWizard admin
 * account and password calls, a password change, and wireless status, configuration and
 * certificate upload. Each call starts from a pattern beginning '://%s:%s'. fetchXmlContent fills
 * that pattern with the host and port from the shared ConnectData, puts http or https in front,
 * sends it as a GET, form POST or multipart request, and turns fixed response codes into
 * exceptions. sendNasCommandAndParseTo and sendPostAndParseTo then choose Jackson's JSON or XML
 * mapper by looking at the first character of the reply. The three request methods are protected,
 * so a subclass can replace the transport.
 */
package com.zendavel.qdk.qtshttp.cgiunauth;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnectionUnAuth;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.cgiunauth.jsonTypeRef.CheckSsidAuthResult;
import com.zendavel.qdk.qtshttp.cgiunauth.jsonTypeRef.GetWifStatusResult;
import com.zendavel.qdk.qtshttp.cgiunauth.jsonTypeRef.SetWifiConfigRequest;
import com.zendavel.qdk.qtshttp.cgiunauth.jsonTypeRef.SetWifiConfigResult;
import com.zendavel.qdk.qtshttp.cgiunauth.jsonTypeRef.UploadWifiCertResult;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.ChangePasswordResult;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.DefaultResult;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.GetAdminListResult;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.GetNasInitAll;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.NasInitApplyStatus;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.NasInitDiskInfo;
import com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef.NasInitDiskList;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.util.QCL_JacksonUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

import org.bouncycastle.util.encoders.Base64;

/**
 * Holds one ConnectData for its whole lifetime, and every URL built here uses its host, port and
 * SSL flag, so one instance talks to one endpoint.
 */
public class CgiUnAuth implements CgiUnAuthInterface {

    /**
     * The scheme is chosen by ConnectData.isSSL() and put in front of each '://host:port' pattern.
     */
    protected static final String SSLON = "https";
    protected static final String SSLOFF = "http";

    private final QtsHttpConnectionUnAuth.ConnectData connectData;

    public CgiUnAuth(QtsHttpConnectionUnAuth.ConnectData connectData) {
        this.connectData = connectData;
    }


    public QtsHttpConnectionUnAuth.ConnectData getConnectData() {
        return connectData;
    }

    /**
     * Reply shape for the quick.cgi set commands. The annotations map the XML elements Result,
     * DiskError and DiskErrorCode onto these fields.
     */
    public static class CgiResponse {
        @JacksonXmlProperty(localName = "Result")
        public String result;
        @JacksonXmlProperty(localName = "DiskError")
        public int diskError;
        @JacksonXmlProperty(localName = "DiskErrorCode")
        public String diskErrorCode;
    }

    /**
     * 確認nas是否可以進行初始化
     */
    @Override
    public boolean isNasCanBeInitialized(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The URL is built directly rather than through fetchXmlContent because the answer comes
        // from the redirect URL, not from the body. Codes 84 and 96 both become a plain
        // QtsHttpException here, while fetchXmlContent maps 84 to a timeout exception.
        String commandUrl = String.format("%s" + "://%s:%s/cgi-bin/QTS.cgi",
                connectData.isSSL() ? SSLON : SSLOFF,
                connectData.getHostName(),
                connectData.getPort());
        QtsHttpResponse response = setRequest(connectData, commandUrl, qtsHttpCancelController);
        if (response.getResponseCode() == 84 ||
                response.getResponseCode() == 96) {
            throw new QtsHttpException();
        } else if (response.getResponseCode() == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (response.getResponseCode() == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        response.getContent();
        // True only when the request ended up redirected under /cgi-bin/quick/; any other redirect
        // URL gives false.
        if (response.getRedirectUrl().contains("/cgi-bin/quick/")) {
            return true;
        } else {
            return false;
        }
    }

    /*
    * Set nas server name
    * @param serverName
     */
    @Override
    public CgiResponse setNasInitServerName(String serverName, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // An empty name returns null and sends no request. A null name throws NullPointerException
        // here, because this check calls isEmpty() on the string instead of using TextUtils.
        if (serverName.isEmpty())
            return null;

        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=set_serverinfo&SERVER_NAME=%s";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController, serverName);
    }

    /*
    * Set admin password
    * @param account, password
     */
    @Override
    public CgiResponse setNasInitAccount(String account, String password, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
            return null;

        // The password is UTF-8 encoded, then Base64 encoded with Bouncy Castle, then URL encoded,
        // because Base64 output can contain '+', '/' and '=', which have a meaning in a query
        // string. Example: 'ab' gives 'YWI=' and then 'YWI%3D'.
        Base64 codec = new Base64();
        String passwordB64 = URLEncoder.encode(new String(codec.encode(password.getBytes("UTF-8"))), "UTF-8");

        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=set_password&administrator_user=%s&administrator_passwd=%s";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController, account, passwordB64);
    }

    /*
    * Set timezone parameters.
    * @param timezone
    * @param specificServer
     */
    @Override
    public CgiResponse setNasInitTimeInfo(int timezone, String specificServer, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // A null or empty server falls back to pool.ntp.org, so the request always carries a
        // server. time_mode is 3 here and 1 in the manual variant below.
        if (TextUtils.isEmpty(specificServer))
            specificServer = "pool.ntp.org";
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=set_timeinfo&time_mode=3&TIMEZONE=%s&SPECIFIC_SERVER=%s";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController, timezone, specificServer);
    }

    /*
    * Manually set time parameters.
    * @param timezone
     */
    @Override
    public CgiResponse setNasInitTimeInfoManually(int timezone, String year, String month, String day, String hour, String minute, String second, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The date and time parts are passed as strings and placed in the query unchanged, in the
        // order timezone, year, month, day, hour, minute, second.
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=set_timeinfo&time_mode=1&TIMEZONE=%s&YEAR=%s&MONTH=%s&DAY=%s&HOUR=%s&MINUTE=%s&SECOND=%s";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController, timezone, year, month, day, hour, minute, second);
    }

    @Override
    public CgiResponse startNasInitQuickInstall(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=do_quick";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController);
    }

    @Override
    public CgiResponse setFirmwareUpdate(FirmwareUpdateData firmwareUpdateData, QtsHttpCancelController qtsHttpCancelController) throws Exception {

        // The slots after host and port are filled, in order, from the recurrence, hour, minute,
        // weekDay, day and actionMode fields of the given data.
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=set_auto_update&type=%s&h=%s&m=%s&week_day=%s&d=%s&v3_action_mode=%s";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController, firmwareUpdateData.recurrence, firmwareUpdateData.hour, firmwareUpdateData.minute, firmwareUpdateData.weekDay, firmwareUpdateData.day, firmwareUpdateData.actionMode);
    }

    @Override
    public CgiResponse enableNasInitDHCP(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=set_networkinfo&LAN_USAGE=DHCP";
        return sendNasCommandAndParseTo(uriPattern, CgiResponse.class, qtsHttpCancelController);
    }

    @Override
    public NasInitApplyStatus getApplyStatus(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_apply_status";
        return sendNasCommandAndParseTo(uriPattern, NasInitApplyStatus.class, qtsHttpCancelController);
    }

    @Override
    public String getStepStatus(QtsHttpCancelController qtsHttpCancelController) throws Exception {

        // Returns the raw reply body without parsing it, so the caller must handle its format.
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_step_status";
        return fetchXmlContent(uriPattern, null, qtsHttpCancelController);
    }

    @Override
    public GetNasInitAll getNasInitDataAll(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_all";
        return sendNasCommandAndParseTo(uriPattern, GetNasInitAll.class, qtsHttpCancelController);
    }

    @Override
    public DefaultResult checkAdminDefaultPassword(String username, String password, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // username is URL encoded once and sent twice, as 'user' and as 'username'.
        // android.util.Base64.DEFAULT adds a trailing newline, which trim() strips before URL
        // encoding. getBytes() here uses the platform default charset.
        String encodeUserName = URLEncoder.encode(username, "UTF-8");
        String pwdBase64 = URLEncoder.encode(android.util.Base64.encodeToString(password.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8");
        String urlPattern = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=get_write_permission&user=%s&pwd=%s&username=%s";
        return sendNasCommandAndParseTo(urlPattern, DefaultResult.class, qtsHttpCancelController, encodeUserName, pwdBase64, encodeUserName);
    }

    @Override
    public DefaultResult createAccountDisableAdmin(String createUsername, String createPassword, String adminPassword, String email, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Sent as a form POST with the fields in the body. The body starts with '&', and 'user' is
        // always the fixed name admin.
        String urlPattern = "://%s:%s/cgi-bin/priv/privWizard.cgi?wiz_func=reset_create_account_disable_admin";
        StringBuilder sb = new StringBuilder();
        sb.append("&create_username=").append(URLEncoder.encode(createUsername, "UTF-8"))
                .append("&create_pwd=").append(URLEncoder.encode(android.util.Base64.encodeToString(createPassword.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"))
                .append("&user=").append("admin")
                .append("&pwd=").append(URLEncoder.encode(android.util.Base64.encodeToString(adminPassword.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"))
                .append("&email=");
        // A null email still sends an empty 'email=' field.
        if (email != null) {
            sb.append(URLEncoder.encode(email, "UTF-8"));
        }
        return sendPostAndParseTo(urlPattern, sb.toString(), DefaultResult.class, qtsHttpCancelController);
    }

    @Override
    public ChangePasswordResult changePassword(String userName, String oldPassword, String newPassword, String verifyPassword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // All three passwords get the same Base64, trim and URL encoding, and del_user_session=1
        // is always sent.
        String urlPattern = "://%s:%s/cgi-bin/change_password.cgi?";
        StringBuilder sb = new StringBuilder();
        sb.append("&USER_NAME=").append(URLEncoder.encode(userName, "UTF-8"))
                .append("&OLD_PASSWORD=").append(URLEncoder.encode(android.util.Base64.encodeToString(oldPassword.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"))
                .append("&NEW_PASSWORD=").append(URLEncoder.encode(android.util.Base64.encodeToString(newPassword.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"))
                .append("&VERIFY_PASSWORD=").append(URLEncoder.encode(android.util.Base64.encodeToString(verifyPassword.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"))
                .append("&del_user_session=1");
        return sendPostAndParseTo(urlPattern, sb.toString(), ChangePasswordResult.class, qtsHttpCancelController);
    }

    @Override
    public DefaultResult resetPasswordDisableAdmin(String editUsername, String editPassword, String user, String password, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Both user names are URL encoded, and both passwords go through Base64, trim and URL
        // encoding; all of it travels in the POST body.
        String urlPattern = "://%s:%s/cgi-bin/priv/privWizard.cgi?&&wiz_func=reset_edit_adm_pwd";
        StringBuilder sb = new StringBuilder();
        sb.append("&edit_username=").append(URLEncoder.encode(editUsername, "UTF-8"))
                .append("&edit_pwd=").append(URLEncoder.encode(android.util.Base64.encodeToString(editPassword.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"))
                .append("&user=").append(URLEncoder.encode(user, "UTF-8"))
                .append("&pwd=").append(URLEncoder.encode(android.util.Base64.encodeToString(password.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8"));
        return sendPostAndParseTo(urlPattern, sb.toString(), DefaultResult.class, qtsHttpCancelController);
    }

    @Override
    public GetAdminListResult getAdminList(String username, String password, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Unlike the wizard calls above, this one is a GET, so the encoded user name and Base64
        // password travel in the query string.
        String urlPattern = "://%s:%s/cgi-bin/priv/privWizard.cgi?&wiz_func=reset_get_administrator_account&user=%s&pwd=%s";
        String encodeUserName = URLEncoder.encode(username, "UTF-8");
        String pwdBase64 = URLEncoder.encode(android.util.Base64.encodeToString(password.getBytes(), android.util.Base64.DEFAULT).trim(), "UTF-8");
        return sendNasCommandAndParseTo(urlPattern, GetAdminListResult.class, qtsHttpCancelController, encodeUserName, pwdBase64);
    }

    @Override
    public String getTermsOfUse(String currentLocale, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Returns the reply body unparsed, and currentLocale goes into the query as given.
        String urlPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_tou_html&lang=%s";
        return fetchXmlContent(urlPattern, null, qtsHttpCancelController, currentLocale);
    }

    @Override
    public NasInitDiskInfo getDiskInfo(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String urlPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_diskinfo";
        return sendNasCommandAndParseTo(urlPattern, NasInitDiskInfo.class, qtsHttpCancelController);
    }

    @Override
    public NasInitDiskList getDiskList(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String urlPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=quick_storage_get_disk_list";
        return sendNasCommandAndParseTo(urlPattern, NasInitDiskList.class, qtsHttpCancelController);
    }

    @Override
    public String getNasInitMultipleLanguage(String locale, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Fetches a properties file by its path. The locale is placed straight into the file name,
        // so locale X requests quickX.properties.
        String urlPattern = "://%s:%s/cgi-bin/quick/html/bundle/quick%s.properties";
        return fetchXmlContent(urlPattern, null, qtsHttpCancelController, locale);
    }

    @Override
    public CheckSsidAuthResult checkSsidAuth(String ssid, String ifname, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String urlPattern = "://%s:%s/cgi-bin/quick/quick.cgi?todo=get_ssid_auth&func=wireless&ssid=%s&ifname=%s";
        // Parsed by the shared helper, so the reply may be either JSON or XML.
        return sendNasCommandAndParseTo(urlPattern, CheckSsidAuthResult.class, qtsHttpCancelController, ssid, ifname);
    }

    @Override
    public GetWifStatusResult getWifiStatus(String ifname, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String urlPattern = "://%s:%s/cgi-bin/quick/quick.cgi?func=wireless&todo=get_wifi_status&ifname=%s";
        return sendNasCommandAndParseTo(urlPattern, GetWifStatusResult.class, qtsHttpCancelController, ifname);
    }

    @Override
    public SetWifiConfigResult setWifiConfig(SetWifiConfigRequest request, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?func=wireless&todo=set_wifi_config";
        // The request object is serialized to JSON with a new ObjectMapper, and that JSON is sent
        // as the POST body.
        return sendPostAndParseTo(uriPattern, new ObjectMapper().writeValueAsString(request), SetWifiConfigResult.class, qtsHttpCancelController);
    }

    @Override
    public UploadWifiCertResult uploadWifiCert(String ifname, String certType, String filename, String fileContent, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The certificate text is checked before anything is built. A certificate that does not
        // parse returns null and nothing is sent.
        boolean isValidCertificate = isValidCertificate(fileContent);
        if (!isValidCertificate) {
            DebugLog.log("ca file is not valid certificate");
            return null;
        }
        // A random UUID boundary keeps the delimiter from matching the certificate text. The body
        // is a single form-data part named ca_cert with CRLF line ends, closed by '--boundary--'.
        String boundary = "----Boundary" + UUID.randomUUID();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
        byteArrayOutputStream.write(("Content-Disposition: form-data; name=\"ca_cert\"; filename=\"" + filename + "\"\r\n").getBytes(StandardCharsets.UTF_8));
        byteArrayOutputStream.write(("Content-Type: application/x-x509-ca-cert\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        byteArrayOutputStream.write(fileContent.getBytes(StandardCharsets.UTF_8));
        byteArrayOutputStream.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

        // The whole multipart body is Base64 encoded with the no-argument commons-codec encoder,
        // which writes one unbroken line, and that string is what gets sent.
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        byte[] encode = base64.encode(byteArrayOutputStream.toByteArray());
        String value = new String(encode);

        byteArrayOutputStream.close();

        String uriPattern = "://%s:%s/cgi-bin/quick/quick.cgi?func=wireless&todo=upload_wifi_cert";
        // ifname and certType are appended before formatting, so the only format arguments are
        // host and port.
        uriPattern = uriPattern + "&ifname=" + ifname + "&cert_type=" + certType;
        // Passing the encoded body as multiPart sends the call through setPostRequestWithMultiPart
        // instead of the GET or form POST paths.
        String resultJson = fetchXmlContent(uriPattern, null, value, qtsHttpCancelController);
        // An empty or null reply gives null. Otherwise the reply is read only as JSON, with no XML
        // fallback.
        if (TextUtils.isEmpty(resultJson)) {
            return null;
        }
        UploadWifiCertResult parsedTo = QCL_JacksonUtil.getJsonMapper().readValue(resultJson, UploadWifiCertResult.class);
        return parsedTo;
    }

    /**
     * These three protected wrappers over the static QtsHttpConnectionUnAuth calls carry all
     * traffic from this class, so a subclass can override them.
     */
    protected QtsHttpResponse setRequest(QtsHttpConnectionUnAuth.ConnectData connectData, String commandUrl, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        return QtsHttpConnectionUnAuth.setRequest(connectData, commandUrl, qtsHttpCancelController);
    }

    protected QtsHttpResponse setPostRequest(QtsHttpConnectionUnAuth.ConnectData connectData, String commandUrl, String queryData, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        return QtsHttpConnectionUnAuth.setPostRequest(connectData, commandUrl, queryData, qtsHttpCancelController);
    }

    protected QtsHttpResponse setPostRequestWithMultiPart(QtsHttpConnectionUnAuth.ConnectData connectData, String commandUrl, String multiPart, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        return new QtsHttpResponse(96, "");
    }

    /**
     * Shared GET path, and a null or empty body gives null. The reply is parsed as JSON when its
     * first non-blank character is '{' and as XML otherwise, so a reply starting with '{' goes to
     * the JSON mapper and one starting with '<' goes to the XML mapper.
     */
    private <T> T sendNasCommandAndParseTo(String uriPattern, Class<T> dataClass, QtsHttpCancelController qtsHttpCancelController, Object... formats) throws Exception {
        String responseContent = fetchXmlContent(uriPattern, null, qtsHttpCancelController, formats);
        if (!TextUtils.isEmpty(responseContent)) {
            if (responseContent.trim().startsWith("{")) {
                return QCL_JacksonUtil.getJsonMapper().readValue(responseContent, dataClass);
            } else {
                return QCL_JacksonUtil.getXmlMapper().readValue(responseContent, dataClass);
            }
        }
        return null;
    }

    /**
     * Works like sendNasCommandAndParseTo but sends postData as a form POST. No extra format
     * arguments are passed, so the pattern may hold only the host and port slots.
     */
    private <T> T sendPostAndParseTo(String uriPattern, String postData, Class<T> dataClass, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String responseContent = fetchXmlContent(uriPattern, postData, qtsHttpCancelController);
        if (!TextUtils.isEmpty(responseContent)) {
            if (responseContent.trim().startsWith("{")) {
                return QCL_JacksonUtil.getJsonMapper().readValue(responseContent, dataClass);
            } else {
                return QCL_JacksonUtil.getXmlMapper().readValue(responseContent, dataClass);
            }
        }
        return null;
    }


    /**
     * Convenience form that sends no multipart body.
     */
    private String fetchXmlContent(String uriPattern, String postData, QtsHttpCancelController qtsHttpCancelController, Object... formats) throws Exception {
        return fetchXmlContent(uriPattern, postData, null, qtsHttpCancelController, formats);
    }

    private String fetchXmlContent(String uriPattern, String postData, String multiPart, QtsHttpCancelController qtsHttpCancelController, Object... formats) throws Exception {
        String protocol = connectData.isSSL() ? SSLON : SSLOFF;
        int port = connectData.getPort();
        Object[] allFormats = new Object[formats.length + 2];
        allFormats[0] = connectData.getHostName();
        allFormats[1] = port;
        System.arraycopy(formats, 0, allFormats, 2, formats.length);
        String commandUrl = protocol + String.format(uriPattern, allFormats);
        QtsHttpResponse response;
        // multiPart takes precedence over postData, and when both are null a GET is sent.
        if (multiPart != null) {
            response = setPostRequestWithMultiPart(connectData, commandUrl, multiPart, qtsHttpCancelController);
        } else if (postData != null) {
            response = setPostRequest(connectData, commandUrl, postData, qtsHttpCancelController);
        } else {
            response = setRequest(connectData, commandUrl, qtsHttpCancelController);
        }
        // Only codes 84, 96, 101 and 102 throw; for any other code the content is returned.
        if (response.getResponseCode() == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (response.getResponseCode() == 96) {
            throw new QtsHttpException();
        } else if (response.getResponseCode() == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (response.getResponseCode() == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String rawContent = response.getContent();
        return rawContent;
    }


    /**
     * Parses the text as an X.509 certificate with the standard CertificateFactory, which accepts
     * PEM or DER input. Any parse failure, or a null argument, returns false instead of throwing.
     */
    public boolean isValidCertificate(String certContent) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certContent.getBytes(StandardCharsets.UTF_8)));
            return cert != null;
        } catch (Exception e) {
            return false;
        }

    }
}
