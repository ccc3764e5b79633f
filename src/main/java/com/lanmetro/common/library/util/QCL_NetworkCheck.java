package com.lanmetro.common.library.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.lanmetro.debugtools.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class QCL_NetworkCheck {

    /**
     * Static cache shared by every caller in the process; only updateNetworkInfo writes these
     * flags.
     */
    private static boolean mHas3G = false;
    private static boolean mHasWifi = false;

    /**
     * Retained only in source and declares no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
    }

    /**
     * Codes returned by getConnectiveType; CONNECTIVE_TYPE_NONE (0) is a separate code from
     * CONNECTIVE_TYPE_NO_NETWORK (1).
     */
    public static final int CONNECTIVE_TYPE_NO_NETWORK = 1;
    public static final int CONNECTIVE_TYPE_WIFI_ETHERENT = 2;
    public static final int CONNECTIVE_TYPE_3G = 3;
    public static final int CONNECTIVE_TYPE_NONE = 0;


    /**
     * Queries the activity's application context rather than the activity itself. The result is
     * true only when an active network exists and its state is exactly CONNECTED, so a network
     * that is still connecting gives false. A null activity, a missing service or no active
     * network also give false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        Context cont = (activity!=null)? activity.getApplicationContext() : null;
        if (cont != null) {
            ConnectivityManager connMgr = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connMgr == null) return false;
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) return true;
        }
        return false;

    }

    /**
     * Same check as the Activity overload, using the given context directly.
     */
    public static boolean isNetworkAvailable(Context cont) {
        if (cont != null) {
            ConnectivityManager connMgr = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connMgr == null) return false;
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) return true;
        }
        return false;

    }

    /**
     * Uses isAvailable on the mobile network entry, not isConnected. True therefore means mobile
     * connectivity is reported possible, and does not require a current mobile connection.
     */
    public static boolean has3G(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) return mobileInfo.isAvailable();
        }
        return false;
    }


    /**
     * Same mobile availability test as has3G, reached through the activity's application context.
     */
    public static boolean is3G(Activity activity) {
        Context cont = (activity!=null)? activity.getApplicationContext() : null;
        if (cont != null) {
            ConnectivityManager connMgr = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) return mobileInfo.isAvailable();
        }
        return false;
    }

    /**
     * Identical logic to has3G(Context).
     */
    public static boolean is3G(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) return mobileInfo.isAvailable();
        }
        return false;
    }

    /**
     * Wi-Fi counterpart of is3G: it reports whether the TYPE_WIFI entry is available, not whether
     * it is connected; hasWifi below gives the same result.
     */
    public static boolean isWifi(Context cont) {
        if (cont != null) {
            ConnectivityManager connMgr = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileInfo != null) return mobileInfo.isAvailable();
        }
        return false;
    }

    public static boolean hasWifi(Context identity) {
        if (identity != null) {
            ConnectivityManager connMgr = (ConnectivityManager) identity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileInfo != null) return mobileInfo.isAvailable();
        }
        return false;
    }

    /**
     * True when the active network was connected at the last refresh, whatever its transport, so
     * an Ethernet-only link also sets it.
     */
    private static boolean mHasActiveConnection = false;

    /**
     * Written only by checkHotSpotIsOn; it keeps its previous value whenever the reflective lookup
     * fails.
     */
    private static boolean mHasHotspot = false;

    public static void updateNetworkInfo(Context identity) {
        try {
            if (identity != null) {
                ConnectivityManager connMgr = (ConnectivityManager) identity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network; that case
                // counts as no active connection.
                if(activeNetInfo != null)
                {
                    if(activeNetInfo.isConnected()){
                        mHasActiveConnection = true;
                    }else{
                        mHasActiveConnection = false;
                    }
                }else{
                    mHasActiveConnection = false;
                }
                // A missing per-type entry counts as not connected for that type.
                if (wifiInfo != null) {
                    mHasWifi = wifiInfo.isConnected();
                }else{
                    mHasWifi = false;
                }
                if (mobileInfo != null) {
                    mHas3G= mobileInfo.isConnected();
                }else {
                    mHas3G = false;
                }
            }
            // The hotspot state is read last, after the three connectivity flags have been set.
            checkHotSpotIsOn(identity);
        }catch(Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Returns the cached value from the last updateNetworkInfo, which is false before the first
     * refresh.
     */
    public static boolean isWifiConnected() {
        return mHasWifi;
    }

    public static boolean is3GConnected(){
        return mHas3G;
    }

    /**
     * Looks up getWifiApState on WifiManager by name at runtime and calls it reflectively. Each of
     * the caught reflection exceptions is printed and leaves mHasHotspot unchanged. Other runtime
     * exceptions pass up to updateNetworkInfo, which logs them.
     */
    private static void checkHotSpotIsOn(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Method method = null;
        try {
            method = manager.getClass().getMethod("getWifiApState");
            method.setAccessible(true);
            int WIFI_AP_STATE_ENABLED = (Integer) method.invoke(manager);
            // Any returned state other than 13 clears the flag.
            if (WIFI_AP_STATE_ENABLED == 13) {
                mHasHotspot = true;
            } else {
                mHasHotspot = false;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * A mobile connection takes precedence even when Wi-Fi is also connected. Otherwise Wi-Fi, any
     * active connection or a hotspot all map to WIFI_ETHERENT. For example, mHas3G false, mHasWifi
     * false and mHasActiveConnection true (an Ethernet link) give 2. The result reflects only the
     * last refresh.
     */
    public static int getConnectiveType() {
        if(mHas3G) {
            return CONNECTIVE_TYPE_3G;
        } else if(mHasWifi || mHasActiveConnection || mHasHotspot) {
            return CONNECTIVE_TYPE_WIFI_ETHERENT;
        } else if(!mHas3G && !mHasWifi && !mHasActiveConnection) {
            return CONNECTIVE_TYPE_NO_NETWORK;
        } else {
            return CONNECTIVE_TYPE_NONE;
        }
    }

    /**
     * Refreshes the cache first, so unlike the no-argument overload it does not depend on an
     * earlier call.
     */
    public static int getConnectiveType(Context context) {
        updateNetworkInfo(context);
        return getConnectiveType();
    }

    /**
     * Reads cached flags only; it returns false until updateNetworkInfo has run.
     */
    public static boolean isAvailable(){
        return (mHas3G || mHasWifi || mHasActiveConnection || mHasHotspot);
    }

    /**
     * Refreshes the cache and then applies the same four-flag test as isAvailable.
     */
    public static boolean networkIsAvailable(Context activity) {
        updateNetworkInfo(activity);
        return (mHas3G || mHasWifi || mHasActiveConnection || mHasHotspot);
    }

    /**
     * Check the IP address between device and NAS is same network domain.
     */
    public static boolean sameDomain(String strNas) {
        try {
            // An empty NAS address counts as the same domain. A null address throws inside the
            // try, so the method ends up returning false.
            if (strNas.equals("")) return true;

            // Takes the first non-loopback IPv4 address, or an IPv6 address if there is none. An
            // IPv6 string fails the numeric parse below, so the result becomes false.
            String strDeviceTmp = getIPAddress(true); //prefer IPv4
            if (strDeviceTmp.equals("")) {
                String strDeviceTmp1 = getIPAddress(false);
                strDeviceTmp = strDeviceTmp1;
            }


            if (strNas != null && strNas.contains(":")) {
                String[] strNasTmps = strNas.split(":");
                strNas = strNasTmps[0];// keep the part before the first colon
            }

            int len = 0;
            int Index = 0;
            int checkNet1 = 0;
            int checkNet2 = 0;
            ArrayList<Integer> IPa1 = new ArrayList<Integer>();
            boolean OK = false;
            boolean isLast = false;
            while (!OK) {
                String tmp = strNas;
                String tmp2;
                Index = tmp.indexOf(".");
                if (Index != -1) {
                    len = tmp.length();
                    tmp = strNas.substring(0, Index);
                    tmp2 = strNas;
                    tmp2 = tmp2.substring(Index + 1, len);
                } else {
                    tmp2 = tmp;
                    isLast = true;
                }
                strNas = tmp2;
                int checkZ = Integer.valueOf(tmp);
                IPa1.add(checkZ);
                if (strNas.indexOf(".") == -1) {
                    IPa1.add(Integer.valueOf(strNas));
                    OK = true;
                } else if (isLast) OK = true;
            }
            OK = false;
            isLast = false;
            ArrayList<Integer> IPa2 = new ArrayList<Integer>();
            // Same field-by-field parse, applied to the device address to fill IPa2.
            while (!OK) {
                String tmp = strDeviceTmp;
                String tmp2 = tmp;
                Index = tmp.indexOf(".");
                if (Index != -1) {
                    len = tmp.length();
                    tmp = strDeviceTmp.substring(0, Index);
                    tmp2 = strDeviceTmp;
                    tmp2 = tmp2.substring(Index + 1, len);
                } else {
                    tmp2 = tmp;
                    isLast = true;
                }
                strDeviceTmp = tmp2;
                int checkZ = Integer.valueOf(tmp);
                IPa2.add(checkZ);
                if (strDeviceTmp.indexOf(".") == -1) {
                    IPa2.add(Integer.valueOf(strDeviceTmp));
                    OK = true;
                } else if (isLast) OK = true;
            }
            // Addresses are compared only when both have exactly four fields; the first two octets
            // must match exactly.
            if (IPa2.size() == 4 && IPa1.size() == 4) {
                if (!IPa2.get(0).equals(IPa1.get(0)))
                    return false;
                if (!IPa2.get(1).equals(IPa1.get(1)))
                    return false;
                // Masking with 0xfe makes third octets 2 and 3 equal (both give 2), while 3 and 4
                // differ (2 against 4). The fourth octet is never compared, so matching addresses
                // share their first 23 bits.
                checkNet1 = 0xfe & IPa2.get(2);
                checkNet2 = 0xfe & IPa1.get(2);
                // compare the third octet of NAS and client, ignoring its lowest bit
                if (checkNet1 != checkNet2)
                    return false;
                else
                    return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception is logged and the method returns false.
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * match: IPv4 when useIPv4 is true, otherwise IPv6 with the zone suffix removed. For example
     * "fe80::1%wlan0" becomes "FE80::1". Returns "" when nothing matches or the enumeration
     * throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        // Upper-casing affects only IPv6 hex digits; IPv4 text is unchanged.
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim<0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {

        }
        return "";
    }

    /**
     * Does not use ConnectivityManager. It returns true as soon as an interface whose display name
     * starts with "eth" or "wlan" has a non-empty IPv4 address, and the outer loop stops once one
     * is found. Exceptions are printed and the result stays false.
     */
    public static boolean checkNetwork() {
        boolean hasNetwork = false;

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while ( interfaces.hasMoreElements() && hasNetwork == false ){
                NetworkInterface current = interfaces.nextElement();
                for ( InterfaceAddress interfaceAddr : current.getInterfaceAddresses() ){
                    if ( !current.getDisplayName().startsWith("eth") && !current.getDisplayName().startsWith("wlan"))
                        continue;
                    // Host strings containing ':' are IPv6 addresses and are skipped.
                    if ( interfaceAddr.getAddress().getHostAddress().contains(":") ) {
                        continue;
                    }

                    // Each candidate IPv4 address is logged before it is accepted.
                    DebugLog.log("Network " + current.getDisplayName() + "(" + interfaceAddr.getAddress().getHostAddress() +")");
                    if ( interfaceAddr.getAddress() != null &&
                            interfaceAddr.getAddress().getHostAddress() != null &&
                            interfaceAddr.getAddress().getHostAddress().length() > 0 ){
                        hasNetwork = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNetwork;
    }
}
