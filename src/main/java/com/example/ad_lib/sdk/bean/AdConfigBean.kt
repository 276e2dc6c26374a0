/*
 * Pairs a business name with an ad position; both are mutable.
 */
package com.example.ad_lib.sdk.bean

data class AdConfigBean(var business: String, var adPosition: String)
