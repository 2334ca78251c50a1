/*
 * Adapts a PermissionCallback to a single Boolean function: onGranted passes true and onDenied
 * passes false to the function given at construction.
 */
package app.flash;

import app.permission.PermissionHelper.PermissionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlashPermissionCallback extends PermissionCallback {
   public final Function1<Boolean, Unit> resultCallback;

   public FlashPermissionCallback(Function1<? super Boolean, Unit> resultCallback) {
      super();
      // The cast narrows the wildcard type so invoke can be called with a Boolean.
      this.resultCallback = (Function1<Boolean, Unit>) resultCallback;
   }

   @Override
   public void onDenied() {
      this.resultCallback.invoke(false);
   }

   @Override
   public void onGranted() {
      this.resultCallback.invoke(true);
   }
}
