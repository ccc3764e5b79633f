/*
 * Static helpers for an Android client: comparing dotted app versions, mapping the device locale
 * to a three-letter language code, reading and writing text files in the app cache directory, two
 * in-place descending quicksorts over arrays of HashMap rows, and small lookups between filter
 * types, levels and image types. read and write build the same path, so text stored by write is
 * found by read when both get the same certSha256 and fileName. That path is the cache directory,
 * then an optional folder named by the SHA-256 hex of certSha256, then the URL-encoded file name.
 * The class holds no fields, so no state is shared between calls.
 */
package com.zendavel.qdk.util;

import android.content.Context;

import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class HelpUtil {
    /**
     * Returns 1 when curVer is higher than checkVer, -1 when it is lower and 0 when they are
     * equal. It returns -2 when either version is null or empty or a part can't be parsed. Both
     * versions are first normalised to three parts, so check "1.2.3" against current "1.3"
     * compares "1.2.3" with "1.3.0": the first parts tie at 1, then 3 > 2 gives 1.
     */
    public static int compareAPPversion(String checkVer, String curVer) {
        int res = -2;
        String checkVerString = "";
        String curVerString = "";
        int check_ver = 0;
        int cur_ver = 0;
        try {
            checkVerString = extractNumericToThreeVersion(checkVer);
            curVerString = extractNumericToThreeVersion(curVer);
            DebugLog.log("extracted Check APP version: " + checkVerString);
            DebugLog.log("extracted current APP version: " + curVerString);
            // An empty normalised string, as from a null or empty input, skips the comparison and
            // leaves -2.
            if (!checkVerString.equals("") && !curVerString.equals("")) {
                // The three parts are compared one by one as ints, so "1.10.0" is higher than
                // "1.9.9".
                String[] checkParts = checkVerString.split("\\.");
                String[] curParts = curVerString.split("\\.");
                // A missing or non-numeric part or a value past int range throws here, and the
                // catch leaves res at -2.
                int cmp = 0;
                // The loop stops at the first part that differs, so later parts matter only when
                // the earlier ones tie.
                for (int i = 0; i < 3 && cmp == 0; i++) {
                    check_ver = Integer.valueOf(checkParts[i]);
                    cur_ver = Integer.valueOf(curParts[i]);
                    if (cur_ver < check_ver) {
                        cmp = -1;
                    } else if (cur_ver > check_ver) {
                        cmp = 1;
                    }
                }
                res = cmp;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return res;
    }

    private static String extractNumericToThreeVersion(String version){
        String string_ver = "";
        if(version == null || version.equals(""))
            return string_ver;
        String[] number_ver_array = version.split("\\.");
        String dot = ".";
        try{
            for(int i = 0; i < 3; i++){
                if(i < number_ver_array.length){
                    // A part is kept only if it parses to zero or more; a negative part is dropped
                    // together with its dot.
                    if(Integer.valueOf(number_ver_array[i]) > -1) {
                        string_ver += number_ver_array[i];
                        if(i < 2)
                            string_ver += dot;
                    }
                }else{
                    // Missing parts are padded with zeros, so "2" gives "2.0.0".
                    string_ver += "0";
                    if(i < 2)
                        string_ver += dot;
                }
            }
        }catch(Exception e){
            DebugLog.log(e);
        }
        return string_ver;
    }

    /**
     * Maps the default locale's language to a three-letter code. Chinese is split by country: TW
     * or HK gives "TCH" and any other country gives "SCH". Any language not listed, and any
     * exception, gives "ENG".
     */
    public static String getLanguage() {
        String lang = "ENG";
        try {
            lang = Locale.getDefault().getLanguage();
            DebugLog.log("language = " + lang);
            String mCountry = Locale.getDefault().getCountry();
            DebugLog.log("country is " + mCountry);
            // Only this test is case-sensitive; all the others use equalsIgnoreCase.
            if (lang.equals("zh")) {
                if (mCountry.equalsIgnoreCase("TW") || mCountry.equalsIgnoreCase("HK"))
                    lang = "TCH";
                else
                    lang = "SCH";
            } else if (lang.equalsIgnoreCase("ja"))
                lang = "JPN";
            else if (lang.equalsIgnoreCase("ro"))
                lang = "ROM";
            else if (lang.equalsIgnoreCase("el"))
                lang = "GRK";
            else if (lang.equalsIgnoreCase("de"))
                lang = "GER";
            else if (lang.equalsIgnoreCase("es"))
                lang = "SPA";
            else if (lang.equalsIgnoreCase("pl"))
                lang = "POL";
            else if (lang.equalsIgnoreCase("nl"))
                lang = "DUT";
            else if (lang.equalsIgnoreCase("cs"))
                lang = "CZE";
            else if (lang.equalsIgnoreCase("it"))
                lang = "ITA";
            else if (lang.equalsIgnoreCase("pt"))
                lang = "POR";
            else if (lang.equalsIgnoreCase("hu"))
                lang = "HUN";
            else if (lang.equalsIgnoreCase("fi"))
                lang = "FIN";
            else if (lang.equalsIgnoreCase("fr"))
                lang = "FRE";
            else if (lang.equalsIgnoreCase("ko"))
                lang = "KOR";
            else if (lang.equalsIgnoreCase("th"))
                lang = "THA";
            else if (lang.equalsIgnoreCase("ru"))
                lang = "RUS";
            else if (lang.equalsIgnoreCase("da"))
                lang = "DAN";
            else if (lang.equalsIgnoreCase("nb"))
                lang = "NOR";
            else if (lang.equalsIgnoreCase("tr"))
                lang = "TUR";
            else if (lang.equalsIgnoreCase("sv"))
                lang = "SWE";
            else
                lang = "ENG";
        } catch (Exception e) {
            DebugLog.log("e = " + e);
            return "ENG";
        }
        return lang;
    }


    /**
     * Returns the whole text of the file that write stored under the same certSha256 and fileName.
     * It returns "" when the path is a directory, does not exist or can't be read. Each line is
     * followed by the platform line separator, so the result ends with one even if the file did
     * not.
     */
    public static String read(String certSha256, String fileName, Context context) {

        // Encoded the same way as in write: UTF-8, with "+" turned into "%20".
        String newFilename = fileName;
        // If encoding throws, newFilename keeps the raw name.
        try {
            newFilename = replaceBlank(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
        }
        File cacheDir = context.getCacheDir();
        String uniqueFolder = "";
        // With a non-empty certSha256 the file sits in a subfolder named by its SHA-256 hex
        // string. checkDirectory creates that folder when it is missing, so even a read can create
        // it. If the folder can't be made, the cache root is used, just as in write.
        if (certSha256 != null && !certSha256.isEmpty()) {
            String certSha256Hash = QCL_HashUtil.computeSha256HexString(certSha256);
            uniqueFolder = "/" + certSha256Hash;

            if (!checkDirectory(cacheDir, certSha256Hash + "/")) {
                uniqueFolder = "";
            }
        }
        // Here uniqueFolder carries a leading slash while write puts the slash after the hash;
        // both give cacheDir/hash/name.
        String path = cacheDir.getAbsolutePath() + uniqueFolder + "/" + newFilename;

        File file = new File(path);
        if (file.isDirectory())
            return "";
        StringBuffer datax = new StringBuffer();
        if (!file.exists())
            return "";
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(path));
            String aLine;

            while ((aLine = in.readLine()) != null) {
                datax.append(aLine);
                datax.append(System.getProperty("line.separator"));
            }
        } catch (FileNotFoundException e) {
            DebugLog.log(e);
            return "";
        } catch (IOException e) {
            DebugLog.log(e);
            return "";
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                DebugLog.log(e);
            }
        }
        return datax.toString();
    }

    /**
     * Writes word to the same cache path that read uses, replacing any existing file because
     * FileWriter is opened without append. Nothing is written when the cache directory is not
     * writable, and I/O errors are only logged.
     */
    public static boolean write(String certSha256, String fileName, String word, Context context) {

        File cacheDir = context.getCacheDir();
        String uniqueFolder = "";
        try {
            // fileName is reassigned, so the log line and the File below both use the encoded
            // name; "my file.txt" becomes "my%20file.txt".
            fileName = replaceBlank(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (certSha256 != null && !certSha256.isEmpty()) {
            String certSha256Hash = QCL_HashUtil.computeSha256HexString(certSha256);
            uniqueFolder = certSha256Hash + "/";
            if (!checkDirectory(cacheDir, certSha256Hash + "/")) {
                uniqueFolder = "";
            }
        }
        if (cacheDir.canWrite()) {

            try {
                File gpxfile = new File(cacheDir, uniqueFolder + fileName);
                DebugLog.log("file path: " + gpxfile.getAbsolutePath());
                FileWriter gpxwriter = new FileWriter(gpxfile);
                BufferedWriter out = new BufferedWriter(gpxwriter);
                try {
                    out.write(word);
                    out.flush();
                } finally {
                    // The writer is closed even if write throws.
                    out.close();
                }

            } catch (IOException e) {
                DebugLog.log(e);
            }
        }
        return true;
    }

    /**
     * Adds a trailing slash if there is none, so "a/b" becomes "a/b/" and "a/b/" is kept as is;
     * null or empty gives "".
     */
    public static String formatDir(String dir) {
        if(dir == null || dir.isEmpty())
            return "";
        if (dir.charAt(dir.length() - 1) != '/')
            dir = dir + "/";
        return dir;
    }

    /**
     * Returns true if parent/folder already exists, whether or not it is a directory. Otherwise it
     * tries mkdir, which creates only the last level, so parent must already exist.
     */
    public static boolean checkDirectory(File parent, String folder) {
        File file = new File(parent, folder);
        //make folder if not exist
        if (file.exists())
            return true;
        else {
            File folder2 = new File(parent, folder);
            return folder2.mkdir();
        }
    }

    /**
     * URLEncoder turns a space into "+" and a literal "+" into "%2B", so any "+" left after
     * encoding stood for a space. "a b" encodes to "a+b" and comes out as "a%20b".
     */
    public static String replaceBlank(String slug) {
        if (slug.contains("+"))
            slug = slug.replace("+", "%20");
        return slug;

    }


    // sorts by used_size in descending order
    public static void quick(HashMap[] array) {
        // Sorts the whole array in place by each row's "used_size", a String parsed as long. An
        // empty array gives max -1, so sort returns at once.
        sort(array,0,array.length-1);
    }

    /**
     * Hoare-style partition with array[min] as pivot. i moves right past rows larger than the
     * pivot and j moves left past rows smaller than it, and the two rows are swapped. When i and j
     * cross, the pivot is swapped into j and each side is sorted recursively. Larger values end up
     * on the left.
     */
    private static void sort(HashMap[] array,int min,int max) {
        if (min < max) {
            int i = min, j = max + 1;
            while (true) {
                while (i + 1 < array.length) {
                    i++;
                    HashMap folderTmp = array[i];
                    long lvalue1 = Long.parseLong((String)folderTmp.get("used_size"));
                    folderTmp = array[min];
                    long lvalue2 = Long.parseLong((String)folderTmp.get("used_size"));
                    if (lvalue1 <= lvalue2)
                        break;
                }
                // j can't pass min, because array[min] equals the pivot and stops this scan.
                while (j - 1 > -1)
                {
                    j--;
                    HashMap folderTmp = array[j];
                    long lvalue1 = Long.parseLong((String)folderTmp.get("used_size"));
                    folderTmp = array[min];
                    long lvalue2 = Long.parseLong((String)folderTmp.get("used_size"));
                    if (lvalue1 >= lvalue2)
                        break;
                }
                if (i >= j)
                    break;
                swapFolder(array,i,j);
            }
            // After this swap, rows left of j are at least the pivot and rows right of j are at
            // most the pivot.
            swapFolder(array,min,j);
            sort(array,min,j-1);
            sort(array,j+1,max);
        }
    }

    private static void swapFolder(HashMap[] array,int x,int y) {
        HashMap temp;
        temp = array[x];
        array[x] = array[y];
        array[y] = temp;
    }

    // sorts by cpu_us in descending order
    // called with quicksort(array, 0, len-1)
    public static void quicksort(
            HashMap<String, Object>[] array, int low, int high) {
        // Same partition scheme as sort, but "cpu_us" is parsed as float and the stops are written
        // as negated comparisons. A NaN value therefore stops a scan rather than being skipped.
        if (low < high) {
            int i = low, j = high + 1;
            while (true) {
                while (i + 1 < array.length) {
                    i++;
                    String cpuString = (String) array[i].get("cpu_us");
                    float cpuvalue1 = Float.parseFloat(cpuString);
                    cpuString = (String) array[low].get("cpu_us");
                    float cpuvalue2 = Float.parseFloat(cpuString);

                    if (!(cpuvalue1 > cpuvalue2))
                        break;
                }
                while (j - 1 > -1)
                {
                    j--;
                    String cpuString = (String) array[j].get("cpu_us");
                    float cpuvalue1 = Float.parseFloat(cpuString);
                    cpuString = (String) array[low].get("cpu_us");
                    float cpuvalue2 = Float.parseFloat(cpuString);

                    if (!(cpuvalue1 < cpuvalue2))
                        break;
                }
                if (i >= j)
                    break;
                swap(array, i, j);
            }
            swap(array, low, j);
            quicksort(array, low, j - 1);
            quicksort(array, j + 1, high);
        }
    }

    private static void swap(HashMap<String, Object>[] array,int x,int y) {
        HashMap<String, Object> temp;
        temp = array[x];
        array[x] = array[y];
        array[y] = temp;
    }

    /**
     * log2(8) gives 3 up to rounding; as with Math.log, zero gives negative infinity and a
     * negative input gives NaN.
     */
    public static double log2(double x) {
        // change of base formula
        return (Math.log(x) / Math.log(2));
    }

    /**
     * Maps filter types 1, 2 and 3 to "1", "2" and "4"; any other type gives "7".
     */
    public static String convertFilterTypeToLevel2s(int imageFilterType) {
        String image_level2s = "7";

        switch (imageFilterType) {
            case 1:
                image_level2s = "1";
                break;
            case 2:
                image_level2s = "2";
                break;
            case 3:
                image_level2s = "4";
                break;
            default:
                break;
        }

        return image_level2s;
    }

    /**
     * Same mapping as convertFilterTypeToLevel2s, except that a type not listed gives "0" instead
     * of "7".
     */
    public static String convertFilterTypeToLevel(int imageFilterType) {
        String image_level2s = "0";

        switch (imageFilterType) {
            case 1:
                image_level2s = "1";
                break;
            case 2:
                image_level2s = "2";
                break;
            case 3:
                image_level2s = "4";
                break;
            default:
                break;
        }

        return image_level2s;
    }

    /**
     * Maps levels 1, 2 and 4 to image types "0", "1" and "2", and any other level also gives "0".
     * Filter type 3 traces to level "4" and then, once parsed to int, to image type "2".
     */
    public static String convertLevel2sToImageType(int level2s)
    {
        String image_type= "0";

        switch (level2s)
        {
            case 1://music
                image_type= "0";
                break;
            case 2://photo
                image_type= "1";
                break;
            case 4://video
                image_type = "2";
                break;
            default:
                break;
        }
        return image_type;
    }
}
