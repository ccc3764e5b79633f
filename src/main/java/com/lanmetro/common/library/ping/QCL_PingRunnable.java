package com.lanmetro.common.library.ping;

import com.lanmetro.debugtools.DebugLog;

import java.net.InetAddress;

/**
 * Checks once whether a host answers and logs the outcome. With InetAddress as the method the
 * Java reachability check is used; otherwise the system ping command.
 */
public class QCL_PingRunnable implements Runnable {
    private static final int TIMEOUT_MS = 3000;
    private final String address;
    private final Class<?> method;

    public QCL_PingRunnable(String address, Class<?> method) {
        this.address = address;
        this.method = method;
    }

    @Override
    public void run() {
        boolean reachable = false;
        long start = System.currentTimeMillis();
        try {
            if (method == InetAddress.class) {
                reachable = InetAddress.getByName(address).isReachable(TIMEOUT_MS);
            } else {
                Process process = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(TIMEOUT_MS / 1000), address).start();
                reachable = process.waitFor() == 0;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        DebugLog.log("[PING] " + address + " reachable: " + reachable + ", " + (System.currentTimeMillis() - start) + " ms");
    }
}
