/*
 * Builds the user-agent publisher for a Firebase component container. It pairs the container's
 * LibraryVersion set with the single process-wide registry, creating that registry on first use.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

/**
 * Shared factory that builds a DefaultUserAgentPublisher from the LibraryVersion set found in the
 * container.
 */
public final class DefaultUserAgentPublisherFactory implements ComponentFactory
{

    public static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

    public Object create(ComponentContainer container) {
        Set set = container.setOf(LibraryVersion.class);
        // lazily create the shared registry
        GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.instance;
        if (registry == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                // Read again under the class lock, so two threads that both passed the first null
                // check still create only one registry.
                registry = GlobalLibraryVersionRegistrar.instance;
                if (registry == null) {
                    registry = new GlobalLibraryVersionRegistrar();
                    GlobalLibraryVersionRegistrar.instance = registry;
                }
            }
        }
        return new DefaultUserAgentPublisher(set, registry);
    }
}
