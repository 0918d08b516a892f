/*
 * Implements many unrelated callback interfaces in one class: the numeric kind picks the branch
 * each method runs, and first and second hold the two values that branch works on. The branches
 * cover several jobs. They build per-format selection lists for a media track group and read
 * batched events with their metadata from SQLite, then delete or count them. They turn player
 * events into platform PlaybackMetrics reports for sessions, errors, tracks, network type and
 * playback state. They also complete futures for camera work and hand off navigation, task and
 * detection callbacks. The object holds no mutable state of its own, and each method casts first
 * and second to the types its kind expects. invoke stores pending format changes on the metrics
 * listener that a later call to d reads and clears.
 */
package app.telemetry.playback;

import app.core.a2_2;
import app.core.d1_2;
import app.core.g0_2;
import app.core.m0_2;
import app.core.m1_2;
import app.core.o1_2;
import app.core.q1_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.PlaybackMetrics;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.Surface;

import androidx.camera.core.g2_2;
import androidx.camera.core.h2_2;
import androidx.camera.core.i2_2;
import androidx.camera.core.q_2;
import androidx.camera.core.t0;
import androidx.camera.core.x1_2;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.recyclerview.widget.c1_2;

import b3.e0_2;

import cb.d0_2;
import cb.h0_2;
import cb.j0_2;
import cb.s_2;
import cb.v0_2;

import com.google.android.gms.internal.mlkit_vision_face_bundled.j1_2;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseCommonRegistrar;
import com.prisavex.awe.activity.AWEMainActivity;
import com.prisavex.awe.activity.base.AWEBaseActivity;
import com.prisavex.awe.utils.mlkit.VisionProcessorBase;
import com.prisavex.awe.utils.mlkit.common.GraphicOverlay;

import e3.p_2;

import annotation.registry.e7_2;

import j2.e1_2;
import j2.f1_2;
import j2.l1_2;
import j2.o0_2;
import j2.q0_2;
import j2.r_2;
import j2.w0_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Deferred;

import m2.x_2;

import n0.u_2;

import p2.f0_2;
import p2.v_2;
import p2.w_2;

import app.capture.n1;
import app.capture.p0_2;

import s2.z_2;

