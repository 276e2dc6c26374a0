package app.ad.loader;

import com.google.gson.Gson;

/** Holds the shared Gson instance, created on first use. */
public final class GsonHolder {
    public static Gson gson;

    private GsonHolder() {
    }
}
