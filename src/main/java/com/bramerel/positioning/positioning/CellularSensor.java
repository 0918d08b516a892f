/*
 * Turns telephony callbacks into CellularReading notifications. While started, each
 * signal-strength or cell-info change may produce a reading that holds a snapshot of many
 * TelephonyManager values stamped with the wall-clock time. Both callbacks share one event
 * counter, so only every frequency-th event across the two is reported. start registers the
 * listener only when coarse-location and phone-state permissions are both granted, and stop
 * unregisters it. A single instance is shared through getInstance.
 */
package com.bramerel.positioning.positioning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.bramerel.positioning.R;

import java.util.List;

import androidx.core.content.ContextCompat;

public class CellularSensor extends SensorSampler {

    private final TelephonyManager telephonyManager;


    private final PhoneStateListener phoneStateListener;

    @SuppressLint("StaticFieldLeak")
    private static CellularSensor instance;

    /**
     * Counts events from both callbacks together and is reset to 0 after each registering start.
     * Example with frequency 3: events 0, 3 and 6 are reported, while 1, 2, 4 and 5 are dropped.
     */
    private int eventCount = 0;

    protected CellularSensor(Context context, int frequency) {
        this.context = context;
        this.frequency = frequency;
        sensorType = SensorType.Cellular;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


        // The callbacks read the frequency argument captured when the listener is built, not the
        // frequency field.
        phoneStateListener = new PhoneStateListener() {

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                if (frequency == 1 || eventCount % frequency == 0) {
                    notifyReading(CellularReading.newBuilder()
                            .setCellValues(snapshotTelephonyState())
                            .timestamp(System.currentTimeMillis())
                            .build());
                }
                eventCount++;
            }

            @Override
            public void onCellInfoChanged(List<CellInfo> cellInfo) {
                if (frequency == 1 || eventCount % frequency == 0) {
                    notifyReading(CellularReading.newBuilder()
                            .setCellValues(snapshotTelephonyState())
                            .timestamp(System.currentTimeMillis())
                            .build());
                }
                eventCount++;
            }
        };
    }

    @Override
    public void start() {
        started = true;
        // -1 leaves the sensor marked started without listening or calling onStart.
        if (frequency == -1) {
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_INFO);
            eventCount = 0;
        } else {
            context.getString(R.string.lacks_permission);
        }

        // onStart is called even when a permission was missing and nothing was registered.
        if (listener != null) {
            listener.onStart(sensorType);
        }

    }

    @Override
    public void stop() {
        started = false;
        if (phoneStateListener != null) {
            // Passing 0 as the event mask removes every subscription for this listener. stop has
            // no started check, so each call unregisters and notifies onStop.
            telephonyManager.listen(phoneStateListener, 0);
        }
        if (listener != null) {
            listener.onStop(sensorType);
        }
    }

    private Object[] snapshotTelephonyState() {
        // Entries are positional, so their order is the only thing that identifies each value; the
        // first entry is the wall-clock time of the snapshot.
        return new Object[]{System.currentTimeMillis(), telephonyManager.getAllCellInfo(), telephonyManager.getCallState(), telephonyManager.getCellLocation(), telephonyManager.getDataActivity(), telephonyManager.getDataState(), telephonyManager.getDeviceSoftwareVersion(), telephonyManager.getGroupIdLevel1(), telephonyManager.getLine1Number(), telephonyManager.getNetworkCountryIso(), telephonyManager.getNetworkOperator(), telephonyManager.getNetworkOperatorName(), telephonyManager.getNetworkType(), telephonyManager.getPhoneType(), telephonyManager.getSimCountryIso(), telephonyManager.getSimOperator(), telephonyManager.getSimOperatorName(), telephonyManager.getSimSerialNumber(), telephonyManager.getSimState()};
    }

    /**
     * Unlike WifiSensor, a later call with a different frequency keeps the existing instance and
     * ignores the new value. The field is updated only if another thread created the instance
     * between the two null checks, and even then the callbacks keep their captured value.
     */
    public static CellularSensor getInstance(@NonNull Context context,
                                             int frequency) {
        if (null == instance) {
            synchronized (CellularSensor.class) {
                if (null == instance) {
                    instance = new CellularSensor(context, frequency);
                } else {
                    instance.frequency = frequency;
                }
            }
        }
        return instance;
    }

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }
}
