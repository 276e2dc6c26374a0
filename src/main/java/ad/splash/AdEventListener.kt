package ad.splash

// Callbacks of one ad task: load, show, click, reward and close.
interface AdEventListener {
    fun onLoadStarted()
    fun onLoaded(task: AdTask, seconds: Float?)
    fun onLoadError(code: Int? = null, msg: String? = null, seconds: Float? = null)
    fun onShown(type: String?)
    fun onShowFailed(code: Int?, msg: String?, type: String? = null)
    fun onClicked(type: String?)
    fun onRewarded(type: String?)
    fun onClosed(rewarded: Boolean, type: String?)
}
