/*
 * Permission callback that reports false at once when its own request is denied, and on a grant
 * moves on to the call log permissions. Those count as granted immediately if already held, are
 * requested with an explanatory tip dialog when the flash_permission_call preference allows it (it
 * reads as true when unset), and otherwise are reported as denied with a toast. The call log
 * outcome goes to resultCallback through a FlashPermissionCallback.
 */
package app.flash;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionHelper;
import app.permission.PermissionHelper.PermissionCallback;
import app.permission.SpUtils;

import com.permissionx.guolindev.PermissionMediator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;

public final class FlashPermissionRequest extends PermissionCallback {
   public final FlashBaseFragment fragment;
   public final Function1<Boolean, Unit> resultCallback;

   public FlashPermissionRequest(FlashBaseFragment fragment, Function1 resultCallback) {
      super();
      this.fragment = fragment;
      this.resultCallback = resultCallback;
   }

   @Override
   public void onDenied() {
      this.resultCallback.invoke(false);
   }

   @Override
   public void onGranted() {
      FragmentActivity activity = this.fragment.requireActivity();
      PermissionCallback callback = new FlashPermissionCallback(this.resultCallback);
      // The same key is checked here, read below and set on the callback, so all three uses must
      // stay in step.
      PermissionHelper.checkCacheKey("flash_permission_call");
      String[] permissions = PermissionHelper.CALL_LOG_PERMISSIONS;
      if (PermissionHelper.hasPermissions(activity, permissions)) {
         callback.onGranted();
      } else if (SpUtils.getBoolean("flash_permission_call", true)) {
         // Explain the call log permission before asking the system for it
         callback.setPrefKey("flash_permission_call");
         callback.setToastMessage("请打开通话记录权限以使用该功能");
         callback.tipDialog = PermissionHelper.showTipDialog(activity, "<b>通话记录权限使用说明</b><br>用于来电时准确展示来电闪光功能");
         (new PermissionMediator(activity)).permissions(Arrays.copyOf(permissions, permissions.length)).request(callback);
      } else {
         // With the preference false the system is not asked at all; the caller receives false and
         // the user sees a toast instead.
         callback.onDenied();
         Toast.makeText(activity, "请打开通话记录权限以使用该功能", Toast.LENGTH_SHORT).show();
      }

   }
}
