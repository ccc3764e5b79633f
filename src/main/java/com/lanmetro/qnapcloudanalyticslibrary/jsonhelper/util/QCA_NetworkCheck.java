/*
 * Both checks go through one private lookup of the active network's capabilities and take their
 * answer from it, so each call reflects the network at that moment.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** The phone's network for analytics records: whether there is one, and of which kind. */
public class QCA_NetworkCheck {
    /**
     * Yields null for a null context, a missing connectivity service or no active network; both
     * callers treat each of these as no network.
     */
    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return null;
        Network network = manager.getActiveNetwork();
        return network != null ? manager.getNetworkCapabilities(network) : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** "WiFi", "Mobile", "Ethernet", "Other" or "None". */
    public static String getNetWorkStatus(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) return "None";
        // Transports are tested in this order, so a network reporting both Wi-Fi and cellular
        // gives "WiFi".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WiFi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "Mobile";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "Ethernet";
        // Any transport not tested above gives "Other".
        return "Other";
    }
}
