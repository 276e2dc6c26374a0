/*
 * Tests Firebase messaging through WCommercialSDK and MyFirebaseMessagingService. Token requests
 * and renewals reach onFCMTokenCallBack, initFirebaseMessage keeps the launching intent on
 * AdManager, data messages run MyWorker through WorkManager, and permission results are logged
 * only for one request code. service builds a new service instance through Robolectric for each
 * message. Tests that wait on background work poll by idling the main looper and sleeping, up to
 * 100 rounds of 50 ms.
 */
package facade

import ad.control.AdManager
import android.content.Intent
import android.util.Log
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.ad_lib.firebase.MyFirebaseMessagingService
import com.example.ad_lib.firebase.MyWorker
import com.example.ad_lib.sdk.WCommercialSDK
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testutil.Host
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun tokenIsReportedWhenAskedAndWhenRenewed() {
        val rec = Host.start().second
        WCommercialSDK.requestFCMToken()
        Host.idle()
        // The token is not known in advance, so it is read from the recorded call before the whole
        // argument list is checked.
        val token = rec.named("onFCMTokenCallBack").single()[1] as String
        assertEquals(listOf(true, token, null), rec.named("onFCMTokenCallBack").single())
        // onNewToken reports the new token with no idle needed, adding a second callback.
        service().onNewToken("renewed")
        assertEquals(listOf(true, "renewed", null), rec.named("onFCMTokenCallBack").last())
    }

    @Test
    fun initFirebaseMessageKeepsTheIntentAndTheNotificationPermissionStopsAtItsHiddenName() {
        val (activity, _) = Host.start()
        val intent = Intent("open")
        WCommercialSDK.initFirebaseMessage(activity, intent)
        // assertSame requires the very intent object passed in.
        assertSame(intent, AdManager.getPendingIntent())
        // after 1.8 s, on SDK 35, the permission "" is asked for: AndroidX refuses an empty permission name
        assertThrows(IllegalArgumentException::class.java) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(1800))
        }
    }

    @Test
    fun dataMessageRunsTheWorker() {
        Host.start()
        // WorkManager is started through androidx.startup, so the provider under the library's
        // authority is set up before the message arrives.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.example.ad_lib.androidx-startup")
        service().onMessageReceived(RemoteMessage("sender", mapOf("k" to "v"), null))
        val work = WorkManager.getInstance(AdManager.getApplication())
        var state: WorkInfo.State? = null
        for (i in 0 until 100) {
            Host.idle()
            // Work is tagged with MyWorker's class name; singleOrNull stays null until exactly one
            // work item exists.
            state = work.getWorkInfosByTag(MyWorker::class.java.name).get().singleOrNull()?.state
            if (state == WorkInfo.State.SUCCEEDED) break
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }

    @Test
    fun notificationMessageStopsAtTheHiddenNotificationServiceName() {
        Host.start()
        val message = RemoteMessage("sender", emptyMap(), RemoteMessage.Notification("Hi", "Body"))
        // getSystemService("") is null: the cast to NotificationManager fails before anything is posted
        assertThrows(NullPointerException::class.java) { service().onMessageReceived(message) }
    }

    @Test
    fun permissionResultIsLoggedForTheNotificationRequestOnly() {
        Host.start()
        // Logging is switched on, and ShadowLog is cleared so that only the results below are
        // counted.
        WCommercialSDK.setOpenLog(true)
        ShadowLog.clear()
        // Request code 1 is not the notification request, so nothing is logged; code 999 logs once
        // when granted (0) and once when denied (-1).
        WCommercialSDK.onRequestPermissionsResult(1, arrayOf(""), intArrayOf(0))
        assertTrue(ShadowLog.getLogs().isEmpty())
        WCommercialSDK.onRequestPermissionsResult(999, arrayOf(""), intArrayOf(0))
        WCommercialSDK.onRequestPermissionsResult(999, arrayOf(""), intArrayOf(-1))
        assertEquals(2, ShadowLog.getLogs().count { it.type == Log.DEBUG })
    }
}
