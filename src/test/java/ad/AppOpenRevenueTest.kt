package ad

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import ads.RemoteConfig
import app.ad.loader.PreferenceStore
import app.ads.AppOpenAdManager
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.Host

@RunWith(RobolectricTestRunner::class)
class AppOpenRevenueTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // App-open ad: each foreground tracks FOREGROUND and 300 ms later counts the foreground under the hidden key ""
    // before the ad-weight rules. Every counter and flag shares that key: holding start-up's Int, the disabled-flag
    // read (hasStoredFlag, getBoolean) throws; after setSplashAdDisable(true) it holds a Boolean and the count read
    // (getInt) throws. The weight rules and the AdMob app-open load are never reached.
    @Test
    fun appOpenOnForeground() {
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.example.ad_lib.androidx-startup")
        val activity = startAds().first // its activity brings the process to the foreground
        idle(400)
        WCommercialSDK.setSplashAdDisable(true)
        assertTrue(WCommercialSDK.isSplashAdDisable())
        activity.pause().stop() // no activity started: background
        idle(1000)
        Robolectric.buildActivity(Activity::class.java).setup() // foreground again
        idle(400)
        assertTrue(thrown.all { it is ClassCastException })
        // first the flag read (hasStoredFlag) on the Int, then the count read on the Boolean
        assertEquals(listOf(true, false), thrown.map { e -> e.stackTrace.any { it.methodName == "hasStoredFlag" } })
        assertFalse(SplashManager.isLoaderReady())
    }

    // Ad weights [on, no first foregrounds skipped, every 3rd (background interval 2), limit 5]: with no foreground
    // counted yet (key "" unset) it is not a showing foreground, so the app-open ad is loaded but not shown (a show
    // would read the disabled flag under "", now holding the rotation's Int: ClassCastException).
    @Test
    fun everyNthForegroundTakesTheBackgroundInterval() {
        startAds()
        PreferenceStore.getInstance().preferences.edit().clear().commit()
        RemoteConfig.adWeights = arrayListOf(1, 0, 2, 5)
        RemoteConfig.splashIdBeans = arrayListOf(SplashIdBean(1f, "unit"))
        SplashManager.clearLoader()
        SplashManager.evaluateSplashConfig()
        Host.idle()
        assertTrue(SplashManager.isLoaderReady().also { SplashManager.clearLoader() })
    }

    // Revenue: an IronSource impression reaches ThinkingData and Firebase (two events); then the running total is read
    // under the hidden key "", which after start-up holds an Int: ClassCastException, Adjust is not reached. With a
    // running total stored there, it is kept below 0.01, and at 0.01 reported (a third Firebase event) and reset; Adjust
    // gets each revenue. An AdMob paid event (app-open ad) takes the same steps through MobileAdsInitializer.
    @Test
    fun revenue() {
        startAds()
        val fb = FirebaseAnalytics.LOGGED.apply { clear() }
        val td = ThinkingAnalyticsSDK.SENT.apply { clear() }
        Adjust.AD_REVENUES.clear()
        fun impression(usd: Double) = IronSource.testImpression(ImpressionData("rewarded_video", "ironSource", "i", "p", usd))
        assertThrows(ClassCastException::class.java) { impression(0.004) }
        assertEquals(listOf(2, 1, 0), listOf(fb.size, td.size, Adjust.AD_REVENUES.size))
        val store = PreferenceStore.getInstance()
        store.setFloat(0.004f, "")
        impression(0.004)
        assertEquals(0.008f, store.getFloat(""), 1e-6f)
        impression(0.003)
        assertEquals(listOf(7, 0f, 2), listOf(fb.size, store.getFloat(""), Adjust.AD_REVENUES.size))
        // the app-open ad as SplashManager loads and shows it, paying 0.012 USD
        AppOpenAd.testPaidValue(AdValue(AdValue.PrecisionType.PRECISE, "USD", 12_000))
        val appOpen = AppOpenAdManager()
        appOpen.load("unit", null)
        Host.idle()
        appOpen.show("")
        Host.idle()
        assertEquals(listOf(9, 0f, 3), listOf(fb.size, store.getFloat(""), Adjust.AD_REVENUES.size))
        assertEquals(0.012, Adjust.AD_REVENUES.last().revenue!!, 1e-9)
    }
}
