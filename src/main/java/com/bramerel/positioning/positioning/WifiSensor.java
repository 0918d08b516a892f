/*
 * Runs Wi-Fi scans at a configured period and turns each scan-results broadcast into a WifiReading
 * passed to notifyReading. The frequency value selects the mode: -1 only marks the sensor started,
 * 0 requests a new scan from every results broadcast, and a positive value drives scans from a
 * Timer every that many milliseconds. The time of the last timer scan is kept in the cache
 * database across stop and construction, so a restart waits out the rest of the period. Each
 * broadcast's results are compared with the previous notified scan, same-sighting repeats are
 * dropped, and the rest are merged per access point before notifying. One instance is shared
 * through getInstance.
 */
package com.bramerel.positioning.positioning;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bramerel.positioning.utils.cache.CacheDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class WifiSensor extends SensorSampler {

    private static final String TAG = "WS";

    private final WifiManager wifiManager;
    private final BroadcastReceiver scanReceiver;
    @SuppressLint("StaticFieldLeak")
    private static WifiSensor instance;
    private final RemoteLogger logger;
    /**
     * Maps BSSID to result for the last scan that produced a notification; it is null until then,
     * which makes removeDuplicates keep every result.
     */
    private Map<String, ScanResult> lastScanResults;
    private Timer timer;
    private boolean scanTriggered;
    private boolean receiverRegistered;
    /**
     * Wall-clock milliseconds of the last timer-driven scan. Only the timer task advances it; it
     * is loaded from the cache database here and written back in stop.
     */
    private AtomicLong lastScanTimestamp = new AtomicLong(0L);
    /**
     * Set when start has to wait before the first timer scan, and cleared by that first run.
     */
    private AtomicBoolean scanDelayed = new AtomicBoolean(false);
    private final CacheDatabase cacheDatabase;
    private boolean scanPending;

    protected WifiSensor(@NonNull Context context, int frequency) {
        logger = RemoteLogger.getInstance(context);
        logger.log(TAG + " init");
        this.context = context;
        cacheDatabase = CacheDatabase.getInstance(context);
        lastScanTimestamp.set(cacheDatabase.getCacheDao().getLastScanWifiTimestamp() != null ? cacheDatabase.getCacheDao().getLastScanWifiTimestamp().getTimestamp() : 0L);
        this.frequency = frequency;
        sensorType = SensorType.Wifi;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Runs on every scan-results broadcast, whichever scan caused it. The frequency read here
        // is the constructor argument captured by the callback. With 0, the next scan is requested
        // before handling these results, so scans run back to back.
        scanReceiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                scanTriggered = false;
                long timestamp = System.currentTimeMillis();
                if (frequency == 0) {
                    requestScan();
                    scanTriggered = true;
                } else {
                    // restart the timer so the next scan comes up to two periods after the last one
                    if (scanPending) {
                        startTimerTask(frequency * 2 - (System.currentTimeMillis() - lastScanTimestamp.get()), frequency);
                        requestScan();
                        scanTriggered = true;
                        scanPending = false;
                    }
                }
                // Results are handled on every broadcast, whether or not a new scan was just
                // requested.
                processWifiScanResultsAndNotify(wifiManager.getScanResults(), timestamp);
            }
        };
    }

    @Override
    public void start() {
        logger.log(TAG + " start: WifiSensor  isRunning " + started + "  , frequency " + this.frequency + ".");
        // A second start does nothing until stop is called.
        if (started) {
            return;
        }
        int frequency = this.frequency;
        started = true;
        // -1 leaves the sensor marked started without registering the receiver, scheduling
        // anything or calling listener.onStart.
        if (frequency == -1) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(scanReceiver, filter);
        receiverRegistered = true;
        logger.log(TAG + " Register wifi receiver.");
        if (this.frequency > 0) {
            // wait until one period has passed since the last scan before scanning again
            long elapsed = System.currentTimeMillis() - lastScanTimestamp.get();
            // Example: frequency 30000 with the last scan 12000 ms ago gives a delay of 18000; a
            // scan 40000 ms ago gives 0, so scanning starts at once. A stored timestamp of 0
            // always gives 0.
            long delay = elapsed >= this.frequency ? 0 : this.frequency - elapsed;
            if (delay > 0) {
                scanDelayed.set(true);
            }
            startTimerTask(delay, this.frequency);
        } else if (this.frequency == 0) {
            // Frequency 0 has no timer: the broadcast from this first scan triggers the next one.
            requestScan();
        }

        if (listener != null) {
            listener.onStart(sensorType);
        }
    }

    @Override
    public void stop() {
        logger.log(TAG + " stop: WifiSensor  isRunning " + started + " .");
        if (!started) {
            return;
        }
        started = false;

        // Persists the last scan time so that the next construction can compute the remaining
        // delay in start.
        cacheDatabase.getCacheDao().insertWifiTimestamp(new LastWifiScanTimestampEntity(lastScanTimestamp.get()));
        stopTimerTask();

        // The guard is needed because frequency -1 never registers the receiver, and unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        if (receiverRegistered) {
            context.unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
        if (listener != null) {
            listener.onStop(sensorType);
        }
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }


    /**
     * Creates the instance with double-checked locking on first use. A later call with another
     * frequency builds a new instance and drops the reference to the old one without calling stop
     * on it, so callers should stop the old sensor first.
     */
    public static WifiSensor getInstance(@NonNull Context context, int frequency) {
        if (null == instance) {
            synchronized (WifiSensor.class) {
                if (null == instance) {
                    instance = new WifiSensor(context, frequency);
                }
            }
        } else {
            synchronized (WifiSensor.class) {
                if (instance.frequency != frequency) {
                    instance = new WifiSensor(context, frequency);
                }
            }
        }
        return instance;
    }

    private void processWifiScanResultsAndNotify(List<ScanResult> wifiResults, long timestamp) {
        logger.log(String.format("%s processWifiScanResultsAndNotify wifiResults %s , timestamp %s ", TAG,  wifiResults, timestamp));
        // The original count is kept so that a shrink after duplicate removal can mark the reading
        // as partially duplicated.
        int originalWifiCount = wifiResults.size();
        // drop results already reported by the previous scan
        List<ScanResult> distinctWifiResults = removeDuplicates(wifiResults, lastScanResults);

        if (!distinctWifiResults.isEmpty()) {
            // new data, notify reading
            LinkedHashMap<WifiKey, WifiReading.SignalAttributes> signalAttributesMap = new LinkedHashMap<>();
            for (int i = 0; i < distinctWifiResults.size(); i++) {
                ScanResult sr = distinctWifiResults.get(i);
                // Keyed on BSSID plus SSID, so an access point listed twice in one scan collapses
                // into one entry.
                WifiKey key = new WifiKey(sr.BSSID, sr.SSID);
                if (signalAttributesMap.containsKey(key)) {
                    // merge duplicated mac scan results with keeping latest scan result.
                    signalAttributesMap.compute(key, (k, v) -> {
                        return mergeScanResult(sr, k, v);
                    });
                } else {
                    // The last argument converts ScanResult.timestamp, which is microseconds since
                    // boot, into wall-clock milliseconds. Example: with elapsedRealtime 500000 ms
                    // and a timestamp of 499000000 µs, the value is now − 500000 + 499000, meaning
                    // the access point was seen one second ago.
                    signalAttributesMap.put(key, new WifiReading.SignalAttributes(sr.level, sr.frequency, sr.timestamp, System.currentTimeMillis() - SystemClock.elapsedRealtime() + sr.timestamp / 1000));
                }
            }
            WifiReading.WifiReadingBuilder<?, ?> builder = WifiReading.newBuilder()
                    .signalAttributesMap(signalAttributesMap)
                    .timestamp(timestamp);

            WifiReading wifiReading = builder.partialDuplicated(false).build();

            // set partial duplicated
            if (distinctWifiResults.size() != originalWifiCount) {
                wifiReading.setPartialDuplicated(true);
            }
            // lastScanResults takes every result of this scan, not only the new ones, and only
            // when something was notified; a scan made entirely of duplicates leaves it unchanged.
            lastScanResults = new HashMap<>();
            for (ScanResult result : wifiResults) {
                lastScanResults.put(result.BSSID, result);
            }
            notifyReading(wifiReading);
        }
    }

    /**
     * Keeps whichever of the two has the later timestamp; on equal timestamps the entry already in
     * the map stays.
     */
    private static WifiReading.SignalAttributes mergeScanResult(ScanResult sr, WifiKey key, WifiReading.SignalAttributes existingAttributes) {
        return (existingAttributes != null && sr.timestamp > existingAttributes.getTimestamp())
                ? new WifiReading.SignalAttributes(sr.level, sr.frequency, sr.timestamp, System.currentTimeMillis() - SystemClock.elapsedRealtime() + sr.timestamp / 1000) : existingAttributes;
    }

    /**
     * start a timer task to request wifi scan
     *
     * @param delay     - delay time when task start
     * @param frequency - timer task circle
     */
    private void startTimerTask(long delay, int frequency) {
        logger.log(TAG + " startTimerTask delay " + delay + " , frequency " + frequency + " ");
        stopTimerTask();

        // A fresh Timer is built each time because a cancelled Timer cannot schedule again.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The catch stops an exception from ending the Timer's thread, which would halt
                // all later scans. The time is recorded before the request, so it marks the
                // attempt even if every startScan call is refused.
                try {
                    lastScanTimestamp.set(System.currentTimeMillis());
                    requestScan();
                    scanDelayed.compareAndSet(true, false);
                } catch (Exception exception) {
                    // ignored so the timer keeps running
                }
            }
        };

        // Fixed-delay schedule: the first run comes after delay ms, then one every frequency ms.
        timer.schedule(timerTask, delay, frequency);
    }

    /**
     * stop a timer task
     */
    private void stopTimerTask() {
        logger.log(String.format("%s stopTimerTask wifiTimer %s  ", TAG, timer));
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * request wifi scan, retrying up to 100 times; the result is broadcast to the scan receiver once finished
     */
    private void requestScan() {
        // Makes up to 100 immediate attempts with no pause between them, returns on the first
        // accepted request and otherwise gives up silently.
        for (int i = 0; i < 100; i++) {
            if (wifiManager.startScan()) {
                return;
            }
        }
    }

    /**
     * remove scan results whose BSSID and timestamp equal those of the previous scan
     *
     * @param wifiResults     current scan results
     * @param lastWifiResults previous scan results by BSSID
     * @return the remaining scan results
     */
    private List<ScanResult> removeDuplicates(List<ScanResult> wifiResults, Map<String, ScanResult> lastWifiResults) {
        logger.log(TAG + " removeDuplicate  ");
        if (null == lastWifiResults || lastWifiResults.isEmpty()) {
            return wifiResults;
        }

        // Works on a copy so the caller's list stays whole, because
        // processWifiScanResultsAndNotify later iterates it to refill lastScanResults.
        List<ScanResult> res = new ArrayList<>(wifiResults);
        if (!res.isEmpty()) {
            final Iterator<ScanResult> it = res.iterator();
            while (it.hasNext()) {
                ScanResult wifi = it.next();
                // A result counts as a duplicate only when the same BSSID comes with the same
                // timestamp, meaning the same sighting is being reported again.
                if (lastWifiResults.containsKey(wifi.BSSID) && lastWifiResults.get(wifi.BSSID).timestamp == wifi.timestamp) {
                    it.remove();
                }
            }
        }
        return res;
    }
}
