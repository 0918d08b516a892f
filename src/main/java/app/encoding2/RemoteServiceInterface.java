package app.encoding2;

import android.os.IInterface;

/**
 * Marker interface for a binder-backed remote interface.
 */
public interface RemoteServiceInterface extends IInterface {}
