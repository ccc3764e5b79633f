// Stand-in for the P2P tunnel wrapper (the TUTK tunnel SDK, native code that no registry serves):
// no tunnel can be opened here, so every port mapping reports that it can't connect.
package com.zendavel.tutkcontroller;

public class TutkTunnelWrapper {
    private static TutkTunnelWrapper sInstance;
    private static int sUsers;

    private TutkTunnelWrapper() {
    }

    public static synchronized TutkTunnelWrapper acquireSingletonObject() {
        if (sInstance == null) {
            sInstance = new TutkTunnelWrapper();
        }
        sUsers++;
        return sInstance;
    }

    public static synchronized void releaseSingletonObject() {
        if (sUsers > 0 && --sUsers == 0) {
            sInstance = null;
        }
    }

    /** Reconnects the tunnel to the device with this vlink id; there is none to reconnect. */
    public void reconnect(String vlinkId) {
    }

    /** Maps the device's port to a local one; returns -1: the tunnel can't connect. */
    public int add(String vlinkId, int remotePort, String serverId) {
        return -1;
    }
}
