/*
 * Serves as one click listener for many unrelated buttons: the kind code fixed at construction
 * selects a branch, and the untyped target is cast to the type that branch needs. Most branches
 * forward the click to a static handler on the target's class. A few do the work inline, such as
 * clearing a text field, toggling password masking, changing player track selection and opening or
 * closing a settings popup. A target whose type does not match its kind fails with
 * ClassCastException at click time.
 */
package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.w_2;
import com.bramerel.map.mapxusmap.i0_2;
import com.bramerel.map.mapxusmap.z_2;
import com.prisavex.awe.activity.AWEQRCodeScannerActivity;
import com.prisavex.awe.activity.AWEWelcomeActivity;
import com.prisavex.awe.ui.components.PinEntryEditText;
import com.prisavex.awe.ui.details.AWECouponDetailsFragment;
import com.prisavex.awe.ui.details.AWEPrivilegesDetailsFragment;
import com.prisavex.awe.ui.details.AWEPromotionsDetailsFragment;
import com.prisavex.awe.ui.dialog.AWEPromotionDialog;
import com.prisavex.awe.ui.login.AWELoginFragment;
import com.prisavex.awe.ui.login.AWEPasswordFragment;
import com.prisavex.awe.ui.login.AWEWelcomeBackFragment;
import com.prisavex.awe.ui.menu.AWETermsOfUseFragment;
import com.prisavex.awe.ui.register.AWEExistingMemberFragment;
import com.prisavex.awe.ui.register.AWERegisterFragment;
import com.prisavex.awe.ui.register.AWESetPasswordFragment;
import com.prisavex.awe.ui.register.AWESignUpFragment;
import com.prisavex.awe.ui.remove.AWERemoveAccountSuccessFragment;

import common.TypedHandler;

import playback.PlayerImpl;

import player.MemberIconBinding;

import playerui.ChoiceAdapter;
import playerui.ControlView;
import playerui.OverflowController;
import playerui.SettingViewHolder;
import playerui.SettingsAdapter;
import playerui.Strings;
import playerui.TrackAdapter;
import playerui.ViewIds;

import tracks.CameraContentBinding;
import tracks.CameraContentBindingBuilder;

