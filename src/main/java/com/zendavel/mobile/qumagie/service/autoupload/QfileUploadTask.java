/*
 * Uploads one local file or folder to a server as a Callable whose call() returns a
 * QfileTaskResult and also hands it to Observers. call() checks its inputs, the network, the
 * Wi-Fi-only setting and storage permission. It then acquires a session, may skip files already on
 * the server, and creates the destination folders. Finally it sends the file either as a resumable
 * chunked upload or as one multipart POST, depending on share-link origin, firmware version and
 * model. Both paths stream the file through an inner HTTP entity that advances the shared
 * transferred-byte counter and reports speed to an OnUploadTaskListener. cancel() may run on
 * another thread; it sets a volatile flag and aborts the current POST, after which
 * deleteTempFile() can remove a partial chunked upload on the server.
 */
package com.zendavel.mobile.qumagie.service.autoupload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.zendavel.mobile.qumagie.common.CommonFunctions;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController;
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager;
import com.zendavel.mobile.qumagieV2.util.Utils;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.util.QCL_EasySSLSocketFactory;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_PhotoThumbnailUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends Observable so the result reaches observers from call()'s finally block on every path,
 * including early returns. An instance can be submitted again after retry(). retry() clears status
 * and progress but not mUploadId, so a later chunked run first asks the server how much of that
 * upload it already holds.
 */
public class QfileUploadTask extends Observable implements Callable<QfileTaskResult>
{
	/**
	 * Status values in get_chunked_upload_status replies; getChunkedUploadStatus compares only
	 * against SUCCESS, and deleteChunkedUploadfile passes the file-not-exist value as an extra
	 * argument to HttpRequestHelper.get.
	 */
	public static final int		GET_CHUNKED_UPLOAD_STATUS_SUCCESS				= 0;
	public static final int		GET_CHUNKED_UPLOAD_STATUS_WFM2_FILE_NO_EXIST	= 5;
	public static final int		GET_CHUNKED_UPLOAD_STATUS_ERR_QBOX_NO_SUCH_USER	= -4;

	/**
	 * HTTP client objects are built by initHttpClient just before an upload and released by
	 * deinitHttpClient, which call() invokes after the upload and again in finally.
	 */
	private ThreadSafeClientConnManager	mClientConnectionManager;
	private HttpContext					mHttpContext;
	private HttpParams					mHttpParams;
	private QCL_Server					mServer								= null;
	private FileItem					mFileItem							= null;
	private QCL_Session					mSession							= null;
	/**
	 * Local path to upload; uploadFiletoServer or chunkedUpload may replace it with the path of a
	 * resized thumbnail copy in the cache directory, and call() later compares against that path
	 * to delete the copy.
	 */
	private String						mSrcFileName						= "";
	/**
	 * Remote destination folder; an empty value makes call() return INVALIDPARAM before any
	 * network work.
	 */
	private String						mDstFolderPath						= "";
    private String                      mDisplayDstFolderPath               = "";
	/**
	 * Id issued by start_chunked_upload; it survives retry(), so resumeUploadFiletoServer can ask
	 * the server for the byte count already stored under it instead of starting over.
	 */
	private String						mUploadId							= "";
	/**
	 * Sent as upload_root_dir with every chunked CGI call and derived from mDstFolderPath in
	 * call(); for normal tasks it is the first path segment, for share links the path without its
	 * first segment.
	 */
	private String						mTempDstRootFolderPath				= "";
	/**
	 * Bytes sent so far. The entities' writeTo methods advance it on the upload thread, while
	 * getProgress and cancel() read it from other threads; for chunked uploads it is also the
	 * offset the next request resumes from.
	 */
	private long						mTransferedFileLengthInBytes		= 0;
	/**
	 * Size of the local file, set by setLocalFileName and refreshed right before each upload; both
	 * writeTo loops stop once the sent count reaches it, and speed values are clamped to it.
	 */
	private long						mTotalFileLengthInBytes				= 0;
	private long						mFileLastModifiedTime				= 0;
	private float						mAverageTransferSpeedInBytesPerSecond	= 0;
	/**
	 * Only when this equals 1 and the 'wifi_only' preference is also 1 does a connection whose
	 * type is not 2 block the task, unless mForce3GTransfer is set.
	 */
	private int							mNetworkPolicy						= 0;
	private int							mOverwritePolicy					= QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE;
	private Context						mContext							= null;
	/**
	 * Volatile so a cancel() on another thread is seen by the write loops in the entities and the
	 * reply-reading loops; call() resets it to false at the start of each run.
	 */
	private volatile boolean			mCancel								= false;
	private HttpClient					mHttpClient							= null;
	/**
	 * Request currently being executed; volatile because cancel() reads it from another thread to
	 * abort it.
	 */
	private volatile HttpPost			mHttpPost							= null;
	/**
	 * A fresh controller is created per call(); its error code after session acquisition chooses
	 * the login failure type, and cancel() cancels it.
	 */
	private QBW_CommandResultController	mCommandResultController			= null;
	private boolean 					mGetCloudLinkInfo					= false;
	private boolean 					mForce3GTransfer					= false;
	private boolean 					isSSLCertificatePass				= false;
	private boolean						fromShareLink						= false;
	/**
	 * Set when a chunked upload stops on cancel after sending some but not all bytes;
	 * deleteTempFile() uses it to remove the partial file on the server, then clears it.
	 */
	private boolean 					needToDeleteDemp 					= false;


	private OnUploadTaskListener		mOnUploadTaskListener				= null;


	/**
	 * Receives speed values in bytes per second from setAverageSpeed: zero when an upload starts,
	 * then at most about every 250 ms during transfer, together with the file item's id.
	 */
	public interface OnUploadTaskListener 
	{
		public void onUploadTask(float transferSpeed,long uniqueid);
	}

	/**
	 * Body for the single-request upload: a multipart form with one 'uploadfile' part that wraps
	 * the whole file, using the boundary '*****' that uploadFiletoServer also puts in the content
	 * type.
	 */
	class UploadFileEntity extends AbstractHttpEntity implements Cloneable
	{
		private File	mFile			= null;
		private String	mRequestHeader	= null;
		private String	mRequestTailer	= null;


