package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance-id result (not served).
 */
public class InstanceIdResult {

    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
