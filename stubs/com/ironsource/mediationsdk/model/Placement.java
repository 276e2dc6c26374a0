/* Stand-in for ironSource's Placement (where a rewarded video was shown). */
package com.ironsource.mediationsdk.model;

public class Placement {
    final String placementName;

    public Placement(String placementName) { this.placementName = placementName; }
}
