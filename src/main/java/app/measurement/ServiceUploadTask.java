/*
 * Runs after an upload request finishes. When the host service agrees to stop for this start id,
 * it logs the outcome and completes the wakeful intent; otherwise it does nothing. All four fields
 * must be set before run is called.
 */
package app.measurement;

import android.app.Service;
import android.content.Intent;

import app.service.ServiceBridge;

public final class ServiceUploadTask implements Runnable {
    public ServiceBridge service;
    public int startId;
    public MeasurementLogger logger;
    public Intent intent;

    @Override
    public final void run() {
        ServiceBridge service = this.service;
        int startId = this.startId;
        MeasurementLogger logger = this.logger;
        Intent intent = this.intent;
        // service.service must be a Service that also implements UploadServiceHost, or this cast
        // fails.
        UploadServiceHost host = (UploadServiceHost) (Service) service.service;
        if (host.stopForStartId(startId)) {
            logger.info.log(startId, "Local AppMeasurementService processed last upload request. StartId");
            service.getLogger().info.log("Completed wakeful intent.");
            host.completeIntent(intent);
        }
    }
}
