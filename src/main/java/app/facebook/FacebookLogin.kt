package app.facebook

import android.app.Activity
import android.os.Bundle
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import ad.control.AdManager
import app.ad.loader.AppLog
import app.ad.loader.JsonMapper
import app.ad.loader.PreferenceStore
import org.json.JSONObject

object FacebookLogin {

    var callbackManager: CallbackManager? = null

    interface ResultListener {
        fun onSuccess(avatarUrl: String?)

        fun onFailure()
    }

    class InfoResultListener(val info: FaceBookInfo) : ResultListener {

         override fun onSuccess(avatarUrl: String?) {
            info.avatarUrl = avatarUrl ?: ""
            AdManager.callBack?.onFbSuccess(info)
            val jsonStr: String = JsonMapper.toJson(info)
            PreferenceStore.getInstance().setString(StringTable.StringDecoder.decode(
                "",
                ""
            ), jsonStr)
        }

         // The avatar lookup failed; the profile is still reported without it
         override fun onFailure() {
            AdManager.callBack?.onFbSuccess(info)
            val jsonStr: String = JsonMapper.toJson(info)
            PreferenceStore.getInstance().setString(StringTable.StringDecoder.decode(
                "",
                ""
            ), jsonStr)
        }
    }

    fun onAccessToken(accessToken: AccessToken) {
        fetchProfile(accessToken)
    }

    fun logLoginStart() {
        val tag = StringTable.StringDecoder.decode(
            "",
            ""
        )
        AppLog.logWithTag(AppLog.TAG, tag)
    }

    fun login(activity: Activity) {
        try {
            FacebookSdk.sdkInitialize(AdManager.getApplication(),  {  logLoginStart() })
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().logInWithReadPermissions(
                activity, listOf<String>(StringTable.StringDecoder.decode(
                    "",
                    ""
                ))
            )
            LoginManager.getInstance()
                .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onCancel() {
                        val tag =
                            StringTable.StringDecoder.decode(
                                "",
                                ""
                            )
                        AppLog.logWithTag(AppLog.TAG, tag)
                        AdManager.callBack?.onFbCancel()
                    }

                    override fun onError(e: FacebookException) {
                        AppLog.log(StringTable.StringDecoder.decode(
                            "",
                            ""
                        ) + e.message)
                        AdManager.getCallBack()
                            ?.onFbError(
                                e.message ?: StringTable.StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                    }

                    override fun onSuccess(loginResult: LoginResult) {
                        onAccessToken(loginResult.accessToken)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchProfile(accessToken: AccessToken) {
        val profileRequest: GraphRequest = GraphRequest.newMeRequest(accessToken) { profile, response -> onProfileResponse(profile, response) }
        val parameters = Bundle()
        parameters.putString(StringTable.StringDecoder.decode(
            "",
            ""
        ), StringTable.StringDecoder.decode(
            "" +
                    "",
            ""))
        profileRequest.parameters = parameters
        profileRequest.executeAsync()
    }

    /**
     * Response processing
     */
    fun onProfileResponse(profile: JSONObject?, response: GraphResponse?) {
        if (null != profile) {
            val userId: String
            val userName: String
            val avatarUrl: String
            AppLog.log(StringTable.StringDecoder.decode(
                "",
                ""
            ) + profile)
            userId = profile.optString(StringTable.StringDecoder.decode(
                "",
                ""
            ))
            userName = profile.optString(StringTable.StringDecoder.decode(
                "",
                ""
            ))
            val avatarInfo = profile.optJSONObject(StringTable.StringDecoder.decode(
                "",
                ""
            ))
            val avatar = avatarInfo?.optJSONObject(StringTable.StringDecoder.decode("", ""))
            avatarUrl = avatar?.optString(StringTable.StringDecoder.decode("", ""))
                ?: ""
            val faceBookInfo = FaceBookInfo(userId, userName, avatarUrl)
            val resultListener = InfoResultListener(faceBookInfo)
            if (!userId.isNullOrEmpty()) {
                val params = Bundle()
                params.putBoolean(StringTable.StringDecoder.decode(
                    "",
                    ""
                ), false)
                params.putString(StringTable.StringDecoder.decode(
                    "",
                    ""
                ), StringTable.StringDecoder.decode("", ""))
                params.putString(StringTable.StringDecoder.decode(
                    "",
                    ""
                ), StringTable.StringDecoder.decode("", ""))
                params.putString(StringTable.StringDecoder.decode(
                    "",
                    ""
                ), StringTable.StringDecoder.decode("", ""))
                val request: GraphRequest = GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + userId + StringTable.StringDecoder.decode(
                        "",
                        ""
                    ),
                    params,
                    HttpMethod.GET,
                    ProfileCallback(resultListener)
                )
                AppLog.log(StringTable.StringDecoder.decode(
                    "",
                    ""
                ) + request.version)
                request.executeAsync()
            } else {
                AdManager.getCallBack()?.onFbError(StringTable.StringDecoder.decode("", ""))
            }
        } else {
            AdManager.getCallBack()?.onFbError(response?.error?.errorMessage ?: StringTable.StringDecoder.decode("", ""))
        }
    }
}
