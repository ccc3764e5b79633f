/*
 * Copies a TrueType font bundled in the app's assets into a fixed folder under the external
 * storage root, and keeps a version text file beside it. initialize() starts a background thread
 * which, holding this instance's lock, builds the folder, creates or checks the version file, and
 * copies the font when it is absent or when the version check sets upgradeVersion. The steps must
 * run in that order: every file path is built from fontFolder, and upgradeVersion is only set by
 * the version-file step. deInitialize() clears the file fields under the same lock, so a worker
 * that gets the lock afterwards finds externalStoragePath null and returns without touching
 * storage.
 */
package com.zendavel.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SubTitleFontUtils {

    private static final String TAG = "[SubTitleFontUtils] ";
    private static final String FONT_FOLDER_PATH = "/Android/data/.com.zendavel";
    private static final String FONT_STYLE_NAME = "unifont-7.0.06.ttf";
    private static final String ASSETS_FONT_PATH = "fonts/" + FONT_STYLE_NAME;
    private static final String FONT_VERION_NOTES_NAME = "version.txt";
    /**
     * Written to version.txt and compared with the version already stored there to decide whether
     * the font must be copied again.
     */
    private static final String FONT_VERSION = "1.0.0";

    /**
     * Single shared instance; it keeps the Context from the call that created it.
     */
    private static SubTitleFontUtils sInstance = null;
    private Context context;
    /**
     * Read once when the instance is built; release() nulls it, and the worker thread treats null
     * as a signal to stop.
     */
    private File externalStoragePath = Environment.getExternalStorageDirectory();
    private File fontFolder;
    private File fontFile;
    private File versionFile;
    /**
     * Set only by initializeFontVersionFile and read through isUpgrade; it stays false when the
     * version file is written for the first time.
     */
    private boolean upgradeVersion = false;

    private SubTitleFontUtils(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the class so two callers cannot create two instances; after the first call
     * the context argument is ignored.
     */
    public static synchronized SubTitleFontUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SubTitleFontUtils(context);
        }
        return sInstance;
    }

    /**
     * Clearing sInstance lets the next getInstance build a fresh instance with a new context.
     */
    public static synchronized void deInitialize() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    /**
     * Uses the same instance lock as the worker thread, so it waits for a running setup to finish
     * before clearing the fields.
     */
    private synchronized void release() {
        externalStoragePath = null;
        fontFile = null;
        fontFolder = null;
        versionFile = null;
    }

    /**
     * Returns at once and does the file work on a new thread; repeated calls start more threads,
     * which the lock runs one after another, so a later run finds the font and skips copying
     * unless an upgrade is flagged.
     */
    public void initialize() {
        DebugLog.log(TAG + "initialize");
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SubTitleFontUtils.this) {
                if (externalStoragePath == null) {
                    return;
                }
                initializeFontFolder();
                initializeFontVersionFile();
                if (!isSubTitleFileExisted()){
                    setUpSubTitleFont();
                }else{
                    DebugLog.log(TAG+", The font file had been existed!");
                    if(isUpgrade()){
                        DebugLog.log(TAG+", The font version should be upgraded");
                        if(fontFolder!=null) {
                            fontFile.delete();
                        }
                        DebugLog.log(TAG+", update new version font file.");
                        setUpSubTitleFont();
                    }
                }
                }
            }
        }).start();
    }

    private void setUpSubTitleFont(){
        DebugLog.log(TAG + "setUpSubTitleFont");
        // Null when the asset cannot be opened; otherwise copyFileToStorage takes over the stream
        // and closes it.
        InputStream inputStream = getFontFromAsset(context);
        if(inputStream !=null) {
            copyFileToStorage(inputStream);
        }else{
            DebugLog.logE(TAG+" Can't find the font file in project.");
        }
    }

    /**
     * AssetManager.open throws IOException when the asset cannot be opened; that is caught here
     * and reported as null.
     */
    private InputStream getFontFromAsset(Context context){
        AssetManager assetMgr = context.getAssets();
        InputStream inputStream=null;
        try {
            inputStream = assetMgr.open(ASSETS_FONT_PATH);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return inputStream;
    }

    /**
     * Copies in 1024-byte chunks, so a 2500-byte font is written as 1024, 1024 and 452 bytes. On
     * an IOException the partly written file is deleted and null is returned. The finally block
     * closes both streams on every path.
     */
    private File copyFileToStorage(InputStream inputStream) {
        File file=null;
        OutputStream outputStream=null;
        try {
            file = new File(fontFolder.getAbsolutePath() + "/" + FONT_STYLE_NAME);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();

            return file;
        }catch(IOException e){
            if(file!=null) {
                file.delete();
            }
            return null;
        }finally{
            try {
                if(outputStream!=null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Must run first, because fontFolder is the base for the font and version file paths built
     * later.
     */
    private boolean initializeFontFolder(){
        fontFolder = new File(externalStoragePath,FONT_FOLDER_PATH);
        if(fontFolder.exists()){
            return true;
        }else{
            return fontFolder.mkdirs();
        }
    }

    /**
     * Also stores fontFile, which initialize later deletes when an upgrade is flagged.
     */
    private boolean  isSubTitleFileExisted(){
        fontFile =new File(fontFolder.getAbsolutePath()+"/"+FONT_STYLE_NAME);
        if(fontFile.exists()){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Also stores versionFile, which initializeFontVersionFile then reads or writes.
     */
    private boolean  isVersionFileExisted(){
        versionFile =new File(fontFolder.getAbsolutePath()+"/"+FONT_VERION_NOTES_NAME);
        if(versionFile.exists()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * With no version file, the current version is written and upgradeVersion stays false, so an
     * existing font is kept. Otherwise the stored version is compared, and on an upgrade the file
     * is rewritten so the next run does not flag it again.
     */
    private void initializeFontVersionFile(){
        if(!isVersionFileExisted()){
            try {
                writeVersionToFile(versionFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Read version content and check the latest version
            upgradeVersion = isFontVersonUpdate(versionFile);
            DebugLog.log(TAG+", upgradeVersion:"+upgradeVersion);
            if(upgradeVersion){
                try {
                    writeVersionToFile(versionFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when compareNASFWversion returns a positive value for the stored version against
     * FONT_VERSION; on a read error the initial empty string is passed instead.
     */
    private boolean isFontVersonUpdate(File file){
        boolean versionUpdate= false;

        // Read version content and check the latest version
        String currentVersionNumber = "";
        try {
            currentVersionNumber = readVersionFromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(QCL_FirmwareParserUtil.compareNASFWversion(currentVersionNumber, FONT_VERSION)>0){
            versionUpdate = true;
        }else{
            versionUpdate = false;
        }
        return versionUpdate;
    }

    /**
     * false makes FileWriter overwrite the file, which afterwards holds only the version and a
     * line separator.
     */
    private void writeVersionToFile(File file)throws IOException {
        FileWriter fileWriter = new FileWriter(file, false);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        bufferedWriter.write(FONT_VERSION);
        bufferedWriter.newLine();
        bufferedWriter.close();
    }

    /**
     * Returns only the first line, without its separator, or null when the file is empty.
     */
    private String readVersionFromFile(File file) throws IOException {
        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        String readData = bufferedReader.readLine();
        DebugLog.log(TAG+"----readData:"+readData);
        bufferedReader.close();
        return readData;
    }

    private boolean isUpgrade(){
        return upgradeVersion;
    }
}
