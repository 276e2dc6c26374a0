package facade

import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.Host
import testutil.Recorder

// The Graph field names the code reads are hidden (""): the user node answers them under "". The id read
// that way is the node's text, and the picture request goes to "/" + that id.
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {
    private val id = """{"":"pic.jpg"}"""
    private val me = """{"":$id}"""

    private fun login(token: AccessToken?, error: String? = null, json: String? = me): Recorder {
        FacebookSdk.testAccount(token, if (token == null) null else json, error)
        val rec = Host.start().second
        WCommercialSDK.loginFB()
        Host.idle()
        return rec
    }

    @Test
    fun loginBringsProfileAndKeepsIt() {
        val rec = login(AccessToken("tok", id))
        val info = FaceBookInfo(id, id, "pic.jpg")
        assertEquals(listOf(listOf(info)), rec.named("onFbSuccess"))
        assertEquals(info, WCommercialSDK.faceBookInfo)
    }

    @Test
    fun cancelErrorAndAFailedPictureLookupEachReportOnce() {
        assertEquals(listOf(emptyList<Any>()), login(null).named("onFbCancel"))
        assertEquals(listOf(listOf("denied")), login(null, "denied").named("onFbError"))
        // the token's user differs from the id read: the picture request is refused, the profile still comes
        val rec = login(AccessToken("tok", "other"))
        assertEquals(listOf(listOf(FaceBookInfo(id, id, ""))), rec.named("onFbSuccess"))
    }

    // A profile without its picture object still comes (the picture request, for another user here, is refused);
    // a profile request that fails, or a profile without an id, reports an error.
    @Test
    fun profileWithoutPictureOrIdAndAFailedProfileRequest() {
        val rec = login(AccessToken("tok", "other"), json = """{"":"42"}""")
        assertEquals(listOf(listOf(FaceBookInfo("42", "42", ""))), rec.named("onFbSuccess"))
        assertEquals(1, login(AccessToken("tok", "u"), json = "[]").named("onFbError").size)
        assertEquals(listOf(listOf("")), login(AccessToken("tok", "u"), json = "{}").named("onFbError"))
    }
}
