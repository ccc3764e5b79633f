/*
 * Holds the string constants for Qsync paths in two forms: a display form rooted at /Qsync and a
 * real form under /home/.Qsync. Each form comes with and without a trailing separator, plus
 * team-folder prefixes built from the same parts. Callers can swap one prefix for the other to
 * move between display and real paths.
 */
package com.zendavel.mobile.qumagieV2.common;

public class QuMagieDefs {

    public static final String HOME_FOLDER_PATH = "/home";
    public static final String MULTIMEDIA_FOLDER_PATH = "/Multimedia";
    public static final String LOCAL_FILE_PREFIX = "file://";
    public static final String QSYNC_DISP = "Qsync";
    /**
     * Resolves to "/Qsync".
     */
    public static final String QSYNC_DISP_PATH_PREFIX = "/" + QSYNC_DISP;
    /**
     * Resolves to "/Qsync/"; the trailing separator lets a prefix test match only whole folder
     * names, not "/QsyncX".
     */
    public static final String QSYNC_DISP_PATH_PREFIX_END_SEP = "/" + QSYNC_DISP + "/";
    public static final String QSYNC_FOLDER_NAME = ".Qsync";
    /**
     * Resolves to "/home/.Qsync".
     */
    public static final String QSYNC_REAL_PATH_PREFIX = HOME_FOLDER_PATH + "/" + QSYNC_FOLDER_NAME;
    public static final String QSYNC_REAL_PATH_PREFIX_END_SEP = QSYNC_REAL_PATH_PREFIX + "/";
    public static final String QSYNC_HOME_FOLDER_NAME = "home";

    public static final String QSYNC_TEAM_FOLDER_NAME = ".Qtf_TeamFolder";
    public static final String QSYNC_TEAM_FOLDER_PATH_QTF_PREFIX  = "qtf";
    public static final String QSYNC_TEAM_FOLDER_PAIR_LOCAL_PREFIX = "team_";
    /**
     * Same value as QSYNC_DISP_PATH_PREFIX_END_SEP, "/Qsync/".
     */
    public static final String QSYNC_TEAM_FOLDER_DISPLAY_PREFIX = QuMagieDefs.QSYNC_DISP_PATH_PREFIX_END_SEP;
    /**
     * Resolves to "/home/.Qsync/.Qtf_TeamFolder/".
     */
    public static final String QSYNC_TEAM_FOLDER_PATH_PREFIX =
            HOME_FOLDER_PATH + "/" + QSYNC_FOLDER_NAME + "/" + QSYNC_TEAM_FOLDER_NAME + "/";
    public static final String QSYNC_TEAM_FOLDER_PATH_QTF = QSYNC_TEAM_FOLDER_PATH_QTF_PREFIX  + "://";

    /**
     * These literals repeat values derived above: QSYNC equals QSYNC_DISP_PATH_PREFIX, and
     * QSYNC_FOLDER_PATH equals QSYNC_REAL_PATH_PREFIX, so editing one side alone splits them.
     */
    public static final String QSYNC = "/Qsync";
    public static final String QSYNC_FOLDER_PATH = "/home/.Qsync";
    public static final String QSYNC_FOLDER_PATH_END_SEP = "/home/.Qsync/";
    public static final String QSYNC_TEAM_FOLDER_PATH = "/.Qtf_TeamFolder";
}
