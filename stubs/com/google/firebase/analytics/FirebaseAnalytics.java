/* Stand-in for Firebase Analytics: each logged event (name, copy of its params) is kept in LOGGED for tests to read. */
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<Pair<String, Bundle>> LOGGED = new ArrayList<>();
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance() { return INSTANCE; }

    public void logEvent(String name, Bundle params) {
        LOGGED.add(Pair.create(name, params == null ? null : new Bundle(params)));
    }
}
