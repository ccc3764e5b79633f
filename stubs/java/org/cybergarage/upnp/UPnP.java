/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp;

/** Global UPnP settings: which address families the control point uses. */
public class UPnP {
    public static final int USE_ONLY_IPV6_ADDR = 1;
    public static final int USE_ONLY_IPV4_ADDR = 4;
    static volatile int enabled = 0;

    public static void setEnable(int value) {
        enabled = value;
    }
}
