/*
 * Binder client call that sends the caller's object wrapper and RecognizerOptions in a Parcel
 * obtained from H, issues transaction code 2 through J, and turns the binder in the reply into a
 * ServiceBinderProxy, or null when none comes back.
 */
package app.encoding2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class TextRecognizerProxy extends a9.a_2 implements RemoteServiceInterface {
    public final ServiceBinderProxy newTextRecognizer(x8.b_2 iObjectWrapper, RecognizerOptions recognizerOptions) throws RemoteException {
        Parcel data = H();
        int unused = ParcelSupport.marker;
        // The write order of binder, marker int and options must match the order in which the
        // remote side reads them.
        data.writeStrongBinder(iObjectWrapper);
        // Marks the options as present before writing them.
        data.writeInt(1);
        recognizerOptions.writeToParcel(data, 0);
        Parcel reply = J(data, 2);
        ServiceBinderProxy proxy;
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null result rather than a proxy, so callers must
        // check for it.
        if (readStrongBinder == null) {
            proxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            // queryLocalInterface returns an in-process implementation when there is one; reusing
            // it avoids wrapping a local object in a Binder proxy.
            if (queryLocalInterface instanceof ServiceBinderProxy) {
                proxy = (ServiceBinderProxy) queryLocalInterface;
            } else {
                // Otherwise wrap the remote binder under the same interface descriptor that was
                // queried above.
                proxy = new ServiceBinderProxy(readStrongBinder, "com.google.mlkit.vision.text.aidls.ITextRecognizer", 6);
            }
        }
        // The reply Parcel is recycled only after its binder has been read, since reading from a
        // recycled Parcel is not allowed.
        reply.recycle();
        return proxy;
    }

    public TextRecognizerProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
