/*
 * Body of POST v4/sdk/positioning: the access points of one Wi-Fi scan.
 */
package com.bramerel.positioning.positioning.model.dto;

import java.util.List;

public class PositioningRequestBody {

    private List<WIFIData> wifiDataList;

    public List<WIFIData> getWifiDataList() {
        return wifiDataList;
    }

    public void setWifiDataList(List<WIFIData> wifiDataList) {
        this.wifiDataList = wifiDataList;
    }
}
