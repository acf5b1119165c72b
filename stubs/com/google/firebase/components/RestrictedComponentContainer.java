package com.google.firebase.components;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the component container that Firebase hands a factory: setOf(type) gives the set of
 * its components of that type, in the order they were given.
 */
public class RestrictedComponentContainer implements ComponentContainer {

    private final List<Object> components;

    public RestrictedComponentContainer(Object... components) {
        this.components = Arrays.asList(components);
    }

    @Override
    public <T> Set<T> setOf(Class<T> type) {
        Set<T> set = new LinkedHashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                set.add(type.cast(component));
            }
        }
        return set;
    }
}
