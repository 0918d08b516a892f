/*
 * Exposes the view model providers as a map keyed by each view model's fully qualified class name.
 */
package com.prisavex.awe;

import cb.a1_2;
import cb.s_2;

import java.util.Map;

// ViewModel component for view model dependency injection
public final class ViewModelComponent2 extends App_HiltComponents.ViewModelC {
    /**
     * Assigned by ViewModelComponentBuilderImpl.build() and null until then.
     */
    public DependencyProvider apiViewModelProvider;
    public DependencyProvider homeViewModelProvider;

    @Override
    public Map getHiltViewModelMap() {
        s_2.c("com.prisavex.awe.net.AWEApiViewModel", apiViewModelProvider);
        s_2.c("com.prisavex.awe.ui.main.HomeViewModel", homeViewModelProvider);
        // Two entries, laid out as name then provider in one flat array.
        return a1_2.b(
            2, 
            new Object[] {
                "com.prisavex.awe.net.AWEApiViewModel", 
                apiViewModelProvider, 
                "com.prisavex.awe.ui.main.HomeViewModel", 
                homeViewModelProvider
            },
            null
        );
    }
}
