/* Stand-in for ironSource Ad Quality's config and its builder. */
package com.ironsource.adqualitysdk.sdk;

/**
 * The Builder fills one config and build returns that same object; the stub's initialize reads
 * only its listener, never testMode.
 */
public class ISAdQualityConfig {
    boolean testMode;
    ISAdQualityInitListener listener;

    public static class Builder {
        private final ISAdQualityConfig config = new ISAdQualityConfig();

        public Builder setTestMode(boolean testMode) { config.testMode = testMode; return this; }

        public Builder setAdQualityInitListener(ISAdQualityInitListener l) { config.listener = l; return this; }

        public ISAdQualityConfig build() { return config; }
    }
}
