/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp;

import java.util.Vector;

/** The devices a control point knows. */
public class DeviceList extends Vector<Device> {
}
