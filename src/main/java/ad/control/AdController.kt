/*
 * Keeps the started ad providers and the placement configs, and offers the show and banner calls.
 * initAds creates a provider, stores it under its class name, and maps each of six StringResolver
 * placement names to an AdConfigBean holding that key before starting the provider. The show calls
 * go through SplashAdScheduler by placement name. removeBanner clears the banner flag and takes
 * down the banners that its sessions hold.
 */
package ad.control

import ad.splash.AdProvider
import ad.splash.AdProviderFactory
import ad.splash.BannerAdapter
import ad.splash.SplashAdLoader
import android.app.Activity
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.SDKConfig

// The started ad networks and the placements they serve.
object AdController {
    val loadedSdks = mutableMapOf<String, AdProvider>()
    val adConfigs = mutableMapOf<String, AdConfigBean>()
    var bannerRequestCount = 0
    var bannerRequested = false

    // 0: banner at the bottom, else at the top
    fun getRequestCount() = bannerRequestCount

    fun isBannerShowing() = bannerRequested

    fun initAds(activity: Activity, config: SDKConfig, factory: AdProviderFactory) {
        val provider = factory.create()
        // The key is the provider's class name, so a second initAds with the same provider class
        // replaces the earlier entry and rewrites all six configs.
        val key = provider.javaClass.name
        loadedSdks[key] = provider
        StringResolver.run { listOf(defaultType, typeTwo, typeThree, typeFour, typeFive, typeSix) }
            .forEach { adConfigs[it] = AdConfigBean(key, it) }
        provider.initialize(activity, config.isAppKey)
    }

    /**
     * Type id 2 is the interstitial, as in AdProvider.createTask; showRewardVideo uses 1.
     */
    fun showInterstitial() = showOrLoad(StringResolver.typeNameOf(2))

    fun showRewardVideo() = showOrLoad(StringResolver.typeNameOf(1))

    private fun showOrLoad(name: String) = SplashAdScheduler.showOrLoad(name, name)

    fun removeBanner() {
        bannerRequested = false
        SplashAdScheduler.sessions.values.mapNotNull { SplashAdLoader.getAdLoader(it) }
            .filterIsInstance<BannerAdapter>().forEach { it.removeBanner() }
    }
}
