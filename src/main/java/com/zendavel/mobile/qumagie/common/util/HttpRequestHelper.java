/*
 * Sends blocking HTTP or HTTPS requests to a server and returns the response body as one string;
 * the postAndGetConnection methods instead return the open connection after writing the body. Each
 * request method first picks plain or TLS transport, from a server flag, a session prefix, an
 * explicit boolean or the URL scheme. On the TLS branch it passes the connection to
 * CommonResource.setConnectionInfo with an identifier and a certificate flag before connecting.
 * Timeouts come from the session's login method, a fixed default or a caller value in seconds.
 * Response text is read line by line, with each line followed by "\n". The QCL_Server variants log
 * failures and rethrow them; the other string-returning ones log failures and return the text
 * gathered so far, or "".
 */
package com.zendavel.mobile.qumagie.common.util;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_RedirectInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

/**
 * Holds only static helpers and two constants. Each call opens its own connection and keeps its
 * state in locals, so calls share nothing beyond the constants.
 */
public class HttpRequestHelper {
    /**
     * Request-kind codes 0 and 1 for callers. The methods below decide between GET and POST by
     * which method is called, not by these values.
     */
    public static final int GET = 0;
    public static final int POST = 1;



    /**
     * Fetches urlString with GET and returns the body text, choosing TLS when server.getSSL() is
     * "1". The controller may be null; when it is present and not cancelled, it receives redirect
     * details instead of a body. Every failure is logged and rethrown unchanged, including a
     * NullPointerException from equals when the SSL flag is null, so callers see the original
     * exception type, and closeAll still runs in finally.
     */
    public static String get(String urlString,QCL_Server server,QBW_CommandResultController commandResultController) throws Exception
    {
        URL url;
        String urladdress = urlString;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader br = null;
        StringBuilder stringBuilder;
        try
        {
            // Only the exact string "1" selects HttpsURLConnection. Any other value, such as "0"
            // or "", takes the plain branch, where an https URL still works because
            // HttpsURLConnection is a subclass, but setConnectionInfo is not called.
            if( server.getSSL().equals("1") ){
                url = new URL(urladdress);
                // The cast throws ClassCastException when urlString is not an https URL; the
                // generic catch below logs and rethrows it.
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                server.isSslCertificatePass();
                // Certificate setup is delegated here, keyed by the server's unique ID and its
                // certificate-pass flag. Whatever it configures must be in place before connect(),
                // because an HttpsURLConnection's settings cannot change once it is connected.
                CommonResource.setConnectionInfo(httpsUrlConnection, server.getUniqueID(), server.isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setRequestMethod("GET");
                // 30000 ms means the connect, and each read, waits at most 30 seconds. After that
                // a SocketTimeoutException reaches the caller through the rethrow.
                httpsUrlConnection.setConnectTimeout(30000);
                httpsUrlConnection.setReadTimeout(30000);
                httpsUrlConnection.connect();
                // getInputStream throws an IOException for statuses of 400 and above, so error
                // pages never become text here. The reader decodes the body with the platform
                // default charset.
                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{
                url = new URL(urladdress);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setConnectTimeout(30000);
                httpUrlConnection.setReadTimeout(30000);
                httpUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));

                // plain http requests may be redirected by the NAS; report the target instead of the page
                if( httpUrlConnection != null && urlString != null && urlString.startsWith("http:") ) {
                    // Redirect reporting is skipped once the controller reports cancellation. With
                    // no controller the check still runs, and a detected redirect returns "" with
                    // nowhere to record the target.
                    if( commandResultController == null || commandResultController.isCancelled() == false ) {
                        // This runs after the input stream is open, so the request has already
                        // been sent. A null result means no redirect was found, and the body is
                        // then read normally below.
                        QCL_RedirectInfo tempRedirectInfo = QCL_HelperUtil.getRedirectAddress(httpUrlConnection, urlString);
                        if( tempRedirectInfo != null ) {
                            if( commandResultController != null ) {
                                // Error code 129 is stored together with the redirect IP and port,
                                // so the caller can read the target from the controller.
                                commandResultController.setErrorCode( 129 );
                                commandResultController.setRedirectIpAddress( tempRedirectInfo.getRedirectIp() );
                                commandResultController.setRedirectPort( tempRedirectInfo.getRedirectPort() );
                            }
                            // Returning from inside try still runs finally, which releases the
                            // reader and connection; the caller gets "" rather than the redirect
                            // page.
                            return "";
                        }
                    }
                }
            }
            String line ;
            stringBuilder = new StringBuilder();
            // readLine strips \r\n, \n or \r, and each line gets a single \n back. A body "a\r\nb"
            // therefore becomes "a\nb\n", and an empty body stays "".
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            // Closing again in closeAll is harmless, because closing an already closed
            // BufferedReader has no effect.
            br.close();
        }
        catch (SSLHandshakeException ex)
        {
            DebugLog.log(ex);
            // Handshake failures get their own catch but are treated like every other exception:
            // logged, then rethrown as the same object.
            throw ex;
        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
            throw ex;
        }
        finally
        {
            // Runs after success, after the redirect return and after an exception alike. Only one
            // of the two connections is ever non-null, and closeAll skips nulls.
            closeAll(br, httpUrlConnection, httpsUrlConnection);
        }
        // Reached only after a complete read, since every exception path rethrows, so
        // stringBuilder is always assigned at this point.
        return stringBuilder.toString();
    }

