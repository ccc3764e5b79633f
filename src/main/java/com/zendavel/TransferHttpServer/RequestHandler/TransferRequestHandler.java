/*
 * Serves requests on an embedded HTTP server in four ways: it relays a remote URL, streams a local
 * file, streams a cached copy, or downloads a remote file into a cache while streaming it to the
 * client. The static make* helpers build the query strings that handle later reads back through
 * getUrlRequestParams, so the key constants and the format strings must stay in step. handle picks
 * a path from the parameters present, and a request that no path completes gets a 404. Download
 * and predownload threads are held in fields, and each is told the client disconnected before a
 * new one replaces it. The database handle is opened in the constructor and closed in release.
 */
package com.zendavel.TransferHttpServer.RequestHandler;

import android.database.sqlite.SQLiteDatabase;

import com.zendavel.TransferHttpServer.Common.CommFunc;
import com.zendavel.TransferHttpServer.Common.HttpRange;
import com.zendavel.TransferHttpServer.Common.RangeCacheFile;
import com.zendavel.TransferHttpServer.Database.CacheFileContentTypeInfo;
import com.zendavel.TransferHttpServer.Database.CacheFileDBHelper;
import com.zendavel.TransferHttpServer.Database.CacheFileDatabaseManager;
import com.zendavel.TransferHttpServer.Thread.DownloadFileThread;
import com.zendavel.TransferHttpServer.Thread.DownloadRangeFileThread;
import com.zendavel.TransferHttpServer.Thread.PredownloadRangeFileThread;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;

public class TransferRequestHandler extends BaseHttpRequestHandler {
    //============================================================
    public static final String PARAMS_ORIGINAL_URL_PREFIX       = "original-url";
    public static final String PARAMS_CACHE_FILE_PREFIX         = "cache-file";
    public static final String PARAMS_PRE_ORIGINAL_URL_PREFIX   = "pre-original-url";
    public static final String PARAMS_PRE_CACHE_FILE_PREFIX     = "pre-cache-file";
    /**
     * A value of "0" sends handle to cacehFileWithoutRange. A missing key or any other value sends
     * it to the ranged path in cacehFileWithRange.
     */
    public static final String PARAMS_VERIFY_CONTENT_LENGTH     = "verify-length";
    public static final String PARAMS_LOCAL_FILE_PREFIX         = "local-file";
    //============================================================
    private static final String TRANSFER_URL_PARAMS_FORMAT  = "/transfer?original-url=%s";
    private static final String CACHE_FILE_PARAMS_FORMAT    = "/transfer?original-url=%s&cache-file=%s&verify-length=%s";
    private static final String CACHE_AND_PRE_CAHCE_FILE_PARAMS_FORMAT  = "/transfer?original-url=%s&cache-file=%s&verify-length=%s&pre-original-url=%s&pre-cache-file=%s";
    private static final String LOCAL_FILE_PARAMS_FORMAT    = "/transfer?local-file=%s";
    private static final String LOCAL_AND_PRE_CAHCE_FILE_PARAMS_FORMAT  = "/transfer?local-file=%s&pre-original-url=%s&pre-cache-file=%s";
    //============================================================
    public static final int TRANSFER_STATUS_UNKNOWN = -1;
    /**
     * Written only by transferUrl. It becomes 200 after a relay is set up, or the upstream
     * response code after an IOException on an HttpURLConnection. Otherwise it is left as it was.
     * It is volatile, so a write on one thread is visible to readers on other threads.
     */
    private static volatile int sLastTransferStatusCode = TRANSFER_STATUS_UNKNOWN;

    public static int getLastTransferStatusCode() {
        return sLastTransferStatusCode;
    }

    /**
     * Puts the value back to -1, so a read before the next relay reports unknown.
     */
    public static void resetLastTransferStatusCode() {
        sLastTransferStatusCode = TRANSFER_STATUS_UNKNOWN;
    }
    //============================================================
    public static final String PATTERN = "/transfer";
    public static final String MATCH_EVERYTHING_PATTERN = "*";
    //============================================================

