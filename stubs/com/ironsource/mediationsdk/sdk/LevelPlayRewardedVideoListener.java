/* Stand-in for ironSource's LevelPlay rewarded video listener. */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/**
 * Rewarded video callbacks; click and reward also carry a Placement.
 */
public interface LevelPlayRewardedVideoListener {
    void onAdAvailable(AdInfo info);

    void onAdUnavailable();

    void onAdOpened(AdInfo info);

    void onAdClosed(AdInfo info);

    void onAdShowFailed(IronSourceError error, AdInfo info);

    void onAdClicked(Placement placement, AdInfo info);

    void onAdRewarded(Placement placement, AdInfo info);
}
