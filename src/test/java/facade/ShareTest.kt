/*
 * Tests shareMessage through the system chooser and through Facebook. share starts the app, makes
 * Robolectric check that started intents resolve, registers a chooser activity so ACTION_CHOOSER
 * resolves, then shares a title and URL and idles the looper. sharedText reads the next activity
 * started for result and returns the message inside the chooser's wrapped intent; results then
 * come back through onActivityResult with request code 999999.
 */
package facade

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.Host
import testutil.Recorder

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    // as on a device: the share intent's hidden action "" resolves no activity, the system chooser does
    private fun share(method: ShareMethod): Pair<Activity, Recorder> {
        val (activity, rec) = Host.start()
        val app = activity.application
        // With checkActivities on, starting an intent that no activity resolves throws, which is
        // why the chooser entry is added next.
        shadowOf(app).checkActivities(true)
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
        WCommercialSDK.shareMessage("Title", "https://x.test/p", method)
        Host.idle()
        return activity to rec
    }

    // the share's message travels under the hidden extra name ""
    private fun sharedText(activity: Activity): String? {
        val started = shadowOf(activity).nextStartedActivityForResult
        // 999999 is the request code that onActivityResult must be given to reach onShareCallBack.
        assertEquals(999999, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra("")
    }

    @Test
    fun systemShareStartsChooserWithTitleAndUrlAndItsResultReportsSuccess() {
        val (activity, rec) = share(ShareMethod.Type_System)
        // Title and URL are joined by a newline.
        assertEquals("Title\nhttps://x.test/p", sharedText(activity))
        WCommercialSDK.onActivityResult(999999, Activity.RESULT_OK, Intent())
        assertEquals(listOf(listOf(true, null)), rec.named("onShareCallBack"))
    }

    @Test
    fun facebookShareOutcomesReachTheHostAndAnErrorFallsBackToSystemShare() {
        // A signed-in token gives a successful share; no token gives false with no message; an
        // error gives no callback and starts a system share instead.
        FacebookSdk.testAccount(AccessToken("tok", "u1"), "{}", null)
        assertEquals(listOf(listOf(true, null)), share(ShareMethod.Type_FaceBook).second.named("onShareCallBack"))
        FacebookSdk.testAccount(null, null, null)
        assertEquals(listOf(listOf(false, null)), share(ShareMethod.Type_FaceBook).second.named("onShareCallBack"))
        FacebookSdk.testAccount(null, null, "no network")
        val (activity, rec) = share(ShareMethod.Type_FaceBook)
        assertEquals(emptyList<Any>(), rec.named("onShareCallBack"))
        assertEquals("Title\nhttps://x.test/p", sharedText(activity))
    }
}
