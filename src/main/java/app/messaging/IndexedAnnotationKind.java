/*
 * Adds nothing to IndoorLocationEngine beyond a constructor forwarding size to it.
 */
package app.messaging;

public final class IndexedAnnotationKind extends IndoorLocationEngine {

  public IndexedAnnotationKind(int size) { super(size); }
}
