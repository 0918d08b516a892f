/*
 * Checks whether this process holds a runtime permission, for the map SDK before it changes the
 * location layer.
 */
package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; a null context counts as
     * denied.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (context == null) {
            return android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
