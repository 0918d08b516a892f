/*
 * Lombok generates a constructor taking bssid then ssid, and equals and hashCode built from bssid
 * alone.
 */
package com.bramerel.positioning.positioning;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Identifies a Wi-Fi access point. Only the BSSID takes part in equality.
 */
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class WifiKey {
    /**
     * Short for Basic Service Set Identifier, the Mac address of the access point.
     */
    @Getter
    @EqualsAndHashCode.Include
    public String bssid;

    /**
     * Two keys with equal BSSIDs but different SSIDs are equal, so hash collections treat them as
     * one entry.
     */
    public String ssid;
}
