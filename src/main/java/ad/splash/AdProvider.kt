package ad.splash

import ad.control.StringResolver
import android.app.Activity

// One ad network: starts it and hands out its ad tasks.
abstract class AdProvider {
    abstract fun preload()
    abstract fun isAvailable(): Boolean
    abstract fun showAd(activity: Activity, key: String)
    abstract fun getSplash(): AdTask?
    abstract fun getInterstitial(): AdTask?
    abstract fun getBanner(): AdTask?
    abstract fun pause()
    abstract fun close()

    // 1: rewarded video, 2: interstitial, any other: banner (AdSdkAdapter's getters, by what they return).
    fun setSlotId(placementId: String): AdTask? = when (StringResolver.typeIdOf(placementId)) {
        1 -> getInterstitial()
        2 -> getBanner()
        else -> getSplash()
    }
}
