package com.example.ad_lib.sdk

import StringTable.StringDecoder
import ad.control.AdManager
import app.ad.loader.TrackingHelper
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

object StatisticsUtils {
    fun getThinkingAnalyticsSDK(): ThinkingAnalyticsSDK? {
        if (TrackingHelper.sdkInstance == null) {
            AdManager.loadConfig()?.thConfig?.let { TrackingHelper.init(AdManager.getApplication(), it) }
        }

        if (!TrackingHelper.enabled){
            return null
        }else{
            return TrackingHelper.sdkInstance
        }
    }

    fun getTimeByDate(date: Date): String {
        return TrackingHelper.formatTime(date)
    }

    fun getTimeByTimeMillis(millis: Long): String {
        return TrackingHelper.formatTime(Date(millis))
    }

    fun trackEvent(key: String, jsonStr: String) {
        try {
            val jsonObject = JSONObject(jsonStr)
            TrackingHelper.getSdk()?.track(key, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackEvent(key: String) {
        val jsonObject = JSONObject()
        TrackingHelper.getSdk()?.track(key, jsonObject)
    }

    fun trackUserProperty(jsonObject: JSONObject) {
        try {
            TrackingHelper.getSdk()?.user_set(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackUserProperty(jsonStr: String) {
        try {
            val jsonObject = JSONObject(jsonStr)
            TrackingHelper.getSdk()?.user_set(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackLevelFail(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }

    fun trackLevelWin(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }

    fun trackLevelRevive(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }

    fun trackLevelProp(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }

    fun trackLevelStart(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }

    fun trackLevelRetry(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }

    fun trackLevelEnter(level: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TrackingHelper.getSdk()?.track(StringDecoder.decode("", ""), jsonObject)
    }
}
