/* Stand-in for Adjust's config: app token, environment, app secret, log level and attribution listener. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public final String appToken, environment;
    public long[] appSecret;
    public LogLevel logLevel;
    OnAttributionChangedListener listener;

    /**
     * The context is dropped here, while Adjust's own config keeps it for the SDK.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setAppSecret(long id, long info1, long info2, long info3, long info4) {
        appSecret = new long[] {id, info1, info2, info3, info4};
    }

    public void setLogLevel(LogLevel level) { logLevel = level; }

    public void setOnAttributionChangedListener(OnAttributionChangedListener l) { listener = l; }
}