    /**
     * The same GET as the controller overload, without redirect reporting: TLS when
     * server.getSSL() is "1", 30-second timeouts, and failures logged and rethrown. On the plain
     * branch HttpURLConnection follows same-protocol redirects by its own default.
     */
    public static String get(String urlString, QCL_Server server) throws Exception{
         URL url;
         HttpURLConnection httpUrlConnection = null;
         HttpsURLConnection httpsUrlConnection = null;
         BufferedReader br = null;
         StringBuilder stringBuilder;
         try
         {
             if( server.getSSL().equals("1") ){
                 url = new URL(urlString);
                 httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                 server.isSslCertificatePass();
                 CommonResource.setConnectionInfo(httpsUrlConnection, server.getUniqueID(), server.isSslCertificatePass(), null);
                 httpsUrlConnection.setUseCaches(false);
                 httpsUrlConnection.setDoInput(true);
                 httpsUrlConnection.setDoOutput(false);
                 httpsUrlConnection.setRequestMethod("GET");
                 httpsUrlConnection.setConnectTimeout(30000);
                 httpsUrlConnection.setReadTimeout(30000);
                 httpsUrlConnection.connect();
                 br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
             }else{
                 url = new URL(urlString);
                 httpUrlConnection = (HttpURLConnection)url.openConnection();
                 httpUrlConnection.setUseCaches(false);
                 httpUrlConnection.setDoInput(true);
                 httpUrlConnection.setDoOutput(false);
                 httpUrlConnection.setRequestMethod("GET");
                 httpUrlConnection.setConnectTimeout(30000);
                 httpUrlConnection.setReadTimeout(30000);
                 httpUrlConnection.connect();
                 br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
             }
             String line ;
             stringBuilder = new StringBuilder();
             while ((line = br.readLine()) != null) {
                 stringBuilder.append(line).append("\n");
             }
             br.close();
         }
         catch (SSLHandshakeException ex)
         {
             DebugLog.log(ex);
             throw ex;
         }
         catch(Exception ex)
         {
             DebugLog.log(ex);
             throw ex;
         }
         finally
         {
             closeAll(br, httpUrlConnection, httpsUrlConnection);
         }
         return stringBuilder.toString();
    }

    /**
     * Fixes the timeout at 30 seconds. SSL is passed on unchanged and is used as the identifier
     * for TLS setup, not as a switch between transports.
     */
    public static String get(String urlString,String SSL) {
        return get(urlString, SSL,30);
    }

