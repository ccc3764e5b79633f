/*
 * Uploads a file to a server and downloads a server reply into a local file, using
 * HttpURLConnection and switching to HTTPS when the session reports a secure connection.
 * uploadFile builds a single-part multipart POST by hand and streams the file from disk or from a
 * content Uri. It then reads the status code on a worker thread whose Future is stored in the
 * cancel controller. doDownloadFile posts a form body and streams the reply into a local file,
 * reporting the running byte count. The one- and two-argument SSL setup overloads read the static
 * serverID, set by setConnectionInfo, so that call must come before an HTTPS upload for a given
 * server ID to apply.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zendavel.qdk.qtshttp.IQtsHttpTransferedProgressListener;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_FileChooser;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class MMSHTTTPHelper {
    /**
     * Server ID used by the SSL setup overloads that take none. It is empty until
     * setConnectionInfo runs, and it is static, so all uploads in the process share one value.
     */
    private static String serverID = "";
    /**
     * Certificate flag that the one-argument setSSLConnectionInfo passes on; false until
     * setConnectionInfo changes it.
     */
    private static boolean keepCertificateInDB = false;
    /**
     * Uploads the file at mPath as the single form part named attachments[] and returns the status
     * with the body, which is read only on status 200. Failures are logged and rethrown.
     * Cancelling only stops the file copy: the tailer is still written and the response is still
     * awaited.
     */
    public static QtsHttpResponse uploadFile(QtsHttpSession qtsHttpSession,String url, String mPath,QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Fixed boundary. It must match the one named in the Content-Type header below and appear
        // in both the opening and closing delimiters.
        String boundary  = "----WebKitFormBoundarykCf4Umj9A8lfTCEM";
        String newLine = "\r\n";
        HttpURLConnection conn = null;
        DataOutputStream os = null;
        BufferedReader reader = null;
        StringBuilder sb = null;
        final int maxBufferSize = 1024*4;
        //Start to create request content
        String requestHeader = "--"+boundary+"\r\n";
        // Takes the text after the last separator. With no separator, lastIndexOf gives -1 and the
        // whole path is used; for example "/a/b/pic.png" gives "pic.png".
        String filename = mPath.substring(mPath.lastIndexOf(File.separatorChar) + 1, mPath.length());
        String fileExt = "jpg";
        int index = filename.lastIndexOf(".");
        if(index >= 0 && index < filename.length() -1)
        {
            fileExt = filename.substring(index+1);
        }

        // Content type declared for the file part itself, whatever the file actually holds.
        String contentType = "application/x-www-form-urlencoded";
        String dosFormEntity = String.format("Content-Disposition: form-data; name=\"attachments[]\"; filename=\"%s\"", filename);
        String requestHeaderContent = dosFormEntity + newLine + "Content-Type: " + contentType + newLine + newLine;

        // CRLF ends the file bytes, then the boundary followed by "--" marks the final part.
        String requestFinish = newLine+ "--"+boundary+"--"+newLine+newLine;
        QCL_File mFile = new QCL_File(qtsHttpSession.getContext(),mPath);
        DebugLog.log("requestHeader : "+requestHeader);
        DebugLog.log("requestHeaderContent : "+requestHeaderContent);
        DebugLog.log("requestTailer : "+requestFinish);

        //Start to upload file
        long requestLength = mFile.length();
        byte[] buffer = new byte[maxBufferSize];
        int serverResponseCode = 0;
        try {
            // On HTTPS the connection is configured through the one-argument SSL setup, which
            // reads the statics, before any request is sent.
            if (!qtsHttpSession.isSecureConnection()) {
                conn = (HttpURLConnection) new URL(url).openConnection();
            } else {
                conn = (HttpsURLConnection) new URL(url).openConnection();
                setSSLConnectionInfo((HttpsURLConnection) conn);
            }
            // The same session timeout bounds both connecting and each read of the response.
            int qtsHttTimeOutMillisecond = qtsHttpSession.getTimeOutMilliseconds();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false); // Don't use a cached Copy
            conn.setRequestMethod("POST");

            conn.setReadTimeout(qtsHttTimeOutMillisecond);
            conn.setConnectTimeout(qtsHttTimeOutMillisecond);
            // The headers are encoded as UTF-8 so that a non-ASCII file name is counted in bytes,
            // not characters, in the total below.
            byte [] byteRequestHeader = requestHeader.getBytes("UTF-8");
            byte [] byteRequestHeaderContent = requestHeaderContent.getBytes("UTF-8");
            byte [] byteRequestTailer = requestFinish.getBytes();

            // The declared length must equal the bytes written: header, part headers, file bytes
            // and tailer. The file length is kept as a long, so a file over 2 GB does not overflow this
            // total. A cancelled or short read also sends fewer bytes than declared.
            long requestSize = byteRequestHeader.length + byteRequestHeaderContent.length + requestLength + byteRequestTailer.length;
            conn.setRequestProperty("Content-Length", String.valueOf(requestSize));
            conn.setRequestProperty("Content-Type", "multipart/form-data;charset=utf-8;boundary=" + boundary);
            conn.setRequestProperty("User-agent", qtsHttpSession.getAgentName());
            conn.setRequestProperty("Connection", "Keep-Alive");
            // getOutputStream starts the request, so every request property must be set before
            // this line.
            os = new DataOutputStream(conn.getOutputStream());
            os.write(byteRequestHeader);
            os.write(byteRequestHeaderContent);
                int readLen = 0;
                // A Uri registered for the path by the file chooser takes priority; with none, the
                // path is read as a plain file.
                Uri uri = QCL_FileChooser.getInstance().getUriByPath(mPath);
                InputStream is = null;
                long readSize = 0;
                if(uri == null) {
                    // upload file
                    RandomAccessFile raf = new RandomAccessFile(mFile, "r");
                    try {
                    raf.seek(0);
                    // The loop stops on cancel, on end of file, or once the declared length has
                    // been copied. The length test runs after the read, so a chunk read past the
                    // declared length is dropped rather than written.
                    while (!qtsHttpCancelController.isCancelled() && (readLen = raf.read(buffer)) != -1 && readSize < requestLength) {
                        readSize += readLen;
                        os.write(buffer, 0, readLen);
                    }
                    } finally {
                        raf.close();
                    }
                }
                else
                {
                    is = qtsHttpSession.getContext().getContentResolver().openInputStream(uri);
                    try {
                    // Applies the same copy rule to content opened through the resolver.
                    while (!qtsHttpCancelController.isCancelled() && (readLen = is.read(buffer)) != -1  && readSize < requestLength) {
                        readSize += readLen;
                        os.write(buffer, 0, readLen);
                    }
                    } finally {
                        is.close();
                    }
                }

                // Close streams
                os.write(byteRequestTailer);
                os.flush();
                os.close();
                // Nulling os keeps the finally block from closing it a second time.
                os = null;

            //get response
            ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
            // A separate final copy is needed because conn is reassigned and so cannot be captured
            // by the anonymous Callable.
            final HttpURLConnection urlConnectionInFuture = conn;
            Future<Integer> future = executor.submit(new Callable<Integer>() {
                @Override
                public Integer call() throws IOException {
                    int responseCode = 0;
                    try {
                        responseCode = urlConnectionInFuture.getResponseCode();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    DebugLog.log("getResponseCode : " + responseCode);
                    return responseCode;
                }
            });
            // The Future is registered before the blocking get, so a cancel that arrives while the
            // server is still answering can reach it.
            qtsHttpCancelController.setObject(future);
            // Blocks until the response code arrives. An IOException thrown in the worker reaches
            // this point wrapped in ExecutionException, so it falls into the generic catch below
            // and is logged and rethrown.
            serverResponseCode = future.get();
            DebugLog.log("getResponseCode : "+serverResponseCode);
            // Only a 200 body is read. Any other code leaves sb null, so the returned body is an
            // empty string.
            if(serverResponseCode == 200) {
                 reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));

                String line = "";
                sb = new StringBuilder();
                // readLine drops the line breaks, so a multi-line body comes back joined into one
                // string.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                DebugLog.log("response : "+sb.toString().trim());
            }
        } catch (SocketTimeoutException ste) {
            // Each catch logs the message and rethrows the same exception, keeping its type for
            // the caller.
            DebugLog.log(ste.getMessage());
            throw ste;
        } catch (EOFException eof) {
            DebugLog.log(eof.getMessage());
            throw eof;
        } catch (SSLHandshakeException she) {
            DebugLog.log(she.getMessage());
            throw she;
        } catch (IOException ioex) {
            DebugLog.log(ioex.getMessage());
            throw ioex;
        } catch (Exception ex) {
            DebugLog.log(ex.getMessage());
            throw ex;
        } finally {
            // Close failures are only printed, so they never replace an exception already in
            // flight, and disconnect runs afterwards.
            try {
                if(reader != null) {
                    reader.close();
                }
                if(os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }

        // The status field carries the code the server sent, or 0 if none arrived.
        return new QtsHttpResponse(serverResponseCode,sb != null?sb.toString():"");
    }

    /**
     * Uses the static serverID with the given flag and, unlike the three-argument form, also calls
     * setVerifierState(0) on the helper. A setup exception is logged and not rethrown, so the
     * request goes ahead with the connection as configured so far.
     */
    public static void setSSLConnectionInfo(HttpsURLConnection httpsURLConnection, boolean keepCertificateInDB) {
        try {
            HttpRequestSSLUtil httpRequestSSLUtil = new HttpRequestSSLUtil(null,serverID,keepCertificateInDB);
            httpRequestSSLUtil.setConnectionInfo(httpsURLConnection);
            httpRequestSSLUtil.setVerifierState(0);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Uses the given server ID in place of the static one. Exceptions are logged and not rethrown.
     */
    public static void setSSLConnectionInfo(HttpsURLConnection httpsURLConnection, String serverID, boolean keepCertificateInDB) {
        try {
            HttpRequestSSLUtil httpRequestSSLUtil = new HttpRequestSSLUtil(null,serverID,keepCertificateInDB);
            httpRequestSSLUtil.setConnectionInfo(httpsURLConnection);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Reads both static fields; uploadFile reaches HTTPS setup through this overload.
     */
    public static void setSSLConnectionInfo(HttpsURLConnection httpsURLConnection) {
        setSSLConnectionInfo(httpsURLConnection,keepCertificateInDB);
    }

    /**
     * Posts spath as the raw form body and writes the reply to localPath, calling the listener
     * with the running byte total after each chunk is written. Any failure reaches the caller
     * after the finally block has closed what was opened.
     */
    public static void doDownloadFile(QtsHttpSession qtsHttpSession,String localPath,String downloadURL, String spath,QtsHttpCancelController qtsHttpCancelController, IQtsHttpTransferedProgressListener iQtsHttpTransferedProgressListener) throws Exception {
        HttpURLConnection connection = null;
        // The byte length, not the character count, is what the fixed-length streaming mode below
        // must be given.
        byte[] data = spath.getBytes();
        if (!qtsHttpSession.isSecureConnection()) {
            connection = (HttpURLConnection) new URL(downloadURL).openConnection();

        } else {
            connection = (HttpsURLConnection) new URL(downloadURL).openConnection();
            // Unlike uploadFile, HTTPS here uses the session's own server ID and certificate flag,
            // not the statics.
            setSSLConnectionInfo((HttpsURLConnection) connection,qtsHttpSession.getServerID(),qtsHttpSession.isKeepCertificate());
        }

        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        // Fixed two-minute limits (120000 ms), separate from the session timeout that uploads use.
        connection.setReadTimeout(120000);
        connection.setConnectTimeout(120000);
        // Fixed-length mode sends the body without buffering it whole; writing a byte count other
        // than data.length makes the request fail.
        connection.setFixedLengthStreamingMode(data.length);
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        connection.setRequestProperty("User-agent", qtsHttpSession.getAgentName());
        connection.setRequestProperty("Connection", "Keep-Alive");

        // The body is only closed once the download ends. getInputStream sends the request and waits
        // for the response.
        DataOutputStream outStream = null;
        InputStream is = null;
        OutputStream os = null;
        try {
        outStream = new DataOutputStream(connection.getOutputStream());
        outStream.write(data);
        is = connection.getInputStream();

        QCL_File mFile = new QCL_File(qtsHttpSession.getContext(),localPath);
        os = mFile.getOutputStream(true);

        byte[] buffert = new byte[8192];
        int read = 0;
        long readSize = 0;

        // The do-while reads once before any cancel check. Cancel is tested only after a chunk is
        // written, so a chunk already read when cancel is set still lands in the file. A read of 0
        // or -1 ends the loop.
        do {
            read = is.read(buffert);
            readSize += read;
            if (read > 0) {
                os.write(buffert, 0, read);

                if (iQtsHttpTransferedProgressListener != null)
                    iQtsHttpTransferedProgressListener.onProgress(readSize);
            }
        } while ((read > 0) && !qtsHttpCancelController.isCancelled());
        os.flush();
        } finally {
            // Closes the file, then the response, then the request body, and finally disconnects.
            if (os != null) os.close();
            if (is != null) is.close();
            if (outStream != null) outStream.close();
            connection.disconnect();
        }

        return;
    }

    /**
     * Sets the statics read by the one- and two-argument SSL setup. Because they are static, every
     * later HTTPS upload in the process is affected.
     */
    public static void setConnectionInfo(String serverID, boolean keepCertInDB) {
        MMSHTTTPHelper.serverID = serverID;
        MMSHTTTPHelper.keepCertificateInDB = keepCertInDB;
    }

    /**
     * Posts the image at mPath as one multipart part with its own boundary and returns the
     * response body, with a newline after each line. It uses a plain HttpURLConnection with no
     * session HTTPS setup, timeouts or cancel controller, and returns an empty string on any
     * exception.
     */
    public static String uploadFileTest(QtsHttpSession qtsHttpSession,String url, String mPath,QtsHttpCancelController qtsHttpCancelController) throws Exception {
        String twoHyphens = "--";
        String boundary = "*****";
        String lineEnd = "\r\n";
        String result;
        InputStream responseStream = null;
        HttpURLConnection conn = null;
        // decodeFile gives null for a file it cannot decode. The failure that follows is caught
        // below and yields an empty result.
        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
        try {
            String attachmentFileName = mPath.substring(mPath.lastIndexOf(File.separatorChar) + 1, mPath.length());
            URL url_real = new URL(url);
            conn = (HttpURLConnection) url_real.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"attachments[]\";filename=\"" + attachmentFileName + "\"" + lineEnd);
            dos.writeBytes(lineEnd);
            // Sized width*height, one byte per pixel in row order. Each byte holds
            // bit 7 of the pixel value shifted down to 0 or 1.
            byte[] bufferData = new byte[bitmap.getWidth()*bitmap.getHeight()];
            // The loops run column by column, but the index y*width+x stores pixels in row order;
            // for width 4, pixel (x=1, y=2) goes to index 9.
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    // getPixel returns a packed ARGB int, so the 0x80 mask picks the top bit of
                    // the blue channel.
                    bufferData[y*bitmap.getWidth()+x] = (byte) ((bitmap.getPixel(x, y) & 0x80 ) >> 7);
                }
            }
            dos.write(bufferData);
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            dos.flush();
            dos.close();

            // The request body is already complete here. A status of 400 or more makes this call
            // throw, which sends control to the catch.
            responseStream = new BufferedInputStream(conn.getInputStream());

            BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            responseStreamReader.close();
            String response = stringBuilder.toString();
            result = response;

            responseStream.close();
            if (conn != null) conn.disconnect();
            return result;
        } catch (Exception e) {
            // responseStream is still null if the failure came before the response was opened;
            // conn is disconnected in either case.
            DebugLog.log(e.getMessage());
            if (responseStream != null) responseStream.close();
            if (conn != null) conn.disconnect();
        }
        return "";
    }
}
