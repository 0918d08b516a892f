/*
 * Told when a toggle view is switched by a tap, with the view and its new state.
 */
package toggle;

import com.prisavex.awe.ui.components.toggle.model.BaseToggleView;

public interface ToggleListener {
    void onSwitched(BaseToggleView toggleView, boolean isOn);
}