    /**
     * GET with a caller timeout in seconds that never throws. Failures are logged, and the method
     * returns the text read so far, or "" if reading never started. Transport follows the URL
     * itself, unlike the session and server overloads.
     */
    public static String get(String urlString,String SSL,int timeout) {
        URL url;
        HttpURLConnection httpUrlConnection=null;
        HttpsURLConnection httpsUrlConnection=null;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        try {
            if( urlString.startsWith("https")) {
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                // The SSL string fills the slot that other overloads fill with the server's unique
                // ID, and the certificate flag is fixed to true.
                CommonResource.setConnectionInfo(httpsUrlConnection,SSL, true, null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setRequestMethod("GET");
                // The User-Agent carries the running app version from QuMagieApp.getVersion().
                // Overloads that do not set this header send the platform's default User-Agent.
                httpsUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());

                // Seconds become milliseconds, so 30 gives 30000. A value of 0 means no timeout at
                // all. A negative value throws IllegalArgumentException, and so does an
                // overflowing one: 3000000 times 1000 wraps to -1294967296. Both exceptions are
                // caught, and the method returns "".
                httpsUrlConnection.setConnectTimeout(timeout * 1000);
                httpsUrlConnection.setReadTimeout(timeout * 1000);
                httpsUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }
            else {
                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                httpUrlConnection.setConnectTimeout(timeout * 1000);
                httpUrlConnection.setReadTimeout(timeout * 1000);
                httpUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }


            String line ;
            stringBuilder =  new StringBuilder();
            // If readLine fails partway through the body, stringBuilder already exists, so the
            // method returns the partial text rather than "".
            while ((line = br.readLine()) != null) {

                stringBuilder.append(line).append("\n");
            }
            br.close();


        }catch (Exception ex) {

            // Catches every Exception, including the NullPointerException from startsWith on a
            // null urlString. The return value alone does not distinguish a failure from an empty
            // body.
            DebugLog.log(ex);
        }
        finally {
            // Disconnects whichever connection was opened; at most one of the two is non-null.
            if ( httpUrlConnection != null )
                httpUrlConnection.disconnect();
            if ( httpsUrlConnection != null )
                httpsUrlConnection.disconnect();
        }



            // stringBuilder is still null only when the failure came before reading began, for
            // example a connect timeout or an error status.
            return stringBuilder != null ? stringBuilder.toString() : "";



    }

    public static String get(String urlString,QCL_Session session){
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        try
        {
            // The prefix must match exactly. A null SSL value throws NullPointerException inside
            // try, and the method then returns "".
            if( session.getSSL().equals("https://") ){
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                // Certificate settings come from the session's server, so session.getServer() must
                // be non-null on this branch.
                CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setRequestMethod("GET");
                // login methods 5 and 6 get a longer timeout
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    // 120000 ms is two minutes for both the connect and each read; every other
                    // login method gets 30 seconds.
                    httpsUrlConnection.setConnectTimeout(120000);
                    httpsUrlConnection.setReadTimeout(120000);
                }else{
                    httpsUrlConnection.setConnectTimeout(30000);
                    httpsUrlConnection.setReadTimeout(30000);
                }

                httpsUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{
                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setRequestMethod("GET");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpUrlConnection.setConnectTimeout(120000);
                    httpUrlConnection.setReadTimeout(120000);
                }else{
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setReadTimeout(30000);
                }
                httpUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }
            String line ;
            stringBuilder =  new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            br.close();

        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
        }
        finally
        {
            closeAll(br, httpUrlConnection, httpsUrlConnection);
        }

