/*
 * Reads and writes flags and numbers in one private SharedPreferences file named prefName.
 * getInstance reuses that file through a soft reference cached by name. It reopens the file from
 * AdManager.getApplication() once the reference is missing or has been cleared. Each call returns
 * a new wrapper around the same preferences. Writes go through apply, so readers see them at once
 * and the disk write happens later.
 */
package app.ad.loader;

import ad.control.AdManager;
import StringTable.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class PreferenceStore {
  public static final String prefName = StringDecoder.decode("", "");
  public static final String interstitialShowCountKey;
  public static final String splashShowCountKey;

  public static HashMap<String, SoftReference<SharedPreferences>> preferenceCache;

  public SharedPreferences preferences;

  static {
    // The results of these decode calls are not used.
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    // Both count keys take a suffix from TimeStamp.currentTimestamp(), computed once when the
    // class loads, so they stay fixed for the life of the process.
    interstitialShowCountKey = StringDecoder.decode("", "") + TimeStamp.currentTimestamp();
    splashShowCountKey = StringDecoder.decode("", "") + TimeStamp.currentTimestamp();
    StringDecoder.decode("", "");
    TimeStamp.currentTimestamp();
    preferenceCache = new HashMap<>();
  }

  public static PreferenceStore getInstance() {
    SharedPreferences sharedPreferences = null;

    if (preferenceCache.containsKey(prefName)) {
      SoftReference<SharedPreferences> softRef = preferenceCache.get(prefName);
      if (softRef != null) {
        sharedPreferences = softRef.get();
      }
    }

    // Null here means either no cached entry or an entry the garbage collector has cleared.
    if (sharedPreferences == null) {
      sharedPreferences = AdManager.getApplication().getSharedPreferences(prefName,
          Context.MODE_PRIVATE);
      preferenceCache.put(prefName, new SoftReference<>(sharedPreferences));
    }

    return new PreferenceStore(sharedPreferences);
  }

  public PreferenceStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * The argument order is value then key here and in setInt and setFloat, but key then value in
   * setString.
   */
  public final void setBoolean(boolean value, String key) {
    preferences.edit().putBoolean(key, value).apply();
  }

  /**
   * A missing key reads as false; getInt and getFloat likewise default to 0.
   */
  public final boolean getBoolean(String key) {
    return preferences.getBoolean(key, false);
  }

  public final void setString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }

  public final int getInt(String key) {
    return preferences.getInt(key, 0);
  }

  public final void setInt(int value, String key) {
    preferences.edit().putInt(key, value).apply();
  }
  
  public final float getFloat(String key) {
    return preferences.getFloat(key, 0.0F);
  }

  public final void setFloat(float value, String key) {
    preferences.edit().putFloat(key, value).apply();
  }
}
