/* Stand-in for ironSource's banner view: a real FrameLayout the banner creative loads into (see IronSource). */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private LevelPlayBannerListener listener;
    private boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener l) { listener = l; }

    void load() {
        if (destroyed) return;
        if (!IronSource.isInitialized()) { if (listener != null) listener.onAdLoadFailed(IronSource.notInitialized()); return; }
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        // Adds an empty sized view and reports onAdLoaded at once, where ironSource fetches a
        // creative and reports it later.
        addView(new View(getContext()), new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density), Gravity.CENTER));
        if (listener != null) listener.onAdLoaded(new AdInfo("banner"));
    }

    void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
