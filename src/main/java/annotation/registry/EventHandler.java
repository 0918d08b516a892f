/*
 * Callback contract with one method that receives an Event and returns nothing.
 */
package annotation.registry;

public interface EventHandler {

  void handle(Event event);
}
