/*
 * Builds the component of a Hilt service; the services here inject nothing.
 */
package com.prisavex.awe;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

public final class ServiceComponentBuilderImpl implements ServiceComponentBuilderHolder {
    /**
     * Null until service is called.
     */
    private Service service;

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Rejects null at once.
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws IllegalStateException if service was never called. The component itself takes no
        // arguments.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceComponentImpl();
    }
}
