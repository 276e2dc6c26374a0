package app.billing

import ad.control.AdManager
import app.ad.loader.AppLog
import app.ad.loader.PreferenceStore
import app.ad.loader.ToastHelper
import app.ad.loader.TrackingHelper
import StringTable.StringDecoder

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

import java.util.ArrayList
import java.util.HashMap

object PurchaseManager {
    private var currentProductId: String? = null
    private lateinit var billingClient: BillingClient

    private var initialized = false

    internal val nonConsumablePurchases = ArrayList<PurchaseInfo>()
    internal val subscriptionPurchases = ArrayList<PurchaseInfo>()

    fun init(application: Application, gpConfig: GpConfig?) {
        if (gpConfig == null) {
            AppLog.logWithTag(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            return
        }
        if (initialized) {
            return
        }
        if (!gpConfig.isNeedPurchase) {
          AppLog.logWithTag(
              StringDecoder.decode("", ""),
              StringDecoder.decode("", "")
          )
            return
        }

        val consumableIds = ArrayList<String>()
        gpConfig.consumableIds?.forEach {
            priceMap[it.productId] = it.dollar_price.trim()
            consumableIds.add(it.productId.trim())
        }
        val nonConsumableIds = ArrayList<String>()
        gpConfig.nonConsumableIds?.forEach {
            priceMap[it.productId] = it.dollar_price.trim()
            nonConsumableIds.add(it.productId.trim())
        }
        val subscriptionIds = ArrayList<String>()
        gpConfig.subscribeIds?.forEach {
            priceMap[it.productId] = it.dollar_price.trim()
            subscriptionIds.add(it.productId.trim())
        }
        billingClient = BillingClient(application, gpConfig.license_key?.trim())
            .setConsumableIds(consumableIds)
            .setNonConsumableIds(nonConsumableIds)
            .setSubscriptionIds(subscriptionIds)
            .prepare()
            .connect()
            .observe()
            .build()
        billingClient.addListener(object : PurchaseListener {

            override fun onProductsFetched(
                productType: String,
                productDetailList: List<ProductInfo>
            ) {

                when (productType) {
                    StringDecoder.decode("", "") ->
                        fetchStatus[StringDecoder.decode("", "")] = true
                    StringDecoder.decode("", "") ->
                        fetchStatus[StringDecoder.decode("", "")] = true
                    else -> {
                        throw IllegalStateException(
                            StringDecoder.decode("", "")
                        )
                    }
                }
                productDetailList.forEach {
                    fetchedProducts.add(it)
                }

                if (fetchStatus[StringDecoder.decode("", "")] == true
                    && fetchStatus[StringDecoder.decode("", "")] == true){
                    fetchedProducts.forEach {
                        AppLog.logWithTag(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + it?.product
                                    + StringDecoder.decode("", "") + it?.skuProductType
                        )
                    }
                    AdManager.callBack?.onProductsFetched(fetchedProducts.filterNotNull())

                }


            }



            override fun onPurchaseUpdated(purchaseInfo: PurchaseInfo) {
                AppLog.logWithTag(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + purchaseInfo.product
                )
                // Each product is recorded only once
                 val nonConsumableUpdated = if (purchaseInfo.skuProductType == SkuProductType.NON_CONSUMABLE) true else false
                if (nonConsumableUpdated){
                   val isRepeated =  nonConsumablePurchases.any {
                        it.product == purchaseInfo.product
                    }
                    if (!isRepeated){
                        nonConsumablePurchases.add(purchaseInfo)
                    }
                    trackProduct(purchaseInfo.product)
                }else if (purchaseInfo.skuProductType == SkuProductType.SUBSCRIPTION){
                    val isRepeated =  subscriptionPurchases.any {
                        it.product == purchaseInfo.product
                    }
                    if (!isRepeated){
                        subscriptionPurchases.add(purchaseInfo)
                    }
                }

                AdManager.callBack?.onPurchaseSuccess(purchaseInfo)
                TrackingHelper.trackStringEvent(purchaseInfo.product)
                reportRevenue(purchaseInfo)
            }
            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchaseList: MutableList<PurchaseInfo>
            ) {
                when (productType) {
                    ProductType.SUBS -> {
                        subscriptionPurchases.clear()
                        AppLog.logWithTag(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + purchaseList.size
                        )
                        purchaseList.forEach {
                            AppLog.logWithTag(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + it.originalJson
                            )
                            if (it.isAcknowledged) {
                                subscriptionPurchases.add(it)
                            }
                        }
                    }
                    ProductType.INAPP -> {
                        nonConsumablePurchases.clear()
                        AppLog.logWithTag(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + purchaseList.size
                        )
                        purchaseList.forEach {
                            AppLog.logWithTag(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + it.originalJson
                            )
                            if (it.isAcknowledged) {
                                nonConsumablePurchases.add(it)
                                trackProduct(it.product)
                            }
                        }
                    }
                    ProductType.COMBINED -> {
                        AppLog.logWithTag(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + purchaseList.size
                        )
                    }
                    else -> {

                    }
                }

                AdManager.callBack?.onPurchasedProductsFetched(productType, purchaseList)

            }

            override fun onPurchasesRestored(purchaseList: List<PurchaseInfo>) {
                AppLog.logWithTag(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + purchaseList.size
                )
                purchaseList.forEach {
                    AppLog.logWithTag(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + it.product
                                + StringDecoder.decode("", "") + it.quantity
                    )
                }
                AdManager.dismissDialogLater()
            }

            override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo) {
                AppLog.logWithTag(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + purchaseInfo.product
                )
                trackProduct(purchaseInfo.product)
                AdManager.callBack?.onPurchaseSuccess(purchaseInfo)
                TrackingHelper.trackStringEvent(purchaseInfo.product)
                reportRevenue(purchaseInfo)
            }

            override fun onPurchaseError(billingClient: BillingClient, billingResponse: BillingResponse) {
                when (billingResponse.errorType) {
                    ErrorType.ERROR
                    , ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR
                    , ErrorType.CONSUME_ERROR
                    , ErrorType.CONSUME_WARNING,
                    ErrorType.ACKNOWLEDGE_ERROR
                    , ErrorType.ACKNOWLEDGE_WARNING
                    , ErrorType.PRODUCT_NOT_EXIST
                    , ErrorType.ITEM_UNAVAILABLE
                    , ErrorType.ITEM_NOT_OWNED
                    , ErrorType.ITEM_ALREADY_OWNED
                    , ErrorType.CLIENT_DISCONNECTED
                    , ErrorType.CLIENT_NOT_READY
                    , ErrorType.BILLING_UNAVAILABLE
                    , ErrorType.USER_CANCELED
                    , ErrorType.SERVICE_UNAVAILABLE
                    , ErrorType.BILLING_ERROR
                    , ErrorType.DEVELOPER_ERROR -> {

                    }
                    else -> {
                        AppLog.logWithTag(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    }
                }
                AppLog.logWithTag(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + billingResponse.errorType
                            + StringDecoder.decode("", "") + billingResponse.responseCode
                            + StringDecoder.decode("", "") + billingResponse.debugMessage
                )
                if (ErrorType.BILLING_ERROR != billingResponse.errorType) {
                    if (currentProductId != null) {
                        TrackingHelper.trackTripleEvent(
                            currentProductId ?: "",
                            "${billingResponse.errorType}",
                            billingResponse.debugMessage
                        )
                    }
                    if (TextUtils.isEmpty(billingResponse.debugMessage)) {
                        ToastHelper.showToast("${billingResponse.errorType}")
                    } else {
                        ToastHelper.showToast(billingResponse.debugMessage)
                    }

                    AdManager.callBack?.onPurchaseFail(
                        currentProductId?:""
                        ,billingResponse.responseCode
                        ,"${billingResponse.errorType}"
                        ,billingResponse.debugMessage)
                    AdManager.dismissDialogLater()
                }
            }
        })
        initialized = true
    }

