/*
 * Forwards ad lifecycle events for one card name to SplashAdScheduler.dispatchAd, tagging each
 * with an AdEventType. Close, show and fail events may also call per-format callbacks on
 * AdManager.callBack. Those three methods pick a branch by switching on the hash of the type
 * string, then confirm the match with equals against a decoded string. If equals fails, the case
 * returns without doing anything. Many matching branches end with AdManager.dismissDialogLater, so
 * the callbacks run before the dialog is scheduled to close.
 */
package ad.control;

import app.ad.loader.AdEventType;
import ad.splash.AdTask;
import StringTable.StringDecoder;

public final class PurchaseListener implements AdEventForwarder {
    /**
     * Set once by the constructor. It is the second argument of every dispatch, and
     * StringResolver.typeIdOf maps it to the id passed to the interstitial and reward callbacks.
     */
    public final String cardName;

    public PurchaseListener(String cardName) {
        this.cardName = cardName;
    }

    @Override
    public final void reportComplete(String type) {
        // The caller's type is the first argument here, whereas reportInit, reportRequest and
        // reportBid pass cardName in both slots.
        SplashAdScheduler.dispatchAd(type, this.cardName, AdEventType.COMPLETE);
    }

    @Override
    public final void reportInit() {
        SplashAdScheduler.dispatchAd(cardName, cardName, AdEventType.INIT);
    }

    @Override
    public final void reportRequest(AdTask task, Float seconds) {
        // The task argument is not forwarded; only seconds travels with the REQUEST event.
        SplashAdScheduler.dispatchAd(cardName, cardName, AdEventType.REQUEST, seconds);
    }

    @Override
    public final void reportShow(String type) {
        SplashAdScheduler.dispatchAd(type, this.cardName, AdEventType.SHOW);
    }

    @Override
    public final void reportBid(Integer code, String msg, Float seconds) {
        // One bid report produces two events in order, BID_WIN and then LOADED, both with the same
        // seconds, code and msg.
        SplashAdScheduler.dispatchAd(cardName, cardName, AdEventType.BID_WIN, seconds, code, msg);
        SplashAdScheduler.dispatchAd(cardName, cardName, AdEventType.LOADED, seconds, code, msg);
    }

    @Override
    public final void onAdClose(boolean rewarded, String type) {
        // CLOSE is dispatched before the null check, so a null type still reaches the scheduler
        // even though no callback or dismissal follows.
        SplashAdScheduler.dispatchAd(type, this.cardName, AdEventType.CLOSE);
        if (type == null) {
            return;
        }
        // The hash only narrows the choice; each case repeats the check with equals so that a
        // different string with the same hash does nothing.
        switch (type.hashCode()) {
            case -2130463047:
                if (type.equals(StringDecoder.decode("", ""))) {
                    // callBack may be null; the callback is then skipped, but the dialog dismissal
                    // below still runs.
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onInterstitialClose(StringResolver.typeIdOf(this.cardName));
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1999289321:
                // This ad type has no close callback.
                if (type.equals(StringDecoder.decode("", ""))) {
                    return;
                }
                return;
            case -1880997073:
                if (type.equals(StringDecoder.decode("", ""))) {
                    // rewarded chooses between the finish and close callbacks, and the dismissal
                    // after the if/else runs either way.
                    if (rewarded) {
                        if (AdManager.callBack != null) {
                            AdManager.callBack.onRewardVideoFinish(StringResolver.typeIdOf(this.cardName));
                        }
                    } else {
                        if (AdManager.callBack != null) {
                            AdManager.callBack.onRewardVideoClose(StringResolver.typeIdOf(this.cardName));
                        }
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1842536857:
                // This ad type has no close callback.
                if (type.equals(StringDecoder.decode("", ""))) {
                    return;
                }
                return;
            case 1951953708:
                // This ad type has no close callback.
                if (type.equals(StringDecoder.decode("", ""))) {
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdEvent(String type) {
        if (type == null) {
            return;
        }
        // Unlike onAdClose and onAdFail, nothing is dispatched before this null check, so a null
        // type produces no event at all.
        switch (type.hashCode()) {
            case -2130463047:
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onInterstitialShow(StringResolver.typeIdOf(this.cardName));
                    }
                    SplashAdScheduler.dispatchAd(type, cardName, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1999289321:
                if (type.equals(StringDecoder.decode("", ""))) {
                    // This format gets a DISPLAY event and a dismissal but no callback.
                    SplashAdScheduler.dispatchAd(type, cardName, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1880997073:
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onRewardVideoShow(StringResolver.typeIdOf(this.cardName));
                    }
                    SplashAdScheduler.dispatchAd(type, cardName, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1842536857:
                if (type.equals(StringDecoder.decode("", ""))) {
                    SplashAdScheduler.dispatchAd(type, cardName, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case 1951953708:
                // This branch calls onBannerShow with no card id and sends no DISPLAY event,
                // unlike the other four matching branches.
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onBannerShow();
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdFail(Integer code, String msg, String type) {
        // FAIL is always sent with 0.0f seconds, and it goes out before the null check, so every
        // failure is reported to the scheduler.
        SplashAdScheduler.dispatchAd(type, cardName, AdEventType.FAIL, 0.0f, code, msg);
        if (type == null) {
            return;
        }
        switch (type.hashCode()) {
            case -2130463047:
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onInterstitialShowFail(msg, StringResolver.typeIdOf(this.cardName));
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1999289321:
                // A match here only schedules the dismissal; no failure callback exists for this
                // format.
                if (type.equals(StringDecoder.decode("", ""))) {
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1880997073:
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onRewardVideoShowFail(msg, StringResolver.typeIdOf(this.cardName));
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case 1951953708:
                // This branch returns whether or not callBack is set, and it never reaches
                // dismissDialogLater.
                if (type.equals(StringDecoder.decode("", ""))) {
                    if (AdManager.callBack != null) {
                        AdManager.callBack.onBannerShowFail(msg);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
