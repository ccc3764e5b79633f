/*
 * Sends one unauthenticated HTTP or HTTPS request and turns its outcome into a QtsHttpResponse
 * holding a numeric code, body text and content type. The two short helpers fill in defaults for a
 * GET or a POST and delegate to the full setRequest. That method checks the cancel controller
 * before opening the connection, before setup, after each line read and once more at the end, and
 * a cancel seen at these checks gives code 94. Redirects are not followed. A plain-HTTP redirect
 * address ends the call with code 112 and "ip:port" content, and the Location header of a 3xx
 * status is attached as the redirect URL.
 */
package com.zendavel.qdk.qtshttp;

import android.text.TextUtils;

import com.lanmetro.common.library.datastruct.QCL_RedirectInfo;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public class QtsHttpConnectionUnAuth {
    /**
     * True for the redirect statuses 301, 302, 303, 307 and 308.
     */
    private static boolean isRedirect(int statusCode) {
        if (statusCode == HttpURLConnection.HTTP_MOVED_PERM ||
                statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                statusCode == HttpURLConnection.HTTP_SEE_OTHER ||
                statusCode == 307 ||
                statusCode == 308
        ) {
            return true;
        }
        return false;
    }

    public static QtsHttpResponse setRequest(ConnectData connectData, String url, QtsHttpCancelController controller) throws Exception {
        // A GET with no body, no early stop, no JSON and no extra headers.
        return setRequest(connectData, url, "GET", null, false, null, null, null, null, controller);
    }

    public static QtsHttpResponse setPostRequest(ConnectData connectData, String dataUrl, String param, QtsHttpCancelController controller) throws Exception {
        // Sends param as the raw body. With no JSON given, the reply is read on the plain path.
        return setRequest(connectData, dataUrl, "POST", param, false, null, null, null, null, controller);
    }

    /**
     * With bEndIfMatch, plain reading stops after the first line containing matchString, and that
     * line is kept. jsonArray takes precedence over jsonObject when both are given. A null
     * controller is replaced by a fresh one, so the later checks need no null test.
     */
    public static QtsHttpResponse setRequest(ConnectData connectData, String dataUrl, String method, String param, boolean bEndIfMatch, String matchString, JSONArray jsonArray, JSONObject jsonObject, HashMap<String, String> headers, QtsHttpCancelController controller) throws Exception {
        HttpURLConnection connection = null;
        QtsHttpCancelController httpCancelController;
        String contentType = "";
        int responseCode;
        String redirectUrl = "";

        if (controller == null) {
            httpCancelController = new QtsHttpCancelController();
        } else {
            httpCancelController = controller;
        }

        // A request that is already cancelled never opens a connection.
        if (null != httpCancelController && httpCancelController.isCancelled()) {
            DebugLog.log("Connection close cancel at start of setRequest:" + dataUrl);
            return new QtsHttpResponse(94, "", "");
        }

        // result code of the plain (non-JSON) read path, 0 when it succeeds
        int readResult = 0;
        boolean bIsJsonData = false;
        if (jsonArray != null || jsonObject != null) {
            bIsJsonData = true;
        }

        // Starts at 102. The IOException branch below leaves it unchanged for messages containing
        // "not verified".
        responseCode = 102;
        StringBuilder response = new StringBuilder();
        String content = "";
        try {
            // The connection type follows connectData, not the URL scheme. An http: URL with isSSL
            // true fails the HttpsURLConnection cast and ends as code 88 through the generic
            // catch.
            if (connectData.isSSL()) {
                connection = (HttpsURLConnection) new URL(dataUrl).openConnection();
            } else {
                connection = (HttpURLConnection) new URL(dataUrl).openConnection();
            }

            if (httpCancelController.isCancelled()) {
                DebugLog.log("Connection close cancel before setup");
                connection.disconnect();
                return new QtsHttpResponse(94, "", contentType);
            }
            // Registers the connection so the command result controller can reach it while the
            // request runs. It is unregistered after disconnect.
            if (httpCancelController.getCommandResultController() != null) {
                httpCancelController.getCommandResultController().setHttpUrlConnection(connection);

            }
            connection.setUseCaches(false);
            connection.setDoOutput(bIsJsonData);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.addRequestProperty(key, headers.get(key));
                }
            }
            if (!TextUtils.isEmpty(connectData.getXForwardIp())) {
                connection.setRequestProperty("X-Forwarded-For", connectData.getXForwardIp());
            }
            // One timeout value bounds both the connect and each read, 60000 ms unless ConnectData
            // was changed.
            connection.setConnectTimeout(connectData.getTimeOutMilliseconds());
            connection.setReadTimeout(connectData.getTimeOutMilliseconds());
            if (!TextUtils.isEmpty(param)) {
                // The fixed length is the byte count of the UTF-8 body written below.
                connection.setFixedLengthStreamingMode(param.getBytes(StandardCharsets.UTF_8).length);
                DataOutputStream dataOutput = new DataOutputStream(connection.getOutputStream());
                dataOutput.write(param.getBytes(StandardCharsets.UTF_8));
            }
            connection.connect();
            if (!bIsJsonData) {
                DebugLog.log("response code " + connection.getResponseCode());
                // getInputStream throws for 4xx and 5xx statuses, which ends in the IOException
                // branch with code 96.
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // The redirect address is checked only for live plain http: requests. A hit
                // returns 112 with "ip:port" content before any body line is read.
                if (!connectData.isSSL() && connection != null && dataUrl != null && dataUrl.startsWith("http:") && !httpCancelController.isCancelled()) {
                    QCL_RedirectInfo redirectInfo = QCL_HelperUtil.getRedirectAddress(connection, dataUrl);
                    if (redirectInfo != null) {
                        content = redirectInfo.getRedirectIp() + ":" + redirectInfo.getRedirectPort();
                        responseCode = 112;
                        return new QtsHttpResponse(responseCode, content);
                    }
                }
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    response.append(inputLine + "\n");
                    // The line just read is appended before the cancel check. On cancel the buffer
                    // is dropped, so content becomes empty.
                    if (httpCancelController.isCancelled()) {
                        connection.disconnect();
                        response = null;
                        readResult = 94;
                        break;
                    }
                    // Example: matchString "OK" with lines "a", "OK", "b" gives content "a\nOK\n".
                    if (bEndIfMatch) {
                        if (inputLine != null && matchString != null && inputLine.contains(matchString)) {
                            break;
                        }
                    }
                }
                br.close();
                // A 302 status turns the result into 105. A cancelled read still ends as 94
                // through the final check.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    readResult = 105;
                }
                content = (response != null) ? response.toString() : "";
                if (connection != null) {
                    contentType = connection.getContentType();
                }
                // The plain path reports 0, 94 or 105, never the HTTP status itself.
                responseCode = readResult;
            } else {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
                if (jsonArray != null) {
                    bw.write(jsonArray.toString());
                } else {
                    bw.write(jsonObject.toString());
                }
                bw.flush();
                bw.close();
                int httpCode = connection.getResponseCode();
                DebugLog.log(method + " response code :" + httpCode);
                BufferedReader br = new BufferedReader(
                        new InputStreamReader((connection.getInputStream())));
                StringBuffer responseSb = new StringBuffer();
                String inputLine;
                // Lines are joined without separators, whereas the plain path keeps a newline
                // after each one.
                while ((inputLine = br.readLine()) != null) {
                    responseSb.append(inputLine);
                }
                br.close();
                DebugLog.log("response = " + responseSb);
                content = responseSb.toString();
                String jsonContentType = connection.getContentType();
                QCL_RedirectInfo redirectInfo = null;
                // This redirect check runs after the body is read. A hit replaces the body with
                // "ip:port", sets code 112 and leaves contentType empty.
                if (!connectData.isSSL() && connection != null && dataUrl != null && dataUrl.startsWith("http:") && !httpCancelController.isCancelled()) {
                    redirectInfo = QCL_HelperUtil.getRedirectAddress(connection, dataUrl);
                }
                if (redirectInfo != null) {
                    content = redirectInfo.getRedirectIp() + ":" + redirectInfo.getRedirectPort();
                    responseCode = 112;
                } else {
                    // Without a redirect, the JSON path returns the real HTTP status code.
                    responseCode = httpCode;
                    contentType = jsonContentType;
                }
            }
            // This reads the status of the first response, after the request and any body were
            // sent.
            int status = connection.getResponseCode();
            if (isRedirect(status)) {
                redirectUrl = connection.getHeaderField("Location");
                System.out.println("Redirected to: " + redirectUrl);
            } else {
                System.out.println("No redirect. Status: " + status);
            }

        } catch (SocketTimeoutException ex) {
            response.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 84;
        } catch (SSLHandshakeException e) {
            response.append(e.getMessage());
            e.printStackTrace();
            responseCode = 102;
        } catch (SSLPeerUnverifiedException e) {
            response.append(e.getMessage());
            e.printStackTrace();
            responseCode = 102;
        } catch (EOFException exception) {
            response.append(exception.getMessage());
            exception.printStackTrace();
            responseCode = 101;
        } catch (IOException e) {
            DebugLog.log("IOException:" + e);
            // Messages containing "not verified" keep the earlier code.
            if (e.getMessage() == null || !e.getMessage().contains("not verified"))
                responseCode = 96;
            response.append(e.getMessage());
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            response.append(ex.getMessage());
            responseCode = 88;
        }
        // Disconnecting and unregistering run after a normal finish and after any caught
        // exception.
        if (connection != null) {
            connection.disconnect();
        }
        if (httpCancelController.getCommandResultController() != null) {
            httpCancelController.getCommandResultController().setHttpUrlConnection(null);
        }
        // A cancel seen here overrides any earlier code, including a success, with 94.
        if (httpCancelController.isCancelled()) {
            responseCode = 94;
        }
        QtsHttpResponse answer = new QtsHttpResponse(responseCode, content, contentType);
        // Empty unless the status was a redirect. In that case it holds the Location header value.
        answer.setRedirectUrl(redirectUrl);
        return answer;
    }


    /**
     * Connection settings for one target: the SSL choice, host, port, an optional X-Forwarded-For
     * value and a timeout. setRequest reads only the SSL flag, the forward IP and the timeout. The
     * URL is passed to it separately.
     */
    public static class ConnectData {
        private long id;
        private boolean isSSL;
        private String mHostName;
        private int port;
        /**
         * When empty, no X-Forwarded-For header is sent.
         */
        private String xForwardIp = "";
        private int mTimeOutMilliseconds = 60000;

        public ConnectData() {
            // The no-argument and three-argument constructors use the current time in milliseconds
            // as the id, so two objects made in the same millisecond share an id.
            this.id = System.currentTimeMillis();
        }

        public ConnectData(long id, boolean isSSL, String hostName, int port) {
            this.id = id;
            this.isSSL = isSSL;
            this.mHostName = hostName;
            this.port = port;
        }

        public ConnectData(boolean isSSL, String hostName, int port) {
            this.id = System.currentTimeMillis();
            this.isSSL = isSSL;
            this.mHostName = hostName;
            this.port = port;
        }

        public boolean isSSL() {
            return isSSL;
        }

        public String getHostName() {
            return mHostName;
        }

        public int getPort() {
            return port;
        }

        public String getXForwardIp() {
            return xForwardIp;
        }

        public void setXForwardIp(String xForwardIp) {
            this.xForwardIp = xForwardIp;
        }

        public int getTimeOutMilliseconds() {
            return mTimeOutMilliseconds;
        }

        public void setTimeOutMilliseconds(int timeOutMilliseconds) {
            this.mTimeOutMilliseconds = timeOutMilliseconds;
        }

        public long getId() {
            return id;
        }
    }
}
