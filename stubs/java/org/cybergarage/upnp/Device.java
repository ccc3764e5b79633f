/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp;

/** A device found on the network: its description's location, friendly name and manufacturer. */
public class Device {
    private final String location;
    private final String friendlyName;
    private final String manufacture;

    public Device(String location, String friendlyName, String manufacture) {
        this.location = location;
        this.friendlyName = friendlyName;
        this.manufacture = manufacture;
    }

    public String getLocation() {
        return location;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacture() {
        return manufacture;
    }
}
