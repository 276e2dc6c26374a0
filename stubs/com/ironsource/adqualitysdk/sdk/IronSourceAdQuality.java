/* Stand-in for ironSource Ad Quality: initialize answers its listener on the main looper (fails on an empty app key). */
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() { return INSTANCE; }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        ISAdQualityInitListener l = config.listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.isEmpty()) l.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_APP_KEY, "app key is empty");
            else l.adQualitySdkInitSuccess();
        });
    }
}
