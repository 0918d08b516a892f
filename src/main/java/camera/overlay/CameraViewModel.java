/*
 * Application-scoped view model with one mutable uiState field; the constructor only hands the
 * application to the base class.
 */
package camera.overlay;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.l_2;

public final class CameraViewModel extends AndroidViewModel {

    public l_2 uiState;

    public CameraViewModel(@NonNull Application application) {

        super(application);
    }
}
