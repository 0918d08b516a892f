/*
 * Where the ML Kit settings screen was opened from: its title and the preference fragment that it
 * shows.
 */
package settings;

import com.asiaworld.expo.R;
import com.prisavex.awe.utils.mlkit.common.preference.CameraXLivePreviewPreferenceFragment;

public enum LaunchSource {
    CAMERAX_LIVE_PREVIEW(R.string.mlkit_settings_title, CameraXLivePreviewPreferenceFragment.class);

    public final int titleResId;
    public final Class<?> fragmentClass;

    LaunchSource(int titleResId, Class<?> fragmentClass) {
        this.titleResId = titleResId;
        this.fragmentClass = fragmentClass;
    }
}
