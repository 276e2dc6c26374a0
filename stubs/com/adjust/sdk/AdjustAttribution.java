/* Stand-in for Adjust's attribution (made by tests, see Adjust.testAttribution). */
package com.adjust.sdk;

public class AdjustAttribution {
    public String campaign, creative, adid;
}
