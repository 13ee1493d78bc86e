/*
 * Account authenticator that AccountManager reaches through the binder SyncAuthenticatorService
 * exposes. Most operations return null or an empty Bundle. Only getAuthToken does real work: it
 * returns the cached token, or one built from the account name and stored password.
 */
package com.bratelio.sticker.longevity;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class SyncAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Taken from the constructor's context and used only by getAuthToken to read the cached token
     * and the password.
     */
    private AccountManager accountManager;

    public SyncAuthenticator(Context context) {
        super(context);

        accountManager = AccountManager.get(context);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // Returns an empty Bundle rather than null, without creating any account.
        return new Bundle();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // A null account gets an empty Bundle carrying no name, type or token keys.
        if (account == null) {
            return new Bundle();
        }
        // Reads only the token already cached under the empty token type and does not trigger any
        // authentication.
        String authToken = accountManager.peekAuthToken(account, "");
        if (TextUtils.isEmpty(authToken)) {
            String password = accountManager.getPassword(account);
            if (password != null) {
                // The fallback token is the name and password joined together: account "sync" with
                // password "p1" gives "syncp1".
                authToken = account.name + password;
            }
        }
        Bundle result = new Bundle();
        // If neither the cache nor the password yields a token, the Bundle is returned empty.
        if (!TextUtils.isEmpty(authToken)) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        }
        return result;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }
}
