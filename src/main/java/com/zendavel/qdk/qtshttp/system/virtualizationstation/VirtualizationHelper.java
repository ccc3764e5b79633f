package com.zendavel.qdk.qtshttp.system.virtualizationstation;

import android.text.TextUtils;

import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.lanmetro.debugtools.DebugLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class VirtualizationHelper {
    /**
     * Prefix for the log lines written by generateRequestHeaderQne.
     */
    public static final String TAG = "[VirtualizationHelper]----";


    public static final int STATUS_CODE_SUCCESS = 0;

    /**
     * Cookie names for the session SID and user, and the header name that echoes the CSRF token
     * back.
     */
    public static final String REQUEST_KEY_NAS_SID = "NAS_SID";
    public static final String REQUEST_KEY_NAS_USER = "NAS_USER";
    public static final String REQUEST_KEY_X_CSRFTOKEN = "X-CSRFToken";
    /**
     * Cookie name under which the CSRF token goes in the three-part Cookie header.
     */
    public static final String RESPONSE_KEY_CSRFTOKEN = "csrftoken";

    public static final String CONTROL_START = "start";
    public static final String CONTROL_SHUTDOWN = "shutdown";
    public static final String CONTROL_SUSPEND = "suspend";
    public static final String CONTROL_FORCE_SHUTDOWN = "forceshutdown";
    public static final String CONTROL_RESUME = "resume";
    public static final String CONTROL_RESET = "reset";

    public static final String APP_STATES_RESPONE_CLONING = "cloning";
    public static final String APP_STATES_RESPONE_TAKING_SNAPSHOT = "taking_snapshot";
    public static final String APP_STATES_RESPONE_REVERTING_SNAPSHOT = "reverting_snapshot";
    public static final String APP_STATES_RESPONE_DELETING_SNAPSHOT = "deleting_snapshot";
    public static final String APP_STATES_RESPONE_EXPORTING = "exporting";
    public static final String APP_STATES_RESPONE_STARTING = "starting";
    public static final String APP_STATES_RESPONE_STOPING = "stoping";
    public static final String APP_STATES_RESPONE_RESETING = "reseting";
    public static final String APP_STATES_RESPONE_SUSPENDING = "suspending";
    public static final String APP_STATES_RESPONE_RESUMING = "resuming";

    public static final String URL_PREFIX = "://%s:%s";



    /**
     * Delegates with an empty token, so the result holds only the two-part Cookie header.
     */
    public static HashMap<String, String> generateRequestHeader (QtsHttpSession mSession)
    {
        return generateRequestHeader(mSession, "");
    }


    public static HashMap<String, String> generateRequestHeader (QtsHttpSession mSession, String sCSRFToken)
    {
        String protocolHeader = "http";
        if(mSession != null) {
            if(mSession.isSecureConnection()) {
                protocolHeader = "https";
            }
        }

        // Secure sessions use the SSL port and others the plain port, matching the scheme chosen
        // above.
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String urlPrfix =  protocolHeader +  String.format(URL_PREFIX, mSession.getHostName(),  String.valueOf(portNum));

        HashMap<String, String> resultHashMap = new HashMap<>();

        // URLEncoder.encode declares a checked exception; the format runs before any put, so a
        // failure here returns an empty map.
        try {
            // A null or empty token selects the two-part cookie, with no CSRF or referer header.
            if (!TextUtils.isEmpty(sCSRFToken)) {
                // Only the user name is URL-encoded, so "a b" becomes "a+b"; the SID and token are
                // inserted as given.
                String cookies = String.format("%s=%s; %s=%s; %s=%s",
                        REQUEST_KEY_NAS_USER,  URLEncoder.encode(mSession.getUserName(), "UTF-8") ,
                        REQUEST_KEY_NAS_SID,  mSession.getSID(),
                        RESPONSE_KEY_CSRFTOKEN, sCSRFToken);

                resultHashMap.put("Cookie", cookies);
                resultHashMap.put(REQUEST_KEY_X_CSRFTOKEN, sCSRFToken);
                // The referer here is the bare prefix with no trailing slash, unlike the Qne
                // variant.
                resultHashMap.put("referer", urlPrfix);
                return resultHashMap;

            } else {

                String cookies = String.format("%s=%s; %s=%s",
                        REQUEST_KEY_NAS_USER, URLEncoder.encode(mSession.getUserName(), "UTF-8"),
                        REQUEST_KEY_NAS_SID, mSession.getSID());

                resultHashMap.put("Cookie", cookies);

                return resultHashMap;

            }
        } catch (Exception e)
        {
            DebugLog.log(e);

            return  resultHashMap;
        }

    }

    // Returns the value of the first "csrftoken" entry found in the cookies, or "" if none.
    public static String getCSRFToken(List<Cookie> cookies) {
        String csrfToken ="";
        boolean isFound = false;
        // A null list yields the empty string.
        if (cookies == null) {

            return csrfToken;
        }

        for (Cookie c : cookies) {
            // Each cookie is rendered by toString and split on ";", so "csrftoken=abc; path=/"
            // gives "csrftoken=abc" and " path=/"; the first part containing "csrftoken" supplies
            // the text between its first and second "=", here "abc".
            String[] array = c.toString().split(";");
            for (String s : array) {
                if (s != null && s.contains("csrftoken")) {
                    String[] keyValue = s.split("=");
                    csrfToken = keyValue[1];
                    isFound = true;
                    break;
                }
            }

            // Leaves the outer loop too, so only the first match across all cookies counts.
            if (isFound) {
                break;
            }


        }

        return csrfToken;
    }

    public static HashMap<String, String> generateRequestHeaderQne (QtsHttpSession mSession)
    {
        // Null cookies send the request down the Authorization branch.
        return generateRequestHeaderQne(mSession, null);
    }


    public static HashMap<String, String> generateRequestHeaderQne (QtsHttpSession mSession, List<Cookie> cookies)
    {
        String protocolHeader = "http";
        if ( mSession != null) {
            if (mSession.isSecureConnection()) {
                protocolHeader = "https";
            }
        }

        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String urlPrfix =  protocolHeader +  String.format(URL_PREFIX, mSession.getHostName(),  String.valueOf(portNum));

        HashMap<String, String> resultHashMap = new HashMap<>();
        try {
                resultHashMap.put("referer", urlPrfix + "/" );
                // Only a null list adds the OAuth SID as Authorization; an empty but non-null list
                // leaves the referer as the only header.
                if (cookies == null) {
                        resultHashMap.put("Authorization", mSession.getOauthSid());
                }

                if (cookies != null && cookies.size()  >0) {

                    StringBuilder cookieSb = new StringBuilder();
	                // Cookies are sent as plain name=value pairs, and their attributes are
	                // dropped.
	                for(Cookie c: cookies) {
                        // Each cookie's name=value pair is joined with "; ",
                        // leaving a trailing separator.
                        cookieSb = cookieSb.append(c.name() + "=" + c.value() + "; ");
                    }

                    resultHashMap.put("Cookie", cookieSb.toString());
	                // The token comes from the same cookies, so this header is "" when no cookie
	                // part contains csrftoken.
	                resultHashMap.put(REQUEST_KEY_X_CSRFTOKEN, getCSRFToken(cookies));
                }



        } catch (Exception e)
        {
            // On failure the map keeps whatever was put before the exception.
            DebugLog.log(TAG + e);

        }

        // Only header names are logged, not their values.
        DebugLog.log(TAG + "header = " + resultHashMap.keySet() );
        return resultHashMap;

    }
}
