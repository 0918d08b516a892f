/*
 * Binder proxy that sends a listener binder and request options in one transaction and returns the
 * ScanResultParcel array read back from the reply.
 */
package app.annotation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.TabClickListener;

public final class FaceDetectorProxy extends ipc.BinderProxy {
    public FaceDetectorProxy(IBinder t_object, String descriptor, int code) {
        super(t_object, descriptor, code);
    }

    public final ScanResultParcel[] requestItems(TabClickListener t, RequestOptionsParcel one) throws RemoteException {
        Parcel data = obtainData();
        int i = LoaderConstants.MODE;
        data.writeStrongBinder(t);
        data.writeInt(1);
        // one is written by calling its own writeToParcel, so a null options object throws
        // NullPointerException before anything is sent.
        one.writeToParcel(data, 0);
        Parcel reply = transactAndReadReply(data, 1);
        ScanResultParcel[] scanResultParcelArr = reply.createTypedArray(ScanResultParcel.CREATOR);
        // The reply is recycled only after the array has been created from it, since the array is
        // read out of that parcel.
        reply.recycle();
        return scanResultParcelArr;
    }
}
