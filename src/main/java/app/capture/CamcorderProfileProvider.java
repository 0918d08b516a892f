/*
 * Profile lookup keyed by camera id and quality level, with a separate check for whether a profile
 * exists.
 */
package app.capture;

import android.media.CamcorderProfile;

/**
 * Provides {@link CamcorderProfile}.
 */
public interface CamcorderProfileProvider {

    boolean hasProfile(int cameraId, int quality);

    CamcorderProfile getProfile(int cameraId, int quality);
}
