// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth, not rebuilt): the
// token source of google-api-client-android's GoogleAccountCredential and of the Identity stand-in.
// The local account is a "com.google" account in AccountManager; its OAuth token is the account's
// auth token of type "oauth2" (AccountManager.setAuthToken(account, "oauth2", token)), one token
// for every scope. No token held: UserRecoverableAuthException. clearToken invalidates it, as
// GoogleAccountCredential does after a 401.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    static final String ACCOUNT_TYPE = "com.google";
    static final String TOKEN_TYPE = "oauth2";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        String token = AccountManager.get(context).peekAuthToken(new Account(accountName, ACCOUNT_TYPE), TOKEN_TYPE);
        if (token == null) {
            throw new UserRecoverableAuthException("NeedPermission", null);
        }
        return token;
    }

    public static void clearToken(Context context, String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
        AccountManager.get(context).invalidateAuthToken(ACCOUNT_TYPE, token);
    }
}
