package app.ad.loader

/**
 * Readable names of the ad events. Each is the [EventType] whose branch records what its
 * callers pass: code and message (index, tag), an amount, a type (code), or nothing.
 */
object AdEventType {
    @JvmField val SHOW_ATTEMPT = EventType.njf
    @JvmField val FOREGROUND = EventType.njf
    @JvmField val DISMISS = EventType.pro
    @JvmField val CLICK = EventType.pro
    @JvmField val FAIL = EventType.hdkase
    @JvmField val SHOW_FAIL = EventType.hdkase
    @JvmField val LOAD_ERROR = EventType.hdkase
    @JvmField val ERROR = EventType.hdkase
    @JvmField val FAILED = EventType.kjhff
    @JvmField val BID_WIN = EventType.kjhff
    @JvmField val LOADED = EventType.kjhff
    @JvmField val REQUEST = EventType.data
    @JvmField val IMPRESSION = EventType.data
    @JvmField val REVENUE = EventType.jfkjh
    @JvmField val SHOW = EventType.nmgfh
    @JvmField val DISPLAY = EventType.nmgfh
    @JvmField val INIT = EventType.iopdt
    @JvmField val COMPLETE = EventType.iopdt
    @JvmField val CLOSE = EventType.tpoi
    @JvmField val SHOW_REQUEST = EventType.ytpo
}
