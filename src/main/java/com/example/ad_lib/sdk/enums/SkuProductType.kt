/*
 * Kinds BillingClient gives a product: consumables are consumed, others acknowledged.
 */
package com.example.ad_lib.sdk.enums

enum class SkuProductType {
    CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION
}
