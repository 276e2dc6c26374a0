/*
 * Drives the billing path of the library under Robolectric. start configures AdManager, records
 * every WCommercialSDKCallBack call into calls through a dynamic proxy, and restarts
 * PurchaseManager with c1, n1, n2 and s1 as products. A test seeds owned purchases into Play.PAID
 * with pay, triggers purchase or subscribe, then runs drain so queued billing answers arrive
 * before it checks calls, Play.PAID and the analytics records. Play.PAID is static and shared
 * across tests, so unpay empties it after each one.
 */
package app.billing

import ad.control.AdManager
import app.ad.loader.TrackingHelper
import android.app.Activity
import android.os.Looper
import android.util.Base64
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.android.billingclient.api.Purchase
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.AjConfig
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProduceBean
import com.example.ad_lib.sdk.bean.RequestConfig
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import com.example.ad_lib.sdk.models.PurchaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.security.KeyPairGenerator
import com.android.billingclient.api.BillingClient as Play

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Each entry is one callback: the method name, then its arguments, so fail can build an
     * expected onPurchaseFail entry in the same shape.
     */
    private val calls = ArrayList<List<Any?>>()
    /**
     * Incremented by drain each time it swallows an exception thrown from onProductsFetched.
     */
    private var stops = 0
    private lateinit var activity: Activity
    private val inapp = Play.ProductType.INAPP
    private val subs = Play.ProductType.SUBS

    // start-up behind the identity check (config preset), then a fresh billing client for this test
    private fun start(licenseKey: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        // A fresh activity on each start, used to launch purchase flows and to show toasts.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // c1 is the consumable (consumed once paid), n1 and n2 the non-consumables, and s1 the
        // subscription; adj is the Adjust event token checked for revenue events.
        val gp = GpConfig(
            true, licenseKey, mutableListOf(ProduceBean("c1", "0.99")),
            mutableListOf(ProduceBean("n1", "4.99"), ProduceBean("n2", "1.99")), mutableListOf(ProduceBean("s1", "9.99")), "adj"
        )
        // Set before initSdks and PurchaseManager.init, which both read AdManager.config.
        AdManager.config = SDKConfig("key", RequestConfig("app"), AjConfig("token", null), ThinkingConfig("id", "https://td"), gp, null)
        AdManager.initSdks(app)
        // Guarded so that a second start in the same process does not initialise TrackingHelper
        // again.
        if (!TrackingHelper.enabled) TrackingHelper.init(app, AdManager.config?.thConfig)
        // The proxy returns null for every method and appends its name and arguments to calls;
        // orEmpty covers no-argument methods, for which reflection passes a null array.
        AdManager.callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)) { _, m, a ->
            calls.add(listOf(m.name) + a.orEmpty()); null
        } as WCommercialSDKCallBack
        // Releasing first gives each test a new billing connection, with no state carried over
        // from an earlier test.
        PurchaseManager.release()
        PurchaseManager.init(app, gp)
        // Lets the connection and the first owned-purchase queries finish before the test goes on.
        drain()
    }

    // runs the main looper; each product list stops at the hidden product-type names (IllegalStateException)
    private fun drain() {
        // Idles again after each swallowed exception, because the looper stops at the throwing
        // message while later messages still wait.
        while (true) try {
            shadowOf(Looper.getMainLooper()).idle()
            return
        } catch (e: IllegalStateException) {
            // Only exceptions raised directly in onProductsFetched are tolerated; any other
            // failure ends the test.
            if (e.stackTrace[0].methodName != "onProductsFetched") throw e
            stops++
        }
    }

    private fun pay(id: String, type: String, acknowledged: Boolean = false) {
        // purchaseState 1 is the purchased state; the token t-<id> keeps tokens distinct per
        // product.
        val json = """{"productId":"$id","purchaseToken":"t-$id","purchaseState":1,"acknowledged":$acknowledged}"""
        // Purchases are kept per product type, so INAPP and SUBS queries see separate lists.
        Play.PAID.getOrPut(type) { ArrayList() }.add(Purchase(json, "c2ln"))
    }

    private fun fail(id: String, code: Int, type: String) = listOf("onPurchaseFail", id, code, type, "")

    @After
    fun unpay() = Play.PAID.clear()

    @Test
    fun purchaseWhileUnpaidFailsWithToast() {
        start()
        WCommercialSDK.purchase(activity, "c1")
        drain()
        // Nothing was paid for c1, so the flow ends as a user cancel, code 1, and a toast shows
        // the type name.
        assertEquals(fail("c1", 1, "USER_CANCELED"), calls.last())
        assertEquals("USER_CANCELED", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun subscribeLaunchesSubscriptionFlowOnly() {
        start()
        WCommercialSDK.subscribe(activity, "c1")
        // c1 is not a subscription, so subscribe rejects it at once with code 4, without a flow,
        // and needs no drain.
        assertEquals(fail("c1", 4, "PRODUCT_NOT_EXIST"), calls.last())
        WCommercialSDK.subscribe(activity, "s1")
        drain()
        assertEquals(fail("s1", 1, "USER_CANCELED"), calls.last())
    }

    @Test
    fun paidPurchasesAreSettledAndAnswered() {
        start()
        pay("c1", inapp); pay("n1", inapp); pay("s1", subs)
        // An unsettled n1 is not yet counted as purchased; the same check turns true once the flow
        // has acknowledged it.
        assertFalse(WCommercialSDK.isNonConsumablePurchased("n1"))
        // Counts are taken before purchasing, so only events from these three purchases are
        // compared.
        val sent = ThinkingAnalyticsSDK.SENT.size
        val adjusted = Adjust.EVENTS.size
        WCommercialSDK.purchase(activity, "c1")
        WCommercialSDK.purchase(activity, "n1")
        WCommercialSDK.subscribe(activity, "s1")
        drain()
        assertEquals(listOf("c1", "n1", "s1"), calls.filter { it[0] == "onPurchaseSuccess" }.map { (it[1] as PurchaseInfo).product })
        // c1 consumed, n1 and s1 acknowledged
        assertEquals(setOf("n1", "s1"), Play.PAID.values.flatten().filter { it.isAcknowledged }.map { it.products[0] }.toSet())
        // Three purchases went in; consuming c1 removes it, which leaves n1 and s1.
        assertEquals(2, Play.PAID.values.flatten().size)
        assertTrue(WCommercialSDK.isNonConsumablePurchased("n1"))
        assertTrue(WCommercialSDK.isSubscribeValid("s1"))
        assertEquals(listOf("n1", "s1"), WCommercialSDK.purchaseInfoList.map { it.product })
        // revenue: ThinkingData gets each configured price; Adjust a revenue event each (the stand-in has no Play price: 0)
        assertEquals(listOf(0.99f, 4.99f, 9.99f), ThinkingAnalyticsSDK.SENT.drop(sent).mapNotNull { it.properties.opt("") as? Float })
        assertEquals(listOf(0.0, 0.0, 0.0), Adjust.EVENTS.drop(adjusted).filter { it.eventToken == "adj" }.map { it.revenue })
    }

    @Test
    fun ownedPurchasesLandOnceOnStartAndRefresh() {
        pay("n2", inapp, true); pay("s1", subs, true)
        pay("n1", inapp); pay("c1", inapp) // bought while the app was closed: not yet acknowledged or consumed
        start()
        assertEquals(listOf("n2", "n1", "s1"), WCommercialSDK.purchaseInfoList.map { it.product })
        // A refresh queries owned purchases again; neither the list nor the success callbacks may
        // grow.
        PurchaseManager.refreshPurchases()
        drain()
        assertEquals(listOf("n2", "n1", "s1"), WCommercialSDK.purchaseInfoList.map { it.product })
        // settled once: n1 acknowledged, c1 consumed
        assertEquals(listOf("n1", "c1"), calls.filter { it[0] == "onPurchaseSuccess" }.map { (it[1] as PurchaseInfo).product })
        assertEquals(listOf("n2", "n1"), Play.PAID.getValue(inapp).filter { it.isAcknowledged }.map { it.products[0] })
        // Two product types are queried at start and again at refresh, which gives four calls.
        assertEquals(4, calls.count { it[0] == "onPurchasedProductsFetched" })
        // both product lists stopped at the hidden product-type names: none reached the app
        assertEquals(2, stops)
        assertEquals(0, calls.count { it[0] == "onProductsFetched" })
    }

    @Test
    fun purchaseBeforeBillingStartsFails() {
        start()
        // After release no client is connected, so purchase fails at once with code 999999.
        PurchaseManager.release()
        WCommercialSDK.purchase(activity, "c1")
        assertEquals(fail("c1", 999999, "PRODUCT_NOT_EXIST"), calls.last())
    }

    @Test
    fun signatureCheckRefuses() {
        val key = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").genKeyPair().public.encoded, Base64.NO_WRAP)
        // An empty key, empty data or an empty signature each makes verify return false without
        // throwing.
        assertFalse(SignatureVerifier.verify("", "data", "c2ln"))
        assertFalse(SignatureVerifier.verify(key, "", "c2ln"))
        assertFalse(SignatureVerifier.verify(key, "data", ""))
        // the key and signature algorithm names are hidden values (""): a signature is refused by an exception
        assertThrows(RuntimeException::class.java) { SignatureVerifier.verify(key, "data", "c2ln") }
        // with a licence key the paid consumable is refused: not consumed, reported as ERROR
        start(key)
        pay("c1", inapp)
        WCommercialSDK.purchase(activity, "c1")
        drain()
        assertEquals(fail("c1", 6, "ERROR"), calls.last())
        assertEquals(1, Play.PAID.getValue(inapp).size)
    }
}
