package com.google.firebase.platforminfo;

/**
 * Describes the known libraries as text.
 */
public interface UserAgentPublisher {
    /**
     * DefaultUserAgentPublisher returns space-separated "name/version" pairs.
     */
    String getUserAgent();
}
