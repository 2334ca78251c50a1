/*
 * Reacts to the call-flash switch. Turning it off only writes false to "_module_switch_call" and
 * returns, with no permission check. Turning it on runs a three-way check on the phone-state
 * permissions and the "flash_permission_cache" flag. The outcome goes to FlashPermissionRequest,
 * which carries ModuleSwitchListener as its result callback. Nothing here writes true for the
 * switch.
 */
package app.flash;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionHelper;
import app.permission.SpUtils;

import com.permissionx.guolindev.PermissionMediator;

import java.util.Arrays;

public final class CallSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HomeFragment homeFragment = owner;
        if (!isChecked) {
            SpUtils.putBoolean("_module_switch_call", false);
            return;
        }
        ModuleSwitchListener resultCallback = new ModuleSwitchListener(homeFragment);
        FragmentActivity requireActivity = homeFragment.requireActivity();
        FlashPermissionRequest permissionCallback = new FlashPermissionRequest(homeFragment, resultCallback);
        PermissionHelper.checkCacheKey("flash_permission_cache");
        String[] permissions = PermissionHelper.PHONE_STATE_PERMISSIONS;
        // Unlike the request below, this check receives the shared array itself rather than a
        // copy.
        if (PermissionHelper.hasPermissions(requireActivity, permissions)) {
            permissionCallback.onGranted();
        } else if (SpUtils.getBoolean("flash_permission_cache", true)) {
            permissionCallback.setPrefKey("flash_permission_cache");
            permissionCallback.setToastMessage("请打开电话权限以使用来电闪光功能");
            permissionCallback.tipDialog = PermissionHelper.showTipDialog(requireActivity, "<b>电话权限使用说明</b><br>用于来电时展示来电闪光功能");
            new PermissionMediator(requireActivity).permissions(Arrays.copyOf(permissions, permissions.length)).request(permissionCallback);
        } else {
            permissionCallback.onDenied();
            // This message differs from the one given to the callback above: it points the user to
            // the settings page, since this path shows no system prompt.
            Toast.makeText(requireActivity, "请先到设置页打开电话权限以使用来电闪光功能", Toast.LENGTH_SHORT).show();
        }
    }

    public CallSwitchListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
