/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.ssdp.SSDPPacket;

/** Told of each answer to the control point's M-SEARCH. */
public interface SearchResponseListener {
    void deviceSearchResponseReceived(SSDPPacket packet);
}
