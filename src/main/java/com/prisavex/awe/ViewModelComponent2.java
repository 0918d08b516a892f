/*
 * Exposes the view model providers as a map keyed by each view model's fully qualified class name.
 */
package com.prisavex.awe;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

// ViewModel component for view model dependency injection
public final class ViewModelComponent2 extends App_HiltComponents$ViewModelC {
    /**
     * Assigned by ViewModelComponentBuilderImpl.build() and null until then.
     */
    public DependencyProvider apiViewModelProvider;
    public DependencyProvider homeViewModelProvider;

    /** No view model here takes assisted arguments. */
    @Override
    public Map getHiltViewModelAssistedMap() {
        return ImmutableMap.of();
    }

    @Override
    public Map getHiltViewModelMap() {
        // Two entries: the view model's class name, then its provider.
        return ImmutableMap.of(
            "com.prisavex.awe.net.AWEApiViewModel", 
            apiViewModelProvider, 
            "com.prisavex.awe.ui.main.HomeViewModel", 
            homeViewModelProvider
        );
    }
}
