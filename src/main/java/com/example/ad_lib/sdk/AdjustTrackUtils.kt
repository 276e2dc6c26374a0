package com.example.ad_lib.sdk

import OooO00o.StringDecoder
import OooO0O0.LogConfig
import OooOOO0.GsonHolder
import OooOOO0.AdLog
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

object AdjustTrackUtils {
    fun trackEvent(adjustEvent: AdjustEvent?) {
        if (!LogConfig.isInitialized) {
            AdLog.log(AdLog.TAG, StringDecoder.decode("", ""))
        }

        if (adjustEvent == null) {
            AdLog.log(AdLog.TAG, StringDecoder.decode("", ""))
            return
        }
        Adjust.trackEvent(adjustEvent)
        var msg = StringDecoder.decode("", "")
        try {
            // Shared Gson instance, created lazily on first use
            val gson: Gson = synchronized(GsonHolder::class.java) {
                if (GsonHolder.gson == null) {
                    GsonHolder.gson = GsonBuilder().create()
                }
                GsonHolder.gson
            }
            msg += gson.toJson(adjustEvent)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            msg += "null"
        }
        AdLog.log(AdLog.TAG, msg)
    }
}
