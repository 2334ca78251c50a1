/*
 * Adapts the permission helper's granted and denied callbacks to one Kotlin function: onGranted
 * invokes it with true, onDenied with false.
 */
package app.flash;

import app.permission.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionCallback extends PermissionHelper.PermissionCallback {
    public final Function1<Boolean, Unit> callback;

    public PermissionCallback(Function1<? super Boolean, Unit> callback) {
        // The unchecked cast holds because the function only ever receives Boolean values.
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onDenied() {
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onGranted() {
        callback.invoke(Boolean.TRUE);
    }
}
