/*
 * Gathers application settings. The application context and instance id are always stored. Fields
 * are copied from the optional remote config only when one is given; otherwise collectionEnabled
 * stays true, and the other fields stay null or zero.
 */
package app.measurement;

import android.content.Context;
import android.os.BaseBundle;

import app.checks.Preconditions2;

/**
 * Settings taken from the application context and an optional initialization object.
 */
public final class ConfigSettings {
    public final Context context;

    public String appId;

    public String appVersion;

    public String gmpAppId;

    /**
     * Defaults to true and is overwritten only when a remote config is supplied.
     */
    public boolean collectionEnabled = true;

    public long firstOpenTime;

    public String sessionToken;

    /**
     * Read from the "dataCollectionDefaultEnabled" extra, when present.
     */
    public Boolean dataCollectionDefault;

    public final Long appInstanceId;
    public com.google.android.gms.internal.measurement.b1_2 remoteConfig;

    public ConfigSettings(Context context,
                   com.google.android.gms.internal.measurement.b1_2 remoteConfig,
                   Long appInstanceId) {
        Preconditions2.checkNotNull(context);
        // Stores the application context rather than the context passed in, and fails if
        // getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        Preconditions2.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.appInstanceId = appInstanceId;

        if (remoteConfig != null) {
            this.remoteConfig = remoteConfig;
            this.appId = remoteConfig.f;
            this.appVersion = remoteConfig.e;
            this.gmpAppId = remoteConfig.d;
            this.collectionEnabled = remoteConfig.c;
            this.firstOpenTime = remoteConfig.b;
            this.sessionToken = remoteConfig.h;
            BaseBundle config = remoteConfig.g;
            // Stays null when the remote config has no bundle, and becomes true when the bundle
            // lacks the key, because of the default given to getBoolean.
            if (config != null) {
                this.dataCollectionDefault = config.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
