// Stand-in for Firebase Instance ID: no Firebase servers; the token is made on the device.
package com.google.firebase.iid;

import java.util.UUID;

/** getToken() gives a random token made once per process. */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, unlike Firebase before its token arrives.
     */
    public String getToken() {
        return token;
    }
}
