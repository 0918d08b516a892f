/*
 * Forwards values from whichever LiveData was last passed to setSource, dropping the earlier
 * subscription. setSource is the only way to attach a source, because addSource always throws.
 * Each emission from the current source is republished through setValue, so observers of this
 * object receive it. getValue reads the source directly rather than the republished copy.
 */
package app.capture;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * A MediatorLiveData that redirects to one LiveData source at a time.
 *
 * <p>{@link MediatorLiveData#addSource(LiveData, Observer)} is not supported. When a new
 * source is set, the previous source is removed and only the new one is observed.
 *
 * <p>Until a source is set, {@link #getValue()} returns the default value passed to
 * {@link #SwitchableLiveData(androidx.camera.core.d_2)}; afterwards it returns the value of
 * the current source.
 */

public final class SwitchableLiveData extends MediatorLiveData {

    /**
     * Null until the first setSource; getValue treats this null as the signal to return
     * defaultValue.
     */
    public LiveData currentSource;

    public final androidx.camera.core.d_2 defaultValue;

    public SwitchableLiveData(androidx.camera.core.d_2 defaultValue) {
        this.defaultValue = defaultValue;
    }


    /**
     * Redirects the current source to the specified one.
     *
     * <p>The previous source is removed and its emissions are no longer observed.
     */
    public final void setSource(androidx.lifecycle.l_2 source) {
        // MediatorLiveData keeps every added source, so without this removal the old source would
        // keep pushing values alongside the new one.
        if (currentSource != null) {
            super.removeSource(currentSource);
        }
        currentSource = source;

        super.addSource(source, new Observer() {
            @Override
            public void onChanged(Object value) {
                // LiveData observer callbacks run on the main thread, which setValue requires.
                setValue(value);
            }
        });
    }

    @Override
    public final void addSource(LiveData source, Observer onChanged) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object getValue() {
        // Read once into a local so the null check and the read use the same source.
        LiveData source = currentSource;
        if (source == null) {
            return defaultValue;
        } else {
            // Returns the source's value even when this mediator has no active observers and so
            // has not received it through setValue.
            return source.getValue();
        }
    }
}
