package com.example.ad_lib.sdk

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

interface WCommercialSDKCallBack {
    fun onInterstitialShow(actualAdType: Int = 2) // 1: 激励视频; 2: 插屏广告

    fun onInterstitialShowFail(msg: String?, actualAdType: Int = 2)

    fun onInterstitialClose(actualAdType: Int = 2)

    fun onRewardVideoShow(actualAdType: Int = 1)

    fun onRewardVideoShowFail(msg: String?, actualAdType: Int = 1)

    fun onRewardVideoClose(actualAdType: Int = 1)

    fun onRewardVideoFinish(actualAdType: Int = 1)

    fun onBannerShow()
    fun onBannerShowFail(msg: String?)
    fun onBannerRemoved()
    fun onCardAdShow()
    fun onCardAdShowFail(msg: String?)
    fun onCardAdRemoved()
    fun onProductsFetched(productList: List<ProductInfo>?)
    fun onPurchasedProductsFetched(productType: ProductType?, purchases: MutableList<PurchaseInfo>?)
    fun onShareCallBack(isSuccess: Boolean, errorMsg: String?)

    /**
     * bms配置信息回调
     *
     * @param isSuccess     是否成功
     * @param configJsonStr config配置文件json
     */
    fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String?)
    fun onPurchaseSuccess(purchases: PurchaseInfo?)
    fun onPurchaseFail(productId: String?, errorCode: Int, errorTypeName: String?, errorMsg: String?)

    /**
     * 请求FireBaseToken回调
     *
     * @param isSuccess true:成功获取到token的回调，否则获取失败
     */
    fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?)
    fun onAdjustCallBack(isSuccess: Boolean) {}

    /**
     * fb拉起成功
     */
    fun onFbSuccess(msg: FaceBookInfo?)
    fun onFbCancel()
    fun onFbError(msg: String?)

    /**
     * 请求评分界面回调
     */
    fun onReviewTriggerFail(errorMsg: String?)
}
