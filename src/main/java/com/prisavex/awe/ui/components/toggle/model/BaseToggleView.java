/*
 * Holds the shared state of a toggle view: on/off, an enabled flag, width, height and a listener,
 * exposed to subclasses through plain getters and setters.
 */
package com.prisavex.awe.ui.components.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

import toggle.ToggleListener;

public abstract class BaseToggleView extends View {
    protected boolean enabled;
    protected int height;
    protected boolean isOn;
    protected ToggleListener onToggledListener;
    protected int width;
    
    @Override // android.view.View
    @ViewDebug.ExportedProperty
    public boolean isEnabled() {
        // Reports this class's own field. Because setEnabled does not call super, this can differ
        // from View's internal enabled state.
        return this.enabled;
    }

    public boolean isOn() {
        return this.isOn;
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOn(boolean isOn) {
        // Only stores the value. It does not redraw the view or call onToggledListener.
        this.isOn = isOn;
    }

    public void setOnToggledListener(ToggleListener toggleListener) {
    }

    public BaseToggleView(Context context) {
        super(context);
    }

    public BaseToggleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseToggleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