    private SQLiteDatabase      mDatabase                    = null;
    private CacheFileDBHelper   mCacheFileDBHelper           = null;
    /**
     * At most one thread of each kind is referenced at a time. The old one is sent
     * onClientDisconnected before the field is replaced or cleared.
     */
    private DownloadRangeFileThread mDownloadRangeFileThread = null;
    private DownloadFileThread  mDownloadFileThread          = null;
    private PredownloadRangeFileThread   mPredownloadRangeFileThread = null;
    /**
     * Passed to createURLConnection and to the range and predownload thread builders. It stays
     * empty until setServerId is called.
     */
    private String              mServerId                    = "";

    /**
     * Takes the shared database and helper from CacheFileDatabaseManager. Each instance needs a
     * matching release so the manager can close what this opened.
     */
    public TransferRequestHandler() {
        super();
        mDatabase = CacheFileDatabaseManager.getInstance().openDatabase();
        mCacheFileDBHelper = CacheFileDatabaseManager.getInstance().getHelper();
    }

    /**
     * Stops the predownload thread before closing the database, because the thread was built with
     * mDatabase. It also clears the last status so a new session starts at -1.
     */
    public void release() {
        stopPredownloadCacheFile();
        CacheFileDatabaseManager.getInstance().closeDatabase();
        resetLastTransferStatusCode();
    }

