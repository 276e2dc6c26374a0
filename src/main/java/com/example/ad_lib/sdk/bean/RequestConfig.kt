/*
 * Holds an app name, shown in toString between decoded text and a parenthesis.
 */
package com.example.ad_lib.sdk.bean

import StringTable.StringDecoder

data class RequestConfig(var app_name: String) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + app_name + ")"
    }
}
