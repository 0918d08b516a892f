/*
 * Service-scoped component with no modules or injection methods of its own, created from the
 * singleton component.
 */
package com.prisavex.awe;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class App_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent {
}
