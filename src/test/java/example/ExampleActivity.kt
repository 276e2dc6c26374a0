/*
 * Shows how a host app wires the library: onCreate starts WCommercialSDK and registers this
 * activity as its callback, and when start-up throws a NullPointerException it sets
 * AdManager.config itself and starts the SDKs and ads directly. play runs a series of library
 * calls, each through job, so a call that throws is printed with its first non-android stack frame
 * and the remaining calls still run. Every callback override hands its parameters to log, which
 * prints them under the overriding method's name.
 */
package example

import ad.control.AdManager
import android.app.Activity
import android.os.Bundle
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.*
import com.example.ad_lib.sdk.enums.*
import com.example.ad_lib.sdk.models.*

/** A host app's screen: starts the library, calls it, and prints every callback. */
class ExampleActivity : Activity(), WCommercialSDKCallBack {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            WCommercialSDK.init(application)
            WCommercialSDK.registerSDKCallBack(this, this)
        } catch (e: NullPointerException) {
            // getSystemService("") is null. Go on behind it, with the config an app's asset would hold set first (the
            // asset's name is hidden; the identity check refuses). No purchases: billing's product lists would stop
            // at the hidden product-type names.
            println("start-up stops in AdManager.isMainProcess at the hidden system-service name: $e")
            // GpConfig gets false and no product lists, so no billing products are configured.
            AdManager.config = SDKConfig(
                "app-key", RequestConfig("example"), AjConfig("adjust-token", null), ThinkingConfig("td-app", "https://td.test"),
                GpConfig(false, null, null, null, null, null), null
            )
            AdManager.initSdks(application)
            // The same activity serves as both context and callback, the pair that
            // registerSDKCallBack would have received.
            AdManager.startAds(this, this)
        }
    }

    /** What a game does once the screen is up; a job that stops at a hidden value says where. */
    fun play() {
        // Each call is wrapped on its own, so one failure does not skip the calls after it.
        job("requestFCMToken") { WCommercialSDK.requestFCMToken() }
        job("showBannerAd") { WCommercialSDK.showBannerAd() }
        job("showRewardAd") { WCommercialSDK.showRewardAd() }
        job("shareMessage") { WCommercialSDK.shareMessage("Play with me", "https://example.test/game", ShareMethod.Type_FaceBook) }
        job("loginFB") { WCommercialSDK.loginFB() }
        job("requestReview") { WCommercialSDK.requestReview(this) }
        job("vibrate") { WCommercialSDK.vibrate(200L) }
        // The campaign is quoted so that an empty value still shows in the output.
        println("gaId: ${WCommercialSDK.gaId}, campaign: '${WCommercialSDK.userPropertyCampaign}'")
    }

    // Catches any Throwable, errors included; the printed frame is the first one outside android.*
    // classes, which locates the failure in library or example code.
    fun job(name: String, run: () -> Unit) = try { run() } catch (e: Throwable) { println("$name stops: $e at ${e.stackTrace.first { !it.className.startsWith("android.") }}") }

    // prints the calling callback's name and arguments
    private fun log(vararg args: Any?) = println("callback ${Throwable().stackTrace[1].methodName}${args.toList()}")

    // Every override passes its parameters to log in declaration order.
    override fun onInterstitialShow(actualAdType: Int) = log(actualAdType)
    override fun onInterstitialShowFail(msg: String?, actualAdType: Int) = log(msg, actualAdType)
    override fun onInterstitialClose(actualAdType: Int) = log(actualAdType)
    override fun onRewardVideoShow(actualAdType: Int) = log(actualAdType)
    override fun onRewardVideoShowFail(msg: String?, actualAdType: Int) = log(msg, actualAdType)
    override fun onRewardVideoClose(actualAdType: Int) = log(actualAdType)
    override fun onRewardVideoFinish(actualAdType: Int) = log(actualAdType)
    override fun onBannerShow() = log()
    override fun onBannerShowFail(msg: String?) = log(msg)
    override fun onBannerRemoved() = log()
    override fun onCardAdShow() = log()
    override fun onCardAdShowFail(msg: String?) = log(msg)
    override fun onCardAdRemoved() = log()
    override fun onProductsFetched(productList: List<ProductInfo>?) = log(productList)
    override fun onPurchasedProductsFetched(productType: ProductType?, purchases: MutableList<PurchaseInfo>?) = log(productType, purchases)
    override fun onShareCallBack(isSuccess: Boolean, errorMsg: String?) = log(isSuccess, errorMsg)
    override fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String?) = log(isSuccess, configJsonStr)
    override fun onPurchaseSuccess(purchases: PurchaseInfo?) = log(purchases)
    override fun onPurchaseFail(productId: String?, errorCode: Int, errorTypeName: String?, errorMsg: String?) = log(productId, errorCode, errorTypeName, errorMsg)
    override fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?) = log(isSuccess, token, errorMsg)
    override fun onAdjustCallBack(isSuccess: Boolean) = log(isSuccess)
    override fun onFbSuccess(msg: FaceBookInfo?) = log(msg)
    override fun onFbCancel() = log()
    override fun onFbError(msg: String?) = log(msg)
    override fun onReviewTriggerFail(errorMsg: String?) = log(errorMsg)
}
