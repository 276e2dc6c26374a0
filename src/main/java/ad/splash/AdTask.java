package ad.splash;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

// One ad of one kind: loads, shows and reports to its listener.
public abstract class AdTask {
    public String slotId;
    public AdEventListener listener;
    public long loadStartTime;
    private AdState state = AdState.IDLE;
    private CountDownTimer timer;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable startTimer = () -> {
        cancelTimer();
        timer = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onTick(long remaining) {
            }

            @Override
            public void onFinish() {
                setState(AdState.IDLE);
                if (listener != null) {
                    listener.onLoadError(999999, null, msToSeconds(System.currentTimeMillis() - loadStartTime));
                }
            }
        };
        timer.start();
    };

    public abstract void load(String slotId, AdEventListener listener);

    public abstract void show(String slotId);

    public abstract void reload();

    public abstract boolean isReady();

    // Drops what is not ready and loads again (SplashAdLoader shows it once loaded).
    public void close() {
        reload();
    }

    public AdState getState() {
        return state;
    }

    public void setState(AdState state) {
        this.state = state;
    }

    // Starts the load timeout on the main thread; its expiry ends the load as an error.
    public void startLoadTimeout() {
        main.post(startTimer);
    }

    // Stops the timeout, and a start that is posted and not yet run.
    public void cancelTimer() {
        main.removeCallbacks(startTimer);
        if (timer != null) {
            timer.cancel();
        }
    }

    public static Float msToSeconds(long ms) {
        return ms / 1000f;
    }
}
