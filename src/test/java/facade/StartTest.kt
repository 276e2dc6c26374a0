/*
 * Runs the library's start-up under Robolectric and checks its entry points before and after it.
 * The first test presets RemoteConfig as a finished fetch and starts through Host.start with
 * billing on. It then checks tracking, ThinkingData, Adjust, the lifecycle observer, the ad
 * adapter, the config callback and a purchase that fails as cancelled. The second clears
 * AdManager's config, so initSdks throws LinkageError and keeps config null. The third calls
 * login, share and vibration while AdManager is marked not started, and expects no Facebook token
 * and no activity result.
 */
package facade

import ad.control.AdManager
import ad.sdk.AdSdkAdapter
import ads.RemoteConfig
import android.app.Activity
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.ad.loader.TrackingHelper
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.Host

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startStartsServicesAndReportsStoredConfig() {
        // a config fetch that ended before the host registered left its JSON and marked itself done
        RemoteConfig.configJson = """{"k":1}"""
        // The preset must be in place before Host.start, because the callback checked below must
        // carry this same JSON, with true, once.
        RemoteConfig.setCacheValid(true)
        RemoteConfig.markInitialized()
        // Host.config leaves billing off, and the purchase check at the end relies on this flag.
        val (activity, rec) = Host.start(Host.config().apply { gpConfig.isNeedPurchase = true })
        assertTrue(TrackingHelper.enabled)
        assertTrue(ThinkingAnalyticsSDK.SENT.any { it.type == "track" })
        assertEquals("adjust-token", Adjust.CONFIG.appToken)
        // AjConfig carries the secret as 1 to 5, and the five parts must reach setAppSecret in
        // that order to give this array.
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L), Adjust.CONFIG.appSecret.toList())
        assertEquals(1, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)
        assertTrue(AdSdkAdapter.initialized)
        // named gives one argument list per call, so a list holding one list means exactly one
        // config callback.
        assertEquals(listOf(listOf(true, """{"k":1}""")), rec.named("onBMSConfigCallBack"))
        // billing is connected: a purchase reaches Play's flow, which the unpaid stand-in ends as cancelled
        WCommercialSDK.purchase(activity, "coins")
        // The cancel answer is posted on the main looper, so idle must run before the failure is
        // read.
        Host.idle()
        // single() also fails the test if onPurchaseFail came zero times or more than once.
        assertEquals(listOf("coins", 1, "USER_CANCELED", ""), rec.named("onPurchaseFail").single())
    }

    @Test
    fun withoutPresetConfigTheIdentityCheckRefuses() {
        // Clearing both makes initSdks start as in a fresh process with no config set.
        AdManager.initialized = false
        AdManager.config = null
        // the asset name is hidden: no config is read, and FoolTools (its library name hidden, no library here) refuses
        assertThrows(LinkageError::class.java) { AdManager.initSdks(RuntimeEnvironment.getApplication()) }
        assertNull(AdManager.config)
    }

    @Test
    fun beforeStartJobsRefuse() {
        AdManager.initialized = false
        FacebookSdk.testAccount(AccessToken("t", "u"), "{}", null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.loginFB()
        WCommercialSDK.shareMessage("t", "https://x.test", ShareMethod.Type_System)
        WCommercialSDK.vibrate(10L)
        WCommercialSDK.vibrate(longArrayOf(0, 10), -1)
        WCommercialSDK.vibrateCancel()
        // Runs whatever the calls above posted to the main looper before the checks.
        Host.idle()
        assertNull(AccessToken.getCurrentAccessToken())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
