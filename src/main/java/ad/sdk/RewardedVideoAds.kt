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
            AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
            return
        } else if (state == AdState.LOADING) {
            AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
            return
        }

        startLoadTimeout()
        setState(AdState.LOADING)
        loadStartTime = System.currentTimeMillis()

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
            listener?.onShowFailed(999999, StringDecoder.decode("", ""))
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
        listener?.onLoaded(this, AdTask.msToSeconds(System.currentTimeMillis() - loadStartTime))
    }

    override fun onAdUnavailable() {
        cancelTimer()
        setState(AdState.IDLE)
        listener?.onLoadError(
            999999,
            StringDecoder.decode("", ""),
            AdTask.msToSeconds(System.currentTimeMillis() - loadStartTime)
        )
    }

    override fun onAdOpened(info: AdInfo?) {
        rewardGranted = false
        cancelTimer()
        listener?.onShown(StringDecoder.decode("", ""))
        loadStartTime = System.currentTimeMillis()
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
        listener?.onShowFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        listener?.onClicked(StringDecoder.decode("", ""))
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
        rewardGranted = true
        listener?.onRewarded(StringDecoder.decode("", ""))
    }
}
