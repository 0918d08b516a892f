/*
 * Client-side binder proxy that asks a remote TextRecognizerCreator for a new recognizer: it
 * marshals a listener binder and a LabelHolder, transacts, and turns the returned binder into a
 * RecognizerProxy, preferring an object in the same process.
 */
package app.encoding2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import binder.BaseProxy;

public final class NativeTextRecognizerProxy extends BaseProxy implements TextRecognizerCreator {
    public final RecognizerProxy newTextRecognizer(remote.TabClickListener listener, LabelHolder labelHolder) throws RemoteException {
        Parcel data = obtainData();
        int helperFlag = ParcelHelper.flag;
        data.writeStrongBinder(listener);
        // The 1 marks a non-null parcelable ahead of its fields, matching the usual AIDL layout,
        // so labelHolder must not be null.
        data.writeInt(1);
        labelHolder.writeToParcel(data, 0);
        Parcel reply = transact(data, 1);
        IBinder binder = reply.readStrongBinder();
        RecognizerProxy recognizer = null;
        // A null reply binder leaves recognizer null, so callers receive null.
        if (binder != null) {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.vision.text.internal.client.INativeTextRecognizer");
            if (local instanceof RecognizerProxy) {
                recognizer = (RecognizerProxy) local;
            } else {
                recognizer = new RecognizerProxy(binder, "com.google.android.gms.vision.text.internal.client.INativeTextRecognizer", 6);
            }
        }
        reply.recycle();
        return recognizer;
    }

    public NativeTextRecognizerProxy(IBinder iBinder, String str, int mode) {
        super(iBinder, str, mode);
    }
}