		public UploadFileEntity(File file, String contentType)
		{
			mFile = file;
			setContentType(contentType);
			// The header ends with a blank line so the file bytes follow it directly; writeTo
			// sends header, file and tailer in that order, and getContentLength adds up the same
			// three pieces.
			mRequestHeader = "--*****\r\n" + "Content-Disposition: form-data;" +
					"name=\"uploadfile\"" + ";filename=\"" + mFile.getName() + "\"\r\n" +
					"Content-Type: application/x-www-form-urlencoded\r\n\r\n";

			mRequestTailer = "\r\n--*****--\r\n";
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException
		{
			return new FileInputStream(mFile);
		}

		/**
		 * With chunking turned off the client announces this value as Content-Length, so it is the
		 * UTF-8 header length plus the whole file plus the tailer; e.g. a 200-byte header, a
		 * 1000-byte file and the 13-character tailer give 1213. Any encoding error yields -1.
		 */
		@Override
		public long getContentLength()
		{
			long contentLength = -1;

			try
			{
				// TODO Get the correct encodingName
				String encodingName = "UTF-8";
				int headerLength = mRequestHeader.getBytes(encodingName).length;
				int tailerLength = mRequestTailer.length();
				contentLength = headerLength + mFile.length() + tailerLength;
			}
			catch(Exception e)
			{
				DebugLog.log(e);
				return -1;
			}

			return contentLength;
		}

		/**
		 * Repeatable and not streaming because each writeTo opens the file again, so a resend
		 * starts from byte 0 of the file.
		 */
		public boolean isRepeatable()
		{
			return true;
		}

		@Override
		public boolean isStreaming()
		{
			return false;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException
		{
			if(outstream == null)
			{
				throw new IllegalArgumentException("Output stream may not be null");
			}

			// Reads from the start of the file every time; the caller resets
			// mTransferedFileLengthInBytes to 0 first so progress and the stop check start fresh.
			InputStream input = new FileInputStream(mFile);
			try
			{
				long byteDiffCount = 0;
				byte[] tmpBuffer = new byte[4096];
				int l;
				long startTime = SystemClock.uptimeMillis();
				float lastUpdateTime = startTime;
				long millisecondsCount = 0;
				int garbageCollectionCount = 1;
				// TODO Get the correct encodingName
				String encodingName = "UTF-8";
				outstream.write(mRequestHeader.getBytes(encodingName));
				byteDiffCount = 0;

				// Ends on end of file, on cancel, or once the shared counter reaches the recorded
				// total; the tailer and flush below run in all three cases.
				while(!mCancel)
				{
					l = input.read(tmpBuffer);
					if(l == -1)
					{
						break;
					}

					// Checked before each write against the size recorded before the upload began,
					// not against the file's current length.
					if(mTransferedFileLengthInBytes >= mTotalFileLengthInBytes)
					{
						break;
					}

					outstream.write(tmpBuffer, 0, l);
					// The counter starts at 1, so the first collection comes after 99 buffers and
					// then every 100 buffers, about 400 KB; the buffer is dropped before
					// System.gc() and a new 4096-byte one allocated after it.
					garbageCollectionCount++;
					if(garbageCollectionCount % 100 == 0)
					{
						tmpBuffer = null;
						System.gc();
						tmpBuffer = new byte[4096];
					}
					mTransferedFileLengthInBytes += l;
					byteDiffCount += l;
					long currentTime = SystemClock.uptimeMillis();
					millisecondsCount = currentTime - startTime;
					// Average since this writeTo began, in bytes per second; e.g. 409600 bytes
					// after 2000 ms gives 204800. At 0 ms elapsed the float division yields
					// infinity, which the clamp below caps to the file size.
					float averageSpeed = byteDiffCount / ((millisecondsCount) / 1000.0f);

					if(averageSpeed > mTotalFileLengthInBytes)
					{
						averageSpeed = mTotalFileLengthInBytes;
					}

					// report the speed at most every 250 ms and once at the end
					if(lastUpdateTime == 0 || currentTime - lastUpdateTime > 250 || mTransferedFileLengthInBytes == mTotalFileLengthInBytes)
					{
						lastUpdateTime = currentTime;
						setAverageSpeed(averageSpeed);
					}
				}

				// The finally block closes the output stream first and then the file stream,
				// whether or not an exception was thrown.
				outstream.write(mRequestTailer.getBytes());
				outstream.flush();
			}
			finally
			{
				outstream.close();
				input.close();
			}
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/**
	 * Body for one chunked_upload request: a 'Filename' part holding a backslash plus the name,
	 * then a 'Filedata' part with the file from mTransferedFileLengthInBytes to its end, so a
	 * resumed upload sends only the remaining bytes.
	 */
	class ChunkedUploadFileEntity extends AbstractHttpEntity implements Cloneable
	{
		private File	mFile			= null;
		private String	mRequestHeader	= null;
		private String	mRequestTailer	= null;


		public ChunkedUploadFileEntity(File file, String contentType)
		{
			mFile = file;
			setContentType(contentType);
			mRequestHeader = "--*****\r\n" + "Content-Disposition: form-data; name=\"Filename\"\r\n\r\n" + "\\" + mFile.getName() + "\r\n" +
					 "--*****\r\n" + "Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + mFile.getName() + "\"\r\n" +
						"Content-Type: application/octet-stream\r\n\r\n";

			mRequestTailer = "\r\n--*****--\r\n";
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException
		{
			return new FileInputStream(mFile);
		}

		@Override
		public long getContentLength()
		{
			long contentLength = -1;

			try
			{
				// TODO Get the correct encodingName
				String encodingName = "UTF-8";
				int headerLength = mRequestHeader.getBytes(encodingName).length;
				int tailerLength = mRequestTailer.length();
				// Subtracts the resume offset, so the client has to read the length before writeTo
				// advances the counter; e.g. a 300-byte header, a 5000-byte file, offset 2000 and
				// the 13-character tailer give 3313.
				contentLength = headerLength + mFile.length() - mTransferedFileLengthInBytes + tailerLength;
			}
			catch(Exception e)
			{
				DebugLog.log(e);
				return -1;
			}

			return contentLength;
		}

		public boolean isRepeatable()
		{
			return true;
		}

		@Override
		public boolean isStreaming()
		{
			return false;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException
		{
			// Cleared on entry and decided again in finally, so only the latest send determines
			// whether a partial server file is left to delete.
			needToDeleteDemp = false;
			if(outstream == null)
			{
				throw new IllegalArgumentException("Output stream may not be null");
			}

			InputStream input = new FileInputStream(mFile);
			RandomAccessFile raf = null;
			try
			{
				long byteDiffCount = 0;
				byte[] tmpBuffer = new byte[4096];
				int l;
				long startTime = SystemClock.uptimeMillis();
				float lastUpdateTime = startTime;
				long millisecondsCount = 0;
				int garbageCollectionCount = 1;
				// TODO Get the correct encodingName
				String encodingName = "UTF-8";
				outstream.write(mRequestHeader.getBytes(encodingName));
				byteDiffCount = 0;
				// A separate random-access reader is used so the seek below can start at the
				// server's resume offset; bytes before it are not sent again.
				raf = new RandomAccessFile(mFile, "r");
				// Move to the byte indicated
				raf.seek(mTransferedFileLengthInBytes);
				while(!mCancel)
				{
					l = raf.read(tmpBuffer);
					if(l == -1)
					{
						break;
					}
					if(mTransferedFileLengthInBytes >= mTotalFileLengthInBytes)
					{
						break;
					}

					outstream.write(tmpBuffer, 0, l);
					garbageCollectionCount++;
					if(garbageCollectionCount % 100 == 0)
					{
						tmpBuffer = null;
						System.gc();
						tmpBuffer = new byte[4096];
					}
					mTransferedFileLengthInBytes += l;
					byteDiffCount += l;
					long currentTime = SystemClock.uptimeMillis();
					millisecondsCount = currentTime - startTime;
					// Counts only bytes sent by this request, so after a resume the speed does not
					// include the part the server already had.
					float averageSpeed = byteDiffCount / ((millisecondsCount) / 1000.0f);

					if(averageSpeed > mTotalFileLengthInBytes)
					{
						averageSpeed = mTotalFileLengthInBytes;
					}

					// report the speed at most every 250 ms and once at the end
					if(lastUpdateTime == 0 || currentTime - lastUpdateTime > 250 || mTransferedFileLengthInBytes == mTotalFileLengthInBytes)
					{
						lastUpdateTime = currentTime;
						setAverageSpeed(averageSpeed);
					}
				}

				raf.close();
				outstream.write(mRequestTailer.getBytes());
				outstream.flush();
			}
			catch(Exception ex)
			{
				DebugLog.log(ex);
				if(ex instanceof IOException)
				{
					throw (IOException) ex;
				}
				throw new IOException(ex);
			}
			finally
			{
				// Partial means cancelled with 0 < sent < total; e.g. a cancel at 3000 of 5000
				// bytes marks the server copy for deletion, while a cancel before the first byte
				// or after the last does not.
				if(mCancel && mTransferedFileLengthInBytes < mTotalFileLengthInBytes && mTransferedFileLengthInBytes != 0) {
					needToDeleteDemp = true;
				} else {
					needToDeleteDemp = false;
				}
				if(raf != null)
				{
					raf.close();
				}
				outstream.close();
				input.close();
			}
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/**
	 * URLEncoder turns spaces into '+', which this rewrites as '%20'; e.g. 'my file.jpg' encodes
	 * to 'my+file.jpg' and becomes 'my%20file.jpg'. A literal '+' in the input is encoded as '%2B'
	 * first, so it is not affected.
	 */
	private static String replaceBlank(String str)
	{
		if(str.contains("+"))
			str = str.replace("+", "%20");
		return str;
	}

	@Override
	public QfileTaskResult call()
	{
		// Resets per-run state so a retried instance starts clean; mUploadId and
		// mTempDstRootFolderPath are not cleared here.
		mCancel = false;
		DebugLog.log("++++++++");
		mTransferedFileLengthInBytes = 0;
		QfileTaskResult result = null;
		mHttpClient = null;
		mHttpPost = null;
		mCommandResultController = new QBW_CommandResultController();
		boolean doSetFail = false;
		try
		{
			result = new QfileTaskResult();
			result.mFileItem = mFileItem;
			mFileItem.mTransferStatus = 1; // transferring
			int uploadFileRet = 1;
			// Each invalid-parameter check returns before any network work; the finally block
			// still runs and notifies observers with the INVALIDPARAM result.
			if(mServer == null)
			{
				result.setError(QfileTaskResult.ReturnCode.INVALIDPARAM);
				return result;
			}

			if(mSrcFileName.length() <= 0)
			{
				result.setError(QfileTaskResult.ReturnCode.INVALIDPARAM);
				return result;
			}

			if(mDstFolderPath.length() <= 0)
			{
				result.setError(QfileTaskResult.ReturnCode.INVALIDPARAM);
				return result;
			}

			if(mFileItem == null)
			{
				result.setError(QfileTaskResult.ReturnCode.INVALIDPARAM);
				return result;
			}

			if(mContext == null)
			{
				DebugLog.log("mContext == null");
				result.setError(QfileTaskResult.ReturnCode.INVALIDPARAM);
				return result;
			}
			
			if(QBW_SessionManager.getSingletonObject()==null){
				result.setError(QfileTaskResult.ReturnCode.INVALIDPARAM);
				return result;
			}

			if(!QCL_NetworkCheck.networkIsAvailable(mContext))
			{
				mFileItem.mTransferStatus = 19; // no network
				result.setError(QfileTaskResult.ReturnCode.FAILED_NO_NETWORK);
				return result;
			}

			// Prefers the stored record of this server. When that record does not remember the
			// password, the password from the server given to setServer is copied in so login can
			// still use it.
			QBW_ServerController ServerController = new QBW_ServerController(mContext);
			QCL_Server currentServer = ServerController.getServer(mServer.getUniqueID());
			if(currentServer == null)
			{
				currentServer = mServer;
			}
			if(!currentServer.getDoRememberPassword().equals("1"))
			{
				currentServer.setPassword(mServer.getPassword());
			}

			mServer = new QCL_Server(currentServer);
			// Share-link tasks skip session login and folder creation, and their request URLs
			// start from the server's unique ID instead of host, port and sid.
			if(CommonResource.isFromSharelink(mServer.getUniqueID())) {
				fromShareLink = true;
			}
			if(isSSLCertificatePass || mServer.isHasSSLLoginPass()){
				mServer.setSslCertificatePass(true);
			}
			
			//from upload task don't allow 3G --> W or upload in mobile network
			if(!mForce3GTransfer)
			{
				// The Wi-Fi-only block needs the 'wifi_only' preference and the task's network
				// policy both equal to 1, plus an available connection whose type is not 2;
				// mForce3GTransfer skips the whole check.
				SharedPreferences settings = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
				int localWIFIonly = settings.getInt("wifi_only", 0);
				if(localWIFIonly == 1 && mNetworkPolicy == 1)
				{
					if(QCL_NetworkCheck.isAvailable() && QCL_NetworkCheck.getConnectiveType() != 2)
					{
						mFileItem.mTransferStatus = 7; // wifi only and not on wifi

						result.setError(QfileTaskResult.ReturnCode.FAILED_WIFI_ONLY);
						return result;
					}
				}
			}
			
			// Avoid auto upload when user doesn't has storage permission.
			if(!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)){
				DebugLog.log("[SYNC] - Does not has storage permission");
				mFileItem.mTransferStatus = 18; // no storage permission
				result.setError(QfileTaskResult.ReturnCode.FAILED_NO_SYSTEM_PERMISSION);
				return result;
			}

			DebugLog.log("mDstFolderPath: " + mDstFolderPath);
			// A path with a leading slash splits into an empty first element; e.g. '/Public/a/b'
			// gives ['', 'Public', 'a', 'b']. The normal root is then '/Public', while a
			// share-link root drops the first named segment to '/a/b', or becomes the separator
			// when there are at most two elements.
			String[] paths = mDstFolderPath.split("/");
			DebugLog.log("paths.length: " + paths.length);
			if(fromShareLink){
				if(paths.length <= 2){
					mTempDstRootFolderPath = File.separator;
				}else {
					mTempDstRootFolderPath = "";
					for(int i = 2;i <paths.length ;i++){
						mTempDstRootFolderPath += File.separator + paths[i];
					}
				}
			}else {
				if(paths != null && paths.length > 0)
				{
					mTempDstRootFolderPath = "/" + paths[1];
					DebugLog.log("mTempDstRootFolderPath: " + mTempDstRootFolderPath);
				}
			}
			DebugLog.log("mTempDstRootFolderPath: " + mTempDstRootFolderPath);
			if(!fromShareLink) {
				// The shared session manager is initialised once, with AuthController as its
				// authentication API and redirects enabled, before a session is acquired for this
				// server.
				if (!QBW_SessionManager.getSingletonObject().isInited()) {
					QBW_SessionManager.getSingletonObject().init(new QBW_SessionManagerConfiguration.Builder(mContext)
							.setAuthenticationAPI(new AuthController())
							.seLoginStatusListener(null)
							.setSupportRedirect(true)
							.build());
				}
				mSession = Utils.acquireSession(mServer.getUniqueID());
				mGetCloudLinkInfo = false;
				// A null session, an empty sid or a non-zero controller error counts as a failed
				// login. Codes 3, 41 and 49 map to the auth, SSL-certificate and two-step results;
				// any other code gives a plain FAILED.
				if (mSession == null || mSession.getSid().length() <= 0 || mCommandResultController.getErrorCode() != 0) {
					// login failed: unless cancelled, fail this task and the waiting tasks of this server
					if (!mCancel) {
						if (mCommandResultController.getErrorCode() == 3) {
							result.setError(QfileTaskResult.ReturnCode.AUTHFAILED);
							mFileItem.mTransferStatus = 9; // auth failed
						} else if (mCommandResultController.getErrorCode() == 41) {
							result.setError(QfileTaskResult.ReturnCode.FAILED_SSLCERTIFICATE);
							mFileItem.mTransferStatus = 10; // ssl certificate failed
						} else if (mCommandResultController.getErrorCode() == 49) {
							result.setError(QfileTaskResult.ReturnCode.FAILED_TWOSTEP_VERIFY);
							mFileItem.mTransferStatus = 11; // two-step verification failed
						} else {
							result.setError(QfileTaskResult.ReturnCode.FAILED);
						}
						// Makes the finally block call setWaitingTaskToFail with this server's id
						// and the item's status.
						doSetFail = true;
					}
					return result;
				}
				// Destinations under '/home/.Qsync' also need a Qsync sid; without one the task
				// fails and this server's waiting tasks are failed as well.
				if(mDstFolderPath.startsWith("/home/.Qsync") && mSession.getQsyncSid().length() == 0){
					result.setError(QfileTaskResult.ReturnCode.FAILED);
					doSetFail = true;
					return result;
				}
			}

			//Check file is exist on server or not ? if it is exist then check overwrite policy and don't upload
			File uploadFile = new File(mSrcFileName);
			// Only the skip-existing policy queries the server. If the file is found, the task
			// reports SKIPPED; a folder still has its children queued so that files inside it are
			// checked one by one.
			if (mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_SKIP_EXISTING) // skip update file
			{
				// check storage permission
				if(!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)){
					DebugLog.log("[SYNC] - Does not has storage permission");
					mFileItem.mTransferStatus = 18; // no storage permission
					result.setError(QfileTaskResult.ReturnCode.FAILED_NO_SYSTEM_PERMISSION);
					return result;
				}

				boolean existOnNAS = checkUploadFileExistOnNAS();
				DebugLog.log("File exist on NAS: " + existOnNAS + ", File name: " + mSrcFileName);
				if (existOnNAS) {
					if (uploadFile.exists()) {
						mTotalFileLengthInBytes = uploadFile.length(); // add for upload file or folder count
					}

					mFileItem.mTransferStatus = 6; // file has exist on NAS
					result.setError(QfileTaskResult.ReturnCode.SKIPPED);
					if (uploadFile.isDirectory()) {
						if (uploadFile.exists()) {
							String h_DstFolderPath = mDstFolderPath + File.separator + uploadFile.getName();
							addFilesInFolderToUploadList(mSession, mSrcFileName, h_DstFolderPath);
						}
					}
					return result;
				}
			}

			// A missing local file fails unless the task was cancelled. A cancel is reported as
			// Wi-Fi-only when the Wi-Fi rules block the current connection, otherwise as CANCELED;
			// the same rule appears again for folder creation and for the final result.
			if (!uploadFile.exists()) {
				if (!mCancel) {
					if (!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)) {
						DebugLog.log("[SYNC] - Does not has storage permission");
						mFileItem.mTransferStatus = 18; // no storage permission
						result.setError(QfileTaskResult.ReturnCode.FAILED_NO_SYSTEM_PERMISSION);
						return result;
					}

					result.setError(QfileTaskResult.ReturnCode.FAILED);
				}else {
					if (!mForce3GTransfer && QCL_NetworkCheck.isAvailable() && QCL_NetworkCheck.getConnectiveType() != 2) {
						SharedPreferences settings = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
						int localWIFIonly = settings.getInt("wifi_only", 0);
						if (localWIFIonly == 1 && mNetworkPolicy == 1) {
							mFileItem.mTransferStatus = 7; // wifi only and not on wifi
							result.setError(QfileTaskResult.ReturnCode.FAILED_WIFI_ONLY);
						} else {
							result.setError(QfileTaskResult.ReturnCode.CANCELED);
						}
					}else{
						result.setError(QfileTaskResult.ReturnCode.CANCELED);
					}
				}
				return result;
			}

			if (!fromShareLink && uploadFile.isDirectory()) { // upload folder: create it on NAS and queue its files
				String rfp = CommonResource.getTeamFolderPath(mDstFolderPath + File.separator + uploadFile.getName()).replace("qtf://", "@qtf+temp_");

				int part_index = 0;
				int end_index = 0;
				int ret = 1;
				while ((end_index = rfp.indexOf("/", part_index)) >= 0) {
					String target_path;
					if (end_index == 0)
						target_path = "/";
					else
						target_path = rfp.substring(0, end_index);

					part_index = end_index + 1;
					end_index = rfp.indexOf("/", part_index);
					if (end_index <= 0)
						end_index = rfp.length();

					String folder_name = rfp.substring(part_index, end_index);

					// Revert to real path for destUrl.
					String path = target_path.replace("@qtf+temp_", "qtf://");
					String name = folder_name.replace("@qtf+temp_", "qtf://");

					ret = ListController.addFolder(mSession, path, name, null);
				}

				// Only the result of the last addFolder call is examined: 4 and 46 are permission
				// failures, 0 or 9 are failure or cancel, and any other code counts as success.
				if (ret == 4) {
					mFileItem.mTransferStatus = 8; // permission denied
					result.setError(QfileTaskResult.ReturnCode.FAILED_PERMISSION_DENIED);
				} else if (ret == 46)//server folder read only
				{
					mFileItem.mTransferStatus = 17; // remote folder permission error
					result.setError(QfileTaskResult.ReturnCode.FAILED_REMOTEFOLDER_PERMISSION_ERROR);
				} else if (ret == 0 || ret == 9) {
					if (!mCancel) {
						result.setError(QfileTaskResult.ReturnCode.FAILED);
					}else{
						if ( !mForce3GTransfer && QCL_NetworkCheck.isAvailable() && QCL_NetworkCheck.getConnectiveType() != 2) {
							SharedPreferences settings = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
							int localWIFIonly = settings.getInt("wifi_only", 0);
							if (localWIFIonly == 1 && mNetworkPolicy == 1) {
								mFileItem.mTransferStatus = 7; // wifi only and not on wifi
								result.setError(QfileTaskResult.ReturnCode.FAILED_WIFI_ONLY);
							} else {
								result.setError(QfileTaskResult.ReturnCode.CANCELED);
							}
						}else{
							result.setError(QfileTaskResult.ReturnCode.CANCELED);
						}
					}
				} else {
					mFileItem.mTransferStatus = 2; // success
					result.setError(QfileTaskResult.ReturnCode.SUCCESS);
				}

				// Children are queued whatever the folder result was, each as its own task; no
				// bytes are sent for the folder itself.
				addFilesInFolderToUploadList(mSession, mSrcFileName, mDstFolderPath + File.separator + uploadFile.getName());
				return result;
			}

			if (!fromShareLink) { // make sure the destination folder exists on NAS
				String rfp = CommonResource.getTeamFolderPath(mDstFolderPath).replace("qtf://", "@qtf+temp_");

				int part_index = 0;
				int end_index = 0;
				// Same walk as for folders, but every result is ignored, so a folder that already
				// exists does not stop the upload.
				while ((end_index = rfp.indexOf("/", part_index)) >= 0) {
					String target_path;
					if (end_index == 0)
						target_path = "/";
					else
						target_path = rfp.substring(0, end_index);

					part_index = end_index + 1;
					end_index = rfp.indexOf("/", part_index);
					if (end_index <= 0)
						end_index = rfp.length();

					String folder_name = rfp.substring(part_index, end_index);

					// Revert to real path for destUrl.
					String path = target_path.replace("@qtf+temp_", "qtf://");
					String name = folder_name.replace("@qtf+temp_", "qtf://");

					ListController.addFolder(mSession, path, name, null);
				}
			}

			// Built only here, after all early returns, so those returns reach finally with a null
			// connection manager that deinitHttpClient skips.
			initHttpClient();

			// Share links always use chunked upload. Other servers use it on firmware 4.0.0 or
			// later unless isESNAS matches the model; the remaining servers get the single POST.
			if (fromShareLink) {
				uploadFileRet = resumeUploadFiletoServer();
			} else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFirmwareVersion())) {
				if (mSession != null && mSession.getServer() != null && !QCL_QNAPCommonResource.isESNAS(mSession.getServer().getInternalModelName())) {
					DebugLog.log("resumeUploadFiletoServer() called");
					uploadFileRet = resumeUploadFiletoServer();

					// -1 from the chunked path means it failed outright. If the task was not
					// cancelled and the network is up, the session is acquired again and one
					// single-POST attempt follows, except for '/home/.Qsync' destinations.
					if(uploadFileRet==-1){
						if(!mCancel){//force stop or network disconnect
							if(QCL_NetworkCheck.networkIsAvailable(mContext)){
								if(!mDstFolderPath.startsWith("/home/.Qsync")){
									//cloudlink session need to update to avoid file remain on demp folder
									mCommandResultController.reset();
									mSession = Utils.acquireSession(mServer.getUniqueID());
									// retry to see normal upload again
									uploadFileRet = uploadFiletoServer();
								}
							}
						}
					}

				} else {
					uploadFileRet = uploadFiletoServer();
				}
			} else {
				uploadFileRet = uploadFiletoServer(); // does not support chunked upload protocol below 4.0.0 version.
			}
			deinitHttpClient();
			// 1 is success and 4 or 46 are permission failures. Any other code is a cancel, which
			// is reported as Wi-Fi-only when those rules block the connection, or otherwise a
			// failure, reported as missing storage permission when that is the case.
			if(uploadFileRet == 1){
				mFileItem.mTransferStatus = 2; // success
				result.setError(QfileTaskResult.ReturnCode.SUCCESS);
				// remove the generated thumbnail copy after it was uploaded
				if (mFileItem != null && mFileItem.isThumbnailImage()) {
					File thumbnailFile = new File(mSrcFileName);
					if (thumbnailFile.exists() && mSrcFileName.equals(SystemConfig.getAvailableCacheDirectory(mContext).getAbsolutePath() + File.separator + mFileItem.getName())) {
						thumbnailFile.delete();
					}
				}
			}else if(uploadFileRet == 4){
				mFileItem.mTransferStatus = 8; // permission denied
				result.setError(QfileTaskResult.ReturnCode.FAILED_PERMISSION_DENIED);
			}else if(uploadFileRet == 46)//server folder read only
			{
				mFileItem.mTransferStatus = 17; // remote folder permission error
				result.setError(QfileTaskResult.ReturnCode.FAILED_REMOTEFOLDER_PERMISSION_ERROR);
			}else{
				if(mCancel)
				{
					SharedPreferences settings = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
					int localWIFIonly = settings.getInt("wifi_only", 0);
					if((mForce3GTransfer == false && QCL_NetworkCheck.isAvailable() && QCL_NetworkCheck.getConnectiveType() != 2) && (localWIFIonly == 1 && mNetworkPolicy == 1))
					{
						mFileItem.mTransferStatus = 7; // wifi only and not on wifi
						result.setError(QfileTaskResult.ReturnCode.FAILED_WIFI_ONLY);
				
					}else{
						result.setError(QfileTaskResult.ReturnCode.CANCELED);
					}
				}
				else
				{
					if(!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)){
						DebugLog.log("[SYNC] - Does not has storage permission");
						mFileItem.mTransferStatus = 18; // no storage permission
						result.setError(QfileTaskResult.ReturnCode.FAILED_NO_SYSTEM_PERMISSION);
					}else{
						result.setError(QfileTaskResult.ReturnCode.FAILED);
					}
				}

			}
		}
		catch(Exception ex)
		{
			DebugLog.log(ex);
			result.setError(QfileTaskResult.ReturnCode.EXCEPTIONTHROWN);
			result.setException(ex);
		}finally
		{
			// Login failures fail the waiting tasks of this server only. Otherwise, Wi-Fi-only,
			// no-network and no-permission statuses are passed to setWaitingTaskToFail with an
			// empty id instead of this server's id.
			UploadService uploadService = CommonResource.getUploadService();
			if(uploadService != null && mServer != null )
			{
				if(doSetFail)
				{
					uploadService.setWaitingTaskToFail(mServer.getUniqueID(),mFileItem.mTransferStatus);
				}
				else if(isNeedUpdateAllWaitingTask())
				{
					uploadService.setWaitingTaskToFail("",mFileItem.mTransferStatus);
				}
			}
			deinitHttpClient();
			// Observable sends nothing unless setChanged is called before notifyObservers.
			setChanged();
			notifyObservers(result);
			DebugLog.log("--------");
		}

		return result;
	}
	private boolean isNeedUpdateAllWaitingTaskByServer()
	{
		// auth failed, ssl certificate failed, two-step verification failed
		return (mFileItem.mTransferStatus==9
				|| mFileItem.mTransferStatus==10
				|| mFileItem.mTransferStatus==11);
	}
	/**
	 * Read only in call()'s finally block, and only when doSetFail is false.
	 */
	private boolean isNeedUpdateAllWaitingTask()
	{
		// wifi-only block, no network and missing storage permission stop all waiting tasks;
		// other failures like file permission denied need not stop them.
		return(mFileItem.mTransferStatus==7
				|| mFileItem.mTransferStatus==19
				|| mFileItem.mTransferStatus==18 );
	}

	/*
	 * Accesseors
	 */

	public QCL_Server getServer()
	{
		return new QCL_Server(mServer);
	}

	public void setServer(QCL_Server server)
	{
		mServer = new QCL_Server(server);
	}

	public FileItem getFileItem()
	{
		return mFileItem;
	}

	public void setFileItem(FileItem item)
	{
		mFileItem = item;
	}

	public QCL_Session getUser()
	{
		return mSession;
	}

	/**
	 * For tasks that are not from a share link, call() replaces a session set here with one from
	 * Utils.acquireSession; for share links it stays and decides the ports in initHttpClient.
	 */
	public void setUser(QCL_Session session)
	{
		if(session != null)
		{
			mSession = new QCL_Session(session);
		}
		else
		{
			mSession = null;
		}
	}

	public String getServerHost()
	{
		if(mServer != null)
		{
			return mServer.getHost();
		}
		return null;
	}

	public String getServerName()
	{
		if(mServer != null)
		{
			return mServer.getName();
		}
		return null;
	}

	public String getLocalFileName()
	{
		return new String(mSrcFileName);
	}

	/**
	 * Records the size now so getProgress has a total before call() starts; if the file does not
	 * exist the previous total is kept.
	 */
	public void setLocalFileName(String name)
	{
		mSrcFileName = new String(name);
		File file = new File(mSrcFileName);
		if(file.exists())
		{
			mTotalFileLengthInBytes = file.length();
		}
	}

	public String getRemoteFolderPath()
	{
		return new String(mDstFolderPath);
	}

	public void setRemoteFolderPath(String path)
	{
		mDstFolderPath = new String(path);
	}

    public void setDisplayFolderPath(String path) {
        mDisplayDstFolderPath = new String(path);
    }

	/**
	 * Truncated integer percent; e.g. 1500 of 4000 bytes gives 37. When the total is 0 it returns
	 * 0 instead of dividing by zero.
	 */
	public int getProgress()
	{
		if(mTotalFileLengthInBytes > 0)
		{
			return (int) (mTransferedFileLengthInBytes / (float)mTotalFileLengthInBytes * 100.0f);
		}

		return 0;
	}

	public long getTransferedFileLengthInBytes()
	{
		return mTransferedFileLengthInBytes;
	}

	public void setTransferedFileLengthInBytes(long len)
	{
		mTransferedFileLengthInBytes = len;
	}

	public long getTotalFileLengthBytes()
	{
		return mTotalFileLengthInBytes;
	}

	public void setTotalFileLengthBytes(long len)
	{
		mTotalFileLengthInBytes = len;

	}

	public float getAverageSpeed()
	{
		return mAverageTransferSpeedInBytesPerSecond;
	}

	/**
	 * Called from writeTo on the upload thread, so the listener runs there too; mFileItem has to
	 * be set before a listener is attached because its id is read here.
	 */
	public void setAverageSpeed(float speed)
	{
		mAverageTransferSpeedInBytesPerSecond = speed;
		if(mOnUploadTaskListener != null)
			mOnUploadTaskListener.onUploadTask(speed,mFileItem.getItemId());
	}

	public int getNetworkPolicy()
	{
		return mNetworkPolicy;
	}

	public void setNetworkPolicy(int policy)
	{
		mNetworkPolicy = policy;
	}

	public int getOverwritePolicy()
	{
		return mOverwritePolicy;
	}

	public void setOverwritePolicy(int policy)
	{
		mOverwritePolicy = policy;
	}

	public boolean isForce3GTransfer(){
		return mForce3GTransfer;
	}

	public void setForce3GTransfer(boolean transfer){
		mForce3GTransfer = transfer;
	}

	/**
	 * Prepares this instance to be submitted again: the status goes back to none, the byte count
	 * to 0 and the listener receives a speed of 0, while mUploadId is kept for a possible resume.
	 */
	public void retry(){
		mGetCloudLinkInfo = true;
		mFileItem.mTransferStatus = 0; // none
		setTransferedFileLengthInBytes(0);
		setAverageSpeed(0);
	}

	public Context getContext(){
		return mContext;
	}

	public void setContext(Context ct){
		mContext = ct;
	}


	public void cancel()
	{
		// The flag is set first so the write and read loops stop at their next check even if no
		// request exists yet. The request held at this moment is then aborted on a new thread, and
		// the command controller is cancelled.
		mCancel = true;
		// abort the running request off the calling thread
		final HttpPost httpPost = mHttpPost;
		Thread cancelThread = new Thread(){
			@Override
			public void run()
			{
				if(httpPost != null)
				{
					httpPost.abort();
				}
			}
		};
		cancelThread.start();

		if (mCommandResultController != null)
		{
			mCommandResultController.cancel();
		}

		// Same rule as at the end of ChunkedUploadFileEntity.writeTo; e.g. a cancel at 0 of 5000
		// bytes leaves nothing to delete on the server.
		if(mCancel && mTransferedFileLengthInBytes < mTotalFileLengthInBytes && mTransferedFileLengthInBytes != 0){
			needToDeleteDemp = true;
		}else{
			needToDeleteDemp = false;
		}
	}

	/**
	 * Acts only after a cancel that left a partial chunked upload, and clears the flag so the
	 * delete request is sent at most once for it.
	 */
	public void deleteTempFile(){
		if(mCancel && needToDeleteDemp){
			deleteChunkedUploadfile();
			needToDeleteDemp = false;
		}
	}

	public boolean isCancelled()
	{
		return mCancel;
	}

	/**
	 * Registers http and https on the session's port, or on 8080 and 443 when mSession is null,
	 * which only share-link tasks reach. The pool allows 10 connections, 3 per route, with Expect:
	 * 100-continue off and 30 s connect and read timeouts; a read timeout during chunked upload is
	 * handled in chunkedUpload.
	 */
	private void initHttpClient(){
		SchemeRegistry supportedSchemes = new SchemeRegistry();

		if (mSession == null){
			supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
			supportedSchemes.register(new Scheme("https", new QCL_EasySSLSocketFactory(mContext, ""), 443));
		}else{
			supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), mSession.getPortInt()));
			// The https scheme uses QCL_EasySSLSocketFactory keyed by the server's unique id.
			supportedSchemes.register(new Scheme("https", new QCL_EasySSLSocketFactory(mContext, mSession.getServer().getUniqueID()), mSession.getPortInt()));
		}

