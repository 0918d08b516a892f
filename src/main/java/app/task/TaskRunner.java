/*
 * Runs one of fifteen unrelated jobs, chosen by the integer kind, and each job reads its inputs
 * from the three untyped slots target, first and second that the constructors fill. The jobs
 * include: stepping a header scroll animation frame by frame, summarizing queued latency samples
 * into log events, acknowledging a received message, replaying lifecycle callbacks, handing a
 * computed result to a Handler, forwarding measurement events and user properties, downloading a
 * URL on a worker thread, fetching an app instance id, finishing a job, and delivering a network
 * response or scheduling its retry. Each case casts the slots to the types it expects, so whoever
 * builds a runner must put matching objects in the slots that kind reads.
 */
package app.task;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.OverScroller;

import androidx.biometric.g0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.v1_2;
import androidx.fragment.app.t1_2;

import eventlog.EventRecord;

import collect.WrappedList;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.material.appbar.AppBarLayout;

import support.LatencyStats;
import support.TaskUtil;

import logging.DetectorDetails;
import app.encoding.DetectorOptions;
import logging.LatencyEvent;
import logging.LogEventType;
import logging.LogSink;
import app.encoding.ModelType;

import messaging.EstimationMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lifecycle.ResponseListener;

import checks.Preconditions2;

import measurement.AppInfo;
import measurement.ConfigStore;
import measurement.ConsentType;
import app.measurement.Event2;
import measurement.EventConverter;
import measurement.EventNames;
import app.measurement.EventParams;
import measurement.FloorSelectorView;
import measurement.JobServiceCallback;
import measurement.Logger;
import measurement.MeasurementEngine;
import measurement.MeasurementHost;
import measurement.NetworkClient;
import measurement.ServiceClient;
import measurement.ServiceStub;
import measurement.UserProperty;
import measurement.WorkerThread;

import event.LogEventBuilder;

import app.media.ConfigBundle;

import tasks.PendingTask;

