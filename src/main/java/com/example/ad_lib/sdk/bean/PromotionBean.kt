/*
 * Pairs a package name with a numeric weight.
 */
package com.example.ad_lib.sdk.bean

import StringTable.StringDecoder

data class PromotionBean(
    var weight: Double,
    var packName: String
) {
    override fun toString(): String {
        // Decoded pieces precede each field, and a literal parenthesis closes the text.
        return StringDecoder.decode("", "") + weight +
                StringDecoder.decode("", "") + packName + ")"
    }
}
