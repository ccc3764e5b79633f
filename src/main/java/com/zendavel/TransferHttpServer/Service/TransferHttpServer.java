/*
 * Runs a small HTTP server on the device's own address that forwards every request to one
 * TransferRequestHandler, and builds the URLs clients use to reach it. startHttpServer picks an
 * address and a free port, then starts a daemon listener thread; each accepted socket gets its own
 * daemon worker thread, which stays in a shared synchronized list until the connection ends.
 * stopHttpServer shuts down every listed connection, closes the listening socket and joins the
 * listener. A connectivity receiver, registered once per start/stop cycle, stops the server when
 * connectivity is lost and restarts it when the device address changes.
 */
package com.zendavel.TransferHttpServer.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zendavel.TransferHttpServer.Database.CacheFileDatabaseManager;
import com.zendavel.TransferHttpServer.RequestHandler.TransferRequestHandler;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class TransferHttpServer {
	
	/**
	 * Last-resort address returned by getLocalIPAddress when the network is available but neither
	 * Wi-Fi nor the interface lookup gives an address.
	 */
	public static final String LOCAL_SERVER_IP = "127.0.0.1";
	/**
	 * A socket timeout of 0 makes reads block with no limit, so an idle keep-alive connection
	 * holds its worker thread until the client or stopHttpServer closes it.
	 */
	public static final int 		INFINITE_SO_TIMEOUT = 0;
	public static final int		DEFAULT_SO_TIMEOUT = INFINITE_SO_TIMEOUT;			//default is INFINITE
	public static final int 		DEFAULT_SOCKET_BUFFER_SIZE = 10 * 1024;	//10 KB
	public static final int 		DEFAULT_LOCAL_SERVER_PORT = 40844;
	public static final String 	DEFAULT_ORIGIN_SERVER_NAME = "QNAP HTTP Server";
	
	/**
	 * Keys under which request handling may store objects in the per-connection HttpContext;
	 * closeClientConnection reads both when that connection's worker ends.
	 */
	public static final String CLIENT_INPUT_STREAM_ATTR_NAME = "ClientInputStreamAttrName";
	public static final String CLIENT_DISCONNECTED_LISTENER_ATTR_NAME = "ClientDisconnectedListenerAttrName";
	
	/**
	 * Called from a worker thread once its connection has been shut down, if a listener was stored
	 * under CLIENT_DISCONNECTED_LISTENER_ATTR_NAME.
	 */
	public interface OnClientDisconnectedListener {
		void onClientDisconnected();
	}
	
	private Context 						mContext = null;
	private HttpParams 					mHttpParams = null;
	private RequestListenerThread	mRequestListenerThread = null;
	private String 						mIPAddr = null;
	private int 							mPort = DEFAULT_LOCAL_SERVER_PORT;
	/**
	 * Shared between the worker threads, which add and remove their own connection, and
	 * stopHttpServer, which shuts down every entry; it is synchronized so these threads can change
	 * it at the same time.
	 */
	private List<HttpServerConnection>	mHttpServerConnectionsList = null;
	
	private ConnectivityChangedBroadcastReceiver mConnectivityChangedBroadcastReceiver = null;

	public TransferHttpServer(Context ctx) {
		mContext = ctx;
		// The cache-file database is set up here, so it is ready before any request handler can
		// run.
		CacheFileDatabaseManager.initializeInstance(mContext);

		mHttpParams = new BasicHttpParams(); 
		//set connection timeout
		mHttpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, DEFAULT_SO_TIMEOUT);
		//set connection buffer size
		mHttpParams.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, DEFAULT_SOCKET_BUFFER_SIZE);
		//set stale check
		mHttpParams.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false);
		//set TCP no delay
		mHttpParams.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true);
		//set origin-server-name
		mHttpParams.setParameter(CoreProtocolPNames.ORIGIN_SERVER, DEFAULT_ORIGIN_SERVER_NAME);
		
		// Stale checking is off and TCP_NODELAY is on above, so small response writes go out at
		// once.
		mHttpServerConnectionsList = Collections.synchronizedList(new ArrayList<HttpServerConnection>());
		mConnectivityChangedBroadcastReceiver = new ConnectivityChangedBroadcastReceiver();
	}
	
	public boolean startHttpServer() {
		return startHttpServer(true, "");
	}
	
	public boolean startHttpServer(String serverId) {
		return startHttpServer(true, serverId);
	}
	
	/**
	 * Used by the connectivity receiver to restart without registering itself a second time; the
	 * server id reverts to the empty string.
	 */
	private boolean startHttpServer(boolean registerBroadcastReceiver) {
		return startHttpServer(registerBroadcastReceiver, "");
	}
	
	public boolean startHttpServer(boolean registerBroadcastReceiver, String serverId) {
		// A listener that is still accepting is reused and only gets the new server id. One that
		// exists but has stopped is torn down first, while the receiver stays registered.
		// mListening turns true only once run() begins, so a second call made before that sees a
		// stopped listener and restarts it.
		if (mRequestListenerThread != null) {
			if (mRequestListenerThread.isListening()) {
				mRequestListenerThread.setServerId(serverId);
				return true;
			} else {
				stopHttpServer(false);
			}
		}

		try {
			String ip = getLocalIPAddress(mContext);
			// Null means the network is unavailable. In that case nothing is started and the
			// receiver is not registered.
			if (ip != null && ip.length() > 0) {
				mIPAddr = ip;
				// The port is found by binding port 0 and then releasing it, so every start can
				// use a different port than before.
				mPort = findFreePort();
				
				mRequestListenerThread = new RequestListenerThread(InetAddress.getByName(mIPAddr), mPort, mHttpParams);
				mRequestListenerThread.setServerId(serverId);
				mRequestListenerThread.startListener();
				if (registerBroadcastReceiver) {
					mConnectivityChangedBroadcastReceiver.register(mContext);
				}
			} else {
				//have no ip-address
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			DebugLog.log(e.toString());
			return false;
		}
		
		return true;
	}
	
	public void stopHttpServer() {
		stopHttpServer(true);
	}
	
	/**
	 * Connections are copied while holding the list's lock and shut down outside it. Each worker
	 * removes its own entry as it exits, so iterating the live list could race with those
	 * removals.
	 */
	public void stopHttpServer(boolean unregisterBroadcastReceiver) {
		if (mRequestListenerThread == null) {
			return;
		}
		
		List<HttpServerConnection> connections;
		synchronized (mHttpServerConnectionsList) {
			connections = new ArrayList<HttpServerConnection>(mHttpServerConnectionsList);
		}
		for (int i=connections.size()-1; i>=0; i--) {
			try {
				HttpServerConnection httpConn = connections.get(i);
				if (httpConn != null) {
					httpConn.shutdown();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		try {
			// interrupt() alone does not break a blocked accept(). stopListener closes the server
			// socket, which makes accept() throw so run() exits, and then joins the thread.
			mRequestListenerThread.interrupt();
			mRequestListenerThread.stopListener();
			mRequestListenerThread = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reset so that isIPAddressChanged and the connectivity receiver treat any later address
		// as new.
		mIPAddr = null;
		mPort = 0;
		
		if (unregisterBroadcastReceiver) {
			try {
				mConnectivityChangedBroadcastReceiver.unregister(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isHttpServerListening() {
		if (mRequestListenerThread == null) {
			return false;
		}
		
		return mRequestListenerThread.isListening();
	}
	
	public String getIPAddr() {
		return mIPAddr;
	}
	
	public int getPort() {
		return mPort;
	}
	
	public String getTransferUrl() {
		return "http://" + getIPAddr() + ":" + getPort();
	}
	
	/**
	 * A null or empty argument is returned unchanged. An http-prefixed value is encoded as a
	 * transfer request; anything else is treated as a local file path. Null is returned only when
	 * the handler cannot build parameters.
	 */
	public String getTransferUrl(String remoteFile) {
		if (remoteFile != null && remoteFile.length() > 0) {
			String urlParams;
			if (remoteFile.startsWith("http") || remoteFile.startsWith("https")) {
				urlParams = TransferRequestHandler.makeTransferUrlParams(remoteFile);
			} else {
				urlParams = TransferRequestHandler.makeLocalFileUrlParams(remoteFile);
			}
			
			if (urlParams == null) {
				return null;
			}
			
			remoteFile = getTransferUrl() +  urlParams;
		}
		
		return remoteFile;
	}
	
	public String getTransferUrl(String remoteUrl, String refererUrl) {
		return getTransferUrl(remoteUrl, refererUrl, true);
	}
	
	/**
	 * Returns null for a non-http remote URL or a missing referer. If the handler cannot build
	 * cache parameters, the remote URL itself is returned, so the caller falls back to fetching it
	 * directly.
	 */
	public String getTransferUrl(String remoteUrl, String refererUrl, boolean sslTrustAll) {
		if (remoteUrl == null || (!remoteUrl.startsWith("http") && !remoteUrl.startsWith("https"))) {
			return null;
		}
		
		if (refererUrl == null || refererUrl.length() <= 0) {
			return null;
		}
		
		String urlParams = TransferRequestHandler.makeCacheFileUrlParams(remoteUrl, refererUrl, sslTrustAll);
		if (urlParams == null) {
			return remoteUrl;
		}
		
		return getTransferUrl() + urlParams;
	}
	
	/**
	 * The first argument must be a non-http local path. If no parameters can be built, that local
	 * path is returned unchanged instead of a server URL.
	 */
	public String getTransferUrl(String localWebUrl, String remoteUrl, String remoteWebUrl) {
		if (localWebUrl == null || localWebUrl.startsWith("http") || localWebUrl.startsWith("https")) {
			return null;
		}
		
		if (remoteUrl == null || (!remoteUrl.startsWith("http") && !remoteUrl.startsWith("https"))) {
			return null;
		}
		
		if (remoteWebUrl == null || remoteWebUrl.length() <= 0) {
			return null;
		}
		
		String urlParams = TransferRequestHandler.makeLocalFileUrlParams(localWebUrl, remoteUrl, remoteWebUrl);
		if (urlParams == null) {
			return localWebUrl;
		}
		
		return getTransferUrl() + urlParams;
	}
	
	/**
	 * All four arguments are required: both URLs must start with http and both cookies must be
	 * non-empty, otherwise the result is null.
	 */
	public String getTransferUrl(String remoteUrl, String remoteCookie, String refererUrl, String refererCookie) {
		if (remoteUrl == null || (!remoteUrl.startsWith("http") && !remoteUrl.startsWith("https"))) {
			return null;
		}
		
		if (remoteCookie == null || remoteCookie.length() <= 0) {
			return null;
		}
		
		if (refererUrl == null || (!refererUrl.startsWith("http") && !refererUrl.startsWith("https"))) {
			return null;
		}
		
		if (refererCookie == null || refererCookie.length() <= 0) {
			return null;
		}
		
		String urlParams = TransferRequestHandler.makeCacheFileUrlParams(remoteUrl, remoteCookie, refererUrl, refererCookie);
		if (urlParams == null) {
			return remoteUrl;
		}
		
		return getTransferUrl() + urlParams;
	}
	/**
	 * Returns false when no listener thread exists, otherwise the handler's own result.
	 */
	public boolean doPredownloadCacheFilecheFile(String url, String cookie) {
		if(mRequestListenerThread == null){
			return false;
		}else {
			return mRequestListenerThread.doPredownloadCacheFile(url, cookie);			
		}
	}
	/**
	 * Reports no change when no address can be found, so losing the network alone never counts as
	 * an address change here.
	 */
	public boolean isIPAddressChanged(Context ctx) {
		String ip = getLocalIPAddress(ctx);
		if (ip != null && ip.length() > 0) {
			if (!ip.equals(mIPAddr)) {
				return true;
			}
		}
		
		return false;
	}
	
	//return null if have no ip-address.
	private String getLocalIPAddress(Context ctx) {
		// Null is returned only here; past this point some address is always returned, at worst
		// the loopback address.
		if (!QCL_NetworkCheck.isNetworkAvailable(ctx)) {
			return null;
		}
		
		WifiManager wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// WifiInfo packs the IPv4 address with its first octet in the lowest byte, so it is
		// printed low byte first; 0x0100A8C0 gives 192.168.0.1. Zero means Wi-Fi has no address,
		// and the code falls through to the interface lookup.
		long ip = wifiInfo.getIpAddress();
		if (ip != 0) {
			return String.format(Locale.US, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
		}

		String ipAddr = QCL_NetworkCheck.getIPAddress(true);
		if (ipAddr != null && ipAddr.length() > 0) {
			return ipAddr;
		}
		
		return LOCAL_SERVER_IP;
	}

	private int findFreePort() {
		try {
			// Port 0 asks the OS for any free ephemeral port. The socket is closed right away so
			// the listener can bind that port, which another process could take in the meantime.
			ServerSocket server=new ServerSocket(0);
			int port=server.getLocalPort();
			server.close();
			return port;
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// Returned only when even an ephemeral port cannot be bound.
		return DEFAULT_LOCAL_SERVER_PORT;
	}
	
	/**
	 * Owns the listening socket and the HttpService that every worker shares. It accepts
	 * connections until the socket is closed or the thread is interrupted.
	 */
	private class RequestListenerThread extends Thread {
		private final ServerSocket mServerSocket;
		private final HttpService mHttpService;
		private final HttpRequestHandlerRegistry mHttpRequestHandlerRegistry;
		private final TransferRequestHandler mTransferRequestHandler;
		private boolean mListening = false;
		private String mServerId = "";

		public RequestListenerThread(InetAddress ipAddr, int port, HttpParams params) throws IOException {
			// The socket is bound only to the chosen address, not to all interfaces. A backlog of
			// 0 lets the implementation pick its default queue length.
			mServerSocket = new ServerSocket(port, 0, ipAddr);
			mServerSocket.setReuseAddress(true);

			// These interceptors add the Date, Server (taken from the ORIGIN_SERVER parameter),
			// content-length or chunked, and Connection headers to every response.
			BasicHttpProcessor httpproc = new BasicHttpProcessor();
			httpproc.addInterceptor(new ResponseDate());
			httpproc.addInterceptor(new ResponseServer());
			httpproc.addInterceptor(new ResponseContent());
			httpproc.addInterceptor(new ResponseConnControl());

			mHttpRequestHandlerRegistry = new HttpRequestHandlerRegistry();
			
			mTransferRequestHandler = new TransferRequestHandler();
			// mServerId is still empty at this point; the real id arrives through setServerId
			// right after construction.
			mTransferRequestHandler.setServerId(mServerId);
			// The "*" pattern routes every request path to the single transfer handler.
			addRequestHandler("*", mTransferRequestHandler);

			mHttpService = new HttpService(httpproc,
													new DefaultConnectionReuseStrategy(),
													new DefaultHttpResponseFactory());
			mHttpService.setHandlerResolver(mHttpRequestHandlerRegistry);
			mHttpService.setParams(params);
		}
		
		public void setServerId(String serverId) {
			mServerId = serverId;
			if (mTransferRequestHandler != null) {
				mTransferRequestHandler.setServerId(mServerId);
			}
		}
		
		private void addRequestHandler(String pattern, HttpRequestHandler handler) {
			mHttpRequestHandlerRegistry.register(pattern, handler);
		}
		
		private void removeRequestHandler(String pattern) {
			mHttpRequestHandlerRegistry.unregister(pattern);
		}
		
		public void startListener() {
			DebugLog.log("startListener");
			// As a daemon, the listener does not keep the process alive on its own.
			this.setDaemon(true);
			this.start();
		}
		
		public void stopListener() {
			DebugLog.log("stopListener");
			
			try {
				if(mServerSocket != null) {
					mServerSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				// Waits for run() to leave its loop, which the socket close above forces, before
				// the handler is released.
				this.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (mTransferRequestHandler != null) {
				removeRequestHandler("/transfer");
				mTransferRequestHandler.release();
			}
		}
		
		public boolean isListening() {
			return mListening;
		}
		public boolean doPredownloadCacheFile(String url, String cookie) {
			return mTransferRequestHandler.doPredownloadCacheFile(url, cookie);
		}
		public void run() {
			DebugLog.log("RequestListenerThread: Start !!!");
			DebugLog.log("Listening: " + mServerSocket.getInetAddress() + ":" + mServerSocket.getLocalPort());
			mListening = true;
			// The loop exits when accept() throws. Closing the server socket in stopListener
			// produces such an IOException, which ends the loop through the break.
			while (!Thread.interrupted()) {
				try {
					Socket socket = mServerSocket.accept();
					DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
					DebugLog.log("Incoming connection from " + socket.getInetAddress());
					conn.bind(socket, mHttpService.getParams());
					// The worker's constructor puts the connection in mHttpServerConnectionsList
					// before the worker starts, so stopHttpServer can reach it at once.
					Thread t = new WorkerThread(mHttpService, conn);
					t.setDaemon(true);
					t.start();
				} catch (InterruptedIOException ex) {
					ex.printStackTrace();
					DebugLog.log("InterruptedIOException: " + ex.getMessage());
					break;
				} catch (IOException e) {
					e.printStackTrace();
					DebugLog.log("I/O error initialising connection thread: " + e.getMessage());
					break;
				}
			}
			mListening = false;
			DebugLog.log("RequestListenerThread: stop !!!");
		}
	}

	/**
	 * Serves one client connection, handling requests one after another on it with one HttpContext
	 * kept across those requests.
	 */
	private class WorkerThread extends Thread {
		private final HttpService mHttpService;
		private final HttpServerConnection mHttpServerConnection;

		public WorkerThread(final HttpService httpService, final HttpServerConnection httpServerConnection) {
			super();
			mHttpService = httpService;
			mHttpServerConnection = httpServerConnection;

			mHttpServerConnectionsList.add(mHttpServerConnection);
		}

		public void run() {
			DebugLog.log("WorkerThread - start");
			DebugLog.log("Incoming connection thread: run");
			HttpContext context = new BasicHttpContext(null);
			try {
				// Each handleRequest call reads one request and writes its response. The loop ends
				// when the client closes the connection, stopHttpServer shuts it down, or an
				// exception is thrown.
				while (!Thread.interrupted() && mHttpServerConnection.isOpen()) {
					mHttpService.handleRequest(mHttpServerConnection, context);
				}
			} catch (ProtocolException e) {
				DebugLog.log("WorkerThread - ProtocolException:" + e.getLocalizedMessage());
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				DebugLog.log("WorkerThread - SocketTimeoutException: " + e.getMessage());
				e.printStackTrace();
			} catch (ConnectionClosedException e) {
				DebugLog.log("WorkerThread - ConnectionClosedException: " + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				DebugLog.log("WorkerThread - IOException: " + e.getMessage());
				e.printStackTrace();
			} catch (HttpException e) {
				DebugLog.log("WorkerThread - HttpException: " + e.getMessage());
				e.printStackTrace();
			} finally {
				// The connection is shut down and the context's client resources are released on
				// every exit path, including after exceptions.
				try {
					mHttpServerConnection.shutdown();
				} catch (IOException e) {
					e.printStackTrace();
				}
				closeClientConnection(context);
			}
			// Removal happens after the finally block, once the connection is already shut down.
			mHttpServerConnectionsList.remove(mHttpServerConnection);
			DebugLog.log("WorkerThread - stop");
		}
	}
	
	/**
	 * Holds a flag so that register and unregister each take effect only once. Android throws when
	 * asked to unregister a receiver that is not registered.
	 */
	private class ConnectivityChangedBroadcastReceiver extends BroadcastReceiver {
		private boolean mRegitered = false;
		
		public void register(Context context) {
			if (mRegitered) {
				return;
			}
			context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			mRegitered = true;
			DebugLog.log("ConnectivityChangedBroadcastReceiver: register");
		}
		
		public void unregister(Context context) {
			if (!mRegitered) {
				return;
			}
			context.unregisterReceiver(this);
			mRegitered = false;
			DebugLog.log("ConnectivityChangedBroadcastReceiver: unregister");
		}
		
		/**
		 * Returns true when the broadcast reports that there is no connectivity at all; the method
		 * name states the opposite sense.
		 */
		public boolean isNetworkConnectedFromReceiveIntent(Intent intent) {
			return intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isNetworkConnectedFromReceiveIntent(intent)) {
				DebugLog.log("ConnectivityChangedBroadcastReceiver: netwok is disconnected");
				// The receiver stays registered, so a later broadcast with a new address can start
				// the server again.
				stopHttpServer(false);
			} else {
				String ipAddr = getLocalIPAddress(context);
				if (ipAddr != null && ipAddr.length() > 0) {
					// After a stop, mIPAddr is null, so any address found here differs and
					// triggers a restart. A restart also happens when only the Wi-Fi address
					// changed while the server was running.
					if (!ipAddr.equals(mIPAddr)) {
						DebugLog.log("ConnectivityChangedBroadcastReceiver: ip-addr changed => " + ipAddr);
						//ip address is changed.
						stopHttpServer(false);
						startHttpServer(false);
					}
				}
			}
		}
	}
	
	
	/**
	 * Closes any input stream stored in the context and then notifies the disconnect listener, in
	 * that order, so the listener runs after the stream has been closed.
	 */
	private void closeClientConnection(HttpContext context) {
		if(context != null) {
			InputStream inputStream = (InputStream)context.getAttribute(CLIENT_INPUT_STREAM_ATTR_NAME);
			if (inputStream != null) {
				DebugLog.log("WorkerThread - inputStream.close()");
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			OnClientDisconnectedListener listener = (OnClientDisconnectedListener)context.getAttribute(CLIENT_DISCONNECTED_LISTENER_ATTR_NAME);
			if (listener != null) {
				DebugLog.log("WorkerThread - listener.onClientDisconnected()");
				listener.onClientDisconnected();
			}
		}
	}
}
