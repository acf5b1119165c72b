/*
 * Builds a user-agent text of "name/version" pairs joined by single spaces. The constructor turns
 * the given set into a fixed container part, and getUserAgent appends the pairs that the shared
 * registrar holds at the time of the call, reading that set under its lock.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher
{

    public final String containerUserAgent;
    public final GlobalLibraryVersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registry) {
        containerUserAgent = toUserAgent(set);
        registrar = registry;
    }

    /**
     * Each entry is cast to AutoValue_LibraryVersion, so another LibraryVersion subtype throws
     * ClassCastException. An empty set gives "", and {a/1, b/2} gives "a/1 b/2" in the set's
     * iteration order.
     */
    public static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            sb.append(((AutoValue_LibraryVersion)next).libraryName);
            sb.append('/');
            sb.append(((AutoValue_LibraryVersion)next).version);
            if (it.hasNext())
                sb.append(' ');
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        Set libraries;
        synchronized (registrar.libraryVersions) {
            libraries = Collections.unmodifiableSet(registrar.libraryVersions);
        }
        // With no registered libraries the container part is returned alone, so no trailing space
        // is added.
        if (libraries.isEmpty()) {
            return containerUserAgent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(containerUserAgent);
        sb.append(' ');
        synchronized (registrar.libraryVersions) {
            libraries = Collections.unmodifiableSet(registrar.libraryVersions);
        }
        sb.append(toUserAgent(libraries));
        return sb.toString();
    }
}