import holder.ToStringBuilder;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run: values 0 to 13 have their own cases, and any other value,
     * negatives included, falls to the network delivery branch.
     */
    public final int kind;

    /**
     * Usually the object a case acts on or reports to, such as a NetworkClient, ServiceClient or
     * ServiceStub; in case 4 it is the Handler, and in the default case it is an optional Runnable
     * that runs after delivery.
     */
    public Object target;

    /**
     * First input slot, whose type depends on kind, for example the URL in case 9 or the
     * AtomicReference that callers wait on in case 10.
     */
    public Object first;

    /**
     * Second input slot, often the AppInfo, listener or Bundle that goes with first.
     */
    public Object second;

    /**
     * Leaves all three slots null, so the caller has to assign the ones its kind reads before run,
     * since every case casts them.
     */
    public TaskRunner(int i) {
        this.kind = i;
    }

    /**
     * Opens the URL in first and reads the status, headers and body; checkInitialized and
     * checkOnWorker guard that this happens on the measurement worker thread.
     */
    private final void downloadResponse() {
        WorkerThread worker = ((MeasurementHost) ((NetworkClient) this.target).host).worker;
        MeasurementHost.checkInitialized(worker);
        worker.checkOnWorker();
        // The code stays 0 and the headers stay null when a failure comes before any response, so
        // deliverResult can receive code 0 with no headers.
        int i = 0;
        HttpURLConnection httpURLConnection = null;
        Map<String, List<String>> map = null;
        byte[] bytes;
        try {
            // If first is not a URL, the ClassCastException falls to the Throwable branch, which
            // delivers an empty result before rethrowing.
            URL url = (URL) this.first;
            synchronized (p0_2.class) {
            }
            URLConnection urlConnection = url.openConnection();
            // Non-HTTP schemes such as file URLs give a plain URLConnection; throwing IOException
            // here sends them down the normal error delivery.
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            HttpURLConnection opened = (HttpURLConnection) urlConnection;
            // Caching is off and redirects are not followed, so a 3xx status is delivered as-is
            // with its headers; the connect attempt gives up after 60 s and each read after 61 s.
            opened.setDefaultUseCaches(false);
            opened.setConnectTimeout(60000);
            opened.setReadTimeout(61000);
            opened.setInstanceFollowRedirects(false);
            opened.setDoInput(true);
            // only a fully configured connection is disconnected on failure
            httpURLConnection = opened;
            // getResponseCode sends the request and waits for the status, and the headers and body
            // are read only after it succeeds.
            i = httpURLConnection.getResponseCode();
            map = httpURLConnection.getHeaderFields();
            bytes = NetworkClient.readBody(httpURLConnection);
        } catch (IOException e) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            deliverResult(i, e, null, map);
            return;
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            deliverResult(i, null, null, map);
            throw th;
        }
        // On success the connection is closed only after the whole body has been read into bytes.
        httpURLConnection.disconnect();
        deliverResult(i, null, bytes, map);
    }

    /**
     * Packs the response code, error, body and headers into a t1_2 together with this runner and
     * posts it to the NetworkClient's worker, so the outcome is handled later on that thread
     * rather than inside this call.
     */
    public void deliverResult(int responseCode, IOException error, byte[] body, Map headers) {
        WorkerThread worker = ((NetworkClient) this.target).getWorker();
        t1_2 result = new t1_2();
        result.c = this;
        result.b = responseCode;
        result.d = error;
        result.e = body;
        result.f = headers;
        worker.post(result);
    }

    /**
     * Holds the monitor of the AtomicReference in first for the whole fetch, so a thread waiting
     * on that same object reads the stored id once notify fires. The finally block notifies on
     * every exit, including the early return when no service is bound and a RemoteException, and
     * notify is legal there only because this block owns the monitor.
     */
    private final void fetchInstanceId() {
        AtomicReference atomicReference = (AtomicReference) this.first;
        synchronized (atomicReference) {
            try {
                // When analytics storage consent is missing, the stored and cached ids are cleared
                // and the reference is set to null, so waiters read null rather than an older id.
                if (((ServiceClient) this.target).getSettings().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    ServiceClient client = (ServiceClient) this.target;
                    FloorSelectorView floorSelectorView = client.service;
                    if (floorSelectorView == null) {
                        client.getLog().error.log("Failed to get app instance id");
                        return;
                    }
                    ((AtomicReference) this.first).set(floorSelectorView.getAppInstanceId((AppInfo) this.second));
                    String instanceId = (String) ((AtomicReference) this.first).get();
                    // A null answer from the service stays in the reference but does not overwrite
                    // the stored or cached id; afterInstanceIdFetch runs either way once the
                    // service has answered.
                    if (instanceId != null) {
                        ((ServiceClient) this.target).getIdentityStore().setAppInstanceId(instanceId);
                        ((ServiceClient) this.target).getSettings().cachedInstanceId.save(instanceId);
                    }
                    ((ServiceClient) this.target).afterInstanceIdFetch();
                } else {
                    ((ServiceClient) this.target).getLog().info.log("Analytics storage consent denied; will not get app instance id");
                    ((ServiceClient) this.target).getIdentityStore().setAppInstanceId(null);
                    ((ServiceClient) this.target).getSettings().cachedInstanceId.save(null);
                    ((AtomicReference) this.first).set(null);
                }
            } catch (RemoteException e) {
                ((ServiceClient) this.target).getLog().error.logValue(e, "Failed to get app instance id");
            } finally {
                ((AtomicReference) this.first).notify();
            }
        }
    }

    @Override
    public final void run() {
        // Every case ends in a return, so none falls through into the next.
        switch (this.kind) {
            case 0: {
                // Case 0 animates a header: while the OverScroller is still moving, it applies the
                // current Y as the header offset and reposts this same runner for the next
                // animation frame, so one runner drives the whole fling; a null view or scroller
                // ends the loop at once.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.first;
                HeaderScrollBehavior behavior = (HeaderScrollBehavior) this.target;
                View view = (View) this.second;
                if (view != null) {
                    OverScroller overScroller = behavior.scroller;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            behavior.setHeaderOffset(coordinatorLayout, view, behavior.scroller.getCurrY());
                            view.postOnAnimation(this);
                            return;
                        }
                        ((AppBarLayout.BaseBehavior) behavior).C(coordinatorLayout, (AppBarLayout) view);
                        if (((AppBarLayout) view).k) {
                            ((AppBarLayout) view).e(((AppBarLayout) view).f(AppBarLayout.BaseBehavior.z(coordinatorLayout)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                // Case 1 turns the latency samples queued for one event type into one log event
                // per DetectorOptions key, then drops that queue.
                LogSink logSink = (LogSink) this.first;
                LogEventType eventType = (LogEventType) this.second;
                detector.DetectorHolder detectorHolder = (detector.DetectorHolder) this.target;
                HashMap hashMap = logSink.pendingStats;
                logging.GroupedValues groupedValues = (logging.GroupedValues) hashMap.get(eventType);
                if (groupedValues != null) {
                    logging.KeyView keyView = groupedValues.keyView;
                    // The key view is built on first use and cached on groupedValues, so later
                    // passes reuse it.
                    if (keyView == null) {
                        logging.BackingMap backingMap = groupedValues.backing;
                        logging.KeyView newKeyView = new logging.KeyView(groupedValues, backingMap);
                        groupedValues.keyView = newKeyView;
                        keyView = newKeyView;
                    }
                    for (Object next : keyView) {
                        Collection collection = (Collection) groupedValues.backing.get(next);
                        if (collection == null) {
                            collection = new ArrayList(3);
                        }
                        List list = (List) collection;
                        // RandomAccess lists get the RandomAccessWrappedList variant; either way
                        // the ArrayList copy below holds its own element order, so sorting it
                        // leaves the backing list untouched.
                        WrappedList wrappedList = list instanceof RandomAccess
                                ? new logging.RandomAccessWrappedList(groupedValues, next, list, null)
                                : new WrappedList(groupedValues, next, list, null);
                        ArrayList arrayList = new ArrayList(wrappedList);
                        // The percentile calls assume ascending order. Example: samples 30, 10, 20
                        // sort to 10, 20, 30, the total is 60, the integer mean is 60 / 3 = 20,
                        // max is 30 and min is 10.
                        Collections.sort(arrayList);
                        LatencyStats latencyStats = new LatencyStats();
                        long total = 0L;
                        for (Long value : (ArrayList<Long>) arrayList) {
                            total += value;
                        }
                        // Each mask clears the sign bit, so every stat is stored as a non-negative
                        // long.
                        latencyStats.mean = total / arrayList.size() & 0x7fffffffffffffffL;
                        latencyStats.max = LogSink.percentile(arrayList, 100.0d) & 0x7fffffffffffffffL;
                        latencyStats.p75 = LogSink.percentile(arrayList, 75.0d) & 0x7fffffffffffffffL;
                        latencyStats.p50 = LogSink.percentile(arrayList, 50.0d) & 0x7fffffffffffffffL;
                        latencyStats.p25 = LogSink.percentile(arrayList, 25.0d) & 0x7fffffffffffffffL;
                        latencyStats.min = LogSink.percentile(arrayList, 0.0d) & 0x7fffffffffffffffL;
                        LatencyEvent latencyEvent = new LatencyEvent(latencyStats);
                        int size = arrayList.size();
                        options.ModelOptions modelOptions = (options.ModelOptions) detectorHolder.options;
                        DetectorOptions detectorOptions = (DetectorOptions) next;
                        LogEventBuilder builder = new LogEventBuilder(0);
                        // The model type follows the thick flag of the holder's ModelOptions.
                        builder.modelType = modelOptions.thick ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
                        ToStringBuilder toStringBuilder = new ToStringBuilder(27, false);
                        // The sample count goes in masked to a non-negative int, next to the
                        // detector options and the latency event.
                        toStringBuilder.second = size & 0x7fffffff;
                        toStringBuilder.first = detectorOptions;
                        toStringBuilder.third = latencyEvent;
                        builder.details = new DetectorDetails(toStringBuilder);
                        EventRecord eventRecord = new EventRecord(builder, 0);
                        String name = logSink.getName();
                        // The record is handed to the shared background executor together with the
                        // sink's name, so this runner does not wait for the logging.
                        executor.BackgroundExecutor.INSTANCE.execute(new v1_2(logSink, eventRecord, eventType, name, 5));
                    }
                    // Removing the entry after all keys are logged keeps the same samples from
                    // being reported twice; when no entry exists the case does nothing.
                    hashMap.remove(eventType);
                }
                return;
            }
            case 2: {
                // Case 2 acknowledges a received message; its id comes from google.message_id,
                // falling back to message_id when that extra is absent.
                messaging.MessageEnvelope envelope = (messaging.MessageEnvelope) this.second;
                Intent messageIntent = envelope.intent;
                String messageId = messageIntent.getStringExtra("google.message_id");
                boolean empty = TextUtils.isEmpty(messageId == null ? messageIntent.getStringExtra("message_id") : messageId);
                Integer productId = null;
                PendingTask pendingTask;
                // With no usable id there is nothing to send, so a task already completed with
                // null is used and the same listener path runs for both outcomes.
                if (empty) {
                    pendingTask = TaskUtil.completed(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = envelope.intent;
                    // The id is read again here with the same fallback.
                    String messageId2 = intent.getStringExtra("google.message_id");
                    if (messageId2 == null) {
                        messageId2 = intent.getStringExtra("message_id");
                    }
                    bundle.putString("google.message_id", messageId2);
                    Intent intent2 = envelope.intent;
                    // The product id is copied only when the extra exists, so an absent key is not
                    // sent as 0.
                    if (intent2.hasExtra("google.product_id")) {
                        productId = intent2.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId.intValue());
                    }
                    Context context = (Context) this.first;
                    bundle.putBoolean("supports_message_handled", true);
                    messaging.MessageChannel channel = messaging.MessageChannel.getInstance(context);
                    int id;
                    // nextId is read and incremented under the channel's lock, so concurrent sends
                    // get distinct request ids.
                    synchronized (channel) {
                        id = channel.nextId++;
                    }
                    pendingTask = channel.send(new EstimationMethod(id, 2, bundle, 0));
                }
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                // The listener runs on messaging.MessagingExecutors.direct and is given the latch
                // from target that the caller supplied.
                pendingTask.addListener(messaging.MessagingExecutors.direct, new ConfigBundle(countDownLatch, 23));
                return;
            }
            case 3: {
                // Case 3 replays lifecycle callbacks on a LifecycleCallback to bring it up to
                // tracker.state, in order. The states add up: state 3 calls c, then f, then d but
                // not g, and state 0 calls nothing.
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.first;
                lifecycle.LifecycleTracker tracker = (lifecycle.LifecycleTracker) this.target;
                if (tracker.state > 0) {
                    Bundle savedState = tracker.savedState;
                    // The saved bundle is looked up under the key in second; without saved state
                    // on the tracker, c receives null.
                    lifecycleCallback.c(savedState != null ? savedState.getBundle((String) this.second) : null);
                }
                if (tracker.state >= 2) {
                    lifecycleCallback.f();
                }
                if (tracker.state >= 3) {
                    lifecycleCallback.d();
                }
                if (tracker.state >= 4) {
                    lifecycleCallback.g();
                    return;
                }
                return;
            }
            case 4: {
                // Case 4 runs the callable on the current thread and posts the outcome to the
                // Handler in target, so the consumer receives it on the Handler's thread.
                Object result = null;
                try {
                    result = ((work.ResultCallable) this.first).call();
                } catch (Exception unused) {
                    // a failed call hands null to the consumer
                }
                consumer.ResultConsumer resultConsumer = (consumer.ResultConsumer) this.second;
                ((Handler) this.target).post(new dispatch.DispatchRunnable(11, resultConsumer, result));
                return;
            }
            case 5: {
                // Case 5 clears a conditional property whose user property value is null and sets
                // it otherwise; checkReady runs before either.
                AppInfo appInfo = (AppInfo) this.second;
                ServiceStub stub = (ServiceStub) this.target;
                stub.engine.checkReady();
                measurement.ConditionalProperty conditionalProperty = (measurement.ConditionalProperty) this.first;
                if (conditionalProperty.userProperty.getValue() == null) {
                    stub.engine.clearConditional(conditionalProperty, appInfo);
                    return;
                } else {
                    stub.engine.setConditional(conditionalProperty, appInfo);
                    return;
                }
            }
            case 6: {
                ServiceStub stub = (ServiceStub) this.target;
                MeasurementEngine engine = stub.engine;
                // Case 6 forwards a measurement event. A _cmp event whose _cis parameter is
                // referrer broadcast or referrer API is first renamed to _cmpx, keeping its
                // params, origin and timestamp; empty params skip this check.
                Event2 event = (Event2) this.first;
                String name = event.name;
                EventParams eventParams = event.params;
                if ("_cmp".equals(name) && eventParams != null) {
                    BaseBundle bundle = eventParams.bundle;
                    if (bundle.size() != 0) {
                        String string = bundle.getString("_cis");
                        if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                            engine.getLog().notice.logValue(event.toString(), "Event has been filtered ");
                            event = new Event2("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }
                String eventName = event.name;
                AppInfo appInfo = (AppInfo) this.second;
                ConfigStore configStore = engine.configStore;
                EventConverter converter = engine.converter;
                MeasurementEngine.requireInitialized(configStore);
                String packageName = appInfo.packageName;
                // Without a package name, or with no config or a config whose n() is 0, the event
                // skips the EES path and is dispatched unchanged.
                if (!TextUtils.isEmpty(packageName)) {
                    n2_2 config = (n2_2) configStore.configs.get(packageName);
                    if (config != null && config.n() != 0) {
                        engine.getLog().verbose.logValue(packageName, "EES config found for");
                        ConfigStore configStore2 = engine.configStore;
                        MeasurementEngine.requireInitialized(configStore2);
                        v_2 eesEngine;
                        // packageName is already known to be non-empty here, so this always takes
                        // the lookup branch.
                        if (TextUtils.isEmpty(packageName)) {
                            eesEngine = null;
                        } else {
                            eesEngine = (v_2) configStore2.engines.get(packageName);
                        }
                        // A config whose engine is not loaded falls back to plain dispatch of the
                        // event.
                        if (eesEngine == null) {
                            engine.getLog().verbose.logValue(packageName, "EES not loaded for");
                            stub.dispatchEvent(event, appInfo);
                            return;
                        }
                        boolean applied;
                        try {
                            MeasurementEngine.requireInitialized(converter);
                            // The params are copied into a map, and the name is mapped through the
                            // EventNames aliases, keeping the original name when the lookup
                            // returns null; b reports whether the engine applied to the event.
                            HashMap paramMap = EventConverter.toMap(event.params.copyBundle(), true);
                            String mappedName = EventNames.lookup(EventNames.aliases, EventNames.names, eventName);
                            String resolvedName = mappedName == null ? eventName : mappedName;
                            applied = eesEngine.b(new com.google.android.gms.internal.measurement.c(resolvedName, event.timestamp, paramMap));
                        } catch (i0_2 unused) {
                            engine.getLog().error.logValues(appInfo.appId, "EES error. appId, eventName", eventName);
                            applied = false;
                        }
                        if (!applied) {
                            engine.getLog().verbose.logValue(eventName, "EES was not applied to event");
                            stub.dispatchEvent(event, appInfo);
                            return;
                        }
                        // After b has applied, eesEngine.c holds two events in second and first;
                        // when they differ, the one in second is converted and dispatched in place
                        // of the original.
                        ToStringBuilder toStringBuilder = eesEngine.c;
                        if (!((com.google.android.gms.internal.measurement.c) toStringBuilder.second)
                                .equals((com.google.android.gms.internal.measurement.c) toStringBuilder.first)) {
                            engine.getLog().verbose.logValue(eventName, "EES edited event");
                            MeasurementEngine.requireInitialized(converter);
                            stub.dispatchEvent(EventConverter.toEvent((com.google.android.gms.internal.measurement.c) eesEngine.c.second), appInfo);
                        } else {
                            stub.dispatchEvent(event, appInfo);
                        }
                        // Any extra events in c.third are each converted and dispatched after the
                        // main event, in list order.
                        if (!((ArrayList) eesEngine.c.third).isEmpty()) {
                            for (com.google.android.gms.internal.measurement.c createdEvent : (ArrayList<com.google.android.gms.internal.measurement.c>) eesEngine.c.third) {
                                engine.getLog().verbose.logValue(createdEvent.a, "EES logging created event");
                                MeasurementEngine.requireInitialized(converter);
                                stub.dispatchEvent(EventConverter.toEvent(createdEvent), appInfo);
                            }
                            return;
                        }
                        return;
                    }
                }
                stub.dispatchEvent(event, appInfo);
                return;
            }
            case 7: {
                // Case 7 passes the event and the string in second to processEvent after
                // checkReady.
                ServiceStub stub = (ServiceStub) this.target;
                stub.engine.checkReady();
                stub.engine.processEvent((Event2) this.first, (String) this.second);
                return;
            }
            case 8: {
                // Case 8 mirrors case 5 for plain user properties: a null value clears the
                // property by name, and any other value sets it.
                AppInfo appInfo = (AppInfo) this.second;
                ServiceStub stub = (ServiceStub) this.target;
                stub.engine.checkReady();
                UserProperty userProperty = (UserProperty) this.first;
                if (userProperty.getValue() == null) {
                    stub.engine.clearUserProperty(userProperty.name, appInfo);
                    return;
                } else {
                    stub.engine.setUserProperty(userProperty, appInfo);
                    return;
                }
            }
            // The constructor that takes a NetworkClient and a URL selects this case.
            case 9:
                downloadResponse();
                return;
            case 10:
                fetchInstanceId();
                return;
            // Case 11 runs the same consent-checked fetch as fetchInstanceId without the
            // AtomicReference. The id, or null when consent is denied, no service is bound, the
            // service returns null or a RemoteException occurs, is always sent to the receiver in
            // second, even when an unchecked throwable escapes.
            case 11: {
                AppInfo appInfo = (AppInfo) this.first;
                u0_2 receiver = (u0_2) this.second;
                ServiceClient client = (ServiceClient) this.target;
                String instanceId = null;
                try {
                    try {
                        if (!client.getSettings().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            client.getLog().info.log("Analytics storage consent denied; will not get app instance id");
                            client.getIdentityStore().setAppInstanceId(null);
                            client.getSettings().cachedInstanceId.save(null);
                        } else {
                            FloorSelectorView floorSelectorView = client.service;
                            if (floorSelectorView == null) {
                                client.getLog().error.log("Failed to get app instance id");
                            } else {
                                instanceId = floorSelectorView.getAppInstanceId(appInfo);
                                if (instanceId != null) {
                                    client.getIdentityStore().setAppInstanceId(instanceId);
                                    client.getSettings().cachedInstanceId.save(instanceId);
                                }
                                client.afterInstanceIdFetch();
                            }
                        }
                    } catch (RemoteException e) {
                        client.getLog().error.logValue(e, "Failed to get app instance id");
                    }
                } catch (Throwable th) {
                    client.getResultSender().sendString(instanceId, receiver);
                    throw th;
                }
                client.getResultSender().sendString(instanceId, receiver);
                return;
            }
            // Case 12 forwards the Bundle in second as default event parameters; with no bound
            // service, or on a RemoteException, it logs the failure and drops them.
            case 12: {
                AppInfo appInfo = (AppInfo) this.first;
                ServiceClient client = (ServiceClient) this.target;
                FloorSelectorView floorSelectorView = client.service;
                if (floorSelectorView == null) {
                    client.getLog().error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    floorSelectorView.setDefaultEventParameters((Bundle) this.second, appInfo);
                    return;
                } catch (RemoteException e) {
                    client.getLog().error.logValue(e, "Failed to send default event parameters to service");
                    return;
                }
            }
            case 13: {
                // Case 13 logs that the last upload was processed and reports the JobParameters in
                // target as finished through the service held by jobHolder.
                jobs.JobHolder jobHolder = (jobs.JobHolder) this.first;
                Logger logger = (Logger) this.second;
                JobParameters jobParameters = (JobParameters) this.target;
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceCallback) (Service) jobHolder.service).onJobFinished(jobParameters);
                return;
            }
            default: {
                // The default case delivers a network result. A request cancelled before delivery
                // is finished with canceled-at-delivery, and neither the listeners nor the
                // trailing runnable run.
                request.NetworkRequest networkRequest = (request.NetworkRequest) this.first;
                if (networkRequest.isCanceled()) {
                    networkRequest.finish("canceled-at-delivery");
                } else {
                    // A null error read from the second slot means the request succeeded.
                    network.RequestError requestError = (network.RequestError) ((com.bumptech.glide.manager.s_2) this.second).d;
                    deliver: {
                        if (requestError == null) {
                            request.NetworkRequest responseRequest = (request.NetworkRequest) this.first;
                            androidx.recyclerview.widget.g_2 responseHolder;
                            // The success listener is read under responseLock; when none is set,
                            // the response is dropped.
                            synchronized (responseRequest.responseLock) {
                                responseHolder = responseRequest.responseListener;
                            }
                            if (responseHolder != null) {
                                ((remote.ResponseHandler) responseHolder.d).onResponse((remote.ResponsePayload) responseHolder.c);
                            }
                        } else {
                            request.NetworkRequest errorRequest = (request.NetworkRequest) this.first;
                            androidx.recyclerview.widget.g_2 errorHolder;
                            synchronized (errorRequest.errorLock) {
                                errorHolder = errorRequest.errorListener;
                            }
                            if (errorHolder != null) {
                                // The attempt counter is raised before the limit check, so the
                                // first failure counts as 1 and the fourth is no longer retried.
                                errorHolder.b++;
                                boolean noConnection = requestError instanceof network.NoConnectionFailure;
                                // A failure is retryable when there is no connection, when it
                                // timed out, or when its response status is in
                                // RetryScheduler.retryableCodes.
                                boolean retryable = noConnection
                                        || requestError instanceof network.TimeoutFailure
                                        || (requestError.response != null
                                                && remote.RetryScheduler.retryableCodes.contains(requestError.response.statusCode));
                                // retryable failures are rescheduled up to three times instead of reported
                                if (retryable && errorHolder.b <= 3) {
                                    http.HttpResponse response = requestError.response;
                                    String retryAfter = null;
                                    if (response != null) {
                                        // The first header named Retry-After wins, and names are
                                        // compared ignoring case.
                                        Iterator iterator = ((List) response.headers).iterator();
                                        while (iterator.hasNext()) {
                                            network.ResponseHeader header = (network.ResponseHeader) iterator.next();
                                            if (header.name.equalsIgnoreCase("Retry-After")) {
                                                retryAfter = header.value;
                                                break;
                                            }
                                        }
                                    }
                                    // A Retry-After value in seconds is multiplied by 1000, so 2
                                    // gives 2000 ms; without the header, a 429 or 403 waits 10000
                                    // ms; anything else, or no response at all, waits 1000 ms. A
                                    // non-numeric value such as a date throws out of run instead
                                    // of retrying.
                                    long delayMillis = 1000L;
                                    if (response != null) {
                                        if (retryAfter != null) {
                                            try {
                                                delayMillis = 1000L * Long.parseLong(retryAfter);
                                            } catch (NumberFormatException e) {
                                                throw new UnsupportedOperationException("Retry-After must be communicated as a number of seconds", e);
                                            }
                                        } else {
                                            int statusCode = response.statusCode;
                                            if (statusCode == 429 || statusCode == 403) {
                                                delayMillis = 10000L;
                                            }
                                        }
                                    }
                                    remote.RetryScheduler retryScheduler = (remote.RetryScheduler) errorHolder.f;
                                    // The retry is scheduled under the scheduler's lock and stored
                                    // as pendingRetry; break deliver then skips the failure
                                    // handler, but the request is still marked or finished below.
                                    synchronized (retryScheduler) {
                                        remote.RetryScheduler currentScheduler = (remote.RetryScheduler) errorHolder.f;
                                        currentScheduler.pendingRetry = currentScheduler.scheduler.schedule(new g0_2(errorHolder, 13), delayMillis, TimeUnit.MILLISECONDS);
                                        break deliver;
                                    }
                                }
                                // Errors that are not retryable, or that have run out of attempts,
                                // reach the failure handler as an exception. Auth, client and
                                // server failures become HttpStatusException with their response;
                                // no-connection, parse and timeout failures become IOException
                                // keeping the message and cause; anything else is wrapped in a
                                // plain Exception.
                                remote.FailureHandler failureHandler = (remote.FailureHandler) errorHolder.e;
                                Exception exception;
                                if (requestError instanceof network.AuthFailure) {
                                    exception = new remote.HttpStatusException(((network.AuthFailure) requestError).response);
                                } else if (requestError instanceof network.ClientFailure) {
                                    exception = new remote.HttpStatusException(((network.ClientFailure) requestError).response);
                                } else if (requestError instanceof network.ServerFailure) {
                                    exception = new remote.HttpStatusException(((network.ServerFailure) requestError).response);
                                } else if (noConnection) {
                                    exception = new IOException(requestError.getMessage(), requestError.getCause());
                                } else if (requestError instanceof network.ParseFailure) {
                                    exception = new IOException(requestError.getMessage(), requestError.getCause());
                                } else if (requestError instanceof network.TimeoutFailure) {
                                    exception = new IOException(requestError.getMessage(), requestError.getCause());
                                } else {
                                    exception = new Exception(requestError);
                                }
                                failureHandler.onFailure(exception);
                            }
                        }
                    }
                    // An intermediate response only adds a marker and leaves the request open for
                    // a later delivery; otherwise the request is finished as done.
                    if (((com.bumptech.glide.manager.s_2) this.second).b) {
                        ((request.NetworkRequest) this.first).addMarker("intermediate-response");
                    } else {
                        ((request.NetworkRequest) this.first).finish("done");
                    }
                    // The optional Runnable in target runs last, after the request has been marked
                    // or finished.
                    Runnable runnable = (Runnable) this.target;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds a case 9 download: the name is only checked to be non-empty and is not kept, the URL
     * goes to first and the listener to second.
     */
    public TaskRunner(NetworkClient networkClient, String name, URL url, ResponseListener listener) {
        this.kind = 9;
        this.target = networkClient;
        Preconditions2.checkNotEmpty(name);
        this.first = url;
        this.second = listener;
    }

    /**
     * General constructor that takes the slots in target, first, second order.
     */
    public TaskRunner(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Fills the same slots in first, second, target order; the boolean only gives this overload a
     * signature distinct from the one above.
     */
    public TaskRunner(Object first, Object second, Object target, int kind, boolean reordered) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
    }
}
