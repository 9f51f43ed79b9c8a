package com.melratra.ucar.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own network address (the pay requests send it as the client's address).
 */
public class NetWorkUtils {

    /** The first IPv4 address of the device that is not the loopback; "127.0.0.1" when none. */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // IPv6 addresses are skipped. When several networks are up, interface order
                    // decides which address is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // This is returned both when no address qualifies and when listing the interfaces fails.
        return "127.0.0.1";
    }
}
