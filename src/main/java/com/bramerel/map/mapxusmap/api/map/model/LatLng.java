/*
 * Represents a geographic point as latitude and longitude in degrees plus an altitude, and carries
 * it across Android Parcels. Most constructors funnel into the checked three-argument constructor,
 * which wraps longitude, clamps latitude and writes altitude as 0. The altitude constructor then
 * overwrites altitude afterwards. The Parcel constructor and the unchecked path store values
 * untouched. equals and hashCode use all three coordinates, while distanceTo compares only
 * latitude and longitude before delegating to MeasureUtil.
 */
package com.bramerel.map.mapxusmap.api.map.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.map.BramerelMapException;
import com.bramerel.map.mapxusmap.api.map.utils.MeasureUtil;

/**
 * LatLng
 * A pair of latitude and longitude coordinates, stored as degrees.
 */
public class LatLng implements Parcelable {
    private final static String TAG = "LatLng";

    /**
     * Construct a LatLng object using the given latitude and longitude. The latitude and longitude
     * is set as double precision, so no rounding is done.
     *
     * @param lat latitude value
     * @param lng longitude value
     */
    public LatLng(double lat, double lng) {
        this(lat, lng, true);
    }

    /**
     * Construct a copy of the given LatLng, including its altitude.
     * @param latLng LatLng
     */
    public LatLng(LatLng latLng){
        // This re-runs the checked path, so copying a LatLng built with isCheck false normalizes
        // its coordinates. The altitude is then restored from the source.
        this(latLng.latitude, latLng.longitude, latLng.altitude);
    }

    /**
     * Parcel Constructor / 序列化构造函数
     * @param in Parcel
     */
    public LatLng(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: latitude, longitude,
        // altitude. Changing one order without the other mixes up the fields, and no wrapping or
        // clamping is applied here.
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
    }

    public LatLng(Location location) {
        // Only latitude and longitude are taken, so altitude stays at the 0 written by the checked
        // constructor.
        this(location.getLatitude(), location.getLongitude());
    }

    /**
     * Return the distance between this LatLng and {@code dest}.
     *
     * @return the distance.
     */
    public double distanceTo(LatLng dest) {
        // When latitude and longitude are exactly equal, this returns 0 without calling
        // MeasureUtil. Altitude is ignored, so two points differing only in altitude are 0 apart
        // here yet unequal under equals.
        if (latitude == dest.latitude && longitude == dest.longitude) {
            return 0;
        }
        return MeasureUtil.distance(this, dest);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LatLng latlng = (LatLng) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches hashCode's use of doubleToLongBits.
        return Double.compare(latlng.altitude, altitude) == 0 && Double.compare(latlng.latitude, latitude) == 0 && Double.compare(latlng.longitude, longitude) == 0;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * lat
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * lng
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Construct a LatLng using lat, lng and altitude.
     *
     * @param latitude  latitude value
     * @param longitude longitude value
     * @param altitude  altitude
     */
    public LatLng(double latitude, double longitude, double altitude) {
        this(latitude, longitude, true);
        // Altitude is assigned after delegation because the checked constructor always writes it
        // as 0.
        this.altitude = altitude;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Each 64-bit pattern is folded into 32 bits by XORing its halves, then combined with a
        // multiplier of 31. Because altitude is public and not final, changing it alters the hash.
        int result = (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int) (temp ^ temp >>> 32);
        return result;
    }

    @Override
    public String toString() {
        return "LatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeDouble(altitude);
    }

    /**
     * Construct a LatLng. When {@code isCheck} is set, the longitude is wrapped into [-180, 180)
     * and the latitude is clamped to [-90, 90]; otherwise both are stored as given.
     */
    public LatLng(double lat, double lng, boolean isCheck) {
        if (isCheck) {
            if (-180 <= lng && lng < 180) {
                this.longitude = lng;
            } else {
                // Shifts lng so that -180 maps to 0, takes a modulo kept non-negative by adding
                // 360, and shifts back. For example, 190 gives -170, -190 gives 170 and 180 gives
                // -180.
                this.longitude = ((lng - 180) % 360 + 360) % 360 - 180;
            }
            if (lat < -90 || lat > 90) {
                try {
                    throw new BramerelMapException("Illegal coordinate value");
                } catch (BramerelMapException e) {

                }
            }
            // An out-of-range latitude is clamped: 95 becomes 90 and -100 becomes -90.
            this.latitude = Math.max(-90, Math.min(90, lat));
        } else {
            this.latitude = lat;
            this.longitude = lng;
        }
        this.altitude = 0;
    }

    /**
     * This field is not final so the altitude constructor can assign it after delegating, and any
     * caller can also write it.
     */
    public double altitude;
    public final double longitude;
    public final double latitude;
    public static final Creator<LatLng> CREATOR =
            new Creator<LatLng>() {

                @Override
                public LatLng createFromParcel(Parcel in) {
                    return new LatLng(in);
                }

                @Override
                public LatLng[] newArray(int size) {
                    return new LatLng[size];
                }
            };

}
