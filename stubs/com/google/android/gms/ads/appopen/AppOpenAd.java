/*
 * Stand-in for Google Mobile Ads' app-open ad. load answers on the main looper (an ad for any non-empty unit id);
 * show reports shown, impression and dismissal, once per ad. A paid event comes only for a value a test supplies
 * through the seam testPaidValue.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    private static AdValue paidValue;
    private final ResponseInfo responseInfo = new ResponseInfo(new AdapterResponseInfo("AdMob Network"));
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    /** Test seam: the revenue the next app-open ad shown pays (its paid event). */
    public static void testPaidValue(AdValue value) { paidValue = value; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            else callback.onAdLoaded(new AppOpenAd());
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback c) { fullScreenContentCallback = c; }

    public void setOnPaidEventListener(OnPaidEventListener l) { onPaidEventListener = l; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        post(() -> {
            FullScreenContentCallback c = fullScreenContentCallback;
            if (again) { if (c != null) c.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown")); return; }
            if (c != null) { c.onAdShowedFullScreenContent(); c.onAdImpression(); }
            AdValue value = paidValue;
            paidValue = null;
            if (value != null && onPaidEventListener != null) onPaidEventListener.onPaidEvent(value);
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError error) {}
    }
}
