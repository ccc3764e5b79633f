/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp;

/** A service action, known by its name. */
public class Action {
    private final String name;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
