/* Stand-in for Google Play services' AdvertisingIdClient: the advertising id is generated once (a UUID) and kept. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static String id;

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        if (id == null) id = UUID.randomUUID().toString();
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) { this.id = id; }

        public String getId() { return id; }
    }
}
