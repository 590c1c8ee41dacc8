/*
 * Every write goes through putValue, which chooses the editor method from the value's runtime type
 * and commits at once. Every typed read goes through getValue, which chooses the getter from the
 * type of the default. The public getters turn a missing key into false, "" or 0. Writes and
 * removals print and swallow exceptions, while reads and containsKey let them propagate.
 */
package com.talbetia.brother.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbetia.brother.ui.app.OMApp;

/**
 * Thin wrapper over SharedPreferences. The single-key overloads all use the "om_prefs_cache" file,
 * and every file is opened in private mode.
 */
public class CacheUtils {
    private static Context getAppContext() {
        return OMApp.getInstance().getApplicationContext();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean("om_prefs_cache", key, value);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        putValue(prefsName, key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean("om_prefs_cache", key);
    }

    public static boolean getBoolean(String prefsName, String key) {
        // The false default makes getValue return a Boolean, so the result is the stored value, or
        // false when the key is absent.
        Object value = getValue(prefsName, key, false);
        if (value != null && value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return false;
    }

    public static boolean containsKey(String key) {
        return containsKey("om_prefs_cache", key);
    }

    public static boolean containsKey(String prefsName, String key) {
        SharedPreferences sharedPreferences = getAppContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Reports whether the key exists, whatever type its value was stored with.
        return sharedPreferences.contains(key);
    }

    public static void putString(String key, String value) {
        putString("om_prefs_cache", key, value);
    }

    public static void putString(String prefsName, String key, String value) {
        putValue(prefsName, key, value);
    }

    public static String getString(String key) {
        return getString("om_prefs_cache", key);
    }

    public static String getString(String prefsName, String key) {
        // With "" as the default, this returns the stored string, or "" for an absent key.
        Object value = getValue(prefsName, key, "");
        if (value != null && value instanceof String) {
            return (String) value;
        }
        return "";
    }

    public static void putLong(String key, Long value) {
        putLong("om_prefs_cache", key, value);
    }

    public static void putLong(String prefsName, String key, Long value) {
        putValue(prefsName, key, value);
    }

    public static Long getLong(String key) {
        return getLong("om_prefs_cache", key, 0l);
    }

    /**
     * Returns defalutValue for an absent key. If defalutValue is null, getValue matches no type
     * and returns null, so the method returns 0.
     */
    public static Long getLong(String prefsName, String key, Long defalutValue) {
        Object value = getValue(prefsName, key, defalutValue);
        if (value != null && value instanceof Long) {
            return (Long) value;
        }
        return 0l;
    }

    private static void putValue(String prefsName, String key, Object value) {
        try {

            SharedPreferences sharedPreferences = getAppContext()
                    .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The runtime type of value chooses the setter; Integer and Float each get their own
            // typed entry.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value));
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value));
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value));
            } else {
                // Any other type, including a null value, is stored as its String.valueOf text: a
                // Double 1.5 becomes "1.5" and null becomes the string "null".
                editor.putString(key, String.valueOf(value));
            }

            // commit writes synchronously, and its boolean result is not checked.
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getValue(String prefsName, String key, Object defalutValue) {
        SharedPreferences sharedPreferences = getAppContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // Only the default's type selects the getter, so the default must match the type the key
        // was stored with. A mismatch makes SharedPreferences throw ClassCastException, and
        // nothing here catches it.
        if (defalutValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defalutValue);
        } else if (defalutValue instanceof String) {
            return sharedPreferences.getString(key, (String) defalutValue);
        } else if (defalutValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defalutValue);
        } else if (defalutValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defalutValue);
        } else if (defalutValue instanceof Float) {
            return sharedPreferences.getFloat(key, ((Float) defalutValue));
        }
        // A default of any other type, or a null default, skips the read and returns null.
        return null;
    }

    public static void remove(String key) {
        remove("om_prefs_cache", key);
    }

    public static void remove(String prefsName, String key) {
        try {

            SharedPreferences sharedPreferences = getAppContext()
                    .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            // Removal also commits synchronously; removing an absent key leaves the file
            // unchanged.
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
