/*
 * File helpers for the icon database and rendered SVG icons. They find or create the app-private
 * database folder, copy the bundled database asset into a folder, and open a database file
 * read-only as a DeviceIconDatabase. They also write SVG bytes to disk, either unchanged or with a
 * fill colour replaced on each line, and delete SVG files or the per-style and common icon
 * folders. Apart from copyAssetDb and the two recursive delete helpers, the methods catch
 * exceptions and print them instead of passing them on.
 */
package com.zendavel.deviceicon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zendavel.deviceicon.QnapDeviceIcon;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIconDbUtil {
    public static final String DB_FOLDER = "DeviceIcon";
    public static final String DB_TMP_NAME = "deviceicon_tmp.db";
    public static final String DB_DL_NAME = "deviceicon_dl.db";
    public static final String DB_NAME = "deviceicon.db";
    public static final String SHARE_SERVER_INFO_FOLDER_PATH = "/Android/data/.com.zendavel";
    public static final String COMMON_ICON_FOLDER_NAME = "Icons";

    /**
     * Returns the path of the DeviceIcon folder inside the app's files directory, creating it when
     * absent. Returns an empty string if building the File threw.
     */
    public static @NonNull String getDatabaseRootFolder(Context ctx) {
        File iconFolder = null;
        try {
            iconFolder = new File(ctx.getFilesDir(), DB_FOLDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(iconFolder == null) {
            return "";
        }
        if(!iconFolder.exists()) {
            if(iconFolder.isFile()) {
                iconFolder.delete();
            }
            iconFolder.mkdirs();
        }
        return iconFolder.getPath();
    }

    /**
     * Always reads the asset named DB_NAME; dbName only names the copy. folder.mkdir creates just
     * the last path level, so the parent of targetFolderPath must already exist.
     */
    public static void copyAssetDb(Context ctx, String targetFolderPath, String dbName) throws IOException {
        InputStream is = ctx.getAssets().open(DB_NAME);
        String outFileName = targetFolderPath + File.separator + dbName;
        File folder = new File(targetFolderPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        OutputStream output = Files.newOutputStream(Paths.get(outFileName));

        // Copies in 1024-byte chunks until read signals end of stream with -1.
        byte [] buff = new byte[1024];
        int n;
        while ((n = is.read(buff)) > 0) {
            output.write(buff, 0, n);
        }
        output.flush();
        output.close();
        is.close();
    }

    /**
     * Returns null if the file cannot be opened read-only, for example when it is missing or not a
     * database. The caller owns the returned wrapper and releases the handle through its release
     * method.
     */
    public static DeviceIconDatabase openDatabase(String dbFilePath) {
        SQLiteDatabase mDb;
        try {
            mDb = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READONLY);
            if (mDb != null) {
                return new DeviceIconDatabase(mDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  null;
    }

    // Groups: text before the fill colour, the colour itself, text after it
    public static final Pattern svgColorFill = Pattern.compile("(.*fill:#)(.+?)(;.*)");
    /**
     * Rewrites each line that matches svgColorFill, so "a{fill:#000000;}" with fillString "FF0000"
     * becomes "a{fill:#FF0000;}". On a line with several fills, only the last one changes. The
     * bytes are decoded, and later written, with the platform default charset.
     */
    public static boolean saveSVGFileWithColor(byte[] svgContent, File file, String fillString) {
        try {
            String svgFirstLine = new String(svgContent);
            Scanner scanner = new Scanner(svgFirstLine);
            List<String> svgContentList = new ArrayList<>();
            while (scanner.hasNextLine()) {
                String tmpLine = scanner.nextLine();
                Matcher matcher = svgColorFill.matcher(tmpLine);
                if(matcher.matches() && matcher.groupCount() >= 3) {
                    tmpLine = matcher.group(1) + fillString + matcher.group(3);
                }
                svgContentList.add(tmpLine);
            }

            // Replaces any existing file. newLine ends every line, including the last, with the
            // platform line separator, whatever endings the input used.
            FileOutputStream fos = new FileOutputStream(file);

            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
            for(String tl: svgContentList) {
                bw.write(tl);
                bw.newLine();
            }
            bw.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Writes the bytes exactly as given, replacing any existing file.
     */
    public static boolean saveSVGFile(byte[] svgContent, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(svgContent);
            fos.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes only files ending in ".svg" that sit directly in folderPath; subfolders and their
     * contents are left alone.
     */
    public static void removeAllSvgFile(String folderPath) {
        File folder = new File(folderPath);
        try {
            File[] list = folder.listFiles();
            for (File f: list){
                if(f.getName().endsWith(".svg")) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes whole subfolders, with their contents, when named after one of the three styles or
     * the common icon folder. Other files and folders are kept.
     */
    public static void clearAllSVGFolder(String resultFolderPath) {
        File folder = new File(resultFolderPath);
        try {
            File[] list = folder.listFiles();
            for (File f: list){
                if(!f.isDirectory()) continue;
                String folderName = f.getName();
                switch (folderName) {
                    case QnapDeviceIcon.STYLE_DARK:
                    case QnapDeviceIcon.STYLE_LIGHT:
                    case QnapDeviceIcon.STYLE_ANDROID_TV:
                    case DeviceIconDbUtil.COMMON_ICON_FOLDER_NAME:
                        deleteContentsAndDir(f);
                        break;
                    default:
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes dir itself only when every entry inside it was removed; otherwise returns false and
     * leaves dir in place.
     */
    public static boolean deleteContentsAndDir(File dir) {
        if (deleteContents(dir)) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Works depth-first, emptying a subfolder before deleting it, because File.delete fails on a
     * non-empty directory. It keeps going after a failure and returns false if any delete failed.
     * A path that cannot be listed counts as success.
     */
    public static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        boolean success = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    success &= deleteContents(file);
                }
                if (!file.delete()) {
                    Log.w("DeviceIconDbUtil", "Failed to delete " + file);
                    success = false;
                }
            }
        }
        return success;
    }
}
