/*
 * Reads each saved slideshow music row (name and path) from the local database, then, only if any
 * were found, passes the list to the given BGM with a shuffle flag from shared preferences.
 */
package com.zendavel.mobile.qumagie.mediaplayback;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.zendavel.mobile.qumagie.common.bean.BGMBean;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BGM;
import com.lanmetro.common.library.database.QCL_SlideshowMusicListDatabaseManager;

import java.util.ArrayList;

public class BGMListHelper {
    public static void loadBGM(Context context, BGM mBGM) {
        int iIndex;
        Cursor cursor = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences( "qumagie_preferences", 0 );
        QCL_SlideshowMusicListDatabaseManager mp3Manager = new QCL_SlideshowMusicListDatabaseManager( context, "qhoto_db", null, 4);
        ArrayList<BGMBean> bgmList = new ArrayList<BGMBean>();

        try {
            cursor = mp3Manager.queryAll();
            if (null != cursor) {
                // Positions on the first row so the count-driven loop below reads every row in
                // order.
                cursor.moveToFirst();
            }

            bgmList.clear();
            if (null != cursor) {
                for (iIndex = 0; iIndex < cursor.getCount(); iIndex++) {
                    String name = cursor.getString( cursor.getColumnIndex( "Name" ) );
                    String path = cursor.getString( cursor.getColumnIndex( "Path" ) );
                    bgmList.add( new BGMBean( name, path ) );
                    cursor.moveToNext();
                }
            }
            mp3Manager.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // With no rows, mBGM keeps its previous list and play mode.
        if (false == bgmList.isEmpty()) {
            String bgmOrder = sharedPreferences.getString( "BGMOrder", "seq" );
            // A missing key defaults to "seq"; any other stored value turns on random play.
            mBGM.setRandomPlay( false == bgmOrder.equals( "seq" ) );
            mBGM.setBGMList( bgmList );
        }
    }
}
