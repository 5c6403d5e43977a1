/*
 * Works out a local address for the device by walking its network interfaces on a background
 * thread and caching the result in a static field. checkIP starts the walk and getIP reads
 * whatever was last stored, so a read before the thread finishes returns the earlier value, at
 * first the empty string. Neither method uses its activity argument.
 */
package org.privirix.core.tools;

import android.app.Activity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Finds the device's own address from its network interfaces (no outside host is asked).
 */
public class IPAddressHelper {
    /**
     * volatile so the value written by the look-up thread is seen by readers on other threads.
     */
    private static volatile String ip = "";

    /**
     * Starts the look-up in the background; getIP returns the result later.
     */
    public static void checkIP(Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ip = findAddress();
            }
        }, "IPAddressHelper").start();
    }

    /**
     * The last address found, "" when there is none yet.
     */
    public static String getIP(Activity activity) {
        return ip;
    }

    private static String findAddress() {
        String v6 = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    if (host == null) {
                        continue;
                    }
                    // A host with no colon is IPv4 and is returned at once; only the first IPv6
                    // host is kept as a fallback, with any %zone suffix cut, so
                    // "2001:db8::1%wlan0" becomes "2001:db8::1".
                    if (host.indexOf(':') < 0) {
                        return host;
                    }
                    if (v6.isEmpty()) {
                        int zone = host.indexOf('%');
                        v6 = zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.e("IPAddressHelper", String.valueOf(e));
        }
        return v6;
    }
}
