/*
 * Setters record the product id lists, then prepare, observe, connect and build are called in that
 * order, since observe and build use the builder that prepare creates. Once setup succeeds, it
 * queries product details and owned purchases. Their answers fill the products map and go to every
 * listener. A purchase that comes back from a flow, or an owned purchase still unacknowledged,
 * passes through settle. Failed Play responses, and launches that cannot start, reach listeners as
 * onPurchaseError.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import com.android.billingclient.api.BillingClient as PlayBillingClient

/**
 * The library's Google Play Billing client: connects, fetches the configured products and the
 * owned purchases, launches purchase flows, acknowledges or consumes what is bought, and
 * refuses a purchase whose signature does not verify against the licence key, when one is set.
 */
class BillingClient(private val context: Context, private val licenseKey: String?) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * skuTypeOf reads these lists: an id in consumableIds is consumable, one in subscriptionIds is
     * a subscription, and any other id, listed or not, is non-consumable.
     */
    private var consumableIds: List<String> = emptyList()
    private var nonConsumableIds: List<String> = emptyList()
    private var subscriptionIds: List<String> = emptyList()
    /**
     * No duplicate check: a listener added twice gets every callback twice.
     */
    private val listeners = ArrayList<PurchaseListener>()
    /**
     * Keyed by product id and filled only by fetchProducts, so a purchase can be launched only for
     * an id whose details came back.
     */
    private val products = HashMap<String, ProductInfo>()
    /**
     * prepare must run before observe or build, or reading builder throws
     * UninitializedPropertyAccessException; client is likewise unset until build.
     */
    private lateinit var builder: PlayBillingClient.Builder
    private lateinit var client: PlayBillingClient
    /**
     * Read only in build, so connect must be called before build to have any effect.
     */
    private var connectOnBuild = false
    /**
     * Becomes true only on a successful setup; it turns false again on disconnect or release.
     */
    private var ready = false

    fun setConsumableIds(ids: List<String>) = apply { consumableIds = ids }

    fun setNonConsumableIds(ids: List<String>) = apply { nonConsumableIds = ids }

    fun setSubscriptionIds(ids: List<String>) = apply { subscriptionIds = ids }

    /** Sets up the Play client, pending purchases allowed. */
    fun prepare() = apply { builder = PlayBillingClient.newBuilder(context).enablePendingPurchases() }

    /** Connects when built. */
    fun connect() = apply { connectOnBuild = true }

    /** Receives what the purchase flows bring. */
    fun observe() = apply { builder.setListener(this) }

    /**
     * Without connect, no connection is started, ready stays false, and refresh and launch do
     * nothing useful.
     */
    fun build() = apply {
        client = builder.build()
        if (connectOnBuild) client.startConnection(this)
    }

    fun addListener(listener: PurchaseListener) {
        listeners.add(listener)
    }

    /**
     * On a failed setup, nothing is fetched. The three queries are asynchronous, so owned
     * purchases can come back before their product details, giving a null productInfo.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingResponseCode.OK) return error(ErrorType.BILLING_ERROR, billingResult)
        ready = true
        // Consumables and non-consumables share one INAPP query; skuTypeOf tells them apart
        // afterwards.
        fetchProducts(PlayBillingClient.ProductType.INAPP, consumableIds + nonConsumableIds)
        fetchProducts(PlayBillingClient.ProductType.SUBS, subscriptionIds)
        refresh()
    }

    override fun onBillingServiceDisconnected() {
        ready = false
    }

    /**
     * With an empty id list, nothing is queried and no listener hears about that type.
     */
    private fun fetchProducts(type: String, ids: List<String>) {
        if (ids.isEmpty()) return
        val list = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build()) { result, details ->
            if (result.responseCode != BillingResponseCode.OK) return@queryProductDetailsAsync error(ErrorType.BILLING_ERROR, result)
            val infos = details.map { ProductInfo(it, skuTypeOf(it.productId)) }
            // A later fetch replaces the entry for the same id.
            infos.forEach { products[it.product] = it }
            listeners.forEach { it.onProductsFetched(type, infos) }
        }
    }

    /** Fetches the owned purchases again. */
    fun refresh() {
        // Before connection this returns silently, without reporting an error.
        if (!ready) return
        fetchOwned(PlayBillingClient.ProductType.INAPP, ProductType.INAPP)
        fetchOwned(PlayBillingClient.ProductType.SUBS, ProductType.SUBS)
    }

    private fun fetchOwned(type: String, productType: ProductType) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, owned ->
            if (result.responseCode != BillingResponseCode.OK) return@queryPurchasesAsync error(ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR, result)
            // A purchase that fails verification is dropped without notice: it is neither reported
            // nor settled.
            val taken = owned.filter { verified(it) }
            // Made mutable because onPurchasedProductsFetched takes a MutableList.
            val infos = taken.map { infoOf(it) }.toMutableList()
            listeners.forEach { it.onPurchasedProductsFetched(productType, infos) }
            // bought while away, or pending until now: settled as a finished flow is
            taken.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }.forEach { settle(it) }
        }
    }

    fun launchPurchase(activity: Activity, productId: String) = launch(activity, productId, false)

    fun launchSubscription(activity: Activity, productId: String) = launch(activity, productId, true)

    private fun launch(activity: Activity, productId: String, subscription: Boolean) {
        // When not ready, the error is reported with the SERVICE_DISCONNECTED code and an empty
        // message.
        if (!ready) return error(ErrorType.CLIENT_NOT_READY, BillingResponseCode.SERVICE_DISCONNECTED, "")
        val info = products[productId]
        // For example, launchSubscription with a consumable id gives false != true, so it reports
        // PRODUCT_NOT_EXIST. A subscription id passed to launchPurchase fails the same way.
        if (info == null || (info.skuProductType == SkuProductType.SUBSCRIPTION) != subscription) {
            return error(ErrorType.PRODUCT_NOT_EXIST, BillingResponseCode.ITEM_UNAVAILABLE, "")
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(info.productDetails)
        // Subscriptions take their first offer's token; for one-time products the offer list is
        // null, so no token is set.
        info.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val result = client.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
        // Only a failed launch is reported here; the flow's outcome arrives in onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) error(errorTypeOf(result.responseCode), result)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancelled flow arrives here as USER_CANCELED and is mapped by errorTypeOf.
        if (billingResult.responseCode != BillingResponseCode.OK) return error(errorTypeOf(billingResult.responseCode), billingResult)
        val bought = purchases.orEmpty()
        // Listeners get every returned purchase, including pending and unverified ones, before any
        // settling.
        listeners.forEach { it.onPurchasesRestored(bought.map { p -> infoOf(p) }) }
        // Pending purchases are left alone here; a later refresh settles them once they are
        // PURCHASED and unacknowledged.
        bought.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { settle(it) }
    }

    // consumes a consumable, acknowledges anything else
    private fun settle(purchase: Purchase) {
        // An unverified purchase is neither consumed nor acknowledged and is reported as a generic
        // ERROR.
        if (!verified(purchase)) return error(ErrorType.ERROR, BillingResponseCode.ERROR, "")
        val info = infoOf(purchase)
        if (info.skuProductType == SkuProductType.CONSUMABLE) {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(info.purchaseToken).build()) { result, _ ->
                if (result.responseCode == BillingResponseCode.OK) listeners.forEach { it.onPurchaseSuccess(info) }
                else error(ErrorType.CONSUME_ERROR, result)
            }
        } else {
            // infoOf read the flag before acknowledgement, so listeners get a copy with
            // isAcknowledged set to true.
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(info.purchaseToken).build()) { result ->
                if (result.responseCode == BillingResponseCode.OK) listeners.forEach { it.onPurchaseUpdated(info.copy(isAcknowledged = true)) }
                else error(ErrorType.ACKNOWLEDGE_ERROR, result)
            }
        }
    }

    // with a licence key set, only a purchase whose signature verifies is taken
    private fun verified(purchase: Purchase): Boolean {
        val key = licenseKey
        // With no key, or an empty key, every purchase is accepted.
        if (key.isNullOrEmpty()) return true
        // A verifier that throws counts as a failed verification.
        return runCatching { SignatureVerifier.verify(key, purchase.originalJson, purchase.signature) }.getOrDefault(false)
    }

    /**
     * The consumable check comes first, so an id in both consumableIds and subscriptionIds counts
     * as consumable.
     */
    private fun skuTypeOf(productId: String) = when (productId) {
        in consumableIds -> SkuProductType.CONSUMABLE
        in subscriptionIds -> SkuProductType.SUBSCRIPTION
        else -> SkuProductType.NON_CONSUMABLE
    }

    private fun infoOf(purchase: Purchase): PurchaseInfo {
        // Only the first product id of the purchase is used for its kind and details.
        val productId = purchase.products[0]
        return PurchaseInfo(
            productId, skuTypeOf(productId), purchase.originalJson, purchase.isAcknowledged,
            purchase.quantity, products[productId], purchase.signature, purchase.purchaseToken
        )
    }

    /**
     * Codes not listed here, such as FEATURE_NOT_SUPPORTED, become ErrorType.ERROR.
     */
    private fun errorTypeOf(code: Int) = when (code) {
        BillingResponseCode.USER_CANCELED -> ErrorType.USER_CANCELED
        BillingResponseCode.SERVICE_UNAVAILABLE -> ErrorType.SERVICE_UNAVAILABLE
        BillingResponseCode.BILLING_UNAVAILABLE -> ErrorType.BILLING_UNAVAILABLE
        BillingResponseCode.ITEM_UNAVAILABLE -> ErrorType.ITEM_UNAVAILABLE
        BillingResponseCode.DEVELOPER_ERROR -> ErrorType.DEVELOPER_ERROR
        BillingResponseCode.ITEM_ALREADY_OWNED -> ErrorType.ITEM_ALREADY_OWNED
        BillingResponseCode.ITEM_NOT_OWNED -> ErrorType.ITEM_NOT_OWNED
        BillingResponseCode.SERVICE_DISCONNECTED -> ErrorType.CLIENT_DISCONNECTED
        else -> ErrorType.ERROR
    }

    private fun error(type: ErrorType, result: BillingResult) = error(type, result.responseCode, result.debugMessage)

    /**
     * A null debug message becomes the empty string.
     */
    private fun error(type: ErrorType, code: Int, message: String?) {
        listeners.forEach { it.onPurchaseError(this, BillingResponse(type, message ?: "", code)) }
    }

    /** Ends the connection; nothing more is reported. */
    fun release() {
        // Listeners are cleared before ending the connection, so no later callback reaches them;
        // calling this before build throws.
        ready = false
        listeners.clear()
        client.endConnection()
    }
}
