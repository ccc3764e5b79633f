/*
 * Answers whether the device has a network, which kind it has, and whether a NAS address sits in
 * the device's own subnet. has3G, isWifi and the isNetworkAvailable overloads query
 * ConnectivityManager on every call. updateNetworkInfo instead stores wifi, mobile,
 * active-connection and hotspot state in four static flags, which getConnectiveType and
 * isAvailable read later without querying again. Those readers therefore see the last refresh, or
 * all false, until updateNetworkInfo or networkIsAvailable has run with a non-null context.
 * sameDomain compares a NAS IPv4 string with the address from getIPAddress.
 */
package com.lanmetro.base.wrapper.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QBW_NetworkUtil {

    /**
     * These are the return codes of getConnectiveType, and the order of its tests decides which
     * one wins when several links are up.
     */
    public static final int CONNECTIVE_TYPE_NONE = 0;
    public static final int CONNECTIVE_TYPE_NO_NETWORK = 1;
    public static final int CONNECTIVE_TYPE_WIFI_ETHERENT = 2;
    public static final int CONNECTIVE_TYPE_3G = 3;
    /**
     * The flags are written only by updateNetworkInfo and checkHotSpotIsOn, start false and are
     * plain statics shared by all callers with no synchronization.
     */
    private static boolean mHas3G = false;
    private static boolean mHasWifi = false;
    private static boolean mHasActiveConnection = false;
    private static boolean mHasHotspot = false;

    /**
     * Returns true only when the active network's state is CONNECTED, so a connecting network
     * counts as unavailable; a null activity or a missing ConnectivityManager gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        Context context = null;
        if (activity != null) {
            context = activity.getApplicationContext();
        }

        if (context != null) {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {  // connectivity manager may be null
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same test on the given context directly and leaves the static flags untouched.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {  // connectivity manager may be null
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses isAvailable, not isConnected, so this can be true while no mobile connection exists;
     * false for a null context or when no mobile NetworkInfo is returned.
     */
    public static boolean has3G(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static boolean is3G(Activity activity) {
        Context context = null;
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static boolean is3G(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * This is the wifi counterpart of is3G: it reports availability rather than a live connection
     * and does not update mHasWifi.
     */
    public static boolean isWifi(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static boolean hasWifi(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Refreshes all four flags in one pass using isConnected, so an available but unconnected wifi
     * leaves mHasWifi false; each missing NetworkInfo sets its flag to false.
     */
    public static void updateNetworkInfo(Context context) {
        if (context != null) {

            final ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfoWifi = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo3G = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo networkInfoActive = connectivity.getActiveNetworkInfo();
            if (networkInfoActive != null) {
                if (networkInfoActive.isConnected()) {
                    mHasActiveConnection = true;
                } else {
                    mHasActiveConnection = false;
                }
            } else {
                mHasActiveConnection = false;
            }

            if (networkInfoWifi != null) {
                mHasWifi = networkInfoWifi.isConnected();
            } else {
                mHasWifi = false;
            }
            if (networkInfo3G != null) {
                mHas3G = networkInfo3G.isConnected();
            } else {
                mHas3G = false;
            }

            // Hotspot state is refreshed after the other flags; a null context keeps them all.
            checkHotSpotIsOn(context);
        }
    }

    /**
     * Sets mHasHotspot true only when the reflected state equals 13. If any of the caught
     * exceptions occurs, the code prints the trace and mHasHotspot keeps its earlier value.
     */
    private static void checkHotSpotIsOn(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        try  {
            // hidden API, looked up by reflection
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            method.setAccessible(true);
            int actualState = (Integer) method.invoke(wifiManager, (Object[]) null);
            if (actualState==13) { /* enabled */
                mHasHotspot = true;
            }else {
                mHasHotspot = false;
            }
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Mobile is checked first, so with both mHas3G and mHasWifi true the result is
     * CONNECTIVE_TYPE_3G. A hotspot alone gives CONNECTIVE_TYPE_WIFI_ETHERENT, and with all four
     * flags false the result is CONNECTIVE_TYPE_NO_NETWORK.
     */
    public static int getConnectiveType() {
        if (mHas3G) {
            return CONNECTIVE_TYPE_3G;
        } else if (mHasWifi || mHasActiveConnection || mHasHotspot) {
            return CONNECTIVE_TYPE_WIFI_ETHERENT;
        } else if (!mHas3G && !mHasWifi && !mHasActiveConnection) {
            return CONNECTIVE_TYPE_NO_NETWORK;
        }
        return CONNECTIVE_TYPE_NONE;
    }

    /**
     * Reads only the cached flags, so it gives false if no refresh has run yet.
     */
    public static boolean isAvailable() {
        return (mHas3G || mHasWifi || mHasActiveConnection || mHasHotspot);
    }

    /**
     * With a null context the refresh does nothing, and the previous flag values are returned.
     */
    public static boolean networkIsAvailable(Context context) {
        updateNetworkInfo(context);
        return (mHas3G || mHasWifi || mHasActiveConnection || mHasHotspot);
    }

    /**
     * An empty NAS string counts as the same domain. Otherwise the first two octets must match,
     * the third must match with its lowest bit cleared, and the fourth is ignored. A null argument
     * or any non-numeric part throws and ends in false.
     */
    public static boolean sameDomain(String strNas) {
        try {
            if (strNas.equals("")) {
                return true;
            }

            // Falls back to IPv6 only when no IPv4 address exists; an IPv6 or empty text without
            // dots makes Integer.valueOf throw, giving false.
            String strDeviceIP = getIPAddress(true);
            if (strDeviceIP.equals("")) {
                strDeviceIP = getIPAddress(false);
            }
            DebugLog.log("strNas: "+strNas+" ,strDeviceIP: "+strDeviceIP);
            if(strNas!=null) {
                if(strNas.contains(":")) {
                    strNas = strNas.split(":")[0];
                    DebugLog.log("After split strNas: "+strNas+" ,strDeviceIP: "+strDeviceIP);
                }
            }

            List<Integer> listNas = new ArrayList<>();
            String str1;
            String str2;
            boolean bDispose = false;
            int index;
            while (true) {
                index = strNas.indexOf(".");
                if (index != -1) {
                    str1 = strNas.substring(0, index);
                    str2 = strNas.substring(index + 1); //for split ip of domain 1-3 values.
                } else {
                    //next to split ip of domain 4
                    str1 = strNas;
                    str2 = strNas;
                    bDispose = true;
                }
                listNas.add(Integer.valueOf(str1));
                index = str2.indexOf(".");
                if (index == -1) {
                    //split ip of domain 4
                    listNas.add(Integer.valueOf(str2));
                    break;
                }
                strNas = str2;
                if (bDispose) { //protect the looper
                    break;
                }
            }

            // bDispose is reset here so the first loop's state cannot end this loop early.
            List<Integer> listDevice = new ArrayList<>();
            bDispose = false;
            while (true) {
                index = strDeviceIP.indexOf(".");
                if (index != -1) {
                    str1 = strDeviceIP.substring(0, index);
                    str2 = strDeviceIP.substring(index + 1); //for split ip of domain 1-3 values.
                } else {
                    //next to split ip of domain 4
                    str1 = strDeviceIP;
                    str2 = strDeviceIP;
                    bDispose = true;
                }
                listDevice.add(Integer.valueOf(str1));
                index = str2.indexOf(".");
                if (index == -1) {
                    //split ip of domain 4.
                    listDevice.add(Integer.valueOf(str2));
                    break;
                }
                strDeviceIP = str2;
                if (bDispose) { //protect the looper
                    break;
                }
            }
            // Any count other than four on either side, such as 1.2.3.4.5, means a different
            // domain.
            if (listDevice.size() == 4 && listNas.size() == 4) {
                if (!(listDevice.get(0)).equals(listNas.get(0))) {
                    return false;
                }
                if (!(listDevice.get(1)).equals(listNas.get(1))) {
                    return false;
                }
                // Masking with 0xFE makes third octets 2 and 3 equal, since both give 2, while 4
                // gives 4 and fails against either.
                if(((listDevice.get(2)).intValue() & 0xFE) != ((listNas.get(2)).intValue() & 0xFE)) {
                    return false;
                }
            } else {
                //in fact, ip address is 4 domain,
                //if not equal to 4, must be something wrong.
                return false;
            }
            //if all check is ok, means the domain is the same.
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Returns the first non-loopback address of the requested family in enumeration order,
     * upper-cased, with any IPv6 zone suffix removed, so FE80::1%WLAN0 becomes FE80::1. The result
     * is an empty string when nothing matches or enumeration throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return "";
    }

    /**
     * Returns true without refreshing any flag when no check is needed.
     */
    public static boolean checkNetworkAvailable(Context context, QCL_Server server) {
        if(!needCheckNetwork(server)) {
            return true;
        }
        return QBW_NetworkUtil.networkIsAvailable(context);
    }

    /**
     * Because of short-circuiting, isTASDevice is consulted only for a non-null server whose
     * isTVRemoteByAuto is true; a null server always needs a check.
     */
    public static boolean needCheckNetwork(QCL_Server server) {
        // no check for a server reached as TV remote by auto on a TAS device
        return server == null || !server.isTVRemoteByAuto() || !QCL_BoxServerUtil.isTASDevice();
    }
}
