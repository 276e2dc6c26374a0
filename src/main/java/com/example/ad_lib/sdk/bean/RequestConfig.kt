package com.example.ad_lib.sdk.bean

import OooO00o.OooO00o_2

data class RequestConfig(var app_name: String) {
    override fun toString(): String {
        return OooO00o_2.OooO00o("", "") + app_name + ")"
    }
}
