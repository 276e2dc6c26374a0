/* Stand-in for ironSource's AdInfo (the ad unit a callback is about). */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    final String adUnit;

    public AdInfo(String adUnit) { this.adUnit = adUnit; }
}
