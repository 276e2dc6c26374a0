package com.example.ad_lib.sdk

import ads.RemoteConfig

import StringTable.StringDecoder

import ad.control.AdManager

import app.billing.PurchaseManager

import network.NetworkMonitor

import app.ad.loader.AdIdStore
import app.ad.loader.AppLog
import app.ad.loader.JsonMapper
import app.ad.loader.PreferenceStore
import app.ad.loader.VibrationHelper

import app.facebook.FacebookLogin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ShareMethod
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

object WCommercialSDK {
    fun onPause(activity: Activity) {
        AdManager.pauseIronSource(activity)
    }

    fun onResume(activity: Activity) {
        AdManager.resumeIronSource(activity)
    }

    fun onDestroy() {
        AdManager.timeoutTimer?.cancel()
        PurchaseManager.release()
        NetworkMonitor.release()
    }

    fun registerSDKCallBack(activity: Activity, adCallBack: WCommercialSDKCallBack) {
        if (AdManager.isMainProcess(activity)) {
            AdManager.startAds(activity, adCallBack)
        } else {
            AppLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
    }

    fun init(application: Application) {
        if (AdManager.isMainProcess(application)) {
            AdManager.initSdks(application)
        } else {
            AppLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
    }

    fun setSplashAdDisable(isRemoveAd: Boolean) {
        PreferenceStore.getInstance()
            .setBoolean(isRemoveAd, StringDecoder.decode("", ""))
    }

    val purchaseInfoList: MutableList<PurchaseInfo>
        /**
         * 获取当前商品购买列表
         */
        get() {
            val purchaseInfoList: MutableList<PurchaseInfo> = java.util.ArrayList()
            val nonConsumablePurchases = PurchaseManager.nonConsumablePurchases
            if (!nonConsumablePurchases.isEmpty()) {
                purchaseInfoList.addAll(nonConsumablePurchases)
            }

            val subscriptionPurchases = PurchaseManager.subscriptionPurchases
            if (!subscriptionPurchases.isEmpty()) {
                purchaseInfoList.addAll(subscriptionPurchases)
            }
            return purchaseInfoList
        }

    /**
     * 获取当前的所有商品信息
     */
    fun getProductList(): MutableList<ProductInfo?>? {
        return PurchaseManager.fetchedProducts
    }

    /**
     * 购买商品
     */
    fun purchase(activity: Activity, productId: String) {
        AdManager.loadAdPlacement(activity, productId)
    }

    /**
     * 订阅商品
     */
    fun subscribe(activity: Activity, productId: String) {
        AdManager.showAdPlacement(activity, productId)
    }

    /**
     * /判断是否购买过该商品
     */
    fun isSubscribeValid(productId: String): Boolean {
        return AdManager.isPlacementReady(productId)
    }

    /**
     * 一次性的商品是否已经购买
     */
    fun isNonConsumablePurchased(productId: String): Boolean {
        return AdManager.isAdAvailable(productId)
    }

    /**
     * 显示BannerAd
     */
    fun showBannerAd() {
        AdManager.showBanner(0)
    }

    /**
     * 显示BannerAd在自定义的位置
     */
    fun showBannerAd(location: Int) {
        AdManager.showBanner(location)
    }

    /**
     * 隐藏BannerAd
     */
    fun hideBannerAd() {
        AdManager.hideBanner()
    }

    val onlineConfig: String?
        /**
         * 获取当前的云配置
         */
        get() {
            if (TextUtils.isEmpty(RemoteConfig.configJson)) return RemoteConfig.assetText
            return RemoteConfig.configJson
        }

    /**
     * 显示插屏广告
     */
    fun showInterAd() {
        AdManager.showInterstitial()
    }

    /**
     * 显示激励广告
     */
    fun showRewardAd() {
        AdManager.showRewardVideo()
    }

    fun shareMessage(shareTitle: String, shareUrl: String, shareMethod: ShareMethod) {
        AdManager.share(shareTitle, shareUrl, shareMethod)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        AdManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    val gaId: String?
        /**
         * 获取GaId
         */
        get() {
            if (!AdManager.initialized) {
                AppLog.logWithTag(
                    AppLog.TAG,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return ""
            }
            if (TextUtils.isEmpty(AdIdStore.advertisingId)) {
                AdIdStore.advertisingId =
                    PreferenceStore.getInstance().preferences.getString(
                        StringDecoder.decode("", ""), null
                    )
            }
            return AdIdStore.advertisingId
        }

    /**
     * 获取firebase token
     */
    fun requestFCMToken() {
        AdManager.fetchFcmToken(true)
    }

    fun initFirebaseMessage(activity: Activity, messageIntent: Intent) {
        AdManager.scheduleIntent(activity, messageIntent)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AdManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 拉起FB进行登录
     */
    fun loginFB() {
        if (!AdManager.initialized) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        val activity = AdManager.getActivityRef().get()
        if (activity != null) {
            FacebookLogin.login(activity)
        }
    }

    val faceBookInfo: FaceBookInfo?
        /**
         * 获取当前用户登录信息
         */
        get() {
            val userInfo = PreferenceStore.getInstance()
                .preferences.getString(StringDecoder.decode("", ""), null)
            if (!TextUtils.isEmpty(userInfo)) {
                return JsonMapper.fromJson(userInfo, FaceBookInfo::class.java)
            }
            return null
        }

    val userPropertyCampaign: String?
        /**
         * 获取Campaign参数
         */
        get() {
            return AdManager.getCampaign()
        }

    val userPropertyCreative: String?
        /**
         * 获取Creative参数
         */
        get() {
            return AdManager.getCreative()
        }

    /**
     * 启动振动
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        AdManager.vibrate(pattern, repeat)
    }

    /**
     * 启动振动，单次振动
     */
    fun vibrate(milliseconds: Long) {
        if (!AdManager.initialized) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        VibrationHelper.vibrate(AdManager.getApplication(), milliseconds)
    }


    /**
     * 取消振动
     */
    fun vibrateCancel() {
        if (!AdManager.initialized) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        VibrationHelper.cancelVibration(AdManager.getApplication())
    }

    /**
     * / 请求评分界面
     */
    fun requestReview(activity: Activity) {
        AdManager.requestReview(activity)
    }

    /**
     * /是否开启日志打印
     *
     * @param isOpenLog 是否开启日志打印true,false
     */
    fun setOpenLog(isOpenLog: Boolean) {
        AdManager.debugMode = isOpenLog
    }

    fun showMediationDebugger() {
        AdManager.showMediationDebugger()
    }

    fun isSplashAdDisable(): Boolean {
        return AdManager.hasStoredFlag()
    }
}
