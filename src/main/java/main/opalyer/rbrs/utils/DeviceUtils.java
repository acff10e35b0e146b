/*
 * Reads device identifiers: the first network interface with a hardware address, as
 * colon-separated uppercase hex, and the Build.SERIAL value.
 */
package main.opalyer.rbrs.utils;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuffer b = new StringBuffer();
                    for (byte x : mac) {
                        // Only the first byte gets no colon, so the bytes 0x0A, 0x1B give "0A:1B".
                        b.append(String.format(b.length() == 0 ? "%02X" : ":%02X", x));
                    }
                    return b.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means no interface reported an address or the listing threw.
        return "";
    }

    public static String getdeviceId() {
        return Build.SERIAL;
    }
}
