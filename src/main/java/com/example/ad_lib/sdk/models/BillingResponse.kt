/*
 * Error passed to onPurchaseError: its kind, Play's debug message and response code.
 */
package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.ErrorType

data class BillingResponse(
    val errorType: ErrorType,
    val debugMessage: String,
    val responseCode: Int
)
