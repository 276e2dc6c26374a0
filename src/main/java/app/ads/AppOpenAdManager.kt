package app.ads

import ad.control.AdManager
import ad.splash.AdEventListener
import ad.splash.AdLoader
import android.text.TextUtils
import app.ad.loader.AdEventType
import app.ad.loader.TrackingHelper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import StringTable.StringDecoder as StringTable
import java.util.Date

class AppOpenAdManager : AdLoader() {
    private var ad: AppOpenAd? = null
    private var loadTimeMillis: Long = 0L

    override fun show(slotId: String) {
        val currentActivity = AdManager.getActivityRef().get() ?: return

        if (!isAdAvailable()) {
            return
        }

        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                this@AppOpenAdManager.ad = null
                listener?.onClosed(true, slotId)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                this@AppOpenAdManager.ad = null
                listener?.onShowFailed(error.code, error.message, slotId)
            }

            override fun onAdShowedFullScreenContent() {}

            override fun onAdImpression() {
                listener?.onShown(slotId)
            }

            override fun onAdClicked() {
                listener?.onClicked(slotId)
            }
        }

        ad?.show(currentActivity)
    }

    // A loaded ad is considered usable for four hours.
    override fun isAdAvailable(): Boolean {
        return ad != null && Date().time - loadTimeMillis < 14400000L
    }

    override fun load(slot: String?, listener: AdEventListener?) {
        if (TextUtils.isEmpty(slot)) {
            listener?.onLoadError()
            TrackingHelper.trackTypedEventWithDefaults(
                AdEventType.LOAD_ERROR,
                code = 999999,
                msg = StringTable.decode("", "")
            )
            return
        }

        markStart(System.currentTimeMillis())
        setSlotId(slot)
        setListener(listener)

        val adRequest = AdRequest.Builder().build()

        AppOpenAd.load(AdManager.getApplication(), slot!!, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                this@AppOpenAdManager.ad = ad

                this@AppOpenAdManager.ad?.setOnPaidEventListener { adValue: AdValue ->
                    logPaidEvent(this@AppOpenAdManager, adValue)
                }

                loadTimeMillis = Date().time
                listener?.onLoaded(this@AppOpenAdManager, msToSeconds(System.currentTimeMillis() - loadStartMillis()))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener?.onLoadError(
                    error.code, error.message,
                    msToSeconds(System.currentTimeMillis() - loadStartMillis())
                )
            }
        })

        listener?.onLoadStarted()
    }

    private fun logPaidEvent(adManager: AppOpenAdManager, adValue: AdValue) {
        TrackingHelper.trackNumericEvent(
            (adValue.valueMicros.toDouble() / 1.0E6) * 1000.0,
            4,
            StringTable.decode("", ""),
            StringTable.decode("", "")
        )
        MobileAdsInitializer.logAdRevenue(adValue)

        val responseInfo = adManager.ad?.getResponseInfo()?.getLoadedAdapterResponseInfo()

        val adRevenue = AdjustAdRevenue(StringTable.decode("", ""))

        adRevenue.setRevenue(adValue.valueMicros.toDouble() / 1.0E6, adValue.currencyCode)

        adRevenue.setAdRevenueNetwork(responseInfo?.getAdSourceName() ?: StringTable.decode("", ""))
        Adjust.trackAdRevenue(adRevenue)
    }

    override fun clear() {
    }
}
