/* Stand-in for the AlgoriX SDK: init answers on the main looper, succeeding when token, sid and app id are given. */
package com.alxad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlxAdSDK {
    public static String getNetWorkVersion() { return "stand-in"; }

    public static void setDebug(boolean on) {}

    public static void init(Context context, String token, String sid, String appId, AlxSdkInitCallback callback) {
        boolean ok = token != null && !token.isEmpty() && sid != null && !sid.isEmpty() && appId != null && !appId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> callback.onInit(ok, ok ? "" : "token, sid and app id are required"));
    }
}
