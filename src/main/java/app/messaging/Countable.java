/*
 * Contract with one method reporting a count as an int.
 */
package app.messaging;

public interface Countable {
    int size();
}
