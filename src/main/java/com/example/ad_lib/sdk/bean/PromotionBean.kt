package com.example.ad_lib.sdk.bean

import OooO00o.OooO00o_2

data class PromotionBean(
    var weight: Double,
    var packName: String
) {
    override fun toString(): String {
        return OooO00o_2.OooO00o("", "") + weight +
                OooO00o_2.OooO00o("", "") + packName + ")"
    }
}
