/*
 * Runs IronSource interstitials as an AdTask. The constructor registers the instance as the
 * LevelPlay interstitial listener, so the IronSource callbacks below move its AdState and report
 * to the AdEventListener that load stored. load starts the inherited timeout, marks LOADING and
 * asks IronSource to load on the main thread. onAdReady or onAdLoadFailed then cancel the timeout
 * and report the elapsed seconds.
 */
package ad.sdk

import ad.control.AdManager
import ad.control.StringResolver
import ad.splash.AdEventListener
import ad.splash.AdState
import ad.splash.AdTask
import ad.splash.VideoAdapter
import app.ad.loader.ThreadUtil
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

class InterstitialAdapter : VideoAdapter(), LevelPlayInterstitialListener {

    private val type = StringResolver.typeNameOf(2)

    init {
        IronSource.setLevelPlayInterstitialListener(this)
    }

    override fun load(slotId: String, listener: AdEventListener?) {
        this.slotId = slotId
        this.listener = listener
        // slotId and listener are stored before this check, so a repeated load while an ad is
        // ready or loading updates them without a second request.
        if (isReady() || state == AdState.LOADING) {
            return
        }
        // The timeout starts before the activity check, so the no-activity branch cancels it
        // again; otherwise its expiry would report a second error.
        startLoadTimeout()
        setState(AdState.LOADING)
        loadStartTime = System.currentTimeMillis()
        if (AdManager.getActivityRef().get() == null) {
            cancelTimer()
            setState(AdState.IDLE)
            this.listener?.onLoadError(999999, null)
            return
        }
        ThreadUtil.post {
            IronSource.loadInterstitial()
        }
        this.listener?.onLoadStarted()
    }

    override fun show(slotId: String) {
        if (isReady()) {
            IronSource.showInterstitial(slotId)
        } else {
            listener?.onShowFailed(999999, null)
        }
    }

    override fun reload() {
        load(slotId, listener)
    }

    override fun isReady(): Boolean {
        // A true answer also moves the state to READY; a false answer leaves the state as it was.
        val ready = IronSource.isInterstitialReady()
        if (ready) {
            setState(AdState.READY)
        }
        return ready
    }

    // ===== IronSource Callbacks =====

    override fun onAdReady(info: AdInfo?) {
        cancelTimer()
        setState(AdState.READY)
        // Elapsed seconds: a load that finishes 2300 ms after it started reports 2.3.
        listener?.onLoaded(this, AdTask.msToSeconds(System.currentTimeMillis() - loadStartTime))
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        cancelTimer()
        setState(AdState.IDLE)
        listener?.onLoadError(error?.errorCode, error?.errorMessage, AdTask.msToSeconds(System.currentTimeMillis() - loadStartTime))
    }

    override fun onAdOpened(info: AdInfo?) {
        listener?.onShown(type)
    }

    override fun onAdShowSucceeded(info: AdInfo?) {}

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        setState(AdState.IDLE)
        listener?.onShowFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdClicked(info: AdInfo?) {
        listener?.onClicked(type)
    }

    override fun onAdClosed(info: AdInfo?) {
        // Interstitials always report a close with rewarded false.
        listener?.onClosed(false, type)
    }
}
