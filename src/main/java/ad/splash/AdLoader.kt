package ad.splash

// An ad task that keeps its own load start time (AppOpenAdManager).
abstract class AdLoader : AdTask() {
    private var startMillis = 0L

    fun markStart(ms: Long) {
        startMillis = ms
    }

    fun loadStartMillis() = startMillis

    fun setSlotId(id: String?) {
        slotId = id
    }

    fun setListener(l: AdEventListener?) {
        listener = l
    }

    fun msToSeconds(ms: Long): Float = AdTask.msToSeconds(ms)

    abstract fun isAdAvailable(): Boolean

    abstract fun clear()

    override fun isReady() = isAdAvailable()

    override fun reload() = load(slotId, listener)

    override fun close() = clear()
}
