package com.example.ad_lib.sdk.bean

import StringTable.StringDecoder as OooO00o_2

data class RequestConfig(var app_name: String) {
    override fun toString(): String {
        return OooO00o_2.decode("", "") + app_name + ")"
    }
}
