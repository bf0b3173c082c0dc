package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Stand-in for the account SDK's entry point (the maker's sign-in service, which can't be had).
 * There is no account until one signs in through {@link #signIn}; then it is a local account
 * named by the setting {@code studycenter.account.name} (a system property, default "parent"),
 * whose id is derived from the name. {@link #signOut} ends it. The state is kept in the app's
 * preferences, so it lasts across starts of the app.
 */
public class AccountAgent {
    public static final String NAME_PROPERTY = "studycenter.account.name";
    private static final String PREFS = "account_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Signs in the local account named by the setting. */
    public static SignInAccount signIn(Context context) {
        String name = System.getProperty(NAME_PROPERTY, "parent");
        long ssoid = (name.hashCode() & 0x0fffffffL) + 1;
        prefs(context).edit().putString("name", name).putString("ssoid", String.valueOf(ssoid))
            .putString("token", "token-" + ssoid + "-" + System.currentTimeMillis()).apply();
        return account(context);
    }

    public static void signOut(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean isLogin(Context context, String appKey) {
        return prefs(context).contains("ssoid");
    }

    public static String getToken(Context context, String appKey) {
        return prefs(context).getString("token", null);
    }

    /** The current account: signed out (isLogin false, no user) until one signs in. */
    private static SignInAccount account(Context context) {
        SharedPreferences prefs = prefs(context);
        SignInAccount account = new SignInAccount();
        account.isLogin = prefs.contains("ssoid");
        if (account.isLogin) {
            account.token = prefs.getString("token", null);
            account.userInfo = new SignInAccount.UserInfo();
            account.userInfo.ssoid = prefs.getString("ssoid", null);
            account.userInfo.userName = prefs.getString("name", null);
            account.userInfo.avatarUrl = "";
            account.userInfo.boundPhone = "";
        }
        return account;
    }

    /** Hands the current account to the callback (at once, on the caller's thread). */
    public static void getSignInAccount(Context context, String appKey,
            AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        callback.onReqStart();
        callback.onReqFinish(account(context));
    }
}
