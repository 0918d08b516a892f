/*
 * Holds one Wi-Fi scan as a sensor reading: an insertion-ordered map from WifiKey to
 * per-access-point signal attributes, plus a partialDuplicated flag. Readings are made through a
 * self-typed builder whose fields the constructor stores by reference, so the builder and the
 * reading share the same map.
 */
package com.bramerel.positioning.positioning;

import java.util.LinkedHashMap;
import java.util.Set;

public class WifiReading extends SensorReading {
  /**
   * Mac address -> signal attributes
   */
  public LinkedHashMap<WifiKey, SignalAttributes> signalAttributesByMac;
  /**
   * Set from the builder and changeable afterwards through setPartialDuplicated.
   */
  public boolean partialDuplicated;


  /**
   * All four values are boxed and may be null; only rssi and timestamp have getters, and the other
   * two are read as public fields.
   */
  public static class SignalAttributes {
    public Integer rssi;
    public Integer frequency;
    public Long timestamp;
    public Long lastSeenTimestamp;

    public SignalAttributes(Integer rssi, Integer frequency,
                            Long timestamp, Long lastSeenTimestamp) {
      this.rssi = rssi;
      this.frequency = frequency;
      this.timestamp = timestamp;
      this.lastSeenTimestamp = lastSeenTimestamp;
    }

    public Integer getRssi() {
      return this.rssi;
    }

    public Long getTimestamp() {
      return this.timestamp;
    }
  }

  public WifiReading(WifiReadingBuilder<?,?> b) {
    super(b);
    // Stores the builder's map itself rather than a copy, so later changes made through the
    // builder's map show up in this reading.
    this.signalAttributesByMac = b.signalAttributesMap;
    this.partialDuplicated = b.partialDuplicated;
  }

  public static WifiReadingBuilder<?, ?> newBuilder() {
    return new WifiReadingBuilderImpl();
  }

  public void setPartialDuplicated(boolean isPartialDuplicated) {
    this.partialDuplicated = isPartialDuplicated;
  }

  @Override public SensorType getSensorType() {
    return SensorType.Wifi;
  }

  /**
   * Get all macs
   */
  public Set<WifiKey> getMacAddresses() {
    // Returns the map's live key view in insertion order; removing a key from this view removes
    // that entry. It throws NullPointerException if no map was set on the builder.
    return this.signalAttributesByMac.keySet();
  }

  public boolean isPartialDuplicated() {
    return partialDuplicated;
  }

  public SignalAttributes getSignalAttributes(WifiKey mac) {
    // Returns null for a key that is not in the map.
    return this.signalAttributesByMac.get(mac);
  }

  /**
   * The generic self-type B lets chained setters from this builder and from SensorReadingBuilder
   * return the concrete builder type; WifiReadingBuilderImpl supplies build and self.
   */
  public static abstract class WifiReadingBuilder<C extends WifiReading,
      B extends WifiReadingBuilder<C, B>>
      extends SensorReadingBuilder<C, B> {
    public boolean partialDuplicated;
    public LinkedHashMap<WifiKey, SignalAttributes> signalAttributesMap;

    @Override
    public String toString() {
      return "WifiReading.WifiReadingBuilder(super=" + super.toString() + ", macAddressSignalAttributesMap=" + signalAttributesMap
          + ", isPartialDuplicated=" + partialDuplicated + ")";
    }

    public B partialDuplicated(boolean partialDuplicated) {
      this.partialDuplicated = partialDuplicated;
      return self();
    }

    public B signalAttributesMap(LinkedHashMap<WifiKey, SignalAttributes> signalAttributesMap) {
      this.signalAttributesMap = signalAttributesMap;
      return self();
    }

    public abstract C build();

    @Override
    public abstract B self();
  }

  public static final class WifiReadingBuilderImpl extends WifiReadingBuilder<WifiReading, WifiReadingBuilderImpl> {
    public WifiReadingBuilderImpl() {}

    @Override
    public WifiReading build() {
      // Passes this builder to the constructor, which reads the builder's fields as they stand at
      // this moment.
      return new WifiReading(this);
    }

    @Override
    public WifiReadingBuilderImpl self() {
      return this;
    }
  }

}