    fun refreshPurchases() {
        if (!initialized) {
            return
        }
        billingClient.refresh()
    }

    fun release() {
        if (!initialized) {
            return
        }
        billingClient.release()
        fetchedProducts.clear()
        fetchStatus.clear()
        initialized = false
    }



    fun reportRevenue(purchaseInfo: PurchaseInfo){
        if (purchaseInfo.skuProductType == SkuProductType.SUBSCRIPTION){
            val priceAmountMicros = purchaseInfo.productInfo?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            val priceCurrencyCode = purchaseInfo.productInfo?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
            TrackingHelper.trackNumericEventWithExtras(
                (priceAmountMicros?.toDouble() ?: 0.0) / 1_000_000 * 1000
                ,3
                , purchaseInfo.product
                , priceCurrencyCode ?: StringDecoder.decode("", ""))
            val adjustEventKey = AdManager.loadConfig()?.gpConfig?.adjust_event_key?.trim()
            if (!TextUtils.isEmpty(adjustEventKey)) {
                val adjustEvent = AdjustEvent(adjustEventKey)
                adjustEvent.setRevenue((priceAmountMicros?.toDouble() ?: 0.0) / 1_000_000
                    , priceCurrencyCode ?: StringDecoder.decode("", ""))
                Adjust.trackEvent(adjustEvent)
            }
        }else{
            val priceAmountMicros = purchaseInfo.productInfo?.oneTimePurchaseOfferDetails?.priceAmountMicros
            val priceCurrencyCode = purchaseInfo.productInfo?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            TrackingHelper.trackNumericEventWithExtras(
                (priceAmountMicros?.toDouble() ?: 0.0) / 1_000_000 * 1000
                ,if (purchaseInfo.skuProductType == SkuProductType.CONSUMABLE)1 else 2
                , purchaseInfo.product
                , priceCurrencyCode ?: StringDecoder.decode("", ""))
            val adjustEventKey = AdManager.loadConfig()?.gpConfig?.adjust_event_key?.trim()
            if (!TextUtils.isEmpty(adjustEventKey)) {
                val adjustEvent = AdjustEvent(adjustEventKey)
                adjustEvent.setRevenue((priceAmountMicros?.toDouble() ?: 0.0) / 1_000_000
                    , priceCurrencyCode ?: StringDecoder.decode("", ""))
                Adjust.trackEvent(adjustEvent)
            }

        }

    }

