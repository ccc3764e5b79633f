/*
 * Sends HTTPS requests to a URL built by putting "https" in front of a caller-supplied remainder,
 * and returns the result as response text, raw bytes, a decoded Bitmap with an optional disk
 * cache, or a file saved through a temporary sibling file. Constructors and setters fill instance
 * state that every request method reads when it configures its HttpsURLConnection: timeout, post
 * body, server, user agent, X-Forwarded-For value and extra headers. When a server is set,
 * setConnectionInfo is applied before any other setting. The execute overloads and the file and
 * byte downloads check network availability first, while the bitmap fetch checks it only when it
 * must go to the network. Results come back either as a status-string array or as error and HTTP
 * status codes written into a QBW_CommandResultController.
 */
package com.zendavel.qdk.qtshttpapi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_FileUtils;
import com.lanmetro.common.library.util.QCL_CommandHelper;
import com.lanmetro.common.library.util.QCL_PercentageListener;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.common.library.util.QCL_StorageUtils;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class Command_SSL {
    private static final String TAG = "Command_SSL - ";
    /**
     * Milliseconds, used as both the connect and the read timeout. Every constructor and
     * setTimeout replace a zero or negative value with 30000, which is 30 seconds.
     */
    private int timeout = 30000;
    private String requestURL = "https://127.0.0.1/";
    /**
     * Stays empty when a constructor gets null or ""; getCommand appends it to the URL.
     */
    private String postData = "";
    /**
     * Static, so it is shared by all instances. Each constructor given a non-null context replaces
     * it for every existing instance, and a null context leaves the previous one in place.
     */
    private static Context context = null;
    private QCL_PercentageListener percentageListener = null;
    /**
     * Volatile so that a CancelGetFile call from another thread is seen by the download loop.
     * getFileExecute sets it back to true on entry, so a cancel issued before that call has no
     * effect.
     */
    private volatile boolean running = true;
    private String appUserAgentName = "";
    private QCL_Server server = null;
    /**
     * Sent as X-Forwarded-For only when non-empty.
     */
    private String mXForwardIp = "";
    /**
     * Extra headers added after the fixed ones. Null means none are added.
     */
    private HashMap<String, String> mRequestPropertyList = null;

    /**
     * Sets only the URL, context and user agent; the user agent is looked up with the argument
     * context even when that context is null.
     */
    public Command_SSL(Context context, String requestURL) {
        super();
        if (context != null) {
            this.context = context;
        }

        if (requestURL != null) {
            this.requestURL = "https" + requestURL;
        }

        appUserAgentName = QCL_CommandHelper.getAPPUserAgentName(context);
    }

    /**
     * Also stores the server, which is used both for the network check and for setConnectionInfo
     * on every request.
     */
    public Command_SSL(Context context, String requestURL, QCL_Server server) {
        super();
        if (context != null) {
            this.context = context;
        }

        if (requestURL != null) {
            this.requestURL = "https" + requestURL;
        }

        appUserAgentName = QCL_CommandHelper.getAPPUserAgentName(context);

        if (server != null) {
            this.server = server;
        }
    }


    /**
     * An empty postData is treated like null and leaves the default "".
     */
    public Command_SSL(Context context, String requestURL, String postData) {

        super();
        if (context != null) {
            this.context = context;
        }
        if (requestURL != null) {
            this.requestURL = "https" + requestURL;
        }

        if (postData != null && !postData.equals("")) {
            this.postData = postData;
        }
        appUserAgentName = QCL_CommandHelper.getAPPUserAgentName(context);

    }

    /**
     * Combines the post-body and server variants. A null server leaves the field null, so
     * setConnectionInfo does nothing.
     */
    public Command_SSL(Context context, String requestURL, String postData, QCL_Server server) {

        super();
        if (context != null) {
            this.context = context;
        }
        if (requestURL != null) {
            this.requestURL = "https" + requestURL;
        }

        if (postData != null && !postData.equals("")) {
            this.postData = postData;
        }
        appUserAgentName = QCL_CommandHelper.getAPPUserAgentName(context);

        if (server != null) {
            this.server = server;
        }
    }

    /**
     * Chains to the context/URL/server constructor and then applies the timeout rule, so a timeout
     * of 0 gives 30000.
     */
    public Command_SSL(Context context, String requestURL, int connectionTimeOut, QCL_Server server) {
        this(context, requestURL, server);

        if (connectionTimeOut > 0) {
            timeout = connectionTimeOut;
        } else {
            timeout = 30000;
        }
    }

    /**
     * Same timeout rule as above, on top of the two-argument constructor.
     */
    public Command_SSL(Context context, String requestURL, int connectionTimeOut) {
        this(context, requestURL);

        if (connectionTimeOut > 0) {
            timeout = connectionTimeOut;
        } else {
            timeout = 30000;
        }
    }

    /**
     * Chains to the four-argument post constructor, then replaces a non-positive timeout with
     * 30000.
     */
    public Command_SSL(Context context, String requestURL, String postData, int connectionTimeOut, QCL_Server server) {
        this(context, requestURL, postData, server);

        if (connectionTimeOut > 0) {
            timeout = connectionTimeOut;
        } else {
            timeout = 30000;
        }
    }

    /**
     * Chains to the three-argument post constructor; a timeout of -5 gives 30000.
     */
    public Command_SSL(Context context, String requestURL, String postData, int connectionTimeOut) {
        this(context, requestURL, postData);

        if (connectionTimeOut > 0) {
            timeout = connectionTimeOut;
        } else {
            timeout = 30000;
        }
    }

    /**
     * An empty or null value turns the header off for later requests.
     */
    public void setXForwardIp(String ip) {
        mXForwardIp = ip;
    }


    /**
     * The map is kept by reference, so entries changed after this call show up in later requests.
     */
    public void setRequestPropertyMap(HashMap<String, String> requestPropertyList) {
        mRequestPropertyList = requestPropertyList;
    }

    /**
     * Execute http post or get command.
     *
     * @param action determine use which method (post or get).
     * @return single-element array holding the response text, or null on failure.
     */
    public String[] execute(String action, QBW_CommandResultController cmdResult) {

        // When offline, code 85 goes to the controller and null is returned before the URL is
        // parsed.
        if (!checkNetworkConnected()) {
            if (cmdResult != null)
                cmdResult.setErrorCode(85);
            return null;
        }

        String tmpUrl = requestURL;
        String tmpPost = postData;

        // Only the exact, case-sensitive string "POST" sends a POST; any other value sends a GET
        // and ignores postData. A null action throws NullPointerException. Both branches use the
        // controller variants, which return a one-element array holding the body, or null.
        if (action.equals("POST")) {
            return post(tmpUrl, tmpPost, cmdResult);
        } else {
            return get(tmpUrl, cmdResult);
        }
    }

    /**
     * Execute http post or get command.
     *
     * @param action determine use which method (post or get).
     * @return single-element array holding the response text, or null on failure.
     */
    public String[] execute(String action, boolean ignore_network_check, QBW_CommandResultController cmdResult) {

        // checkNetworkConnected runs first on every call. The flag only decides whether a false
        // result stops the request.
        if (!checkNetworkConnected() && ignore_network_check == false) {
            if (cmdResult != null)
                cmdResult.setErrorCode(85);
            return null;
        }

        String tmpUrl = requestURL;
        String tmpPost = postData;

        // Dispatches the same way as the two-argument execute; post data is sent only for the
        // exact string "POST".
        if (action.equals("POST")) {
            return post(tmpUrl, tmpPost, cmdResult);
        } else {
            return get(tmpUrl, cmdResult);
        }
    }

    /**
     * Without a controller, being offline gives {"3", null}. Otherwise the result comes from the
     * plain post or get: {"1", body} or {"8", null}.
     */
    public String[] execute(String action) {
        if (!checkNetworkConnected()) {
            return new String[]{String.valueOf(3), null};
        }

        String tmpUrl = requestURL;
        String tmpPost = postData;

        // Any value other than exactly "POST" falls through to GET.
        if (action.equals("POST")) {
            return post(tmpUrl, tmpPost);
        } else {
            return get(tmpUrl);
        }
    }

    /**
     * Execute http get command.
     *
     * @return size is two. [0]: command status code, [1]: response text
     */
    public String[] execute() {
        // Status strings are "1" with the body, "8" for a malformed URL, "4" for any other
        // IOException, and "3" when offline. A response with an error status makes getInputStream
        // throw, so it ends in the "4" branch.
        String[] commandStatus = null;
        if (!checkNetworkConnected()) {
            return new String[]{String.valueOf(3), null};
        }
        URL url = null;
        BufferedReader reader = null;
        HttpsURLConnection conn = null;
        final String tmpUrl = requestURL;
        try {
            url = new URL(tmpUrl);
            conn = (HttpsURLConnection) url.openConnection();
            // Server-specific connection settings go on before the headers and timeouts below.
            setConnectionInfo(conn, server, tmpUrl);
            conn.setUseCaches(false);
            // Output stays disabled so HttpURLConnection sends the request as a GET.
            conn.setDoOutput(false);
            conn.setDoInput(true);
            // Asks the server to close the connection after this response instead of keeping it
            // open for reuse.
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (!TextUtils.isEmpty(appUserAgentName)) {
                conn.setRequestProperty("User-Agent", appUserAgentName);
            }

            if (!TextUtils.isEmpty(mXForwardIp)) {
                conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
            }

            // Entries are added after the fixed headers with addRequestProperty, which adds a
            // value rather than replacing one. A "User-Agent" entry in the map therefore gives
            // that header two values.
            if (mRequestPropertyList != null) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }
            // Both timeouts must be set before getInputStream, because that call opens the
            // connection implicitly.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // InputStreamReader without a charset decodes with the platform default.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            // Lines are joined with no separator, so line breaks are dropped; get() instead
            // appends "\n" after each line.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String requestResult = stringBuilder.toString();

            commandStatus = new String[]{String.valueOf(1), requestResult};
        } catch (MalformedURLException e) {

            commandStatus = new String[]{String.valueOf(8), null};
        } catch (IOException e) {

            commandStatus = new String[]{String.valueOf(4), null};
        } finally {
            // Runs on success and on failure: the reader is closed and then the connection is
            // dropped.
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException object) {
                DebugLog.log(object);
            }
            if (conn != null)
                conn.disconnect();
        }

        return commandStatus;
    }

    /**
     * Delegates directly to getBitmapFromServer, with the same results, controller codes and
     * thrown errors.
     */
    public Bitmap getBitmapExecute(String filename, QBW_CommandResultController cmdResult) throws OutOfMemoryError, Exception {

        return getBitmapFromServer(filename, cmdResult);
    }


    /**
     * Always overwrites and passes no controller, so a failure shows only as a return value of 0.
     */
    public int getFileExecute(QCL_File fileObj) {
        return getFileExecute(fileObj, true, null);
    }

    /**
     * Returns the server's Content-Length on success and 0 on most failures. When overwriting is
     * off and the target already exists, it returns the length without writing anything. The early
     * returns skip the controller update after the finally block.
     */
    public int getFileExecute(QCL_File fileObj, boolean overwriteDestination, QBW_CommandResultController cmdResult) {

        if (!checkNetworkConnected()) {
            if (cmdResult != null)
                cmdResult.setErrorCode(85);
            return 0;
        }

        // Clears any earlier cancellation so this download can run.
        running = true;
        URL url = null;
        InputStream in = null;
        FileOutputStream fos = null;
        HttpsURLConnection conn = null;

        int fileSize = 0;
        // Uptime at the start of the call; it is the baseline for the average-speed figure.
        long time = SystemClock.uptimeMillis();
        int cancel = 0;
        // Starts at 96, so a path that assigns nothing else reports that code.
        int errorCode = 96;
        int networkStatusCode = 0;
        final String tmpUrl = requestURL;
        QCL_File dest = null;

        // Resets the listener's speed display to 0 before connecting.
        if (percentageListener != null) {
            percentageListener.notifyAverageSpeed((float) 0);
        }

        try {
            url = new URL(tmpUrl);
            conn = (HttpsURLConnection) url.openConnection();
            setConnectionInfo(conn, server, tmpUrl);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            if (appUserAgentName != null)
                if (appUserAgentName.length() > 0)
                    conn.setRequestProperty("User-Agent", appUserAgentName);

            if (mXForwardIp != null) {
                if (mXForwardIp.length() > 0) {
                    conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                }
            }

            if (mRequestPropertyList != null) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // The controller gets the connection before connect, while the request is still
            // pending.
            if (null != cmdResult) {
                cmdResult.setHttpUrlConnection(conn);
            }

            conn.connect();
            // The length is read right after connecting. Later it is both the return value and the
            // size the finished file must match.
            fileSize = conn.getContentLength();

            // The temp file sits in the target's directory as a hidden dot-file: "/d/a.jpg" is
            // written to "/d/.a.jpg.temp".
            dest = new QCL_File(context, fileObj.getParent() + "/." + fileObj.getName() + ".temp");

            // Removes a temp file left by an earlier run so the new bytes do not mix with stale
            // ones.
            if (dest.exists()) {
                dest.delete();
            }
            // Downloads when overwriting is requested or the target is missing. Otherwise it skips
            // to returning the length.
            if (overwriteDestination || (fileObj == null || !fileObj.exists())) {
                in = conn.getInputStream();
                fos = (FileOutputStream) dest.getOutputStream(false);
                // Reads up to 8 KB per call.
                final int BUF_SIZE = 8 * 1024;
                byte[] buf = new byte[BUF_SIZE];
                int len = 0;
                int percentage = 0;
                int totalLen = 0;
                int recordLenPerSecond = 0;
                while (true) {
                    len = in.read(buf);
                    // progress is reported before the end-of-stream check
                    if (percentageListener != null) {
                        // Progress counts the bytes read so far. The running total is also sent as
                        // info.
                        totalLen += len;
                        long info = totalLen;
                        percentageListener.notifyInfo(info);

                        // Example: fileSize 200000 and totalLen 50000 gives (int)(0.25 * 100) =
                        // 25.
                        percentage = (int) ((float) totalLen / fileSize * 100);
                        percentageListener.notifyProgress(percentage);
                        // Percentages move in 8 KB steps, so a multiple of 10 can be logged
                        // several times or not at all.
                        if (percentage % 10 == 0) {
                            DebugLog.log("Get file percentage: " + percentage + ", total length: " + fileSize + ", writeBytes: " + totalLen);
                        }

                        // time1 is in milliseconds, so averageSpeed is bytes per second: 3,000,000
                        // bytes after 1500 ms gives 2,000,000.
                        float time1 = SystemClock.uptimeMillis() - time;
                        float averageSpeed = totalLen / (time1 / 1000);
                        int tmpTime1 = (int) (time1 / 1000);
                        // The speed is sent only when the count of whole seconds changes, so the
                        // listener receives it about once per second.
                        if (tmpTime1 != recordLenPerSecond) {
                            recordLenPerSecond = tmpTime1;
                            percentageListener.notifyAverageSpeed(averageSpeed);
                        }
                    }

                    // read returns -1 at the end of the stream; a 0 also ends the loop.
                    if (len <= 0) {
                        break;
                    }
                    fos.write(buf, 0, len);
                    // Cancellation is checked after each write, so the chunk already read is
                    // written before the loop stops.
                    if (cmdResult != null) {
                        if (cmdResult.isCancelled()) {
                            cancel = 1;
                            break;
                        }
                    }
                    // A stop from CancelGetFile does not set cancel, so it ends with code 89
                    // rather than 94.
                    if (!running) {
                        break;
                    }
                }
                // Flushes before the length check so that dest.length() counts every byte written.
                fos.flush();
                // Success requires the temp file to be exactly Content-Length bytes. A cancelled,
                // stopped or cut-short download is shorter and takes the failure branch.
                if (dest.length() == fileSize) {
                    // Deletes the old target first so the temp file can take its name.
                    if (fileObj.exists()) {
                        fileObj.delete();
                    }
                    // API 28 and later use File.renameTo; older versions use
                    // QCL_FileUtils.moveFile, whose result is not checked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // a failed rename still counts as done when the destination exists
                        if (!dest.renameTo(fileObj) && !fileObj.exists()) {
                            // This return skips the controller update; the finally block still
                            // runs.
                            return 0;
                        }
                    } else {
                        QCL_FileUtils.moveFile(dest, fileObj);
                    }

                    // The timestamp is formatted to whole seconds and parsed back, which drops the
                    // milliseconds: 12:00:05.789 becomes 12:00:05.000.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    String time_s = sdf.format(date);
                    Date d = new Date(time_s);
                    long dtime = d.getTime();
                    fileObj.setLastModified(dtime);
                    DebugLog.log("Download file success");
                    // Success code; fileSize keeps the content length as the return value.
                    errorCode = 81;
                } else {
                    // The partial file is removed. The code is 94 when the controller cancelled
                    // and 89 otherwise, and 0 is returned.
                    dest.delete();
                    DebugLog.log("Download file failed");
                    if (cancel == 1) {
                        errorCode = 94;
                    } else {
                        errorCode = 89;
                    }
                    fileSize = 0;
                }
            } else {
                // The existing file is left untouched. The finally block still disconnects, and
                // the controller is not updated.
                return fileSize;
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException comes from opening the temp file or from an error response
            // such as 404. Code 97 makes the finally block read the HTTP status.
            DebugLog.log(e);

            errorCode = 97;
            fileSize = 0;
        } catch (MalformedURLException e) {
            // Thrown by the URL constructor before any connection exists.
            DebugLog.log(e);

            errorCode = 80;
        } catch (SSLHandshakeException e) {
            DebugLog.log(e);

            // A handshake failure whose message mentions CertificateException gives 102; any other
            // handshake failure gives 88.
            String errorMessage = e.getMessage();
            if (errorMessage.contains("CertificateException"))
                errorCode = 102;
            else
                errorCode = 88;
        } catch (ConnectException e) {
            // ConnectException and the exceptions above are all IOException subclasses, so they
            // must be caught before the general IOException to get their own codes.
            DebugLog.log(e);

            errorCode = 103;
        } catch (IOException e) {
            DebugLog.log(e);

            // A message containing "not verified" gives 102, the same code as a certificate
            // failure in the handshake.
            String errorMessage = e.getMessage();
            errorCode = 96;
            if (errorMessage != null && errorMessage.contains("not verified"))
                errorCode = 102;
            fileSize = 0;
        } finally {
            // A failure to close the output stream gives 96 and replaces any earlier code,
            // including the success code 81.
            try {
                if (null != fos)
                    fos.close();
            } catch (IOException object) {
                DebugLog.log(object);
                errorCode = 96;
            }

            try {
                if (null != in)
                    in.close();
            } catch (IOException object) {
                DebugLog.log(object);
            }

            // Only code 97 triggers reading the HTTP response code into networkStatusCode. If that
            // read fails, the code becomes 96.
            if (errorCode == 97) {
                if (null != conn) {
                    try {
                        networkStatusCode = conn.getResponseCode();
                    } catch (IOException object) {
                        DebugLog.log(object);
                        errorCode = 96;
                    }
                }
            }

            if (conn != null) {
                conn.disconnect();
            }

            // The temp file is removed in every outcome; after a successful rename it no longer
            // exists.
            if (null != dest) {
                if (dest.exists())
                    dest.delete();
            }
        }

        // Reached only by paths that did not return early inside the try block.
        if (cmdResult != null) {
            cmdResult.setErrorCode(errorCode);
            cmdResult.setNetworkStatusCode(networkStatusCode);
        }

        return fileSize;
    }

    public String getCommand() {
        return requestURL + postData;
    }

    /**
     * Applies the same rule as the constructors: 0 or less becomes 30000.
     */
    public void setTimeout(int connectionTimeOut) {
        if (connectionTimeOut > 0) {
            timeout = connectionTimeOut;
        } else {
            timeout = 30000;
        }
    }

    /**
     * Uses the shared static context and this instance's server.
     */
    public boolean checkNetworkConnected() {
        return QBW_NetworkUtil.checkNetworkAvailable(context, server);
    }

    public void setPercentageListener(QCL_PercentageListener percentageListener) {
        this.percentageListener = percentageListener;
    }

    /**
     * Only the getFileExecute loop reads this flag, after writing each chunk.
     */
    public void CancelGetFile() {
        running = false;
    }

    /**
     * errorCode starts at 85, which is what the offline returns report. With no cache directory or
     * an empty filename, it always fetches from the network and caches nothing. Otherwise
     * cache_path/filename is used: a hit is decoded from disk with no network check, and a miss is
     * fetched and then saved.
     */
    public Bitmap getBitmapFromServer(String filename, QBW_CommandResultController cmdResult) throws OutOfMemoryError, Exception {

        int errorCode = 85;
        int networkStatusCode = 0;
        final String tmpUrl = requestURL;
        Bitmap bp = null;
        HttpsURLConnection conn = null;
        InputStream in = null;
        try {
            File cacheDir = QCL_StorageUtils.getInternalCacheDir(context, null);
            // An unavailable cache directory becomes "", which sends the call to the uncached
            // branch.
            String cache_path = cacheDir != null ? cacheDir.getAbsolutePath() : "";
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4: a 1000x1000 image takes 2,000,000 bytes
            // rather than 4,000,000.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // A sample size of 1 decodes at full resolution.
            opt.inSampleSize = 1;
            File f = null;
            if (cache_path.isEmpty() || TextUtils.isEmpty(filename)) {
                // The network check happens only inside a branch that needs the network; a cache
                // hit skips it.
                if (!checkNetworkConnected()) {
                    if (cmdResult != null) {
                        cmdResult.setErrorCode(errorCode);
                        cmdResult.setNetworkStatusCode(networkStatusCode);
                    }
                    return null;
                }

                // In the uncached branch, the image is decoded from the response and never written
                // to disk.
                conn = (HttpsURLConnection) new URL(tmpUrl).openConnection();

                setConnectionInfo(conn, server, tmpUrl);
                conn.setRequestMethod("GET");

                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                if (appUserAgentName != null)
                    if (appUserAgentName.length() > 0)
                        conn.setRequestProperty("User-Agent", appUserAgentName);

                if (mXForwardIp != null) {
                    if (mXForwardIp.length() > 0) {
                        conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                    }
                }

                if (mRequestPropertyList != null) {
                    Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                    String item = "";
                    while (iterator.hasNext()) {
                        item = iterator.next();
                        conn.addRequestProperty(item, mRequestPropertyList.get(item));
                    }
                }
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);

                if (null != cmdResult) {
                    cmdResult.setHttpUrlConnection(conn);
                }

                conn.connect();

                in = conn.getInputStream();
                // decodeStream returns null when the data cannot be decoded, which gives code 89.
                bp = BitmapFactory.decodeStream(in, null, opt);
                if (bp != null) {
                    errorCode = 81;
                } else {
                    errorCode = 89;
                }
            } else {
                // The filename is used as a path under the cache directory.
                f = new File(cache_path, filename);
                if (!f.exists()) {
                    // A cache miss checks the network and then fetches, using the same request
                    // setup as the uncached branch.
                    if (!checkNetworkConnected()) {
                        if (cmdResult != null) {
                            cmdResult.setErrorCode(errorCode);
                            cmdResult.setNetworkStatusCode(networkStatusCode);
                        }
                        return null;
                    }

                    conn = (HttpsURLConnection) new URL(tmpUrl).openConnection();

                    setConnectionInfo(conn, server, tmpUrl);
                    conn.setRequestMethod("GET");

                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    if (appUserAgentName != null)
                        if (appUserAgentName.length() > 0)
                            conn.setRequestProperty("User-Agent", appUserAgentName);

                    if (mXForwardIp != null) {
                        if (mXForwardIp.length() > 0) {
                            conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                        }
                    }

                    if (mRequestPropertyList != null) {
                        Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                        String item = "";
                        while (iterator.hasNext()) {
                            item = iterator.next();
                            conn.addRequestProperty(item, mRequestPropertyList.get(item));
                        }
                    }

                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);

                    if (null != cmdResult) {
                        cmdResult.setHttpUrlConnection(conn);
                    }

                    conn.connect();

                    in = conn.getInputStream();
                    bp = BitmapFactory.decodeStream(in, null, opt);
                    // The cache file is written only when decoding succeeds, so a failed decode is
                    // fetched again on a later call.
                    if (bp != null) {
                        FileOutputStream fos = new FileOutputStream(f);
                        // PNG is lossless, so the quality value does not matter. The cache holds
                        // the decoded RGB_565 bitmap re-encoded, not the bytes the server sent.
                        bp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    }
                    if (bp != null) {
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                } else {
                    // A cache hit is decoded from disk with the same options; an unreadable file
                    // gives null and code 89.
                    bp = BitmapFactory.decodeFile(f.getAbsolutePath(), opt);
                    if (bp != null) {
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }
            }

        } catch (SocketException e) {
            // SocketTimeoutException does not extend SocketException, so each needs its own catch
            // to get its own code.
            DebugLog.log(e);

            errorCode = 98;
        } catch (SocketTimeoutException e) {
            DebugLog.log(e);

            errorCode = 84;
        } catch (FileNotFoundException e) {
            // Code 97 makes the finally block read the HTTP response code.
            DebugLog.log(e);

            errorCode = 97;
        } catch (MalformedURLException e) {
            DebugLog.log(e);

            errorCode = 80;
        } catch (SSLHandshakeException e) {
            DebugLog.log(e);

            // A handshake failure whose message mentions CertificateException gives 102; any other
            // gives 88.
            String errorMessage = e.getMessage();
            if (errorMessage.contains("CertificateException"))
                errorCode = 102;
            else
                errorCode = 88;
        } catch (IOException e) {
            DebugLog.log(e);

            String errorMessage = e.getMessage();
            // Asks the VM to collect garbage before reporting 96; a "not verified" message gives
            // 102 instead.
            System.gc();
            errorCode = 96;
            if (errorMessage != null && errorMessage.contains("not verified"))
                errorCode = 102;
        } finally {
            // A failure to close the input stream replaces any earlier code with 96, including 81.
            try {
                if (null != in)
                    in.close();
            } catch (IOException object) {
                DebugLog.log(object);
                errorCode = 96;
            }

            // Only code 97 reads the HTTP response code into networkStatusCode.
            if (errorCode == 97) {
                if (null != conn) {
                    try {
                        networkStatusCode = conn.getResponseCode();
                    } catch (IOException object) {
                        DebugLog.log(object);
                        errorCode = 96;
                    }
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        // The offline returns inside the try block set code 85 themselves and never reach this
        // point.
        if (cmdResult != null) {
            cmdResult.setErrorCode(errorCode);
            cmdResult.setNetworkStatusCode(networkStatusCode);
        }

        return bp;
    }

    /**
     * Reads the whole response body into memory and returns it. Being offline gives code 85 and a
     * null result.
     */
    public byte[] getBytesFromServer(QBW_CommandResultController cmdResult) throws OutOfMemoryError, Exception {
        String tmpUrl = requestURL;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;
        int errorCode = 85;
        int networkStatusCode = 0;
        byte[] data = null;
        HttpsURLConnection conn = null;
        try {

            if (!checkNetworkConnected()) {
                if (cmdResult != null) {
                    cmdResult.setErrorCode(errorCode);
                    cmdResult.setNetworkStatusCode(networkStatusCode);
                }
                return null;
            }
            // Builds the GET request with the same headers, timeouts and controller hand-off as
            // the bitmap fetch.
            conn = (HttpsURLConnection) new URL(tmpUrl).openConnection();

            setConnectionInfo(conn, server, tmpUrl);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            if (appUserAgentName != null)
                if (appUserAgentName.length() > 0)
                    conn.setRequestProperty("User-Agent", appUserAgentName);

            if (mXForwardIp != null) {
                if (mXForwardIp.length() > 0) {
                    conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                }
            }

            if (mRequestPropertyList != null) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            if (null != cmdResult) {
                cmdResult.setHttpUrlConnection(conn);
            }

            // connect comes after all the settings, because request properties cannot be changed
            // once connected.
            conn.connect();

            in = conn.getInputStream();

            int len = 0;
            int size = 1024;
            byte[] buf = new byte[size];

            // Reads up to 1024 bytes at a time until read returns -1; a read of 0 writes nothing
            // and continues.
            while ((len = in.read(buf, 0, size)) >= 0) {
                baos.write(buf, 0, len);
            }

            data = baos.toByteArray();
            // toByteArray never returns null, so this always gives 81, even for an empty body.
            if (data != null) {
                errorCode = 81;
            } else {
                errorCode = 89;
            }
        } catch (SocketException e) {
            DebugLog.log(e);

            errorCode = 98;
        } catch (SocketTimeoutException e) {
            DebugLog.log(e);

            errorCode = 84;
        } catch (FileNotFoundException e) {
            DebugLog.log(e);

            errorCode = 97;
        } catch (MalformedURLException e) {
            DebugLog.log(e);

            errorCode = 80;
        } catch (SSLHandshakeException e) {
            DebugLog.log(e);

            String errorMessage = e.getMessage();
            if (errorMessage.contains("CertificateException"))
                errorCode = 102;
            else
                errorCode = 88;
        } catch (IOException e) {
            DebugLog.log(e);

            String errorMessage = e.getMessage();
            System.gc();
            errorCode = 96;
            if (errorMessage != null && errorMessage.contains("not verified"))
                errorCode = 102;
        } finally {
            // Both streams are closed in one try, so if the input close throws, the buffer close
            // is skipped and the code becomes 96.
            try {
                if (null != in)
                    in.close();

                if (null != baos)
                    baos.close();
            } catch (IOException object) {
                object.printStackTrace();
                errorCode = 96;
            }

            // For code 97 only, the HTTP status is read; if that read fails, the code becomes 96.
            if (errorCode == 97) {
                if (null != conn)
                    try {
                        networkStatusCode = conn.getResponseCode();
                    } catch (IOException object) {
                        DebugLog.log(object);
                        errorCode = 96;
                    }
            }

            // The connection is dropped in every outcome, after the streams are closed.
            if (conn != null)
                conn.disconnect();
        }

        if (cmdResult != null) {
            cmdResult.setErrorCode(errorCode);
            cmdResult.setNetworkStatusCode(networkStatusCode);
        }

        return data;
    }


    /**
     * Sends a post request. Returns the status and the response text; on error the status is the request-error code and the text is null.
     */
    public String[] post(String requestUrl, String postData) {
        // Does not check the network. Every failure, including an error response status, gives
        // {"8", null}.
        URL url = null;
        DataOutputStream out = null;
        BufferedReader reader = null;
        HttpsURLConnection conn = null;
        StringBuilder buffer = null;
        String[] commandStatus = null;
        try {
            url = new URL(requestUrl);
            conn = (HttpsURLConnection) url.openConnection();

            // Passes the URL as parsed by URL.toString(), not the raw argument.
            setConnectionInfo(conn, server, url.toString());
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (appUserAgentName != null)
                if (appUserAgentName.length() > 0)
                    conn.setRequestProperty("User-Agent", appUserAgentName);
            if (mXForwardIp != null) {
                if (mXForwardIp.length() > 0) {
                    conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                }
            }

            if (null != mRequestPropertyList) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // writeBytes writes one byte per char (its low eight bits), so the body must already
            // be ASCII, such as percent-encoded form data. A null body sends the POST without
            // writing any.
            if (postData != null) {
                out = new DataOutputStream(conn.getOutputStream());
                out.writeBytes(postData);
                out.flush();
            }

            // Each line, including the last, gets "\n" appended, so a one-line body "ok" becomes
            // "ok\n".
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            buffer = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            String requestDataSet = buffer.toString();

            commandStatus = new String[]{String.valueOf(1), requestDataSet};

        } catch (Exception object) {
            DebugLog.log(object);

            commandStatus = new String[]{String.valueOf(8), null};
        } finally {
            // A failure to close the reader or the output stream replaces even a success with
            // {"8", null}.
            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException object) {
                    DebugLog.log(object);

                    commandStatus = new String[]{String.valueOf(8), null};
                }
            }

            if (out != null) {
                try {
                    out.close();

                } catch (IOException object) {
                    DebugLog.log(object);

                    commandStatus = new String[]{String.valueOf(8), null};
                }
            }

            if (conn != null)
                conn.disconnect();
        }
        return commandStatus;
    }

    public String[] post(String requestUrl, String postData, QBW_CommandResultController cmdResult) {
        URL url = null;
        // The starting value is replaced on every path below: by the result of reading the body,
        // or by a catch block.
        int errorCode = 80;
        int networkStatusCode = 0;
        DataOutputStream out = null;
        BufferedReader reader = null;
        HttpsURLConnection conn = null;
        StringBuilder buffer = null;
        String[] commandStatus = null;
        try {
            url = new URL(requestUrl);
            conn = (HttpsURLConnection) url.openConnection();

            // The server's connection settings go on first; the same fixed headers as the plain
            // post follow.
            setConnectionInfo(conn, server, url.toString());
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (appUserAgentName != null)
                if (appUserAgentName.length() > 0)
                    conn.setRequestProperty("User-Agent", appUserAgentName);

            if (mXForwardIp != null) {
                if (mXForwardIp.length() > 0) {
                    conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                }
            }

            if (null != mRequestPropertyList) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // The controller gets the connection before the body is written and the response is
            // read.
            if (null != cmdResult) {
                cmdResult.setHttpUrlConnection(conn);
            }

            // Writes the body the same way as the plain post: one byte per char, nothing written
            // when null.
            if (postData != null) {
                out = new DataOutputStream(conn.getOutputStream());
                out.writeBytes(postData);
                out.flush();
            }


            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            buffer = new StringBuilder();
            String line = "";
            boolean cancel = false;
            // Cancellation is checked after each line. A cancel discards everything read so far.
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");

                if (cmdResult != null) {
                    if (cmdResult.isCancelled()) {
                        buffer = null;
                        cancel = true;
                        break;
                    }
                }
            }

            String requestDataSet = "";

            if (buffer != null)
                requestDataSet = buffer.toString();

            // A non-empty body gives 81 and a one-element array {body}, unlike the two-element
            // form of the plain post. An empty body gives 89 and a cancel gives 94, and both
            // return null.
            if (requestDataSet != null && !requestDataSet.equals("")) {
                errorCode = 81;
                commandStatus = new String[]{requestDataSet};
            } else if (cancel) {
                errorCode = 94;
            } else {
                errorCode = 89;
            }
        } catch (SocketTimeoutException e) {
            DebugLog.log(e);

            // The read timeout or connect timeout ran out; the result stays null.
            errorCode = 84;
        } catch (FileNotFoundException e) {
            DebugLog.log(e);

            // An error response such as 404 raises this from getInputStream; the status code is
            // read in the finally block.
            errorCode = 97;
        } catch (SSLHandshakeException e) {
            DebugLog.log(e);

            // A handshake failure whose message mentions CertificateException gives 102; any other
            // gives 88.
            String errorMessage = e.getMessage();
            if (errorMessage.contains("CertificateException"))
                errorCode = 102;
            else
                errorCode = 88;
        } catch (ConnectException e) {
            // Caught before the general Exception below so that connection refusals get their own
            // code.
            DebugLog.log(e);

            errorCode = 103;
        } catch (Exception object) {
            // Any other exception, such as a malformed URL, gives 88, or 102 when the message says
            // "not verified".
            DebugLog.log(object);

            String errorMessage = object.getMessage();
            errorCode = 88;
            if (errorMessage != null && errorMessage.contains("not verified"))
                errorCode = 102;
        } finally {
            // A failure to close the reader or the output stream replaces the code with 96; the
            // returned array is kept.
            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException object) {
                    DebugLog.log(object);
                    errorCode = 96;
                }
            }

            if (out != null) {
                try {
                    out.close();

                } catch (IOException object) {
                    DebugLog.log(object);
                    errorCode = 96;
                }
            }

            // Only code 97 triggers reading the HTTP response code into networkStatusCode.
            if (errorCode == 97) {
                if (null != conn) {
                    try {
                        networkStatusCode = conn.getResponseCode();
                    } catch (IOException object) {
                        DebugLog.log(object);
                        errorCode = 96;
                    }
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        // The error code and HTTP status are both written on every path, since this method has no
        // early return.
        if (cmdResult != null) {
            cmdResult.setErrorCode(errorCode);
            cmdResult.setNetworkStatusCode(networkStatusCode);
        }

        return commandStatus;
    }

    /**
     * Sends a get request. Returns the status and the response text; on error the status is the request-error code and the text is null.
     */
    public String[] get(String requestUrl) {
        // Does not check the network; every failure gives {"8", null}.
        URL url = null;
        BufferedReader reader = null;
        HttpsURLConnection conn = null;
        StringBuilder buffer = null;
        String[] commandStatus = null;
        try {
            url = new URL(requestUrl);
            conn = (HttpsURLConnection) url.openConnection();

            setConnectionInfo(conn, server, url.toString());
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Output is off, so no body is sent with the GET.
            conn.setDoOutput(false);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (appUserAgentName != null)
                if (appUserAgentName.length() > 0)
                    conn.setRequestProperty("User-Agent", appUserAgentName);

            if (mXForwardIp != null) {
                if (mXForwardIp.length() > 0) {
                    conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                }
            }

            if (null != mRequestPropertyList) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            buffer = new StringBuilder();
            String line = "";
            // Every line gets a trailing "\n", unlike execute(), which joins lines with nothing.
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }

            String requestDataSet = buffer.toString();
            commandStatus = new String[]{String.valueOf(1), requestDataSet};
        } catch (Exception object) {
            DebugLog.log(object);

            commandStatus = new String[]{String.valueOf(8), null};
        } finally {
            // A failure to close the reader replaces even a success with {"8", null}.
            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException object) {
                    DebugLog.log(object);
                    commandStatus = new String[]{String.valueOf(8), null};
                }
            }

            if (conn != null)
                conn.disconnect();
        }
        return commandStatus;
    }

    public String[] get(String requestUrl, QBW_CommandResultController cmdResult) {
        URL url = null;
        // The starting value is replaced on every path: by the result of reading the body, or by a
        // catch block.
        int errorCode = 80;
        int networkStatusCode = 0;
        BufferedReader reader = null;
        HttpsURLConnection conn = null;
        StringBuilder buffer = null;
        String[] commandStatus = null;
        try {
            url = new URL(requestUrl);
            conn = (HttpsURLConnection) url.openConnection();

            setConnectionInfo(conn, server, url.toString());
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (appUserAgentName != null)
                if (appUserAgentName.length() > 0)
                    conn.setRequestProperty("User-Agent", appUserAgentName);
            if (mXForwardIp != null) {
                if (mXForwardIp.length() > 0) {
                    conn.setRequestProperty("X-Forwarded-For", mXForwardIp);
                }
            }

            if (null != mRequestPropertyList) {
                Iterator<String> iterator = mRequestPropertyList.keySet().iterator();
                String item = "";
                while (iterator.hasNext()) {
                    item = iterator.next();
                    conn.addRequestProperty(item, mRequestPropertyList.get(item));
                }
            }

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // The controller gets the connection before getInputStream opens it.
            if (null != cmdResult) {
                cmdResult.setHttpUrlConnection(conn);
            }

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            buffer = new StringBuilder();
            String line = "";
            boolean cancel = false;
            // Cancellation is checked after each line read; a cancel discards the body and gives
            // code 94.
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");

                if (cmdResult != null) {
                    if (cmdResult.isCancelled()) {
                        buffer = null;
                        cancel = true;
                        break;
                    }
                }
            }

            String requestDataSet = "";

            if (buffer != null)
                requestDataSet = buffer.toString();

            // A non-empty body gives 81 and a one-element array {body}; an empty body gives 89 and
            // a null result.
            if (requestDataSet != null && !requestDataSet.equals("")) {
                errorCode = 81;
                commandStatus = new String[]{requestDataSet};
            } else if (cancel) {
                errorCode = 94;
            } else {
                errorCode = 89;
            }
        } catch (SocketTimeoutException e) {
            DebugLog.log(e);

            // A timeout gives 84 and a null result.
            errorCode = 84;
        } catch (FileNotFoundException e) {
            DebugLog.log(e);

            // An error response raises this from getInputStream; code 97 triggers reading the
            // status code below.
            errorCode = 97;
        } catch (SSLHandshakeException e) {
            DebugLog.log(e);

            String errorMessage = e.getMessage();
            // A handshake failure whose message mentions CertificateException gives 102; any other
            // gives 88.
            if (errorMessage.contains("CertificateException"))
                errorCode = 102;
            else
                errorCode = 88;
        } catch (ConnectException e) {
            DebugLog.log(e);

            errorCode = 103;
        } catch (NoRouteToHostException e) {
            // Unlike the post variant, NoRouteToHostException is caught here and gets the same
            // code, 103, as a refused connection.
            DebugLog.log(e);

            errorCode = 103;
        } catch (Exception object) {
            // Anything else gives 88, or 102 when the message says "not verified".
            DebugLog.log(object);

            String errorMessage = object.getMessage();
            errorCode = 88;
            if (errorMessage != null && errorMessage.contains("not verified"))
                errorCode = 102;
        } finally {
            // A failure to close the reader replaces the code with 96 but keeps the returned
            // array.
            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException object) {
                    DebugLog.log(object);
                    errorCode = 96;
                }
            }

            // Only code 97 reads the HTTP response code; a failed read gives 96.
            if (errorCode == 97) {
                if (null != conn) {
                    try {
                        networkStatusCode = conn.getResponseCode();
                    } catch (IOException object) {
                        DebugLog.log(object);
                        errorCode = 96;
                    }
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        if (cmdResult != null) {
            cmdResult.setErrorCode(errorCode);
            cmdResult.setNetworkStatusCode(networkStatusCode);
        }

        return commandStatus;
    }

    /**
     * The null test uses the argument, but the ID and certificate flag come from the instance
     * field; every caller passes that same field, so the two agree. With no server the connection
     * is left as it is, and requestUrl is not read.
     */
    private void setConnectionInfo(HttpsURLConnection conn, QCL_Server server, String requestUrl) {
        if (server != null) {
            QCL_QNAPCommonResource.setConnectionInfo(conn, this.server.getUniqueID(), this.server.isSslCertificatePass(), context);
        }
    }
}
