package ad.sdk

import StringTable.StringDecoder
import ad.control.AdManager
import ad.splash.AdEventListener
import ad.splash.AdState
import ad.splash.AdTask
import ad.splash.VideoAdapter
import app.ad.loader.AppLog
import app.ad.loader.ThreadUtil
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class RewardedVideoAds : VideoAdapter(), LevelPlayRewardedVideoListener {

    private var rewardGranted = false

    init {

        IronSource.setLevelPlayRewardedVideoListener(this)
    }

    override fun load(slotId: String, listener: AdEventListener?) {
        this.slotId = slotId
        this.listener = listener

        if (isReady()) {
            val log = StringDecoder.decode("", "")
            AppLog.logWithTag(AppLog.TAG, log)
            return
        } else if (state == AdState.LOADING) {
            val log = StringDecoder.decode("", "")
            AppLog.logWithTag(AppLog.TAG, log)
            return
        }

        startOnMainThread()
        setState(AdState.LOADING)
        duration = System.currentTimeMillis()

        val activity = AdManager.getActivityRef().get()
        if (activity == null) {
            cancelTimer()
            setState(AdState.IDLE)
            this.listener?.onLoadError(999999, StringDecoder.decode("", ""))
            return
        }

        ThreadUtil.post {
            IronSource.loadRewardedVideo()
        }
        this.listener?.onLoadStarted()
    }

    override fun show(slotId: String) {
        if (isReady()) {
            IronSource.showRewardedVideo()
        } else {
            listener?.onShowCallback(999999, StringDecoder.decode("", ""))
        }
    }

    override fun reload() {
        load(slotId, listener)
    }

    override fun isReady(): Boolean {
        val ready = IronSource.isRewardedVideoAvailable()
        if (ready) {
            setState(AdState.READY)
        }
        return ready
    }

    // ===== IronSource Callbacks =====

    override fun onAdAvailable(info: AdInfo?) {
        cancelTimer()
        setState(AdState.READY)
        listener?.onLoaded(this, AdTask.msToSeconds(System.currentTimeMillis() - duration))
    }

    override fun onAdUnavailable() {
        cancelTimer()
        setState(AdState.IDLE)
        listener?.onLoadError(
            999999,
            StringDecoder.decode("", ""),
            AdTask.msToSeconds(System.currentTimeMillis() - duration)
        )
    }

    override fun onAdOpened(info: AdInfo?) {
        rewardGranted = false
        cancelTimer()
        listener?.onShown(StringDecoder.decode("", ""))
        duration = System.currentTimeMillis()
    }

    override fun onAdClosed(info: AdInfo?) {
        cancelTimer()
        if (rewardGranted) {
            listener?.onClosed(true, StringDecoder.decode("", ""))
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                listener?.onClosed(rewardGranted, StringDecoder.decode("", ""))
            }, 300)
        }
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        cancelTimer()
        setState(AdState.IDLE)
        listener?.onShowCallback(error?.errorCode, error?.errorMessage)
    }

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        listener?.onClicked(StringDecoder.decode("", ""))
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        val log = StringDecoder.decode("", "")
        AppLog.logWithTag(AppLog.TAG, log)
        rewardGranted = true
        listener?.onRewarded(StringDecoder.decode("", ""))
    }
}