		mHttpParams = new BasicHttpParams();
		mHttpParams.setParameter("http.conn-manager.max-total", Integer.valueOf(10));
		mHttpParams.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(3));
		mHttpParams.setParameter("http.protocol.expect-continue", false);
		HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(mHttpParams, "utf8");
		HttpConnectionParams.setConnectionTimeout(mHttpParams, 30000);
		HttpConnectionParams.setSoTimeout(mHttpParams, 30000);
		mClientConnectionManager = new ThreadSafeClientConnManager(mHttpParams, supportedSchemes);
		mHttpContext = new BasicHttpContext();
		mHttpClient = new DefaultHttpClient(mClientConnectionManager, mHttpParams);
	}

	private void deinitHttpClient(){
		// The null check makes the second call from call()'s finally block do nothing.
		if (mClientConnectionManager != null){
			mClientConnectionManager.shutdown();
			mClientConnectionManager = null;
		}
	}



	/*
	 * Functions to call CGI and upload file to NAS
	 */
	private int resumeUploadFiletoServer(){
		// With a saved upload id, asks the server how many bytes it holds and continues from
		// there; e.g. 2048 stored bytes make chunked_upload send from offset 2048. A negative
		// answer or no id starts a new upload from byte 0.
		int transferFileStatus = 1;
		int uploadFileRet = -1;

		if (mUploadId != null && !mUploadId.equals("")){
			long uploadStatus = getChunkedUploadStatus();
			// if get chunked upload status fail, just reset transfer file length as 0 and start to send start_chunked_upload command for uploading new file.
			if (uploadStatus >= 0){
				mTransferedFileLengthInBytes = uploadStatus;
				transferFileStatus = 1;
			}else{
				mTransferedFileLengthInBytes = 0;
				transferFileStatus = startChunkedUpload();
			}
		}else{
			transferFileStatus = startChunkedUpload();
		}

		// 4 and 46 from the start request are passed on unchanged; any other start failure falls
		// back to the single POST.
		if (transferFileStatus == 1){
			uploadFileRet = chunkedUpload();
		}else if (transferFileStatus == 4){
			uploadFileRet = 4;
		}else if (transferFileStatus == 46){
			uploadFileRet = 46;
		}else {
			uploadFileRet = uploadFiletoServer();
		}

		return uploadFileRet;
	}

	private int uploadFiletoServer(){
		// Under the rename-existing policy this path returns -1 without sending anything.
		if (mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_RENAME_EXISTING){
			return -1;
		}
		DebugLog.log("uploadFiletoServer() called");
		try{

			FileItem fileItem = getFileItem();
            // Thumbnail items with a positive target size upload a resized copy in the cache
            // directory named after the item, and reuse it if it already exists; if resizing
            // fails, the original path stays in use.
            if (fileItem != null && fileItem.isThumbnailImage()) {
                int fileSize = CommonResource.getTargetFileSize(getFileItem().getName());
                if (fileSize > 0) {
                    String newThumbnail = SystemConfig.getAvailableCacheDirectory(mContext).getAbsolutePath() + File.separator + getFileItem().getName();
                    if (new File(newThumbnail).exists() == false) {
                        if (QCL_PhotoThumbnailUtil.make(mContext, mSrcFileName, newThumbnail, fileSize)) {
                            DebugLog.log("make suss");
                            mSrcFileName = newThumbnail;
                        } else {
                            DebugLog.log("make false");
                        }
                    } else {
                        mSrcFileName = newThumbnail;
                        DebugLog.log("newThumbnail already exist!!!!");
                    }
                }
            }

			File uploadFile = new File(mSrcFileName);
			if (uploadFile.exists()){
				// Progress is reset because a failed chunked attempt may already have advanced the
				// counter; the whole file is sent again.
				mTransferedFileLengthInBytes = 0;
				mTotalFileLengthInBytes = uploadFile.length();
				setAverageSpeed(0);

				DebugLog.log("uploadFile.getPath(): " + uploadFile.getPath());
				DebugLog.log("mTotalFileLengthInBytes: " + mTotalFileLengthInBytes);
				DebugLog.log("mDstFolderPath: " + mDstFolderPath);

				String teamFolderPath = CommonResource.getTeamFolderPath(mDstFolderPath);
				// e.g. '/Public/a b' becomes '-Public-a b-' and then '-Public-a%20b-'; the encoded
				// file name is appended to it in the URL.
				String progress = teamFolderPath.replace("/", "-") + "-";
				progress = replaceBlank(URLEncoder.encode(progress, "UTF-8"));

				String destPath = replaceBlank(URLEncoder.encode(teamFolderPath, "UTF-8"));
				String cgi_connect_sid = CommonResource.getCgiConnectSid(mSession, teamFolderPath);
				String cgi_type = CommonResource.getCgiType(mSession.getServer(), teamFolderPath);

				int override_rule = CommonResource.transferPolicyToUploadCgiDefine(mOverwritePolicy);
				String overwriteRuleQuery = CommonResource.getOverwriteRule(mContext, override_rule);

				String destUrl;

				// When isESNAS matches the model, the request goes to utilRequest.cgi with a 0/1
				// overwrite flag, the user name and the file size; other models use the CGI type
				// path with the policy's overwrite query and the progress name.
				if (mSession != null && mSession.getServer() != null && QCL_QNAPCommonResource.isESNAS(mSession.getServer().getInternalModelName())){

				    int overwrite = (mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE)? 1 : 0;

                    destUrl = mSession.getSSL()
                    + mSession.getServerHost() + mSession.getPort()
                    + "/upload/cgi-bin/filemanager/utilRequest.cgi?" + "func=upload&type=standard&sid=" + cgi_connect_sid
                    + "&dest_path=" + destPath + "&overwrite="+overwrite+"&progress=" + replaceBlank(URLEncoder.encode(uploadFile.getName())) + "&username=" + mSession.getServer().getUsername() + "&filesize=" + mTotalFileLengthInBytes;
				}else{

	                destUrl = mSession.getSSL() 
						+ mSession.getServerHost() + mSession.getPort() 
						+ "/cgi-bin/" + cgi_type + "func=upload&type=standard&sid=" + cgi_connect_sid 
						+ "&dest_path=" + destPath + overwriteRuleQuery + "&progress=" + progress + replaceBlank(URLEncoder.encode(uploadFile.getName()));
				}

				mHttpPost = new HttpPost(destUrl);
				UploadFileEntity postEntity = new UploadFileEntity(uploadFile, "multipart/form-data;boundary=*****");
				// Not chunked, so the client sends getContentLength as Content-Length, and it has
				// to match what writeTo writes.
				postEntity.setChunked(false);
				postEntity.setContentEncoding("UTF-8");
				DebugLog.log("contentLength: "+postEntity.getContentLength());
				mHttpPost.setEntity(postEntity);
				// Blocks while the body is written and the reply arrives; cancel() can abort it
				// from another thread through mHttpPost.
				HttpResponse response = mHttpClient.execute(mHttpPost, mHttpContext);
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK){
					InputStream content = response.getEntity().getContent();
					StringBuffer strBuff = new StringBuffer();
					int l = 1;
					int garbageCollectionCount = l;

					// Reads the reply one byte at a time into the buffer until end of stream or
					// cancel.
					while (!mCancel){
						l = content.read();
						if (l == -1){
							break;
						}

						garbageCollectionCount++;
						if (garbageCollectionCount % 100 == 0){
							System.gc();
						}

						char readChar = (char)l;
						strBuff.append(readChar);
					}

					String response_string = strBuff.toString().trim();
					// Defaults to '1', so an empty reply or one without 'status' counts as
					// success; a reply that contains 'status' but is not valid JSON throws and
					// ends as -1.
					String status = "1";
					if (response_string !=null && response_string.length() > 0)
					{
						if(response_string.contains("status"))
						{
							JSONObject responseJSONObject = new JSONObject(response_string);
		
							status = responseJSONObject.getString("status");
							DebugLog.log("response:"+response_string);
							DebugLog.log("status:"+status);
						}
					}
					if (status.equals("1")){
						return 1;
					}else if (status.equals("4")){
						return 4;
					}else if (status.equals("46")){ //server folder read only
						return 46;
					}else{
						return -1;
					}
				}else{
					DebugLog.log("statusLine.getStatusCode(): " + statusLine.getStatusCode());
				}
			}
		}catch (Exception e){
			DebugLog.log(e);
		}
		return -1;
	}

	/*
	 * Chunked Upload CGI functions
	 */
	private long getChunkedUploadStatus(){
		// Returns the 'size' the server reports for mUploadId when status is 0; any other status,
		// a network error or an unparsable reply gives -1, and the caller then starts a new
		// upload.
		long uploadStatus = -1;
		try {
			String destUrl = null;
			String teamFolderPath = CommonResource.getTeamFolderPath(mTempDstRootFolderPath);
			String encodedTeamFolderPath = replaceBlank(URLEncoder.encode(teamFolderPath, "UTF-8"));

			if (fromShareLink) {
				// For share links, the server's unique ID is the URL prefix the function
				// parameters are appended to, and the same ID is passed to HttpRequestHelper.get
				// instead of a session.
				destUrl = mServer.getUniqueID()
						+ "&func=get_chunked_upload_status&upload_id=" + mUploadId
						+ "&upload_root_dir=" +encodedTeamFolderPath;
			} else {
				String cgi_connect_sid = CommonResource.getCgiConnectSid(mSession, mDstFolderPath);
				String cgi_type = CommonResource.getCgiType(mSession.getServer(), teamFolderPath);
				destUrl = mSession.getSSL()
						+ mSession.getServerHost() + mSession.getPort()
						+ "/cgi-bin/" + cgi_type
						+ "func=get_chunked_upload_status&sid=" + cgi_connect_sid
						+ "&upload_id=" + mUploadId
						+ "&upload_root_dir=" + encodedTeamFolderPath;
			}

			DebugLog.log("destUrl: "+destUrl);

			String response = "";

			if (fromShareLink) {
                response = HttpRequestHelper.get(destUrl, mServer.getUniqueID());
            } else {
                response = HttpRequestHelper.get(destUrl, mSession);
            }

			DebugLog.log("response: "+response);

			JSONObject jsonObj = new JSONObject(response);
			int status = jsonObj.getInt("status");

			if (status == GET_CHUNKED_UPLOAD_STATUS_SUCCESS){
				String tempUploadStatus = jsonObj.getString("size");
				uploadStatus = Long.parseLong(tempUploadStatus);
			}
		} catch (Exception e){
			DebugLog.log(e);
		}
		return uploadStatus;
	}
	
	/**
	 * Asks the server to drop the partial file stored for mUploadId under the same upload root;
	 * without an upload id it returns at once.
	 */
	private void deleteChunkedUploadfile(){
		try{
			String destUrl = null;
			if(mUploadId == null || mUploadId.isEmpty()){
				return;
			}
			String teamFolderPath = CommonResource.getTeamFolderPath(mTempDstRootFolderPath);
			String encodedTeamFolderPath = replaceBlank(URLEncoder.encode(teamFolderPath, "UTF-8"));

			if (fromShareLink) {
				destUrl = mServer.getUniqueID()
						+ "&func=delete_chunked_upload_file&upload_id=" + mUploadId
						+ "&upload_root_dir=" +encodedTeamFolderPath;
			} else {
				String cgi_connect_sid = CommonResource.getCgiConnectSid(mSession, mDstFolderPath);
				String cgi_type = CommonResource.getCgiType(mSession.getServer(), teamFolderPath);
				destUrl = mSession.getSSL()
						+ mSession.getServerHost() + mSession.getPort()
						+ "/cgi-bin/" + cgi_type
						+ "func=delete_chunked_upload_file&sid=" + cgi_connect_sid
						+ "&upload_id=" + mUploadId
						+ "&upload_root_dir=" + encodedTeamFolderPath;
			}

			DebugLog.log("deleteChunkedUploadfile destUrl: "+destUrl);

			String response = "";

			if (fromShareLink) {
				// Passes the file-not-exist status value as the third argument of
				// HttpRequestHelper.get.
				response = HttpRequestHelper.get(destUrl, mServer.getUniqueID(), GET_CHUNKED_UPLOAD_STATUS_WFM2_FILE_NO_EXIST);
			} else {
				response = HttpRequestHelper.get(destUrl, mSession, GET_CHUNKED_UPLOAD_STATUS_WFM2_FILE_NO_EXIST);
			}

			DebugLog.log("deleteChunkedUploadfile response: "+response);

			// The status is parsed only so that a malformed reply throws and is logged; all
			// failures are swallowed.
			new JSONObject(response).getInt("status");

		}catch(Exception e)
		{
			DebugLog.log(e);
		}
	}

	/**
	 * Opens a new chunked upload under the upload root. It returns 1 for status 0 with a non-empty
	 * upload_id, returns 4 or 46 as received, and returns -1 for everything else, including status
	 * 0 without an id.
	 */
	private int startChunkedUpload() {
		int status;

		try {
			String destUrl = null;
			String teamFolderPath = CommonResource.getTeamFolderPath(mTempDstRootFolderPath);
			String encodedTeamFolderPath = replaceBlank(URLEncoder.encode(teamFolderPath, "UTF-8"));

			if (fromShareLink) {
				destUrl = mServer.getUniqueID()
						   + "&func=start_chunked_upload&upload_root_dir="
						   + encodedTeamFolderPath;
			} else {
				String cgi_connect_sid = CommonResource.getCgiConnectSid(mSession, mDstFolderPath);
				String cgi_type = CommonResource.getCgiType(mSession.getServer(), teamFolderPath);
				destUrl = mSession.getSSL() 
							+ mSession.getServerHost() + mSession.getPort() 
							+ "/cgi-bin/" + cgi_type
							+ "func=start_chunked_upload&sid="  + cgi_connect_sid 
							+ "&upload_root_dir="  + encodedTeamFolderPath;
			}

			DebugLog.log("destUrl: " + destUrl);

			String response = "";

			if (fromShareLink) {
				response = HttpRequestHelper.get(destUrl, mServer.getUniqueID());
			} else {
				response = HttpRequestHelper.get(destUrl, mSession);
			}

			DebugLog.log("response: " + response);

			JSONObject jsonObj = new JSONObject(response);

			if (jsonObj.has("status")) {
				status = jsonObj.getInt("status");
				if (status == 0) {
					// Replaces any earlier id, so a later resume refers to this new upload.
					mUploadId = jsonObj.getString("upload_id");
					if (mUploadId != null && mUploadId.length() > 0) {
						return 1;
					}
				}else if(status == 4){
					return 4;
				}else if(status == 46){
					return 46;
				}
			}

		} catch (Exception e) {
			DebugLog.log(e);
		}
		return -1;
	}

	/**
	 * Sends the bytes from the current offset in one POST that carries the upload id, offset,
	 * total size, modification time in seconds and overwrite rule, then maps the reply status the
	 * same way as uploadFiletoServer.
	 */
	private int chunkedUpload() {
		try {
			FileItem fileItem = getFileItem();
			// if fileItem is null, it means it is not uploading task.
			boolean isFromLookBackThumb = (fileItem != null && fileItem.isThumbnailImage()) ? true : false;
			// Share-link uploads never substitute a resized thumbnail; other thumbnail items
			// follow the same resizing rule as the single POST.
			if ( isFromLookBackThumb && !fromShareLink) {
				int fileSize = CommonResource.getTargetFileSize( getFileItem().getName() );

				if ( fileSize > 0 ) {
					String newThumbnail = SystemConfig.getAvailableCacheDirectory( mContext ).getAbsolutePath() + File.separator + getFileItem().getName();
					if (new File(newThumbnail).exists() == false ) {
						if (QCL_PhotoThumbnailUtil.make(mContext, mSrcFileName, newThumbnail, fileSize) ) {
							DebugLog.log("make suss");
							mSrcFileName = newThumbnail;
						} else {
							DebugLog.log("make false");
						}
					} else {
						mSrcFileName = newThumbnail;
						DebugLog.log("newThumbnail already exist!!!!");
					}
				}
			}

			File uploadFile = new File( mSrcFileName );

			if ( uploadFile.exists() ) {
			    // Only the total is refreshed; the offset stays as set by resumeUploadFiletoServer
			    // so the entity seeks to it.
			    mTotalFileLengthInBytes = uploadFile.length();
				setAverageSpeed( 0 );
                String destUrl;
				String teamFolderPath = CommonResource.getTeamFolderPath(mDstFolderPath);
				String encodedDstPath = replaceBlank(URLEncoder.encode(teamFolderPath,"UTF-8"));
				String encodedTeamFolderPath = replaceBlank(URLEncoder.encode(CommonResource.getTeamFolderPath(mTempDstRootFolderPath),"UTF-8"));
				long last_modified = uploadFile.lastModified();

				// Thumbnail items send the item's recorded time instead of the cache copy's; e.g.
				// 1234567000 ms becomes mtime 1234567.
				if(isFromLookBackThumb && (fileItem.getModifiedTime()!=null && !fileItem.getModifiedTime().isEmpty())){ // only change lookback Thumb last_modified time
					last_modified = Long.parseLong(fileItem.getModifiedTime());
				}

				int override_rule = CommonResource.transferPolicyToUploadCgiDefine( mOverwritePolicy );
				String overwriteRuleQuery = CommonResource.getOverwriteRule( mContext, override_rule );

				if (fromShareLink) {
					// For share links, dest_path is the encoded upload root rather than the
					// destination folder.
					destUrl = mServer.getUniqueID()
							+ "&func=chunked_upload&upload_id=" + mUploadId
							+ "&settime=1&mtime=" + last_modified / 1000
							+ "&offset=" + mTransferedFileLengthInBytes
							+ "&dest_path=" + encodedTeamFolderPath
							+ overwriteRuleQuery
							+ "&filesize=" + mTotalFileLengthInBytes
							+ "&upload_root_dir=" + encodedTeamFolderPath;
				} else {
					String cgi_connect_sid = CommonResource.getCgiConnectSid(mSession, mDstFolderPath);
					String cgi_type = CommonResource.getCgiType(mSession.getServer(), teamFolderPath);
					destUrl = mSession.getSSL()
							+ mSession.getServerHost() + mSession.getPort()
							+ "/cgi-bin/" + cgi_type
							+ "func=chunked_upload&sid=" + cgi_connect_sid
							+ "&upload_id=" + mUploadId
							+ "&settime=1&mtime=" + last_modified / 1000
							+ "&offset=" + mTransferedFileLengthInBytes
							+ "&dest_path=" + encodedDstPath
							+ overwriteRuleQuery
							+ "&filesize=" + mTotalFileLengthInBytes
							+ "&upload_root_dir=" + encodedTeamFolderPath;
				}


				DebugLog.log("destUrl: " + destUrl);

				mHttpPost = new HttpPost(destUrl);

				ChunkedUploadFileEntity postEntity = new ChunkedUploadFileEntity( uploadFile, "multipart/form-data;boundary=*****" );
				postEntity.setChunked( false );
				postEntity.setContentEncoding( "UTF-8" );

				DebugLog.log("contentLength: "+postEntity.getContentLength());

				mHttpPost.setEntity( postEntity );
				HttpResponse response = mHttpClient.execute( mHttpPost, mHttpContext );
				StatusLine statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() == HttpStatus.SC_OK)
				{
					InputStream content = response.getEntity().getContent();
					StringBuffer strBuff = new StringBuffer();
					int l = 1;
					int garbageCollectionCount = l;

					while (!mCancel)
					{
						l = content.read();

						if (l == -1)
						{
							break;
						}

						garbageCollectionCount++;

						if (garbageCollectionCount % 100 == 0)
						{
							System.gc();
						}

						char readChar = (char) l;
						strBuff.append(readChar);

					}

					String response_string = strBuff.toString().trim();
					String status = "1";

					if ((response_string != null) && (response_string.length() > 0) && (response_string.contains("status")))
					{
						JSONObject responseJSONObject = new JSONObject(response_string);
						status = responseJSONObject.getString("status");

						DebugLog.log("response:" + response_string);
						DebugLog.log("status:" + status);

					}
					
					// A cancel seen while reading the reply deletes the partial file on the server
					// here, and the parsed status is still returned.
					if(mCancel) {
						deleteChunkedUploadfile();
					}

					if (status.equals("1"))
					{
						return 1;
					}
					else if(status.equals("4")){
						return 4;
					}else if(status.equals("46")){
						return 46; //NOTE : server folder read only
					}else
					{
						return -1;
					}

				}
				else
				{
					DebugLog.log("statusLine.getStatusCode(): " + statusLine.getStatusCode());
				}
			}

		}
		catch(SocketTimeoutException e)
		{
			DebugLog.log(e);
			/*not sure chunked_upload server was success . need timeout waiting is to get 100% if upload was success*/
			if(mTransferedFileLengthInBytes == mTotalFileLengthInBytes){
				return 1;
			} 
		}
		catch(Exception e)
		{
			DebugLog.log(e);
		}

		return -1;
	}
	
	/**
	 * Sends a stat request for the local file's name in the destination folder, or in the upload
	 * root for share links. It returns true when any returned entry has an 'epochmt' that is
	 * neither empty nor '0'; replies without 'epochmt' and any error give false, so the file is
	 * uploaded.
	 */
	private boolean checkUploadFileExistOnNAS(){
		try{
			String destUrl = null;
			File realFile = new File(mSrcFileName);
			String report_file_name = replaceBlank(URLEncoder.encode(realFile.getName(), "UTF-8")); // Replace "+" to "%20"
			if (fromShareLink) {
				String encodedTeamFolderPath = replaceBlank(URLEncoder.encode(CommonResource.getTeamFolderPath(mTempDstRootFolderPath),"UTF-8"));
				destUrl = mServer.getUniqueID()
						+ "&func=stat&file_total=1" + "&path=" + encodedTeamFolderPath
						+ "&file_name=" + report_file_name;
			} else {
				String teamFolderPath = CommonResource.getTeamFolderPath(mDstFolderPath);
				String encodedDstFolderPath = replaceBlank(URLEncoder.encode(teamFolderPath, "UTF-8"));
				String cgi_connect_sid = CommonResource.getCgiConnectSid(mSession, mDstFolderPath);
				String cgi_type = CommonResource.getCgiType(mSession.getServer(), teamFolderPath);
				destUrl = mSession.getSSL() + mSession.getServerHost() + mSession.getPort()
						+ "/cgi-bin/" + cgi_type
						+ "func=stat&sid=" + cgi_connect_sid 
						+ "&file_total=1" 
						+ "&path=" + encodedDstFolderPath
						+ "&file_name=" + report_file_name;
			}

			DebugLog.log("destUrl: "+destUrl);

			String response = "";

			if (fromShareLink) {
				response = HttpRequestHelper.get(destUrl, mServer.getUniqueID());
			} else {
				response = HttpRequestHelper.get(destUrl, mSession);
			}

			DebugLog.log("response: "+response);

			if(response.contains("epochmt")) {
				JSONObject jsonObj = new JSONObject(response);
				// 'datas' is read as a string and parsed again as a JSON array of file entries.
				String datas = jsonObj.getString("datas");

				// Create an array to hold obtained files
				JSONArray jFilesArray = new JSONArray(datas.toString());

				for(int j = 0; j < jFilesArray.length(); j++) {
					JSONObject fileObj = jFilesArray.getJSONObject(j);
					String epochmt = fileObj.getString("epochmt");
					if(!epochmt.equals("") && !epochmt.equals("0")) {
						return true;
					}
				}
			}
		}catch(Exception e){
			DebugLog.log(e);
		}

		return false;
	}

	private synchronized boolean addFilesInFolderToUploadList(QCL_Session user, String path, String destinationFolder)
	{
		// Returns false only for a missing session or path; after that it returns true even if
		// listing or queueing failed.
		if(user == null || path == null || path.isEmpty())
		{
			return false;
		}

		try
		{
			UploadService uploadservice = CommonResource.getUploadService();
			if(uploadservice != null)
			{
				QCL_Server server = user.getServer();

				File uploadFolder = new File(path);
				// Only direct children are queued; each child folder is expanded later, when its
				// own task runs call().
				File[] filesArray = uploadFolder.listFiles();

				if(filesArray != null && filesArray.length > 0)
				{
					for(int i = 0 ; i < filesArray.length ; i ++)
					{
						String filePath = filesArray[i].getAbsolutePath();
						if(filePath != null && filePath.length() > 0)
						{
							File file = new File(filePath);

							// Skips directories whose names count as hidden; files with such names
							// are still queued.
							if(file.isDirectory() && CommonFunctions.isHiddenFileName(file.getName()))
							{
								continue;
							}

							FileItem fItem = FileItem.valueOf(file);

							// at first upload file, clear snap shot for checking file action has handled before
							if(uploadservice.getUploadList().size() == 0) {
								mContext.getSharedPreferences("PreferencesUploadList", Context.MODE_PRIVATE).edit().clear().commit();
							}
							String displayPathName = CommonResource.transferRealtoDispalyPath(mContext, destinationFolder);

							// add task to database and cloudlink queue.
							CommonResource.addThumbnailUploadTask(mContext, server, fItem, destinationFolder, displayPathName);
							// add task to local queue as container of syncing task.
							uploadservice.addUploadItem(server, fItem, destinationFolder, displayPathName, true);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Errors are printed and swallowed, so children already queued stay queued.
			e.printStackTrace();
		}
	
		return true;
	}

	public void setOnUploadTaskListener(OnUploadTaskListener listener)
	{
		this.mOnUploadTaskListener = listener;
	}

	public boolean isSSLCertificatePass() {
		return isSSLCertificatePass;
	}

	/**
	 * When true, call() marks its server object as having passed the SSL certificate check before
	 * login.
	 */
	public void setSSLCertificatePass(boolean isSSLCertificatePass) {
		this.isSSLCertificatePass = isSSLCertificatePass;
	}
}