    /**
     * Only the remote URL is encoded, so handle sees a single parameter and does a plain relay
     * without caching. On UnsupportedEncodingException the trace is printed and null is returned.
     */
    public static String makeTransferUrlParams(String remoteFileURL) {
        String params = null;
        try {
            params = String.format(Locale.US, TRANSFER_URL_PARAMS_FORMAT, URLEncoder.encode(remoteFileURL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds a local-file request. handle checks for this key before original-url, so a local file
     * always takes priority.
     */
    public static String makeLocalFileUrlParams(String localFileName){
        String params = null;
        try {
            params = String.format(Locale.US, LOCAL_FILE_PARAMS_FORMAT, URLEncoder.encode(localFileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The pre-original-url and pre-cache-file values ride along so handle can pass them to
     * responseFileInputStream. handle also takes the Content-Type it adds from the stored entry of
     * pre-cache-file, not of the local file.
     */
    public static String makeLocalFileUrlParams(String localFileName, String preOriginalURL, String preCacheFileName){
        String params = null;
        try {
            params = String.format(Locale.US, LOCAL_AND_PRE_CAHCE_FILE_PARAMS_FORMAT, URLEncoder.encode(localFileName, "UTF-8"), URLEncoder.encode(preOriginalURL, "UTF-8"), URLEncoder.encode(preCacheFileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Defaults to verifying, which produces verify-length=1 and selects the ranged cache path in
     * handle.
     */
    public static String makeCacheFileUrlParams(String originalURL, String cacheFileName) {
        return makeCacheFileUrlParams(originalURL, cacheFileName, true);
    }

    /**
     * The flag becomes "1" or "0". Only "0" leads handle to the whole-file download in
     * cacehFileWithoutRange.
     */
    public static String makeCacheFileUrlParams(String originalURL, String cacheFileName, boolean verifyContentLength) {
        String params = null;
        try {
            params = String.format(Locale.US, CACHE_FILE_PARAMS_FORMAT, URLEncoder.encode(originalURL, "UTF-8"), URLEncoder.encode(cacheFileName, "UTF-8"), URLEncoder.encode(verifyContentLength ? "1" : "0", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * verify-length is always "1" here, so these requests take the ranged path, where the pre
     * values are handed on to responseFileInputStream or DownloadRangeFileThread.
     */
    public static String makeCacheFileUrlParams(String originalURL, String cacheFileName, String preOriginalURL, String preCacheFileName) {
        String params = null;
        try {
            params = String.format(Locale.US, CACHE_AND_PRE_CAHCE_FILE_PARAMS_FORMAT, URLEncoder.encode(originalURL, "UTF-8"), URLEncoder.encode(cacheFileName, "UTF-8"), URLEncoder.encode("1", "UTF-8"), URLEncoder.encode(preOriginalURL, "UTF-8"), URLEncoder.encode(preCacheFileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns false, without touching a running thread, unless the URL starts with "http" and the
     * cache name is non-empty. If the build returns null, the previous thread has already been
     * stopped and the field stays null.
     */
    public boolean doPredownloadCacheFile(String originalURL, String cacheFileName) {
        if( originalURL != null && (originalURL.startsWith("http") || originalURL.startsWith("https")) &&
            cacheFileName != null && cacheFileName.length()>0 ) {
            // Only one predownload runs at a time, so the current one is signalled before a new
            // one is built.
            stopPredownloadCacheFile();
            mPredownloadRangeFileThread = PredownloadRangeFileThread.build( mDatabase, mCacheFileDBHelper, originalURL, cacheFileName, mServerId);
            if(mPredownloadRangeFileThread == null) {
                return false;
            }
            mPredownloadRangeFileThread.start();
            return true;
        }

        return false;
    }

    /**
     * handle calls this at the start of every request, so a predownload runs only until the next
     * request reaches this handler.
     */
    private void stopPredownloadCacheFile() {
        if(mPredownloadRangeFileThread!=null){
            mPredownloadRangeFileThread.onClientDisconnected();
            mPredownloadRangeFileThread = null;
        }
    }

    /**
     * Returns null when no predownload is running, including after stopPredownloadCacheFile or a
     * failed build.
     */
    public PredownloadRangeFileThread getPredownloadCacheFileThread(){
        return mPredownloadRangeFileThread;
    }

    /**
     * Dispatches in this order: local-file, then original-url alone (plain relay), then
     * original-url with cache-file. A request with no parameters is resolved against the saved
     * directory of the last original URL. Each successful path returns early; everything else
     * reaches responseError(404).
     */
    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) throws HttpException, IOException {
        DebugLog.log("request: getRequestLine = "+request.getRequestLine().getUri());
        //----------------------------------------------------------------
        stopPredownloadCacheFile();
        //----------------------------------------------------------------
        HashMap<String, String> requestParams = getUrlRequestParams(request);
        // With no parameters, or a null map, control goes to the else branch that builds the URL
        // from the request path.
        if( requestParams!=null && requestParams.size()>0 ) {
            //----------------------------------------------------------------
            if(requestParams!=null) {
                // Every request carrying original-url updates the saved directory, whichever
                // serving path it then takes.
                String originalURL = requestParams.get(PARAMS_ORIGINAL_URL_PREFIX);
                if(originalURL!=null && originalURL.length()>=0) {
                    String preOriginalURL = URLDecoder.decode(originalURL, "UTF-8");
                    //-------------------------------------------------------------
                    int idx = preOriginalURL.indexOf("?");
                    // Cuts only when the "?" is past position 0. A leading "?" leaves the string
                    // unchanged.
                    if(idx>0){
                        preOriginalURL = preOriginalURL.substring(0, idx);
                    }
                    idx = preOriginalURL.lastIndexOf("/");
                    //-------------------------------------------------------------
                    if(idx>0 && idx<preOriginalURL.length()){
                        mPreviousOriginalURL = preOriginalURL.substring(0, idx);
                        DebugLog.log("0630 save Previous Original-URL: " + mPreviousOriginalURL);
                    }
                }
            }
            //----------------------------------------------------------------
            if( requestParams.containsKey(PARAMS_LOCAL_FILE_PREFIX) ) {
                // Passes true and this handler, unlike cacehFileWithoutRange, which uses the
                // shorter overload. If this returns false, the request ends in a 404 without
                // trying original-url.
                if( responseFileInputStream(request,
                                            response,
                                            context,
                                            requestParams.get(PARAMS_LOCAL_FILE_PREFIX),
                                            true,
                                            this,
                                            requestParams.get(PARAMS_PRE_ORIGINAL_URL_PREFIX),
                                            requestParams.get(PARAMS_PRE_CACHE_FILE_PREFIX))) {
                    //--------------------------------------------
                    // update response Header if necessary
                    //--------------------------------------------
                    CacheFileContentTypeInfo cacheFileContentTypeInfo = getCacheFileContentTypeInfo(requestParams.get(PARAMS_PRE_CACHE_FILE_PREFIX));
                    // The header is added only when the database holds a row with a non-null type.
                    // Otherwise the response keeps whatever responseFileInputStream set.
                    if(cacheFileContentTypeInfo!=null){
                        String contentType = cacheFileContentTypeInfo.getFileContentType();
                        if(contentType!=null){
                            response.addHeader("Content-Type", contentType);
                        }
                    }
                    //-----------------------------------------------------
                    return;
                }
            }
            else if(requestParams.containsKey(PARAMS_ORIGINAL_URL_PREFIX)) {
               //-------------------------------------------------------
               String originalURL = requestParams.get(PARAMS_ORIGINAL_URL_PREFIX);
               // original-url alone means relay without caching. Extra keys without a usable
               // cache-file fall through to a 404.
               if( requestParams.size()==1){
                   //only has original url info
                   if (transferUrl(request, response, context, originalURL)) {
                       return;
                   }
               }
               else {
                   //-----------------------------------------------------
                   String cacheFileName = requestParams.get(PARAMS_CACHE_FILE_PREFIX);
                   // A missing or empty cache-file gives a 404, even though original-url is
                   // present.
                   if (cacheFileName != null && cacheFileName.length() > 0) {
                       // The client's Range header, parsed. The ranged path uses its first byte;
                       // the whole-file path only checks whether it exists.
                       HttpRange httpRequestRange = HttpRange.getHttpRequestRange(request);

                       //-----------------------------------------------------
                       String contentLengthVerify = requestParams.get(PARAMS_VERIFY_CONTENT_LENGTH);
                       // Verification on (default) goes through cacehFileWithRange, which can
                       // serve and fill a partial cache.
                       if (contentLengthVerify == null || !contentLengthVerify.equals("0")) {
                           if (cacehFileWithRange(request,
                                   response,
                                   context,
                                   originalURL,
                                   cacheFileName,
                                   requestParams.get(PARAMS_PRE_ORIGINAL_URL_PREFIX),
                                   requestParams.get(PARAMS_PRE_CACHE_FILE_PREFIX),
                                   httpRequestRange)) {
                               return;
                           }
                       } else {
                           // The whole-file download always starts at byte 0, so it is used only
                           // when the client did not ask for a range. Ranged requests are relayed
                           // directly and not cached.
                           if (!httpRequestRange.isExisting()) {
                               if (cacehFileWithoutRange(request, response, context, originalURL, cacheFileName)) {
                                   return;
                               }
                           }else {
                               DebugLog.log("Can not cache file because httpRequest with Range !!");
                               if (transferUrl(request, response, context, originalURL)) {
                                   return;
                               }
                           }
                       }
                   }

               }
            }
        }
        else {
            // no parameters: resolve the request path against the last original URL's directory
            if(mPreviousOriginalURL!=null && mPreviousOriginalURL.length()>0){
                String originalURL = mPreviousOriginalURL+request.getRequestLine().getUri();
                DebugLog.log("0630 make URL: "+originalURL);
                if (transferUrl(request, response, context, originalURL)) {
                    return;
                }
            }
        }

        // Reached by every path that did not return early, including failed relays and failed
        // cache attempts.
        responseError(response, 404);
    }

    /**
     * Static, so every handler instance shares and overwrites it. release does not clear it.
     */
    private static String mPreviousOriginalURL;
    //======================================================================
    public void setServerId(String serverId) {
        mServerId = serverId;
    }
    //======================================================================

    private boolean transferUrl(HttpRequest request, HttpResponse response,
                                HttpContext context, String originalUrl) {
        // Relays originalUrl: it opens a connection carrying the client's headers, copies headers
        // and status onto the response, and streams the body. It returns true once the response is
        // filled, and false after any caught exception or a null connection.
        boolean rst = false;
        URLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            //---------------------------------------------------------------------------------
            urlConnection = createURLConnection(originalUrl, request.getAllHeaders(), mServerId);
            //---------------------------------------------------------------------------------
            if(urlConnection!=null) {
                //-----------------------------------------------------

                inputStream = urlConnection.getInputStream();
                if (context != null) {
                    // Publishes the upstream stream in the context under
                    // "ClientInputStreamAttrName".
                    context.setAttribute("ClientInputStreamAttrName", inputStream);
                }

                // Stays -1 when the header is absent. A non-numeric value throws
                // NumberFormatException, which is an IllegalArgumentException, so it is caught
                // below and the method returns false.
                long incocacheFileContentSize = -1;
                String result = urlConnection.getHeaderField("Content-Length");
                if (result != null) {
                    incocacheFileContentSize = Long.parseLong(result);
                }

                //-----------------------------------------------------
                // response headers from urlConnection
                //-----------------------------------------------------
                long contentLength = responseHeadersFromURLConnection(response, urlConnection, incocacheFileContentSize);
                DebugLog.log("contentLength: " + contentLength);
                //-----------------------------------------------------
                response.setStatusCode(getResponseCodeFromURLConnection(urlConnection));
                // -----------------------------------------------------
                // write http data to InputStreamEntity
                // -----------------------------------------------------
                InputStreamEntity inputStreamEntity = null;
                // A length of 1 is read into a one-byte buffer and the entity is sized by the
                // count actually read. Every other value, including -1 for unknown, streams the
                // upstream body directly.
                if (contentLength != 1) {
                    inputStreamEntity = new InputStreamEntity(inputStream, contentLength);
                } else if (contentLength == 1) {
                    byte[] buffer = new byte[(int) contentLength];
                    try {
                        int byteReadCount = inputStream.read(buffer, 0, (int) contentLength);
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
                        inputStreamEntity = new InputStreamEntity(byteArrayInputStream, byteReadCount);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //-----------------------------------------------------
                if (inputStreamEntity != null) {
                    response.setEntity(inputStreamEntity);
                }
                //-----------------------------------------------------
                rst = true;
                // Recorded as 200 once the relay is set up.
                sLastTransferStatusCode = 200;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // HttpURLConnection.getInputStream throws for error statuses, so the code it received
            // is recorded here. Failures while reading that code are ignored.
            e.printStackTrace();
            try {
                if (urlConnection instanceof HttpURLConnection) {
                    sLastTransferStatusCode = ((HttpURLConnection) urlConnection).getResponseCode();
                }
            } catch (Exception e1) {}
        } catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        // On success the stream belongs to the response entity and must stay open. It is closed
        // here only when the relay failed.
        if(rst == false && inputStream!=null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rst;
    }

    /**
     * Lookups use the name from CommFunc.getTempCacheFileName, the same key
     * updateCacheFileContentTypeInfo writes. Returns null when the database is unavailable or the
     * name is null or empty.
     */
    private CacheFileContentTypeInfo getCacheFileContentTypeInfo(String cacheFileName){
        if(mCacheFileDBHelper != null && mDatabase != null && cacheFileName != null && cacheFileName.length() > 0 ){
            return mCacheFileDBHelper.queryCacheFileContentTypeInfo(mDatabase, CommFunc.getTempCacheFileName(cacheFileName));
        }
        return null;
    }

    /**
     * Works as an upsert: it reuses the existing row object or creates one, then sets both the key
     * and the type before writing. Missing inputs or an empty type make it do nothing.
     */
    private void updateCacheFileContentTypeInfo(String cacheFileName, String contentType){
        if(mCacheFileDBHelper != null && mDatabase != null && cacheFileName != null && cacheFileName.length() > 0 && contentType != null && contentType.length()>0){
            CacheFileContentTypeInfo cacheFileContentTypeInfo = getCacheFileContentTypeInfo(cacheFileName);
            if(cacheFileContentTypeInfo == null){
                cacheFileContentTypeInfo = new CacheFileContentTypeInfo();
            }
            cacheFileContentTypeInfo.setFileName(CommFunc.getTempCacheFileName(cacheFileName));
            cacheFileContentTypeInfo.setFileContentType(contentType);
            mCacheFileDBHelper.updateCacheFileContentTypeInfo(mDatabase, cacheFileContentTypeInfo);
        }
    }

    /**
     * First tries to answer from the local cache. Otherwise it fetches the needed byte range from
     * upstream through a DownloadRangeFileThread, which feeds the response and fills the cache. It
     * returns true once the response is set up.
     */
    private boolean cacehFileWithRange(HttpRequest request, HttpResponse response,
                                       HttpContext context, String originalURL, String cacheFileName, String preOriginalURL, String preCacheFileName,
                                       HttpRange httpRange) {
        //------------------------------------------------------------
        if (mDownloadRangeFileThread != null) {
            DebugLog.log("call DownloadRangeFileThread.onClientDisconnected()");
            mDownloadRangeFileThread.onClientDisconnected();
            mDownloadRangeFileThread = null;
        }
        //------------------------------------------------------------
        //change to use local file to get response
        //------------------------------------------------------------
        boolean rst = false;
        // When the cached file can answer the request, no upstream connection is made and the
        // stored Content-Type, if any, is added.
        if( responseFileInputStream(request,
                                    response,
                                    context,
                                    cacheFileName,
                                    false,
                                    this,
                                    preOriginalURL,
                                    preCacheFileName)) {
            //--------------------------------------------
            // update response Header if necessary
            //--------------------------------------------
            CacheFileContentTypeInfo cacheFileContentTypeInfo = getCacheFileContentTypeInfo(cacheFileName);
            if(cacheFileContentTypeInfo!=null){
                String contentType = cacheFileContentTypeInfo.getFileContentType();
                if(contentType!=null){
                    response.addHeader("Content-Type", contentType);
                }
            }
            return true;
        }
        //------------------------------------------------------------
        URLConnection urlConnection = null;
        InputStream inputStream = null;
        RangeCacheFile rangeCacheFile = null;
        // every caught exception counts as a failed attempt
        for(int i=5;i>0;) {
            try {
                // Clears the stream and connection from a failed earlier pass, so each retry
                // starts from a fresh connection.
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    inputStream = null;
                }
                if(urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
                urlConnection = null;
                // Rebuilt on every pass from the database and request. A null result ends the loop
                // with false.
                rangeCacheFile = RangeCacheFile.build(mDatabase, mCacheFileDBHelper, request, originalURL, cacheFileName);
                if(rangeCacheFile==null){
                    break;
                }
                //------------------------------------------------------------
                HttpRange downloadRange = rangeCacheFile.getHttpRange(httpRange.mFirstBytePos);
                //------------------------------------------------------------
                if( rangeCacheFile.getFileSize()>0 && httpRange.mFirstBytePos >= rangeCacheFile.getFileSize() ) {
                    DebugLog.log("firstBytePos >= fileSize: " + httpRange.mFirstBytePos + "," + rangeCacheFile.getFileSize());
                    break;
                }
                //--------------------------------------------
                urlConnection = createURLConnection(originalURL, null, downloadRange, mServerId);
                //------------------------------------------------------------
                if(urlConnection==null){
                    break;
                }
                //--------------------------------------------
                inputStream = urlConnection.getInputStream();

                long contentLength = -1;
                try {
                    // A missing header gives Long.parseLong(null), which throws
                    // NumberFormatException, so contentLength stays -1.
                    contentLength = Long.parseLong(urlConnection.getHeaderField("Content-Length"));
                } catch (NumberFormatException e) {
                    //invalid http header;
                    e.printStackTrace();
                }
                //-----------------------------------------------------
                if (downloadRange.mFirstBytePos <= 0 && downloadRange.mLastBytePos == -1) {
                    rangeCacheFile.setFileSize(getContentLengthFromURLConnection(urlConnection,contentLength));
                    rangeCacheFile.dumpCacheFileInfo();
                }
                //-----------------------------------------------------
                if(downloadRange.mFirstBytePos < 0){
                    downloadRange.mFirstBytePos = 0;
                }
                if(downloadRange.mLastBytePos == -1){
                    downloadRange.mLastBytePos = rangeCacheFile.getFileSize()-1;
                }
                //--------------------------------------------
                mDownloadRangeFileThread = DownloadRangeFileThread.build( context, inputStream, rangeCacheFile, downloadRange, preOriginalURL, preCacheFileName, mServerId);
                //---------------------------------------------------------------------------------
                if(mDownloadRangeFileThread==null) {
                    break;
                }
                if (context != null) {
                    // Registered under the same context attribute name that cacehFileWithoutRange
                    // uses for DownloadFileThread.
                    context.setAttribute("ClientDisconnectedListenerAttrName", mDownloadRangeFileThread);
                }
                //---------------------------------------------------------------------------------
                mDownloadRangeFileThread.start();
                //---------------------------------------------------------------------------------
                String contentType = getContentTypeFromURLConnection(urlConnection);
                if(contentType!=null && contentType.length()>0){
                    response.addHeader("Content-Type", contentType);
                    updateCacheFileContentTypeInfo(cacheFileName, contentType);
                }
                //---------------------------------------------------------------------------------
                response.setEntity(new InputStreamEntity(mDownloadRangeFileThread.getDownloadFileInputStream(), mDownloadRangeFileThread.getDownloadFileInputStreamSize()));
                //---------------------------------------------------------------------------------
                int statusCode = 200;
                // 206 is sent whenever the client sent a Range header, and 200 otherwise.
                if (httpRange.isExisting()) {
                    statusCode = 206;
                }
                response.setStatusCode(statusCode);
                DebugLog.log("response.setStatusCode = " + statusCode);
                //---------------------------------------------------------------------------------
                rst = true;
                break;
            } catch (IOException e) {
                DebugLog.log("HttpRequest handle - stop ( IOException ):" + e.toString());
                e.printStackTrace();
                --i;
            } catch (NullPointerException e){
                DebugLog.log("TransferRequestHandler - " + e.toString());
                --i;
            } catch (ArrayIndexOutOfBoundsException e){
                DebugLog.log("TransferRequestHandler - " + e.toString());
                --i;
            }
        }
        // After a successful pass the thread owns the stream, so only a failed attempt's last
        // stream is closed here.
        if(rst == false && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rst;
    }

    /**
     * Whole-file variant with a single attempt and no range handling. It deletes any temp file,
     * downloads from byte 0 and streams while caching.
     */
    private boolean cacehFileWithoutRange(HttpRequest request, HttpResponse response, HttpContext context, String originalURL, String cacheFileName ) {
        if (mDownloadFileThread != null) {
            DebugLog.log("call DownloadFileThread.onClientDisconnected()");
            mDownloadFileThread.onClientDisconnected();
            mDownloadFileThread = null;
        }
        //------------------------------------------------------------
        //change to use local file to get response
        //------------------------------------------------------------
        boolean rst = false;
        // Uses the shorter overload, without the handler or pre values that the other cache paths
        // pass.
        if( responseFileInputStream(request, response, context, cacheFileName, false)) {
            //--------------------------------------------
            // update response Header if necessary
            //--------------------------------------------
            CacheFileContentTypeInfo cacheFileContentTypeInfo = getCacheFileContentTypeInfo(cacheFileName);
            if(cacheFileContentTypeInfo!=null){
                String contentType = cacheFileContentTypeInfo.getFileContentType();
                if(contentType!=null){
                    response.addHeader("Content-Type", contentType);
                }
            }
            return true;
        }
        //------------------------------------------------------------
        URLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            // Removes the temp cache file so the new download writes into an empty file.
            CommFunc.deleteFile(CommFunc.getTempCacheFileName(cacheFileName));

            urlConnection = createURLConnection(originalURL, request.getAllHeaders(), mServerId);
            //------------------------------------------------------------
            if(urlConnection!=null){
                //--------------------------------------------
                inputStream = urlConnection.getInputStream();

                // -1 is passed as the size, and the entity below is given -1 as well, meaning its
                // length is not known in advance.
                mDownloadFileThread = DownloadFileThread.build( context, inputStream, -1, cacheFileName, false);
                //---------------------------------------------------------------------------------
                if(mDownloadFileThread!=null) {
                    if(context!=null) {
                        context.setAttribute("ClientDisconnectedListenerAttrName", mDownloadFileThread);
                    }
                    //---------------------------------------------------------------------------------
                    mDownloadFileThread.start();
                    //---------------------------------------------------------------------------------
                    String contentType = getContentTypeFromURLConnection(urlConnection);
                    if(contentType!=null && contentType.length()>0){
                        response.addHeader("Content-Type", contentType);
                        updateCacheFileContentTypeInfo(cacheFileName, contentType);
                    }
                    //---------------------------------------------------------------------------------
                    response.setEntity(new InputStreamEntity(mDownloadFileThread.getDownloadFileInputStream(), -1));
                    //---------------------------------------------------------------------------------
                    response.setStatusCode(200);
                    //---------------------------------------------------------------------------------
                    rst = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On failure the upstream stream is closed here. On success DownloadFileThread keeps it
        // open while it copies the data.
        if(rst == false && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rst;
    }

}
