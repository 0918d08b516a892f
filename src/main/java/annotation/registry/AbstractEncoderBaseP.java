package annotation.registry;

/**
 * Abstract type holding only a no-argument constructor; it carries no state.
 */
public abstract class AbstractEncoderBaseP {
    public AbstractEncoderBaseP() {
        super();
    }
}
