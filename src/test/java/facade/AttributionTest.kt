/*
 * Checks how the library handles Adjust attribution and event tracking, using Host to start the
 * app and a Recorder to read callbacks by name. reset clears the static state in Adjust, AdManager
 * and ThinkingAnalyticsSDK before every test, since those objects outlive test instances.
 * Attribution arrives after start, before start, or after the main looper has run past the
 * ten-second wait, and each case checks the onAdjustCallBack calls and the user properties sent to
 * ThinkingData.
 */
package facade

import ad.control.AdManager
import android.os.Looper
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.sdk.AdjustTrackUtils
import com.example.ad_lib.sdk.WCommercialSDK
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.Host
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    /**
     * The creative's last character is r, which is what userPropertyCreative ends up holding.
     */
    private val attribution = AdjustAttribution().apply { campaign = "summer"; creative = "set_a_banner"; adid = "ad-1" }

    /**
     * Properties are compared as JSON text, in the order the events were sent.
     */
    private fun sent(type: String) = ThinkingAnalyticsSDK.SENT.filter { it.type == type }.map { it.properties.toString() }

    @Before
    fun reset() {
        Adjust.CONFIG = null
        Adjust.testAttribution(null)
        AdManager.callBack = null
        // Cleared so that an attribution pending from an earlier test cannot be reported in this
        // one.
        AdManager.attributionPending = false
        ThinkingAnalyticsSDK.SENT.clear()
    }

    @Test
    fun attributionChangeIsReportedAndSetsUserProperties() {
        val rec = Host.start().second
        Adjust.testAttribution(attribution)
        // Idles the main looper so the attribution answer is delivered before the checks.
        Host.idle()
        assertEquals(listOf(listOf(true)), rec.named("onAdjustCallBack"))
        assertEquals("summer", WCommercialSDK.userPropertyCampaign)
        // the creative is cut after its last hidden delimiter "": Kotlin finds "" before the last character
        assertEquals("r", WCommercialSDK.userPropertyCreative)
        // user property names are hidden (""): campaign, then creative; the Adjust id as a plain property
        assertEquals(listOf("""{"":"summer"}""", """{"":"r"}"""), sent("user_setOnce"))
        assertEquals(listOf("""{"":"ad-1"}"""), sent("user_set"))
    }

    @Test
    fun trackEventSendsToAdjustAndNullSendsNothing() {
        Host.start()
        // The null event is dropped, so only evt reaches Adjust.EVENTS.
        AdjustTrackUtils.trackEvent(null)
        AdjustTrackUtils.trackEvent(AdjustEvent("evt"))
        assertEquals(listOf("evt"), Adjust.EVENTS.map { it.eventToken })
    }

    @Test
    fun attributionKnownBeforeRegistrationIsReportedThere() {
        Adjust.testAttribution(attribution)
        val rec = Host.start().second
        assertEquals(listOf(listOf(true)), rec.named("onAdjustCallBack"))
        assertEquals(listOf("""{"":"summer"}""", """{"":"r"}"""), sent("user_setOnce"))
    }

    @Test
    fun attributionAfterTheTenSecondWaitSetsPropertiesButIsNotReported() {
        val rec = Host.start().second
        // Eleven seconds passes the ten-second wait; after it, attribution still sets properties
        // but is no longer reported to the host.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Adjust.testAttribution(attribution)
        Host.idle()
        assertEquals(emptyList<Any>(), rec.named("onAdjustCallBack"))
        assertEquals(listOf("""{"":"summer"}""", """{"":"r"}"""), sent("user_setOnce"))
    }
}
