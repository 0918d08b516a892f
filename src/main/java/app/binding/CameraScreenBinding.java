/*
 * Holds a camera screen's views under a ConstraintLayout root: the app bar, the camera preview, a
 * nested CameraContentBinding and a text input layout. inflate builds it from
 * activity_qr_code_scanner, looking the children up in a fixed order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asiaworld.expo.R;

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

	public static CameraScreenBinding inflate(LayoutInflater layoutInflater) {
		View inflate = layoutInflater.inflate(R.layout.activity_qr_code_scanner, null, false);
		int i = R.id.appBarView;
		AppBarView appBarView = (AppBarView) ViewBindings.findChildViewById(inflate, R.id.appBarView);
		if (appBarView != null) {
			i = R.id.preview_view;
			CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) ViewBindings.findChildViewById(inflate, R.id.preview_view);
			if (cameraSourcePreview != null) {
				i = R.id.camera_content;
				View find = ViewBindings.findChildViewById(inflate, R.id.camera_content);
				if (find != null) {
					i = R.id.couponCodeTF;
					AWETextInputLayout aWETextInputLayout = (AWETextInputLayout) ViewBindings.findChildViewById(inflate, R.id.couponCodeTF);
					if (aWETextInputLayout != null) {
						return new CameraScreenBinding((ConstraintLayout) inflate, appBarView, cameraSourcePreview, CameraContentBinding.bind(find), aWETextInputLayout);
					}
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
