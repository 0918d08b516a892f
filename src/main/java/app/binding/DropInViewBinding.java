/*
 * Wraps a ConstraintLayout root and a DropInView given by the caller. There is no bind method, so
 * both views must be found before construction.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramerel.dropin.core.ui.DropInView;

public final class DropInViewBinding implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final DropInView dropInView;

  public DropInViewBinding(ConstraintLayout rootView, DropInView dropInView) {
    this.rootLayout = rootView;
    this.dropInView = dropInView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
