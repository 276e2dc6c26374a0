package ad.control

import ad.sdk.AdSdkAdapter
import ad.splash.AdProviderFactory
import ads.RemoteConfig
import app.ad.loader.AdEventType
import app.ad.loader.AdIdStore
import app.ad.loader.AppLog
import app.ad.loader.JsonMapper
import app.ad.loader.PreferenceStore
import app.ad.loader.ShareHelper
import app.ad.loader.ThreadUtil
import app.ad.loader.TrackingHelper
import app.ad.loader.VibrationHelper
import app.billing.PurchaseManager
import app.facebook.FacebookLogin
import StringTable.StringDecoder as StringCipher
import network.NetworkMonitor
import review.InAppReviewHelper
import ui.LoadingDialog
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.enums.ShareMethod
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ironsource.mediationsdk.IronSource
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.SoftReference
import org.json.JSONObject

object AdManager {

    @JvmField
    var config: SDKConfig? = null

    private lateinit var application: Application

    @JvmField
    var debugMode = false

    @JvmField
    var initialized = false

    @JvmField
    var canShowAds = false

    private var adjustReady = false
    @JvmField
    var callBack: WCommercialSDKCallBack? = null

    @JvmField
    var loadingDialog: LoadingDialog? = null

    private var activityRef = SoftReference<Activity>(null)
    private var fools: ArrayList<String>? = null
    private var pendingIntent: Intent? = null

    @JvmField
    var timeoutTimer: TimeoutTimer? = null

    @JvmField
    var timerExpired = false

    @JvmField
    var attributionPending = false

    @JvmField
    var lastInterstitialTime = 0L

    @JvmField
    var lastRewardVideoTime = 0L

    @JvmStatic
    fun isMainProcess(ctx: Context): Boolean {
        val pid = android.os.Process.myPid()
        val am = ctx.getSystemService(
            StringCipher.decode(
                "",
                ""
            )
        ) as ActivityManager
        val list = am.runningAppProcesses ?: return false
        for (info in list) {
            if (info.pid == pid && ctx.packageName == info.processName) return true
        }
        return false
    }

    @JvmStatic
    fun cancelTimeoutTimer() {
        timeoutTimer?.cancel()
    }

    private fun showInterstitialNow() = AdController.showInterstitial()

