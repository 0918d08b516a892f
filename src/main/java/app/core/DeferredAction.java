/*
 * Runs one of many parameterless follow-up operations on a single stored target, picked by an
 * integer code, so callers can post small pieces of work to handlers, executors or view queues.
 * run() casts the target to the type its branch needs. Several branches recheck state at run time,
 * such as device state, a finishing activity or held references, because that state may have
 * changed since the task was posted. The emoji font branch has its own method: it fetches one
 * font, builds a typeface and metadata from it, and reports success or failure to a callback read
 * under the loader's lock.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.paging.LivePagedList;
import androidx.room.InvalidationTracker;

import app.activity.ActivityRestarter;
import app.activity.RestartCallbacks;
import app.binding.SettingBinding;
import app.capture.BoundedCache;
import app.capture.DeviceController;
import app.capture.DeviceState;
import app.collections.IndexedMap;
import app.concurrent.IndexedTask;
import app.fonts.FontEntry;
import app.futures.TaggedRunnable;
import app.media.codec.MediaCodecHolder;
import app.media.codec.OutputChannel;
import app.media.codec.ProgressIndicator;
import app.media.codec.StreamWorker;
import app.media.render.RenderWorker;
import app.player.PlayerListener;
import app.telemetry.persist.PersistentStore;
import app.telemetry.playback.Reporter;
import app.util.Holder;
import app.video.VideoSurfaceHolder;

import com.prisavex.awe.activity.AWENavActivity;
import com.prisavex.awe.ui.menu.AWESettingFragment;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeferredAction implements Runnable {

    /**
     * Branch selector. Codes 0 to 28 are named cases, and any other value treats the target as a
     * CloseAction.
     */
    public final int action;
    /**
     * The only operand. Its runtime class must match the chosen case's cast.
     */
    public final Object target;

    public DeferredAction(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    /**
     * The callback h is the only output. It is checked first, so no work is done when it is null,
     * and read again under lock d when reporting. Every failure, including a non-zero result code
     * or a missing buffer or typeface, lands in the outer catch and is passed to a(th2). b() runs
     * after either outcome.
     */
    private final void loadEmojiFonts() {
        androidx.emoji2.text.c0_2 loader = (androidx.emoji2.text.c0_2) this.target;
        synchronized (loader.d) {
            if (loader.h == null) {
                return;
            }
        }
        try {
            FontEntry font = loader.c();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            // Any code other than 0 aborts, and the exception is caught below and reported as a
            // failure. For example, result 1 yields the message "fetchFonts result is not OK.
            // (1)".
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            androidx.emoji2.text.g0_2 metadataRepo;
            try {
                // Two trace sections nest here. Each catch ends only the sections begun so far
                // before rethrowing, so begin and end calls stay paired on success and on failure.
                // A failure before the inner section starts, such as the "Unable to open file."
                // case, ends only the outer one.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.emoji2.text.b0_2 fontProvider = loader.c;
                Context context = loader.a;
                fontProvider.getClass();
                Typeface typeface = androidx.core.graphics.q_2.a.b(context, new FontEntry[]{font}, 0);
                MappedByteBuffer buffer = androidx.core.graphics.x_2.e(loader.a, font.location);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new androidx.emoji2.text.g0_2(typeface, androidx.emoji2.text.e0_2.a(buffer));
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th) {
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // Re-read under the lock: if the callback was cleared while the font loaded, the
            // result is discarded.
            synchronized (loader.d) {
                com.google.android.gms.internal.mlkit_vision_face_bundled.q0_2 loadCallback = loader.h;
                if (loadCallback != null) {
                    loadCallback.b(metadataRepo);
                }
            }
            // Called after reporting on both the success and the failure path.
            loader.b();
        } catch (Throwable th2) {
            synchronized (loader.d) {
                com.google.android.gms.internal.mlkit_vision_face_bundled.q0_2 failureCallback = loader.h;
                if (failureCallback != null) {
                    failureCallback.a(th2);
                }
            }
            loader.b();
        }
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                BoundedCache boundedCache = (BoundedCache) this.target;
                // Opening is retried only while the controller is still pending open. A task that
                // runs after the state moved on does nothing.
                if (boundedCache.controller.state == DeviceState.PENDING_OPEN) {
                    boundedCache.controller.tryOpen(false);
                    return;
                }
                return;
            case 1:
                Holder holder = (Holder) this.target;
                // The opened handling runs only if the device is still OPENED when this task
                // executes.
                if (((DeviceController) holder.value).state == DeviceState.OPENED) {
                    ((DeviceController) holder.value).handleOpened();
                    return;
                }
                return;
            case 2:
                ((androidx.concurrent.futures.l_2) this.target).cancel(true);
                return;
            case 3:
                Reporter reporter = (Reporter) this.target;
                ((PersistentStore) reporter.guard).runLocked(new QueuedAction(reporter, 4));
                return;
            case 4:
                androidx.camera.core.s0 analyzer = (androidx.camera.core.s0) this.target;
                // Under lock u, w is cleared, and any pending image v is detached from the field
                // before f receives it, so the same image cannot be taken twice.
                synchronized (analyzer.u) {
                    analyzer.w = null;
                    androidx.camera.core.h1_2 pendingImage = analyzer.v;
                    if (pendingImage != null) {
                        analyzer.v = null;
                        analyzer.f(pendingImage);
                    }
                }
                return;
            case 5:
                ((androidx.camera.core.u1_2) this.target).n();
                return;
            case 6:
                ProcessCameraProvider.b((ProcessCameraProvider) this.target);
                return;
            case 7:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 8:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.target);
                return;
            case 9:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 10:
                loadEmojiFonts();
                return;
            case 11:
                LivePagedList.b((LivePagedList) this.target);
                return;
            case 12:
                ((InvalidationTracker) this.target).onAutoCloseCallback$room_runtime_release();
                return;
            case 13:
                ((com.google.android.material.textfield.d_2) this.target).t(true);
                return;
            case 14:
                com.google.android.material.textfield.k_2 endIconDelegate = (com.google.android.material.textfield.k_2) this.target;
                // The popup's current showing state is both applied through t and stored in m,
                // keeping the two in step.
                boolean isPopupShowing = endIconDelegate.h.isPopupShowing();
                endIconDelegate.t(isPopupShowing);
                endIconDelegate.m = isPopupShowing;
                return;
            case 15:
                ((com.google.android.material.timepicker.e_2) this.target).c();
                return;
            case 16:
                DataHolder dataHolder = (DataHolder) this.target;
                // The lock is held on the deque while it is read. Every element is followed by the
                // separator held in values, including a trailing one: deque [a, b] with separator
                // "," stores "a,b," under the key held in entries. commit() writes synchronously,
                // and its boolean result is ignored.
                synchronized (dataHolder.lookup) {
                    SharedPreferences.Editor edit = ((SharedPreferences) dataHolder.source).edit();
                    String str = (String) dataHolder.entries;
                    StringBuilder sb = new StringBuilder();
                    for (String str2 : (ArrayDeque<String>) dataHolder.lookup) {
                        sb.append(str2);
                        sb.append((String) dataHolder.values);
                    }
                    edit.putString(str, sb.toString()).commit();
                }
                return;
            case 17:
                com.google.firebase.messaging.h0_2 intentTask = (com.google.firebase.messaging.h0_2) this.target;
                intentTask.a.getAction();
                intentTask.b.d(null);
                return;
            case 18:
                AWENavActivity.resetBackButtonBlock((AWENavActivity) this.target);
                return;
            case 19:
                AWESettingFragment.updateBinding((SettingBinding) this.target);
                return;
            case 20:
                BottomNavigationViewEx.b((BottomNavigationViewEx) this.target);
                return;
            case 21:
                ((OutputChannel) (androidx.camera.core.b2_2) this.target).close();
                return;
            case 22:
                StreamWorker streamWorker = (StreamWorker) this.target;
                // The flag is set before update() so that call already sees the stop request.
                streamWorker.stopRequested = true;
                streamWorker.update();
                return;
            case 23:
                // A null map means nothing is refreshed. Otherwise every indicator in it is
                // refreshed.
                AbstractMap map = (IndexedMap) ((MediaCodecHolder) this.target).extra;
                if (map != null) {
                    for (ProgressIndicator progressIndicator : (Collection<ProgressIndicator>) map.values()) {
                        progressIndicator.refresh();
                    }
                    return;
                }
                return;
            case 24:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone. Otherwise recreate() is the fallback
                // everywhere: on SDK 28 and above, when the needed reflective members are missing,
                // when token or thread reads as null, or when any reflective step throws.
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRestarter.mainHandler;
                    Method method = ActivityRestarter.relaunchMethod;
                    int i = Build.VERSION.SDK_INT;
                    if (i >= 28) {
                        activity.recreate();
                        return;
                    }
                    if ((i == 26 || i == 27) && method == null) {
                        activity.recreate();
                        return;
                    } else if (ActivityRestarter.stopMethod == null && ActivityRestarter.legacyStopMethod == null) {
                        activity.recreate();
                        return;
                    } else {
                        try {
                            Object token = ActivityRestarter.tokenField.get(activity);
                            if (token == null) {
                                activity.recreate();
                                return;
                            }
                            Object thread = ActivityRestarter.threadField.get(activity);
                            if (thread == null) {
                                activity.recreate();
                                return;
                            }
                            Application application = activity.getApplication();
                            RestartCallbacks callbacks = new RestartCallbacks(activity);
                            application.registerActivityLifecycleCallbacks(callbacks);
                            // A lifecycle callback is registered, and a TaggedRunnable carrying
                            // the token is posted to the main handler before the restart. An
                            // IndexedTask with the application and callbacks is posted afterwards
                            // in finally, whether or not the restart threw.
                            handler.post(new TaggedRunnable(2, callbacks, token));
                            boolean useRelaunch = i == 26 || i == 27;
                            try {
                                if (useRelaunch) {
                                    // On SDK 26 and 27 the reflected method is invoked on the
                                    // thread object with the token and fixed arguments. Lower SDK
                                    // levels that reach here call recreate() instead.
                                    method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                                return;
                            } finally {
                                handler.post(new IndexedTask(4, application, callbacks));
                            }
                        } catch (Throwable unused) {
                            activity.recreate();
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 25:
                VideoSurfaceHolder surfaceHolder = (VideoSurfaceHolder) this.target;
                Surface surface = surfaceHolder.surface;
                // Players are detached only if a surface exists, and before the texture and
                // surface are released. Both fields are then nulled, so running this again does
                // nothing.
                if (surface != null) {
                    for (PlayerListener playerListener : (CopyOnWriteArrayList<PlayerListener>) surfaceHolder.listeners) {
                        playerListener.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceHolder.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceHolder.surfaceTexture = null;
                surfaceHolder.surface = null;
                return;
            case 26:
                RenderWorker renderWorker = (RenderWorker) this.target;
                // As in case 22, the stop flag is set before update() reads it.
                renderWorker.stopRequested = true;
                renderWorker.update();
                return;
            case 27:
                // Same refresh as case 23, but the map comes from a DataHolder's lookup field.
                AbstractMap map2 = (IndexedMap) ((DataHolder) this.target).lookup;
                if (map2 != null) {
                    for (ProgressIndicator progressIndicator2 : (Collection<ProgressIndicator>) map2.values()) {
                        progressIndicator2.refresh();
                    }
                    return;
                }
                return;
            case 28:
                ((androidx.camera.core.b1_2) this.target).a();
                return;
            // Code 29 and any unmatched code end here.
            default:
                ((CloseAction) this.target).perform();
                return;
        }
    }
}
