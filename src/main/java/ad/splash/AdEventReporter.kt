/*
 * Passes one task's AdEventListener callbacks on to an AdEventForwarder, and carries out a show
 * that SplashAdLoader queued before the ad had loaded.
 */
package ad.splash

import ad.control.AdEventForwarder

// Passes a task's callbacks on to the forwarder and shows on load when SplashAdLoader asked for it.
class AdEventReporter(
    val adKey: String,
    private val loader: SplashAdLoader,
    private val forwarder: AdEventForwarder
) : AdEventListener {
    override fun onLoadStarted() = forwarder.reportInit()

    /**
     * The loader's timeout is cancelled first. The pending-show flag is cleared before task.show,
     * so a further onLoaded does not show the ad again.
     */
    override fun onLoaded(task: AdTask, seconds: Float?) {
        SplashAdLoader.cancelTimeout(loader)
        forwarder.reportRequest(task, seconds)
        if (SplashAdLoader.isShowPending(loader)) {
            SplashAdLoader.clearShowPending(loader)
            task.show(SplashAdLoader.getPlacementName(loader))
        }
    }

    /**
     * A load error reaches onAdFail only when a show was waiting for the load; otherwise it goes
     * out through reportBid alone.
     */
    override fun onLoadError(code: Int?, msg: String?, seconds: Float?) {
        SplashAdLoader.cancelTimeout(loader)
        forwarder.reportBid(code, msg, seconds)
        if (SplashAdLoader.isShowPending(loader)) {
            SplashAdLoader.clearShowPending(loader)
            forwarder.onAdFail(code, msg, SplashAdLoader.getPlacementName(loader))
        }
    }

    override fun onShown(type: String?) = forwarder.onAdEvent(type)

    /**
     * Show failures are reported under the loader's placement name, not under the type passed in.
     */
    override fun onShowFailed(code: Int?, msg: String?, type: String?) =
        forwarder.onAdFail(code, msg, SplashAdLoader.getPlacementName(loader))

    override fun onClicked(type: String?) = forwarder.reportShow(type)

    override fun onRewarded(type: String?) = forwarder.reportComplete(type)

    override fun onClosed(rewarded: Boolean, type: String?) = forwarder.onAdClose(rewarded, type)
}
