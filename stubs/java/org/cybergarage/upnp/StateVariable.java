/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp;

/** A service state variable, known by its name. */
public class StateVariable {
    private final String name;

    public StateVariable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
