package app.ads

import ad.control.SplashAdScheduler
import ad.splash.AdProvider
import ad.splash.AdTask
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.ad.loader.AppLog
import app.ad.loader.PreferenceStore
import app.ad.loader.TrackingHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import StringTable.StringDecoder as StringTable

object MobileAdsInitializer : AdProvider() {

    private var isInitialized = false

    override fun preload() {
    }

    override fun isAvailable(): Boolean {
        return isInitialized
    }

    override fun initialize(activity: Activity, appKey: String) {
        initMobileAds(activity)
    }

    @JvmStatic
    fun initMobileAds(context: Context) {
        if (!isInitialized) {
            MobileAds.initialize(context) { initializationStatus ->
                onInitializationComplete(
                    initializationStatus
                )
            }
        }
    }

    private fun onInitializationComplete(
        initializationStatus: InitializationStatus
    ) {
        isInitialized = true
        AppLog.log(
            StringTable.decode("", ""),
        )
        SplashAdScheduler.checkAutoShow()
        TrackingHelper.trackDurationEvent(
            StringTable.decode("", "")
        )
    }

    // Reports the paid event to Firebase and accumulates revenue until it reaches 0.01.
    @JvmStatic
    fun logAdRevenue(adValue: AdValue) {
        val prefsStore = PreferenceStore.getInstance()

        val firebaseAnalytics = Firebase.analytics
        val bundle = Bundle()

        val valueInUSD = adValue.valueMicros.toDouble() / 1_000_000.0

        bundle.putDouble(StringTable.decode("", ""), valueInUSD)
        bundle.putString(
            StringTable.decode("", ""),
            StringTable.decode("", "")
        )

        val precisionText = when (adValue.precisionType) {
            AdValue.PrecisionType.UNKNOWN -> StringTable.decode("", "")
            AdValue.PrecisionType.ESTIMATED -> StringTable.decode("", "")
            AdValue.PrecisionType.PUBLISHER_PROVIDED -> StringTable.decode("", "")
            AdValue.PrecisionType.PRECISE -> StringTable.decode("", "")
            else -> StringTable.decode("", "")
        }
        bundle.putString(
            StringTable.decode("", ""),
            precisionText
        )
        firebaseAnalytics.logEvent(
            StringTable.decode("", ""),
            bundle
        )

        val saved = prefsStore.getFloat(StringTable.decode("", ""))
        val newTotal = saved + valueInUSD.toFloat()

        if (newTotal >= 0.01f) {
            val milestoneBundle = Bundle()
            milestoneBundle.putDouble(StringTable.decode("", ""), newTotal.toDouble())
            milestoneBundle.putString(
                StringTable.decode("", ""),
                StringTable.decode("", "")
            )
            firebaseAnalytics.logEvent(
                StringTable.decode("", ""),
                milestoneBundle
            )
            prefsStore.setFloat(0F, StringTable.decode("", ""))
        } else {
            prefsStore.setFloat(newTotal, StringTable.decode("", ""))
        }
    }

    override fun getBanner(): AdTask? {
        return null
    }

    override fun getRewardedVideo(): AdTask? {
        return null
    }

    override fun getInterstitial(): AdTask? {
        return null
    }

    override fun pause() {

    }

    override fun close() {

    }

}
