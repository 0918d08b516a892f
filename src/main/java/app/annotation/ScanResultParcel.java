/*
 * Holds a result record: format and type codes, display and raw strings, corner points, several
 * nested Parcelable detail objects, raw bytes, an encryption flag and a timestamp. It writes all
 * of these to an Android Parcel as numbered fields. The ids run from 2 to 18 without gaps, in
 * field declaration order. CREATOR is the hook Android uses to rebuild instances.
 */
package app.annotation;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import parcel.BaseParcelable;

public final class ScanResultParcel extends BaseParcelable {

    public static final Parcelable.Creator<ScanResultParcel> CREATOR = new ParcelCreator(10);

    public int format;
    public String displayValue;
    public String rawValue;
    public int valueType;
    public Point[] cornerPoints;
    public ContactInfo contactInfo;
    public LabeledCode emailInfo;
    public PhoneInfo phoneInfo;
    public WifiInfo2 wifiInfo;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public UrlInfo urlInfo;
    public SmsInfo smsInfo;
    public DriverLicense driverLicense;
    public byte[] rawBytes;
    public boolean isEncrypted;
    public double timestamp;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The int returned here is handed to uf_2.j at the end, so every field write must stay
        // between these two calls.
        int n = uf_2.i(out, 20293);
        int fmt = this.format;
        // Primitive fields get a uf_2.k call with their id first: 4 before each writeInt, and 8
        // before the writeDouble.
        uf_2.k(out, 2, 4);
        out.writeInt(fmt);
        uf_2.e(out, 3, this.displayValue);
        uf_2.e(out, 4, this.rawValue);
        int vt = this.valueType;
        uf_2.k(out, 5, 4);
        out.writeInt(vt);
        // Arrays and nested objects receive the caller's flags unchanged.
        uf_2.g(out, 6, this.cornerPoints, flags);
        uf_2.d(out, 7, this.contactInfo, flags);
        uf_2.d(out, 8, this.emailInfo, flags);
        uf_2.d(out, 9, this.phoneInfo, flags);
        uf_2.d(out, 10, this.wifiInfo, flags);
        uf_2.d(out, 11, this.geoPoint, flags);
        uf_2.d(out, 12, this.calendarEvent, flags);
        uf_2.d(out, 13, this.urlInfo, flags);
        uf_2.d(out, 14, this.smsInfo, flags);
        uf_2.d(out, 15, this.driverLicense, flags);
        uf_2.b(out, 16, this.rawBytes);
        boolean isEnc = this.isEncrypted;
        uf_2.k(out, 17, 4);
        // The boolean is stored as an int: true becomes 1 and false becomes 0.
        out.writeInt(isEnc ? 1 : 0);
        double ts = this.timestamp;
        uf_2.k(out, 18, 8);
        out.writeDouble(ts);
        uf_2.j(out, n);
    }
}
