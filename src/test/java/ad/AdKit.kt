package ad

import ad.control.AdEventForwarder
import ad.control.AdManager
import android.app.Activity
import com.example.ad_lib.sdk.bean.GpConfig
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import testutil.Host
import testutil.Recorder

/** The host's config without billing (its product lists stop at the hidden product types). */
fun adConfig(appKey: String = "iron-key") =
    Host.config().copy(isAppKey = appKey, gpConfig = GpConfig(false, null, null, null, null, null))

/** Start-up as a host app (Host.start), keeping the activity's controller. */
fun startAds(appKey: String = "iron-key"): Pair<ActivityController<Activity>, Recorder> {
    Host.init(adConfig(appKey))
    val started = Robolectric.buildActivity(Activity::class.java).setup() to Recorder()
    AdManager.startAds(started.first.get(), started.second.callback)
    Host.idle()
    return started
}

/** An AdEventForwarder that records each call as its name and arguments. */
fun forwarder(calls: MutableList<List<Any?>>) = Proxy.newProxyInstance(
    AdEventForwarder::class.java.classLoader, arrayOf(AdEventForwarder::class.java)
) { _, m, a -> calls += listOf(m.name) + a.orEmpty(); null } as AdEventForwarder
