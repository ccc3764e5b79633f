/*
 * Transfer settings: retry interval schedules, a resume size threshold, network-type choices, and
 * overwrite rules given both as an enum and as int ordinals.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_FileTransferPolicy
{
	public final static int THRESHOLD_AUTO_RETRY_INTERVAL_IN_SECONDS = 60;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes, that is 10 MiB.
	 */
	public final static int THRESHOLD_RESUME_FILE_SIZE_IN_BYTES = 10*1024*1024;
	
	public final static int USE_NETWORK_TYPE_ALL = 0;
	public final static int USE_NETWORK_TYPE_WIFI_ONLY = 1;
	
	/**
	 * Six intervals of 60, 60, 60, 120, 300 and 600 seconds. The longer schedule below has four:
	 * 60, 120, 300 and 600.
	 */
	public final static int[] THRESHOLDS_AUTO_RETRY_INTERVAL_IN_SECONDS = {60, 60, 60, 120, 300, 600};
	public final static int[] THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS = {60, 120, 300, 600};
	
	public enum OverWriteRule{
		OVERWRITE_RULE_OVERWRITE,
		OVERWRITE_RULE_SKIP_EXISTING,
		OVERWRITE_RULE_RENAME_EXISTING,
		OVERWRITE_RULE_USE_PREFERENCE
	};
	
	/**
	 * Taken from the enum ordinals, giving 0, 1 and 2, so reordering the enum constants changes
	 * these ints.
	 */
	public final static int OVERWRITE_RULE_OVERWRITE = OverWriteRule.OVERWRITE_RULE_OVERWRITE.ordinal();
	public final static int OVERWRITE_RULE_SKIP_EXISTING = OverWriteRule.OVERWRITE_RULE_SKIP_EXISTING.ordinal();
	public final static int OVERWRITE_RULE_RENAME_EXISTING = OverWriteRule.OVERWRITE_RULE_RENAME_EXISTING.ordinal();
}
