/*
 * Application-scoped view model with one mutable uiState field; the constructor only hands the
 * application to the base class. getProcessCameraProvider fills uiState once with the process
 * camera provider, delivered on the main thread when CameraX has initialised.
 */
package camera.overlay;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class CameraViewModel extends AndroidViewModel {

    public MutableLiveData<ProcessCameraProvider> uiState;

    public CameraViewModel(@NonNull Application application) {

        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        if (uiState == null) {
            uiState = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getApplication());
            future.addListener(() -> {
                try {
                    uiState.setValue(future.get());
                } catch (ExecutionException | InterruptedException e) {
                    Log.e("CameraViewModel", "Camera provider unavailable", e);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }
        return uiState;
    }
}
