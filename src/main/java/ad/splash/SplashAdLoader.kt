package ad.splash

import StringTable.StringDecoder
import ad.control.AdEventForwarder
import ad.control.AdController
import ad.control.AdManager
import android.os.CountDownTimer
import app.ad.loader.AppLog
import app.ad.loader.ThreadUtil
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.bean.AdConfigBean

class SplashAdLoader(
    private val placementId: String,
    private var placementName: String,
    private val config: AdConfigBean?
) {

    private var adLoader: AdTask? = null
    private var bidPrice = 0.0
    private var showPending = false
    private var callback: AdEventForwarder? = null
    private var timedOut = false

    fun isAdReady(): Boolean {
        return adLoader?.isReady() == true
    }

    fun load(listener: AdEventForwarder, showOnLoad: Boolean) {
        showPending = showOnLoad
        callback = listener
        val adKey = config?.business
        if (adKey == null) {
            if (showOnLoad) {
                listener.onAdFail(999999, StringDecoder.decode("", ""), placementName)
            } else {
                listener.reportBid(
                    999999,
                    StringDecoder.decode("", ""),
                )
            }
            AppLog.log(StringDecoder.decode("", ""))
        } else {
            val adPosition = config?.adPosition
            val adProvider = AdController.loadedSdks[adKey]
            if (adProvider == null) {
                if (showOnLoad) {
                    listener.onAdFail(999999, StringDecoder.decode("", "") + adKey, placementName)
                } else {
                    listener.reportBid(999999, StringDecoder.decode("", "") + adKey)
                }
                AppLog.log(StringDecoder.decode("", "") + adKey)
            } else {
                adLoader = adProvider.createTask(placementId)
                val reporter = AdEventReporter(adKey, this, listener)
                if (showOnLoad) {
                    scheduleTimeout()
                }
                adLoader?.load(adPosition!!, reporter)
            }
        }
    }

    fun updatePlacement(name: String) {
        placementName = name
        if (isAdReady()) {
            showPending = false
            timeoutTimer?.cancel()
            adLoader?.show(name)
        } else {
            scheduleTimeout()
            showPending = true
            adLoader?.close()
        }
    }

    var timeoutTimer: TimeoutTimer? = null

    fun markTimedOut() {
        timedOut = true
    }

    fun scheduleTimeout() {
        ThreadUtil.post { startTimeout(this) }
    }


    companion object {
        fun startTimeout(loader: SplashAdLoader) {
            loader.timedOut = false
            loader.timeoutTimer?.cancel()
            val timer = TimeoutTimer(loader)
            loader.timeoutTimer = timer
            timer.start()
        }

        fun cancelTimeout(loader: SplashAdLoader) {
            loader.timeoutTimer?.cancel()
        }

        fun setBidPrice(loader: SplashAdLoader, price: Double) {
            loader.bidPrice = price
        }

        fun getAdLoader(loader: SplashAdLoader): AdTask? {
            return loader.adLoader
        }

        fun getPlacementId(loader: SplashAdLoader): String {
            return loader.placementId
        }

        fun getPlacementName(loader: SplashAdLoader): String {
            return loader.placementName
        }

        fun getBidPrice(loader: SplashAdLoader): Double {
            return loader.bidPrice
        }

        fun getCallback(loader: SplashAdLoader): AdEventForwarder? {
            return loader.callback
        }

        fun isShowPending(loader: SplashAdLoader): Boolean {
            return loader.showPending
        }

        fun clearShowPending(loader: SplashAdLoader) {
            loader.showPending = false
        }
    }


    // Reports a failure when the ad has not arrived within ten seconds.
    class TimeoutTimer(
        val loader: SplashAdLoader
    ) : CountDownTimer(10000L, 1000L) {

        override fun onFinish() {
            clearShowPending(loader)
            loader.markTimedOut()
            val cb = getCallback(loader)
            if (cb != null) {
                cb.onAdFail(999999, StringDecoder.decode("", ""), getPlacementName(loader))
            }
            AdManager.dismissDialogLater()
            if (getPlacementName(loader) == StringDecoder.decode("", "")) {
                SplashManager.showAdAt(true, StringDecoder.decode("", ""))
            }
        }

        override fun onTick(remaining: Long) {}
    }
}
