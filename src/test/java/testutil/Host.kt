package testutil

import ad.control.AdManager
import android.app.Activity
import android.os.Looper
import app.ad.loader.PreferenceStore
import app.ad.loader.ThreadUtil
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.AjConfig
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProduceBean
import com.example.ad_lib.sdk.bean.RequestConfig
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the library as a host app does, behind the identity check: the config is set before start. */
object Host {
    /** Billing is off unless a test turns it on (gpConfig.isNeedPurchase). */
    fun config() = SDKConfig(
        "iron-key", RequestConfig("test-app"), AjConfig("adjust-token", listOf(1L, 2L, 3L, 4L, 5L)),
        ThinkingConfig("td-app", "https://td.test"),
        GpConfig(false, null, mutableListOf(ProduceBean("coins", "0.99")), mutableListOf(ProduceBean("no_ads", "1.99")),
            mutableListOf(ProduceBean("vip", "4.99")), "adj-event"),
        null
    )

    /** initSdks with [cfg]; the singletons are reset first, as a new process would have them. Two start-up jobs write
     *  the hidden key "" and the last one stays: AdIdStore the advertising id (a String), initResources the show
     *  counter (Int 0). Pinned here: the id first, then 0. */
    fun init(cfg: SDKConfig = config()) {
        AdManager.initialized = false
        AdManager.canShowAds = false
        PreferenceStore.preferenceCache.clear()
        val gate = CountDownLatch(1)
        ThreadUtil.runOnBackground { gate.await() } // initResources waits behind this
        AdManager.config = cfg
        AdManager.initSdks(RuntimeEnvironment.getApplication())
        idle()
        while (PreferenceStore.getInstance().preferences.all[""] !is String) Thread.sleep(5)
        gate.countDown()
        awaitBackground()
    }

    /** Waits for the background jobs queued so far (ThreadUtil runs them one at a time). */
    fun awaitBackground() = CountDownLatch(1).also { l -> ThreadUtil.runOnBackground { l.countDown() } }.await()

    /** init, then startAds from an activity with a recording callback. */
    fun start(cfg: SDKConfig = config()): Pair<Activity, Recorder> {
        init(cfg)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recorder = Recorder()
        AdManager.startAds(activity, recorder.callback)
        idle()
        return activity to recorder
    }

    /** Runs the main looper. Billing's product lists stop at the hidden product-type names (PurchaseManager throws
     *  IllegalStateException): those stops are passed over, any other failure is thrown. */
    fun idle() {
        while (true) try {
            return shadowOf(Looper.getMainLooper()).idle()
        } catch (e: IllegalStateException) {
            if (e.stackTrace.none { it.className.startsWith("app.billing.PurchaseManager") }) throw e
        }
    }
}

/** Records each call the library makes on the host's callback, as "name" to its arguments. */
class Recorder {
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val callback = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)
    ) { _, method, args -> calls += method.name to (args?.toList() ?: emptyList()); null } as WCommercialSDKCallBack

    fun named(name: String) = calls.filter { it.first == name }.map { it.second }
}
