package com.example.ad_lib.sdk;

import StringTable.StringDecoder;

import android.content.Context;

public class FoolTools {
    static {
        System.loadLibrary(StringDecoder.decode("", ""));
    }

    public static native boolean isCute(Context context, String str);

    public static native boolean isFool(Context context, String str);

    public static native boolean isGarbage(Context context, String str);

    public static native boolean isYou(Context context, String str);
}
