package ad.splash;

// A full-screen ad task (rewarded video, interstitial).
public abstract class VideoAdapter extends AdTask {
}
