/*
 * Binds a layout whose root is a ConstraintLayout. bind looks up two ImageViews by ID in a fixed
 * order and, if both exist, wraps them together with the root. If either is absent, it throws and
 * names the first ID that failed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class MemberIconBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView general_memberIcon;

    public final ImageView verifiedStaffIcon;

    public final ConstraintLayout verifiedStaffContainer;

    public MemberIconBinding(ConstraintLayout rootLayout, ImageView general_memberIcon, ImageView verifiedStaffIcon, ConstraintLayout verifiedStaffContainer) {
        this.rootLayout = rootLayout;
        this.general_memberIcon = general_memberIcon;
        this.verifiedStaffIcon = verifiedStaffIcon;
        this.verifiedStaffContainer = verifiedStaffContainer;
    }

    public static MemberIconBinding bind(View view) {
        int id = R.id.ic_general_member;
        ImageView generalMemberIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (generalMemberIcon != null) {
            id = R.id.ic_verified_airport_staff;
            ImageView verifiedStaffIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (verifiedStaffIcon != null) {
                // No lookup happens here: the container is the root view itself, so
                // verifiedStaffContainer and rootLayout hold one object, and a root that is not a
                // ConstraintLayout throws ClassCastException.
                ConstraintLayout verifiedStaffContainer = (ConstraintLayout) (view);
                return new MemberIconBinding((ConstraintLayout) view, generalMemberIcon, verifiedStaffIcon,
                        verifiedStaffContainer);
            }
        }

        // id still holds the lookup that failed; for example, it is ic_verified_airport_staff when
        // only the general icon exists.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