import util.Platform;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector; values 0 to 26 have their own cases and every other value falls to the
     * overflow-button branch at the end.
     */
    public final int kind;
    /**
     * Object handed to the chosen branch, for example a register fragment with kind 17.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 use two overloads of the same static name a, told apart by the
                // target's cast type.
                i0_2.a((i0_2) obj, view);
                return;
            case 1:
                i0_2.a((PopupWindow) obj, view);
                return;
            case 2:
                z_2.a((z_2) obj, view);
                return;
            case 3:
                Navigation.a((NavDirections) obj, view);
                return;
            case 4:
                // Clears the field's text, then calls q on the delegate; with no attached field
                // nothing happens, and an attached field with null text still gets q.
                com.google.android.material.textfield.d_2 clearDelegate = (com.google.android.material.textfield.d_2) obj;
                EditText editText = clearDelegate.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.q();
                    return;
                }
                return;
            case 5:
                ((com.google.android.material.textfield.k_2) obj).u();
                return;
            case 6:
                // Toggle password visibility while keeping the cursor position.
                w_2 toggleDelegate = (w_2) obj;
                // Nothing happens, not even q, while the delegate has no text view.
                TextView textView = toggleDelegate.f;
                if (textView != null) {
                    // Read before the transformation changes; -1 means no cursor and is skipped
                    // below.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleDelegate.f;
                    // Unmasked text becomes masked and masked text becomes plain, so each click
                    // flips the state.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        toggleDelegate.f.setTransformationMethod(null);
                    }
                    // A selection end of 0 is kept too, placing the cursor at the start.
                    if (selectionEnd >= 0) {
                        toggleDelegate.f.setSelection(selectionEnd);
                    }
                    toggleDelegate.q();
                    return;
                }
                return;
            case 7:
                // Kinds 7 to 22 forward the click to a static handler on the screen, dialog or
                // view given as target.
                AWEQRCodeScannerActivity.onSettingsButtonClick((AWEQRCodeScannerActivity) obj, view);
                return;
            case 8:
                AWEWelcomeActivity.onSkipClick((AWEWelcomeActivity) obj, view);
                return;
            case 9:
                AWECouponDetailsFragment.onUseCouponClick((AWECouponDetailsFragment) obj, view);
                return;
            case 10:
                AWEPrivilegesDetailsFragment.onUseNowClick((AWEPrivilegesDetailsFragment) obj, view);
                return;
            case 11:
                AWEPromotionsDetailsFragment.onOpenUrlClick((AWEPromotionsDetailsFragment) obj, view);
                return;
            case 12:
                AWELoginFragment.onBiometricLoginClick((AWELoginFragment) obj, view);
                return;
            case 13:
                AWEPasswordFragment.onForgotPasswordClicked((AWEPasswordFragment) obj, view);
                return;
            case 14:
                AWEWelcomeBackFragment.onConfirmClick((AWEWelcomeBackFragment) obj, view);
                return;
            case 15:
                AWETermsOfUseFragment.onBackToWelcomeClick((AWETermsOfUseFragment) obj, view);
                return;
            case 16:
                AWEExistingMemberFragment.onExistingMemberClick((AWEExistingMemberFragment) obj, view);
                return;
            case 17:
                AWERegisterFragment.onRegisterClick((AWERegisterFragment) obj, view);
                return;
            case 18:
                AWESetPasswordFragment.onConfirmClick((AWESetPasswordFragment) obj, view);
                return;
            case 19:
                AWESignUpFragment.onGetCaptchaClick((AWESignUpFragment) obj, view);
                return;
            case 20:
                AWERemoveAccountSuccessFragment.onLogoutClick((AWERemoveAccountSuccessFragment) obj, view);
                return;
            case 21:
                PinEntryEditText.onPinEntryClick((PinEntryEditText) obj, view);
                return;
            case 22:
                AWEPromotionDialog.onCloseClicked((AWEPromotionDialog) obj, view);
                return;
            case 23:
                // Kind 23 passes only the control view; the clicked view is not forwarded.
                ControlView.handleClick((ControlView) obj);
                return;
            case 24:
                // Switch back to automatic track selection.
                ControlView controlView = ((TrackAdapter) obj).controlView;
                MemberIconBinding player = controlView.player;
                // Acts only when a player is set and reports command 29 available; otherwise the
                // click does nothing and the popup stays open.
                if (player != null && ((TypedHandler) player).isCommandAvailable(29)) {
                    CameraContentBinding parameters = ((PlayerImpl) controlView.player).getParameters();
                    MemberIconBinding currentPlayer = controlView.player;
                    int apiLevel = Platform.apiLevel;
                    // Copies the current parameters, drops overrides of track type 1 and
                    // re-enables that type, so the player chooses those tracks itself again.
                    CameraContentBindingBuilder builder = new CameraContentBindingBuilder(parameters);
                    builder.clearOverridesOfType(1);
                    builder.enableTrackType(1);
                    // The builder becomes a new parameter object that is set on the player,
                    // replacing the previous parameters as a whole.
                    CameraContentBinding updated = new CameraContentBinding(builder);
                    ((PlayerImpl) currentPlayer).setParameters(updated);
                    String string = controlView.getResources().getString(Strings.exo_track_selection_auto);
                    SettingsAdapter settingsAdapter = controlView.settingsAdapter;
                    // Slot 1 of the settings list shows the automatic label after the change.
                    settingsAdapter.subTexts[1] = string;
                    // Dismissing comes only after the new selection and label are in place.
                    controlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 25:
                SettingViewHolder holder = (SettingViewHolder) obj;
                ControlView holderView = holder.controlView;
                // Position 0 opens the choice list and position 1 the track list at the same
                // anchor; any other row just closes the settings popup.
                int adapterPosition = holder.getAdapterPosition();
                View anchor = holderView.settingsAnchor;
                if (adapterPosition == 0) {
                    ChoiceAdapter choiceAdapter = holderView.choiceAdapter;
                    holderView.showSettingsWindow(choiceAdapter, anchor);
                    return;
                } else if (adapterPosition == 1) {
                    TrackAdapter trackAdapter = holderView.trackAdapter;
                    holderView.showSettingsWindow(trackAdapter, anchor);
                    return;
                } else {
                    holderView.settingsWindow.dismiss();
                    return;
                }
            case 26:
                ControlView textControlView = ((TrackAdapter) obj).controlView;
                MemberIconBinding textPlayer = textControlView.player;
                // Same guard as kind 24, but drops overrides of track type 3 and sets the ignored
                // text selection flags before applying.
                if (textPlayer != null && ((TypedHandler) textPlayer).isCommandAvailable(29)) {
                    CameraContentBinding textParameters = ((PlayerImpl) textControlView.player).getParameters();
                    MemberIconBinding currentTextPlayer = textControlView.player;
                    CameraContentBindingBuilder textBuilder = new CameraContentBindingBuilder(textParameters);
                    textBuilder.clearOverridesOfType(3);
                    textBuilder.ignoredTextSelectionFlags = -3;
                    CameraContentBinding textUpdated = new CameraContentBinding(textBuilder);
                    ((PlayerImpl) currentTextPlayer).setParameters(textUpdated);
                    textControlView.settingsWindow.dismiss();
                    return;
                }
                return;
            default:
                // Reset runs for every click, then the view id picks the show or hide animation;
                // any other id only resets.
                OverflowController overflowController = (OverflowController) obj;
                overflowController.reset();
                if (view.getId() == ViewIds.exo_overflow_show) {
                    overflowController.showAnimator.start();
                    return;
                } else if (view.getId() == ViewIds.exo_overflow_hide) {
                    overflowController.hideAnimator.start();
                    return;
                } else {
                    return;
                }
        }
    }
}
