/*
 * Stand-in for the Adjust SDK. onCreate keeps its config in CONFIG; events and ad revenue tracked after it are kept
 * in EVENTS / AD_REVENUES for tests to read (before onCreate they are dropped, as the SDK does). Attribution exists
 * only when a test supplies it through the seam testAttribution.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static AdjustConfig CONFIG;
    public static final List<AdjustEvent> EVENTS = new ArrayList<>();
    public static final List<AdjustAdRevenue> AD_REVENUES = new ArrayList<>();
    private static AdjustAttribution attribution;

    /** Test seam: the attribution Adjust's servers send; once Adjust is created its attribution listener hears of it on the main looper. */
    public static void testAttribution(AdjustAttribution a) {
        attribution = a;
        AdjustConfig c = CONFIG;
        if (c != null && c.listener != null) new Handler(Looper.getMainLooper()).post(() -> c.listener.onAttributionChanged(a));
    }

    public static void onCreate(AdjustConfig config) { CONFIG = config; }

    public static AdjustAttribution getAttribution() { return attribution; }

    public static void trackEvent(AdjustEvent event) { if (CONFIG != null && event != null) EVENTS.add(event); }

    public static void trackAdRevenue(AdjustAdRevenue revenue) { if (CONFIG != null && revenue != null) AD_REVENUES.add(revenue); }

    public static void onPause() {}

    public static void onResume() {}
}
