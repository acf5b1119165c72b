package com.google.firebase.platforminfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide registry of libraries, created lazily by DefaultUserAgentPublisherFactory.
 */
public class GlobalLibraryVersionRegistrar
{

    /**
     * Volatile so that the double-checked creation in DefaultUserAgentPublisherFactory publishes a
     * fully built instance.
     */
    public static volatile GlobalLibraryVersionRegistrar instance = null;

    /**
     * Callers synchronize on this set itself when reading it.
     */
    public final Set<LibraryVersion> libraryVersions = new HashSet<LibraryVersion>();
}
