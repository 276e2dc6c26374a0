/* Stand-in for ThinkingData's TDConfig: its name (the app id) and time zone. */
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.TimeZone;

public class TDConfig {
    public enum ModeEnum { NORMAL }

    final String appId;
    TimeZone timeZone = TimeZone.getDefault();

    private TDConfig(String appId) { this.appId = appId; }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) { return new TDConfig(appId); }

    public String getName() { return appId; }

    public void setDefaultTimeZone(TimeZone zone) { timeZone = zone; }

    public void setMode(ModeEnum mode) {}
}
