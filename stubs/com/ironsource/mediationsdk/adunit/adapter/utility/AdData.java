/* Stand-in for ironSource's custom-adapter AdData: the network's server configuration. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public class AdData {
    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) { this.configuration = configuration; }

    public Map<String, Object> getConfiguration() { return configuration; }
}
