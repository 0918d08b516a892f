/*
 * The ML Kit scanner's settings (debug builds): live viewport and debug info, the object
 * detector's multiple-object and classification switches and the face detector's modes, tracking
 * and minimum face size, all stored under the keys that the scanner and PreferenceUtils read.
 */
package com.prisavex.awe.utils.mlkit.common.preference;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.asiaworld.expo.R;

/**
 * The screen is built in code, not from an XML resource; each key comes from a string resource, so
 * any code that reads these values must look them up through the same resources to find them.
 */
public class CameraXLivePreviewPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        // The preferences are created against this fragment's own preference manager, so their
        // values are stored in that manager's shared preferences.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        // A default is written only when its key has no stored value yet, so changing a default
        // here does not change the setting for someone who already has one stored.
        screen.addPreference(switchPref(context, R.string.pref_key_camera_live_viewport, "Live viewport", true));
        screen.addPreference(switchPref(context, R.string.pref_key_info_hide, "Hide debug info", true));
        screen.addPreference(switchPref(context, R.string.pref_key_live_preview_object_detector_enable_multiple_objects, "Detect multiple objects", false));
        screen.addPreference(switchPref(context, R.string.pref_key_live_preview_object_detector_enable_classification, "Classify objects", true));
        // With the list's mapping, landmarks default to "1" (shown as "Off / fast"), while
        // contours below default to "2" ("All / accurate").
        screen.addPreference(listPref(context, R.string.pref_key_live_preview_face_detection_landmark_mode, "Face landmarks", "1"));
        screen.addPreference(listPref(context, R.string.pref_key_live_preview_face_detection_contour_mode, "Face contours", "2"));
        screen.addPreference(listPref(context, R.string.pref_key_live_preview_face_detection_classification_mode, "Face classification", "1"));
        screen.addPreference(listPref(context, R.string.pref_key_live_preview_face_detection_performance_mode, "Face performance", "1"));
        screen.addPreference(switchPref(context, R.string.pref_key_live_preview_face_detection_face_tracking, "Face tracking", false));
        // The value is stored as text such as "0.1"; nothing here checks the 0-1 range or that it
        // is a number, so the code that reads it has to parse it and cope with bad input.
        EditTextPreference minFaceSize = new EditTextPreference(context);
        minFaceSize.setKey(getString(R.string.pref_key_live_preview_face_detection_min_face_size));
        minFaceSize.setTitle("Minimum face size (0-1)");
        minFaceSize.setDefaultValue("0.1");
        screen.addPreference(minFaceSize);
        setPreferenceScreen(screen);
    }

    /**
     * Builds an on/off switch whose value is stored as a boolean under the key.
     */
    private Preference switchPref(Context context, int keyRes, String title, boolean defaultValue) {
        SwitchPreference preference = new SwitchPreference(context);
        preference.setKey(getString(keyRes));
        preference.setTitle(title);
        preference.setDefaultValue(defaultValue);
        return preference;
    }

    /** Mode lists hold the detector's numbers: 1 = none / fast, 2 = all / accurate. */
    private Preference listPref(Context context, int keyRes, String title, String defaultValue) {
        ListPreference preference = new ListPreference(context);
        preference.setKey(getString(keyRes));
        preference.setTitle(title);
        // Entries and entry values pair by position: "Off / fast" is saved as "1" and "All /
        // accurate" as "2".
        preference.setEntries(new CharSequence[]{"Off / fast", "All / accurate"});
        preference.setEntryValues(new CharSequence[]{"1", "2"});
        preference.setDefaultValue(defaultValue);
        // "%s" makes the summary show the label of the chosen entry instead of its stored number.
        preference.setSummary("%s");
        return preference;
    }
}
