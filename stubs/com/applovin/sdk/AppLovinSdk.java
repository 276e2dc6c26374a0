/* Stand-in for AppLovin's SDK: only the mediation debugger; there is no debugger screen, each opening is counted in debuggerShown. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static int debuggerShown;
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) { return INSTANCE; }

    public void showMediationDebugger() { debuggerShown++; }
}
