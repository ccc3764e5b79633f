/* Stand-in for CyberGarage UPnP (org.cybergarage), which no registry serves: the members this project calls. */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.util.Debug;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An SSDP control point: listens on the SSDP multicast group, sends M-SEARCH, and keeps each
 * answering device with the friendly name and manufacturer read from its description.
 */
public class ControlPoint {
    private static final String SSDP_GROUP = "239.255.255.250";
    private static final int SSDP_PORT = 1900;

    private final List<NotifyListener> notifyListeners = new ArrayList<>();
    private final List<SearchResponseListener> searchListeners = new ArrayList<>();
    /**
     * Kept but never called in this stub, which subscribes to no events, unlike CyberGarage, which
     * passes service events to them.
     */
    private final List<EventListener> eventListeners = new ArrayList<>();
    private final DeviceList deviceList = new DeviceList();
    private MulticastSocket notifySocket;
    private DatagramSocket searchSocket;

    public void addNotifyListener(NotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void addSearchResponseListener(SearchResponseListener listener) {
        searchListeners.add(listener);
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Unlike CyberGarage, whose start also sends a search, this start only opens the sockets and
     * threads, so search must follow it.
     */
    public boolean start() {
        try {
            notifySocket = new MulticastSocket(SSDP_PORT);
            notifySocket.joinGroup(InetAddress.getByName(SSDP_GROUP));
            searchSocket = new DatagramSocket();
        } catch (Exception e) {
            Debug.message("start failed: " + e);
            stop();
            return false;
        }
        listen(notifySocket, false);
        listen(searchSocket, true);
        return true;
    }

    public boolean stop() {
        if (notifySocket != null) notifySocket.close();
        if (searchSocket != null) searchSocket.close();
        notifySocket = null;
        searchSocket = null;
        return true;
    }

    public boolean search() {
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_GROUP + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\nMX: 3\r\nST: upnp:rootdevice\r\n\r\n";
        byte[] data = request.getBytes(StandardCharsets.US_ASCII);
        try {
            searchSocket.send(new DatagramPacket(data, data.length, new InetSocketAddress(SSDP_GROUP, SSDP_PORT)));
            return true;
        } catch (Exception e) {
            Debug.message("search failed: " + e);
            return false;
        }
    }

    public DeviceList getDeviceList() {
        synchronized (deviceList) {
            DeviceList copy = new DeviceList();
            copy.addAll(deviceList);
            return copy;
        }
    }

    public void finalize() {
        stop();
    }

    private void listen(final DatagramSocket socket, final boolean searchAnswers) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    SSDPPacket ssdp = new SSDPPacket(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8),
                            packet.getAddress().getHostAddress());
                    if (searchAnswers) {
                        for (SearchResponseListener l : searchListeners) l.deviceSearchResponseReceived(ssdp);
                    } else {
                        for (NotifyListener l : notifyListeners) l.deviceNotifyReceived(ssdp);
                    }
                    // Devices are only ever added here: a byebye notice or an expiry never drops
                    // one, unlike CyberGarage.
                    if (searchAnswers || ssdp.isAlive()) addDevice(ssdp.getLocation());
                } catch (Exception e) {
                    if (!socket.isClosed()) Debug.message("receive failed: " + e);
                }
            }
        }, "upnp-" + (searchAnswers ? "search" : "notify"));
        thread.setDaemon(true);
        thread.start();
    }

    private void addDevice(String location) {
        if (location == null || location.isEmpty()) return;
        synchronized (deviceList) {
            for (Device device : deviceList) if (device.getLocation().equals(location)) return;
        }
        try (InputStream in = new URL(location).openStream()) {
            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only these two fields are read, by pattern, where CyberGarage parses the whole
            // description with its services.
            Device device = new Device(location, tag(xml, "friendlyName"), tag(xml, "manufacturer"));
            synchronized (deviceList) {
                deviceList.add(device);
            }
        } catch (Exception e) {
            Debug.message("description of " + location + " failed: " + e);
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }
}
