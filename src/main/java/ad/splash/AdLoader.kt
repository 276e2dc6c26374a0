/*
 * Base for tasks that track their own availability. Readiness comes from isAdAvailable, reload
 * repeats load with the stored slot and listener, and close clears the ad instead of reloading as
 * AdTask does.
 */
package ad.splash

// An ad task that marks its own load start (AppOpenAdManager).
abstract class AdLoader : AdTask() {
    fun markStart(ms: Long) {
        loadStartTime = ms
    }

    fun loadStartMillis() = loadStartTime

    fun setSlotId(id: String?) {
        slotId = id
    }

    fun setListener(l: AdEventListener?) {
        listener = l
    }

    abstract fun isAdAvailable(): Boolean

    abstract fun clear()

    override fun isReady() = isAdAvailable()

    override fun reload() = load(slotId, listener)

    override fun close() = clear()
}
