// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationClient (play-services-auth,
// not rebuilt). authorize() grants the local account, the first "com.google" account in
// AccountManager, its token (GoogleAuthUtil stand-in) at once: no consent screen, so never a
// resolution. No such account or no token: the Task fails with ApiException(SIGN_IN_REQUIRED).
// getAuthorizationResultFromIntent() reads a consent screen's result back: the token in the
// intent's "access_token" extra.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AuthorizationClient {
    private final Context context;

    AuthorizationClient(Context context) {
        this.context = context;
    }

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No account")));
        }
        StringBuilder scope = new StringBuilder("oauth2:");
        for (Scope s : request.getRequestedScopes()) {
            scope.append(' ').append(s.getScopeUri());
        }
        try {
            String token = GoogleAuthUtil.getToken(context, accounts[0].name, scope.toString());
            return Tasks.forResult(new AuthorizationResult(token, null));
        } catch (Exception e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, e.getMessage())));
        }
    }

    public AuthorizationResult getAuthorizationResultFromIntent(Intent intent) throws ApiException {
        String token = intent == null ? null : intent.getStringExtra("access_token");
        if (token == null) {
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
        return new AuthorizationResult(token, null);
    }
}
