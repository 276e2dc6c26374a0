package app.ad.loader

import StringTable.StringDecoder
import ad.control.AdManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

object ShareHelper {
    private var callbackManager: CallbackManager? = null

    private var shareMethod: ShareMethod = ShareMethod.Type_System

    fun getShareMethodId(): Int {
        return computeShareMethodId()
    }

    fun computeShareMethodId(): Int {
        return when(shareMethod){
            ShareMethod.Type_FaceBook-> 2
            ShareMethod.Type_WhatsApp->1
            ShareMethod.Type_System->4
            ShareMethod.Type_Messenger->0
            ShareMethod.Type_Twitter->3
        }


    }

    fun share(
        activity: Activity,
        quote: String,
        url: String,
        shareApp: ShareMethod,
    ) {
        shareMethod = shareApp
        TrackingHelper.trackCountEvent(computeShareMethodId())
        if (shareApp == ShareMethod.Type_FaceBook) {
            shareViaFacebook(activity, quote, url)
            return
        }
        val intent = Intent().apply {
            action = StringDecoder.decode(
                "",
                ""
            )
        }
        val shareMessage = "$quote\n$url"
        intent.putExtra(
            StringDecoder.decode(
                "",
                ""
            ), shareMessage
        )
        intent.type = StringDecoder.decode("", "")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val packageName = when (shareApp) {
            ShareMethod.Type_FaceBook -> StringDecoder.decode(
                "",
                ""
            )

            ShareMethod.Type_Messenger -> StringDecoder.decode(
                "",
                ""
            )

            ShareMethod.Type_WhatsApp -> StringDecoder.decode(
                "",
                ""
            )

            ShareMethod.Type_Twitter -> StringDecoder.decode(
                "",
                ""
            )

            else -> null
        }

        val pm: PackageManager = activity.packageManager
        val desiredAppInstalled = try {
            if (packageName != null) {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if (desiredAppInstalled) {
            try {
                intent.setPackage(packageName)
                activity.startActivityForResult(intent, 999999)
            } catch (ex: Exception) {
                activity.startActivityForResult(
                    Intent.createChooser(
                        intent,
                        StringDecoder.decode("", "")
                    ), 999999
                )
            }
        } else {
            activity.startActivityForResult(
                Intent.createChooser(
                    intent,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ), 999999
            )
        }
    }

    fun shareViaFacebook(
        activity: Activity,
        quote: String,
        url: String,
    ) {
        try {
            // 1. 初始化 Facebook SDK
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(activity)
            }

            // 2. 创建回调管理器
            callbackManager = CallbackManager.Factory.create()

            // 3. 创建分享内容
            val content: ShareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .build()

            // 4. 创建 ShareDialog
            val shareDialog = ShareDialog(activity)
            shareDialog.registerCallback(
                callbackManager!!,
                object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {
                        callbackManager = null
                        AppLog.log(StringDecoder.decode("", ""))
                        AdManager.getCallBack()?.onShareCallBack(true,null)
                        TrackingHelper.trackIntEvent(getShareMethodId())
                    }

                    override fun onCancel() {
                        callbackManager = null
                        AppLog.log(StringDecoder.decode(
                            "",
                            ""
                        ))
                        AdManager.getCallBack()?.onShareCallBack(false,null)
                        TrackingHelper.trackCodeEvent(computeShareMethodId(), StringDecoder.decode("", ""))
                    }

                    override fun onError(error: FacebookException) {
                        callbackManager = null
                        AppLog.log(StringDecoder.decode("", "") + error.message)
                        share(activity, quote, url, ShareMethod.Type_System)
                    }
                })

            // 5. 显示分享对话框
            shareDialog.show(content)

        } catch (e: Exception) {
            e.printStackTrace()
            share(activity, quote, url, ShareMethod.Type_System)
        }
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        callbackManager?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
        if(requestCode==999999){
            AppLog.log(StringDecoder.decode("", "") + resultCode)
            AdManager.getCallBack()?.onShareCallBack(true,null)
            TrackingHelper.trackIntEvent(computeShareMethodId())
        }
    }


}
