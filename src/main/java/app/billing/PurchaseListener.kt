package app.billing

import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/** What [BillingClient] reports. */
interface PurchaseListener {
    /** Google Play's details of the configured products of one Play product type. */
    fun onProductsFetched(productType: String, productDetailList: List<ProductInfo>)

    /** A bought non-consumable or subscription, now acknowledged. */
    fun onPurchaseUpdated(purchaseInfo: PurchaseInfo)

    /** The purchases the account owns, on connect and on refresh. */
    fun onPurchasedProductsFetched(productType: ProductType, purchaseList: MutableList<PurchaseInfo>)

    /** The purchases a purchase flow came back with, before they are settled. */
    fun onPurchasesRestored(purchaseList: List<PurchaseInfo>)

    /** A bought consumable, now consumed. */
    fun onPurchaseSuccess(purchaseInfo: PurchaseInfo)

    fun onPurchaseError(billingClient: BillingClient, billingResponse: BillingResponse)
}
