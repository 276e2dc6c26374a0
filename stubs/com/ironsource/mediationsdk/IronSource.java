/*
 * Stand-in for ironSource LevelPlay mediation. Callbacks come on the main looper: init completes for a non-empty
 * app key; after it, a loaded rewarded video/interstitial becomes available/ready and, shown, opens, (rewards,) and
 * closes; a banner loads into its layout. Impression revenue exists only through the test seam testImpression;
 * whether a shown rewarded video is watched to the end (and so rewarded) through testWatched.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static boolean initialized, videoAvailable, interstitialReady;
    private static LevelPlayRewardedVideoListener videoListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static boolean isInitialized() { return initialized; }

    static IronSourceError notInitialized() { return new IronSourceError(508, "Init not completed"); }

    /** Test seam: delivers impression data (with its revenue) to the registered impression listeners. */
    public static void testImpression(ImpressionData data) {
        for (ImpressionDataListener l : new ArrayList<>(impressionListeners)) l.onImpressionSuccess(data);
    }

    /** Test seam: whether the viewer watches a shown rewarded video to the end; set only by tests. */
    public static boolean testWatched = true;

    public static void init(Context context, String appKey, InitializationListener listener, AD_UNIT... units) {
        if (appKey == null || appKey.isEmpty()) return; // init fails without an app key: no completion
        post(() -> { initialized = true; if (listener != null) listener.onInitializationComplete(); });
    }

    public static void setUserId(String id) {}

    public static String getAdvertiserId(Context context) { return AdvertisingIdClient.getAdvertisingIdInfo(context).getId(); }

    public static void addImpressionDataListener(ImpressionDataListener l) { impressionListeners.add(l); }

    public static void shouldTrackNetworkState(Context context, boolean track) {}

    /** Whether the host's activity is in the foreground, as onResume/onPause last said. */
    public static boolean resumed;

    public static void onResume(Activity activity) { resumed = true; }

    public static void onPause(Activity activity) { resumed = false; }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) { videoListener = l; }

    public static void loadRewardedVideo() {
        post(() -> {
            LevelPlayRewardedVideoListener l = videoListener;
            if (!initialized) { if (l != null) l.onAdUnavailable(); return; }
            if (videoAvailable) return;
            videoAvailable = true;
            if (l != null) l.onAdAvailable(new AdInfo("rewarded_video"));
        });
    }

    public static boolean isRewardedVideoAvailable() { return videoAvailable; }

    public static void showRewardedVideo() {
        AdInfo info = new AdInfo("rewarded_video");
        boolean available = videoAvailable;
        videoAvailable = false;
        post(() -> {
            LevelPlayRewardedVideoListener l = videoListener;
            if (l == null) return;
            if (!available) { l.onAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"), info); return; }
            Placement placement = new Placement("DefaultRewardedVideo");
            l.onAdOpened(info);
            if (testWatched) l.onAdRewarded(placement, info);
            l.onAdClosed(info);
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener l) { interstitialListener = l; }

    public static void loadInterstitial() {
        post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            if (!initialized) { if (l != null) l.onAdLoadFailed(notInitialized()); return; }
            interstitialReady = true;
            if (l != null) l.onAdReady(new AdInfo("interstitial"));
        });
    }

    public static boolean isInterstitialReady() { return interstitialReady; }

    public static void showInterstitial(String placementName) {
        AdInfo info = new AdInfo("interstitial");
        boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            if (l == null) return;
            if (!ready) { l.onAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"), info); return; }
            l.onAdOpened(info);
            l.onAdShowSucceeded(info);
            l.onAdClosed(info);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout layout) {
        if (layout != null) post(layout::load);
    }

    public static void destroyBanner(IronSourceBannerLayout layout) {
        if (layout != null) layout.destroy();
    }
}
