/*
 * Sends analytics events and user properties to ThinkingData. init reads a ThinkingConfig, sets
 * enabled and sdkInstance, and then runs the start-up steps in order: first event, log switch,
 * time calibration, login, sharing, Adjust start and the time-zone super property. Without a
 * complete config it only turns tracking off and starts Adjust. The track methods return at once
 * while enabled is false, build a JSONObject from their arguments and send it through getSdk,
 * which can run init again from AdManager.loadConfig(). The EventType methods share one
 * type-to-field mapping and differ in which types also record code.
 */
package app.ad.loader

import ad.control.AdManager
import ads.RemoteConfig
import app.billing.PurchaseManager
import StringTable.StringDecoder

import android.app.Application
import android.text.TextUtils

import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK

import com.example.ad_lib.sdk.bean.ThinkingConfig

import java.util.Date
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * ThinkingData-based event tracking.
 */
object TrackingHelper {
    /**
     * Set by init from TDAnalytics.sInstances under the config's name; it stays null before init,
     * or when no instance is found under that name.
     */
    @JvmField
    var sdkInstance: ThinkingAnalyticsSDK? = null

    /**
     * Each track and user-property method checks this gate first; only init changes it.
     */
    @JvmField
    var enabled = false

    /** Initialize ThinkingData SDK when config present; otherwise disabled. */
    fun init(ctx: Application, config: ThinkingConfig?) {
        // A missing config, app id or server URL turns tracking off. AdManager.initAdjust runs on
        // this path as it does on the enabled one.
        if (config == null || TextUtils.isEmpty(config.app_id) || TextUtils.isEmpty(config.server_url)) {
            enabled = false
            AppLog.log(StringDecoder.decode("", ""))
            AdManager.initAdjust()
            return
        }
        // Set before the steps below, since trackStringEvent, applyLogSetting and loginUser each
        // return at once while it is false.
        enabled = true

        // The ids are trimmed, so stray spaces in the stored config do not reach the SDK.
        val tdConfig = TDConfig.getInstance(
            ctx,
            config.app_id.trim(),
            config.server_url.trim()
        )
        tdConfig.setDefaultTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")))
        tdConfig.setMode(TDConfig.ModeEnum.NORMAL)

        TDAnalytics.init(tdConfig)

        // The instance is looked up by the config's name, not returned by TDAnalytics.init.
        sdkInstance = TDAnalytics.sInstances[tdConfig.getName()]
        AppLog.log(StringDecoder.decode("", ""))

        // First event after start; its elapsed field is measured from startTimeMillis.
        trackStringEvent(StringDecoder.decode("", ""))

        applyLogSetting()

        // calibrate time
        TDAnalytics.calibrateTime(System.currentTimeMillis())

        // log in when an id is stored
        loginUser()

        // enable third-party data sharing
        TDAnalytics.enableThirdPartySharing(4)

        // Adjust starts after login. The time-zone super property is then registered as a
        // callback, so the zone is read each time the SDK calls it and is not fixed here.
        AdManager.initAdjust()

        // dynamic superproperties for timezone
        TDAnalytics.setDynamicSuperProperties { buildTimeZoneProperties() }
    }

    /** Enable auto-tracking when the SDK is enabled. */
    fun enableAutoTrack() {
        if (!enabled) return
        TDAnalytics.enableAutoTrack(63)
    }

    /** Returns the SDK, initializing it from the stored config if needed; null while disabled. */
    fun getSdk(): ThinkingAnalyticsSDK? {
        // While no instance is held, init runs again with the config from AdManager.loadConfig().
        // If there is no config or no thConfig, nothing happens and null is returned.
        if (sdkInstance == null) {
            AdManager.loadConfig()?.thConfig?.let { tdCfg ->
                init(AdManager.getApplication(), tdCfg)
            }
        }
        // A held instance is still hidden once a later init has disabled tracking.
        return if (!enabled) null else sdkInstance
    }

