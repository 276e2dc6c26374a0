/* Stand-in for ironSource's ISBannerSize: the standard 320x50 banner and its adaptive switch. */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int width, height;
    private boolean adaptive;

    public ISBannerSize(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean isAdaptive() { return adaptive; }

    public void setAdaptive(boolean adaptive) { this.adaptive = adaptive; }
}
