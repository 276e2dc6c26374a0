package ad.splash

import ad.control.StringResolver
import android.app.Activity

// One ad network: starts it and hands out its ad tasks.
abstract class AdProvider {
    abstract fun preload()
    abstract fun isAvailable(): Boolean
    abstract fun initialize(activity: Activity, appKey: String)
    abstract fun getBanner(): AdTask?
    abstract fun getRewardedVideo(): AdTask?
    abstract fun getInterstitial(): AdTask?
    abstract fun pause()
    abstract fun close()

    // 1: rewarded video, 2: interstitial, any other: banner.
    fun createTask(placementId: String): AdTask? = when (StringResolver.typeIdOf(placementId)) {
        1 -> getRewardedVideo()
        2 -> getInterstitial()
        else -> getBanner()
    }
}
