/*
 * Holds a camera screen's views under a ConstraintLayout root: the app bar, the camera preview, a
 * nested CameraContentBinding and a text input layout. It has no factory method, so callers
 * construct it with views they have already found.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisavex.awe.ui.components.AWETextInputLayout;
import com.prisavex.awe.ui.components.AppBarView;
import com.prisavex.awe.utils.qrcode.camera.CameraSourcePreview;

public final class CameraScreenBinding implements ViewBinding {
	public final AppBarView appBar;
	public final CameraContentBinding contentBinding;
	public final CameraSourcePreview cameraPreview;
	public final AWETextInputLayout inputLayout;
	public final ConstraintLayout root;

	/**
	 * Parameter order is root, app bar, preview, content binding, input layout.
	 */
	public CameraScreenBinding(ConstraintLayout constraintLayout, AppBarView appBarView, CameraSourcePreview cameraSourcePreview, CameraContentBinding cameraContentBinding, AWETextInputLayout aWETextInputLayout) {
		this.root = constraintLayout;
		this.appBar = appBarView;
		this.cameraPreview = cameraSourcePreview;
		this.contentBinding = cameraContentBinding;
		this.inputLayout = aWETextInputLayout;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
