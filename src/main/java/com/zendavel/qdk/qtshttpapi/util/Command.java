/*
 * Builds and sends one HTTP request with HttpURLConnection. The constructors fix the URL, body,
 * timeout, user agent and optional server, and the setters add a forwarding header and extra
 * request properties. execute checks the network first, then send opens the connection, writes any
 * POST body, reads the whole answer line by line and records the outcome on the result controller.
 * The controller receives the live connection before any bytes move and is polled for cancellation
 * after each line.
 */
package com.zendavel.qdk.qtshttpapi.util;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_CommandHelper;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request over plain HTTP, as Command_SSL does over HTTPS. The request URL is given
 * from "://" on; "http" is put in front. The result codes set on the QBW_CommandResultController
 * are Command_SSL's: 81 answered, 84 timeout, 85 no network, 89 empty answer, 94 cancelled,
 * 97 not found, 103 refused, 88 other failures.
 */
public class Command {
    /**
     * Used for both the connect and the read timeout, in milliseconds; the constructors pass it
     * through setTimeout, so it stays positive.
     */
    private int timeout = 30000;
    /**
     * Used only when the constructor receives a null requestURL.
     */
    private String requestURL = "http://127.0.0.1/";
    /**
     * Written as the body only on POST; getCommand joins it to the URL with no separator between.
     */
    private String postData = "";
    private Context context = null;
    private QCL_Server server = null;
    private String appUserAgentName = "";
    private String mXForwardIp = "";
    private HashMap<String, String> mRequestPropertyList = null;

    public Command(Context context, String requestURL, int connectionTimeOut) {
        this.context = context;
        if (requestURL != null)
            this.requestURL = "http" + requestURL;
        setTimeout(connectionTimeOut);
        // Read once here; send adds it as the User-Agent only when it is non-empty.
        appUserAgentName = QCL_CommandHelper.getAPPUserAgentName(context);
    }

    /**
     * The server is used only by checkNetworkConnected.
     */
    public Command(Context context, String requestURL, int connectionTimeOut, QCL_Server server) {
        this(context, requestURL, connectionTimeOut);
        this.server = server;
    }

    public Command(Context context, String requestURL, String postData, int connectionTimeOut) {
        this(context, requestURL, connectionTimeOut);
        // A null postData leaves the body as the empty string.
        if (postData != null)
            this.postData = postData;
    }

    public Command(Context context, String requestURL, String postData, int connectionTimeOut, QCL_Server server) {
        this(context, requestURL, postData, connectionTimeOut);
        this.server = server;
    }

    /**
     * A null or empty value means no X-Forwarded-For header is sent.
     */
    public void setXForwardIp(String ip) {
        mXForwardIp = ip;
    }

    /**
     * Stored by reference, so changes to the map before send are seen. Entries are added with
     * addRequestProperty after the fixed headers, so a key such as Content-Type gets a second
     * value instead of replacing the first.
     */
    public void setRequestPropertyMap(HashMap<String, String> requestPropertyList) {
        mRequestPropertyList = requestPropertyList;
    }

    public void setTimeout(int connectionTimeOut) {
        // Zero or negative falls back to 30000; e.g. setTimeout(0) gives 30000 and
        // setTimeout(5000) gives 5000.
        timeout = connectionTimeOut > 0 ? connectionTimeOut : 30000;
    }

    public String getCommand() {
        return requestURL + postData;
    }

    public boolean checkNetworkConnected() {
        // The server is null unless one of the server constructors was used.
        return QBW_NetworkUtil.checkNetworkAvailable(context, server);
    }

    /**
     * Sends the request by POST or GET (action) and returns a one-element array with the
     * answer, or null on failure; without network (code 85) nothing is sent.
     */
    public String[] execute(String action, QBW_CommandResultController cmdResult) {
        return execute(action, false, cmdResult);
    }

    /**
     * As execute(action, cmdResult); with ignoreNetworkCheck the request is sent even when no
     * network is seen.
     */
    public String[] execute(String action, boolean ignoreNetworkCheck, QBW_CommandResultController cmdResult) {
        if (!ignoreNetworkCheck && !checkNetworkConnected()) {
            if (cmdResult != null)
                cmdResult.setErrorCode(85);
            return null;
        }
        // Only the exact, case-sensitive action "POST" posts; any other value, null included,
        // sends a GET.
        return send("POST".equals(action), cmdResult);
    }

    private String[] send(boolean post, QBW_CommandResultController cmdResult) {
        int errorCode;
        // Stays 0 unless a not-found answer's HTTP status can be read.
        int networkStatusCode = 0;
        HttpURLConnection conn = null;
        // Stays null on every path except a non-empty answer that was not cancelled.
        String[] commandStatus = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setRequestMethod(post ? "POST" : "GET");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Output is enabled only for POST, so a GET never opens the output stream.
            conn.setDoOutput(post);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (appUserAgentName != null && appUserAgentName.length() > 0)
                conn.setRequestProperty("User-Agent", appUserAgentName);
            if (mXForwardIp != null && mXForwardIp.length() > 0)
                conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
            // Applied after the fixed headers, which lets the map add values to them.
            if (mRequestPropertyList != null)
                for (Map.Entry<String, String> item : mRequestPropertyList.entrySet())
                    conn.addRequestProperty(item.getKey(), item.getValue());
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (cmdResult != null)
                cmdResult.setHttpUrlConnection(conn);
            // postData is never null after construction, but an empty string still opens the
            // stream and writes nothing.
            if (post && postData != null) {
                try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                    out.writeBytes(postData);
                }
            }
            StringBuilder buffer = new StringBuilder();
            boolean cancel = false;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is stored with a trailing newline, so an answer of lines "a" and
                    // "b" becomes "a\nb\n" whatever line endings the server sent.
                    buffer.append(line).append("\n");
                    // Checked only after a complete line is read; on cancel the read stops and the
                    // text gathered so far is dropped, since commandStatus stays null.
                    if (cmdResult != null && cmdResult.isCancelled()) {
                        cancel = true;
                        break;
                    }
                }
            }
            // Cancellation wins over any text already read; an answer with no lines at all gives
            // 89.
            if (cancel) {
                errorCode = 94;
            } else if (buffer.length() > 0) {
                errorCode = 81;
                commandStatus = new String[]{buffer.toString()};
            } else {
                errorCode = 89;
            }
        } catch (SocketTimeoutException e) {
            DebugLog.log(e);
            errorCode = 84;
        } catch (FileNotFoundException e) {
            DebugLog.log(e);
            errorCode = 97;
            try {
                // Keeps the HTTP status, e.g. 404, for the controller; if even that read fails the
                // code becomes 96 and the status stays 0.
                networkStatusCode = conn.getResponseCode();
            } catch (IOException ex) {
                errorCode = 96;
            }
        } catch (ConnectException e) {
            DebugLog.log(e);
            errorCode = 103;
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        } finally {
            // Runs on every path, a cancelled read included.
            if (conn != null)
                conn.disconnect();
        }
        // Both codes are written on every outcome after disconnect, so a controller reused across
        // calls holds no values from an earlier call.
        if (cmdResult != null) {
            cmdResult.setErrorCode(errorCode);
            cmdResult.setNetworkStatusCode(networkStatusCode);
        }
        return commandStatus;
    }
}
