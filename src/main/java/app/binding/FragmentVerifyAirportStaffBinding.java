/*
 * Binds the airport-staff verification form (fragment_verify_airport_staff): the agreement
 * checkbox, the confirm button, the first/last name and Octopus card fields and the shared name
 * error label. The fragment looks the views up and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class FragmentVerifyAirportStaffBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final CheckBox agreeTCCB;
	public final AppCompatButton confirmBtn;
	public final TextInputLayout firstNameTF;
	public final TextInputLayout lastNameTF;
	public final TextView nameError;
	public final TextInputLayout octopusCardTF;

	public FragmentVerifyAirportStaffBinding(ConstraintLayout root, CheckBox agreeTCCB, AppCompatButton confirmBtn,
			TextInputLayout firstNameTF, TextInputLayout lastNameTF, TextView nameError, TextInputLayout octopusCardTF) {
		this.root = root;
		this.agreeTCCB = agreeTCCB;
		this.confirmBtn = confirmBtn;
		this.firstNameTF = firstNameTF;
		this.lastNameTF = lastNameTF;
		this.nameError = nameError;
		this.octopusCardTF = octopusCardTF;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
