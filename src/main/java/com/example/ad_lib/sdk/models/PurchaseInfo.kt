/*
 * A purchase as listeners receive it; productInfo is null when that product's details were not
 * fetched.
 */
package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.SkuProductType

data class PurchaseInfo(
    val product: String,
    val skuProductType: SkuProductType,
    val originalJson: String,
    val isAcknowledged: Boolean,
    val quantity: Int,
    val productInfo: ProductInfo?,
    val signature: String,
    val purchaseToken: String
)
