package app.facebook

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import app.ad.loader.AppLog
import org.json.JSONObject

class ProfileCallback(listener: FacebookLogin.InfoResultListener) : GraphRequest.Callback {
    val listener: FacebookLogin.ResultListener = listener

    override fun onCompleted(graphResponse: GraphResponse) {
        if (graphResponse.error != null) {
            StringTable.StringDecoder.decode(
                "",
                ""
            )
            listener.onFailure()
            return
        }
        val json: JSONObject? = graphResponse.jsonObject
        if (null == json) {
            StringTable.StringDecoder.decode(
                "",
                ""
            )
            listener.onFailure()
            return
        }
        AppLog.log(StringTable.StringDecoder.decode("", "") + json)
        // Stays empty if the picture data cannot be read; success is reported afterwards either way
        var profileUrl: String = ""
        try {
            val pictureJson: JSONObject = json.getJSONObject(StringTable.StringDecoder.decode("", ""))
            profileUrl = pictureJson.getString(StringTable.StringDecoder.decode(
                "",
                ""
            ))
            AppLog.log(StringTable.StringDecoder.decode(
                "",
                ""
            ) + profileUrl)
        } catch (e: Exception) {
            StringTable.StringDecoder.decode(
                "",
                ""
            )
            listener.onFailure()
        }
        listener.onSuccess(profileUrl)
    }
}
