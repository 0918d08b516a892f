/*
 * Gives callers access to a ResultTask through getTask.
 */
package app.annotation;

import core.ResultTask;

public interface ResultSource {
    ResultTask getTask();
}
