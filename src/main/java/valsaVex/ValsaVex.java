/*
 * Static entry point to a native P2P library, in which every public method except touch is native.
 * Its calls cover session creation and connection, tunnels and proxies, per-session settings,
 * logging, site choice, and error values held as getter and setter pairs. The class initializer
 * first calls Seq.touch to load the native library, then calls _init. Other classes in the package
 * call the empty touch method from their static blocks so that this setup runs before their own
 * native code. The long constants list values for the long parameters, such as log levels,
 * connection modes, sites and session states.
 */
package valsaVex;

import go.Seq;

public abstract class ValsaVex {
	private ValsaVex() {} // uninstantiable

	public static native void cloudlink_p2p_close(P2PSession s);

	public static native void cloudlink_p2p_close_prepared_connections();

	public static native void cloudlink_p2p_connect(P2PSession s, String device, String user) throws Exception;

	/**
	 * Returns a P2PSession handle, which most other per-session calls take as their first
	 * argument.
	 */
	public static native P2PSession cloudlink_p2p_create_session();

	public static native String cloudlink_p2p_get_cloud_info(String infType, String version);

	public static native long cloudlink_p2p_get_connection_mode(P2PSession s);

	/**
	 * Returns a PoolConns for the session; its len and stats methods give the per-connection
	 * figures as PoolConnStats objects.
	 */
	public static native PoolConns cloudlink_p2p_get_connection_stats(P2PSession s);

	public static native long cloudlink_p2p_get_state(P2PSession s);

	public static native void cloudlink_p2p_set_auto_ice_restart(P2PSession s, boolean enable);

	public static native void cloudlink_p2p_set_buffer_size(P2PSession p, long t, long t1);

	public static native void cloudlink_p2p_set_connection_mode(P2PSession s, long mode);

	public static native void cloudlink_p2p_set_failed_timeout(P2PSession s, long seconds);

	/**
	 * Passes level to native code; the LogLevel constants run from Trace at -1 through Disabled at
	 * 7.
	 */
	public static native void cloudlink_p2p_set_log_level(long level);

	public static native void cloudlink_p2p_set_log_path(String path) throws Exception;

	public static native void cloudlink_p2p_set_log_retention(long days, long size) throws Exception;

	public static native void cloudlink_p2p_set_multipath(P2PSession s, boolean enable);

	public static native void cloudlink_p2p_set_protocol(P2PSession s, long protocol);

	public static native void cloudlink_p2p_set_proxy(String proxy);

	public static native void cloudlink_p2p_set_qos(P2PSession s, long qos);

	public static native void cloudlink_p2p_set_request_property(String key, String value);

	/**
	 * Takes one of the Site constants, from 0 for unknown through 8.
	 */
	public static native void cloudlink_p2p_set_site(long enviromnet);

	/**
	 * Registers cb and ctx together for session s; stateChange receives a long state, for which
	 * the SessionState constants list values.
	 */
	public static native void cloudlink_p2p_set_state_change_callback(P2PSession s, StateChangeCallback cb, CallbackContext ctx);

	public static native void cloudlink_p2p_set_turn_mode(P2PSession s, long mode);

	public static native long cloudlink_p2p_start_proxy(P2PSession s, long port, boolean auth) throws Exception;

	public static native long cloudlink_p2p_start_tunnel(P2PSession s, long targetPort, long destPort) throws Exception;

	public static native void cloudlink_p2p_unset_proxy();

	public static native String cloudlink_p2p_version();

	public static native void cloudlink_p2p_clear_request_properties();

	/**
	 * Each error value has a native getter and setter, so Java code can read or assign the
	 * Exception stored under that name.
	 */
	public static native Exception getErrAuth();

	public static native Exception getErrDeviceUnreachable();

	public static native Exception getErrPerm();

	public static native Exception getErrProxyBind();

	public static native Exception getErrProxyExist();

	public static native Exception getErrSessionClosed();

	public static native Exception getErrSessionConnected();

	public static native Exception getErrSessionDisconnected();

	public static native void setErrAuth(Exception err);

	public static native void setErrDeviceUnreachable(Exception err);

	public static native void setErrPerm(Exception err);

	public static native void setErrProxyBind(Exception err);

