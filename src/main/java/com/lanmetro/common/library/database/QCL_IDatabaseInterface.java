/*
 * Hooks a table class implements so its rows can be saved into a list of maps before a version
 * upgrade and restored after it; each hook returns whether it succeeded.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public interface QCL_IDatabaseInterface {

    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int aOldVersion, int aNewVersion);

    public boolean afterUpgradeVersion(SQLiteDatabase db,Context context, ArrayList<HashMap<String, Object>> arrayData, int aOldVersion, int aNewVersion);
}
