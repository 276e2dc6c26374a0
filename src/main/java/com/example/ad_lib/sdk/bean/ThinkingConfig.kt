package com.example.ad_lib.sdk.bean

import StringTable.StringDecoder as OooO00o_2

data class ThinkingConfig(
    var app_id: String,
    var server_url: String

) {
    override fun toString(): String {
        return OooO00o_2.decode("", "") + app_id +
                OooO00o_2.decode("", "") + server_url + ")"
    }
}
