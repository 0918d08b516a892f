/*
 * Runnable that carries two int values to a target. For id 0 it passes them with a
 * FragmentHomeBinding to an AWEHomeFragment event helper. For any other id it writes them into a
 * ProgressIndicator and refreshes it only when a value changed.
 */
package com.prisavex.awe.ui.main;

import app.media.codec.ProgressIndicator;

import app.binding.FragmentHomeBinding;

public final class ProgressUpdateRunnable implements Runnable {
    public final int actionId;

    /**
     * A FragmentHomeBinding for id 0 and a ProgressIndicator for any other id; run fails on the
     * cast if the type does not match.
     */
    public final Object target;

    public final int primaryValue;

    public final int secondaryValue;

    /**
     * Parameter order differs from field order: the first two ints are the values, the third is
     * the action id, and the object comes last.
     */
    public ProgressUpdateRunnable(int i, int i2, int i3, Object obj) {
        this.actionId = i3;
        this.target = obj;
        this.primaryValue = i;
        this.secondaryValue = i2;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                AWEHomeFragment$updateHomeEventItem$1.onEventSuccess$lambda1((FragmentHomeBinding) this.target, this.primaryValue, this.secondaryValue);
                return;
            default: {
                ProgressIndicator indicator = (ProgressIndicator) this.target;
                // Store both values and refresh only when one of them changed
                boolean changed = false;
                if (indicator.primaryValue != this.primaryValue) {
                    indicator.primaryValue = this.primaryValue;
                    changed = true;
                }
                if (indicator.secondaryValue != this.secondaryValue) {
                    indicator.secondaryValue = this.secondaryValue;
                    changed = true;
                }
                // Example: the indicator holds 3 and 5 and the runnable carries 3 and 7; only the
                // second value is written, changed becomes true, and refresh runs once. If both
                // values already match, nothing is refreshed.
                if (changed) {
                    indicator.refresh();
                }
                return;
            }
        }
    }
}
