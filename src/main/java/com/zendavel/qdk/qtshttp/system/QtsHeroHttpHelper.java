/*
 * Holds constants for building the user-home CGI request and for reading its reply: a URL tail
 * with format slots, a timeout value, and the XML tag names read from the home-folder pool data.
 */
package com.zendavel.qdk.qtshttp.system;

public class QtsHeroHttpHelper {
    public final static int TIMEOUT_USER_HOME = 180000;
    /**
     * The string starts at "://", so a caller puts the scheme in front of it; its two %s slots
     * take host and port.
     */
    public final static String BASE                        = "://%s:%s/cgi-bin/";
    /**
     * Five %s slots in order: host, port, sid, action, pool.
     */
    public final static String COMMAND_USER_HOME           = BASE + "priv/privWizard.cgi?wiz_func=user_home&sid=%s&action=%s&pool=%s";
    public final static String HOME_FOLDER_TAG_USERHOMEPOOL = "UserHomePool";
    public final static String HOME_FOLDER_TAG_POOL_LIST = "pool_list";
    public final static String HOME_FOLDER_TAG_POOLID = "poolID";
    public final static String HOME_FOLDER_TAG_POOL = "pool";
    public final static String HOME_FOLDER_TAG_FREESIZE_BYTES = "freesize_bytes";
    public final static String HOME_FOLDER_TAG_CAPACITY_BYTES = "capacity_bytes";
}
