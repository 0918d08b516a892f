/*
 * Wires face-detection preferences on a PreferenceFragment. Each of four list preferences is given
 * its current entry as its summary and gets a ListSummaryListener. The minimum face size text
 * preference is set up the same way, with a MinFaceSizeListener, but only when isFaceDetection is
 * true.
 */
package app.annotation;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.asiaworld.expo.R;

import prefs.ListSummaryListener;
import prefs.MinFaceSizeListener;

public abstract class PreferenceBinder {

    public static void bindPreferences ( final PreferenceFragment receiver, final boolean isFaceDetection ) {

        bindListPreference( receiver, R.string.pref_key_live_preview_face_detection_landmark_mode );
        bindListPreference( receiver, R.string.pref_key_live_preview_face_detection_contour_mode );
        bindListPreference( receiver, R.string.pref_key_live_preview_face_detection_classification_mode );
        bindListPreference( receiver, R.string.pref_key_live_preview_face_detection_performance_mode );

        if ( isFaceDetection ) {
            // The key is resolved through getString, so the resource string must match the key of
            // a preference on this fragment; if it does not, findPreference returns null and the
            // next line throws NullPointerException.
            final EditTextPreference minFaceSizePreference = ( EditTextPreference ) receiver.findPreference( receiver.getString( R.string.pref_key_live_preview_face_detection_min_face_size ) );
            minFaceSizePreference.setSummary( minFaceSizePreference.getText() );
            minFaceSizePreference.setOnPreferenceChangeListener( new MinFaceSizeListener ( minFaceSizePreference, receiver ) );
        }
    }

    public static void bindListPreference ( final PreferenceFragment receiver, final int prefKeyId ) {
        // The cast needs the preference under this key to be a ListPreference, or it throws
        // ClassCastException; getEntry gives the label of the current value, or null when no value
        // is chosen.
        final ListPreference listPreference = ( ListPreference ) receiver.findPreference( receiver.getString( prefKeyId ) );
        listPreference.setSummary( listPreference.getEntry() );
        listPreference.setOnPreferenceChangeListener( new ListSummaryListener ( listPreference ) );
    }

}
