package annotation.registry;

/**
 * Holds one static, mutable config field shared by all code that reads it, with no
 * synchronization.
 */
public abstract class ConfigHolder {
    public static com.google.android.gms.internal.mlkit_vision_internal_vkp.i2_2 config;

    public ConfigHolder() {
        super();
    }
}
