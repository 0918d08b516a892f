/*
 * Binds the settings screen's language switch: a ConstraintLayout holding, for English, Simplified
 * and Traditional Chinese, a normal button and an "on" button that replaces it while that language
 * is selected. The settings fragment looks the views up and passes them in.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LanguageSwitchBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AppCompatButton enBtn;
	public final AppCompatButton enBtnOn;
	public final AppCompatButton scBtn;
	public final AppCompatButton scBtnOn;
	public final AppCompatButton tcBtn;
	public final AppCompatButton tcBtnOn;

	public LanguageSwitchBinding(ConstraintLayout root, AppCompatButton enBtn, AppCompatButton enBtnOn, AppCompatButton scBtn,
			AppCompatButton scBtnOn, AppCompatButton tcBtn, AppCompatButton tcBtnOn) {
		this.root = root;
		this.enBtn = enBtn;
		this.enBtnOn = enBtnOn;
		this.scBtn = scBtn;
		this.scBtnOn = scBtnOn;
		this.tcBtn = tcBtn;
		this.tcBtnOn = tcBtnOn;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
