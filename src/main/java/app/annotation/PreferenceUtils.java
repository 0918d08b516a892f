/*
 * Reads the ML Kit scanner settings from the default shared preferences: the camera's target
 * resolution per lens, the face detector's mode values and the custom object detector options.
 */
package app.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Size;

import androidx.annotation.StringRes;
import androidx.camera.core.CameraSelector;

import com.asiaworld.expo.R;
import com.google.mlkit.common.model.LocalModel;
import com.google.mlkit.vision.objects.ObjectDetectorOptionsBase;
import com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** The saved "WIDTHxHEIGHT" resolution for the lens, or null to let CameraX choose. */
    public static Size getTargetResolution(Context context, int lensFacing) {
        String prefKey = lensFacing == CameraSelector.LENS_FACING_BACK
                ? context.getString(R.string.pref_key_camerax_rear_camera_target_resolution)
                : context.getString(R.string.pref_key_camerax_front_camera_target_resolution);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return Size.parseSize(sharedPreferences.getString(prefKey, null));
        } catch (Exception e) {
            return null;
        }
    }

    /** Live-preview options for the custom object model: stream mode, one label per object. */
    public static CustomObjectDetectorOptions getCustomObjectDetectorOptions(Context context, LocalModel localModel) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enableMultipleObjects = sharedPreferences.getBoolean(
                context.getString(R.string.pref_key_live_preview_object_detector_enable_multiple_objects), false);
        boolean enableClassification = sharedPreferences.getBoolean(
                context.getString(R.string.pref_key_live_preview_object_detector_enable_classification), true);
        CustomObjectDetectorOptions.Builder builder = new CustomObjectDetectorOptions.Builder(localModel)
                .setDetectorMode(ObjectDetectorOptionsBase.STREAM_MODE);
        if (enableMultipleObjects) {
            builder.enableMultipleObjects();
        }
        if (enableClassification) {
            builder.enableClassification().setMaxPerObjectLabelCount(1);
        }
        return builder.build();
    }

    /** A mode setting stored as a number string (list preferences store strings). */
    public static int getModeTypePreferenceValue(Context context, @StringRes int prefKeyResId, int defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String prefKey = context.getString(prefKeyResId);
        try {
            return Integer.parseInt(sharedPreferences.getString(prefKey, String.valueOf(defaultValue)));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
