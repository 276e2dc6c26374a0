package com.example.ad_lib.sdk.models

import com.android.billingclient.api.ProductDetails
import com.example.ad_lib.sdk.enums.SkuProductType

/** A product Google Play knows, with the kind the config gives it. */
class ProductInfo(
    val productDetails: ProductDetails,
    val skuProductType: SkuProductType
) {
    val product: String get() = productDetails.productId
    val oneTimePurchaseOfferDetails get() = productDetails.oneTimePurchaseOfferDetails
    val subscriptionOfferDetails get() = productDetails.subscriptionOfferDetails
}
