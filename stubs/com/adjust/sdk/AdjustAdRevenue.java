/* Stand-in for Adjust's ad revenue record. */
package com.adjust.sdk;

/**
 * Holds the source and revenue details exactly as given; this stub checks none of them.
 */
public class AdjustAdRevenue {
    public final String source;
    public Double revenue;
    public String currency, adRevenueNetwork, adRevenueUnit, adRevenuePlacement;

    public AdjustAdRevenue(String source) { this.source = source; }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) { adRevenueNetwork = network; }

    public void setAdRevenueUnit(String unit) { adRevenueUnit = unit; }

    public void setAdRevenuePlacement(String placement) { adRevenuePlacement = placement; }
}
