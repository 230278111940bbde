// Plain stand-in for com.google.firebase.iid.FirebaseInstanceId (not served here): with no messaging
// server no token is issued, so getToken() returns null, as the real one does before it has a token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
