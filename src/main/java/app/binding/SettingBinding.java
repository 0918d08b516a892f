/*
 * Binds the settings screen (fragment_setting): the allow-notice and biometric switches, the
 * version label, the link, logout and remove-account rows and the nested language switch. The
 * settings fragment looks the views up and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Has no inflate or bind; every view comes through the constructor, so its callers decide which
 * views are found and how.
 */
public final class SettingBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final SwitchMaterial allowNoticeSW;
	public final TextView appVersionTV;
	public final ConstraintLayout biometricCL;
	public final ConstraintLayout contactUsBtn;
	public final SwitchMaterial enableBiometricSW;
	public final ConstraintLayout logoutBtn;
	public final ConstraintLayout privacyPolicyBtn;
	public final ConstraintLayout removeAccountBtn;
	public final ConstraintLayout tAndCBtn;
	public final ConstraintLayout termsOfUseBtn;
	/**
	 * A nested binding rather than a view, so the language switch's own views are reached through
	 * it.
	 */
	public final LanguageSwitchBinding langSwitch;

	/**
	 * Stores each argument as given with no null checks; a null argument only surfaces when that
	 * field is later used.
	 */
	public SettingBinding(ConstraintLayout root, SwitchMaterial allowNoticeSW, TextView appVersionTV,
			ConstraintLayout biometricCL, ConstraintLayout contactUsBtn, SwitchMaterial enableBiometricSW,
			ConstraintLayout logoutBtn, ConstraintLayout privacyPolicyBtn, ConstraintLayout removeAccountBtn,
			ConstraintLayout tAndCBtn, ConstraintLayout termsOfUseBtn, LanguageSwitchBinding langSwitch) {
		this.root = root;
		this.allowNoticeSW = allowNoticeSW;
		this.appVersionTV = appVersionTV;
		this.biometricCL = biometricCL;
		this.contactUsBtn = contactUsBtn;
		this.enableBiometricSW = enableBiometricSW;
		this.logoutBtn = logoutBtn;
		this.privacyPolicyBtn = privacyPolicyBtn;
		this.removeAccountBtn = removeAccountBtn;
		this.tAndCBtn = tAndCBtn;
		this.termsOfUseBtn = termsOfUseBtn;
		this.langSwitch = langSwitch;
	}

	/**
	 * Returns the root typed as View, so callers needing ConstraintLayout methods use the root
	 * field instead.
	 */
	@Override
	public View getRoot() {
		return this.root;
	}
}
