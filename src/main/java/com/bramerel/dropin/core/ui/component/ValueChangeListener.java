/*
 * Adapts player.OnValueChangedListener for Compose: each callback passes the held MutableState,
 * both floats and the flag to VideoPlayerKt$VideoPlayer$7.onAspectRatioChanged.
 */
package com.bramerel.dropin.core.ui.component;

import androidx.compose.runtime.MutableState;

public final class ValueChangeListener implements player.OnValueChangedListener {
    public final MutableState state;
    public ValueChangeListener(MutableState state) {
        this.state = state;
    }
    public final void onValueChanged(float first, float second, boolean flag) {
        VideoPlayerKt$VideoPlayer$7.onAspectRatioChanged(this.state,first,second,flag);
    }
}
