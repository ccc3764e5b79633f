/*
 * Holds a preferences file name and a sync key for shared server profiles, plus integer status
 * codes from 0 (unknown) to 4 (conflict).
 */
package com.zendavel.shareserverinfo;

public class ShareServerProfileDefineValue {
	public static final String PREFERENCES_NAME = "share_server_profile_preferences";
	public static final String PREFERENCES_SHARE_SERVER_PROFILE_SYNC = "share_server_profile_sync";

	public static int STATUS_UNKNOW = 0;
	public static int STATUS_ADD = 1;
	public static int STATUS_DELETE = 2;
	public static int STATUS_UPDATE = 3;
	public static int STATUS_CONFLICT = 4;
}
