package app.ad.loader

/** The tracked events, as TrackingHelper's branches name them. */
enum class EventType {
    njf, hdkase, data, jfkjh, pro, nmgfh, kjhff, iopdt, tpoi, ytpo
}
