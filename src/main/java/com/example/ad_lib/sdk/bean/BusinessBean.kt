/*
 * Pairs a name with an app key that defaults to an empty string.
 */
package com.example.ad_lib.sdk.bean

data class BusinessBean(
        var name:String,
        var appKey:String = ""
)
