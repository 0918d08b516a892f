/*
 * Manages the install referrer kept in MeasurementPreferences. storeReferrer builds a
 * path-and-query string from a bundle and saves it together with the current wall-clock time.
 * hasPendingReferrer and isRetryDue read that time back to decide whether a referrer is stored and
 * whether the configured retry interval has passed. isCompatible answers a different question
 * depending on the type given at construction.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.packages.PackageManagerAccess;
import app.wrappers.PackageWrappers;

public final class InstallReferrerHandler {
    /**
     * Selects which branch isCompatible takes; the component constructor always sets 0.
     */
    public final int type;
    public final MeasurementRuntime app;

    public InstallReferrerHandler(MeasurementRuntime app, int operationType) {
        this.type = operationType;
        this.app = app;
    }

    public InstallReferrerHandler(MeasurementComponent component) {
        this.type = 0;
        this.app = component.runtime;
    }

    public void storeReferrer(Bundle queryParams, String source) {
        MeasurementRuntime app = this.app;
        MeasurementPreferences preferences = app.preferences;
        MeasurementWorker worker = app.worker;
        // The worker must be initialized, and the call must run on its thread, before preferences
        // are touched.
        MeasurementRuntime.checkInitialized(worker);
        worker.checkThread();

        if (!app.isRestricted()) {
            String url = null;
            if (!queryParams.isEmpty()) {
                // An empty source becomes the path "auto"; for example, source "" with params
                // {a=1} builds "auto?a=1".
                String path = source.isEmpty() ? "auto" : source;
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : queryParams.keySet()) {
                    builder.appendQueryParameter(key, queryParams.getString(key));
                }
                url = builder.build().toString();
            }
            // An empty bundle leaves url null, so nothing is stored and the saved time stays as it
            // was.
            if (!TextUtils.isEmpty(url)) {
                // Store the referrer and the time it was stored.
                MeasurementRuntime.checkPresent(preferences);
                preferences.installReferrer.set(url);
                MeasurementRuntime.checkPresent(preferences);
                ElapsedTimer elapsedTimer = preferences.installReferrerTime;
                app.clock.getClass();
                // The stored time is wall-clock milliseconds, the same base that isRetryDue
                // subtracts from.
                elapsedTimer.saveValue(System.currentTimeMillis());
            }
        }
    }

    /**
     * Type 0: whether the installed Play Store version is recent enough.
     * Other types: whether no app id is set and debug logging is on.
     */
    public boolean isCompatible() {
        switch (this.type) {
            case 0:
                MeasurementRuntime app = this.app;
                boolean result = false;
                // Any exception from the package lookup is caught and logged, and the result stays
                // false; a null package access is also logged and gives false.
                try {
                    PackageManagerAccess packageAccess = PackageWrappers.of(app.context);
                    if (packageAccess == null) {
                        MeasurementLogger logger = app.logger;
                        MeasurementRuntime.checkInitialized(logger);
                        logger.info.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                    } else if (packageAccess.getPackageInfo(128, "com.android.vending").versionCode >= 80837300) {
                        result = true;
                    }
                } catch (Exception e) {
                    MeasurementLogger logger = app.logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.info.log(e, "Failed to retrieve Play Store version for Install Referrer");
                }
                return result;
            default:
                MeasurementRuntime runtime = this.app;
                // Returns true only when customAppId is null or empty and the logger reports level
                // 3 as loggable.
                if (TextUtils.isEmpty(runtime.customAppId)) {
                    MeasurementLogger logger = runtime.logger;
                    MeasurementRuntime.checkInitialized(logger);
                    if (logger.isLoggable(3)) {
                        return true;
                    }
                }
                return false;
        }
    }

    public boolean hasPendingReferrer() {
        MeasurementPreferences preferences = this.app.preferences;
        MeasurementRuntime.checkPresent(preferences);
        // A stored time of zero or less counts as no pending referrer.
        return (preferences.installReferrerTime.loadValue() > 0);
    }

    public boolean isRetryDue() {
        if (hasPendingReferrer()) {
            MeasurementRuntime runtime = this.app;
            runtime.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            MeasurementPreferences preferences = runtime.preferences;
            MeasurementRuntime.checkPresent(preferences);
            // For example, a time saved at 1000 ms, a current time of 5000 ms and an interval of
            // 3000 give 4000 > 3000, so a retry is due; a difference exactly equal to the interval
            // is not.
            if ((currentTimeMillis - preferences.installReferrerTime.loadValue()) > runtime.config.getLong(null, ConfigFlags.REFERRER_RETRY_INTERVAL)) {
                return true;
            }
        }
        return false;
    }
}
