/*
 * Binds the overlay part of the QR scanner screen (view_camera_content, included in
 * activity_qr_code_scanner): the graphic overlay drawn over the camera preview, the prompt chip at
 * the bottom, and the panel that asks for the camera permission with its open-settings button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.prisavex.awe.utils.qrcode.camera.GraphicOverlay;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class CameraContentBinding implements ViewBinding {
	public final ConstraintLayout askForPermissionCL;
	public final Chip bottomPromptChip;
	public final GraphicOverlay cameraPreviewGraphicOverlay;
	public final AppCompatButton openSettingsBtn;
	public final ConstraintLayout root;

	/**
	 * Parameter order is root, askForPermissionCL, bottomPromptChip, cameraPreviewGraphicOverlay, openSettingsBtn.
	 */
	public CameraContentBinding(ConstraintLayout root, ConstraintLayout askForPermissionCL, Chip bottomPromptChip, GraphicOverlay cameraPreviewGraphicOverlay, AppCompatButton openSettingsBtn) {
		this.root = root;
		this.askForPermissionCL = askForPermissionCL;
		this.bottomPromptChip = bottomPromptChip;
		this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
		this.openSettingsBtn = openSettingsBtn;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static CameraContentBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static CameraContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.view_camera_content, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	public static CameraContentBinding bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		i = R.id.askForPermissionCL;
		ConstraintLayout v0 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.askForPermissionCL);
		if (v0 != null) {
			i = R.id.bottom_prompt_chip;
			Chip v1 = (Chip) ViewBindings.findChildViewById(view, R.id.bottom_prompt_chip);
			if (v1 != null) {
				i = R.id.graphic_overlay;
				GraphicOverlay v2 = (GraphicOverlay) ViewBindings.findChildViewById(view, R.id.graphic_overlay);
				if (v2 != null) {
					i = R.id.openSettingsBtn;
					AppCompatButton v3 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.openSettingsBtn);
					if (v3 != null) {
						return new CameraContentBinding((ConstraintLayout) view, v0, v1, v2, v3);
					}
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
