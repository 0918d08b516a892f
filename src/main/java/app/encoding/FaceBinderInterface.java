/*
 * Face binder interface that extends Android's IInterface and declares no methods of its own.
 */
package app.encoding;

import android.os.IInterface;

public interface FaceBinderInterface extends IInterface {

}
