/*
 * Binds the login / sign-up landing screen: the login and register buttons, the club logo, the
 * about and terms links and the three shortcut tiles. The icons and titles must exist but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Keeps the root and eight of the 23 children that bind requires; the other fifteen are checked
 * and then dropped.
 */
public final class LoginSignUpNewBinding implements ViewBinding {
	/**
	 * The inflated layout root; bind casts the top view to this type, so the layout must start
	 * with a ConstraintLayout.
	 */
	public final ConstraintLayout root;
	public final ConstraintLayout aboutBtn;
	public final ConstraintLayout activitiesBtn;
	public final AppCompatButton loginBtn;
	public final ImageView logoClubIV;
	public final ConstraintLayout parkingBtn;
	public final AppCompatButton registerBtn;
	public final ConstraintLayout restaurantsBtn;
	public final ConstraintLayout tAcBtn;

	/**
	 * Takes views already found and checks none of them for null, so only bind guarantees that
	 * every field is set.
	 */
	public LoginSignUpNewBinding(ConstraintLayout root, ConstraintLayout aboutBtn, ConstraintLayout activitiesBtn, AppCompatButton loginBtn, ImageView logoClubIV, ConstraintLayout parkingBtn, AppCompatButton registerBtn, ConstraintLayout restaurantsBtn, ConstraintLayout tAcBtn) {
		this.root = root;
		this.aboutBtn = aboutBtn;
		this.activitiesBtn = activitiesBtn;
		this.loginBtn = loginBtn;
		this.logoClubIV = logoClubIV;
		this.parkingBtn = parkingBtn;
		this.registerBtn = registerBtn;
		this.restaurantsBtn = restaurantsBtn;
		this.tAcBtn = tAcBtn;
	}

	/**
	 * Returns the same object as the root field, typed only as View.
	 */
	@Override
	public View getRoot() {
		return this.root;
	}

	/**
	 * Inflates with no parent, so layout parameters declared on the layout's root element are not
	 * applied against any container.
	 */
	public static LoginSignUpNewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LoginSignUpNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_login_sign_up_new, parent, false);
		// attachToParent true needs a non-null parent, or addView throws a NullPointerException
		// before bind runs.
		if (attachToParent) {
			parent.addView(view);
		}
		// bind runs after any attachment, so when a child is missing the exception leaves the view
		// already added to parent.
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static LoginSignUpNewBinding bind(View view) {
		// Each lookup writes id first, so whichever check fails passes the matching ID to missing.
		int id;
		id = R.id.aboutBtn;
		ConstraintLayout aboutBtn = ViewBindings.findChildViewById(view, id);
		if (aboutBtn == null) {
			throw missing(view, id);
		}
		id = R.id.aboutTV;
		// The result is only compared with null, so the type argument causes no cast: any view
		// with this ID passes, whatever its class.
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.activitiesBtn;
		ConstraintLayout activitiesBtn = ViewBindings.findChildViewById(view, id);
		if (activitiesBtn == null) {
			throw missing(view, id);
		}
		id = R.id.activitiesIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.activitiesTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.arrowRightIV;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.asiaworldClubIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.btnCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.loginBtn;
		// Kept lookups are cast on assignment, so a view of another class under this ID throws
		// ClassCastException instead of the missing-view error.
		AppCompatButton loginBtn = ViewBindings.findChildViewById(view, id);
		if (loginBtn == null) {
			throw missing(view, id);
		}
		id = R.id.loginTitleTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.logoBarWhiteIV;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.logoClubIV;
		ImageView logoClubIV = ViewBindings.findChildViewById(view, id);
		if (logoClubIV == null) {
			throw missing(view, id);
		}
		id = R.id.parkingBtn;
		ConstraintLayout parkingBtn = ViewBindings.findChildViewById(view, id);
		if (parkingBtn == null) {
			throw missing(view, id);
		}
		id = R.id.parkingIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.parkingTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.registerBtn;
		AppCompatButton registerBtn = ViewBindings.findChildViewById(view, id);
		if (registerBtn == null) {
			throw missing(view, id);
		}
		id = R.id.restaurantsBtn;
		ConstraintLayout restaurantsBtn = ViewBindings.findChildViewById(view, id);
		if (restaurantsBtn == null) {
			throw missing(view, id);
		}
		id = R.id.restaurantsIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.restaurantsTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.tAcBtn;
		ConstraintLayout tAcBtn = ViewBindings.findChildViewById(view, id);
		if (tAcBtn == null) {
			throw missing(view, id);
		}
		id = R.id.tAcTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.topBG;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.topCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// The lookups above search the root's descendants, not the root itself; the root is cast
		// here and throws ClassCastException if it is not a ConstraintLayout.
		return new LoginSignUpNewBinding((ConstraintLayout) view, aboutBtn, activitiesBtn, loginBtn, logoClubIV, parkingBtn, registerBtn, restaurantsBtn, tAcBtn);
	}

	/**
	 * Builds the exception without throwing it; call sites write throw missing(...) so each failed
	 * branch visibly ends. getResourceName throws Resources.NotFoundException for an ID the
	 * resources do not know.
	 */
	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
