package ad

import ad.control.AdEventForwarder
import ad.control.AdManager
import android.app.Activity
import app.ad.loader.PreferenceStore
import app.ad.loader.ThreadUtil
import com.example.ad_lib.sdk.bean.GpConfig
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import testutil.Host
import testutil.Recorder

/** The host's config without billing (its product lists stop at the hidden product types). */
fun adConfig(appKey: String = "iron-key") =
    Host.config().copy(isAppKey = appKey, gpConfig = GpConfig(false, null, null, null, null, null))

/** Waits for the background jobs queued so far (ThreadUtil runs them one at a time). */
fun awaitBackground() = CountDownLatch(1).also { l -> ThreadUtil.runOnBackground { l.countDown() } }.await()

/** Start-up as a host app (as Host.start). Two start-up jobs write the hidden key "" and the last one stays: AdIdStore
 *  the advertising id (a String) and initResources the show counter (Int 0). Pinned here: the id first, then 0. */
fun startAds(appKey: String = "iron-key"): Pair<ActivityController<Activity>, Recorder> {
    val gate = CountDownLatch(1)
    ThreadUtil.runOnBackground { gate.await() } // initResources waits behind this
    Host.init(adConfig(appKey))
    val started = Robolectric.buildActivity(Activity::class.java).setup() to Recorder()
    AdManager.startAds(started.first.get(), started.second.callback)
    Host.idle()
    while (PreferenceStore.getInstance().preferences.all[""] !is String) Thread.sleep(5)
    gate.countDown()
    awaitBackground()
    return started
}

/** An AdEventForwarder that records each call as its name and arguments. */
fun forwarder(calls: MutableList<List<Any?>>) = Proxy.newProxyInstance(
    AdEventForwarder::class.java.classLoader, arrayOf(AdEventForwarder::class.java)
) { _, m, a -> calls += listOf(m.name) + a.orEmpty(); null } as AdEventForwarder
