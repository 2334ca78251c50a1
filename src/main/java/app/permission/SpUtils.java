package app.permission;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalrinia.apprai.MyApplication;

import kotlin.jvm.internal.Intrinsics;

/**
 * All values live in one private preferences file, "chonglang".
 */
public final class SpUtils {

    /**
     * Returns z when the key is absent, but false, not z, when there is no application instance.
     */
    public static final boolean getBoolean(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "key");
        Application application = MyApplication.instance;
        if (application == null) {
            return false;
        }
        SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(str, z);
        }
        return false;
    }

    /**
     * Without an application instance this returns 0, whatever i is.
     */
    public static final int getInt(String str, int i) {
        Application application = MyApplication.instance;
        if (application == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(str, i);
        }
        return 0;
    }

    /**
     * Falls back to 0L, not j, when there is no application instance.
     */
    public static final long getLong(String str, long j) {
        Intrinsics.checkNotNullParameter(str, "key");
        Application application = MyApplication.instance;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                return sharedPreferences.getLong(str, j);
            }
        }
        return 0L;
    }

    /**
     * Never returns null: a missing application yields "" instead of str2.
     */
    public static final String getString(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "default");
        Application application = MyApplication.instance;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("chonglang", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                String string = sharedPreferences.getString(str, str2);
                if (string != null) {
                    return string;
                }
            }
        }
        return "";
    }

    /**
     * apply() writes in the background. With no application instance the write is dropped without
     * error.
     */
    public static final void putBoolean(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "key");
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
            edit.putBoolean(str, z).apply();
        }
    }

    public static final void putInt(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "key");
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
            edit.putInt(str, i).apply();
        }
    }
}