import x2.c0_2;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects which callback
 * this instance stands for, {@link #first} and {@link #second} hold its captured values.
 */
public final class ActionHandler implements c8.b_2, androidx.concurrent.futures.j_2, m1_2, com.google.android.material.navigation.o_2, b8.g_2, u9.d_2, u9.b_2, com.google.android.material.navigation.k_2, u9.e_2, e3.n_2, kb.e_2, h2_2, d0.a_2, m2.k_2, m2.j_2 {
    /**
     * Selects the branch in every multi-branch method; a value no case matches falls to that
     * method's default branch, so the kind must agree with the types stored in first and second or
     * the casts throw ClassCastException when the callback runs.
     */
    public final int kind;
    /**
     * Primary operand of the selected branch, cast per method (for example the track-selection
     * parameters in a, the event store in apply_2, the metrics collector in d).
     */
    public final Object first;
    /**
     * Secondary operand, likewise cast per branch: format-support array, transport context,
     * listener, completer holder, language string and so on.
     */
    public final Object second;
    /**
     * Takes any combination without validation; mismatches surface only when the interface method
     * is invoked.
     */
    public ActionHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 20, which only j handles, storing the control and the callback list it appends
     * to; the marker argument is not kept.
     */
    public ActionHandler(q_2 control, ArrayList callbacks, m8.r_2 marker) {
        this.kind = 20;
        this.first = control;
        this.second = callbacks;
    }

    /**
     * For kind 14, first works out a pixel limit: the smallest pixel count among formats that
     * nearly fill the viewport once scaled to fit it. It then wraps every format of the group in a
     * p_2 flagged with whether it stays within that limit. Every other kind wraps each format in
     * an e3.m_2 with the language string from second instead. Both return the wrappers in group
     * order, one per format index.
     */
    @Override
    public v0_2 a(int groupIndex, f1_2 group, int[] formatSupport) {
        int handlerKind = kind;
        Object extra = second;
        e3.i_2 parameters = (e3.i_2) this.first;
        switch (handlerKind) {
            case 14: {
                // second is indexed by group, so it must have at least groupIndex + 1 entries.
                int adaptiveSupport = ((int[]) extra)[groupIndex];
                int viewportWidth = parameters.i;
                int viewportHeight = parameters.j;
                boolean orientationMayChange = parameters.k;
                int pixelLimit;
                // Integer.MAX_VALUE in either viewport dimension means no viewport is set, so no
                // limit is computed and every format later counts as within limit.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    pixelLimit = Integer.MAX_VALUE;
                    for (int index = 0; index < group.a; index++) {
                        r_2 format = group.d[index];
                        int width = format.q;
                        int height = format.r;
                        // Formats with unknown or zero size cannot be fitted and are left out of
                        // the limit search.
                        if (width > 0 && height > 0) {
                            int targetHeight;
                            int targetWidth;
                            // When the viewport may rotate and the format's orientation differs
                            // from the viewport's, the viewport sides swap. Example: viewport
                            // 1920x1080 with format 720x1280 gives false != true, so targetWidth
                            // becomes 1080 and targetHeight 1920.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                targetHeight = viewportWidth;
                                targetWidth = viewportHeight;
                            } else {
                                targetWidth = viewportWidth;
                                targetHeight = viewportHeight;
                            }
                            // Comparing width*targetHeight with height*targetWidth compares aspect
                            // ratios without division. If the format is relatively wider, its
                            // width is fitted to targetWidth and the other side comes from x_2.e.
                            // Example: 1280x720 into 1920x1080 gives 1382400 on both sides, so x
                            // is 1920.
                            int scaledWidth = width * targetHeight;
                            int scaledHeight = height * targetWidth;
                            Point point;
                            if (scaledWidth >= scaledHeight) {
                                point = new Point(targetWidth, x_2.e(scaledHeight, width));
                            } else {
                                point = new Point(x_2.e(scaledWidth, height), targetHeight);
                            }
                            int formatWidth = format.q;
                            int pixelCount = formatWidth * height;
                            // A format qualifies when both sides reach at least 98 percent of the
                            // fitted point, truncated to int, for example (int)(1920 * 0.98F) =
                            // 1881. The smallest qualifying pixel count becomes the limit. If none
                            // qualifies, the limit stays at MAX_VALUE.
                            if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixelCount < pixelLimit) {
                                pixelLimit = pixelCount;
                            }
                        }
                    }
                } else {
                    pixelLimit = Integer.MAX_VALUE;
                }
                s_2.d(4, "initialCapacity");
                // Elements are gathered in a growable array that starts at length 4 and is copied
                // to a larger length from d0_2.f whenever the next index does not fit.
                Object[] elements = new Object[4];
                int size = 0;
                for (int index = 0; index < group.a; index++) {
                    r_2 format = group.d[index];
                    int width = format.q;
                    int height;
                    int pixelCount;
                    // A side of -1 marks an unknown size; pixelCount -1 then fails the limit test
                    // unless no limit was found.
                    if (width != -1 && (height = format.r) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    // Example: with a limit of 2073600, a 1920x1080 format passes, a 3840x2160 one
                    // fails, and one of unknown size fails as well.
                    boolean withinLimit = pixelLimit == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= pixelLimit;
                    p_2 selection = new p_2(groupIndex, group, index, parameters, formatSupport[index], adaptiveSupport, withinLimit);
                    int newSize = size + 1;
                    if (elements.length < newSize) {
                        elements = Arrays.copyOf(elements, d0_2.f(elements.length, newSize));
                    } else if (0 != 0) {
                        elements = (Object[]) elements.clone();
                    }
                    elements[size] = selection;
                    size = newSize;
                }
                // Only the first size slots are handed to j0_2.t, so any unused capacity at the
                // tail is never exposed.
                return j0_2.t(size, elements);
            }
            default: {
                // In this branch second is the language string, passed unchanged to every e3.m_2.
                String language = (String) extra;
                h0_2 emptyIterator = j0_2.b;
                s_2.d(4, "initialCapacity");
                Object[] elements = new Object[4];
                int size = 0;
                for (int index = 0; index < group.a; index++) {
                    e3.m_2 selection = new e3.m_2(groupIndex, group, index, parameters, formatSupport[index], language);
                    int newSize = size + 1;
                    if (elements.length < newSize) {
                        elements = Arrays.copyOf(elements, d0_2.f(elements.length, newSize));
                    } else if (0 != 0) {
                        elements = (Object[]) elements.clone();
                    }
                    elements[size] = selection;
                    size = newSize;
                }
                return j0_2.t(size, elements);
            }
        }
    }


    /**
     * Fetches up to config.b events for the given transport context, then tops up the quota from
     * the same backend at each other priority in enum order. It loads all metadata rows for the
     * collected ids in one query and rebuilds each event that has metadata. The returned list
     * keeps fetch order.
     */
    @Override
    public Object apply_2(Object x) {
        b8.i_2 eventStore = (b8.i_2) this.first;
        u7.j_2 transportContext = (u7.j_2) second;
        SQLiteDatabase database = (SQLiteDatabase) x;
        b8.a_2 config = eventStore.d;
        // First read is for the context's own priority and may already fill the whole quota.
        ArrayList events = eventStore.g(database, transportContext, config.b);
        for (r7.d_2 priority : r7.d_2.values()) {
            // The context's own priority was already read above and is skipped here.
            if (priority != transportContext.c) {
                // Example: config.b = 200 and 150 events fetched leaves 50 for the next priority;
                // after that read the count is recomputed, and once it reaches 0 the loop ends.
                int remaining = config.b - events.size();
                if (remaining <= 0) {
                    break;
                }
                u7.i_2 contextBuilder = u7.r_2.a();
                String backendName = transportContext.a;
                // The rebuilt context needs a backend name and a priority; a null in either throws
                // NullPointerException before any further query.
                if (backendName == null) {
                    throw new NullPointerException("Null backendName");
                }
                contextBuilder.a = backendName;
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                contextBuilder.c = priority;
                // The extras field is copied unchanged, so only the priority differs from the
                // original context.
                contextBuilder.b = transportContext.b;
                events.addAll(eventStore.g(database, contextBuilder.a(), remaining));
            }
        }
        HashMap metadataByEvent = new HashMap();
        // Event ids are numeric and appended directly, joined by commas, into one IN clause
        // covering every collected event.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            selection.append(((b8.b_2) events.get(i)).a);
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Rows are grouped per event id in a set, so one event can collect several
                // name/value pairs.
                Set set = (Set) metadataByEvent.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataByEvent.put(eventId, set);
                }
                set.add(new b8.h_2(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed in finally even if reading a row throws.
            cursor.close();
        }
        // The ListIterator replaces entries in place, so order is kept and events without metadata
        // stay untouched.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            b8.b_2 event = (b8.b_2) iterator.next();
            long eventId = event.a;
            if (metadataByEvent.containsKey(eventId)) {
                n1 builder = event.c.c();
                for (b8.h_2 metadata : (Set<b8.h_2>) metadataByEvent.get(eventId)) {
                    builder.g(metadata.a, metadata.b);
                }
                // The rebuilt event keeps the same id and b field; only the payload gains the
                // metadata entries added through g.
                iterator.set(new b8.b_2(eventId, event.b, builder.o()));
            }
        }
        return events;
    }

    /**
     * Both kinds ignore result and pass first to the consumer in second; the getClass call throws
     * NullPointerException if first is null before the consumer is reached.
     */
    @Override
    public void b(a0.n1 result) {
        switch (kind) {
            case 3: {
                x1_2 target = (x1_2) this.first;
                m1_2 consumer = (m1_2) second;
                target.getClass();
                consumer.b(target);
                return;
            }
            default: {
                rf.r_2 target = (rf.r_2) this.first;
                m1_2 consumer = (m1_2) second;
                target.getClass();
                consumer.b(target);
                return;
            }
        }
    }

    /**
     * Picks the YUV input format only when the request's c.a() holds and the transformation's d
     * flag is set, otherwise DEFAULT. renderer.k(renderer.m) runs only when the format actually
     * changes, so repeating the same transformation does nothing beyond the two k0.i_2 calls.
     */
    @Override
    public void c(g2_2 transformation) {
        i0.e_2 processor = (i0.e_2) this.first;
        i2_2 request = (i2_2) second;
        processor.getClass();
        k0.f format = k0.f.DEFAULT;
        if (request.c.a() && ((androidx.camera.core.j_2) transformation).d) {
            format = k0.f.YUV;
        }
        i0.g_2 renderer = processor.a;
        k0.i_2.d(renderer.a, true);
        k0.i_2.c(renderer.c);
        if (renderer.l != format) {
            renderer.l = format;
            renderer.k(renderer.m);
        }
    }

    /**
     * Kind 16 builds an ec.a_2 pairing the key in first with a value read from the Context in the
     * container; extractor.a selects which value. Any other kind creates the component through its
     * factory inside a named trace section.
     */
    @Override
    public Object create(kb.c container) {
        switch (kind) {
            case 16: {
                String key = (String) this.first;
                t0 extractor = (t0) second;
                Context context = (Context) ((e7_2) container).a(Context.class);
                String value;
                switch (extractor.a) {
                    case 17: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A null ApplicationInfo yields an empty string rather than an exception;
                        // the same holds for the min SDK case and for a missing installer name.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 18: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 19: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Feature checks run in a fixed order, so a device declaring more than one
                        // type reports the first match. The embedded check runs only on API level
                        // 26 and above; no match gives an empty string.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        } else {
                            value = "";
                        }
                        break;
                    }
                    default: {
                        // The installer package name is passed through FirebaseCommonRegistrar.a
                        // before use.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new ec.a_2(key, value);
            }
            default: {
                String sectionName = (String) this.first;
                kb.b_2 component = (kb.b_2) second;
                try {
                    // endSection sits in finally, so the trace section is closed even when the
                    // factory throws and sections stay balanced.
                    Trace.beginSection(sectionName);
                    return component.f.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Takes the set of event flags fired in one player callback and turns them into session
     * updates and PlaybackMetrics reports. Sessions are updated first, then the reports follow in
     * order: timeline, DRM type, error, removed tracks, pending format changes, network, playback
     * state. A release flag ends all sessions last. All reports share one elapsedRealtime reading.
     */
    @Override
    public void d(Object succeededPrefetchCount, j2.p_2 eventTime) {
        t2.e_2 collector = (t2.e_2) this.first;
        w0_2 listener = (w0_2) second;
        t2.j_2 metricsListener = (t2.j_2) succeededPrefetchCount;
        SparseArray sparseArray = collector.e;
        // Copies the event for each fired flag from the collector; getClass throws if a fired flag
        // has no stored event.
        SparseArray sparseArray2 = new SparseArray<>(eventTime.a.size());
        for (int i = 0; i < eventTime.a.size(); i++) {
            int eventId = eventTime.a(i);
            t2.a_2 event = (t2.a_2) sparseArray.get(eventId);
            event.getClass();
            sparseArray2.append(eventId, event);
        }
        metricsListener.getClass();
        // No fired flags means no reports at all, not even network or state updates.
        if (eventTime.a.size() == 0) {
            return;
        }
        for (int i = 0; i < eventTime.a.size(); i++) {
            int isDefaultReason = 1;
            int eventId = eventTime.a(i);
            t2.a_2 event = (t2.a_2) sparseArray2.get(eventId);
            event.getClass();
            if (eventId == 0) {
                t2.g_2 telemetryForwarder = metricsListener.b;
                // Session changes lock the forwarder so no other update to its session map runs at
                // the same time.
                synchronized (telemetryForwarder) {
                    telemetryForwarder.d.getClass();
                    e1_2 previousTimeline = telemetryForwarder.e;
                    // The old timeline is kept to ask each session whether it still fits the new
                    // one.
                    telemetryForwarder.e = event.b;
                    Iterator iterator = telemetryForwarder.c.values().iterator();
                    while (iterator.hasNext()) {
                        t2.f session = (t2.f) iterator.next();
                        // A session survives only if b(previous, current) accepts it and a(event)
                        // does not end it; otherwise it is removed. If its e flag is set it is
                        // reported as ended, and it is finished first via a(session) when it is
                        // the current one.
                        if (session.b(previousTimeline, telemetryForwarder.e) && !session.a(event)) {
                            continue;
                        }
                        iterator.remove();
                        if (session.e) {
                            if (session.a.equals(telemetryForwarder.f_2)) {
                                telemetryForwarder.a(session);
                            }
                            telemetryForwarder.d.d(event, session.a);
                        }
                    }
                    // After pruning, the forwarder processes the event itself through d(event).
                    telemetryForwarder.d(event);
                }
            } else if (eventId == 11) {
                // For flag 11 only a(event) decides removal; the timeline is not replaced.
                t2.g_2 telemetryForwarder = metricsListener.b;
                int transitionReason = metricsListener.k;
                synchronized (telemetryForwarder) {
                    telemetryForwarder.d.getClass();
                    if (transitionReason != 0) {
                        isDefaultReason = 0;
                    }
                    Iterator iterator = telemetryForwarder.c.values().iterator();
                    while (iterator.hasNext()) {
                        t2.f session = (t2.f) iterator.next();
                        if (session.a(event)) {
                            iterator.remove();
                            if (session.e) {
                                boolean isCurrent = session.a.equals(telemetryForwarder.f_2);
                                if (isDefaultReason != 0 && isCurrent) {
                                    boolean currentSessionFlag = session.f;
                                }
                                if (isCurrent) {
                                    telemetryForwarder.a(session);
                                }
                                telemetryForwarder.d.d(event, session.a);
                            }
                        }
                    }
                    telemetryForwarder.d(event);
                }
            } else {
                // Every other fired flag is passed to the forwarder's e method, one call per flag.
                metricsListener.b.e(event);
            }
        }
        // One timestamp per call keeps every report in this call consistent, and each report
        // subtracts metricsListener.d to get time since creation.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (eventTime.a.get(0)) {
            t2.a_2 posEventTime = (t2.a_2) sparseArray2.get(0);
            posEventTime.getClass();
            // Metrics updates for flag 0 need an active builder in j; without one they are
            // skipped.
            if (metricsListener.j != null) {
                metricsListener.c(posEventTime.b, posEventTime.d);
            }
        }
        if (eventTime.a.get(2) && metricsListener.j != null) {
            h0_2 groupIterator = ((z_2) listener).Y0().a.listIterator(0);
            j2.n_2 drmData;
            // The labelled loop stops at the first selected track whose format carries a non-null
            // o, across all groups; drmData stays null if none does.
            search:
            while (true) {
                if (!groupIterator.hasNext()) {
                    drmData = null;
                    break;
                }
                l1_2 trackGroup = (l1_2) groupIterator.next();
                for (int track = 0; track < trackGroup.a; track++) {
                    if (trackGroup.e[track]) {
                        drmData = trackGroup.b.d[track].o;
                        if (drmData != null) {
                            break search;
                        }
                    }
                }
            }
            if (drmData != null) {
                PlaybackMetrics.Builder metricsBuilder = metricsListener.j;
                int sdkLevel = x_2.a;
                int drmType = 1;
                // The first scheme UUID that matches one of three known constants decides the type
                // (3, 2 or 6); if none match, type 1 is kept. Example: a single scheme equal to
                // j2.i_2.e gives 2.
                for (int index = 0; index < drmData.d; index++) {
                    UUID uuid = drmData.a[index].b;
                    if (uuid.equals(j2.i_2.d)) {
                        drmType = 3;
                        break;
                    } else if (uuid.equals(j2.i_2.e)) {
                        drmType = 2;
                        break;
                    } else if (uuid.equals(j2.i_2.c)) {
                        drmType = 6;
                        break;
                    }
                }
                androidx.core.view.f.o(metricsBuilder, drmType);
            }
        }
        if (eventTime.a.get(1011)) {
            // z counts calls that fired flag 1011, at most once per call.
            metricsListener.z++;
        }
        q0_2 playbackException = metricsListener.n;
        // 13 survives only when u is false and w is true; every other path below assigns a state.
        int playbackState = 13;
        // A pending exception n is classified into an error code and sub-code, reported once and
        // then cleared, so the next call does not report it again.
        if (playbackException != null) {
            int errorCode = playbackException.a;
            Context context = metricsListener.a;
            boolean inEndState = metricsListener.v == 4;
            c1_2 errorInfo;
            // Code 1001 skips cause inspection and always maps to 20.
            if (errorCode != 1001) {
                int rendererSupport;
                boolean rendererError;
                if (playbackException instanceof s2.j_2) {
                    s2.j_2 exoException = (s2.j_2) playbackException;
                    // Only s2.j_2 carries renderer details: c == 1 marks a renderer error and g
                    // its support level, used below after the IO checks.
                    rendererError = exoException.c == 1;
                    rendererSupport = exoException.g;
                } else {
                    rendererSupport = 0;
                    rendererError = false;
                }
                Throwable cause = playbackException.getCause();
                // The cause must be non-null; getClass throws otherwise.
                cause.getClass();
                if (cause instanceof IOException) {
                    // IO causes are matched by type in order: p2.x_2 gives 5 with its d as
                    // sub-code, w_2 or o0_2 give 10 in end state (v == 4) and 11 otherwise, v_2 or
                    // f0_2 depend on connectivity, and the rest depend on code 1002, DRM, file
                    // access or default to 9.
                    if (cause instanceof p2.x_2) {
                        errorInfo = new c1_2(5, ((p2.x_2) cause).d);
                    } else if (!(cause instanceof w_2) && !(cause instanceof o0_2)) {
                        boolean isHttpError = cause instanceof v_2;
                        if (!isHttpError && !(cause instanceof f0_2)) {
                            if (errorCode == 1002) {
                                errorInfo = new c1_2(21, 0);
                            } else if (cause instanceof x2.g_2) {
                                Throwable drmCause = cause.getCause();
                                drmCause.getClass();
                                int sdkLevel = x_2.a;
                                // A MediaDrm state exception's diagnostic info is turned into a
                                // sub-code by x_2.r; x_2.q of it chooses 24, 28, 25 or 26 for 6002
                                // to 6005 and 27 for anything else.
                                if (sdkLevel >= 21 && drmCause instanceof MediaDrm.MediaDrmStateException) {
                                    int subCode = x_2.r(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                    int drmErrorCode;
                                    switch (x_2.q(subCode)) {
                                        case 6002:
                                            drmErrorCode = 24;
                                            break;
                                        case 6003:
                                            drmErrorCode = 28;
                                            break;
                                        case 6004:
                                            drmErrorCode = 25;
                                            break;
                                        case 6005:
                                            drmErrorCode = 26;
                                            break;
                                        default:
                                            drmErrorCode = 27;
                                            break;
                                    }
                                    errorInfo = new c1_2(drmErrorCode, subCode);
                                } else if (sdkLevel >= 23 && drmCause instanceof MediaDrmResetException) {
                                    errorInfo = new c1_2(27, 0);
                                } else if (sdkLevel >= 18 && drmCause instanceof NotProvisionedException) {
                                    errorInfo = new c1_2(24, 0);
                                } else if (sdkLevel >= 18 && drmCause instanceof DeniedByServerException) {
                                    errorInfo = new c1_2(29, 0);
                                } else if (drmCause instanceof c0_2) {
                                    errorInfo = new c1_2(23, 0);
                                } else if (drmCause instanceof x2.d_2) {
                                    errorInfo = new c1_2(28, 0);
                                } else {
                                    errorInfo = new c1_2(30, 0);
                                }
                            } else if (cause instanceof p2.s_2 && cause.getCause() instanceof FileNotFoundException) {
                                Throwable fileCause = cause.getCause();
                                fileCause.getClass();
                                Throwable errnoCause = fileCause.getCause();
                                // Permission failure (errno EACCES) on the nested cause gives 32;
                                // any other file-not-found gives 31.
                                if (x_2.a >= 21 && errnoCause instanceof ErrnoException && ((ErrnoException) errnoCause).errno == OsConstants.EACCES) {
                                    errorInfo = new c1_2(32, 0);
                                } else {
                                    errorInfo = new c1_2(31, 0);
                                }
                            } else {
                                errorInfo = new c1_2(9, 0);
                            }
                        } else if (m2.o_2.b(context).c() != 1) {
                            Throwable networkCause = cause.getCause();
                            if (networkCause instanceof UnknownHostException) {
                                errorInfo = new c1_2(6, 0);
                            } else if (networkCause instanceof SocketTimeoutException) {
                                errorInfo = new c1_2(7, 0);
                            } else if (isHttpError && ((v_2) cause).c == 1) {
                                errorInfo = new c1_2(4, 0);
                            } else {
                                errorInfo = new c1_2(8, 0);
                            }
                        } else {
                            errorInfo = new c1_2(3, 0);
                        }
                    } else {
                        errorInfo = new c1_2(inEndState ? 10 : 11, 0);
                    }
                } else if (rendererError && (rendererSupport == 0 || rendererSupport == 1)) {
                    errorInfo = new c1_2(35, 0);
                } else if (rendererError && rendererSupport == 3) {
                    errorInfo = new c1_2(15, 0);
                } else if (rendererError && rendererSupport == 2) {
                    errorInfo = new c1_2(23, 0);
                } else if (cause instanceof y2.n_2) {
                    // Decoder-type causes derive their sub-code from a string field via x_2.r; an
                    // OutOfMemoryError shares code 14 with sub-code 0.
                    errorInfo = new c1_2(13, x_2.r(((y2.n_2) cause).d));
                } else if (cause instanceof y2.j_2) {
                    errorInfo = new c1_2(14, x_2.r(((y2.j_2) cause).a));
                } else if (cause instanceof OutOfMemoryError) {
                    errorInfo = new c1_2(14, 0);
                } else if (cause instanceof u2.l_2) {
                    errorInfo = new c1_2(17, ((u2.l_2) cause).a);
                } else if (cause instanceof u2.m_2) {
                    errorInfo = new c1_2(18, ((u2.m_2) cause).a);
                } else if (x_2.a >= 16 && cause instanceof MediaCodec.CryptoException) {
                    int cryptoErrorCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                    int drmErrorCode;
                    switch (x_2.q(cryptoErrorCode)) {
                        case 6002:
                            drmErrorCode = 24;
                            break;
                        case 6003:
                            drmErrorCode = 28;
                            break;
                        case 6004:
                            drmErrorCode = 25;
                            break;
                        case 6005:
                            drmErrorCode = 26;
                            break;
                        default:
                            drmErrorCode = 27;
                            break;
                    }
                    errorInfo = new c1_2(drmErrorCode, cryptoErrorCode);
                } else {
                    errorInfo = new c1_2(22, 0);
                }
            } else {
                errorInfo = new c1_2(20, 0);
            }
            metricsListener.c.reportPlaybackErrorEvent(t2.h_2.c().setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d)
                    .setErrorCode(errorInfo.a).setSubErrorCode(errorInfo.b).setException(playbackException).build());
            // A is set whenever an error or a state change is reported here.
            metricsListener.A = true;
            metricsListener.n = null;
        }
        // On flag 2, if at least one of the three track types is present, any type now absent that
        // still has a recorded format is reported with a null format. Type 2 maps to report type
        // 1, type 1 to 0 and type 3 to 2.
        if (eventTime.a.get(2)) {
            j2.m1_2 tracks = ((z_2) listener).Y0();
            boolean hasVideo = tracks.a(2);
            boolean hasAudio = tracks.a(1);
            boolean hasText = tracks.a(3);
            if (hasVideo || hasAudio || hasText) {
                if (!hasVideo && !x_2.a(metricsListener.r, null)) {
                    int reason = metricsListener.r == null ? 1 : 0;
                    metricsListener.r = null;
                    metricsListener.e(1, elapsedRealtime, null, reason);
                }
                if (!hasAudio && !x_2.a(metricsListener.s, null)) {
                    int reason = metricsListener.s == null ? 1 : 0;
                    metricsListener.s = null;
                    metricsListener.e(0, elapsedRealtime, null, reason);
                }
                if (!hasText && !x_2.a(metricsListener.t, null)) {
                    int reason = metricsListener.t == null ? 1 : 0;
                    metricsListener.t = null;
                    metricsListener.e(2, elapsedRealtime, null, reason);
                }
            }
        }
        // A pending change in o is applied only once its format height r is known; with r == -1 it
        // stays pending for a later call, while the audio and text slots have no such check.
        if (metricsListener.a(metricsListener.o)) {
            e0_2 pendingVideo = metricsListener.o;
            r_2 format = (r_2) pendingVideo.c;
            if (format.r != -1) {
                int reason = pendingVideo.b;
                if (!x_2.a(metricsListener.r, format)) {
                    // A first format with reason 0 is reported with reason 1. Example: r null and
                    // pending reason 0 gives 1; an unchanged format sends no report but still
                    // clears the pending slot.
                    reason = metricsListener.r == null && reason == 0 ? 1 : reason;
                    metricsListener.r = format;
                    metricsListener.e(1, elapsedRealtime, format, reason);
                }
                metricsListener.o = null;
            }
        }
        if (metricsListener.a(metricsListener.p)) {
            e0_2 pendingAudio = metricsListener.p;
            r_2 format = (r_2) pendingAudio.c;
            int reason = pendingAudio.b;
            if (!x_2.a(metricsListener.s, format)) {
                reason = metricsListener.s == null && reason == 0 ? 1 : reason;
                metricsListener.s = format;
                metricsListener.e(0, elapsedRealtime, format, reason);
            }
            metricsListener.p = null;
        }
        if (metricsListener.a(metricsListener.q)) {
            e0_2 pendingText = metricsListener.q;
            r_2 format = (r_2) pendingText.c;
            int reason = pendingText.b;
            if (!x_2.a(metricsListener.t, format)) {
                reason = metricsListener.t == null && reason == 0 ? 1 : reason;
                metricsListener.t = format;
                metricsListener.e(2, elapsedRealtime, format, reason);
            }
            metricsListener.q = null;
        }
        int networkType;
        // The connectivity state from m2.o_2 is mapped to a metrics network type, with unlisted
        // values (6, 8 and above 10) becoming 1; a report is sent only when it differs from the
        // last one stored in m.
        switch (m2.o_2.b(metricsListener.a).c()) {
            case 0:
                networkType = 0;
                break;
            case 1:
                networkType = 9;
                break;
            case 2:
                networkType = 2;
                break;
            case 3:
                networkType = 4;
                break;
            case 4:
                networkType = 5;
                break;
            case 5:
                networkType = 6;
                break;
            case 7:
                networkType = 3;
                break;
            case 9:
                networkType = 8;
                break;
            case 10:
                networkType = 7;
                break;
            default:
                networkType = 1;
                break;
        }
        if (networkType != metricsListener.m) {
            metricsListener.m = networkType;
            metricsListener.c.reportNetworkEvent(t2.h_2.b().setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d).build());
        }
        z_2 txComp = (z_2) listener;
        // u is cleared whenever the player leaves state 2.
        if (txComp.b1() != 2) {
            metricsListener.u = false;
        }
        txComp.w1();
        // w follows txComp.x0.f: false when it is null, set when flag 10 fires, otherwise
        // unchanged.
        if (txComp.x0.f == null) {
            metricsListener.w = false;
        } else if (eventTime.a.get(10)) {
            metricsListener.w = true;
        }
        // The reported state comes from the player state and the previous reported state l.
        // Example: l = 3, player state 2, a1() true and x0.m == 0 gives 6; with a1() false it
        // gives 7.
        int playerState = txComp.b1();
        if (metricsListener.u) {
            playbackState = 5;
        } else if (!metricsListener.w) {
            if (playerState == 4) {
                playbackState = 11;
            } else if (playerState == 2) {
                int lastState = metricsListener.l;
                if (lastState != 0 && lastState != 2) {
                    if (!txComp.a1()) {
                        playbackState = 7;
                    } else {
                        txComp.w1();
                        playbackState = txComp.x0.m != 0 ? 10 : 6;
                    }
                } else {
                    playbackState = 2;
                }
            } else if (playerState == 3) {
                if (!txComp.a1()) {
                    playbackState = 4;
                } else {
                    txComp.w1();
                    playbackState = txComp.x0.m != 0 ? 9 : 3;
                }
            } else if (playerState == 1 && metricsListener.l != 0) {
                playbackState = 12;
            } else {
                playbackState = metricsListener.l;
            }
        }
        // Only changes are reported, and each one also sets A.
        if (metricsListener.l != playbackState) {
            metricsListener.l = playbackState;
            metricsListener.A = true;
            metricsListener.c.reportPlaybackStateEvent(t2.h_2.h().setState(metricsListener.l)
                    .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d).build());
        }
        // Flag 1028 finishes the current session if there is one, then empties the session map,
        // reporting each session with its e flag set to the listener d when d is non-null.
        if (eventTime.a.get(1028)) {
            t2.g_2 telemetryForwarder = metricsListener.b;
            t2.a_2 releaseEvent = (t2.a_2) sparseArray2.get(1028);
            releaseEvent.getClass();
            synchronized (telemetryForwarder) {
                String currentSessionId = telemetryForwarder.f_2;
                if (currentSessionId != null) {
                    t2.f currentSession = (t2.f) telemetryForwarder.c.get(currentSessionId);
                    currentSession.getClass();
                    telemetryForwarder.a(currentSession);
                }
                Iterator iterator = telemetryForwarder.c.values().iterator();
                while (iterator.hasNext()) {
                    t2.f session = (t2.f) iterator.next();
                    iterator.remove();
                    if (session.e) {
                        t2.j_2 sessionListener = telemetryForwarder.d;
                        if (sessionListener != null) {
                            sessionListener.d(releaseEvent, session.a);
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 0 deletes the given event rows in one statement built from b8.i_2.j; an empty id set
     * runs no statement. Other kinds record each map entry's count under its key with the
     * INVALID_PAYLOD reason. Both return null.
     */
    @Override
    public Object execute() {
        switch (kind) {
            case 0: {
                l_2 uploader = (l_2) this.first;
                Iterable eventIds = (Iterable) second;
                b8.i_2 eventStore = (b8.i_2) uploader.c_3;
                eventStore.getClass();
                if (eventIds.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + b8.i_2.j(eventIds);
                    eventStore.b().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                l_2 uploader = (l_2) this.first;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    b8.c metricsStore = uploader.i;
                    long count = ((Integer) entry.getValue()).intValue();
                    x7.d_2 reason = x7.d_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((b8.i_2) metricsStore).h(count, reason, key);
                }
                return null;
            }
        }
    }

    /**
     * Records a pending format change for the track type in loadData, to be applied by d on a
     * later callback. Nothing is stored when the event has no media period. Types 0 and 2 share
     * slot o, 1 goes to p, 3 to q, and any other type is dropped. Each write replaces whatever was
     * pending in that slot.
     */
    @Override
    public void invoke(Object o) {
        t2.a_2 event = (t2.a_2) this.first;
        b3.v_2 loadData = (b3.v_2) this.second;
        t2.j_2 metricsListener = (t2.j_2) o;
        metricsListener.getClass();
        b3.z_2 mediaPeriod = event.d;
        if (mediaPeriod != null) {
            r_2 format = loadData.c;
            format.getClass();
            int selectionReason = loadData.d;
            t2.g_2 telemetryForwarder = metricsListener.b;
            e1_2 timeline = event.b;
            mediaPeriod.getClass();
            // The forwarder's c maps the timeline and media period to a session string stored with
            // the format.
            String sequenceNumber = telemetryForwarder.c(timeline, mediaPeriod);
            e0_2 pendingFormat = new e0_2(format, selectionReason, sequenceNumber, 12);
            int trackType = loadData.b;
            if (trackType == 0 || trackType == 2) {
                metricsListener.o = pendingFormat;
            } else if (trackType == 1) {
                metricsListener.p = pendingFormat;
            } else if (trackType == 3) {
                metricsListener.q = pendingFormat;
            }
        }
    }

    /**
     * Each kind arranges for the completer to be completed later and returns a descriptive tag
     * string. Kind 2 posts initialisation with its start time to the CameraX executor. Kind 4
     * parks the completer in an AtomicReference for another caller. Kind 20 registers a callback
     * both in the list and with the control. Kind 21 provides the surface. The default posts flash
     * start to the j1_2.d() executor.
     */
    @Override
    public Object j(androidx.concurrent.futures.i_2 completer) {
        switch (kind) {
            case 2: {
                androidx.camera.core.x_2 cameraX = (androidx.camera.core.x_2) this.first;
                Context context = (Context) second;
                Executor executor = cameraX.d;
                long elapsed = SystemClock.elapsedRealtime();
                executor.execute(new androidx.camera.core.v_2(cameraX, context, executor, 1, completer, elapsed));
                return "CameraX initInternal";
            }
            case 4: {
                i2_2 request = (i2_2) this.first;
                ((AtomicReference) second).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            case 5:
                return ProcessCameraProvider.c((ProcessCameraProvider) this.first, (androidx.camera.core.x_2) second, completer);
            case 7:
                return CoroutineAdapterKt.a((Deferred) this.first, second, completer);
            case 20: {
                q_2 control = (q_2) this.first;
                ArrayList callbacks = (ArrayList) second;
                n0.c callback = new n0.c(completer, control);
                callbacks.add(callback);
                ((g0_2) control).g(j1_2.a(), callback);
                return "waitForCaptureResult";
            }
            case 21: {
                u_2 textureView = (u_2) this.first;
                Surface surface = (Surface) second;
                androidx.camera.core.n1.a("TextureViewImpl");
                textureView.h.a(surface, j1_2.a(), new i0.p_2(completer, 2));
                return "provideSurface[request=" + textureView.h + " surface=" + surface + "]";
            }
            default: {
                p0_2 flashControl = (p0_2) this.first;
                AtomicReference reference = (AtomicReference) second;
                j1_2.d().execute(new q1_2(flashControl, reference, completer, 27));
                return "OnScreenFlashStart";
            }
        }
    }

    /**
     * Removes the key from the deduplicator's map under the deduplicator's lock, then returns the
     * task unchanged so later continuations still see the original result.
     */
    @Override
    public Object o(u9.i_2 task) {
        com.google.firebase.messaging.j_2 requestDeduplicator = (com.google.firebase.messaging.j_2) this.first;
        String key = (String) second;
        synchronized (requestDeduplicator) {
            ((androidx.collection.e_2) requestDeduplicator.b).remove(key);
            return task;
        }
    }

    /**
     * Kind 9 passes the stored Intent to first's a method; any other kind hands the task to the
     * base activity's static completion handler along with the stored function.
     */
    @Override
    public void onComplete(u9.i_2 task) {
        switch (kind) {
            case 9:
                ((com.google.firebase.messaging.h_2) first).a((Intent) second);
                return;
            default:
                AWEBaseActivity.handleTaskCompletion((AWEBaseActivity) first, (Function0) second, task);
                return;
        }
    }

    /**
     * Forwards the failure, the overlay and the processor to the processor class's static failure
     * handler.
     */
    @Override
    public void onFailure(Exception e) {
        VisionProcessorBase.onDetectionFailure((GraphicOverlay) first, (VisionProcessorBase) second, e);
    }

    /**
     * Kind 6 delegates to NavigationUI with the stored controller and view; any other kind
     * delegates to the main activity's static handler.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (kind) {
            case 6:
                return NavigationUI.a((NavController) first, (NavigationView) second, item);
            default:
                return AWEMainActivity.handleNavigationItemSelected((AWEMainActivity) first, (NavController) second, item);
        }
    }

    /**
     * Kind 19 reads quality and rotation from the first capture config only and starts processing
     * if the capture pipeline exists; otherwise it returns an already-failed future. Kind 22 calls
     * a() on the session and on the surface, then returns the session's k() future. The default
     * kind builds a future on the flash control's scheduler with a three-second timeout.
     */
    @Override
    public fb.b_2 apply(Object o) {
        switch (kind) {
            case 19: {
                m0.i_2 imagePipeline = (m0.i_2) this.first;
                ArrayList captureConfigs = (ArrayList) second;
                m0_2 captureNode = imagePipeline.c;
                a2_2 qualityConfig = ((a0.v0_2) captureConfigs.get(0)).b;
                a0.c qualityOption = a0.v0_2.j;
                Object qualityValue = 100;
                // An IllegalArgumentException here means the option is absent, so the default of
                // 100 for quality (and 0 for rotation below) is kept.
                try {
                    qualityValue = qualityConfig.e(qualityOption);
                } catch (IllegalArgumentException e) {
                }
                Integer qualityInteger = (Integer) qualityValue;
                Objects.requireNonNull(qualityInteger);
                int quality = qualityInteger;
                a2_2 rotationConfig = ((a0.v0_2) captureConfigs.get(0)).b;
                a0.c rotationOption = a0.v0_2.i;
                Object rotationValue = 0;
                try {
                    rotationValue = rotationConfig.e(rotationOption);
                } catch (IllegalArgumentException e) {
                }
                Integer rotationInteger = (Integer) rotationValue;
                Objects.requireNonNull(rotationInteger);
                int rotationDegrees = rotationInteger;
                i0.q_2 pipeline = ((m0.c) captureNode.b).s;
                fb.b_2 future;
                if (pipeline != null) {
                    i0.e_2 processor = (i0.e_2) pipeline.b;
                    future = d0.j_2.d(com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2.a(new i0.c(processor,
                            quality, rotationDegrees)));
                } else {
                    Exception failure = new Exception("Failed to take picture: pipeline is not ready.");
                    future = new d0.l_2(failure, 1);
                }
                return future;
            }
            case 22: {
                r.f1_2 session = (r.f1_2) this.first;
                d1_2 surface = (o1_2) second;
                session.a();
                surface.a();
                return session.k();
            }
            default: {
                p0_2 flashControl = (p0_2) this.first;
                androidx.concurrent.futures.l_2 completer = (androidx.concurrent.futures.l_2) second;
                // 3 seconds is 3000 ms, passed with the completer and scheduler to k_2.
                long toMillis = TimeUnit.SECONDS.toMillis(3L);
                ScheduledExecutorService scheduler = flashControl.c;
                return com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2.a(new k_2(completer, scheduler, toMillis, 3));
            }
        }
    }
}
