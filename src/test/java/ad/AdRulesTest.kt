package ad

import ad.control.AdController
import ad.control.AdManager
import ad.splash.SplashAdLoader
import ads.RemoteConfig
import android.os.Looper
import com.example.ad_lib.sdk.WCommercialSDK
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.Recorder

/** The rules under the ad jobs, started without an IronSource app key: IronSource never completes its init. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private lateinit var rec: Recorder
    private val calls = mutableListOf<List<Any?>>()

    @Before
    fun start() {
        rec = startAds(appKey = "").second
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // A load error while showing on load: IronSource (not started) answers the rewarded video with onAdUnavailable;
    // the load error is reported, and, as the loader was to show on load, the show failure; no timeout follows.
    @Test
    fun loadErrorWhileShowingOnLoad() {
        SplashAdLoader("", "", AdController.adConfigs[""]).load(forwarder(calls), true)
        idle(11)
        assertEquals(listOf("reportInit", "reportBid", "onAdFail"), calls.map { it[0] })
        assertEquals(listOf("onAdFail", 999999, "", ""), calls[2])
    }

    // A load that times out: with the activity reference gone, a banner load ("p": any name but "" is a banner)
    // never answers. After 10 s the loader's
    // timer reports the show failure; the task's own load timer then ends the load as an error, reported once.
    @Test
    fun loadTimeout() {
        AdManager.getActivityRef().clear()
        SplashAdLoader("p", "p", AdController.adConfigs[""]).load(forwarder(calls), true)
        idle(9)
        assertEquals(emptyList<Any>(), calls)
        idle(2)
        assertEquals(listOf("onAdFail", 999999, "", "p"), calls[0])
        assertEquals(listOf("reportBid", 999999, null), calls[1].take(3))
        assertEquals(2, calls.size)
    }

    // A load that ends at once (the activity reference gone): one load error, no timeout after it, and the task is
    // idle again, so the next show request on the same placement loads it again (and ends the same way).
    @Test
    fun loadEndingAtOnce() {
        AdManager.getActivityRef().clear()
        val loader = SplashAdLoader("", "p", AdController.adConfigs[""])
        fun errors() = calls.filter { it[0] == "reportBid" }.map { it[1] }
        loader.load(forwarder(calls), false)
        idle(1)
        assertEquals(listOf(999999), errors())
        loader.updatePlacement("p")
        assertEquals(listOf(999999, 999999), errors())
        idle(11)
        assertEquals(listOf(999999, 999999), errors())
    }

    // The 800 ms double-tap guard: a second showInterAd / showRewardAd within 800 ms is dropped.
    // (A refused interstitial calls onInterstitialShowFail; a reward request stops at the "" key, see AdJobsTest.)
    @Test
    fun doubleTapGuard() {
        RemoteConfig.priorityList = arrayListOf(0, 0, 0, 0)
        fun tap() {
            WCommercialSDK.showInterAd()
            WCommercialSDK.showInterAd()
            assertThrows(ClassCastException::class.java) { WCommercialSDK.showRewardAd() }
            WCommercialSDK.showRewardAd()
        }
        tap()
        assertEquals(1, rec.named("onInterstitialShowFail").size)
        Thread.sleep(800) // the guard reads the wall clock
        tap()
        assertEquals(2, rec.named("onInterstitialShowFail").size)
    }
}
