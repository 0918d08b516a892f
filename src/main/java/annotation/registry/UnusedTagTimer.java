/*
 * ElapsedTimer whose start2, addSample, recordSince and close do nothing: no clock reads, no
 * statistics, and close never throws even without start2.
 */
package annotation.registry;

public final class UnusedTagTimer extends ElapsedTimer {

  public static final UnusedTagTimer UNUSED_INSTANCE = new UnusedTagTimer("unusedTag");

  public UnusedTagTimer(String tag) {
    super(tag);
  }

  @Override
  public final void start2() {
    // intentional no-op
  }

  @Override
  public final void addSample(long microseconds) {
    // intentional no-op
  }

  @Override
  public final void recordSince(long startMicros) {
    // intentional no-op
  }

  @Override
  public final void close() {
    // intentional no-op
  }

}
