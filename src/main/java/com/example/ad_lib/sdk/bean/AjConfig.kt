/*
 * Holds a token string and a list of Long keys, which may be null.
 */
package com.example.ad_lib.sdk.bean

data class AjConfig(
    var token: String,
    var key: List<Long>?
)
