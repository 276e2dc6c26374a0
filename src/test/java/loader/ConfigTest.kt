/*
 * Checks how RemoteConfig parses its remote JSON lists and settings, and how WCommercialSDK
 * exposes the config and the advertising id. A valid list replaces the stored one, a malformed
 * list or non-JSON text leaves it, and a setting missing from the object falls back to its
 * default. The last test starts the library through Host.init and polls AdIdStore until the id
 * arrives.
 */
package loader

import ads.RemoteConfig
import app.ad.loader.AdIdStore
import com.example.ad_lib.sdk.WCommercialSDK
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.Host

// Every list and setting is read under a hidden key: "" at run time.
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    @Test
    fun parsesTheRemoteLists() {
        val numbers = """{"": [3, 1, 2, 5]}"""
        // The same JSON feeds two parsers, so the priority list and the ad weights come out equal.
        RemoteConfig.parsePriorityList(numbers)
        RemoteConfig.parseAdWeights(numbers)
        RemoteConfig.parseSettings("""{"": 7}""")
        assertEquals(listOf(3, 1, 2, 5), RemoteConfig.priorityList)
        assertEquals(listOf(3, 1, 2, 5), RemoteConfig.getAdWeights())
        assertEquals(7, RemoteConfig.getRefreshInterval())
        // Each entry is a floor price as text and a unit id; ["9.9"] has no id and is dropped, so
        // two entries remain.
        RemoteConfig.parseSplashIds("""{"": [["0.5", "unit-a"], ["2.5", "unit-b"], ["9.9"]]}""")
        val ids = RemoteConfig.getSplashIds()!!
        assertEquals(listOf("unit-b" to 2.5f, "unit-a" to 0.5f), ids.map { it.splashId to it.floorPrice }) // highest first
    }

    @Test
    fun malformedListKeepsTheOldValueAndMissingSettingTakesItsDefault() {
        RemoteConfig.parsePriorityList("""{"": [1, 2, 3, 4]}""")
        // Pairs where numbers are expected are rejected, as is text that is not JSON, so [1, 2, 3,
        // 4] survives both calls.
        RemoteConfig.parsePriorityList("""{"": [["0.5", "unit-a"]]}""")
        RemoteConfig.parsePriorityList("not json")
        assertEquals(listOf(1, 2, 3, 4), RemoteConfig.priorityList)
        RemoteConfig.parseSplashIds("""{"": [["1.0", "unit-a"]]}""")
        // Plain numbers where pairs are expected leave the earlier splash list in place.
        RemoteConfig.parseSplashIds("""{"": [1, 2]}""")
        assertEquals(listOf("unit-a"), RemoteConfig.getSplashIds()!!.map { it.splashId })
        RemoteConfig.parseSettings("""{"": 9}""")
        // An object without the key resets the refresh interval to its default of 1, not to the 9
        // set just before.
        RemoteConfig.parseSettings("""{"other": 9}""")
        assertEquals(1, RemoteConfig.getRefreshInterval())
        // The log switch falls back too, to 0.
        assertEquals(0, RemoteConfig.getLogSwitch())
    }

    @Test
    fun onlineConfigIsTheRemoteJsonElseTheAssetText() {
        RemoteConfig.assetText = """{"from":"asset"}"""
        RemoteConfig.configJson = null
        assertEquals("""{"from":"asset"}""", WCommercialSDK.onlineConfig)
        RemoteConfig.configJson = """{"from":"remote"}"""
        assertEquals("""{"from":"remote"}""", WCommercialSDK.onlineConfig)
    }

    @Test
    fun gaIdIsTheAdvertisingIdOnceStarted() {
        // Before start no id is known, so gaId gives an empty string.
        assertEquals("", WCommercialSDK.gaId)
        Host.init()
        val expected = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).id
        // The id arrives off the main thread, so the test polls for up to 5 seconds in 20 ms steps
        // instead of asserting at once.
        val deadline = System.currentTimeMillis() + 5000
        while (AdIdStore.advertisingId == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(expected, WCommercialSDK.gaId)
    }
}
