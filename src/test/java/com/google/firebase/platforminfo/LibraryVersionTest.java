/*
 * Checks that a publisher from the shared factory lists the container's libraries first and then
 * the entries of the process-wide registry.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.RestrictedComponentContainer;

import org.junit.Test;

/** The library-version text. */
public class LibraryVersionTest {

    @Test
    public void factoryListsTheContainersLibrariesThenTheRegistrys() {
        UserAgentPublisher text = (UserAgentPublisher) DefaultUserAgentPublisherFactory.INSTANCE.create(
                new RestrictedComponentContainer(new AutoValue_LibraryVersion("fire-core", "19.0.0"), "not a library",
                        new AutoValue_LibraryVersion("fire-iid", "20.0.0")));
        assertEquals("fire-core/19.0.0 fire-iid/20.0.0", text.getUserAgent());
        // getUserAgent reads the registry on every call, so this entry, added after the publisher
        // was built, is appended after the container's pairs.
        GlobalLibraryVersionRegistrar.instance.libraryVersions.add(new AutoValue_LibraryVersion("kotlin", "1.3.50"));
        assertEquals("fire-core/19.0.0 fire-iid/20.0.0 kotlin/1.3.50", text.getUserAgent());
    }
}
