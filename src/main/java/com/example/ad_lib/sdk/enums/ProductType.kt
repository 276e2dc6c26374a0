/*
 * Purchase kinds; owned-purchase fetches report INAPP or SUBS to listeners.
 */
package com.example.ad_lib.sdk.enums

enum class ProductType {
    INAPP, SUBS, COMBINED
}
