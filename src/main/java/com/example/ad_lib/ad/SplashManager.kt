package com.example.ad_lib.ad

import StringTable.StringDecoder
import ad.control.AdManager
import ad.control.SplashAdScheduler
import ad.control.StringResolver
import ad.splash.AdEventListener
import ad.splash.AdTask
import ads.RemoteConfig
import app.ads.AppOpenAdManager
import app.ads.MobileAdsInitializer
import app.ad.loader.AdEventType
import app.ad.loader.AppLog
import app.ad.loader.PreferenceStore
import app.ad.loader.TrackingHelper
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SplashManager : LifecycleObserver {
    private var loader: AppOpenAdManager? = null
    private var adPosition: String = StringDecoder.decode("", "")
    private var splashRequested = false
    private var adShowing = false
    private var requestBlocked = false
    private var attributionPending = false
    var configIncomplete = false
    var loadStartTime: Long = 0

    fun clearLoader() {
        loader = null
    }

    fun setRequestBlocked(blocked: Boolean) {
        requestBlocked = blocked
    }

    fun isLoaderReady(): Boolean = loader?.isAdAvailable() == true

    /** 归因锁：Adjust 归因尚未就绪时置位 */
    fun isAttributionPending(): Boolean = attributionPending
    fun clearAttributionPending() { attributionPending = false }

    fun reloadSplash() {
        requestSplash(false)
    }

    fun registerLifecycle() {
        MobileAdsInitializer.initMobileAds(AdManager.getApplication())
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        TrackingHelper.trackTypedEventWithDefaults(AdEventType.FOREGROUND)
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            delay(300)
            var fgCount: Int = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""))
            AppLog.log(StringDecoder.decode("", "") + (++fgCount))
            PreferenceStore.getInstance().setInt(fgCount, StringDecoder.decode("", ""))
            evaluateSplashConfig()
        }

    }

    fun requestSplash(fromReload: Boolean) {
        splashRequested = fromReload
        if (AdManager.hasStoredFlag()) {
           AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        if (isLoaderReady()) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        val splashAdUnits = RemoteConfig.getSplashIds()
        if (splashAdUnits.isNullOrEmpty()) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        // 轮询选取开屏广告ID
        val splashIndex: Int = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""))
        val splashIndexNum = splashIndex % splashAdUnits.size
        PreferenceStore.getInstance().setInt(splashIndex + 1, StringDecoder.decode("", ""))
        val adUnitId = splashAdUnits[splashIndexNum].splashId
        if (TextUtils.isEmpty(adUnitId)) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        AppLog.log(StringDecoder.decode("", "") + adUnitId)
        AppOpenAdManager().also { loader = it }.load(adUnitId.trim(), object : AdEventListener {
            override fun onLoadError(errorCode: Int?, errorMsg: String?, seconds: Float?) {
                splashRequested = false
                AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + errorMsg)
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = errorCode, msg = errorMsg)
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.REVENUE, seconds)
            }

            override fun onShown(adType: String?) {
                adShowing = true
                var impCount: Int = PreferenceStore.getInstance().getInt(PreferenceStore.splashShowCountKey)
                PreferenceStore.getInstance().setInt(++impCount, PreferenceStore.splashShowCountKey)
                AppLog.log(StringDecoder.decode("", "") + impCount)
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.SHOW, adType = StringResolver.typeIdOf(adPosition))
                if (StringDecoder.decode("", "") == adType) {
                    AdManager.getCallBack()?.onRewardVideoShow(StringResolver.typeIdOf(adType))
                    AdManager.dismissDialogLater()
                } else if (StringDecoder.decode("", "") == adType) {
                    AdManager.getCallBack()?.onInterstitialShow(StringResolver.typeIdOf(adType))
                    AdManager.dismissDialogLater()
                }
            }

            override fun onShowFailed(errorCode: Int?, errorMsg: String?, adType: String?) {
                AppLog.log(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + errorMsg)
                clearLoader()
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.FAILED, code = errorCode, msg = errorMsg)
                adShowing = false
                reloadSplash()
                if (StringDecoder.decode("", "") == adType) {
                    AdManager.getCallBack()?.onRewardVideoShowFail(errorMsg, StringResolver.typeIdOf(adType))
                    AdManager.dismissDialogLater()
                } else if (StringDecoder.decode("", "") == adType) {
                    AdManager.getCallBack()?.onInterstitialShowFail(errorMsg, StringResolver.typeIdOf(adType))
                    AdManager.dismissDialogLater()
                }
            }

            override fun onClicked(adType: String?) {
                AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.LOADED)
            }

            override fun onRewarded(adType: String?) {
                AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.DISMISS)
            }

            override fun onLoaded(task: AdTask, seconds: Float?) {
                AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", "") + seconds + StringDecoder.decode("", ""))
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.IMPRESSION, seconds)
                if (splashRequested) {
                    reloadWithPosition(adPosition)
                }
            }

            override fun onLoadStarted() {
                AppLog.logWithTag(AppLog.TAG, StringDecoder.decode("", ""))
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.CLICK)
            }

            override fun onClosed(rewardGranted: Boolean, adType: String?) {
                AppLog.log(StringDecoder.decode("", ""))
                clearLoader()
                adShowing = false
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.CLOSE)
                reloadSplash()
                if (StringDecoder.decode("", "") == adType) {
                    if (rewardGranted) AdManager.getCallBack()?.onRewardVideoFinish(StringResolver.typeIdOf(adType)) else AdManager.getCallBack()?.onRewardVideoClose(StringResolver.typeIdOf(adType))
                    AdManager.dismissDialogLater()
                } else if (StringDecoder.decode("", "") == adType) {
                    AdManager.getCallBack()?.onInterstitialClose(StringResolver.typeIdOf(adType))
                    AdManager.dismissDialogLater()
                }
            }
        })
    }

    fun evaluateSplashConfig() {
        if (AdManager.hasStoredFlag()) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        if (adShowing) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        if (requestBlocked) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }

        val appOpenCount: Int = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""))
        val adWeight = RemoteConfig.getAdWeights()
        configIncomplete = false
        // 配置至少4项：开关、前置次数、间隔、曝光上限，可选第5项
        if (adWeight != null && adWeight.size >= 4) {
            AppLog.log(StringDecoder.decode("", "") + adWeight)
            val workFlag = adWeight[0]
            val foregroundInterval = adWeight[1]
            val backgroundInterval = adWeight[2]
            val exposureLimit = adWeight[3]
            val loadTimeout = if (adWeight.size >= 5) adWeight[4] else 0
            if (workFlag == 0) {
                AppLog.log(StringDecoder.decode("", ""))
                TrackingHelper.trackTypedEventWithDefaults(AdEventType.ERROR, code = 999999, msg = StringDecoder.decode("", ""))
                return
            }
            if (foregroundInterval != 0 && appOpenCount < foregroundInterval + 1) {
               AppLog.log(StringDecoder.decode("", "") + foregroundInterval + StringDecoder.decode("", "") + appOpenCount)
                requestSplash(false)
                return
            }
            if (backgroundInterval != 0 && appOpenCount != foregroundInterval + 1) {
                val cycleOffset = (appOpenCount - foregroundInterval - 1) % (backgroundInterval + 1)
                if (cycleOffset != 0) {
                    AppLog.log(StringDecoder.decode("", "") + backgroundInterval + StringDecoder.decode("", "") + cycleOffset)
                    requestSplash(false)
                    return
                }
            }
            if (backgroundInterval != 0) {
                val showCount: Int = PreferenceStore.getInstance().getInt(PreferenceStore.splashShowCountKey)
                if (showCount > exposureLimit) {
                    AppLog.log(StringDecoder.decode("", "") + exposureLimit + StringDecoder.decode("", "") + showCount)
                    return
                }
            }
            AppLog.log(StringDecoder.decode("", ""))
            if (loadTimeout == 0) {
                AppLog.log(StringDecoder.decode("", ""))
                showAdAt(false, StringDecoder.decode("", ""))
            } else {
                if (Adjust.getAttribution() != null) {
                    attributionPending = false
                    val campaign = AdManager.getCampaign()
                    if (StringDecoder.decode("", "") == campaign) {
                        AppLog.log(StringDecoder.decode("", ""))
                        showAdAt(false, StringDecoder.decode("", ""))
                    } else {
                        AppLog.log(StringDecoder.decode("", "") + campaign + StringDecoder.decode("", ""))
                        val canShowReward = SplashAdScheduler.isAdReady(StringDecoder.decode("", ""))
                        if (canShowReward) {
                            AppLog.log(StringDecoder.decode("", ""))
                            SplashAdScheduler.showAd(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        } else {
                            AppLog.log(StringDecoder.decode("", ""))
                            SplashAdScheduler.showOrLoad(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        }
                    }
                } else {
                    attributionPending = true
                    AppLog.log(StringDecoder.decode("", ""))
                }
            }
        } else {
            configIncomplete = true
            loadStartTime = System.currentTimeMillis()
            AppLog.log(StringDecoder.decode("", ""))
        }
    }

    fun reloadWithPosition(position: String) {
        showAdAt(false, position)
    }

    fun showAdAt(fromReload: Boolean, position: String) {
        adPosition = position
        if (fromReload) {
           AppLog.log(StringDecoder.decode("", ""))
        }
        if (StringDecoder.decode("", "") == adPosition && AdManager.hasStoredFlag()) {
            AppLog.log(StringDecoder.decode("", ""))
            TrackingHelper.trackTypedEventWithDefaults(AdEventType.FAILED, code = 999999, msg = StringDecoder.decode("", ""))
            return
        }
        if (isLoaderReady()) {
            loader?.show(position)
        } else {
            requestSplash(true)
        }
    }
}
