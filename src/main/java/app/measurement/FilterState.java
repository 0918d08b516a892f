/*
 * Accumulates filter results keyed by filter index. Each call to applyResult takes one
 * FilterValue, updates its result and enabled bits, keeps the largest timestamp seen for that
 * index, and adds its sequence timestamp to a per-index list. Whether that list is cleared or
 * deduplicated depends on the result and on a config flag read from the filter source's runtime.
 * The first constructor starts empty with negated true. The second adopts the given bit sets and
 * timestamp map as they are, and sets negated to false.
 */
package app.measurement;

import androidx.collection.ArrayMap;

import com.google.android.gms.internal.measurement.a8_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import app.filters.FilterValue;

/**
 * Collects filter results per filter index: result bits, latest timestamps and timestamp lists.
 */
public final class FilterState {
    public final FilterEngine filterSource;
    public final String filterName;
    public final boolean negated;
    /**
     * With the second constructor, these bit sets and the timestamp map are the caller's own
     * objects, so updates made by applyResult are visible through the caller's references.
     */
    public final BitSet enabledBits;
    public final BitSet resultBits;
    public final ArrayMap<Integer, Long> timestamps;
    public final ArrayMap<Integer, List<Long>> values;
    public com.google.android.gms.internal.measurement.q3_2 config;

    public FilterState(FilterEngine filterSource, String name) {
        this.filterSource = filterSource;
        this.filterName = name;
        this.negated = true;
        this.enabledBits = new BitSet();
        this.resultBits = new BitSet();
        this.timestamps = new ArrayMap<>();
        this.values = new ArrayMap<>();
    }

    public FilterState(FilterEngine filterSource, String name, com.google.android.gms.internal.measurement.q3_2 config, BitSet enabledBits,
                BitSet resultBits, ArrayMap<Integer, Long> timestamps, ArrayMap<Integer, Long> originalValues) {
        this.filterSource = filterSource;
        this.filterName = name;
        this.enabledBits = enabledBits;
        this.resultBits = resultBits;
        this.timestamps = timestamps;
        this.values = new ArrayMap<>();
        // Each original value becomes a one-element list; for example, {3: 1200} gives values {3:
        // [1200]}.
        for (Integer key : originalValues.keySet()) {
            ArrayList<Long> list = new ArrayList<>();
            list.add((Long) originalValues.get(key));
            this.values.put(key, list);
        }
        this.negated = false;
        this.config = config;
    }

    public final void applyResult(FilterValue result) {
        MeasurementRuntime runtime = (MeasurementRuntime) this.filterSource.runtime;
        int filterIndex = result.getIntValue();
        Boolean boolFilterResult = (Boolean) result.resultFlag;
        BitSet bitSet;
        // A null flag leaves the existing bit untouched, so a result only overwrites the bits it
        // actually carries.
        if (boolFilterResult != null) {
            bitSet = this.resultBits;
            bitSet.set(filterIndex, boolFilterResult);
        }
        Boolean minimumSupportedVersionSetting = (Boolean) result.enabledFlag;
        if (minimumSupportedVersionSetting != null) {
            bitSet = this.enabledBits;
            bitSet.set(filterIndex, minimumSupportedVersionSetting);
        }
        if ((Long) result.timestamp != null) {
            ArrayMap<Integer, Long> timestamps = this.timestamps;
            Long timestamp = timestamps.get(filterIndex);
            // Incoming timestamps are divided by 1000 before the comparison. For example, with a
            // stored 5, an incoming 7000 becomes 7 and replaces it, while 4000 becomes 4 and is
            // ignored.
            long convertedTimestamp = (Long) result.timestamp / 1000;
            if (timestamp == null || convertedTimestamp > timestamp) {
                timestamps.put(filterIndex, convertedTimestamp);
            }
        }
        if ((Long) result.sequenceTimestamp != null) {
            List<Long> valueList = this.values.get(filterIndex);

            // Create the list on first use
            if (valueList == null) {
                valueList = new ArrayList<>();
                this.values.put(filterIndex, valueList);
            }

            // A flagged result drops every earlier entry, so the list restarts with this result's
            // value.
            if (result.isFlagged()) {
                valueList.clear();
            }

            // With the flag enabled, clear the list when the result asks for it
            a8_2.a();
            if (runtime.config.isFlagEnabled(filterName, ConfigFlags.DEDUPE_SEQUENCE_TIMESTAMPS) && (result.getBooleanValue())) {
                valueList.clear();
            }

            // With the flag enabled, don't save duplicates.
            a8_2.a();
            // The value is divided by 1000 before the duplicate check, so raw values 5100 and 5900
            // both become 5 and only one is kept; with the flag off, both are appended.
            if (runtime.config.isFlagEnabled(filterName, ConfigFlags.DEDUPE_SEQUENCE_TIMESTAMPS)) {
                long valueList1 = (Long) result.sequenceTimestamp / 1000;
                if (!valueList.contains(valueList1)) {
                    valueList.add(valueList1);
                }
            } else {
                valueList.add((Long) result.sequenceTimestamp / 1000);
            }
        }
    }
}
