/*
 * Binds the airport-staff verification result screen (fragment_verify_airport_staff_result):
 * the contact section, the go-back and try-again buttons, the title and the subtitle. The
 * fragment looks the views up and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentVerifyAirportStaffResultBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final ConstraintLayout contactCL;
	public final AppCompatButton goBackBtn;
	public final TextView subTitle;
	public final TextView title;
	public final AppCompatButton tryAgainBtn;

	public FragmentVerifyAirportStaffResultBinding(ConstraintLayout root, ConstraintLayout contactCL,
			AppCompatButton goBackBtn, TextView subTitle, TextView title, AppCompatButton tryAgainBtn) {
		this.root = root;
		this.contactCL = contactCL;
		this.goBackBtn = goBackBtn;
		this.subTitle = subTitle;
		this.title = title;
		this.tryAgainBtn = tryAgainBtn;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
