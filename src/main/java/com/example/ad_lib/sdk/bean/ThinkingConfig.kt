package com.example.ad_lib.sdk.bean

import OooO00o.OooO00o_2

data class ThinkingConfig(
    var app_id: String,
    var server_url: String

) {
    override fun toString(): String {
        return OooO00o_2.OooO00o("", "") + app_id +
                OooO00o_2.OooO00o("", "") + server_url + ")"
    }
}
