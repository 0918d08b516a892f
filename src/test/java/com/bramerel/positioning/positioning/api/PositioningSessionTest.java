/*
 * A running positioning session through the client: Wi-Fi sampling, the indoor/outdoor handover
 * with GPS fixes outdoors, heading, steps, the manual floor and the last-fix cache; with the
 * positioning server stand-in and shadowed sensors, scans and locations.
 */
package com.bramerel.positioning.positioning.api;

import static com.bramerel.positioning.positioning.PositioningTestSupport.ALL_SENSORS;
import static com.bramerel.positioning.positioning.PositioningTestSupport.app;
import static com.bramerel.positioning.positioning.PositioningTestSupport.face;
import static com.bramerel.positioning.positioning.PositioningTestSupport.gpsFix;
import static com.bramerel.positioning.positioning.PositioningTestSupport.idleUntil;
import static com.bramerel.positioning.positioning.PositioningTestSupport.prepareDevice;
import static com.bramerel.positioning.positioning.PositioningTestSupport.resetSingletons;
import static com.bramerel.positioning.positioning.PositioningTestSupport.scanArrives;
import static com.bramerel.positioning.positioning.PositioningTestSupport.sensorsListening;
import static com.bramerel.positioning.positioning.PositioningTestSupport.setScan;
import static com.bramerel.positioning.positioning.PositioningTestSupport.startServer;
import static com.bramerel.positioning.positioning.PositioningTestSupport.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.bramerel.positioning.positioning.PositioningEngine;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Same Robolectric set-up as BramerelPositioningClientTest, whose Owner and Recorder are reused
 * below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PositioningSessionTest {

    /** Without a gyroscope the heading comes from the rotation vector alone. */
    private static final int[] NO_GYRO = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR,
            Sensor.TYPE_PRESSURE};
    /**
     * The same sightings as the client test's located scan, which that test expects to be placed
     * on 1F of building c449….
     */
    private static final Object[] SCAN_1F = {"02:00:00:00:01:01", -56, "02:00:00:00:01:02", -51, "02:00:00:00:01:03", -69,
            "02:00:00:00:02:01", -86};

    private HttpServer server;
    private BramerelPositioningClient client;
    private final BramerelPositioningClientTest.Owner owner = new BramerelPositioningClientTest.Owner();
    /**
     * Not final, because nextStartResumesFromTheLastFix swaps in a fresh recorder for the second
     * session.
     */
    private BramerelPositioningClientTest.Recorder recorder = new BramerelPositioningClientTest.Recorder();

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        server = startServer();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() throws Exception {
        // Every test here calls start, so client is set. The 100 ms looper run lets stop's posted
        // work finish before the server and singletons go.
        client.stop();
        idleUntil(() -> false, 100);
        server.stop(0);
        resetSingletons();
    }

    private void start() {
        client = BramerelPositioningClient.getInstance(owner, app());
        client.addPositioningListener(recorder);
        client.start();
    }

    /**
     * Throws on an empty list; callers use it only after waiting for at least one location.
     */
    private BramerelLocation last() {
        return recorder.locations.get(recorder.locations.size() - 1);
    }

    private void startIndoors(int... sensors) throws Exception {
        prepareDevice(sensors);
        setScan(SCAN_1F);
        start();
        assertTrue("indoor location", idleUntil(() -> !recorder.locations.isEmpty(), 15000));
    }

    /** Ten headings (every 4th rotation-vector event) fill the heading window that steps need. */
    private void walkEast(int steps) throws Exception {
        // Sensor events reach only registered listeners, so three must be listening first. A
        // heading of 90 makes the steps go east.
        assertTrue(sensorsListening(3));
        face(90, 44);
        walk(steps);
    }

    @Test
    public void repeatedScanIsDroppedAndNewScanLocatesAgain() throws Exception {
        startIndoors(ALL_SENSORS);
        assertEquals(1, recorder.locations.size());

        // This rebroadcasts the unchanged results. The test expects no second location within 1 s.
        scanArrives();
        idleUntil(() -> false, 1000);
        assertEquals("the same sightings are not sent again", 1, recorder.locations.size());

        // This advances the looper clock by 1 s. setScan then stamps new timestamps from
        // SystemClock.elapsedRealtime, so the same sightings arrive as a new scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        setScan(SCAN_1F);
        scanArrives();
        assertTrue(idleUntil(() -> recorder.locations.size() == 2, 10000));
        assertEquals("1F", last().getBramerelFloor().getCode());
    }

    @Test
    public void outOfServiceScanHandsOverToGpsOutdoors() throws Exception {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setGnssYearOfHardware(2020);
        startIndoors(ALL_SENSORS);
        BramerelLocation indoor = last();

        // These BSSIDs share none with SCAN_1F. The test expects error 108 as the first error
        // afterwards.
        setScan("0a:00:00:00:00:01", -50, "0a:00:00:00:00:02", -60);
        scanArrives();
        assertTrue("out of indoor service", idleUntil(() -> !recorder.errors.isEmpty(), 10000));
        assertEquals(108, recorder.errors.get(0).getErrorCode());

        // 0.00003 degrees of latitude is about 3.3 m north of the indoor fix; the GPS accuracy is
        // 5 m.
        double lat = indoor.getLatitude() + 0.00003;
        gpsFix(lat, indoor.getLongitude(), 5f);
        // An outdoor location carries no building id, and no floor either.
        assertTrue(idleUntil(() -> last().getBuildingId() == null, 5000));
        assertNull(last().getBramerelFloor());
        // Strictly north of the indoor fix and no farther north than the GPS fix, with 1e-9 of
        // slack for rounding.
        assertTrue("fused between the last fix and GPS", last().getLatitude() > indoor.getLatitude() && last().getLatitude() < lat + 1e-9);
        assertEquals(PositioningState.RUNNING, recorder.last());
    }

    @Test
    public void rotationVectorGivesHeading() throws Exception {
        // The empty scan gives no indoor location, so only states and headings come from this
        // session.
        prepareDevice(NO_GYRO);
        setScan();
        start();
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.RUNNING, 5000));
        assertTrue(sensorsListening(3));

        // Eight rotation-vector events about the vertical axis. The test expects exactly two
        // headings, the second within 0.5° of 90.
        face(90, 8);
        idleUntil(() -> false, 100);

        assertEquals(2, recorder.headings.size());
        assertEquals(90f, recorder.headings.get(1), 0.5f);
    }

    @Test
    public void stepsMoveTheGpsFixAlongTheHeading() throws Exception {
        prepareDevice(NO_GYRO);
        setScan();
        start();
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.RUNNING, 5000));
        // With no indoor location, the first location is the GPS fix itself, latitude within 1e-9.
        gpsFix(1.2867, 103.8148, 5f);
        assertTrue("GPS fix", idleUntil(() -> recorder.locations.size() == 1, 5000));
        assertEquals(1.2867, last().getLatitude(), 1e-9);

        // The test expects one new location per step: three in all after two steps.
        walkEast(2);

        assertTrue("two steps", idleUntil(() -> recorder.locations.size() == 3, 5000));
        // two steps of 0.55 m east: about 1e-5 degrees of longitude
        assertEquals(103.8148 + 1e-5, last().getLongitude(), 2e-6);
        // Due east leaves latitude unchanged within 1e-6. The longitude tolerance of 2e-6 is about
        // 0.2 m.
        assertEquals(1.2867, last().getLatitude(), 1e-6);
    }

    @Test
    public void manualFloorReplacesTheIndoorFloor() throws Exception {
        startIndoors(NO_GYRO);
        assertEquals("1F", last().getBramerelFloor().getCode());

        // The floor is set through the engine's getInstance, not the client. A location comes only
        // after the step below.
        PositioningEngine.getInstance(app()).setFloor(new BramerelFloor("floor-c449-2f", 1, "2F", FloorType.FLOOR));
        walkEast(1);

        assertTrue("a step", idleUntil(() -> recorder.locations.size() == 2, 5000));
        // The manual floor replaces 1F, while the building id from the indoor fix is kept.
        assertEquals("2F", last().getBramerelFloor().getCode());
        assertEquals("floor-c449-2f", last().getBramerelFloor().getId());
        assertEquals("c4494df49b584502bb2a639d98cedd0b", last().getBuildingId());
    }

    @Test
    public void nextStartResumesFromTheLastFix() throws Exception {
        startIndoors(ALL_SENSORS);
        BramerelLocation fix = last();
        // The second start happens only after STOPPED is reported for the first session.
        client.stop();
        assertTrue(idleUntil(() -> recorder.last() == PositioningState.STOPPED, 5000));

        recorder = new BramerelPositioningClientTest.Recorder();
        // With an empty scan, Wi-Fi gives no position. The location must arrive within 2 s, far
        // short of the 15 s indoor wait.
        setScan();
        start();

        assertTrue("resumed at once", idleUntil(() -> !recorder.locations.isEmpty(), 2000));
        // Latitude within 1e-7 of the stored fix, with the same floor and venue.
        assertEquals(fix.getLatitude(), last().getLatitude(), 1e-7);
        assertEquals("1F", last().getBramerelFloor().getCode());
        assertEquals("venue-awe-hall", last().getVenueId());
    }
}
