/* Stand-in for ThinkingData's TDAnalytics: init makes one ThinkingAnalyticsSDK per config name in sInstances; login sets the account id events carry. */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TDAnalytics {
    public static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();
    static String accountId;

    public interface TDDynamicSuperPropertiesHandler {
        JSONObject getDynamicSuperProperties();
    }

    public static void init(TDConfig config) {
        if (!sInstances.containsKey(config.getName())) sInstances.put(config.getName(), new ThinkingAnalyticsSDK(config));
    }

    public static void login(String id) { accountId = id; }

    public static void calibrateTime(long timestamp) {}

    public static void enableThirdPartySharing(int types) {}

    public static void setDynamicSuperProperties(TDDynamicSuperPropertiesHandler handler) {}

    public static void enableAutoTrack(int types) {}

    public static void enableLog(boolean on) {}
}
