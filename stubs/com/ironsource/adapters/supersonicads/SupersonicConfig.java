/* Stand-in for ironSource's SupersonicConfig (client-side callbacks switch). */
package com.ironsource.adapters.supersonicads;

/**
 * Stores the flag on one shared instance; nothing here reads it.
 */
public class SupersonicConfig {
    private static final SupersonicConfig INSTANCE = new SupersonicConfig();
    boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() { return INSTANCE; }

    public void setClientSideCallbacks(boolean on) { clientSideCallbacks = on; }
}
