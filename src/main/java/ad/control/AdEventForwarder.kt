/*
 * Receives the per-placement ad callbacks that AdEventReporter passes on: init, load result, show,
 * click, reward, close and failure.
 */
package ad.control

import ad.splash.AdTask

// Receives the callbacks of one placement's ad (PurchaseListener).
interface AdEventForwarder {
    fun reportComplete(type: String?)
    fun reportInit()
    fun reportRequest(task: AdTask?, seconds: Float?)
    fun reportShow(type: String?)
    /**
     * seconds defaults to null for callers that have no elapsed time.
     */
    fun reportBid(code: Int?, msg: String?, seconds: Float? = null)
    fun onAdClose(rewarded: Boolean, type: String?)
    fun onAdEvent(type: String?)
    fun onAdFail(code: Int?, msg: String?, type: String?)
}
