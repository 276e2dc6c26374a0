package com.example.ad_lib.sdk.bean

import StringTable.StringDecoder as OooO00o_2

data class PromotionBean(
    var weight: Double,
    var packName: String
) {
    override fun toString(): String {
        return OooO00o_2.decode("", "") + weight +
                OooO00o_2.decode("", "") + packName + ")"
    }
}
