/*
 * One access point of a Wi-Fi scan as sent to the positioning server: BSSID and signal strength.
 */
package com.bramerel.positioning.positioning.model.dto;

public class WIFIData {

    private String bssid;
    private Integer rssi;

    public WIFIData(String bssid, Integer rssi) {
        this.bssid = bssid;
        this.rssi = rssi;
    }

    public String getBssid() {
        return bssid;
    }

    public Integer getRssi() {
        return rssi;
    }
}
