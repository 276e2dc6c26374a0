package ad.splash;

// A banner task: show puts the banner on screen, removeBanner removes it.
public abstract class BannerAdapter extends AdTask {
    public abstract void removeBanner();

    public abstract void showBanner(String slotId);

    @Override
    public void show(String slotId) {
        showBanner(slotId);
    }
}
