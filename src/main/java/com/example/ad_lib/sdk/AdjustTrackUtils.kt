/*
 * Sends an Adjust event to the Adjust SDK, then logs the event serialized as JSON with a Gson
 * instance shared through GsonHolder. If AdManager is not initialized, only a log line is written
 * and tracking still goes ahead.
 */
package com.example.ad_lib.sdk

import StringTable.StringDecoder
import app.ad.loader.GsonHolder
import app.ad.loader.AppLog
import ad.control.AdManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

object AdjustTrackUtils {
    fun trackEvent(adjustEvent: AdjustEvent?) {
        if (!AdManager.initialized) {
            AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
        }

        if (adjustEvent == null) {
            AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
            // A null event is logged and dropped before it reaches Adjust.
            return
        }
        Adjust.trackEvent(adjustEvent)
        var msg = StringDecoder.decode("", "")
        try {
            // Shared Gson instance, created lazily on first use
            val gson: Gson = synchronized(GsonHolder::class.java) {
                // The check runs inside the lock on GsonHolder's class, so two callers cannot each
                // build and store their own instance.
                if (GsonHolder.gson == null) {
                    GsonHolder.gson = GsonBuilder().create()
                }
                GsonHolder.gson
            }
            msg += gson.toJson(adjustEvent)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // If Gson throws JsonSyntaxException, the logged message ends in the literal text null
            // instead of the JSON.
            msg += "null"
        }
        AppLog.logWithTag(AppLog.TAG, msg)
    }
}
