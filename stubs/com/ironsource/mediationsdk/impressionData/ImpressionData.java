/* Stand-in for ironSource's ImpressionData: an impression and its revenue, made by tests (IronSource.testImpression). */
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit, adNetwork, instanceName, placement;
    private final Double revenue;

    /**
     * Keeps five fields only, where ironSource's ImpressionData also has country, auction id and
     * precision.
     */
    public ImpressionData(String adUnit, String adNetwork, String instanceName, String placement, Double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdUnit() { return adUnit; }

    public String getAdNetwork() { return adNetwork; }

    public String getInstanceName() { return instanceName; }

    public String getPlacement() { return placement; }

    public Double getRevenue() { return revenue; }
}
