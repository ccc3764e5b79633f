/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp.ssdp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One SSDP message: its first line, its headers and the address it came from. */
public class SSDPPacket {
    private final String firstLine;
    private final Map<String, String> headers = new HashMap<>();
    private final String remoteAddress;

    public SSDPPacket(String text, String remoteAddress) {
        String[] lines = text.split("\r?\n");
        firstLine = lines.length > 0 ? lines[0].trim() : "";
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US), lines[i].substring(colon + 1).trim());
        }
        this.remoteAddress = remoteAddress;
    }

    private String header(String name) {
        String value = headers.get(name);
        return value != null ? value : "";
    }

    public boolean isDiscover() {
        return firstLine.startsWith("M-SEARCH") && header("MAN").contains("ssdp:discover");
    }

    public boolean isAlive() {
        return firstLine.startsWith("NOTIFY") && header("NTS").contains("ssdp:alive");
    }

    public boolean isByeBye() {
        return firstLine.startsWith("NOTIFY") && header("NTS").contains("ssdp:byebye");
    }

    public String getST() {
        return header("ST");
    }

    public String getNT() {
        return header("NT");
    }

    public String getUSN() {
        return header("USN");
    }

    public String getLocation() {
        return header("LOCATION");
    }

    public String getServer() {
        return header("SERVER");
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public String toString() {
        return firstLine + " " + headers;
    }
}
