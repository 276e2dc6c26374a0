package ad.control;

import com.example.ad_lib.sdk.WCommercialSDKCallBack;

import app.ad.loader.AdEventType;
import ad.splash.AdEventListener;
import ad.splash.AdTask;
import StringTable.StringDecoder;

public final class PurchaseListener implements AdEventForwarder {
    public final String cardName;

    public PurchaseListener(String str) {
        this.cardName = str;
    }

    @Override
    public final void reportComplete(String str) {
        SplashAdScheduler.dispatchAd(str, this.cardName, AdEventType.COMPLETE);
    }

    @Override
    public final void reportInit() {
        String str = this.cardName;
        SplashAdScheduler.dispatchAd(str, str, AdEventType.INIT);
    }

    @Override
    public final void reportRequest(AdTask adTask, Float f) {
        String str = this.cardName;
        SplashAdScheduler.dispatchAd(str, str, AdEventType.REQUEST, f);
    }

    @Override
    public final void reportShow(String str) {
        SplashAdScheduler.dispatchAd(str, this.cardName, AdEventType.SHOW);
    }

    @Override
    public final void reportBid(Integer num, String str, Float f) {
        String str2 = this.cardName;
        SplashAdScheduler.dispatchAd(str2, str2, AdEventType.BID_WIN, f, num, str);
        String str3 = this.cardName;
        SplashAdScheduler.dispatchAd(str3, str3, AdEventType.LOADED, f, num, str);
    }

    @Override
    public final void onAdClose(boolean z, String str) {
        SplashAdScheduler.dispatchAd(str, this.cardName, AdEventType.CLOSE);
        if (str == null) {
            return;
        }
        switch (str.hashCode()) {
            case -2130463047:
                if (str.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack = AdManager.callBack;
                    if (wCommercialSDKCallBack != null) {
                        wCommercialSDKCallBack.onInterstitialClose(StringResolver.typeIdOf(this.cardName));
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1999289321:
                // This ad type has no close callback.
                if (str.equals(StringDecoder.decode("", ""))) {
                    return;
                }
                return;
            case -1880997073:
                if (str.equals(StringDecoder.decode("", ""))) {
                    if (z) {
                        WCommercialSDKCallBack wCommercialSDKCallBack2 = AdManager.callBack;
                        if (wCommercialSDKCallBack2 != null) {
                            wCommercialSDKCallBack2.onRewardVideoFinish(StringResolver.typeIdOf(this.cardName));
                        }
                    } else {
                        WCommercialSDKCallBack wCommercialSDKCallBack3 = AdManager.callBack;
                        if (wCommercialSDKCallBack3 != null) {
                            wCommercialSDKCallBack3.onRewardVideoClose(StringResolver.typeIdOf(this.cardName));
                        }
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1842536857:
                // This ad type has no close callback.
                if (str.equals(StringDecoder.decode("", ""))) {
                    return;
                }
                return;
            case 1951953708:
                // This ad type has no close callback.
                if (str.equals(StringDecoder.decode("", ""))) {
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdEvent(String str) {
        if (str == null) {
            return;
        }
        switch (str.hashCode()) {
            case -2130463047:
                if (str.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack = AdManager.callBack;
                    if (wCommercialSDKCallBack != null) {
                        wCommercialSDKCallBack.onInterstitialShow(StringResolver.typeIdOf(this.cardName));
                    }
                    String str2 = this.cardName;
                    SplashAdScheduler.dispatchAd(str, str2, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1999289321:
                if (str.equals(StringDecoder.decode("", ""))) {
                    String str3 = this.cardName;
                    SplashAdScheduler.dispatchAd(str, str3, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1880997073:
                if (str.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack2 = AdManager.callBack;
                    if (wCommercialSDKCallBack2 != null) {
                        wCommercialSDKCallBack2.onRewardVideoShow(StringResolver.typeIdOf(this.cardName));
                    }
                    String str4 = this.cardName;
                    SplashAdScheduler.dispatchAd(str, str4, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1842536857:
                if (str.equals(StringDecoder.decode("", ""))) {
                    String str5 = this.cardName;
                    SplashAdScheduler.dispatchAd(str, str5, AdEventType.DISPLAY);
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case 1951953708:
                if (str.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack3 = AdManager.callBack;
                    if (wCommercialSDKCallBack3 != null) {
                        wCommercialSDKCallBack3.onBannerShow();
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
    public final void onAdFail(Integer num, String str, String str2) {
        String str3 = this.cardName;
        SplashAdScheduler.dispatchAd(str2, str3, AdEventType.FAIL, 0.0f, num, str);
        if (str2 == null) {
            return;
        }
        switch (str2.hashCode()) {
            case -2130463047:
                if (str2.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack = AdManager.callBack;
                    if (wCommercialSDKCallBack != null) {
                        wCommercialSDKCallBack.onInterstitialShowFail(str, StringResolver.typeIdOf(this.cardName));
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1999289321:
                if (str2.equals(StringDecoder.decode("", ""))) {
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case -1880997073:
                if (str2.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack2 = AdManager.callBack;
                    if (wCommercialSDKCallBack2 != null) {
                        wCommercialSDKCallBack2.onRewardVideoShowFail(str, StringResolver.typeIdOf(this.cardName));
                    }
                    AdManager.dismissDialogLater();
                    return;
                }
                return;
            case 1951953708:
                if (str2.equals(StringDecoder.decode("", ""))) {
                    WCommercialSDKCallBack wCommercialSDKCallBack3 = AdManager.callBack;
                    if (wCommercialSDKCallBack3 != null) {
                        wCommercialSDKCallBack3.onBannerShowFail(str);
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
