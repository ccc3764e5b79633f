/*
 * Fetches an XML release list over HTTP or HTTPS and extracts the version, style version, build
 * number and download URL from the application entry whose applicationName is this package. A
 * constructor picks the address: one of two fixed release sites chosen by region, or any given
 * URL. call() downloads the list with getRequest and walks it with a pull parser. The returned map
 * holds only the tags found inside that entry, and call returns null when the download yields
 * nothing.
 */
package com.zendavel.deviceicon.update;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QueryUpdateInfo implements Callable<HashMap<String, String>> {
    public static final String DEVICE_ICON_RELEASE_SITE = "https://update.vendor.example/SoftwareReleaseS.xml";
    public static final String DEVICE_ICON_RELEASE_SITE_CHINA = "https://update.vendor-cn.example/SoftwareReleaseS.xml";
    /**
     * Set once by a constructor and read only by call.
     */
    private final String destUrl;

    public static final String DEVICE_ICON_RELEASE_TEST_SITE_V2 = "http://192.168.83.240/SoftwareReleaseS.xml";
    public static final String DEVICE_ICON_RELEASE_TEST_SITE_V3 = "http://192.168.83.240/SoftwareReleaseSS.xml";

    /**
     * Connect and read timeout for getRequest, in milliseconds.
     */
    public static final int TIMEOUT = 5000;

    /**
     * Element names whose text call copies into the result map; they also serve as the map's keys.
     */
    public static final String TAG_BUILD_NUM = "buildNumber";
    public static final String TAG_DOWNLOAD_URL = "downloadURL";
    public static final String TAG_STYLE_VERSION = "styleVersion";
    public static final String TAG_VERSION = "version";

    public QueryUpdateInfo(boolean isChinaRegion) {
        if (isChinaRegion) {
            this.destUrl = DEVICE_ICON_RELEASE_SITE_CHINA;
        } else {
            this.destUrl = DEVICE_ICON_RELEASE_SITE;
        }
    }

    public QueryUpdateInfo(String url) {
        this.destUrl = url;
    }

    public HashMap<String, String> call() throws Exception {
        String strResult = getRequest(this.destUrl);
        // getRequest returns an empty string on any failure, so a failed request ends here with
        // null instead of an empty map.
        if (strResult == null || strResult.isEmpty()) return null;
        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        xmlPullParserFactory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        xmlPullParser.setInput(new StringReader(strResult));
        int length = strResult.length();
        int eventType = xmlPullParser.getEventType();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Holds the text of the most recent TEXT event; each element's value is read from here
        // when its END_TAG arrives.
        String lastText = "";
        // true while inside the application entry of the device icon package
        boolean inDeviceIconEntry = false;
        while (true) {
            // At END_DOCUMENT the depth is 0 and length is at least 1, so the loop runs until the
            // document ends.
            if (eventType != XmlPullParser.END_DOCUMENT || xmlPullParser.getDepth() > length) {
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType != XmlPullParser.START_TAG) {
                        if (eventType == XmlPullParser.END_TAG) {
                            String tagName = xmlPullParser.getName();
                            if (inDeviceIconEntry)
                                switch (tagName) {
                                    case TAG_STYLE_VERSION:
                                    case TAG_VERSION:
                                    case TAG_DOWNLOAD_URL:
                                    case TAG_BUILD_NUM:
                                        // Only the first value seen for each tag is kept, so a
                                        // later duplicate inside the entry does not overwrite it.
                                        if (hashMap.get(tagName) == null)
                                            hashMap.put(tagName, lastText);
                                        Log.d("DeviceIcon", "XmlData - " + tagName + " :" + lastText);
                                        break;
                                    case "application":
                                        inDeviceIconEntry = false;
                                        break;
                            }

                            // The entry flag is set when applicationName closes, after the switch
                            // above. So only tags that close after applicationName within that
                            // application are recorded. The tag name and its text are both
                            // compared ignoring case.
                            if (tagName.equalsIgnoreCase("applicationName"))
                                if (lastText.equalsIgnoreCase("com.zendavel.deviceicon")) {
                                    inDeviceIconEntry = true;
                                }
                        } else if (eventType == XmlPullParser.TEXT) {
                            lastText = xmlPullParser.getText();
                        }
                    }
                }
            } else break;
            eventType = xmlPullParser.next();
        }
        return hashMap;
    }

    /**
     * Performs a GET and returns the body with a newline after each line, or an empty string if
     * anything throws.
     */
    public static String getRequest(String str) {
        StringBuilder stringBuilder = null;
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        Log.d("DeviceIcon", " getRequest, url:" + str);
        try {
            // Any URL that contains "https" anywhere in it is cast to HttpsURLConnection.
            if (str.contains("https")) {
                httpURLConnection = (HttpsURLConnection)(new URL(str)).openConnection();
            } else {
                httpURLConnection = (HttpURLConnection)(new URL(str)).openConnection();
            }
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(TIMEOUT);
            httpURLConnection.setReadTimeout(TIMEOUT);
            httpURLConnection.connect();
            // The response code is only logged. An error status surfaces as an exception from
            // getInputStream, which leads to the empty-string return.
            Log.d("DeviceIcon", " getRequest, Connection_response_code" + httpURLConnection.getResponseCode());
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("DeviceIcon", "getRequest fail :" + exception.toString());
            // Clearing the builder makes the return below yield an empty string even if some lines
            // had already been read.
            stringBuilder = null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return (stringBuilder != null) ? stringBuilder.toString() : "";
    }
}
