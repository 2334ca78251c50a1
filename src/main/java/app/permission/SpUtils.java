/*
 * Reads and writes single values in one private SharedPreferences file named "chonglang", reached
 * through MyApplication.instance. Getters fall back to the type's zero value, or "" for strings,
 * when there is no application instance; writers then do nothing. Writes go through apply, so
 * later reads see them at once while the disk write happens in the background with no error
 * reported.
 */
package app.permission;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalrinia.apprai.MyApplication;

import kotlin.jvm.internal.Intrinsics;

public final class SpUtils {

    /**
     * Returns defaultValue when the key is absent, but false, not defaultValue, when there is no
     * application instance.
     */
    public static final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Application application = MyApplication.instance;
        if (application == null) {
            return false;
        }
        // Every method opens this same file, so a value written by putBoolean is what getBoolean
        // reads back.
        SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // A value stored under key with another type makes SharedPreferences throw
            // ClassCastException.
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return false;
    }

    /**
     * Without an application instance this returns 0, whatever defaultValue is.
     */
    public static final int getInt(String key, int defaultValue) {
        Application application = MyApplication.instance;
        if (application == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Same file, and the same ClassCastException rule for a value of another type, as
            // getBoolean.
            return sharedPreferences.getInt(key, defaultValue);
        }
        return 0;
    }

    /**
     * Falls back to 0L, not defaultValue, when there is no application instance.
     */
    public static final long getLong(String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Application application = MyApplication.instance;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                return sharedPreferences.getLong(key, defaultValue);
            }
        }
        return 0L;
    }

    /**
     * Never returns null: a missing application yields "" instead of defaultValue.
     */
    public static final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        Application application = MyApplication.instance;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // defaultValue comes back when the key is absent; the null check below maps any
                // null to "".
                String string = sharedPreferences.getString(key, defaultValue);
                if (string != null) {
                    return string;
                }
            }
        }
        return "";
    }

    public static final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Application application = MyApplication.instance;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return;
            }
            // Each put opens its own editor and applies a single value.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit == null) {
                return;
            }
            // apply returns at once; a failed disk write is not reported to the caller.
            edit.putBoolean(key, value).apply();
        }
    }

    /**
     * Mirrors putBoolean for int values, which getInt reads back.
     */
    public static final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Application application = MyApplication.instance;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit == null) {
                return;
            }
            edit.putInt(key, value).apply();
        }
    }
}
