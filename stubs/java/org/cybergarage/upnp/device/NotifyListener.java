/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.ssdp.SSDPPacket;

/** Told of each SSDP NOTIFY (alive, byebye) and M-SEARCH heard on the multicast group. */
public interface NotifyListener {
    void deviceNotifyReceived(SSDPPacket packet);
}
