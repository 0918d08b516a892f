/*
 * Casts the bundle's settings to Settings2 and keeps it; a non-null value of another type throws
 * ClassCastException.
 */
package app.annotation;

import app.media.ConfigBundle;

public final class ConfigHolder {

    public final Settings2 config;

    public ConfigHolder ( ConfigBundle configBundle ) {
        config = ( Settings2 ) configBundle.settings;
    }

}
