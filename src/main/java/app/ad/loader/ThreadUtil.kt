/*
 * Holds a main-thread handler and one background worker.
 */
package app.ad.loader

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** The main-thread handler and a background worker. */
object ThreadUtil {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val background = Executors.newSingleThreadExecutor()

    fun post(task: Runnable) {
        handler.post(task)
    }

    /**
     * Runs the task inline when already on the main thread and queues it otherwise, unlike post,
     * which always queues.
     */
    fun runOnUiThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    /**
     * A single-thread executor, so background tasks run one at a time in the order they were
     * submitted.
     */
    fun runOnBackground(task: Runnable) {
        background.execute(task)
    }
}
