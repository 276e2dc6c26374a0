package ad.sdk

import StringTable.StringDecoder
import ad.control.AdController
import ad.control.AdManager
import ad.splash.AdEventListener
import ad.splash.AdState
import ad.splash.AdTask
import ad.splash.BannerAdapter
import app.ad.loader.AppLog
import app.ad.loader.ThreadUtil
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class BannerAds : BannerAdapter() {

    private var bannerLayout: IronSourceBannerLayout? = null
    private var bannerLoaded = false

    // 移除当前已显示的 banner 并通知关闭
    override fun removeBanner() {
        val activity = AdManager.getActivityRef().get() ?: return
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

        rootView.post {
            rootView.children.forEach { view ->
                if (view is IronSourceBannerLayout && view.isShown) {
                    rootView.removeView(view)
                    IronSource.destroyBanner(view)
                    bannerLoaded = false
                    setState(AdState.IDLE)
                    bannerLayout = null
                    listener?.onClosed(false, StringDecoder.decode("", ""))
                }
            }
        }
    }

    override fun reload() {
        load(slotId, listener)
    }

    override fun isReady(): Boolean {
        val ready = bannerLayout != null && bannerLoaded
        if (ready) {
            setState(AdState.READY)
        }
        return ready
    }

    override fun showBanner(slotId: String) {
        if (!AdController.isBannerShowing()) {
            // 业务上不允许显示
            return
        }
        val activity = AdManager.getActivityRef().get() ?: return
        if (isReady()) {
            if (bannerLayout != null && !bannerLayout!!.isShown) {
                val rootView =
                    activity.findViewById<ViewGroup>(android.R.id.content) ?: return
                rootView.post {
                    attachBannerLayout(rootView)
                }
            }
        }
    }

    override fun load(slotId: String, listener: AdEventListener?) {
        this.slotId = slotId
        this.listener = listener

        if (isReady()) {
            AppLog.log(StringDecoder.decode("", ""))
            return
        } else if (state == AdState.LOADING) {
            AppLog.log(StringDecoder.decode("", ""))
            return
        }

        startLoadTimeout()
        setState(AdState.LOADING)
        loadStartTime = System.currentTimeMillis()

        val activity = AdManager.getActivityRef().get() ?: return

        // 创建 IronSource Banner
        val size = ISBannerSize.BANNER
        size.isAdaptive = false // 关闭自适应横幅
        bannerLayout?.let { (it.parent as? ViewGroup)?.removeView(it); IronSource.destroyBanner(it) }
        val layout = IronSource.createBanner(activity, size)
        if (layout == null) {
            listener?.onLoadError(
                null,
                StringDecoder.decode("", "")
            )
            return
        }
        bannerLayout = layout

        layout.setLevelPlayBannerListener(object : LevelPlayBannerListener {
            override fun onAdLoaded(adInfo: AdInfo?) {
                bannerLoaded = true
                cancelTimer()
                setState(AdState.READY)
                listener?.onLoaded(
                    this@BannerAds,
                    AdTask.msToSeconds(System.currentTimeMillis() - loadStartTime)
                )
                loadStartTime = System.currentTimeMillis()
                // 加载完成后立即展示
                showBanner(StringDecoder.decode("", ""))
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                bannerLoaded = false
                cancelTimer()
                setState(AdState.IDLE)
                removeBanner()
                listener?.onLoadError(error?.errorCode, error?.errorMessage)
                loadStartTime = System.currentTimeMillis()
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                listener?.onClicked(StringDecoder.decode("", ""))
            }

            override fun onAdScreenPresented(adInfo: AdInfo?) {
                listener?.onShown(StringDecoder.decode("", ""))
            }

            override fun onAdScreenDismissed(adInfo: AdInfo?) {
            }

            override fun onAdLeftApplication(adInfo: AdInfo?) {
                bannerLoaded = false
                setState(AdState.IDLE)
                listener?.onClosed(false, StringDecoder.decode("", ""))
            }
        })

        // 加载广告
        ThreadUtil.post {
            IronSource.loadBanner(bannerLayout)
        }
        listener?.onLoadStarted()
    }

    // 按需添加到 Activity（只在需要展示时调用）
    fun attachBannerLayout(view: ViewGroup) {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val isFirstBanner = AdController.getRequestCount() == 0
        params.gravity = if (isFirstBanner) Gravity.BOTTOM else Gravity.TOP
        bannerLayout?.layoutParams = params
        bannerLayout?.setBackgroundColor(android.graphics.Color.WHITE) // 设置白色背景
        if (bannerLayout?.parent == null) {
            bannerLayout?.let {
                view.addView(it)
                listener?.onShown(StringDecoder.decode("", ""))
                AppLog.log(StringDecoder.decode("", ""))
                return
            }
        }
        AppLog.log(StringDecoder.decode("", ""))
    }
}
