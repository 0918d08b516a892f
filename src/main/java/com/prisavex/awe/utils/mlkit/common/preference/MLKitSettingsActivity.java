/*
 * Settings screen whose action-bar title and content fragment both come from the LaunchSource in
 * intent extra "extra_launch_source".
 */
package com.prisavex.awe.utils.mlkit.common.preference;

import android.app.Fragment;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import settings.LaunchSource;

public class MLKitSettingsActivity extends AppCompatActivity {
    @Override // e.AppCompatActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.asiaworld.expo.R.layout.activity_ml_settings);
        // Required: without this extra, launchSource is null and the reads below throw
        // NullPointerException.
        LaunchSource launchSource = (LaunchSource) getIntent().getSerializableExtra("extra_launch_source");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(launchSource.titleResId);
        }
        try {
            // fragmentClass needs a no-argument constructor and an android.app.Fragment type; any
            // failure, cast included, is rethrown as RuntimeException.
            getFragmentManager().beginTransaction().replace(com.asiaworld.expo.R.id.settings_container, (Fragment) launchSource.fragmentClass.getDeclaredConstructor(null).newInstance(null)).commit();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
