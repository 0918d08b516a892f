/*
 * Builds logging and request objects from detector data: buildObjects turns each result entry into
 * an EntryRecord collected in a growable array, and buildStreamRequest assembles a stream-mode
 * MessageOptions from DetectorOptions and optional CaptureOptions. Both methods are static and
 * share no state.
 */
package app.annotation;

import java.util.Arrays;
import java.util.Set;

public abstract class DetectorConverters {
    public static logging.SequenceList buildObjects(detection.DetectionResult results) {
        // Begins with four slots; count is the number filled and is passed to fromArray along with
        // the array, which may have spare trailing slots.
        Object[] objects = new Object[4];
        int count = 0;
        for (detection.DetectionEntry entry : (Set<detection.DetectionEntry>) results.entries) {
            builders.ValueHolder holder = new builders.ValueHolder(11, false);
            holder.first = logging.EntryType.fromValue(entry.type);
            holder.second = entry.value;
            logging.EntryRecord record = new logging.EntryRecord(holder);
            int next = count + 1;
            int length = objects.length;
            // Grow the array by about half when it is full.
            if (length < next) {
                // Grows by about half plus one; e.g. full at length 4, next is 5 and grown is 4 +
                // 2 + 1 = 7.
                int grown = length + (length >> 1) + 1;
                if (grown < next) {
                    int highestOneBit = Integer.highestOneBit(count);
                    grown = highestOneBit + highestOneBit;
                }
                // A negative size means the int sum overflowed, so it is capped at
                // Integer.MAX_VALUE.
                if (grown < 0) {
                    grown = Integer.MAX_VALUE;
                }
                objects = Arrays.copyOf(objects, grown);
            }
            objects[count] = record;
            count = next;
        }
        return logging.ImmutableSequence.fromArray(count, objects);
    }

    public static app.messaging.MessageOptions buildStreamRequest(detector.DetectorOptions options, capture.CaptureOptions captureOptions) {
        model.ModelSource source = options.modelSource;
        // filePath takes precedence over assetPath; with neither set the source is tagged URI.
        logging.SourceKind sourceKind = source.filePath != null ? logging.SourceKind.LOCAL
                : source.assetPath != null ? logging.SourceKind.APP_ASSET : logging.SourceKind.URI;
        data.DataHolderBuilder b = new data.DataHolderBuilder();
        b.objectDomain = logging.DetectorKind.CUSTOM_OBJECT_DETECTION;
        b.sourceKind = sourceKind;

        if (captureOptions != null) {
            // The mask clears the sign bit, so filterBits is never negative.
            b.filterBits = captureOptions.filterBits & 0x7fffffffffffffffL;
            b.objectParams = captureOptions.objectParams;
            b.mode = captureOptions.mode;
        }

        messaging.MessageOptionsBuilder requestBuilder = new messaging.MessageOptionsBuilder();
        requestBuilder.mode = logging.RequestMode.STREAM;
        requestBuilder.multipleObjects = options.multipleObjects;
        requestBuilder.classification = options.classification;
        app.media.TaggedHolder holder = new app.media.TaggedHolder(24, false);
        holder.value = new logging.ModelInfo(b);
        requestBuilder.model = new logging.ModelOptions(holder);
        // Masked to a non-negative int; e.g. -1 becomes Integer.MAX_VALUE.
        requestBuilder.maxLabelCount = options.maxLabelCount & 0x7fffffff;
        requestBuilder.threshold = -1.0f;
        app.messaging.MessageOptions request = new app.messaging.MessageOptions(requestBuilder);

        return request;
    }
}
