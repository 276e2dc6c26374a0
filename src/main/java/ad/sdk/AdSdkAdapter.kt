package ad.sdk

import StringTable.StringDecoder
import ad.control.SplashAdScheduler
import ad.splash.AdProvider
import ad.splash.AdTask
import android.app.Activity
import android.os.Bundle
import app.ad.loader.AppLog
import app.ad.loader.PreferenceStore
import app.ad.loader.TrackingHelper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData

object AdSdkAdapter : AdProvider() {
    var initialized = false

    fun onInitializationComplete() {
        initialized = true
        AppLog.logWithTag(AppLog.TAG, StringDecoder.decode(
            "",
            ""
        ))

        SplashAdScheduler.checkAutoShow()
        TrackingHelper.trackDurationEvent(StringDecoder.decode("", ""))
    }

    override fun initialize(activity: Activity, appKey: String) {
        if (!initialized) {
            IronSource.setUserId(IronSource.getAdvertiserId(activity))
            IronSource.addImpressionDataListener(AdSdkAdapter::onImpression)
            SupersonicConfig.getConfigObj().setClientSideCallbacks(true)
            val config = ISAdQualityConfig.Builder()
            config.setTestMode(false)
            config.setAdQualityInitListener(AdQualityInitListener())
            IronSourceAdQuality.getInstance().initialize(activity, appKey, config.build())
            IronSource.init(
                activity,
                appKey,
                AdSdkAdapter::onInitializationComplete,
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.BANNER
            )
            IronSource.shouldTrackNetworkState(activity, true)
        }
    }

    override fun getBanner(): AdTask = BannerAds()

    override fun getInterstitial(): AdTask = InterstitialAdapter()

    override fun getRewardedVideo(): AdTask = RewardedVideoAds()

    override fun isAvailable(): Boolean = initialized

    override fun preload() {}

    override fun pause() {}

    override fun close() {}

    fun onImpression(data: ImpressionData) {
        AppLog.log(StringDecoder.decode("", "") + data.getAdUnit() + StringDecoder.decode("", "") + data.getInstanceName() + StringDecoder.decode("", "") + data.getAdNetwork() + StringDecoder.decode("", "") + (data.getRevenue() ?: 0.0) * 1000.0)
        val adUnit: String = data.getAdUnit()
        val adTypeCode = if (StringDecoder.decode("", "") == adUnit) {
            3
        } else if (StringDecoder.decode("", "") == adUnit) {
            1
        } else if (StringDecoder.decode("", "") == adUnit) {
            2
        } else if (StringDecoder.decode("", "") == adUnit) {
            1
        } else if (StringDecoder.decode("", "") == adUnit) {
            6
        } else {
            0
        }
        TrackingHelper.trackNumericEvent(
            (data.getRevenue() ?: 0.0) * 1000.0,
            adTypeCode,
            if (data.getAdNetwork() != null) data.getAdNetwork() else StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode("", "")
        )
        val firebaseAnalytics = Firebase.analytics
        val params = Bundle()
        params.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        params.putString(
            StringDecoder.decode("", ""),
            if (data.getAdNetwork() != null) data.getAdNetwork() else StringDecoder.decode(
                "",
                ""
            )
        )
        params.putString(
            StringDecoder.decode("", ""),
            if (data.getAdUnit() != null) data.getAdUnit() else StringDecoder.decode(
                "",
                ""
            )
        )
        params.putString(
            StringDecoder.decode("", ""),
            if (data.getInstanceName() != null) data.getInstanceName() else StringDecoder.decode(
                "",
                ""
            )
        )
        params.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        params.putDouble(
            StringDecoder.decode("", ""),
            if (data.getRevenue() != null) data.getRevenue() else 0.0
        )
        firebaseAnalytics.logEvent(
            StringDecoder.decode(
                "",
                ""
            ), params
        )
        firebaseAnalytics.logEvent(
            StringDecoder.decode(
                "",
                ""
            ), params
        )
        val key = StringDecoder.decode(
            "",
            ""
        )
        // Revenue is accumulated until it reaches the reporting threshold.
        val totalRevenue = PreferenceStore.getInstance()
            .getFloat(key) + (if (data.getRevenue() != null) data.getRevenue() else 0.0).toFloat()
        if (totalRevenue >= 0.01f) {
            val eventParams = Bundle()
            eventParams.putDouble(
                StringDecoder.decode(
                    "",
                    ""
                ), totalRevenue.toDouble()
            )
            eventParams.putString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            firebaseAnalytics.logEvent(
                StringDecoder.decode(
                    "",
                    ""
                ), eventParams
            )
            PreferenceStore.getInstance().setFloat(
                0.0f,
                StringDecoder.decode("", "")
            )
        } else {
            PreferenceStore.getInstance().setFloat(
                totalRevenue,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
        val adjustRevenue =
            AdjustAdRevenue(StringDecoder.decode("", ""))
        adjustRevenue.setRevenue(
            data.getRevenue(),
            StringDecoder.decode("", "")
        )
        adjustRevenue.setAdRevenueNetwork(
            if (data.getAdNetwork() != null) data.getAdNetwork() else StringDecoder.decode(
                "",
                ""
            )
        )
        adjustRevenue.setAdRevenueUnit(
            if (data.getAdUnit() != null) data.getAdUnit() else StringDecoder.decode(
                "",
                ""
            )
        )
        adjustRevenue.setAdRevenuePlacement(
            if (data.getPlacement() != null) data.getPlacement() else StringDecoder.decode(
                "",
                ""
            )
        )
        Adjust.trackAdRevenue(adjustRevenue)
    }

    class AdQualityInitListener : ISAdQualityInitListener {
        override fun adQualitySdkInitFailed(error: ISAdQualityInitError?, reason: String?) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringDecoder.decode("", "") + error + StringDecoder.decode(
                    "",
                    ""
                ) + reason
            )
        }

        override fun adQualitySdkInitSuccess() {
            AppLog.logWithTag(AppLog.TAG, StringDecoder.decode(
                "",
                ""
            ))
        }
    }
}
