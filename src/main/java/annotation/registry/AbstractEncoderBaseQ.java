package annotation.registry;

/**
 * Abstract type with only a no-argument constructor and no fields.
 */
public abstract class AbstractEncoderBaseQ {
    public AbstractEncoderBaseQ() {
        super();
    }
}
