/*
 * Exercises device-facing WCommercialSDK calls after Host.start: in-app review, vibration, the
 * mediation debugger, lifecycle forwarding to IronSource, the network watch that fetches remote
 * config again, and shutdown. The review answer comes from another thread, so its test polls by
 * idling the main looper and sleeping. onDestroy runs after every test so that the
 * ConnectivityManager callback registered at start does not carry over.
 */
package facade

import ad.control.AdManager
import ads.RemoteConfig
import android.net.ConnectivityManager
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.sdk.WCommercialSDK
import com.ironsource.mediationsdk.IronSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import testutil.Host
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
    // the host ends each run as an app does; NetworkMonitor keeps its watch across runs otherwise
    @After
    fun destroy() = WCommercialSDK.onDestroy()

    @Test
    fun requestReviewWithoutPlayStoreEndsInTriggerFail() {
        val (activity, rec) = Host.start()
        WCommercialSDK.requestReview(activity)
        // Up to 100 rounds of 50 ms, about five seconds, before the assertion reports a missing
        // callback.
        for (i in 0 until 100) {
            Host.idle()
            if (rec.named("onReviewTriggerFail").isNotEmpty()) break
            Thread.sleep(50)
        }
        val msg = rec.named("onReviewTriggerFail").single().single() as String
        // The failure message must carry the error code -1; msg is passed as the assertion
        // message, so a mismatch prints it.
        assertTrue(msg, msg.contains("-1"))
    }

    @Test
    fun vibrationStopsAtTheHiddenVibratorServiceName() {
        Host.start()
        // getSystemService("") is null: each cast to VibratorManager fails before a vibrator is reached
        assertThrows(NullPointerException::class.java) { WCommercialSDK.vibrate(100L) }
        assertThrows(NullPointerException::class.java) { WCommercialSDK.vibrate(longArrayOf(0, 100), -1) }
        assertThrows(NullPointerException::class.java) { WCommercialSDK.vibrateCancel() }
    }

    @Test
    fun debuggerAndActivityLifecycleReachTheirSdks() {
        val (activity, _) = Host.start()
        WCommercialSDK.showMediationDebugger()
        // debuggerShown counts calls, so exactly one show is expected.
        assertEquals(1, AppLovinSdk.debuggerShown)
        WCommercialSDK.onResume(activity)
        assertTrue(IronSource.resumed)
        WCommercialSDK.onPause(activity)
        assertFalse(IronSource.resumed)
    }

    // On reconnect within 30 minutes of a fetch the fetch waits; after the pause it goes out again, as far as building
    // the request, where the hidden URL stops it.
    @Test
    fun reconnectFetchesRemoteConfigAgainAfterItsPause() {
        val (activity, _) = Host.start()
        // Start registers exactly one network callback; single fails if there are none or several.
        val reconnect = shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        // A fetch time of now puts the reconnect inside the 30-minute pause, so onAvailable
        // returns without fetching.
        RemoteConfig.lastFetchTime = System.currentTimeMillis()
        reconnect.onAvailable(ShadowNetwork.newInstance(1))
        // Zero puts the last fetch far in the past, so the next reconnect fetches again.
        RemoteConfig.lastFetchTime = 0
        assertThrows(IllegalArgumentException::class.java) { reconnect.onAvailable(ShadowNetwork.newInstance(1)) }
    }

    @Test
    fun onDestroyStopsTheAttributionTimerBillingAndNetworkWatch() {
        // isNeedPurchase true makes start bring up billing, so onDestroy has a client to release.
        val (activity, rec) = Host.start(Host.config().apply { gpConfig.isNeedPurchase = true })
        val network = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        assertEquals(1, network.networkCallbacks.size)
        WCommercialSDK.onDestroy()
        // Eleven seconds would fire the attribution timer; after onDestroy it must stay unexpired.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(11))
        assertFalse(AdManager.timerExpired)
        assertTrue(network.networkCallbacks.isEmpty())
        WCommercialSDK.purchase(activity, "coins")
        // 999999 with PRODUCT_NOT_EXIST is the answer when billing is not running, as in
        // BillingTest.
        assertEquals(listOf("coins", 999999, "PRODUCT_NOT_EXIST", ""), rec.named("onPurchaseFail").single())
    }
}
