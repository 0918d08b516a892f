/*
 * Static helpers that turn a WifiReading into WIFIData entries of BSSID and signal strength, and
 * widen a Float list into a double array.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.model.dto.WIFIData;

import java.util.ArrayList;
import java.util.List;

public class WifiDataMapper {

    public static List<WIFIData> toWifiDataList(WifiReading reading) {
        // Convert the Wi-Fi reading into a list of WIFIData
        List<WIFIData> wifiDataList = new ArrayList<>();
        // A null reading yields an empty list, never null; one entry is added per key, in the
        // order of the key collection, and SSIDs are dropped.
        if (reading != null) {
            for (WifiKey wifiKey : reading.getMacAddresses()) {
                String macAddress = wifiKey.getBssid();
                wifiDataList.add(new WIFIData(macAddress, reading.getSignalAttributes(wifiKey).getRssi()));
            }
        }
        return wifiDataList;
    }

    /**
     * Converts a List<Float> to a double[] array.
     *
     * @param list List of Float objects to convert.
     * @return A double[] array containing the float values.
     */
    public static double[] toDoubleArray(List<Float> list) {
        double[] array = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // A null element throws NullPointerException on unboxing.
            array[i] = list.get(i); // Implicitly converts Float to double
        }
        return array;
    }
}
