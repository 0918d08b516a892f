package annotation.registry;

import java.util.HashMap;

/**
 * Exposes the constant DEFAULT_INDEX, fixed at 0 by the static block.
 */
public abstract class ConstantsHolder {
    public static final int DEFAULT_INDEX;

    public ConstantsHolder() {
        super();
    }

    static {
        DEFAULT_INDEX = 0;
        new HashMap<>();
    }
}
