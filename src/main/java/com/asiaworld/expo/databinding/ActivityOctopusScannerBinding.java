/*
 * Binds the Octopus card scanner screen (activity_octopus_scanner): the app bar, the camera
 * permission prompt with its open-settings button, the scan title, reminder and message labels,
 * the tinted card frame and the back and front card placeholders that flip after the back is
 * read. inflate creates the layout detached and looks every view up by ID; a missing view throws
 * a NullPointerException naming it.
 */
package com.asiaworld.expo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asiaworld.expo.R;
import com.prisavex.awe.ui.components.AppBarView;

public final class ActivityOctopusScannerBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AppBarView appBarView;
	public final ConstraintLayout askForPermissionCL;
	public final AppCompatButton openSettingsBtn;
	public final TextView scanOctopusTitle;
	public final TextView scanReminderTV;
	public final TextView scanMsgTV;
	public final ImageView cardFrame;
	public final ImageView cardPlaceholderBack;
	public final ImageView cardPlaceholderFront;

	public ActivityOctopusScannerBinding(ConstraintLayout root, AppBarView appBarView, ConstraintLayout askForPermissionCL,
			AppCompatButton openSettingsBtn, TextView scanOctopusTitle, TextView scanReminderTV, TextView scanMsgTV,
			ImageView cardFrame, ImageView cardPlaceholderBack, ImageView cardPlaceholderFront) {
		this.root = root;
		this.appBarView = appBarView;
		this.askForPermissionCL = askForPermissionCL;
		this.openSettingsBtn = openSettingsBtn;
		this.scanOctopusTitle = scanOctopusTitle;
		this.scanReminderTV = scanReminderTV;
		this.scanMsgTV = scanMsgTV;
		this.cardFrame = cardFrame;
		this.cardPlaceholderBack = cardPlaceholderBack;
		this.cardPlaceholderFront = cardPlaceholderFront;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static ActivityOctopusScannerBinding inflate(LayoutInflater layoutInflater) {
		return bind(layoutInflater.inflate(R.layout.activity_octopus_scanner, null, false));
	}

	public static ActivityOctopusScannerBinding bind(View view) {
		int id = R.id.appBarView;
		AppBarView appBarView = ViewBindings.findChildViewById(view, id);
		if (appBarView != null) {
			id = R.id.askForPermissionCL;
			ConstraintLayout askForPermissionCL = ViewBindings.findChildViewById(view, id);
			if (askForPermissionCL != null) {
				id = R.id.openSettingsBtn;
				AppCompatButton openSettingsBtn = ViewBindings.findChildViewById(view, id);
				if (openSettingsBtn != null) {
					id = R.id.scanOctopusTitle;
					TextView scanOctopusTitle = ViewBindings.findChildViewById(view, id);
					if (scanOctopusTitle != null) {
						id = R.id.scanReminderTV;
						TextView scanReminderTV = ViewBindings.findChildViewById(view, id);
						if (scanReminderTV != null) {
							id = R.id.scanMsgTV;
							TextView scanMsgTV = ViewBindings.findChildViewById(view, id);
							if (scanMsgTV != null) {
								id = R.id.cardFrame;
								ImageView cardFrame = ViewBindings.findChildViewById(view, id);
								if (cardFrame != null) {
									id = R.id.cardPlaceholderBack;
									ImageView cardPlaceholderBack = ViewBindings.findChildViewById(view, id);
									if (cardPlaceholderBack != null) {
										id = R.id.cardPlaceholderFront;
										ImageView cardPlaceholderFront = ViewBindings.findChildViewById(view, id);
										if (cardPlaceholderFront != null) {
											// The root must be a ConstraintLayout, or this cast fails.
											return new ActivityOctopusScannerBinding((ConstraintLayout) view, appBarView,
													askForPermissionCL, openSettingsBtn, scanOctopusTitle, scanReminderTV,
													scanMsgTV, cardFrame, cardPlaceholderBack, cardPlaceholderFront);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// id holds the lookup that failed.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
