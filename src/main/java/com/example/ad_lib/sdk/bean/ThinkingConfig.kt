/*
 * Holds an app id and a server URL as mutable fields.
 */
package com.example.ad_lib.sdk.bean

import StringTable.StringDecoder

data class ThinkingConfig(
    var app_id: String,
    var server_url: String

) {
    override fun toString(): String {
        // Each field follows its own decoded piece, and a parenthesis ends the text.
        return StringDecoder.decode("", "") + app_id +
                StringDecoder.decode("", "") + server_url + ")"
    }
}
