/*
 * View-scoped component with no modules or injection methods, created from the activity component.
 */
package com.prisavex.awe;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class App_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
}
