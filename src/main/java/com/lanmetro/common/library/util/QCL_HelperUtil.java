/*
 * Static helpers shared across the library: date formatting and parsing, a reachability timer,
 * UI-thread toasts, natural-order string comparison, conversion of server records into QCL_Server
 * objects, locale-to-language mapping, redirect parsing, app install and launch helpers, and file
 * download and deletion. No state is kept beyond constants, and the methods are independent apart
 * from a few chains. The asset-read package name feeds hasVlinkAppPackageName and
 * getStationNameByPackageName, and getLanguageString feeds getTeachLink. Many methods catch their
 * own exceptions and return a fallback such as null, 0, -1 or an empty string instead of throwing.
 */
package com.lanmetro.common.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerInfo;
import com.lanmetro.common.library.datastruct.QCL_RedirectInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNAS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;

public class QCL_HelperUtil
{

    private static final String TAG = "QCL_HelperUtil";
    /**
     * 24-hour pattern with second precision and no zone in the text, so the zone comes from
     * whichever formatter reads or writes it.
     */
    private static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats in UTC, then parses back in the device's default zone, so the wall-clock digits are
     * kept and the instant shifts by the offset. At UTC+8, 12:00 UTC becomes a Date for 12:00
     * local, which is 04:00 UTC.
     */
    public static Date GetUTCDateTimeAsDate(Date date) {
        String UTC = GetUTCDateTimeAsString(date);
        return StringDateToDate(UTC);
    }

    public static String GetUTCDateTimeAsString(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat(DATEFORMAT);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        return formatter.format(date);
    }

    /**
     * Parses in the default time zone and returns null when the text doesn't match the pattern.
     */
    public static Date StringDateToDate(String strDate) {
        Date dateToReturn = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);

        try {
            dateToReturn = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }

