package app.annotation;

/**
 * Writes the tag and message to standard error; log("A", "b") prints A : b.
 */
public abstract class DebugLog {

    public static void log ( final String tag, final String msg) {
        System.err.println( tag + " : " + msg );
    }

}