    internal val fetchedProducts = ArrayList<ProductInfo?>()
    private val fetchStatus = HashMap<String,Boolean>()

    // Refuses to go on unless one of the configured entries matches this app
    private fun validateProductIds(){
        AdManager.getFools()?.let {
            var have = false
            for (fool in it){
                if (FoolTools.isYou(AdManager.getApplication(),fool.trim())){
                    have = true
                    break
                }
            }
            if (!have) throw IllegalArgumentException(
                StringDecoder.decode("", "")
            )
            AppLog.log(StringDecoder.decode("", ""))
        }
    }

    val priceMap = HashMap<String,String>()

    fun purchase(activity: Activity, productId: String) {
        if (!initialized) {
            AdManager.dismissDialogLater()
            AdManager.callBack?.onPurchaseFail(
                productId
                ,999999
                ,ErrorType.PRODUCT_NOT_EXIST.toString()
                ,StringDecoder.decode("", ""))
            return
        }

        currentProductId = productId
        billingClient.launchPurchase(activity, productId)
        validateProductIds()
    }

    fun subscribe(activity: Activity, productId: String) {
        if (!initialized) {
            AdManager.dismissDialogLater()
            AdManager.callBack?.onPurchaseFail(
                productId
                ,999999
                ,ErrorType.PRODUCT_NOT_EXIST.toString()
                ,StringDecoder.decode("", ""))
            return
        }
        currentProductId = productId
        billingClient.launchSubscription(activity, productId)

        validateProductIds()
    }

    private fun saveString(key: String, value: Boolean) {
        val finalKey = StringDecoder.decode("", "") + key
        PreferenceStore.getInstance().setBoolean(value, finalKey)
    }

    private fun getString(key: String): Boolean {
        val finalKey = StringDecoder.decode("", "") + key
        return PreferenceStore.getInstance().getBoolean(finalKey)
    }



    fun isProductAvailable(productId: String): Boolean {
        return getString(productId)
    }

    fun trackProduct(productId: String){
        saveString(productId,true)
    }

    fun isPurchased(productId: String): Boolean {
        if (subscriptionPurchases.isEmpty()) return false
        subscriptionPurchases.forEach {
            if (productId == it.product){
                return true
            }
        }
        return false
    }

}
