/*
 * Measures durations in microseconds from SystemClock.elapsedRealtimeNanos: start2 stores a start
 * time, close or recordSince turns the elapsed time into a sample, and addSample keeps a count
 * with min and max. Every 50th sample calls SampleReporter.report, and the statistics reset after
 * 500 samples or a gap of a second.
 */
package annotation.registry;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class ElapsedTimer implements Closeable {

  public static final HashMap registry = new HashMap();
  public int count;
  public long startMicros;
  public long lastSampleMicros;
  /**
   * Start at the int extremes so any first sample within int range replaces both.
   */
  public long minSample = 2147483647L;
  public long maxSample = -2147483648L;

  public ElapsedTimer(String tag) {
  }

  public void start2() {
    this.startMicros = android.os.SystemClock.elapsedRealtimeNanos() / 1000L;
  }

  @Override
  public void close() {
    // Zero means start2 was never called or a reset in addSample cleared it.
    if (this.startMicros == 0L) {
      throw new IllegalStateException("Did you forget to call start()?");
    } else {
      this.recordSince(this.startMicros);
    }
  }

  public void addSample(long sampleMicros) {
    long nowMicros = android.os.SystemClock.elapsedRealtimeNanos() / 1000L;
    // Statistics restart when the previous sample is at least one second old.
    if (this.lastSampleMicros != 0L && nowMicros - this.lastSampleMicros >= 1000000L) {
      this.count = 0;
      this.startMicros = 0L;
      this.minSample = 2147483647L;
      this.maxSample = -2147483648L;
    }

    this.lastSampleMicros = nowMicros;
    ++this.count;
    this.minSample = Math.min(this.minSample, sampleMicros);
    this.maxSample = Math.max(this.maxSample, sampleMicros);
    if (this.count % 50 == 0) {
      Locale locale = java.util.Locale.US;
      SampleReporter.report();
    }

    if (this.count % 500 == 0) {
      this.count = 0;
      this.startMicros = 0L;
      this.minSample = 2147483647L;
      this.maxSample = -2147483648L;
    }

  }

  public void recordSince(long startMicros) {
    // Example: started at 3,000,000 µs and now 3,004,500 µs, this records a 4,500 µs sample.
    this.addSample(android.os.SystemClock.elapsedRealtimeNanos() / 1000L - startMicros);
  }
}
