/*
 * Abstract BaseStub for TextRecognizerCreator whose constructor passes null and 0 upward;
 * PROTOCOL_VERSION is 0.
 */
package app.encoding2;

import binder.BaseStub;

public abstract class AbstractVersionedRecognizer extends BaseStub implements TextRecognizerCreator {
    public static final int PROTOCOL_VERSION = 0;

    protected AbstractVersionedRecognizer() {
        super(null, 0);
    }
}
