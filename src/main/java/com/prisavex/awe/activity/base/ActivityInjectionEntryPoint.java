/*
 * Hilt entry point installed in the activity component. GeneratedBaseActivity.inject casts its
 * generated component to this type to inject fields into AWEBaseActivity.
 */
package com.prisavex.awe.activity.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AWEBaseActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface ActivityInjectionEntryPoint {
    void injectAWEBaseActivity(AWEBaseActivity aWEBaseActivity);
}
