/*
 * Runs a CyberLink UPnP control point that prints what it hears on the network to standard output.
 * The constructor registers the instance for SSDP notifications, M-SEARCH responses and GENA event
 * notifications, and turns on the library's debug output. Each callback reads a few packet fields
 * and prints them without keeping state. The action and query callbacks also only print a name and
 * return false.
 */
package com.lanmetro.common.library.search.upnpsearch;

import android.content.Context;

import java.util.ArrayList;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.StateVariable;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.control.QueryListener;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.util.Debug;

public class QCL_UPNPControllPoint extends ControlPoint implements NotifyListener, EventListener, SearchResponseListener, ActionListener, QueryListener {

    private static QCL_UPNPControllPoint ctrlPoint = null;

    ArrayList<String> serverMap = new ArrayList<>();

    public QCL_UPNPControllPoint(Context context)
    {
        super();

        addNotifyListener(this);
        addSearchResponseListener(this);
        addEventListener(this);

        // Debug.on is static, so it enables CyberLink's debug logging for the whole process, not
        // only this instance.
        Debug.on();
    }

    public void finalize()
    {
        super.finalize();

        if (ctrlPoint != null)
            ctrlPoint.stop();
    }

    public void deviceNotifyReceived(SSDPPacket ssdpPacket) {
        System.out.println(ssdpPacket.toString());
        // Multicast traffic is split by kind: an M-SEARCH discover prints its search target,
        // ssdp:alive prints the sender and description URL, and ssdp:byebye prints the USN and NT.
        // Packets of any other kind are printed only in full above.
        if (ssdpPacket.isDiscover()) {
            String st = ssdpPacket.getST();
            System.out.println("ssdp:discover : ST = " +st);
        }
        else if (ssdpPacket.isAlive()) {
            String usn = ssdpPacket.getUSN();
            String nt = ssdpPacket.getNT();

            String location = ssdpPacket.getLocation();
            String host = ssdpPacket.getRemoteAddress();
            String server = ssdpPacket.getServer();
            System.out.println("ssdp:alive : host = " + host + ", location = " + location + "\n");
        }
        else if (ssdpPacket.isByeBye()) {
            String usn = ssdpPacket.getUSN();
            String nt = ssdpPacket.getNT();
            System.out.println("ssdp:byebye : uuid = " + usn + ", NT = " + nt);
        }
    }

    public void deviceSearchResponseReceived(SSDPPacket ssdpPacket) {

        // Search responses come back unicast to this control point; LOCATION is the URL of the
        // responding device's description.
        String host = ssdpPacket.getRemoteAddress();
        String location = ssdpPacket.getLocation();

        System.out.println("device search res : host = " + host + ", location = " + location);
    }

    @Override
    public void eventNotifyReceived(String uuid, long seq, String name, String value) {
        System.out.println("event notify : uuid = " + uuid + ", seq = " + seq + ", name = " + name + ", value =" + value);
    }

    /**
     * Action control received.
     *
     * @param action the action
     * @return always false
     */
    public boolean actionControlReceived(Action action) {
        String actionName = action.getName();
        System.out.println("actionName" + actionName);
        return false;
    }

    /**
     * Query control received.
     *
     * @param stateVar the state var
     * @return always false
     */
    public boolean queryControlReceived(StateVariable stateVar) {
        String stateVarName = stateVar.getName();
        System.out.println("query control" + stateVarName);
        return false;
    }
}
