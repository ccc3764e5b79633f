/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.util;

/** Switches the UPnP stand-in's logging to standard output. */
public class Debug {
    static volatile boolean enabled = false;

    public static void on() {
        enabled = true;
    }

    public static void message(String text) {
        if (enabled) System.out.println("[upnp] " + text);
    }
}
