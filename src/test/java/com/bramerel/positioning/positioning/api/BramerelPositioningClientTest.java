/*
 * The positioning client as the drop-in provider drives it: getInstance(owner, appCtx),
 * addPositioningListener, start, stop; with the positioning server stand-in and shadowed sensors
 * and Wi-Fi scans.
 */
package com.bramerel.positioning.positioning.api;

import static com.bramerel.positioning.positioning.PositioningTestSupport.ALL_SENSORS;
import static com.bramerel.positioning.positioning.PositioningTestSupport.app;
import static com.bramerel.positioning.positioning.PositioningTestSupport.idleUntil;
import static com.bramerel.positioning.positioning.PositioningTestSupport.prepareDevice;
import static com.bramerel.positioning.positioning.PositioningTestSupport.resetSingletons;
import static com.bramerel.positioning.positioning.PositioningTestSupport.setScan;
import static com.bramerel.positioning.positioning.PositioningTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.Sensor;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plain Application lets the shadowed system services and app() work without the SDK's own
 * application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BramerelPositioningClientTest {

    private HttpServer server;
    private BramerelPositioningClient client;
    /**
     * The owner is moved to RESUMED in setUp, before any client is created on it.
     */
    private final Owner owner = new Owner();
    private final Recorder recorder = new Recorder();

    /**
     * createUnsafe builds a registry without LifecycleRegistry's main-thread check.
     * PositioningSessionTest reuses this class and Recorder.
     */
    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * Each callback lands in a copy-on-write list, because callbacks may come from other threads
     * while idleUntil polls them.
     */
    static final class Recorder implements BramerelPositioningListener {
        final List<PositioningState> states = new CopyOnWriteArrayList<>();
        final List<ErrorInfo> errors = new CopyOnWriteArrayList<>();
        final List<BramerelLocation> locations = new CopyOnWriteArrayList<>();
        final List<Float> headings = new CopyOnWriteArrayList<>();

        @Override
        public void onStateChange(PositioningState positionerState) {
            states.add(positionerState);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            errors.add(errorInfo);
        }

        @Override
        public void onOrientationChange(float orientation, int sensorAccuracy) {
            headings.add(orientation);
        }

        @Override
        public void onLocationChange(BramerelLocation bramerelLocation) {
            locations.add(bramerelLocation);
        }

        /**
         * Returns null before any state arrives, so conditions such as last() == RUNNING simply
         * read false until then.
         */
        PositioningState last() {
            return states.isEmpty() ? null : states.get(states.size() - 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Singletons are cleared before anything else, so getInstance below builds a new client
        // rather than one left from another test.
        resetSingletons();
        server = startServer();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() throws Exception {
        // The client is null when a test has already stopped it itself. The 100 ms looper run lets
        // work posted by stop finish before the server goes down and the singletons are cleared.
        if (client != null) {
            client.stop();
            idleUntil(() -> false, 100);
        }
        // A delay of 0 frees the fixed port 8099 at once for the next test's startServer.
        server.stop(0);
        resetSingletons();
    }

    /**
     * The listener is added before start, so the first state or error reaches the recorder.
     */
    private void startClient() {
        client = BramerelPositioningClient.getInstance(owner, app());
        client.addPositioningListener(recorder);
        client.start();
    }

    @Test
    public void startedClientReportsLocationOnFingerprintedFloor() throws Exception {
        prepareDevice(ALL_SENSORS);
        // the scan of the second point of 1F in stubs/server/data/fingerprints.json
        setScan("02:00:00:00:01:01", -56, "02:00:00:00:01:02", -51, "02:00:00:00:01:03", -69, "02:00:00:00:02:01", -86);

        startClient();

        // Waits up to 15 s of real time while the main looper runs.
        assertTrue("a location", idleUntil(() -> !recorder.locations.isEmpty(), 15000));
        BramerelLocation location = recorder.locations.get(recorder.locations.size() - 1);
        // The first recorded state must be RUNNING, with no other state before it.
        assertEquals(PositioningState.RUNNING, recorder.states.get(0));
        assertNotNull(location.getBramerelFloor());
        assertEquals("floor-c449-1f", location.getBramerelFloor().getId());
        assertEquals("1F", location.getBramerelFloor().getCode());
        assertEquals("c4494df49b584502bb2a639d98cedd0b", location.getBuildingId());
        assertEquals("venue-awe-hall", location.getVenueId());
        // A tolerance of 0.0002 degrees is about 22 m.
        assertEquals(1.28674, location.getLatitude(), 0.0002);
        assertEquals(103.81480, location.getLongitude(), 0.0002);
        // The error list is the failure message, so a failing run shows what was reported.
        assertTrue(recorder.errors.toString(), recorder.errors.isEmpty());
    }

    @Test
    public void ownerPauseAndResumeDriveTheEngineAndStopStopsIt() throws Exception {
        prepareDevice(ALL_SENSORS);
        // The empty scan has no sightings, so this test looks only at states, not locations.
        setScan();
        startClient();
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.RUNNING, 5000));

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.PAUSED, 5000));
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.RUNNING, 5000));

        client.stop();
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.STOPPED, 5000));
        // Cleared so tearDown does not stop the client a second time.
        client = null;
    }

    @Test
    public void missingSensorsRefuseToStart() throws Exception {
        // Only the rotation vector is present, so the accelerometer and magnetic field are
        // missing. The test expects error 105 first and no state at all.
        prepareDevice(Sensor.TYPE_ROTATION_VECTOR);
        startClient();
        // There is nothing to wait for, so the looper simply runs for 200 ms.
        idleUntil(() -> false, 200);

        assertEquals(105, recorder.errors.get(0).getErrorCode());
        assertTrue(recorder.states.isEmpty());
    }

    @Test
    public void missingGyroscopeOnlyWarnsAndStarts() throws Exception {
        // Gyroscope and pressure are left out. The test expects error 108 yet still a RUNNING
        // state.
        prepareDevice(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR);
        setScan();
        startClient();

        assertTrue(idleUntil(() -> recorder.last() == PositioningState.RUNNING, 5000));
        assertEquals(108, recorder.errors.get(0).getErrorCode());
    }

    @Test
    public void locationModeNotHighAccuracyRefusesToStart() throws Exception {
        prepareDevice(ALL_SENSORS);
        // This overrides the high-accuracy mode that prepareDevice just set. It must come after
        // prepareDevice and before startClient.
        android.provider.Settings.Secure.putInt(app().getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
                android.provider.Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        startClient();
        idleUntil(() -> false, 200);

        // The test expects error 104 and RUNNING never reported.
        assertEquals(104, recorder.errors.get(0).getErrorCode());
        assertFalse(recorder.states.contains(PositioningState.RUNNING));
    }
}