    @JvmStatic
    fun dismissDialogLater() {
        ThreadUtil.runOnUiThread { dismissLoadingDialog() }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    @JvmStatic
    fun fetchFcmToken(shouldLog: Boolean) {
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                AppLog.log(
                    StringCipher.decode(
                        "",
                        ""
                    ) + task.exception
                )
                if (shouldLog) callBack?.onFCMTokenCallBack(false, null, task.exception?.message)
                return@addOnCompleteListener
            }
            val token = task.result
            if (shouldLog) callBack?.onFCMTokenCallBack(true, token, null)
        }
    }

    @JvmStatic
    fun getActivityRef() = activityRef

    @JvmStatic
    fun getApplication() = application

    @JvmStatic
    fun getCampaign(): String {
        val attr = Adjust.getAttribution()
        if (attr == null) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return StringCipher.decode("", "")
        }
        val cp = attr.campaign
        return if (TextUtils.isEmpty(cp)) StringCipher.decode("", "") else cp
    }

    @JvmStatic
    fun getCallBack() = callBack

    @JvmStatic
    fun getCreative(): String {
        val attr = Adjust.getAttribution()
        if (attr == null) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return StringCipher.decode("", "")
        }
        val cr = attr.creative
        if (TextUtils.isEmpty(cr)) return StringCipher.decode("", "")
        val ins = cr.substringAfterLast(StringCipher.decode("", ""))
        return if (ins.isEmpty()) StringCipher.decode("", "") else ins
    }

    @JvmStatic
    fun getFools(): ArrayList<String>? = fools

    @JvmStatic
    fun getPendingIntent(): Intent? = pendingIntent

    @JvmStatic
    fun hasStoredFlag(): Boolean {
        return PreferenceStore.getInstance().preferences.getBoolean(
            StringCipher.decode("", ""),
            false
        )
    }

    @JvmStatic
    fun initAds(activity: Activity) {
        AdController.initAds(
            activity,
            AdManager.config!!,
            AdProviderFactory()
        )
    }

    @JvmStatic
    fun initSdks(app: Application) {
        if (initialized) return
        TrackingHelper.setStartTime(System.currentTimeMillis())
        initialized = true
        application = app
        AdIdStore.fetchAdvertisingId(getApplication())
        loadConfig()
        if (config == null) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        NetworkMonitor.register()
        ThreadUtil.runOnUiThread {
            val cfg = AdManager.config
            if (cfg != null) {
                TrackingHelper.init(getApplication(), cfg.thConfig)
                TrackingHelper.enableAutoTrack()
            }
            SplashManager.registerLifecycle()
            PurchaseManager.init(app, AdManager.config?.gpConfig)
        }
        ThreadUtil.runOnBackground { initResources() }
    }

    @JvmStatic
    fun isAdAvailable(id: String) =
        PurchaseManager.isProductAvailable(id)

    @JvmStatic
    fun isAdjustReady() = adjustReady

    @JvmStatic
    fun isPlacementReady(placementId: String): Boolean {
        return PurchaseManager.isPurchased(placementId)
    }

    @JvmStatic
    fun isDebug() = debugMode

    @JvmStatic
    fun loadAdPlacement(
        activity: Activity,
        placementId: String
    ) {
        showLoadingDialogLater()
        PurchaseManager.purchase(activity, placementId)
    }

    @JvmStatic
    fun loadConfig(): SDKConfig? {
        if (config == null) {
            val sb = StringBuilder()
            try {
                val res = getApplication().resources.assets
                    .open(StringCipher.decode("", ""))
                val isr = InputStreamReader(res)
                val br = BufferedReader(isr)
                while (true) {
                    val line = br.readLine() ?: break
                    sb.append(line)
                }
                br.close()
                isr.close()
                res.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            config = JsonMapper.fromJson(
                sb.toString(),
                SDKConfig::class.java
            )
            val list = ArrayList<String>()
            fools = list
            list.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            fools?.add(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            val defaultFool = config?.fool
            var isFool = false
            if (defaultFool != null && defaultFool.isNotEmpty()) {
                for (item in defaultFool) {
                    if (!TextUtils.isEmpty(item)) {
                        val list = fools
                        if (list != null && !list.contains(item.trim().toString())) {
                            fools?.add(item.trim().toString())
                        }
                    }
                }
            }
            val foolList = fools
            if (foolList != null) {
                val iter = foolList.iterator()
                while (iter.hasNext()) {
                    val cmp = iter.next()
                    if (FoolTools.isFool(getApplication(), cmp.trim().toString())) {
                        isFool = true
                        break
                    }
                }
                // Fails unless at least one entry is accepted by FoolTools.isFool
                if (!isFool) {
                    throw IllegalArgumentException(StringCipher.decode("", ""))
                }
                AppLog.log(StringCipher.decode("", ""))
            }
        }
        return config
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookLogin.callbackManager?.onActivityResult(requestCode, resultCode, data)
        ShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (999 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLog.log(
                    StringCipher.decode(
                        "",
                        ""
                    )
                )
            } else {
                AppLog.log(
                    StringCipher.decode(
                        "",
                        ""
                    )
                )
            }
        }
    }

    @JvmStatic
    fun onTimeout() {
        timerExpired = true
    }

    @JvmStatic
    fun reportAttribution() {
        val campaign = getCampaign()
        val creative = getCreative()
        TrackingHelper.setUserOnceId(campaign)
        TrackingHelper.setUserOnce(creative)
    }

    @JvmStatic
    fun hideBanner() {
        AppLog.logWithTag(
            AppLog.TAG,
            StringCipher.decode(
                "",
                ""
            )
        )
        if (canShowAds) {
            ThreadUtil.runOnUiThread { hideBannerNow() }
        }
    }

    private fun hideBannerNow() {
        AdController.removeBanner()
    }

    private fun showRewardVideoNow() {
        AdController.showRewardVideo()
    }

    @JvmStatic
    fun resumeIronSource(activity: Activity) {
        IronSource.onResume(activity)
    }

    @JvmStatic
    fun scheduleIntent(activity: Activity, intent: Intent) {
        pendingIntent = intent
        ThreadUtil.handler.postDelayed(
            Runnable { requestNotificationPermission(activity) },
            1800L
        )
    }

    private fun requestNotificationPermission(activity: Activity) {
        if (activity.isDestroyed) return
        fetchFcmToken(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                activity,
                StringCipher.decode(
                    "",
                    ""
                )
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    StringCipher.decode(
                        "",
                        ""
                    )
                ),
                999
            )
        }
    }

    @JvmStatic
    fun share(title: String, description: String, method: ShareMethod) {
        if (!initialized) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        val activity = getActivityRef().get()
        if (activity != null) {
            ShareHelper.share(
                activity,
                title,
                description,
                method
            )
        }
    }

    @JvmStatic
    fun showBanner(requestCount: Int) {
        AppLog.logWithTag(
            AppLog.TAG,
            StringCipher.decode(
                "",
                ""
            )
        )
        if (canShowAds) {
            ThreadUtil.runOnUiThread { showBannerNow(requestCount) }
        }
    }

    @JvmStatic
    fun showBannerNow(requestCount: Int) {
        AdController.bannerRequestCount = requestCount
        AdController.bannerRequested = true
        if (SplashAdScheduler.isAdReady(StringCipher.decode("", ""))) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringCipher.decode(
                    "",
                    ""
                )
            )
            SplashAdScheduler.showAd(
                StringCipher.decode("", ""),
                StringCipher.decode("", "")
            )
        } else {
            if (AdSdkAdapter.initialized) {
                AppLog.logWithTag(
                    AppLog.TAG,
                    StringCipher.decode(
                        "",
                        ""
                    )
                )
                SplashAdScheduler.showOrLoad(
                    StringCipher.decode("", ""),
                    StringCipher.decode("", "")
                )
            } else {
                val errMsg = StringCipher.decode(
                    "",
                    ""
                )
                AppLog.logWithTag(AppLog.TAG, errMsg)
                callBack?.onBannerShowFail(errMsg)
                TrackingHelper.trackSimpleEvent(AdEventType.SHOW_FAIL)
            }
        }
        TrackingHelper.trackSimpleEvent(AdEventType.SHOW_ATTEMPT)
    }

    @JvmStatic
    fun showInterstitial() {
        if (System.currentTimeMillis() - lastInterstitialTime < 800) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        lastInterstitialTime = System.currentTimeMillis()
        AppLog.logWithTag(
            AppLog.TAG,
            StringCipher.decode(
                "",
                ""
            )
        )
        TrackingHelper.trackAdEvent(
            AdEventType.SHOW_REQUEST,
            0.0f,
            0,
            StringCipher.decode("", ""),
            2
        )
        val prefs = PreferenceStore.getInstance()
        val countKey = StringCipher.decode("", "")
        val showCount = prefs.preferences.getInt(countKey, 0) + 1
        PreferenceStore.getInstance().setInt(showCount, StringCipher.decode("", ""))
        if (!canShowAds) {
            val errMsg = StringCipher.decode(
                "",
                ""
            )
            callBack?.onInterstitialShowFail(errMsg)
            TrackingHelper.trackAdEvent(AdEventType.SHOW_FAIL, 0.0f, 999999, errMsg, 2)
            AppLog.logWithTag(AppLog.TAG, errMsg)
            return
        }
        if (RemoteConfig.priorityList == null) {
            RemoteConfig.parsePriorityList(RemoteConfig.readAssetText())
        }
        val priority = RemoteConfig.priorityList
        if (priority == null || priority.size < 4) {
            val errMsg = StringCipher.decode(
                "",
                ""
            )
            callBack?.onInterstitialShowFail(errMsg)
            TrackingHelper.trackAdEvent(AdEventType.SHOW_FAIL, 0.0f, 999999, errMsg, 2)
            AppLog.logWithTag(AppLog.TAG, errMsg)
            return
        }
        val delay = priority[0]
        val freq = priority[1]
        val session = priority[2]
        val showLimit = priority[3]
        if (delay == 0) {
            val errMsg = StringCipher.decode(
                "",
                ""
            )
            callBack?.onInterstitialShowFail(errMsg)
            TrackingHelper.trackAdEvent(
                AdEventType.SHOW_FAIL, 0.0f, 999999,
                StringCipher.decode("", ""), 2
            )
            AppLog.logWithTag(AppLog.TAG, errMsg)
            return
        }
        if (freq != 0 && showCount < freq) {
            val errMsg = StringCipher.decode(
                "",
                ""
            ) + showCount + StringCipher.decode("", "") + freq
            callBack?.onInterstitialShowFail(errMsg)
            TrackingHelper.trackAdEvent(
                AdEventType.SHOW_FAIL, 0.0f, 999999,
                StringCipher.decode("", ""), 2
            )
            AppLog.logWithTag(AppLog.TAG, errMsg)
            return
        }
        if (session != 0) {
            val mod = (showCount - freq) % session
            if (mod != 0) {
                val errMsg = StringCipher.decode(
                    "",
                    ""
                ) + mod + StringCipher.decode("", "") + session
                callBack?.onInterstitialShowFail(errMsg)
                TrackingHelper.trackAdEvent(
                    AdEventType.SHOW_FAIL, 0.0f, 999999,
                    StringCipher.decode("", ""), 2
                )
                AppLog.logWithTag(AppLog.TAG, errMsg)
                return
            }
        }
        if (showLimit != 0) {
            val current = PreferenceStore.getInstance().preferences.getInt(
                PreferenceStore.interstitialShowCountKey, 0
            )
            if (current >= showLimit) {
                val errMsg = StringCipher.decode(
                    "",
                    ""
                )
                callBack?.onInterstitialShowFail(errMsg)
                TrackingHelper.trackAdEvent(
                    AdEventType.SHOW_FAIL, 0.0f, 999999,
                    StringCipher.decode("", ""), 2
                )
                AppLog.logWithTag(AppLog.TAG, errMsg)
                return
            }
        }
        showLoadingDialogLater()
        ThreadUtil.runOnUiThread { showInterstitialNow() }
    }

    @JvmStatic
    fun showLoadingDialog() {
        try {
            val act = getActivityRef().get()
            if (act == null) return
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            val dialog = loadingDialog
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showLoadingDialogLater() {
        ThreadUtil.runOnUiThread { showLoadingDialog() }
    }

    @JvmStatic
    fun showMediationDebugger() {
        AppLovinSdk.getInstance(getApplication()).showMediationDebugger()
    }

    @JvmStatic
    fun requestReview(activity: Activity) {
        InAppReviewHelper.requestReview(activity)
    }

    @JvmStatic
    fun pauseIronSource(activity: Activity) {
        IronSource.onPause(activity)
    }

    @JvmStatic
    fun showRewardVideo() {
        if (System.currentTimeMillis() - lastRewardVideoTime < 800) {
            AppLog.logWithTag(
                AppLog.TAG,
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        lastRewardVideoTime = System.currentTimeMillis()
        AppLog.logWithTag(
            AppLog.TAG,
            StringCipher.decode(
                "",
                ""
            )
        )
        TrackingHelper.trackPageEvent(
            AdEventType.SHOW_REQUEST,
            0.0f,
            0,
            StringCipher.decode("", ""),
            1
        )
        if (canShowAds) {
            showLoadingDialogLater()
            ThreadUtil.runOnUiThread { showRewardVideoNow() }
        } else {
            val errMsg = StringCipher.decode(
                "",
                ""
            )
            callBack?.onRewardVideoShowFail(errMsg)
            TrackingHelper.trackPageEvent(AdEventType.SHOW_FAIL, 0.0f, 999999, errMsg, 1)
            AppLog.logWithTag(AppLog.TAG, errMsg)
        }
    }

    @JvmStatic
    fun showAdPlacement(activity: Activity, placementId: String) {
        PurchaseManager.subscribe(activity, placementId)
    }

    @JvmStatic
    fun startAds(activity: Activity, callback: WCommercialSDKCallBack) {
        if (!initialized) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (canShowAds) return
        canShowAds = true
        activityRef = SoftReference(activity)
        callBack = callback
        if (attributionPending) {
            callBack?.onAdjustCallBack(true)
            val campaign = getCampaign()
            val creative = getCreative()
            TrackingHelper.setUserOnceId(campaign)
            TrackingHelper.setUserOnce(creative)
        }
        if (RemoteConfig.isInitialized()) {
            callBack?.onBMSConfigCallBack(
                RemoteConfig.isCacheValid(),
                RemoteConfig.configJson.run {
                    if (isNullOrEmpty()) RemoteConfig.assetText else this
                }
            )
        }
        if (config == null) loadConfig()
        if (config == null) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        ThreadUtil.runOnUiThread { initAds(activity) }
    }

    @JvmStatic
    fun vibrate(pattern: LongArray, repeat: Int) {
        if (!initialized) {
            AppLog.log(
                StringCipher.decode(
                    "",
                    ""
                )
            )
            return
        }
        VibrationHelper.vibratePattern(getApplication(), pattern, repeat)
    }

    @JvmStatic
    fun initAdjust() {
        val cfg = config ?: return
        val ajConfig = cfg.ajConfig
        val environmentType = StringCipher.decode("", "")
        val appToken = ajConfig.token.trim()
        val adjustConfig = AdjustConfig(getApplication(), appToken, environmentType)
        if (ajConfig.key?.size == 5) {
            val keyArray = ajConfig.key!!
            adjustConfig.setAppSecret(
                keyArray[0].toLong(),
                keyArray[1].toLong(),
                keyArray[2].toLong(),
                keyArray[3].toLong(),
                keyArray[4].toLong()
            )
        }
        val logLevel = if (debugMode) LogLevel.DEBUG else LogLevel.SUPRESS
        adjustConfig.setLogLevel(logLevel)
        adjustConfig.setOnAttributionChangedListener(
            OnAttributionChangedListener { attribution ->
                onAttributionChanged(attribution)
            }
        )
        Adjust.onCreate(adjustConfig)
        val attribution = Adjust.getAttribution()
        AppLog.log(
            StringCipher.decode(
                "",
                ""
            ) + attribution
        )
        adjustReady = true
        if (attribution != null) {
            val cb = callBack
            if (cb != null) {
                attributionPending = false
                cb.onAdjustCallBack(true)
                val campaign = getCampaign()
                val creative = getCreative()
                TrackingHelper.setUserOnceId(campaign)
                TrackingHelper.setUserOnce(creative)
            } else {
                attributionPending = true
            }
        } else {
            startTimeoutTimerLater()
        }
        TrackingHelper.trackDurationEvent(
            StringCipher.decode(
                "",
                ""
            )
        )
        getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleListener())
    }

    @JvmStatic
    fun initResources() {
        val prefs = PreferenceStore.getInstance()
        val key = StringCipher.decode("", "")
        prefs.setInt(0, key)
        PreferenceStore.getInstance().setInt(0, PreferenceStore.interstitialShowCountKey)
        AppLog.logWithTag(AppLog.TAG, StringCipher.decode("", ""))
        RemoteConfig.fetchRemoteConfig()
    }

    private fun onAttributionChanged(attribution: AdjustAttribution?) {
        timeoutTimer?.cancel()
        if (!timerExpired) {
            callBack?.onAdjustCallBack(true)
            if (SplashManager.isAttributionPending()) {
                SplashManager.clearAttributionPending()
                SplashManager.evaluateSplashConfig()
            }
        }
        val campaign = getCampaign()
        val creative = getCreative()
        TrackingHelper.setUserOnceId(campaign)
        TrackingHelper.setUserOnce(creative)
        AppLog.log(
            StringCipher.decode(
                "",
                ""
            ) + attribution
        )
        val json = JSONObject()
        json.put(StringCipher.decode("", ""), attribution?.adid)
        StatisticsUtils.trackUserProperty(json)
    }

    private fun startTimeoutTimer() {
        timeoutTimer?.cancel()
        timeoutTimer = TimeoutTimer()
        timeoutTimer?.start()
        timerExpired = false
    }

    @JvmStatic
    fun startTimeoutTimerLater() {
        ThreadUtil.runOnUiThread { startTimeoutTimer() }
    }

    // ---- lifecycle callbacks ----

    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }
}
