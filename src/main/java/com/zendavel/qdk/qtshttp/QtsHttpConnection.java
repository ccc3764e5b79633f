/*
 * Sends HTTP requests to a server described by a QtsHttpSession and returns the outcome as a
 * QtsHttpResponse holding a result code and body text. Several methods build the URL from the
 * session's host and its plain or SSL port, unless the CGI text already starts with "http". They
 * open an HttpURLConnection, with SSL settings handed to HttpRequestSSLUtil, and apply the
 * session's X-Forwarded-For, user agent and timeouts. Most request methods catch exceptions and
 * map them to fixed codes: 84 for timeouts, 101 for EOF, 96 for other I/O errors and 88 for
 * anything else, while SSL failures keep the starting value 102. A QtsHttpCancelController is
 * polled during reads and transfers, and doPatch and doOkHttpByCookie do similar work through
 * OkHttp, the latter optionally capturing cookies.
 */
package com.zendavel.qdk.qtshttp;

import android.net.Uri;

import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.datastruct.QCL_RedirectInfo;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class QtsHttpConnection {
    public static final int METHOD_HOST = 0;
    public static final int METHOD_LOCAL = 1;
    public static final int METHOD_MYCLOUDNAS = 2;
    public static final int METHOD_DDNS = 3;
    public static final int METHOD_EXTERNAL = 4;
    public static final int METHOD_TUTK_TUNNEL = 5;
    public static final int METHOD_TUTK_TUNNEL_RETRY = 6;

    /**
     * Base timeout in milliseconds; setRequestByAuthorization sets the session to twice this,
     * 60000 ms, before its request.
     */
    public final static int TIMEOUT = 30000;
    /**
     * Host name verifier whose verify returns true for every host name and session passed to it.
     */
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };
    /**
     * Values for the httpMethod argument of doOkHttpByCookie; any value not listed here falls
     * through to GET in its switch.
     */
    public final static int OKHTTP_METHOD_GET = 0;
    public final static int OKHTTP_METHOD_POST = 1;
    public final static int OKHTTP_METHOD_PUT = 2;
    public final static int OKHTTP_METHOD_PATCH = 3;
    public final static int OKHTTP_METHOD_DELETE = 4;

    public static String getUrlWithoutParameters(String url) throws URISyntaxException{
        URI uri = new URI(url);
        return new URI(uri.getScheme(),
                uri.getAuthority(),
                uri.getPath(),
                null, // Ignore the query part of the input url
                uri.getFragment()).toString();
    }

    /**
     * Uses android.net.Uri to collect each query name with its decoded value into an
     * insertion-ordered map, so parameters keep the order in which they appear in the URL.
     */
    public static Map<String, String> parseParamsForGet(String url){
        Uri uri = Uri.parse(url);
        Set<String> setQueryNames = uri.getQueryParameterNames(); // Gets key based on query string variable
        Map<String, String> map = new LinkedHashMap<>();
        Iterator<String> iterator = setQueryNames.iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            // getQueryParameter returns only the first value of a name, so "?x=1&x=2&y=3" yields
            // {x=1, y=3}.
            String value = uri.getQueryParameter(key);
            map.put(key, value);
        }
        return map;
    }

    public static String getPostDataFromGetParameters(String url)throws Exception{
        // Convert the GET parameters of the input url to the parameters for a POST request
        Map<String, String> map = parseParamsForGet(url);

        StringBuilder postData = new StringBuilder();

        for (Map.Entry<String, String> param : map.entrySet()) {
            // The separator is added only before the second and later pairs, so a URL without a
            // query gives an empty string.
            if (postData.length() > 0) {
                postData.append("&");
            }
            postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            postData.append("=");
            postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        return postData.toString();
    }

    /**
     * Sends parm as a form-encoded POST body, using the header map that setContentType(false)
     * returns.
     */
    public static QtsHttpResponse doPost(QtsHttpSession session, String cgi, String parm, QtsHttpCancelController cancelController) throws Exception
    {
        return doPost(session, cgi, parm, setContentType(false), cancelController);
    }


    /**
     * Form-encoded POST that also carries the session's OAuth sid as the Authorization header
     * value.
     */
    public static QtsHttpResponse doPostQne(QtsHttpSession session, String cgi, String parm, QtsHttpCancelController cancelController ) throws Exception{
        HashMap<String, String> ct = setContentType(false);
        ct.put("Authorization",session.getOauthSid());
        return doPost(session, cgi, parm, ct, cancelController);
    }

    /**
     * POST whose body string is sent with a JSON content type and the session's OAuth sid as
     * Authorization; the text is written as given and not parsed.
     */
    public static QtsHttpResponse doPostQneJson(QtsHttpSession session, String cgi, String jsonArray, QtsHttpCancelController cancelController ) throws Exception{
        HashMap<String, String> ct = setContentType(true);
        ct.put("Authorization",session.getOauthSid());
        return doPost(session, cgi, jsonArray, ct, cancelController);
    }

    /**
     * PUT counterpart of doPostQneJson, with the same JSON content type and Authorization header.
     */
    public static QtsHttpResponse doPutQneJson(QtsHttpSession session, String cgi, String jsonObject, QtsHttpCancelController cancelController ) throws Exception{
        HashMap<String, String> ct = setContentType(true);
        ct.put("Authorization",session.getOauthSid());
        return doPut(session, cgi, jsonObject, ct, cancelController);
    }

    /**
     * DELETE with a JSON body and Authorization header; doHttpMethod enables output for every
     * method, so the body is written here too.
     */
    public static QtsHttpResponse doDeleteQneJson(QtsHttpSession session, String cgi, String jsonObject, QtsHttpCancelController cancelController ) throws Exception{
        HashMap<String, String> ct = setContentType(true);
        ct.put("Authorization",session.getOauthSid());
        return doDelete(session, cgi, jsonObject, ct, cancelController);
    }

    /**
     * POST with a caller-supplied header map, whose entries doHttpMethod adds to the request.
     */
    public static QtsHttpResponse doPost(QtsHttpSession session, String cgi, String parm, HashMap<String, String> header, QtsHttpCancelController cancelController) throws Exception
    {
        return doHttpMethod(session, cgi, "POST", parm, false, header, cancelController);
    }

    public static QtsHttpResponse doPostDataGenerateByByte(QtsHttpSession session, String cgi, String parm,HashMap<String, String> header, QtsHttpCancelController cancelController) throws Exception
    {
        return doHttpMethod(session, cgi, "POST", parm, true, header, cancelController);
    }

    /**
     * PUT through doHttpMethod, so the result codes and body handling match doPost.
     */
    public static QtsHttpResponse doPut(QtsHttpSession session, String cgi, String jsonObject, HashMap<String, String> header, QtsHttpCancelController cancelController) throws Exception{
        return doHttpMethod(session, cgi, "PUT", jsonObject, false, header, cancelController);
    }

    /**
     * DELETE through doHttpMethod with the given body and headers.
     */
    public static QtsHttpResponse doDelete(QtsHttpSession session, String cgi, String jsonObject, HashMap<String, String> header, QtsHttpCancelController cancelController) throws Exception{
        return doHttpMethod(session, cgi, "DELETE", jsonObject, false, header, cancelController);
    }

    /**
     * Shared body of the doPost, doPut and doDelete variants: connects, writes params, reads the
     * whole reply as text and maps any exception to a result code instead of throwing it.
     */
    private static QtsHttpResponse doHttpMethod(QtsHttpSession session, String cgi, String method, String params,
                                    boolean isParmDataGenerateByByte, HashMap<String, String> header,
                                    QtsHttpCancelController cancelController) throws Exception{
        // 102 stays when an SSL handshake or peer-verification error, or an IOException whose
        // message contains "not verified", ends the request; setRequestByAuthorization turns the
        // same value into QtsHttpSSLCertificateException.
        int responseCode = 102;
        String path = null;

        if (cancelController == null)
            cancelController = new QtsHttpCancelController();

        StringBuilder sbResponse = new StringBuilder();

        try
        {

            HttpURLConnection conn;
            if (session.isSecureConnection()) {
                path = cgi.startsWith("http") ?
                        cgi :
                        "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + cgi;

                conn = (HttpsURLConnection) new URL(path).openConnection();
                // SSL settings are applied right after the connection object is created, before
                // any header is set or the connection is made.
                setSSLConnectionInfo((HttpsURLConnection) conn, session.getServerID(), session.isKeepCertificate());
            } else {
                path = cgi.startsWith("http") ?
                        cgi :
                        "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + cgi;
                conn = (HttpURLConnection) new URL(path).openConnection();
            }

            // The header is set only for a non-empty forwarded address.
            if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
                conn.setRequestProperty("X-Forwarded-For", session.getXForwardIp());

            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Output is enabled for every method, so getOutputStream below opens a request body
            // even when params is null.
            conn.setDoOutput(true);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-agent", session.getAgentName());
            // addRequestProperty adds values rather than replacing them, so a header map entry is
            // sent next to any same-named property set earlier.
            if( header != null ) {
                for (String key : header.keySet()) {
                    conn.addRequestProperty(key, header.get(key));
                }
            }

            // Connect and read timeouts both come from the session, in milliseconds.
            conn.setConnectTimeout(session.getTimeOutMilliseconds());
            conn.setReadTimeout(session.getTimeOutMilliseconds());

            // Both kinds of parameter data are sent as their UTF-8 bytes.
            byte[] body = params != null ? params.getBytes(StandardCharsets.UTF_8) : null;
            // Fixed-length streaming sends Content-Length up front, so exactly body.length bytes
            // must be written; "a=é" is 3 characters but 4 UTF-8 bytes.
            if (body != null) {
                conn.setFixedLengthStreamingMode(body.length);
            }
            // Getting the output stream opens the connection; with null params nothing is written
            // and no fixed length is set.
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            if(body!=null){
                wr.write(body);
            }

            // getResponseCode completes the request and blocks until the status line arrives or
            // the read timeout passes.
            int serverResponseCode = conn.getResponseCode();
            DebugLog.log("POST responseCode : " + serverResponseCode);
            BufferedReader in;
            // Any status other than 200, including other 2xx codes such as 201, is read from the
            // error stream rather than the input stream.
            if (serverResponseCode != HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            else {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }

            String textLine;
            // Each line gets "\n" appended, so a reply "a\r\nb" becomes "a\nb\n".
            while ((textLine = in.readLine()) != null) {
                sbResponse.append(textLine + "\n");
            }
            in.close();
            conn.disconnect();
            // The server status is stored only after the body has been read in full, so a failure
            // while reading leaves the code chosen by the catch block.
            responseCode = serverResponseCode;
        }catch (SocketTimeoutException ex) {
            // Connect or read timeouts map to 84; SocketTimeoutException is an IOException, so
            // this catch has to come before the IOException one.
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 84;
        } catch (EOFException ex) {
            // A stream that ends early maps to 101.
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 101;
        }
        catch (javax.net.ssl.SSLHandshakeException ex) {
            // Handshake failures keep 102 and put the exception message in the body.
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (javax.net.ssl.SSLPeerUnverifiedException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (IOException ex) {
            // An IOException whose message contains "not verified" keeps 102 like the SSL cases;
            // any other IOException, including FileNotFoundException, becomes 96.
            if (!ex.getMessage().contains("not verified"))
                responseCode = 96;
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }catch(Exception ex)
        {
            // Any other exception maps to 88 and its message becomes the body.
            ex.printStackTrace();
            sbResponse.append(ex.getMessage());
            responseCode = 88;
        }
        // The body is either the server's text or the message of the exception that stopped the
        // request.
        return new QtsHttpResponse(responseCode, sbResponse.toString());
    }

    public static QtsHttpResponse doGet(QtsHttpSession session, String cgi, String parameters, QtsHttpCancelController cancelController) throws Exception
    {
        String strUrl = "";
        try {
            if (session.isSecureConnection())
                strUrl = "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + cgi + "?" + parameters;
            else
                strUrl = "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + cgi + "?" + parameters;
        }catch(Exception ex)
        {
            // If building the URL fails, strUrl stays empty and is still passed to setRequest,
            // which then reports the failure as a code.
            ex.printStackTrace();
        }
        return setRequest(session, strUrl, cancelController);
    }

    /**
     * Like doHttpMethod but takes the request method and content type from the caller and adds no
     * extra header map.
     */
    public static QtsHttpResponse doRequest(QtsHttpSession session, String cgi, String data, String requestMethod, String contentType, QtsHttpCancelController cancelController) throws Exception
    {
        int responseCode = 102;
        String path = null;
        if (cancelController == null)
            cancelController = new QtsHttpCancelController();

        StringBuilder sbResponse = new StringBuilder();

        try
        {
            HttpURLConnection conn;
            if (session.isSecureConnection()) {
                path = cgi.startsWith("http") ?
                        cgi :
                        "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + cgi;
                conn = (HttpsURLConnection) new URL(path).openConnection();
                setSSLConnectionInfo((HttpsURLConnection) conn, session.getServerID(), session.isKeepCertificate());
            } else {
                path = cgi.startsWith("http") ?
                        cgi :
                        "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + cgi;
                conn = (HttpURLConnection) new URL(path).openConnection();
            }

            if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
                conn.setRequestProperty("X-Forwarded-For", session.getXForwardIp());

            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty("Charset", "UTF-8");
            // A null or empty contentType falls back to form encoding with UTF-8.
            conn.setRequestProperty("Content-Type", contentType == null || contentType.length() == 0 ? "application/x-www-form-urlencoded;charset=UTF-8" : contentType);
            conn.setRequestProperty("User-agent", session.getAgentName());

            conn.setConnectTimeout(session.getTimeOutMilliseconds());
            conn.setReadTimeout(session.getTimeOutMilliseconds());

            // The fixed length comes from the UTF-8 bytes, the same encoding used for the write
            // below, so the counts match for non-ASCII text.
            if (data != null)
                conn.setFixedLengthStreamingMode(data.getBytes(StandardCharsets.UTF_8).length);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            if(data!=null)
                wr.write(data.getBytes(StandardCharsets.UTF_8));

            // As in doHttpMethod, a 200 reply is read from the input stream and any other status
            // from the error stream.
            int serverResponseCode = conn.getResponseCode();
            DebugLog.log("responseCode : " + serverResponseCode);
            BufferedReader in;
            if (serverResponseCode != HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            else {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }

            String textLine;
            while ((textLine = in.readLine()) != null) {
                sbResponse.append(textLine + "\n");
            }
            in.close();
            conn.disconnect();
            // The server status replaces 102 only after the body is fully read.
            responseCode = serverResponseCode;
        }catch (SocketTimeoutException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 84;
        }
        catch (EOFException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 101;
        }
        catch (javax.net.ssl.SSLHandshakeException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (javax.net.ssl.SSLPeerUnverifiedException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (IOException ex) {
            // A "not verified" message keeps 102; other I/O failures become 96.
            if(!ex.getMessage().contains("not verified"))
                responseCode = 96;
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            sbResponse.append(ex.getMessage());
            responseCode = 88;
        }
        return new QtsHttpResponse(responseCode, sbResponse.toString());
    }

    /**
     * Posts parm as a form body and streams the reply into localPath through QCL_File, reporting
     * the running byte count; unlike the request methods, exceptions propagate to the caller.
     */
    public static void doDownloadFile(QtsHttpSession session, String localPath, String cgi, String parm, QtsHttpCancelController cancelController, IQtsHttpTransferedProgressListener listener) throws Exception
    {
        if (cancelController == null)
            cancelController = new QtsHttpCancelController();

        // getBytes uses the platform default charset, and its length becomes the fixed
        // Content-Length; a null parm throws before any connection is opened.
        byte[] postData = parm.getBytes();

        HttpURLConnection httpConn;

        if (session.isSecureConnection()){
            // Here cgi is always joined to the session host and port; a full "http" URL is not
            // detected.
            String	httpsPath = "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + cgi;
            httpConn = (HttpsURLConnection) new URL(httpsPath).openConnection();
            setSSLConnectionInfo((HttpsURLConnection)httpConn, session.getServerID(), session.isKeepCertificate());
        }else {
            String httpPath = "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + cgi;
            httpConn = (HttpURLConnection)new URL(httpPath).openConnection();
        }
        if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
            httpConn.setRequestProperty("X-Forwarded-For", session.getXForwardIp());
        httpConn.setDoInput(true);
        httpConn.setDoOutput(true);
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod("POST");
        httpConn.setReadTimeout(session.getTimeOutMilliseconds());
        httpConn.setConnectTimeout(session.getTimeOutMilliseconds());
        // The fixed streaming length must equal the bytes written to dos below.
        httpConn.setFixedLengthStreamingMode(postData.length);
        httpConn.setRequestProperty("Charset", "UTF-8");
        httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        httpConn.setRequestProperty("User-agent", session.getAgentName());
        // Requests a persistent connection for the transfer; the connection is still disconnected
        // in the finally block.
        httpConn.setRequestProperty("Connection", "Keep-Alive");

        InputStream in = null;
        OutputStream out = null;
        try {
            DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
            dos.write(postData);
            in = httpConn.getInputStream();

            long transferredSize = 0;
            QCL_File tempdestFile = new QCL_File(session.getContext(), localPath);
            out = tempdestFile.getOutputStream(true, 0 );
            // Data is copied in chunks of at most 8 KB.
            byte[] buf = new byte[8 * 1024];

            do {
                int len = 0;
                len = in.read(buf);
                // transferredSize is a running total, e.g. reads of 8192, 8192 and 3616 bytes
                // report 8192, 16384 and 20000.
                transferredSize += len;

                if (len > 0) {
                    out.write(buf, 0, len);
                    if (listener != null) {
                        listener.onProgress(transferredSize);
                    }
                }
                else {
                    // A read of zero or fewer bytes ends the copy.
                    break;
                }
            } while (!cancelController.isCancelled());
            out.flush();
        } finally {
            // Output is closed before input and then the connection is disconnected, even when an
            // exception is on its way out.
            if (out != null)
                out.close();
            if (in != null)
                in.close();
            httpConn.disconnect();
        }
    }

    /**
     * Uploads one file as a multipart/form-data POST with a single part named "UploadedFile",
     * streaming it in 4 KB chunks and reporting the running byte count.
     */
    public static void doUploadFile(QtsHttpSession session, String localPath, String cgi, String parameters, QtsHttpCancelController cancelController, IQtsHttpTransferedProgressListener listener) throws Exception
    {
        if (cancelController == null)
            cancelController = new QtsHttpCancelController();

        File ff = new File(localPath);
        // The filename is the text after the last path separator, so "/sdcard/Docs/a.txt" gives
        // "a.txt", followed by a binary Content-Type line and the blank line that ends the part
        // headers.
        String fieldValue = String.format("Content-Disposition:form-data;name=\"UploadedFile\";filename=\"%s\"",
                localPath.substring(localPath.lastIndexOf((int)File.separatorChar)+1, localPath.length()))+"\r\n"+"Content-Type: application/octet-stream\r\n\r\n";
        // The size is read once here and drives both the fixed Content-Length and the copy limit;
        // File.length gives 0 for a path that does not exist.
        long fileSize = ff.length();
        long bytesTransfered = 0;
        HttpURLConnection httpUrlConnection = null;
        DataOutputStream outputStream = null;
        byte[] buffer = new byte[4096];
        try
        {
            String path;
            if (session.isSecureConnection()) {
                // parameters go in the query string, while the body carries only the file part.
                path = "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + cgi + "?" + parameters;
                httpUrlConnection = (HttpsURLConnection) new URL(path).openConnection();
                setSSLConnectionInfo((HttpsURLConnection)httpUrlConnection, session.getServerID(), session.isKeepCertificate());
            } else {
                path = "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + cgi + "?" + parameters;
                httpUrlConnection = (HttpURLConnection) new URL(path).openConnection();
            }
            if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
                httpUrlConnection.setRequestProperty("X-Forwarded-For", session.getXForwardIp());
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setReadTimeout(session.getTimeOutMilliseconds());
            httpUrlConnection.setConnectTimeout(session.getTimeOutMilliseconds());
            // The part head and tail are delimiter lines built from the boundary named in the
            // Content-Type header; the tail's extra two dashes close the multipart body.
            byte[] partHead = "--------------------563i2ndDfv2rTHiSsdfsdbouNdArYfORhxcvxcvefj3q2f\r\n".getBytes("UTF-8");
            byte[] fieldBytes = fieldValue.getBytes("UTF-8");
            byte[] partTail = "\r\n--------------------563i2ndDfv2rTHiSsdfsdbouNdArYfORhxcvxcvefj3q2f--\r\n\r\n".getBytes("UTF-8");
            // Content-Length is head plus part headers plus file plus tail, so a 10000-byte file
            // adds exactly 10000 to the fixed overhead.
            httpUrlConnection.setFixedLengthStreamingMode(partHead.length + fieldBytes.length + fileSize + partTail.length);
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=------------------563i2ndDfv2rTHiSsdfsdbouNdArYfORhxcvxcvefj3q2f");
            httpUrlConnection.setRequestProperty("User-agent", session.getAgentName());
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");

            // Head and part headers are written before any file bytes, matching the order counted
            // in the fixed length.
            outputStream = new DataOutputStream(httpUrlConnection.getOutputStream());
            outputStream.write(partHead);
            outputStream.write(fieldBytes);

            RandomAccessFile randomFile = new RandomAccessFile(ff, "r");
            try {
                int len;
                randomFile.seek(0);
                // Cancellation is checked before each read, so the loop stops at a chunk boundary.
                while (!cancelController.isCancelled() && (len = randomFile.read(buffer)) != -1) {
                    // Stops once fileSize bytes have gone out, even if the file still has data.
                    if(bytesTransfered >= fileSize)
                        break;
                    // The fixed length set above is fileSize, so a file that grew since is cut there
                    len = (int) Math.min(len, fileSize - bytesTransfered);
                    outputStream.write(buffer, 0, len);
                    // Each chunk is flushed before progress is reported, e.g. a 10000-byte file
                    // reports 4096, 8192 and 10000.
                    outputStream.flush();
                    bytesTransfered += len;
                    if (listener != null) {
                        listener.onProgress(bytesTransfered);
                    }
                }
            } finally {
                randomFile.close();
            }
            // The closing delimiter follows the file bytes and completes the counted body length.
            outputStream.write(partTail);
            outputStream.flush();
            outputStream.close();
            // outputStream is set to null after closing so the finally block does not close it a
            // second time.
            outputStream = null;
            int uploadResponseCode = httpUrlConnection.getResponseCode();
            // Any status outside 200–299 becomes an IOException, e.g. 413 gives "Upload response
            // code: 413".
            if (uploadResponseCode < HttpURLConnection.HTTP_OK || uploadResponseCode >= HttpURLConnection.HTTP_MULT_CHOICE)
                throw new IOException("Upload response code: " + uploadResponseCode);
        }
        catch (MalformedURLException ex)
        {
            // Upload failures are reported to the caller unless the upload was cancelled
            if (!cancelController.isCancelled())
                throw ex;
        }
        catch (IOException ioe)
        {
            if (!cancelController.isCancelled())
                throw ioe;
        }
        catch(Exception ex)
        {
            if (!cancelController.isCancelled())
                throw ex;
        }
        finally
        {
            try
            {
                // A failure while closing is only printed, so disconnect below still runs.
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException excep)
            {
                excep.printStackTrace();
            }
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }
    }

    /**
     * GET with a caller-chosen timeout instead of the session's.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, int timeout, QtsHttpCancelController cancelController) throws Exception
    {
        return setRequest(session, url, "GET", timeout, cancelController);
    }

    /**
     * Sends a request without a body using the given method and timeout; on a completed read it
     * returns 0 rather than the server status, or 105 for a 302.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, String method, int timeout, QtsHttpCancelController cancelController) throws Exception
    {
        if(cancelController == null)
            cancelController = new QtsHttpCancelController();

        StringBuilder sbResponse = new StringBuilder();
        int responseCode = 102;
        try
        {
            HttpURLConnection conn;

            if (session.isSecureConnection()) {
                conn = (HttpsURLConnection) new URL(url).openConnection();
                setSSLConnectionInfo((HttpsURLConnection) conn, session.getServerID(), session.isKeepCertificate());
            }else {
                conn = (HttpURLConnection) new URL(url).openConnection();
            }

            if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
                conn.setRequestProperty("X-Forwarded-For", session.getXForwardIp());

            conn.setUseCaches(false);
            // Output is disabled, so no request body is sent for any method.
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            conn.connect();

            // getInputStream throws for error statuses, which lands in the IOException catch as
            // 96.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            if (!session.isSecureConnection()) {
                // For plain http URLs that are not cancelled, redirect info found by
                // QCL_HelperUtil is returned as code 112 with "ip:port" as the body, before any
                // body text is read.
                if ((conn != null) && (url != null && url.startsWith("http:")) && (cancelController != null && !cancelController.isCancelled())) {
                    QCL_RedirectInfo redirectInfo = QCL_HelperUtil.getRedirectAddress(conn, url);
                    if(redirectInfo != null)
                    {
                        return new QtsHttpResponse(112, redirectInfo.getRedirectIp() + ":" + redirectInfo.getRedirectPort());
                    }
                }
            }

            String textLine;
            while ((textLine = in.readLine()) != null) {
                sbResponse.append(textLine + "\n");
                // On cancellation the gathered text is dropped, so the body returned is an empty
                // string.
                if (cancelController != null && cancelController.isCancelled()) {
                    conn.disconnect();
                    sbResponse = null;
                    break;
                }
            }
            in.close();
            int serverResponseCode = conn.getResponseCode();

            // A 302 maps to 105; every other status that reaches this point maps to 0.
            if (serverResponseCode == 302)
                responseCode = 105;
            else
                responseCode = 0;

            conn.disconnect();
        }
        catch (SocketTimeoutException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 84;
        }
        catch (EOFException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 101;
        }
        catch (javax.net.ssl.SSLHandshakeException ex){
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (javax.net.ssl.SSLPeerUnverifiedException ex){
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (IOException ex) {
            if(!ex.getMessage().contains("not verified"))
                responseCode = 96;
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            sbResponse.append(ex.getMessage());
            responseCode = 88;
        }

        return new QtsHttpResponse(responseCode, sbResponse != null ? sbResponse.toString() : "");
    }

    /**
     * GET that can stop reading early once a line contains compareString.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, boolean isCheckCookie, String compareString, QtsHttpCancelController cancelController)
            throws Exception
    {
        return setRequest(session, url, "GET", isCheckCookie, compareString, null, null, null, cancelController);
    }

    /**
     * Request with a chosen method, no JSON body and no extra headers.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, String method, QtsHttpCancelController cancelController) throws Exception{
        return setRequest(session, url, method, false, null, null, null, null, cancelController);
    }

    /**
     * Plain GET with the session's timeouts and no extra headers.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, QtsHttpCancelController cancelController) throws Exception
    {
        return setRequest(session, url, "GET", false, null, null, null, null, cancelController);
    }

    /**
     * GET with extra request headers.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, HashMap<String, String> header, QtsHttpCancelController cancelController) throws Exception
    {
        return setRequest(session, url, "GET", false, null, null, null, header, cancelController);
    }

    /**
     * Main request routine: without JSON it reads the reply line by line; with a JSON array or
     * object it writes that as the body and reads the reply as one string. The connection is lent
     * to the controller while the request runs.
     */
    public static QtsHttpResponse setRequest(QtsHttpSession session, String url, String method, boolean isCheckCookie, String compareString, JSONArray sendJsonArray, JSONObject sendJsonObject, HashMap<String, String> header, QtsHttpCancelController cancelController) throws Exception
    {
        if(cancelController == null)
            cancelController = new QtsHttpCancelController();
        // A request already cancelled returns 94 with empty body and content type, before any
        // connection is created.
        if(cancelController != null && cancelController.isCancelled()) {
            DebugLog.log("Connection close cancel at start of setRequest:"+url);
            return new QtsHttpResponse(94, "", "");
        }

        boolean sendJson = (sendJsonArray != null || sendJsonObject != null);
        StringBuilder sbResponse = new StringBuilder();
        int responseCode = 102;
        String responseValue = "";
        String contentType = "";
        HttpURLConnection conn = null;

        try{
            if (session.isSecureConnection()) {
                conn = (HttpsURLConnection) new URL(url).openConnection();
                setSSLConnectionInfo((HttpsURLConnection) conn, session.getServerID(), session.isKeepCertificate());
            }else {
                conn = (HttpURLConnection) new URL(url).openConnection();
            }

            // A cancel that arrives between creating the connection and configuring it also ends
            // with 94.
            if (cancelController.isCancelled()) {
                DebugLog.log("Connection close cancel before setup");
                conn.disconnect();
                return new QtsHttpResponse(94, "", "");
            }

            // The live connection is handed to the controller's command result controller, and is
            // set back to null after the request.
            if(cancelController.getCommandResultController() != null)
                cancelController.getCommandResultController().setHttpUrlConnection(conn);

            conn.setUseCaches(false);
            // Output is enabled only when a JSON body is given; the body itself is written after
            // connect.
            conn.setDoOutput(sendJson);
            conn.setDoInput(true);
            // Header map entries are added first, and setRequestProperty below replaces any
            // X-Forwarded-For value they included.
            if (header != null) {
                for (String key : header.keySet()) {
                    conn.addRequestProperty(key, header.get(key));
                }
            }

            if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
                conn.setRequestProperty("X-Forwarded-For", session.getXForwardIp());

            conn.setRequestMethod(method);
            conn.setConnectTimeout(session.getTimeOutMilliseconds());
            conn.setReadTimeout(session.getTimeOutMilliseconds());

            conn.connect();
            StringBuffer sb;
            if (!sendJson) {
                // The status is read before the body and handed to the command result controller
                // if there is one.
                int customServerResponseCode = conn.getResponseCode();
                DebugLog.log("response code " + customServerResponseCode);
                if(cancelController.getCommandResultController() != null)
                    cancelController.getCommandResultController().setNetworkStatusCode(customServerResponseCode);

                // getInputStream throws for error statuses, so those replies end in the
                // IOException catch as 96.
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Same redirect check as the timeout overload: a found redirect returns 112 with
                // "ip:port" and no body text.
                if (!session.isSecureConnection()) {
                    if (conn != null && url != null && url.startsWith("http:")){
                        if (!cancelController.isCancelled()) {
                            QCL_RedirectInfo redirectInfo = QCL_HelperUtil.getRedirectAddress(conn, url);
                            if(redirectInfo != null)
                            {
                                return new QtsHttpResponse(112, redirectInfo.getRedirectIp() + ":" + redirectInfo.getRedirectPort());
                            }
                        }
                    }
                }

                String textLine;
                while ((textLine = in.readLine()) != null) {
                    sbResponse.append(textLine + "\n");
                    if (cancelController.isCancelled()) {
                        conn.disconnect();
                        // Cancelling mid-read sets 94 and drops the collected text, leaving
                        // responseValue empty.
                        customServerResponseCode = 94;
                        sbResponse = null;
                        break;
                    }
                    // Stop reading once the expected text has been received
                    if (isCheckCookie && compareString != null && textLine.contains(compareString)) {
                        break;
                    }
                }
                in.close();
                // A 302 replaces the status with 105; any other status is returned as the server
                // sent it.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP)
                    customServerResponseCode = 105;
                if (sbResponse != null) {
                    responseValue = sbResponse.toString();
                }
                // The response Content-Type is passed back with the body.
                contentType = conn.getContentType();
                responseCode = customServerResponseCode;
            } else {
                // Writes the JSONArrays to the server
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
                // When both are given, the array is sent and the object is ignored.
                if (sendJsonArray != null) writer.write(sendJsonArray.toString());
                else writer.write(sendJsonObject.toString());
                writer.flush();
                writer.close();

                // Gets the status code from an HTTP response message.
                int customServerResponseCode = conn.getResponseCode();
                DebugLog.log(method + " response code :" + customServerResponseCode);
                if(cancelController.getCommandResultController() != null)
                    cancelController.getCommandResultController().setNetworkStatusCode(customServerResponseCode);

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                sb = new StringBuffer();
                // Lines are joined with no separator, unlike the other branch, so a reply
                // "{\n\"a\":1\n}" becomes "{\"a\":1}".
                while ((inputLine = reader.readLine()) != null) {
                    sb.append(inputLine);
                }
                reader.close();
                DebugLog.log("response = " + sb);
                responseValue = sb.toString();

                contentType = conn.getContentType();
                // Here the redirect check runs after the body is read; a found redirect replaces
                // the body with "ip:port", clears the content type and sets 112.
                if (!session.isSecureConnection()) {
                    if (conn != null && url != null && url.startsWith("http:") && !cancelController.isCancelled()) {
                        QCL_RedirectInfo redirectInfo = QCL_HelperUtil.getRedirectAddress(conn, url);
                        if(redirectInfo != null)
                        {
                            responseValue = redirectInfo.getRedirectIp() + ":" + redirectInfo.getRedirectPort();
                            contentType = "";
                            customServerResponseCode = 112;
                        }
                    }
                }
                responseCode = customServerResponseCode;
            }
        }
        catch (SocketTimeoutException ex) {
            // The catch blocks append messages to sbResponse, while the body returned below is
            // responseValue, which keeps whatever was set before the failure.
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 84;
        }
        catch (EOFException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 101;
        }
        catch (javax.net.ssl.SSLHandshakeException ex){
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (javax.net.ssl.SSLPeerUnverifiedException ex){
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (IOException ex) {
            DebugLog.log("IOException:"+ex);
            if(!ex.getMessage().contains("not verified"))
                responseCode = 96;
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            sbResponse.append(ex.getMessage());
            responseCode = 88;
        }

        // The connection is disconnected after a completed read and after a caught exception.
        if (conn != null)
            conn.disconnect();

        if(cancelController.getCommandResultController() != null)
            cancelController.getCommandResultController().setHttpUrlConnection(null);
        // A cancellation seen at this point sets 94 even when a full reply was read.
        if(cancelController != null && cancelController.isCancelled()){
            responseCode = 94;
        }
        // Returns code, body and content type together.
        return new QtsHttpResponse(responseCode, responseValue, contentType);
    }

    /**
     * GET that reads the body only for status 200 and returns the server status as the code, e.g.
     * a 404 gives code 404 with an empty body.
     */
    @Deprecated
    public static QtsHttpResponse setRequest2(QtsHttpSession session, String url, QtsHttpCancelController cancelController) throws Exception
    {
        if(cancelController == null)
            cancelController = new QtsHttpCancelController();

        int responseCode = 102;
        StringBuilder sbResponse = new StringBuilder();

        try
        {
            HttpURLConnection conn;
            if (session.isSecureConnection()) {
                conn = (HttpsURLConnection) new URL(url).openConnection();
                setSSLConnectionInfo((HttpsURLConnection) conn, session.getServerID(), session.isKeepCertificate());
            }else{
                conn = (HttpURLConnection) new URL(url).openConnection();
            }

            if (session.getXForwardIp() != null && session.getXForwardIp().length() > 0)
                conn.setRequestProperty("X-Forwarded-For", session.getXForwardIp());

            conn.setUseCaches(false);
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(session.getTimeOutMilliseconds());
            conn.setReadTimeout(session.getTimeOutMilliseconds());

            conn.connect();

            int serverResponseCode = conn.getResponseCode();
            DebugLog.log("GET responseCode : " + serverResponseCode);
            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String textLine;
                while ((textLine = in.readLine()) != null) {
                    sbResponse.append(textLine + "\n");
                    // A cancel during the read drops the text, so the body becomes an empty
                    // string.
                    if((cancelController != null) && cancelController.isCancelled()){
                        conn.disconnect();
                        sbResponse = null;
                        break;
                    }
                }
                in.close();
            }

            conn.disconnect();
            responseCode = serverResponseCode;
        } catch (SocketTimeoutException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 84;
        }
        catch (EOFException ex) {
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
            responseCode = 101;
        }
        catch (javax.net.ssl.SSLHandshakeException ex){
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (javax.net.ssl.SSLPeerUnverifiedException ex){
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch (IOException ex) {
            if(!ex.getMessage().contains("not verified"))
                responseCode = 96;
            sbResponse.append(ex.getMessage());
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            sbResponse.append(ex.getMessage());
            responseCode = 88;
        }
        return new QtsHttpResponse(responseCode, sbResponse != null ? sbResponse.toString() : "");
    }

    /**
     * Applies the certificate handling that HttpRequestSSLUtil chooses for the server id and keep
     * flag; any exception is only logged, so the request goes ahead with the connection's existing
     * settings.
     */
    public static void setSSLConnectionInfo(HttpsURLConnection conn, String serverId, boolean isKeepCertificate)
    {
        try {
            HttpRequestSSLUtil sslUtil = new HttpRequestSSLUtil(null, serverId,isKeepCertificate);
            sslUtil.setConnectionInfo(conn);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }


    /**
     * POSTs a JSON array with the session's OAuth sid as Authorization.
     */
    public static QtsHttpResponse setPostArraryRequestByAuthorization(QtsHttpSession session, String url, JSONArray jsonArray, QtsHttpCancelController cancelController)
            throws Exception{
        return setRequestByAuthorization(session,url,"POST", jsonArray, null, cancelController);
    }

    /**
     * POSTs a JSON object with the session's OAuth sid as Authorization.
     */
    public static QtsHttpResponse setPostObjectRequestByAuthorization(QtsHttpSession session, String url, JSONObject jsonObject, QtsHttpCancelController cancelController)
            throws Exception{
        return setRequestByAuthorization(session,url,"POST", null, jsonObject, cancelController);
    }

    /**
     * GET with the session's OAuth sid as Authorization and no body.
     */
    public static QtsHttpResponse setRequestByAuthorization(QtsHttpSession session, String url, QtsHttpCancelController cancelController) throws Exception{
        return setRequestByAuthorization(session,url,"GET", null, null, cancelController);
    }

    public static QtsHttpResponse setRequestByAuthorization(QtsHttpSession session, String url,String method, JSONArray sendJsonArray, JSONObject sendJsonObject, QtsHttpCancelController cancelController) throws Exception{
        // The session timeout becomes 60000 ms, and setRequest reads its connect and read timeouts
        // from the session.
        session.setTimeOutMilliseconds(TIMEOUT*2);
        boolean sendJson = (sendJsonArray != null || sendJsonObject != null);
        HashMap<String, String> ct = setContentType(sendJson);
        ct.put("Authorization",session.getOauthSid());
        // isCheckCookie is false, so the empty compareString is never matched and the whole reply
        // is read.
        QtsHttpResponse tmpQtsHttpResponse = setRequest(session, url,method,false, "", sendJsonArray, sendJsonObject, ct, cancelController);
        int responseCode = tmpQtsHttpResponse.getResponseCode();

        // 84 or 96 become QtsHttpException, 101 becomes QtsHttpServerNotExistException and 102
        // becomes QtsHttpSSLCertificateException; 94, 105, 112 and HTTP statuses come back as a
        // response.
        if (responseCode == 84 || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        return tmpQtsHttpResponse;
    }

    /**
     * Returns a new map on each call, so callers can add Authorization or other entries without
     * affecting other requests.
     */
    public static HashMap<String, String> setContentType(boolean json){
        HashMap<String, String> ret = new HashMap<>();
        try {
            if (json) {
                ret.put("Content-Type", "application/json;charset=utf-8");
            } else {
                ret.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        return ret;
    }

    /**
     * Calls patch method by the requirement of input data.
     * @param session connection data
     * @param Url CGI path or full URL
     * @param params request body used when jsonArray is null
     * @param jsonArray request body
     * @param header extra request headers
     * @param mediaType media type of the request body
     * @param putCGIPatchTimeOut connect and read timeout in milliseconds
     * @param cancelController this object for cancel network request
     * @return transmission result
     */
    public static QtsHttpResponse doPatch(QtsHttpSession session, String Url, String params, JSONArray jsonArray, HashMap<String, String> header, String mediaType, int putCGIPatchTimeOut, QtsHttpCancelController cancelController){
        OkHttpClient client = null;
        if (cancelController == null)
            cancelController = new QtsHttpCancelController();
        String result = "";
        // 102 stays for SSL handshake or verification failures; a reply of any HTTP status sets 0,
        // e.g. a 404 returns 0 with the 404 body.
        int intResponseCode = 102;
        try {
            if (session.isSecureConnection()) {
                // A Url that already starts with "http" is used unchanged; otherwise it is joined
                // to the session host and port.
                if(!Url.startsWith("http")) {
                    Url = "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + Url;
                }
                // The SSL client takes its certificate settings and both timeouts from
                // generateSSLOkHttpClient.
                client = generateSSLOkHttpClient(session.getServerID(), session.isKeepCertificate(), putCGIPatchTimeOut);
                DebugLog.log("PATCH okHttp: SSL");
            } else {
                if(!Url.startsWith("http")) {
                    Url = "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + Url;
                }
                // followSslRedirects(false) stops redirects that switch between http and https;
                // redirects within the same scheme are still followed.
                client = new OkHttpClient.Builder()
                        .connectTimeout(putCGIPatchTimeOut, TimeUnit.MILLISECONDS)
                        .readTimeout(putCGIPatchTimeOut, TimeUnit.MILLISECONDS)
                        .followSslRedirects(false)
                        .build();

                DebugLog.log("PATCH okHttp: non-SSL");
            }
            Request.Builder builder = new Request.Builder();
            builder.url(Url);
            if((session.getAgentName() != null) && !session.getAgentName().isEmpty()) {
                // builder.header replaces earlier values, so a "User-Agent" entry in the header
                // map overrides the session's agent name.
                builder.header("User-Agent", session.getAgentName());
            }
            if( header != null ) {
                for (String key : header.keySet()) {
                    builder.header(key, header.get(key));
                }
            }
            // The JSON array text is sent when present; otherwise params is the body.
            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), jsonArray != null ? jsonArray.toString() : params);
            Request request = builder.patch(requestBody).build();
            Response response = client.newCall(request).execute();
            // The reply body is read in full as a string; the HTTP status is not checked.
            result = response.body().string();
            intResponseCode = 0;
        } catch (SocketTimeoutException ex) {
            DebugLog.log(ex);
            intResponseCode = 84;
        } catch (EOFException ex) {
            DebugLog.log(ex);
            intResponseCode = 101;
        } catch (javax.net.ssl.SSLHandshakeException ex){
            DebugLog.log(ex);
        } catch (javax.net.ssl.SSLPeerUnverifiedException ex){
            DebugLog.log(ex);
        } catch (IOException ex) {
            // "not verified" messages keep 102; other I/O failures become 96.
            if(!ex.getMessage().contains("not verified"))
                intResponseCode = 96;
            DebugLog.log(ex);
        } catch(Exception ex) {
            DebugLog.log(ex);
            intResponseCode = 88;
        }
        return new QtsHttpResponse(intResponseCode, result);
    }

    /**
     * generateSSLOkHttpClient method generate OkHttpClient with SSL connection
     * @param serverID server id used for the certificate settings
     * @param savedConnectionTypeExist whether the server certificate is kept
     * @param timeout connect and read timeout in milliseconds
     * @return the built client
     */
    public static OkHttpClient generateSSLOkHttpClient(String serverID, boolean savedConnectionTypeExist, int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            HttpRequestSSLUtil sslUtil = new HttpRequestSSLUtil(null, serverID,savedConnectionTypeExist);
            // Failures in SSL setup are only logged, and the client is still built with the
            // timeouts below.
            sslUtil.setConnectionInfo(builder);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return builder
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * doOkHttpByCookie method based on parameters to let method --> GET,POST,PUT,PATCH,DELETE to change the cookieJar.
     * @param session connection data
     * @param Url connection CGI
     * @param httpMethod Connect methods(GET,POST,PUT,PATCH,DELETE)
     * @param params Input data for web request
     * @param jsonArray Input data for okHttp web request
     * @param header connection header
     * @param mediaType mediaType used by data format.
     * @param isSaveCookieFalg record or not record cookie.
     * @param timeout the connection timeout time
     * @param cancelController this object for cancel network request
     * @return transmission result
     */
    public static QtsHttpResponseHasCookie doOkHttpByCookie(final QtsHttpSession session, String Url, int httpMethod, String params, JSONArray jsonArray, HashMap<String, String> header, String mediaType, boolean isSaveCookieFalg, int timeout, QtsHttpCancelController cancelController){

        OkHttpClient client = null;
        if (cancelController == null)
            cancelController = new QtsHttpCancelController();
        String result = "";
        // Starts at 0, so any received reply reports 0; unlike the other methods, SSL failures set
        // 102 explicitly.
        int intResponseCode = 0;

        // A new store is made for each call and returned with the result, so cookies carry only
        // across requests inside this call, such as followed redirects; with saving off it stays
        // empty.
        final HashMap<String,List<Cookie>> cookieStore = new HashMap<>();
        // A null media type defaults to JSON.
        if(mediaType == null){
            mediaType = "application/json";
        }
        try {
            // A null params becomes an empty body for the methods that send one.
            if(params == null) params = "";
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (session.isSecureConnection()) {
                if(!Url.startsWith("http")) {
                    Url = "https://" + session.getHostName() + ":" + session.getSSLPortNum() + "/" + Url;
                }
                try {
                    HttpRequestSSLUtil sslUtil = new HttpRequestSSLUtil(null, session.getServerID(), session.isKeepCertificate());
                    sslUtil.setConnectionInfo(builder);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
                builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
                builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            } else {
                if(!Url.startsWith("http")) {
                    Url = "http://" + session.getHostName() + ":" + session.getPortNum() + "/" + Url;
                }
                builder = builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
                builder = builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
                // The plain branch also blocks redirects that switch between http and https.
                builder = builder.followSslRedirects(false);
            }

            if(isSaveCookieFalg) {
                builder.cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // The list is stored per host and replaces the earlier one, so a later
                        // response from the same host overwrites cookies saved before.
                        cookieStore.put(url.host(), cookies);
                        DebugLog.log("url = " + url);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        DebugLog.log("url = " + url);
                        // Cookies are looked up by host only, so a follow-up request to the same
                        // host in this call sends what was saved, and an unknown host gets an
                        // empty list.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                });
            }

            client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Url);

            if((session.getAgentName() != null) && !session.getAgentName().isEmpty()) {
                // addHeader appends, so a "User-Agent" also in the header map is sent twice,
                // unlike doPatch, which replaces it.
                requestBuilder.addHeader("User-Agent", session.getAgentName());
            }
            if( header != null ) {
                for (String key : header.keySet()) {
                    requestBuilder.addHeader(key, header.get(key));
                }
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), jsonArray != null ? jsonArray.toString() : params);
            Request request;
            // POST, PUT, PATCH and DELETE carry requestBody; GET, and any unknown value, sends no
            // body.
            switch (httpMethod){
                case OKHTTP_METHOD_POST:
                    request = requestBuilder.post(requestBody).build();
                    break;
                case OKHTTP_METHOD_PUT:
                    request = requestBuilder.put(requestBody).build();
                    break;
                case OKHTTP_METHOD_PATCH:
                    request = requestBuilder.patch(requestBody).build();
                    break;
                case OKHTTP_METHOD_DELETE:
                    request = requestBuilder.delete(requestBody).build();
                    break;
                case OKHTTP_METHOD_GET:
                default:
                    request = requestBuilder.get().build();
                    break;
            }

            // Cancellation is checked once before the call executes, and a cancelled request
            // returns 94 with an empty body.
            if(cancelController != null && !cancelController.isCancelled()) {
                Response response = client.newCall(request).execute();

                // The reply body is read only when present, and the HTTP status is not checked.
                if (response.body() != null) {
                    result = response.body().string();
                }
            } else {
                intResponseCode = 94;
            }
        } catch (SocketTimeoutException ex) {
            DebugLog.log(ex);
            intResponseCode = 84;
        } catch (EOFException ex) {
            DebugLog.log(ex);
            intResponseCode = 101;
        } catch (javax.net.ssl.SSLHandshakeException ex){
            DebugLog.log(ex);
            intResponseCode = 102;
        } catch (javax.net.ssl.SSLPeerUnverifiedException ex){
            DebugLog.log(ex);
            intResponseCode = 102;
        } catch (IOException ex) {
            // "not verified" messages map to 102 like the SSL exceptions; other I/O failures map
            // to 96.
            if(ex.getMessage().contains("not verified"))
                intResponseCode = 102;
            else
                intResponseCode = 96;
            DebugLog.log(ex);
        } catch(Exception ex) {
            DebugLog.log(ex);
            intResponseCode = 88;
        }

        // Returns the code, body text and the per-host cookie map captured during the call.
        return new QtsHttpResponseHasCookie(intResponseCode, result, cookieStore);
    }
}