        return stringBuilder != null ? stringBuilder.toString() : "";
    }




    /**
     * Like the session GET, but it takes a caller timeout in seconds and sends a User-Agent
     * header. Login methods 5 and 6 ignore timeout and get a fixed 60 seconds, half the two
     * minutes the other session methods give them. Any other login method uses timeout * 1000, so
     * 15 gives 15000 ms.
     */
    public static String get(String urlString,QCL_Session session, int timeout){
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        try
        {
            if( session.getSSL().equals("https://") ){
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setRequestMethod("GET");
                httpsUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpsUrlConnection.setConnectTimeout(60000);
                    httpsUrlConnection.setReadTimeout(60000);
                }else{
                    // A negative or overflowing timeout * 1000 throws IllegalArgumentException
                    // here, which is caught and turns into a return of "". A timeout of zero
                    // disables the limit.
                    httpsUrlConnection.setConnectTimeout(timeout * 1000);
                    httpsUrlConnection.setReadTimeout(timeout * 1000);
                }

                httpsUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{
                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpUrlConnection.setConnectTimeout(60000);
                    httpUrlConnection.setReadTimeout(60000);
                }else{
                    httpUrlConnection.setConnectTimeout(timeout * 1000);
                    httpUrlConnection.setReadTimeout(timeout * 1000);
                }
                httpUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }
            String line ;
            stringBuilder =  new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            br.close();

        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
        } finally{
            if ( httpUrlConnection != null )
                httpUrlConnection.disconnect();
            if ( httpsUrlConnection != null )
                httpsUrlConnection.disconnect();
        }

        return stringBuilder != null ? stringBuilder.toString() : "";
    }

    /**
     * Uses the same timeouts as the two-argument session GET, but the caller's isSSL flag picks
     * the transport instead of session.getSSL(). The session still supplies the server for
     * certificate setup and the login method for timeouts.
     */
    public static String get(String urlString,QCL_Session session, boolean isSSL){
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        try
        {
            // With isSSL true the URL must be an https URL. Otherwise the cast throws
            // ClassCastException, which is logged, and the method returns "".
            if( isSSL ){
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setRequestMethod("GET");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpsUrlConnection.setConnectTimeout(120000);
                    httpsUrlConnection.setReadTimeout(120000);
                }else{
                    httpsUrlConnection.setConnectTimeout(30000);
                    httpsUrlConnection.setReadTimeout(30000);
                }
                httpsUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{
                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setRequestMethod("GET");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpUrlConnection.setConnectTimeout(120000);
                    httpUrlConnection.setReadTimeout(120000);
                }else{
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setReadTimeout(30000);
                }
                httpUrlConnection.connect();
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }
            String line ;
            stringBuilder =  new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            br.close();

        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
        }
        finally
        {
            closeAll(br, httpUrlConnection, httpsUrlConnection);
        }

        return stringBuilder != null ? stringBuilder.toString() : "";
    }

    /**
     * POSTs paramString to urlString and returns the response text, choosing TLS from
     * session.getSSL() just as the session GETs do. A null paramString still sends a POST, with no
     * body bytes written and no fixed length set. Failures are logged, and the method returns the
     * partial text or "".
     */
    public static String post(String urlString,QCL_Session session, String paramString) {
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        DataOutputStream wstream;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        // Logs the character count, which can differ from the number of bytes sent: "é" is one
        // char but two UTF-8 bytes.
        if( paramString != null )
            DebugLog.log("postData.length(): " + paramString.length());
        // The body goes out as its UTF-8 bytes, and its declared length is their count.
        byte[] paramBytes = paramString == null ? null : paramString.getBytes(StandardCharsets.UTF_8);
        try
        {
            if( session.getSSL().equals("https://") )
            {
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpsUrlConnection.setConnectTimeout(120000);
                    httpsUrlConnection.setReadTimeout(120000);
                }else{
                    httpsUrlConnection.setConnectTimeout(30000);
                    httpsUrlConnection.setReadTimeout(30000);
                }
                // Fixed-length mode must be set before connecting, and it requires exactly
                // paramBytes.length bytes to be written. Writing more throws IOException, and
                // writing fewer makes the request fail. For "名=a" the length is 5 bytes, not 3
                // characters.
                if( paramBytes != null )
                    httpsUrlConnection.setFixedLengthStreamingMode(paramBytes.length);
                // getOutputStream connects implicitly, so every setting above, including the fixed
                // length, must already be in place.
                wstream = new DataOutputStream(httpsUrlConnection.getOutputStream());
                if( paramBytes != null )
                    wstream.write(paramBytes);

                // Asking for the input stream ends the request body and waits for the response
                // status and body.
                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{

                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setRequestMethod("POST");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpUrlConnection.setConnectTimeout(120000);
                    httpUrlConnection.setReadTimeout(120000);
                }else{
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setReadTimeout(30000);
                }
                if( paramBytes != null )
                    httpUrlConnection.setFixedLengthStreamingMode(paramBytes.length);
                wstream = new DataOutputStream(httpUrlConnection.getOutputStream());
                if( paramBytes != null )
                    wstream.write(paramBytes);
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }
            String tempLine;
            stringBuilder =  new StringBuilder();
            while ((tempLine = br.readLine()) != null) {
                stringBuilder.append(tempLine).append("\n");
            }
            br.close();

        }
        catch(Exception ex)
        {
            // Catches connect, write and read failures alike. A status of 400 or more arrives here
            // as an IOException from getInputStream, so the method returns "".
            DebugLog.log(ex);
        }

        return stringBuilder != null ? stringBuilder.toString() : "";
    }

    /**
     * Returns "" for a null paramString without touching the network. doUtf8EncodePostData selects
     * UTF-8 bytes; otherwise the platform default charset encodes the body. The fixed length
     * always counts the bytes actually chosen.
     */
    public static String post(String urlString,QCL_Session session, String paramString,boolean doUtf8EncodePostData) {
        String result = "";
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        DataOutputStream wstream;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        if( paramString != null ) {

        } else {
            return "";
        }
        byte[] paramArray = null;
        try
        {
            if( doUtf8EncodePostData )
                paramArray = paramString.getBytes("UTF-8");
            else
                paramArray = paramString.getBytes();
        } catch(Exception ex) {
            // getBytes("UTF-8") declares UnsupportedEncodingException, hence this catch. It
            // returns "" before any connection is made.
            DebugLog.log(ex);
            return "";
        }
        if( paramArray == null ) {
            return "";
        }
        try
        {
            if( session.getSSL().equals("https://") ){
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpsUrlConnection.setConnectTimeout(120000);
                    httpsUrlConnection.setReadTimeout(120000);
                }else{
                    httpsUrlConnection.setConnectTimeout(30000);
                    httpsUrlConnection.setReadTimeout(30000);
                }
                if( paramString != null )
                    httpsUrlConnection.setFixedLengthStreamingMode(paramArray.length);
                wstream = new DataOutputStream(httpsUrlConnection.getOutputStream());
                if( paramString != null )
                    wstream.write(paramArray);

                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{

                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setRequestMethod("POST");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpUrlConnection.setConnectTimeout(120000);
                    httpUrlConnection.setReadTimeout(120000);
                }else{
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setReadTimeout(30000);
                }
                if( paramString != null )
                    httpUrlConnection.setFixedLengthStreamingMode(paramArray.length);
                wstream = new DataOutputStream(httpUrlConnection.getOutputStream());
                if( paramString != null )
                    wstream.write(paramArray);
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }
            String tempLine;
            stringBuilder =  new StringBuilder();
            while ((tempLine = br.readLine()) != null) {
                stringBuilder.append(tempLine).append("\n");
            }
            br.close();

        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
        }

        // result is still "" here, so this fallback behaves the same as the other POSTs.
        return stringBuilder != null ? stringBuilder.toString() : result;
    }

    /**
     * Always encodes the body as UTF-8, and isSSL, not session.getSSL(), chooses the transport.
     * The boolean comes before paramString, which is what separates this overload from the
     * doUtf8EncodePostData one with the same parameter types. A null paramString returns ""
     * without connecting.
     */
    public static String post(String urlString,QCL_Session session, boolean isSSL, String paramString) {
        String result = "";
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        DataOutputStream wstream;
        BufferedReader br = null;
        StringBuilder stringBuilder = null;
        if( paramString != null ) {

        } else {
            return "";
        }
        byte[] paramArray = null;
        try
        {
            paramArray = paramString.getBytes("UTF-8");
        } catch(Exception ex) {
            DebugLog.log(ex);
            return "";
        }
        if( paramArray == null ) {
            return "";
        }
        try
        {
            if( isSSL ){
                url = new URL(urlString);
                httpsUrlConnection = (HttpsURLConnection)url.openConnection();
                CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpsUrlConnection.setConnectTimeout(120000);
                    httpsUrlConnection.setReadTimeout(120000);
                }else{
                    httpsUrlConnection.setConnectTimeout(30000);
                    httpsUrlConnection.setReadTimeout(30000);
                }
                if( paramArray != null )
                    httpsUrlConnection.setFixedLengthStreamingMode(paramArray.length);
                wstream = new DataOutputStream(httpsUrlConnection.getOutputStream());
                if( paramArray != null )
                    wstream.write(paramArray);

                br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }else{

                url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setRequestMethod("POST");
                if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
                    httpUrlConnection.setConnectTimeout(120000);
                    httpUrlConnection.setReadTimeout(120000);
                }else{
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setReadTimeout(30000);
                }
                if( paramArray != null )
                    httpUrlConnection.setFixedLengthStreamingMode(paramArray.length);
                wstream = new DataOutputStream(httpUrlConnection.getOutputStream());
                if( paramArray != null )
                    wstream.write(paramArray);
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }
            String tempLine;
            stringBuilder =  new StringBuilder();
            while ((tempLine = br.readLine()) != null) {
                stringBuilder.append(tempLine).append("\n");
            }
            br.close();

        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
        }

        return stringBuilder != null ? stringBuilder.toString() : result;
    }

    /**
     * Replaces every "+" in _data with "%20", so "a+b+c" becomes "a%20b%20c". A null _data throws
     * NullPointerException, and a string without "+" comes back as the same object.
     */
    public static String replaceBlank(String _data) {
        String result = _data;
        if( _data.contains("+") ) {
            result = _data.replace("+", "%20");
        }
        return result;
    }

    /**
     * Writes a form-encoded POST body and returns the connection still open, without reading the
     * response; the caller must read the status or body and then disconnect. For a null
     * paramString it returns null before opening anything. Any IOException from connecting or
     * writing propagates to the caller.
     */
    public static HttpURLConnection postAndGetConnection(String urlString,QCL_Session session, String paramString) throws IOException{
        URL url;
        HttpURLConnection urlConnection;
        if( paramString != null ) {

        } else {
            return null;
        }
        byte[] paramArray = paramString.getBytes("UTF-8");
        if( paramArray == null ) {
            return null;
        }
        if( session.getSSL().equals("http://") ){
            url = new URL(urlString);
            urlConnection = (HttpURLConnection)url.openConnection();
        }else{
            url = new URL(urlString);
            // The HTTPS-typed reference is needed only for setConnectionInfo; after that the
            // connection is handled through its HttpURLConnection supertype.
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection)url.openConnection();
            urlConnection = httpsUrlConnection;
            CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
        }

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setRequestMethod("POST");

        // Login methods 5 and 6 get two minutes. Every other login method gets 60 seconds, twice
        // the 30 used by the string-returning session methods.
        if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
            urlConnection.setReadTimeout(120000);
            urlConnection.setConnectTimeout(120000);
        }else{
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
        }

        // This must come before getOutputStream below, which connects. The length is the count of
        // UTF-8 bytes.
        if( paramArray != null )
            urlConnection.setFixedLengthStreamingMode(paramArray.length);
        // These three headers are always sent by this overload. "Charset" goes out as an ordinary
        // header of its own, separate from Content-Type.
        urlConnection.setRequestProperty("Charset", "UTF-8");
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");

        //Send request
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream ());
        // The stream is left open; the response is read later through the returned connection.
        wr.write(paramArray);

        return urlConnection;
    }

    /**
     * Same as the three-argument postAndGetConnection, but it adds a User-Agent and optional
     * caller headers. The body is encoded with the platform default charset rather than UTF-8.
     */
    public static HttpURLConnection postAndGetConnection(String urlString,QCL_Session session, String paramString, HashMap<String,String> headerPair) throws IOException {
        URL url;
        HttpURLConnection urlConnection;
        if( paramString != null ) {

        } else {
            return null;
        }
        // The fixed length below counts these default-charset bytes, so it matches whatever
        // charset is in effect.
        byte[] paramArray = paramString.getBytes();
        if( paramArray == null ) {
            return null;
        }
        if( session.getSSL().equals("http://") ){
            url = new URL(urlString);
            urlConnection = (HttpURLConnection)url.openConnection();
        }else{
            url = new URL(urlString);
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection)url.openConnection();
            urlConnection = httpsUrlConnection;
            CommonResource.setConnectionInfo(httpsUrlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
        }

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setRequestMethod("POST");
        // This is set before the custom headers, so a "User-Agent" key in headerPair replaces it,
        // because setRequestProperty overwrites an earlier value for the same key.
        urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
        if(session.getLoginMethod()== 5 || session.getLoginMethod()== 6){
            urlConnection.setReadTimeout(120000);
            urlConnection.setConnectTimeout(120000);
        }else{
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
        }
        if( paramArray != null )
            urlConnection.setFixedLengthStreamingMode(paramArray.length);
        // A non-null map replaces the three default headers entirely. An empty map sends no
        // Content-Type, Charset or Connection header at all, so the caller must include any it
        // needs.
        if( headerPair != null ) {
            for( Map.Entry<String, String> entry : headerPair.entrySet() )
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        } else {
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
        }

        //Send request
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream ());
        // Connects and writes the body; as in the other overload, the response is left for the
        // caller.
        wr.write(paramArray);

        return urlConnection;
    }

    /**
     * Cleanup shared by four GET methods. It closes the reader if present, logging rather than
     * propagating a close failure, so the cleanup cannot replace an exception already on its way
     * out. It then disconnects each non-null connection.
     */
    private static void closeAll(BufferedReader br, HttpURLConnection... connections) {
        if( br != null ) {
            try {
                br.close();
            } catch (IOException e) {
                DebugLog.log(e);
            }
        }
        // Varargs lets callers pass both the plain and TLS references; the one that was never
        // opened is null and is skipped.
        for (HttpURLConnection connection : connections) {
            if ( connection != null )
                connection.disconnect();
        }
    }
}