    /**
     * Formats epoch milliseconds in the default zone; 0 gives the epoch as local wall time.
     */
    public static String translateToDateTimeString(long timeValue) {

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeValue);
        SimpleDateFormat f = new SimpleDateFormat(DATEFORMAT);
        return f.format(date.getTime());
    }

    /**
     * 3,725,000 ms gives 3725 s, which is 62 min 5 s and takes the hours branch to "01:02:05".
     * 125,000 ms gives "2:05", with the minutes unpadded.
     */
    public static String convertMsToDisplayTime(long ms) {

        long totalSecs = ms / 1000;
        long seconds = totalSecs % 60;
        long minutes = totalSecs / 60;

        if (minutes >= 60) {
            long hours = minutes / 60;
            minutes = minutes % 60;
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format("%d:%02d", minutes, seconds);
    }

    public static String getDateTimeNow() {

        SimpleDateFormat f = new SimpleDateFormat(DATEFORMAT);
        return f.format(new Date());
    }

    public static String getUTCDateTimeNow() {

        // Returns the current epoch milliseconds as decimal text, not a formatted UTC date.
        return String.valueOf(System.currentTimeMillis());
    }

    public static Calendar translateToCalendar(long timeValue) {

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeValue);

        return date;
    }

    /**
     * Returns the time in ms that InetAddress.isReachable took, or -1 when the host can't be
     * resolved, doesn't answer within connectionTimeout ms, or a network or timeout-argument error
     * occurs.
     */
    public static int pingAddressTime(String address, int connectionTimeout) {

        InetAddress inetAddress = null;

        try {
            inetAddress = InetAddress.getByName(address);

        } catch (UnknownHostException e) {

            System.out.println("Problem, unknown host:");
            DebugLog.log(e);
        }

        int time = -1;
        if (inetAddress != null) {
            try {

                // Timing starts after name resolution, so lookup time is not counted.
                Date startDate = new Date();

                if (inetAddress.isReachable(connectionTimeout)) {

                    Date finishDate = new Date();
                    time = (int) (finishDate.getTime() - startDate.getTime());
                }

            } catch (IOException e) {

                System.out.println("Problem, a network error has occurred:");
                DebugLog.log(e);

            } catch (IllegalArgumentException e) {

                System.out.println("Problem, timeout was invalid:");
                DebugLog.log(e);
            }
        }

        return time;
    }

    /**
     * for show message at UI-thread
     */
    public static void toastMessage(final Activity activity, final String msg, final int duration) {

        try
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, duration).show();
                }
            });
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
        }
    }

    /**
     * if context is/instanceof Activity, then call toastMessage(Activity activity, final String msg, final int duration);
     */
    public static void toastMessage(final Context context, final String msg, final int duration) {

        try
        {
            // Non-Activity contexts show nothing and raise no error.
            if (context instanceof Activity)
            {
                toastMessage((Activity) context, msg, duration);
            }
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
        }
    }

    /**
     * Reads the bundled asset line by line and returns the text after the first '=' on the first
     * line containing "package_name". If the asset is missing, unreadable or lacks that key, it
     * falls back to this app's own package name.
     */
    public static String getVlinkAppPackageName(Context context) {

        InputStream is = null;
        BufferedReader br = null;
        String line = "";
        String packageName = "";
        boolean isFound = false;

        try {
            is = context.getAssets().open("Vlink_Info_1_1.txt");

            if (is != null) {

                br = new BufferedReader(new InputStreamReader(is));

                while ((line = br.readLine()) != null) {

                    // This runs on every line, not just the matching one, but the value is used
                    // only when isFound is set. With no '=' in the line, indexOf gives -1, so the
                    // whole line is taken.
                    packageName = line.substring(line.indexOf("=") + 1);
                    if (line.contains("package_name")) {
                        isFound = true;
                        break;
                    }
                }
            }

        } catch (IOException ex) {
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isFound && context != null) {

            return context.getPackageName();
        }

        return packageName;
    }

    /**
     * compare 2 string
     * @param str1
     * @param str2
     * @return
     */
    public static int compareString(String str1, String str2) {

        char[] s1 = str1.toLowerCase().toCharArray();
        char[] s2 = str2.toLowerCase().toCharArray();

        int s1Length = s1.length;
        int s2Length = s2.length;
        int i = 0;
        int j = 0;

        try {
            while (i < s1Length && j < s2Length) {

                int s1Char = s1[i++];
                int s2Char = s2[j++];

                // A run is read as a number only when both sides have a digit at the same step; a
                // digit against a letter compares as plain characters.
                if (s1Char >= '0' && s1Char <= '9' && s2Char >= '0' && s2Char <= '9') {

                    s1Char -= '0';
                    long tempS1Char = s1Char;
                    s2Char -= '0';
                    long tempS2Char = s2Char;

                    // These loops consume the rest of each digit run, leaving i and j just past
                    // its end on each side.
                    while (i < s1Length && (s1Char = s1[i]) >= '0' && s1Char <= '9') {
                        tempS1Char = tempS1Char * 10 + s1Char - '0';
                        i++;
                    }

                    while (j < s2Length && (s2Char = s2[j]) >= '0' && s2Char <= '9') {
                        tempS2Char = tempS2Char * 10 + s2Char - '0';
                        j++;
                    }

                    // Only the sign is used; equal values such as "007" and "7" fall through, and
                    // the comparison continues after the runs.
                    double iNum = (tempS1Char) - (tempS2Char);

                    if (iNum != 0) {
                        return iNum > 0 ? 1 : -1;
                    }

                } else if (s1Char != s2Char) {

                    return s1Char - s2Char;
                }
            }

            // If either string is empty, the length difference decides. A string with characters
            // left over sorts after the other (the count left decides). Otherwise the result is
            // the difference in characters consumed. That difference is non-zero only when
            // equal-valued digit runs had different lengths, e.g. "a01" vs "a1" gives i=3, j=2 and
            // returns -1.
            if (s1Length == 0 || s2Length == 0) {
                return s1Length - s2Length;
            }

            return i < s1Length || j < s2Length ? (s1Length - i) - (s2Length - j) : -(i - j);

        } catch (Exception e) {
            DebugLog.log(e);
        }

        return 0;
    }

    /**
     * compare 2 string by character
     * @param str1
     * @param str2
     * @return
     */
    public static int compareStringByChar(String str1, String str2) {

        char[] s1 = str1.toLowerCase().toCharArray();
        char[] s2 = str2.toLowerCase().toCharArray();

        int s1Length = s1.length;
        int s2Length = s2.length;
        int i = 0;
        int j = 0;

        try {
            while (i < s1Length && j < s2Length) {

                // The first differing character decides, and the result is the raw difference of
                // their codes.
                int s1Char = s1[i++];
                int s2Char = s2[j++];

                if (s1Char != s2Char) {

                    return s1Char - s2Char;
                }
            }

            if (s1Length == 0 || s2Length == 0) {
                return s1Length - s2Length;
            }

            // Equal up to the shorter one's end: the shorter string sorts first.
            return s1Length - s2Length;

        } catch (Exception e) {
            DebugLog.log(e);
        }

        return 0;
    }

    /**
     * Case-sensitive natural ordering. Digit runs are accumulated into a long.
     */
    public static int compareStringByAscii(String str1, String str2) {

        char[] s1 = str1.toCharArray();
        char[] s2 = str2.toCharArray();
        int s1Length = s1.length;
        int s2Length = s2.length;
        int i = 0;
        int j = 0;

        while (i < s1Length && j < s2Length) {

            long s1Char = s1[i++];
            long s2Char = s2[j++];
            if (s1Char >= '0' && s1Char <= '9' && s2Char >= '0' && s2Char <= '9') {
                s1Char -= '0';
                s2Char -= '0';
                char c;
                while (i < s1Length && (c = s1[i]) >= '0' && c <= '9') {
                    s1Char = s1Char * 10 + c - '0';
                    i++;
                }
                while (j < s2Length && (c = s2[j]) >= '0' && c <= '9') {
                    s2Char = s2Char * 10 + c - '0';
                    j++;
                }
                double iNum = (s1Char) - (s2Char);
                if (iNum != 0) {
                    return iNum > 0 ? 1 : -1;
                }
            } else if (s1Char != s2Char) {
                // When exactly one of the two characters is above 0xFF, the difference is
                // reversed, so characters beyond Latin-1 sort before Latin-1 ones. A CJK character
                // against 'a' returns a negative value.
                if (s1Char > 0xff ^ s2Char > 0xff) {
                    return (int) (s2Char - s1Char);
                } else {
                    return (int) (s1Char - s2Char);
                }
            }
        }
        // A string with characters left over sorts after the other; otherwise positive when the
        // first string consumed more characters.
        return i < s1Length || j < s2Length ? (s1Length - i) - (s2Length - j) : i - j;
    }

    public static QCL_Server convertTASInfoToServer(QCL_BoxServerInfo serverInfo) {
        return convertTASInfoToServer(serverInfo, false);
    }

    /**
     * With SSL enabled the SSL port becomes the connection port. Both raw ports are still stored
     * in their own fields, and the record is marked configured with the remember flag set to "1".
     */
    public static QCL_Server convertTASInfoToServer(QCL_BoxServerInfo serverInfo, boolean isSslEnable) {
        if (serverInfo == null) {
            return null;
        }
        String predefine_proxy_port = (isSslEnable==true ? serverInfo.getSslPort() : serverInfo.getPort());
        QCL_Server server = new QCL_Server.Builder()
                .setName(serverInfo.getModelName())
                .setHost(serverInfo.getAddress())
                .setConfigured(true)
                .setPort(predefine_proxy_port)
                .setSystemPort(serverInfo.getPort())
                .setSystemSSLPort(serverInfo.getSslPort())
                .setUsername(serverInfo.getUsername())
                .setPassword(serverInfo.getPassword())
                .setModelName(serverInfo.getModelName())
                .setDoRememberPassword("1")
                .setIsQGenie(false)
                .setTVRemoteServer(true)
                .build();
        return server;
    }

    /**
     * Copies discovery fields one to one; unlike convertTASInfoToServer it sets no connection
     * port, username or password.
     */
    public static QCL_Server convertServerInfo(QtsUdpRemoteNAS udpServerInfo) {
        if (udpServerInfo == null) {
            return null;
        }
        QCL_Server server = new QCL_Server.Builder()
                .setName(udpServerInfo.getServerName())
                .setHost(udpServerInfo.getIpAddress())
                .setConfigured(udpServerInfo.isConfigured())
                .setSystemPort(udpServerInfo.getSystemPort())
                .setSystemSSLPort(udpServerInfo.getSecureSystemPort())
                .setWebPort(udpServerInfo.getWebServerPort())
                .setWebSSLPort(udpServerInfo.getSecureWebServerPort())
                .setMac0(udpServerInfo.getMacAddress())
                .setPreamble(udpServerInfo.getIdentifiedMACValue())
                .setFirmwareVersion(udpServerInfo.getFirmwareVersion())
                .setIsSecureWebEnable(udpServerInfo.isSecureWebEnable())
                .setIsSecureAdminEnable(udpServerInfo.isSecureAdminEnable())
                .setModelName(udpServerInfo.getModelName())
                .setInternalModelName(udpServerInfo.getInternalModelName())
                .setDisplayModelName(udpServerInfo.getDisplayModelName())
                .setMycloudnas(udpServerInfo.getMycloudnas())
                .build();
        return server;
    }

    public static String transferTimeFormat(long timeInMillis) {

        Date time = new Date(timeInMillis);
        // Uses the local zone and default locale; 0 gives the epoch as local wall time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        return simpleDateFormat.format(time);
    }

    public static String transferTimeFormat(String timeInMillis) {

        if (timeInMillis == null || timeInMillis.isEmpty()) {
            return "";
        }

        // Non-numeric text throws NumberFormatException, which is not caught here.
        Date time = new Date(Long.parseLong(timeInMillis));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        return simpleDateFormat.format(time);
    }

    public static long transferDataTimeToTimestamp(String timeDate) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return transferDataTimeToTimestamp(simpleDateFormat, timeDate);
    }

    /**
     * Returns 0 when parsing fails or the text is null, so a result of 0 can't be told apart from
     * the epoch itself.
     */
    public static long transferDataTimeToTimestamp(SimpleDateFormat simpleDateFormat, String time) {

        long timeStamp = 0;

        try {

            Date date = simpleDateFormat.parse(time);
            timeStamp = date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    public static String getCurrentDate() {

        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

        return simpleDateFormat.format(curDate);
    }


    /**
     * Children are removed before their directory, since File.delete can't remove a non-empty
     * directory; delete results are ignored.
     */
    public static void deleteFileRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteFileRecursive(child);
            }

        }
        fileOrDirectory.delete();
    }

    public static String getLanguageString() {
        return getLanguageString(false);
    }

    /**
     * Maps the default locale to a lowercase language-region code. Chinese with no region or TW
     * gives zh-tw, HK gives zh-hk, and any other region gives zh-cn. Unlisted languages give "en".
     */
    public static String getLanguageString(boolean is_qgenie_legacy_version) {

        // These initial values apply only if reading the locale throws; "ENG" then matches no
        // branch and yields "en".
        String language = "ENG";
        String country = "";

        try {
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();

        } catch (Exception e) {

            e.printStackTrace();
        }

        String langguageStringForCloudServer = "";

        if (language.equalsIgnoreCase("zh")) {

            if (country.isEmpty() || country.equalsIgnoreCase("tw")) {

                langguageStringForCloudServer = "zh-tw";

            } else {

                if (country.equalsIgnoreCase("hk")) {
                    langguageStringForCloudServer = "zh-hk";
                } else {
                    langguageStringForCloudServer = "zh-cn";
                }
            }

        } else if (language.equalsIgnoreCase("ja")) {

            langguageStringForCloudServer = "ja-jp";

        } else if (language.equalsIgnoreCase("de")) {

            langguageStringForCloudServer = "de-de";

        } else if (language.equalsIgnoreCase("es")) {

            langguageStringForCloudServer = "es-es";

        } else if (language.equalsIgnoreCase("pl")) {

            langguageStringForCloudServer = "pl-pl";

        } else if (language.equalsIgnoreCase("nl")) {

            langguageStringForCloudServer = "nl-nl";

        } else if (language.equalsIgnoreCase("cs")) {

            langguageStringForCloudServer = "cs-cz";

        } else if (language.equalsIgnoreCase("it")) {

            langguageStringForCloudServer = "it-it";

        } else if (language.equalsIgnoreCase("pt")) {

            langguageStringForCloudServer = "pt-pt";

        } else if (language.equalsIgnoreCase("fr")) {

            langguageStringForCloudServer = "fr-fr";

        } else if (language.equalsIgnoreCase("ko")) {

            langguageStringForCloudServer = "ko-kr";

        } else if (language.equalsIgnoreCase("sv")) {

            langguageStringForCloudServer = "sv-se";

        } else if (language.equalsIgnoreCase("es")) {

            langguageStringForCloudServer = "en-us";

        } else {

            langguageStringForCloudServer = "en";
        }

        // Russian maps to ru-ru only with the legacy flag; otherwise it already fell through to
        // "en".
        if (is_qgenie_legacy_version) {
            if (language.equalsIgnoreCase("ru")) {
                langguageStringForCloudServer = "ru-ru";
            }
        }

        return langguageStringForCloudServer;
    }

    public static boolean isNumeric(String str) {

        if (str == null || str.isEmpty()) {
            return false;
        }

        //match a number with optional '-' and decimal.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Handles only 301, 302, 303, 307 and 308 responses, reading the Location header. It returns
     * the gateway host and port only for an https Location with an explicit port whose host
     * appears inside the auth token; otherwise it returns null.
     */
    public static QCL_RedirectInfo getRedirectAddress(HttpURLConnection httpUrlConnection, String authtoken) {

        if (httpUrlConnection == null || authtoken == null || authtoken.isEmpty()) {
            return null;
        }

        int responseCode = 0;

        try {

            responseCode = httpUrlConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                    || responseCode == 307 //307: Temporary redirect
                    || responseCode == 308) { //308: Permanent redirect

                String newUrl = httpUrlConnection.getHeaderField("Location");
                // Dropping six characters assumes an "https:" prefix, so the rest starts with
                // "//". The host is taken from index 2 up to the first ':', and the port from
                // after that ':' to the next '/' or the end. For "//h:8443/p" that gives "h" and
                // "8443".
                String platformId = newUrl.substring(6);
                String newGatewayAddress = "";
                String newGatewayPort = "";

                int index = platformId.indexOf(":");
                // With no ':' the address stays empty, and the check below returns null.
                if (index > 0) {
                    newGatewayAddress = platformId.substring(2, index);
                    platformId = platformId.substring(index);
                    int companyId = platformId.indexOf("/");
                    // With no path after the port, the port runs to the end of the text.
                    if (companyId < 0) companyId = platformId.length();
                    newGatewayPort = platformId.substring(1, companyId);
                }

                if (platformId != null && !platformId.isEmpty() && !newGatewayAddress.isEmpty()
                        && newUrl != null && newUrl.startsWith("https:") && authtoken.contains(newGatewayAddress)) {

                    return new QCL_RedirectInfo(newGatewayAddress, newGatewayPort);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String generateServerUUID() {
        // A random version-4 UUID, so each call gives a new identifier.
        return java.util.UUID.randomUUID().toString();
    }

    /** Whether this app runs under the given package name (the middle argument is not used). */
    public static boolean hasVlinkAppPackageName(Context context, String appName, String packageName) {
        return context != null && getVlinkAppPackageName(context).equalsIgnoreCase(packageName);
    }

    public static String getApplicationName(Context context) {
        // Loads the label the manifest declares for this application, localised to the current
        // configuration.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The name of the NAS station this app works with. */
    public static String getStationNameByPackageName(Context context) {
        String packageName = getVlinkAppPackageName(context);
        // Matching ignores case; a package name that matches no test falls back to the literal
        // "station" rather than a resource string.
        if (packageName.equalsIgnoreCase("com.zendavel.mobile.qumagie") || packageName.equalsIgnoreCase("com.zendavel.qphotohd"))
            return context.getString(com.lanmetro.common.library.R.string.qumagie);
        if (packageName.toLowerCase(Locale.US).contains("qfile"))
            return context.getString(com.lanmetro.common.library.R.string.file_station);
        if (packageName.equalsIgnoreCase("com.zendavel.qmusic"))
            return context.getString(com.lanmetro.common.library.R.string.music_station);
        return "station";
    }

    /** The site's registration (ICP) number shown in China, from the "icp_number" string; "" without one. */
    public static String getIcpNumber(Context context) {
        // Looked up by name at runtime, so the resource can be absent; getIdentifier returns 0 in
        // that case.
        int id = context.getResources().getIdentifier("icp_number", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }

    public static String getTeachLink(Context context) {
        // The language query value comes from getLanguageString with the legacy flag off.
        return "https://www.nas-vendor.example/go/how-to/tutorial?mode=mobile-app&lang=" + getLanguageString();
    }

    public static void launchApplication(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Does nothing when the package has no launch intent; NEW_TASK lets a non-Activity context
        // start the activity.
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A date in the given pattern, or "yyyy/MM/dd HH:mm" in local time when the pattern is null. */
    public static String translateDateToString(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern != null ? pattern : "yyyy/MM/dd HH:mm", Locale.getDefault()).format(date);
    }

    /** True for a non-empty text of ASCII letters and digits only. */
    public static boolean containsOnlyNumbersAndAlphabets(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    /**
     * Linear scan over every installed application, matching the package name exactly and
     * case-sensitively.
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {

        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo info : appList) {
            if (info.packageName == null) {
                continue;
            }

            if (packageName.equals(info.packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tries the store app's market URI first and falls back to the store's web page. It always
     * returns true, and an exception from the fallback start is not caught here.
     */
    public static boolean downloadApplication(Context context, String packageName) {

        try {

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();

            //use web browser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

        return true;
    }

    /**
     * The context argument is not used; this only forwards the other three.
     */
    public static File getFileFromServer(Context context, File file, String url, boolean overWrite) {
        return getFileFromServer(file, url, overWrite);
    }

    /**
     * Streams into a sibling file with a "temp" suffix and then moves it onto the target path, so
     * partial data is written only to that sibling. It returns the same File it was given in every
     * case, so callers must check that the file exists.
     */
    public static File getFileFromServer(File file, String url, boolean overWrite) {

        boolean isGood = false;

        try {

            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            long contentLength;
            conn.connect();
            DebugLog.log("ready to get file length");
            // The length is only logged and does not limit or check the copy loop.
            contentLength = conn.getContentLengthLong();
            DebugLog.log("file length:" + contentLength);
            File downloadingFile = new File(file.getAbsoluteFile() + "temp");
            // download the file
            try (InputStream input = conn.getInputStream();
                 FileOutputStream output = new FileOutputStream(downloadingFile)) {

                byte data[] = new byte[1024 * 8];

                int count;
                // Reads in 8 KB chunks until read returns -1 at end of stream.
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                }

                output.flush();
            }
            // Without overWrite, an existing target makes FileUtils.moveFile fail with an
            // IOException, and the old file is left in place.
            if (overWrite && file.exists()) {
                file.delete();
            }
            FileUtils.moveFile(downloadingFile, file);

            isGood = true;

        } catch (FileNotFoundException e1) {
            // Handle connection error
            DebugLog.log(e1);
        } catch (MalformedURLException e1) {
            DebugLog.log(e1);
            isGood = true;
        } catch (IOException e2) {
            DebugLog.log(e2);
            isGood = true;
        }

        // isGood stays false only on the FileNotFoundException path, so only then is the target
        // removed, even one that existed before the call.
        if (!isGood && file.exists()) {
            file.delete();
        }

        return file;
    }
}
