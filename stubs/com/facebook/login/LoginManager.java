/* Stand-in for Facebook's LoginManager: a login ends on the main looper as FacebookSdk.testAccount says; success sets the current token. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return INSTANCE; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookSdk.finishDialog(() -> callback, token -> {
            AccessToken.setCurrentAccessToken(token);
            return new LoginResult(token);
        });
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) { this.callback = callback; }
}
