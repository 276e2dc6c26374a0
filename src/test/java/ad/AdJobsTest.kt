package ad

import ad.control.AdController
import ad.control.AdManager
import ad.control.SplashAdScheduler
import ad.sdk.AdSdkAdapter
import ad.sdk.RewardedVideoAds
import ad.splash.SplashAdLoader
import ads.RemoteConfig
import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.ironsource.adapters.custom.algorix.AlgoriXCustomAdapter
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.Host
import testutil.Recorder

/** The ad jobs with IronSource started. Every placement and ad-type name is the hidden "" at run time. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    private lateinit var activity: Activity
    private lateinit var rec: Recorder
    private val td = ThinkingAnalyticsSDK.SENT

    // start-up as a host app; IronSource starts afresh, and its init completion runs checkAutoShow
    @Before
    fun start() {
        AdSdkAdapter.initialized = false
        SplashAdScheduler.sessions.clear()
        AdManager.loadingDialog = null
        IronSource.testWatched = true
        startAds().let { activity = it.first.get(); rec = it.second }
        td.clear()
    }

    // Priority list [switch, first N skipped, every Nth, show limit]. The show counter (0 after startAds) and the show
    // limit's counter share the hidden key "". A request that passes shows the loading dialog and goes (type name "") to
    // SplashManager's app-open ad, which reads the flag under the same key: ClassCastException (the key holds an Int).
    @Test
    fun showInterAd_priorityListRules() {
        fun show(list: List<Int>) = runCatching {
            AdManager.lastInterstitialTime = 0 // past the double-tap guard
            RemoteConfig.priorityList = ArrayList(list)
            WCommercialSDK.showInterAd()
        }.exceptionOrNull()
        val rules = listOf(1, 3, 2, 5)
        assertNull(show(listOf(0, 3, 2, 5))) // count 1: switched off
        assertNull(show(rules)) // count 2 < 3: skipped
        assertTrue(show(rules) is ClassCastException) // count 3: passes
        assertTrue(AdManager.loadingDialog!!.isShowing)
        assertNull(show(rules)) // count 4: (4 - 3) % 2 != 0
        assertNull(show(rules)) // count 5: limit 5 reached
        assertEquals(listOf(listOf("", 2), listOf("23", 2), listOf("12", 2), listOf("", 2)), rec.named("onInterstitialShowFail"))
    }

    // Preloading: checkAutoShow loads each configured placement once. The one placement "" maps to type 1: a rewarded
    // video, loaded through IronSource; a later check loads nothing again.
    @Test
    fun checkAutoShow_preloadsOnce() {
        val session = SplashAdScheduler.sessions.values.single()
        val task = SplashAdLoader.getAdLoader(session)
        assertTrue(task is RewardedVideoAds && session.isAdReady() && IronSource.isRewardedVideoAvailable())
        SplashAdScheduler.checkAutoShow()
        Host.idle()
        assertSame(session, SplashAdScheduler.sessions[""])
        assertSame(task, SplashAdLoader.getAdLoader(session))
    }

    // showRewardAd shows the loading dialog and goes (type name "") to the app-open ad, stopping as showInterAd does;
    // the preloaded IronSource video is not shown by it. Shown as SplashAdScheduler shows a session, IronSource's
    // open, reward and close come back through AdEventReporter and PurchaseListener: reward and close are tracked
    // (type id 1); the host callbacks, chosen by the hidden type name, are never called.
    @Test
    fun showRewardAd() {
        assertThrows(ClassCastException::class.java) { WCommercialSDK.showRewardAd() }
        assertTrue(AdManager.loadingDialog!!.isShowing)
        td.clear()
        SplashAdScheduler.sessions[""]!!.updatePlacement("")
        Host.idle()
        assertEquals(listOf(1, 1), td.map { it.properties.get("") })
        assertFalse(IronSource.isRewardedVideoAvailable())
        assertEquals(emptyList<Any>(), rec.calls)
    }

    // A show with nothing loaded loads, then shows on load (reload, load started, loaded, reward, close tracked);
    // the 10 s show timeout, cancelled on load, does not fire.
    @Test
    fun showWithNothingLoaded_loadsThenShows() {
        val session = SplashAdScheduler.sessions[""]!!
        session.updatePlacement("") // shows the preloaded video: nothing is loaded now
        Host.idle()
        td.clear()
        session.updatePlacement("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(4, td.size)
        assertFalse(IronSource.isRewardedVideoAvailable())
    }

    // showBannerAd(n) keeps n (0: bottom, else top), then goes (name "") to the app-open ad, stopping as above.
    // A banner placement with a visible name, shown through SplashAdScheduler, attaches at the bottom or top;
    // hideBannerAd removes it, and the same placement loads and shows again.
    @Test
    fun showAndHideBanner() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        fun banners() = content.children.filterIsInstance<IronSourceBannerLayout>().toList()
        fun show(n: Int, name: String): Int {
            assertThrows(ClassCastException::class.java) { WCommercialSDK.showBannerAd(n) }
            AdController.adConfigs[name] = AdConfigBean(AdController.adConfigs[""]!!.business, name)
            SplashAdScheduler.showOrLoad(name, name)
            Host.idle()
            return (banners().single().layoutParams as FrameLayout.LayoutParams).gravity
        }
        assertEquals(Gravity.BOTTOM, show(0, "bottom"))
        WCommercialSDK.hideBannerAd()
        Host.idle()
        assertEquals(0, banners().size)
        assertEquals(Gravity.TOP, show(1, "bottom"))
    }

    // A rewarded video closed before its end: opened, then closed unrewarded (after the 300 ms wait for a late reward).
    @Test
    fun rewardedVideoClosedUnwatched() {
        val calls = mutableListOf<List<Any?>>()
        val loader = SplashAdLoader("", "", AdController.adConfigs[""])
        loader.load(forwarder(calls), false) // the preloaded video is ready
        IronSource.testWatched = false
        loader.updatePlacement("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf(listOf("onAdEvent", ""), listOf("onAdClose", false, "")), calls)
    }

    // AlgoriX adapter: every server-configuration key is the hidden "", so one "" entry gives the app id, sid, token
    // and unit id. An empty configuration fails at once; the other succeeds when AlgoriX answers.
    @Test
    fun algorixInit() {
        val got = mutableListOf<Any>()
        val listener = object : NetworkInitializationListener {
            override fun onInitSuccess() { got += "success" }
            override fun onInitFailed(errorCode: Int, errorMessage: String) { got += errorCode }
        }
        AlgoriXCustomAdapter().init(AdData(mapOf("" to "x")), activity, listener)
        AlgoriXCustomAdapter().init(AdData(emptyMap()), activity, listener)
        Host.idle()
        assertEquals(listOf(1002, "success"), got)
    }
}
