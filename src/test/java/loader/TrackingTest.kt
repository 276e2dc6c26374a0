/*
 * Checks that StatisticsUtils calls reach the ThinkingData SDK instance and that AppLog follows
 * the debug flag and the remote log switch. Records are read from ThinkingAnalyticsSDK.SENT, which
 * is cleared after Host.init so start-up events don't count. Without a ThinkingData config the
 * calls add no record. In release mode a message is logged with the switch at 1, not at 0 or when
 * it is missing, and setOpenLog(true) logs in either case.
 */
package loader

import ad.control.AdManager
import ads.RemoteConfig
import app.ad.loader.AppLog
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testutil.Host

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    /**
     * A static list, so each test clears it after init to count only its own calls.
     */
    private val sent = ThinkingAnalyticsSDK.SENT

    @Test
    fun statisticsReachThinkingData() {
        Host.init()
        sent.clear()
        StatisticsUtils.trackEvent("level_up", """{"level":3}""")
        StatisticsUtils.trackLevelStart(7)
        StatisticsUtils.trackUserProperty("""{"vip":true}""")
        assertEquals(listOf("track", "track", "user_set"), sent.map { it.type })
        assertEquals("level_up", sent[0].name)
        // The JSON text is parsed into properties, so the level reads back as an int.
        assertEquals(3, sent[0].properties.getInt("level"))
        // the level key is a hidden value: "" at run time
        assertEquals(100007, sent[1].properties.getInt(""))
        assertTrue(sent[2].properties.getBoolean("vip"))
    }

    @Test
    fun nothingSentWithoutThinkingConfig() {
        // With thConfig null, none of the three calls below may add a record.
        Host.init(Host.config().apply { thConfig = null })
        sent.clear()
        StatisticsUtils.trackEvent("level_up", "{}")
        StatisticsUtils.trackLevelWin(2)
        StatisticsUtils.trackUserProperty("{}")
        assertTrue(sent.isEmpty())
    }

    @Test
    fun releaseLogsFollowTheRemoteSwitch() {
        // Logs msg and reports whether ShadowLog captured a line with exactly that text.
        fun logged(msg: String): Boolean {
            AppLog.log(msg)
            return ShadowLog.getLogs().any { it.msg == msg }
        }
        // With debug mode off, AppLog depends on the remote switch.
        AdManager.debugMode = false
        // the setting's key is a hidden value: ""
        RemoteConfig.parseSettings("""{"": 0}""")
        assertFalse(logged("switch off"))
        RemoteConfig.parseSettings("""{"": 1}""")
        assertTrue(logged("switch on"))
        RemoteConfig.parseSettings("{}")
        assertFalse(logged("switch missing"))
        // setOpenLog(true) makes logging work even though the switch is now missing.
        WCommercialSDK.setOpenLog(true)
        assertTrue(logged("debug mode"))
    }
}
