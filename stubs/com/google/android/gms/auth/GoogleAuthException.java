// Stand-in for com.google.android.gms.auth.GoogleAuthException (play-services-auth, not rebuilt):
// the failure of GoogleAuthUtil, loaded by google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