	public static native void setErrProxyExist(Exception err);

	public static native void setErrSessionClosed(Exception err);

	public static native void setErrSessionConnected(Exception err);

	public static native void setErrSessionDisconnected(Exception err);

	public static native String getQcloudCoreURL();
	public static native String getQcloudUtilityURL();


	// LogLevel* are useful when setting log level.
	public static final long LogLevelDebug = 0L;
	public static final long LogLevelInfo = 1L;
	public static final long LogLevelWarn = 2L;
	public static final long LogLevelError = 3L;
	public static final long LogLevelFatal = 4L;
	public static final long LogLevelPanic = 5L;
	public static final long LogLevelAbsent = 6L;
	public static final long LogLevelDisabled = 7L;
	/**
	 * Trace sits at -1, below Debug, outside the 0 to 7 run of the other levels.
	 */
	public static final long LogLevelTrace = -1L;
	// ConnectionMode* are useful for limiting P2P Connection.
	public static final long ConnectionModeNone = -1L;
	public static final long ConnectionModeAny = 0L;
	public static final long ConnectionModeP2P = 1L;
	public static final long ConnectionModeRelay = 2L;
	public static final long ConnectionModeHost = 3L;
	// ConnectionProtocol* are useful for setting/enforce one connection protocol
	public static final long ConnectionProtocolAny = 0L;
	public static final long ConnectionProtocolTCP = 1L;
	public static final long ConnectionProtocolUDP = 2L;
	// QoS* are useful for QoS type
	public static final long QoSTypeUnspecified = -1L;
	public static final long QoSTypeThroughput = 0L;
	public static final long QoSTypeRTT = 1L;
	// Site* are useful when setting environment type
	public static final long SiteUnknown = 0L;
	/**
	 * Sites 1 to 4 and 5 to 8 name the same four stages, and the second group carries the China
	 * suffix.
	 */
	public static final long SiteDev = 1L;
	public static final long SiteQA = 2L;
	public static final long SiteAlpha = 3L;
	public static final long SiteProduction = 4L;
	public static final long SiteDevChina = 5L;
	public static final long SiteQAChina = 6L;
	public static final long SiteAlphaChina = 7L;
	public static final long SiteProductionChina = 8L;
	// SessionState* are useful when detecting session state.
	public static final long SessionStateNone = 0L;
	public static final long SessionStateNew = 1L;
	public static final long SessionStateSignaling = 2L;
	public static final long SessionStateConnecting = 3L;
	public static final long SessionStateConnected = 4L;
	public static final long SessionStateDisconnected = 5L;
	public static final long SessionStateFailed = 6L;
	public static final long SessionStateAuthError = 7L;

	// TurnMode* are useful for limiting Turn Connection.
	public static final long TurnModeNone = 0L;
	/**
	 * Values are single bits 1, 2, 4 and 8, so any OR of them is distinct; for example, TCP | TLS
	 * gives 1 | 4 = 5.
	 */
	public static final long TurnModeTCP = 1L;
	public static final long TurnModeUDP = 2L;
	public static final long TurnModeTLS = 4L;
	public static final long TurnModeDTLS = 8L;

	/**
	 * Wraps a Go-side CallbackContext as a reference number tracked by Seq.trackGoRef; incRefnum
	 * raises its Go reference count and returns the number.
	 */
	private static final class proxyCallbackContext implements Seq.Proxy, CallbackContext {
		private final int refnum;

		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		proxyCallbackContext(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	}

	/**
	 * Wraps a Go-side StateChangeCallback the same way; because stateChange is native, calling it
	 * on this wrapper runs native code, not Java.
	 */
	private static final class proxyStateChangeCallback implements Seq.Proxy, StateChangeCallback {
		private final int refnum;

		public native void stateChange(long state, CallbackContext ctx);
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		proxyStateChangeCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	}

	/**
	 * Has no body, yet calling it triggers this class's initialization, so the native setup below
	 * runs first.
	 */
	public static void touch() {}

	private static native void _init();
	static {
		Seq.touch(); // for loading the native library
		// Runs after Seq.touch because _init is native, and calling it before the library is
		// loaded would throw UnsatisfiedLinkError.
		_init();
	}
}
