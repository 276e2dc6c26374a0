package ad.control

import app.ad.loader.AppLog
import app.ad.loader.EventType
import app.ad.loader.ThreadUtil
import app.ad.loader.TrackingHelper
import ad.splash.SplashAdLoader
import com.example.ad_lib.ad.SplashManager

object SplashAdScheduler {

    internal val sessions = mutableMapOf<String, SplashAdLoader>()

    init {
        scheduleCheck()
    }

    fun checkAutoShow() {

        //是否支持该广告
        val support = AdController.adConfigs.contains(StringTable.StringDecoder.decode("", ""))
        //是否已经加载过
        val isLoaded = sessions.contains(StringTable.StringDecoder.decode("", ""))
        if (support && !isLoaded) {
            //查找广告配置
            val adConfigBean = AdController.adConfigs[StringTable.StringDecoder.decode("", "")]
            //是否有SDK已经准备完毕
            val sdkLoaded = AdController.loadedSdks.containsKey(adConfigBean?.business)
            if (sdkLoaded) {
                //该SDK是否已准备完毕
                val provider = AdController.loadedSdks[adConfigBean?.business]
                if (provider?.isAvailable() == true) loadAd(
                    false,
                    StringTable.StringDecoder.decode("", ""),
                    StringTable.StringDecoder.decode("", "")
                )
            }
        }
        val support1 = AdController.adConfigs.contains(StringTable.StringDecoder.decode("", ""))
        val isLoaded1 = sessions.contains(StringTable.StringDecoder.decode("", ""))
        if (support1 && !isLoaded1) {
            //查找广告配置
            val adConfigBean1 = AdController.adConfigs[StringTable.StringDecoder.decode("", "")]
            //是否有SDK已经准备完毕
            val sdkLoaded1 = AdController.loadedSdks.containsKey(adConfigBean1?.business)
            if (sdkLoaded1) {
                //该SDK是否已准备完毕
                val provider1 = AdController.loadedSdks[adConfigBean1?.business]
                if (provider1?.isAvailable() == true) loadAd(
                    false,
                    StringTable.StringDecoder.decode("", ""),
                    StringTable.StringDecoder.decode("", "")
                )
            }
        }

        val support2 = AdController.adConfigs.contains(StringTable.StringDecoder.decode("", ""))
        val isLoaded2 = sessions.contains(StringTable.StringDecoder.decode("", ""))
        if (support2 && !isLoaded2) {
            //查找广告配置
            val adConfigBean2 = AdController.adConfigs[StringTable.StringDecoder.decode("", "")]
            //是否有SDK已经准备完毕
            val sdkLoaded2 = AdController.loadedSdks.containsKey(adConfigBean2?.business)
            if (sdkLoaded2) {
                //该SDK是否已准备完毕
                val provider2 = AdController.loadedSdks[adConfigBean2?.business]
                if (provider2?.isAvailable() == true) loadAd(
                    false,
                    StringTable.StringDecoder.decode("", ""),
                    StringTable.StringDecoder.decode("", "")
                )
            }
        }

        val support3 = AdController.adConfigs.contains(StringTable.StringDecoder.decode("", ""))
        val isLoaded3 = sessions.contains(StringTable.StringDecoder.decode("", ""))
        if (support3 && !isLoaded3) {
            //查找广告配置
            val adConfigBean3 = AdController.adConfigs[StringTable.StringDecoder.decode("", "")]
            //是否有SDK已经准备完毕
            val sdkLoaded3 = AdController.loadedSdks.containsKey(adConfigBean3?.business)
            if (sdkLoaded3) {
                //该SDK是否已准备完毕
                val provider3 = AdController.loadedSdks[adConfigBean3?.business]
                if (provider3?.isAvailable() == true) loadAd(
                    false,
                    StringTable.StringDecoder.decode("", ""),
                    StringTable.StringDecoder.decode("", "")
                )
            }
        }

        val support4 = AdController.adConfigs.contains(StringTable.StringDecoder.decode("", ""))
        val isLoaded4 = sessions.contains(StringTable.StringDecoder.decode("", ""))
        if (support4 && !isLoaded4) {
            //查找广告配置
            val adConfigBean4 = AdController.adConfigs[StringTable.StringDecoder.decode("", "")]
            //是否有SDK已经准备完毕
            val sdkLoaded4 = AdController.loadedSdks.containsKey(adConfigBean4?.business)
            if (sdkLoaded4) {
                //该SDK是否已准备完毕
                val provider4 = AdController.loadedSdks[adConfigBean4?.business]
                if (provider4?.isAvailable() == true) loadAd(
                    false,
                    StringTable.StringDecoder.decode("", ""),
                    StringTable.StringDecoder.decode("", "")
                )
            }
        }
    }


    // 45 秒后再次检查
    private fun scheduleCheck() {
        ThreadUtil.handler.postDelayed(::periodicCheck, 45_000)
    }

    private fun periodicCheck() {
        AppLog.log(StringTable.StringDecoder.decode("", ""))
        checkAutoShow()
        scheduleCheck()
    }

    fun showAd(placementId: String, position: String) {
        if (placementId == StringTable.StringDecoder.decode("", "")) {
            SplashManager.reloadWithPosition(position)
        } else {
            sessions[placementId]?.updatePlacement(position)
        }
    }

    fun isAdReady(placementId: String): Boolean {
        return if (StringTable.StringDecoder.decode("", "") == placementId) {
            SplashManager.isLoaderReady()
        } else {
            sessions.contains(placementId) && (sessions[placementId]?.isAdReady() == true)
        }
    }

    private fun loadAd(showOnLoad: Boolean, placementId: String, placementName: String) {
        val purchaseListener = PurchaseListener(placementId)
        AdController.adConfigs[placementId]?.also {
            val loader = SplashAdLoader(placementId, placementName, it)
            loader.load(purchaseListener, showOnLoad)
            sessions[placementId] = loader
        } ?: AppLog.log(StringTable.StringDecoder.decode("", ""))
    }

    fun showOrLoad(placementId: String, placement: String) {
        if (StringTable.StringDecoder.decode("", "") == placementId) {
            SplashManager.reloadWithPosition(placement)
        } else {
            if (sessions.contains(placementId)) {
                sessions[placementId]?.updatePlacement(placement)
            } else {
                loadAd(true, placementId, placement)
            }
        }
    }

    // 按 type 分发到对应的统计方法
    @JvmStatic @JvmOverloads
    fun dispatchAd(
        type: String?,
        typeName: String,
        eventType: EventType,
        value: Float? = 0f,
        number: Int? = 0,
        extra: String? = StringTable.StringDecoder.decode("", "")
    ) {
        when (type) {
            StringTable.StringDecoder.decode("", "") -> TrackingHelper.trackAdEvent(
                eventType,
                value,
                number,
                extra,
                StringResolver.typeIdOf(typeName)
            )

            StringTable.StringDecoder.decode("", "") -> TrackingHelper.trackActionEvent(
                eventType,
                value,
                number,
                extra,
                StringResolver.typeIdOf(typeName)
            )

            StringTable.StringDecoder.decode("", "") -> TrackingHelper.trackPageEvent(
                eventType,
                value,
                number,
                extra,
                StringResolver.typeIdOf(typeName)
            )

            StringTable.StringDecoder.decode("", "") -> TrackingHelper.trackTypedEventWithCode(
                eventType,
                value,
                number,
                extra,
                StringResolver.typeIdOf(typeName)
            )

            StringTable.StringDecoder.decode("", "") -> TrackingHelper.trackSimpleEvent(eventType)
        }
    }

}
