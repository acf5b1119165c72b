package com.google.firebase.platforminfo;

/**
 * Base type of the library entries (AutoValue_LibraryVersion) that a container holds and
 * DefaultUserAgentPublisher lists.
 */
public abstract class LibraryVersion
{
}
