/*
 * Base for positioners: holds the running flag that subclasses flip in start and stop, plus a
 * listener list that dispatch calls in registration order.
 */
package com.bramerel.positioning.positioning;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractPositioner extends PositioningListener {

    public final AtomicBoolean running = new AtomicBoolean(false);
    public final List<PositionListener> listeners = new ArrayList<>();

    public abstract void start();

    public abstract void startAt(PositionFix fix);

    public abstract void stop();


    /**
     * Floor updates are ignored unless a subclass overrides this.
     */
    public void onReading(FloorInfo2 floorInfo){}

    public void addListener(PositionListener listener) {
        listeners.add(listener);
    }

    public void dispatch(PositionFix fix) {
        fix.toString();
        for (PositionListener listener : listeners) {
            listener.onPosition(fix);
        }
    }


}
