/*
 * Holds static helpers for parsing file lists and for clearing cached files. One parse overload
 * hands the XML to ListController. The delete methods build on deleteDir's recursive removal. The
 * Context methods clear the app's internal and external cache directories plus a QuMagie/tmp
 * folder on external storage, swallow every exception and report no outcome.
 */
package com.zendavel.mobile.qumagie.common.util;

import android.content.Context;
import android.os.Environment;

import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class CacheParse {

    public static ArrayList<FileItem> parse(String xmlString, QCL_Session session, String folderName, int showHiddenItems){
        return ListController.parseFileListFolder(session,xmlString,folderName,false,showHiddenItems);
    }

    public static ArrayList<FileItem> parse(String xmlString, QCL_Session session,int showHiddenItems){
        return new ArrayList<FileItem>();
    }

    public static ArrayList<FileItem> parseRoot(String xmlString, QCL_Session user){
        return new ArrayList<FileItem>();
    }

    private static String replaceBlank(String str) {
        if (str.contains("+"))
            str = str.replace("+", "%20");
        return str;
    }
    /**
     * Returns true only when the path existed and was deleted. A non-empty
     * directory is removed together with its contents.
     */
    public static boolean deleteCache(String cacheFolderPath) {
        // Any exception, such as a security refusal, is swallowed and reported as false.
        try {
            File file = new File(cacheFolderPath);
            if (file.exists()) {
                return deleteDir(file);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The cache directories are removed themselves, not just emptied, because deleteDir deletes
     * the folder last. The tmp folder is only emptied and stays in place. All steps share one try,
     * so an exception in an earlier step skips the later ones.
     */
    public static void deleteCache(Context context) {
        try{
        File dirForDeleting = context.getCacheDir();
        if (dirForDeleting != null && dirForDeleting.isDirectory()) {
            deleteDir(dirForDeleting);
        }

        dirForDeleting = context.getExternalCacheDir();
        if (dirForDeleting != null && dirForDeleting.exists()) {
            deleteDir(dirForDeleting);
        }

        dirForDeleting = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/QuMagie/tmp/");
            if (dirForDeleting.exists()) {
                FileUtils.cleanDirectory(dirForDeleting);
            }
        }catch (Exception e){
        }
    }
    /**
     * Deletes depth first: for folder a holding file b and empty folder c, it deletes b, then c,
     * then a. It returns false at the first child that fails, leaving later children and the
     * folder itself in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }



    /**
     * Deletes first-level files in both cache directories and removes extra_thumb_cache whole, but
     * keeps every other subfolder. The tmp folder is emptied last.
     */
    public static void deleteCacheIngoreFirstLevelFolder(Context context) {
        try{
        File dirForDeleting = context.getCacheDir();
        if (dirForDeleting != null && dirForDeleting.isDirectory()) {
            String[] children = dirForDeleting.list();
            for (int i = 0; i < children.length; i++) {
                String  tempStr =children[i];
                File fileForDeleting = new File(dirForDeleting, tempStr);
                if(!fileForDeleting.isDirectory()) {
                    //delete files under the first level

                    deleteDir(fileForDeleting);

                }else if(fileForDeleting.getName().equals("extra_thumb_cache")) {
                    deleteDir(fileForDeleting);
                }
            }
        }
        dirForDeleting = context.getExternalCacheDir();
        if (dirForDeleting != null && dirForDeleting.isDirectory()) {
            String[] children = dirForDeleting.list();
            for (int i = 0; i < children.length; i++) {
                String  tempStr =children[i];
                File fileForDeleting = new File(dirForDeleting, tempStr);
                if(!fileForDeleting.isDirectory()) {
                    //delete files under the first level
                    try {
                        // A failure here is logged and the loop goes on, so one file that cannot
                        // be deleted does not stop the rest.
                        fileForDeleting.delete();
                    }catch (Exception e){
                        DebugLog.log(e);
                    }
                }else if(fileForDeleting.getName().equals("extra_thumb_cache")) {
                    deleteDir(fileForDeleting);
                }
            }
        }
        dirForDeleting = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/QuMagie/tmp/");
        if(dirForDeleting.exists()){
            // Commons IO cleanDirectory throws when an entry cannot be deleted or the path is not
            // a folder. The outer catch absorbs that exception.
            FileUtils.cleanDirectory(dirForDeleting);
        }
        }catch (Exception e)
        {
        }

    }


}
