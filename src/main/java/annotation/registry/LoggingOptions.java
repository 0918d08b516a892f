/*
 * Value type with no fields whose equality, hash and text are all constant.
 */
package annotation.registry;

public final class LoggingOptions {

  // Instances carry no state, so any two are equal.
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoggingOptions) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Fixed for every instance, which keeps it consistent with equals.
    return 1269983555;
  }

  @Override
  public final String toString() {
    return "MLKitLoggingOptions{libraryName=vision-common, enableFirelog=true, firelogEventType=1}";
  }
}