    fun buildTimeZoneProperties(): JSONObject {
        val p = JSONObject()
        try {
            // The short, non-daylight display name of the device's current default time zone.
            p.put(StringDecoder.decode("", ""), TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return p
    }

    fun loginUser() {
        if (!enabled) return
        // Without a stored advertising id, no login call is made.
        val adId = AdIdStore.loadAdvertisingId()
        if (!TextUtils.isEmpty(adId)) TDAnalytics.login(adId)
    }

    /**
     * The fixed code 1 is what trackPageEvent records for nmgfh, iopdt, tpoi and ytpo.
     */
    fun trackTypedEventDefault(eventType: EventType, amount: Float?, index: Int?, tag: String?) {
        trackPageEvent(eventType, amount, index, tag, 1)
    }

    /**
     * Same, with code 2, through trackAdEvent.
     */
    fun trackTypedEvent(eventType: EventType, amount: Float?, index: Int?, tag: String?) {
        trackAdEvent(eventType, amount, index, tag, 2)
    }

    /**
     * The defaults let callers pass only the event type. Here code is recorded only for nmgfh;
     * iopdt, tpoi and ytpo send empty properties.
     */
    fun trackTypedEventWithCode(
        eventType: EventType,
        amount: Float? = 0f,
        index: Int? = 0,
        tag: String? = StringDecoder.decode("", ""),
        code: Int? = 4
    ) {
        if (!enabled) return
        val props = JSONObject()
        try {
            when (eventType) {
                EventType.njf -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                // A null index or tag is not stored, because JSONObject.put with a null value
                // removes the key.
                EventType.hdkase -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.data -> {
                    // A NaN or infinite amount makes put throw JSONException. The catch below
                    // prints it, and this event is not sent.
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.jfkjh -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.pro -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.nmgfh -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.kjhff -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.iopdt -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.tpoi -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.ytpo -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }
                else -> {}
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps its parameters onto trackTypedEventWithCode: code goes in as index, msg as tag and
     * adType as code. For example, (kjhff, code = 3, msg = m) records index 3 and tag m.
     */
    fun trackTypedEventWithDefaults(
        eventType: EventType,
        value: Float? = 0f,
        code: Int? = 0,
        msg: String? = StringDecoder.decode("", ""),
        adType: Int? = 4
    ) = trackTypedEventWithCode(eventType, value, code, msg, adType)

    /**
     * Records value with the milliseconds since startTimeMillis: a start of 1000 and a current
     * time of 4500 give 3500. Until setStartTime runs, the elapsed value equals the current epoch
     * time.
     */
    fun trackStringEvent(value: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), value)
            props.put(
                StringDecoder.decode("", ""),
                System.currentTimeMillis() - startTimeMillis
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The event is sent even if building props failed, with whatever fields were added before
        // the error.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    /**
     * Same type-to-field mapping as trackTypedEventWithCode, except that iopdt, tpoi and ytpo also
     * record code.
     */
    fun trackPageEvent(
        eventType: EventType,
        amount: Float?,
        index: Int?,
        tag: String?,
        code: Int?
    ) {
        if (!enabled) return
        val props = JSONObject()
        try {
            when (eventType) {
                EventType.njf -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.hdkase -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(
                        StringDecoder.decode("", ""), props
                    )
                }

                EventType.data -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.jfkjh -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.pro -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.nmgfh -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.kjhff -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(
                        StringDecoder.decode("", ""), props
                    )
                }

                EventType.iopdt -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(
                        StringDecoder.decode("", ""), props
                    )
                }

                EventType.tpoi -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.ytpo -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }
                else -> {}
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same mapping as trackPageEvent. trackTypedEvent reaches it with code 2, and
     * trackTypedEventDefault reaches trackPageEvent with code 1.
     */
    fun trackAdEvent(eventType: EventType, amount: Float?, index: Int?, tag: String?, code: Int?) {
        if (!enabled) return
        val props = JSONObject()
        try {
            when (eventType) {
                EventType.njf -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.hdkase -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.data -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.jfkjh -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.pro -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.nmgfh -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.kjhff -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.iopdt -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.tpoi -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.ytpo -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }
                else -> {}
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** Enables SDK logging in debug mode or when the log flag is 1. */
    fun applyLogSetting() {
        if (!enabled) return
        var logEnabled = true
        // Logging stays on when AdManager.isDebug() is true. Otherwise only a remote log switch of
        // exactly 1 keeps it on, so a switch of 0 or 2 turns it off.
        if (!AdManager.isDebug()) {
            if (RemoteConfig.getLogSwitch() != 1) {
                logEnabled = false
            }
        }
        TDAnalytics.enableLog(logEnabled)
    }

    fun formatTime(date: Date): String {
        // Returns an empty string when no SDK is available.
        return getSdk()?.getTimeString(date) ?: ""
    }

    /**
     * Only njf, nmgfh and ytpo send an event, with empty properties; other types do nothing.
     */
    fun trackSimpleEvent(eventType: EventType) {
        if (!enabled) return
        val props = JSONObject()
        try {
            when (eventType) {
                EventType.njf -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.nmgfh -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.ytpo -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }
                else -> {}
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackNumericEvent(amount: Double, index: Int, tag: String, extra: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), index)
            props.put(StringDecoder.decode("", ""), tag)
            props.put(StringDecoder.decode("", ""), amount)
            props.put(StringDecoder.decode("", ""), extra)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Unlike the EventType methods, a failed put here still sends the event with the fields
        // added before it. For example, a NaN amount leaves only index and tag.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    fun trackValueEvent(value: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(
            StringDecoder.decode("", ""),
            props
        )
    }

    fun trackTripleEvent(productId: String, errorType: String, message: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), productId)
            props.put(StringDecoder.decode("", ""), errorType)
            props.put(StringDecoder.decode("", ""), message)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Sent even if a put above failed.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    /**
     * Stays 0 until setStartTime runs; trackStringEvent reads it for its elapsed time.
     */
    @JvmField
    var startTimeMillis: Long = 0L

    fun setStartTime(time: Long) {
        this.startTimeMillis = time
    }

    fun trackCountEvent(shareMethodId: Int) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), shareMethodId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // One int field; the event is sent even if the put failed.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    fun trackCodeEvent(shareMethodId: Int, type: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), shareMethodId)
            props.put(StringDecoder.decode("", ""), type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The id and type go in as two fields of one event.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    /**
     * Same mapping as trackTypedEventWithCode but with no defaults: code is recorded only for
     * nmgfh.
     */
    fun trackActionEvent(
        eventType: EventType,
        amount: Float?,
        index: Int?,
        tag: String?,
        code: Int?
    ) {
        if (!enabled) return
        val props = JSONObject()
        try {
            when (eventType) {
                EventType.njf -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.hdkase -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.data -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.jfkjh -> {
                    props.put(StringDecoder.decode("", ""), amount)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.pro -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.nmgfh -> {
                    props.put(StringDecoder.decode("", ""), code)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.kjhff -> {
                    props.put(StringDecoder.decode("", ""), index)
                    props.put(StringDecoder.decode("", ""), tag)
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.iopdt -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.tpoi -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }

                EventType.ytpo -> {
                    getSdk()?.track(StringDecoder.decode("", ""), props)
                }
                else -> {}
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackDurationEvent(eventName: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), eventName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The name is sent as a field value of a fixed event, not used as the event name.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    fun trackNumericEventWithExtras(amount: Double, productType: Int, productId: String, currencyCode: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), productType)
            props.put(StringDecoder.decode("", ""), amount)
            props.put(StringDecoder.decode("", ""), currencyCode)

            // add the stored price for this product when one is known
            val priceMap = PurchaseManager.priceMap
            // price is added only when the product id is a key in PurchaseManager.priceMap. A key
            // with a null value still leaves price out, because put with null removes it.
            if (priceMap.containsKey(productId)) {
                val price = priceMap[productId]?.toFloat()
                props.put(StringDecoder.decode("", ""), price)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }

    fun setUserOnce(value: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Sent as a user property through user_setOnce, not as a tracked event.
        getSdk()?.user_setOnce(props)
    }

    fun setUserOnceId(id: String) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Same path as setUserOnce, for an id value.
        getSdk()?.user_setOnce(props)
    }

    fun trackIntEvent(shareMethodId: Int) {
        if (!enabled) return
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), shareMethodId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // One int field, sent even if the put failed.
        getSdk()?.track(StringDecoder.decode("", ""), props)
    }
}
