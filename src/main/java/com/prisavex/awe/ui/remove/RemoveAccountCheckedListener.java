/*
 * Relays checked-state changes to one of three places chosen by mode, and target's runtime type
 * must match that mode. It is a FragmentRemoveAccountBinding for 0, a Chip for 1, and a
 * FragmentVerifyAirportStaffBinding for any other value.
 */
package com.prisavex.awe.ui.remove;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.prisavex.awe.ui.verify.AWEVerifyAirportStaffFragment;

import binding.FragmentRemoveAccountBinding;
import app.binding.FragmentVerifyAirportStaffBinding;

public final class RemoveAccountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Typed as Object so one class serves all modes; a target of the wrong type for its mode makes
     * the cast in onCheckedChanged throw ClassCastException.
     */
    public final Object target;

    public RemoveAccountCheckedListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                AWERemoveAccountFragment.onAgreeCheckedChanged((FragmentRemoveAccountBinding) this.target, compoundButton, isChecked);
                return;
            case 1:
                {
                    // Forward the change to the chip's own checked-change listener, if any
                    CompoundButton.OnCheckedChangeListener listener = ((Chip) this.target).i;
                    if (listener != null) {
                        listener.onCheckedChanged(compoundButton, isChecked);
                    }
                    return;
                }
            // Every mode except 0 and 1, including negatives, lands here.
            default:
                AWEVerifyAirportStaffFragment.onAgreeCheckedChanged((FragmentVerifyAirportStaffBinding) this.target, compoundButton, isChecked);
                return;
        }
    }
}
