/*
 * Defines integer codes for mail filters, folder filter scope, file-list sorting and mail zones.
 */
package com.zendavel.qdk.qtshttp.mailstation;

public class MMSDefineValue {
    /**
     * The filter types run from 0 to 11 with no gaps.
     */
    public static final int FILTER_TYPE_ALL = 0;
    public static final int FILTER_TYPE_FLAGGED = 1;
    public static final int FILTER_TYPE_UNREAD = 2;
    public static final int FILTER_TYPE_NO_REPLY = 3;
    public static final int FILTER_TYPE_DELETED = 4;
    public static final int FILTER_TYPE_UNDELETED = 5;
    public static final int FILTER_TYPE_HIGHEST_PRIORITY = 6;
    public static final int FILTER_TYPE_HIGH_PRIORITY = 7;
    public static final int FILTER_TYPE_NORMAL_PRIORITY = 8;
    public static final int FILTER_TYPE_LOW_PRIORITY = 9;
    public static final int FILTER_TYPE_LOWEST_PRIORITY = 10;
    public static final int FILTER_TYPE_WITH_ATTACHMENT = 11;

	/**
	 * Groups reuse the same numbers, and 0 means "all" in several of them, so a value only has
	 * meaning together with the group it came from.
	 */
	public static final int FILTER_FOLDER_TYPE_ALL = 0;
	public static final int FILTER_FOLDER_TYPE_CURRENT = 1;
	public static final int FILTER_FOLDER_TYPE_CURRENT_AND_SUB = 2;
    public static final int FILTER_SINCE_ALL = 0;

    public static final int FILE_LIST_SORTING_TYPE_FILE_NAME = 0;
    public static final int FILE_LIST_SORTING_TYPE_DATE_MODIFIED = 1;
    public static final int FILE_LIST_SORTING_TYPE_FILE_SIZE = 2;
    public static final int FILE_LIST_SORTING_TYPE_FILE_TYPE = 3;

    /**
     * These zone codes fill the integer in HTTPRequestConfig.MMS_ZONE_PARAMS: MAIL_ZONE_BACKUP
     * gives "&zone=1".
     */
    public static final int MAIL_ZONE_ONLINE = 0;
    public static final int MAIL_ZONE_BACKUP = 1;
    public static final int MAIL_ZONE_ALL = 2;

}
