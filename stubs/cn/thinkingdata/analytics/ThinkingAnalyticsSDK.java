/* Stand-in for ThinkingData's SDK instance: each event and user property sent is kept in SENT for tests to read. */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ThinkingAnalyticsSDK {
    public static final List<Sent> SENT = new ArrayList<>();
    private final TDConfig config;

    /** One record sent: type is "track", "user_set" or "user_setOnce"; name is the event name of a track. */
    public static final class Sent {
        public final String type, name, accountId;
        public final JSONObject properties;

        Sent(String type, String name, String accountId, JSONObject properties) {
            this.type = type;
            this.name = name;
            this.accountId = accountId;
            this.properties = properties;
        }
    }

    ThinkingAnalyticsSDK(TDConfig config) { this.config = config; }

    public void track(String eventName, JSONObject properties) { SENT.add(new Sent("track", eventName, TDAnalytics.accountId, properties)); }

    public void user_set(JSONObject properties) { SENT.add(new Sent("user_set", null, TDAnalytics.accountId, properties)); }

    public void user_setOnce(JSONObject properties) { SENT.add(new Sent("user_setOnce", null, TDAnalytics.accountId, properties)); }

    public String getTimeString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(config.timeZone);
        return format.format(date);
    }
}
