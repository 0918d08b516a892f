/*
 * The indoor filter's rules: a fingerprint farther than the bouncing threshold (50 m) from the
 * state is dropped, and a fingerprint on another floor resets the state to it.
 */
package com.bramerel.positioning.positioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bramerel.positioning.positioning.api.FloorType;
import com.bramerel.positioning.positioning.model.dto.LatLon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric with a plain Application gives PositioningTestSupport.app() a context for the
 * RemoteLogger built in setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KalmanPositioner2Test {

    /**
     * At roughly 111 km per degree of latitude, FAR_LAT's offset of 0.0018 is four times the 50 m
     * bouncing threshold, while LAT + 0.0001 (about 11 m) stays well inside it.
     */
    private static final double LAT = 1.2867, LON = 103.8148;
    /** About 200 m north of (LAT, LON). */
    private static final double FAR_LAT = LAT + 0.0018;

    /**
     * Fixes may be added on a thread other than the test's; the copy-on-write list lets locate
     * poll its size without locking.
     */
    private final List<PositionFix> fixes = new CopyOnWriteArrayList<>();
    private KalmanPositioner2 positioner;

    @Before
    public void setUp() throws Exception {
        // The reset comes first, so RemoteLogger.getInstance builds a fresh logger for this test's
        // application instead of reusing the previous test's.
        PositioningTestSupport.resetSingletons();
        positioner = new KalmanPositioner2(IndoorNUKFParameters.builder().build(),
                RemoteLogger.getInstance(PositioningTestSupport.app()));
        // The listener is added before start, so the first fix cannot be missed.
        positioner.addListener(fixes::add);
        positioner.start();
    }

    @After
    public void tearDown() {
        positioner.stop();
    }

    /**
     * The id serves as both building id and floor name, so a fix's building id shows which of
     * these floors it is on.
     */
    private static FloorInfo2 floor(String id) {
        FloorInfo2 floor = new FloorInfo2();
        floor.setBuildingId(id);
        floor.setFloorName(id);
        floor.setFloorType(FloorType.FLOOR);
        return floor;
    }

    /** Four equally weighted points around (lat, lon), about 5 m apart. */
    private static Map<LatLon, Double> at(double lat, double lon) {
        // With d = 0.00005 the points lie symmetric around the centre, so their equally weighted
        // mean is exactly (lat, lon): (lat+d + lat-d + lat + lat) / 4 = lat.
        Map<LatLon, Double> points = new HashMap<>();
        double d = 0.00005;
        points.put(new LatLon(lat + d, lon), 0.25);
        points.put(new LatLon(lat - d, lon), 0.25);
        points.put(new LatLon(lat, lon + d), 0.25);
        points.put(new LatLon(lat, lon - d), 0.25);
        return points;
    }

    /**
     * This waits up to 3 s for fixes to reach expectedFixes, then 100 ms more, so an unexpected
     * extra fix still shows in the size checks. When a fingerprint is dropped, the full 3 s
     * elapses.
     */
    private void locate(FloorInfo2 floor, Map<LatLon, Double> fingerprints, int expectedFixes) throws InterruptedException {
        positioner.onLocate("venue", "building", floor, fingerprints, System.currentTimeMillis());
        long end = System.currentTimeMillis() + 3000;
        while (fixes.size() < expectedFixes && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    @Test
    public void fingerprintFartherThanBouncingThresholdIsDropped() throws Exception {
        FloorInfo2 floor = floor("f1");
        // The first fingerprint sets the state at its centre, within 1e-9.
        locate(floor, at(LAT, LON), 1);
        assertEquals(1, fixes.size());
        assertEquals(LAT, fixes.get(0).getLatitude(), 1e-9);

        // Two fixes are awaited, but the test expects the count to stay at 1 after the timeout.
        locate(floor, at(FAR_LAT, LON), 2);
        assertEquals("outlier dropped", 1, fixes.size());

        locate(floor, at(LAT + 0.0001, LON), 2);
        assertEquals(2, fixes.size());
        double lat = fixes.get(1).getLatitude();
        assertTrue("blended between state and measurement: " + lat, lat > LAT && lat < LAT + 0.0001);
    }

    @Test
    public void fingerprintOnAnotherFloorResetsTheState() throws Exception {
        locate(floor("f1"), at(LAT, LON), 1);

        // This lies 200 m away, like the dropped outlier, but on floor f2 it is taken as is, at
        // FAR_LAT exactly.
        locate(floor("f2"), at(FAR_LAT, LON), 2);

        assertEquals(2, fixes.size());
        PositionFix fix = fixes.get(1);
        assertEquals(FAR_LAT, fix.getLatitude(), 1e-9);
        assertEquals("f2", fix.getFloor().getBuildingId());
    }
}
