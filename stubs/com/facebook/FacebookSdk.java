/*
 * Stand-in for the Facebook SDK: init, and the account behind login, share and the Graph API. The account and
 * the outcome of a login or share dialog exist only through the seam testAccount; without it a dialog is cancelled.
 */
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;
import java.util.function.Supplier;

public final class FacebookSdk {
    private static boolean initialized;
    private static AccessToken account;
    private static String accountJson, error;

    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Test seam: token and meJson (the Graph user node, answered for /me and /{token's user id}) make the account a
     * login or share dialog succeeds with; with no token, a non-null error makes the dialog fail, else it is cancelled.
     */
    public static void testAccount(AccessToken token, String meJson, String errorMessage) {
        account = token;
        accountJson = meJson;
        error = errorMessage;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void sdkInitialize(Context context) { sdkInitialize(context, null); }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) post(callback::onInitialized);
    }

    public static boolean isInitialized() { return initialized; }

    /** Stand-in plumbing: ends a login or share dialog (on the main looper) with the callback registered by then. */
    public static <T> void finishDialog(Supplier<FacebookCallback<T>> callback, Function<AccessToken, T> success) {
        post(() -> {
            FacebookCallback<T> cb = callback.get();
            if (cb == null) return;
            if (account != null) cb.onSuccess(success.apply(account));
            else if (error != null) cb.onError(new FacebookException(error));
            else cb.onCancel();
        });
    }

    static GraphResponse answer(AccessToken token, String path) {
        if (account == null || token == null || !account.getToken().equals(token.getToken()))
            return new GraphResponse(null, new FacebookRequestError(190, "Invalid OAuth access token"));
        if (!path.equals("me") && !path.equals("/me") && !path.equals("/" + account.getUserId()))
            return new GraphResponse(null, new FacebookRequestError(100, "Unknown path: " + path));
        try {
            return new GraphResponse(new JSONObject(accountJson), null);
        } catch (JSONException | NullPointerException e) {
            return new GraphResponse(null, new FacebookRequestError(1, "Bad Graph answer: " + e.getMessage()));
        }
    }
}
