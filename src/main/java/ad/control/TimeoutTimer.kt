package ad.control

import android.os.CountDownTimer

/** Waits for the attribution; on expiry the wait is over. */
class TimeoutTimer : CountDownTimer(10000L, 1000L) {
    override fun onFinish() {
        AdManager.onTimeout()
    }

    override fun onTick(remaining: Long) {}
}
