/*
 * Permission helpers: fixed permission arrays, a check that every permission in a set is granted,
 * a builder that shows PermissionTipDialog with a text argument, and a guard that rejects an empty
 * cache key. PermissionCallback adapts a PermissionX RequestCallback. When a result arrives, it
 * first dismisses the dialog held in tipDialog, then either posts onGranted to the main thread or,
 * on any denial, writes false under prefKey through SpUtils, shows toastMessage and calls
 * onDenied. prefKey, toastMessage and tipDialog are read at the moment the result arrives, so they
 * take effect only if set before then.
 */
package app.permission;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.PermissionTipDialog;

import com.jalrinia.apprai.MyApplication;
import com.permissionx.guolindev.callback.RequestCallback;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class PermissionHelper {

    public static final String[] PHONE_STATE_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
    public static final String[] CALL_LOG_PERMISSIONS = {"android.permission.READ_CALL_LOG"};
    /**
     * hasPermissions with this array is true only when both the read and the write permission are
     * granted.
     */
    public static final String[] CONTACTS_PERMISSIONS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    /**
     * 显示权限说明对话框
     * fragmentActivity - 页面对应的FragmentActivity
     * tip - 说明文本
     */
    public static final PermissionTipDialog showTipDialog(FragmentActivity fragmentActivity, String tip) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullParameter(tip, "tip");
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog();
        // Generic pair-to-Bundle conversion, applied here to a single entry: key_tip holding the
        // text.
        Pair[] pairs = {new Pair("key_tip", tip)};
        Bundle bundle = new Bundle();
        int length = pairs.length;
        int i = 0;
        while (i < length) {
            Pair pair = pairs[i];
            i++;
            Object obj = pair.getSecond();
            if (obj instanceof Integer) {
                bundle.putInt((String) pair.getFirst(), ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                bundle.putLong((String) pair.getFirst(), ((Number) obj).longValue());
            } else if (obj instanceof CharSequence) {
                // A String value matches this CharSequence branch first, so tip is stored with
                // putCharSequence and the String branch below is never reached for it.
                bundle.putCharSequence((String) pair.getFirst(), (CharSequence) obj);
            } else if (obj instanceof String) {
                bundle.putString((String) pair.getFirst(), (String) obj);
            } else if (obj instanceof Float) {
                bundle.putFloat((String) pair.getFirst(), ((Number) obj).floatValue());
            } else if (obj instanceof Double) {
                bundle.putDouble((String) pair.getFirst(), ((Number) obj).doubleValue());
            } else if (obj instanceof Character) {
                bundle.putChar((String) pair.getFirst(), (Character) obj);
            } else if (obj instanceof Short) {
                bundle.putShort((String) pair.getFirst(), ((Number) obj).shortValue());
            } else if (obj instanceof Boolean) {
                bundle.putBoolean((String) pair.getFirst(), (Boolean) obj);
            } else if (obj instanceof Serializable) {
                bundle.putSerializable((String) pair.getFirst(), (Serializable) obj);
            } else if (obj instanceof Bundle) {
                bundle.putBundle((String) pair.getFirst(), (Bundle) obj);
            } else if (obj instanceof Parcelable) {
                bundle.putParcelable((String) pair.getFirst(), (Parcelable) obj);
            } else if (obj instanceof int[]) {
                bundle.putIntArray((String) pair.getFirst(), (int[]) obj);
            } else if (obj instanceof long[]) {
                bundle.putLongArray((String) pair.getFirst(), (long[]) obj);
            } else if (obj instanceof float[]) {
                bundle.putFloatArray((String) pair.getFirst(), (float[]) obj);
            } else if (obj instanceof double[]) {
                bundle.putDoubleArray((String) pair.getFirst(), (double[]) obj);
            } else if (obj instanceof char[]) {
                bundle.putCharArray((String) pair.getFirst(), (char[]) obj);
            } else if (obj instanceof short[]) {
                bundle.putShortArray((String) pair.getFirst(), (short[]) obj);
            } else {
                if (!(obj instanceof boolean[])) {
                    // Reached only for a value of a type that none of the branches handles; a
                    // String tip never gets here.
                    throw new IllegalArgumentException(new StringBuilder("Intent extra ").append((String) pair.getFirst()).append(" has wrong type ").append(obj.getClass().getName()).toString());
                }
                bundle.putBooleanArray((String) pair.getFirst(), (boolean[]) obj);
            }
        }
        // Arguments are set before show so that the dialog has them when it is created.
        permissionTipDialog.setArguments(bundle);
        // show commits a fragment transaction, which throws IllegalStateException if the activity
        // has already saved its state. The tag names the dialog in the fragment manager.
        permissionTipDialog.show(fragmentManager, "PermissionComplianceTipDialog");
        // Returned so the caller can store it in a PermissionCallback's tipDialog, to be dismissed
        // when the result comes.
        return permissionTipDialog;
    }

    public static final boolean hasPermissions(Context context, String[] permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // An empty array has no permission that can fail, so the method returns true.
        int length = permissions.length;
        int i = 0;
        while (i < length) {
            String permission = permissions[i];
            i++;
            // Any other result counts as not granted and ends the scan early.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static final void checkCacheKey(String key) {
        // An empty key raises a checked Exception through sneakyThrow, which this method does not
        // declare; a null key throws NullPointerException from length().
        if (key.length() == 0) {
            throw PermissionHelper.<RuntimeException>sneakyThrow(new Exception("\u7f13\u5b58key\u4e0d\u80fd\u4e3a\u7a7a\u5b57\u7b26\u4e32"));
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original exception is thrown unchanged.
        // The RuntimeException return type only lets callers write throw in front of the call; no
        // value is ever returned.
        throw (T) thrown;
    }

    public static abstract class PermissionCallback implements RequestCallback {
        /**
         * An empty string means no preference is written on denial.
         */
        public String prefKey = "";
        /**
         * Dismissed in onResult when not null.
         */
        public PermissionTipDialog tipDialog;
        /**
         * An empty string suppresses the toast.
         */
        public String toastMessage = "";

        public final void setPrefKey(String prefKey) {
            // A null value is rejected here, leaving the previous value in place.
            Intrinsics.checkNotNullParameter(prefKey, "<set-?>");
            this.prefKey = prefKey;
        }

        public final void setToastMessage(String toastMessage) {
            Intrinsics.checkNotNullParameter(toastMessage, "<set-?>");
            this.toastMessage = toastMessage;
        }

        /**
         * Called synchronously inside onResult, after any preference write and toast.
         */
        public abstract void onDenied();

        /**
         * Runs later on the main thread, posted from onResult.
         */
        public abstract void onGranted();

        @Override
        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
            Intrinsics.checkNotNullParameter(grantedList, "grantedList");
            Intrinsics.checkNotNullParameter(deniedList, "deniedList");
            // The dialog is dismissed on either outcome; dismissAllowingStateLoss avoids the
            // exception that a plain dismiss throws after state is saved.
            DialogFragment dialog = this.tipDialog;
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            if (allGranted) {
                // When everything is granted, no preference is written and no toast is shown.
                // PermissionX ends its request only after this returns, so a request that
                // onGranted makes (the call-log stage) waits until then or loses its answer.
                new Handler(Looper.getMainLooper()).post(this::onGranted);
                return;
            }
            // Without an application instance no preference is written and no toast is shown, but
            // onDenied still runs.
            Application application = MyApplication.instance;
            Context applicationContext = application != null ? application.getApplicationContext() : null;
            if (applicationContext != null) {
                if (this.prefKey.length() > 0) {
                    // Records false under prefKey in the same preferences file that
                    // SpUtils.getBoolean reads.
                    SpUtils.putBoolean(this.prefKey, false);
                }
                if (this.toastMessage.length() > 0) {
                    Toast.makeText(applicationContext, this.toastMessage, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs on the thread that delivered the result, unlike onGranted.
            onDenied();
        }
    }

}
