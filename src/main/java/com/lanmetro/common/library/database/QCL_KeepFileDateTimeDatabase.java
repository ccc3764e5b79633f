/*
 * Declares the table and column names, plus the CREATE statement, for a table with one row per
 * file: a server unique id, a source path, a file name, a size and a modification time.
 */
package com.lanmetro.common.library.database;

public final class QCL_KeepFileDateTimeDatabase extends QCL_ServerListDatabase {
    public static final String TABLENAME = "KeepFileDateTime";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVER_UNIQUEID = "server_unique_id";
    public static final String COLUMNNAME_FROM_PATH = "from_path";
    public static final String COLUMNNAME_FILE_NAME = "file_name";
    public static final String COLUMNNAME_MODIFY_TIME = "modify_time";
    public static final String COLUMNNAME_FILE_TOTAL_SIZE = "file_size";

    /**
     * The placeholders are filled in argument order, so file_size takes the fifth TEXT column and
     * modify_time gets DATETIME, even though the constants above list modify_time first.
     */
    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE if not exists %s ("
            + "%s INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "%s TEXT, "
            + "%s TEXT, "
            + "%s TEXT, "
            + "%s TEXT, "
            + "%s DATETIME" + ")", TABLENAME, COLUMNNAME_ID,
            COLUMNNAME_SERVER_UNIQUEID, COLUMNNAME_FROM_PATH,
            COLUMNNAME_FILE_NAME, COLUMNNAME_FILE_TOTAL_SIZE,
            COLUMNNAME_MODIFY_TIME);
}
