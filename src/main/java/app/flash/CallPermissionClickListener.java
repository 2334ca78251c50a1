/*
 * Handles a click that needs the contacts permission. If the contacts permissions are already
 * held, the callback reports true at once. Otherwise, while the stored "flash_contract" flag is
 * true, it shows an explanatory tip dialog and asks the system through PermissionMediator; with
 * the flag false, it reports false and shows a toast. Every outcome reaches ContractOpenListener
 * as a single Boolean through PermissionCallback.
 */
package app.flash;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionHelper;
import app.permission.SpUtils;

import com.permissionx.guolindev.PermissionMediator;

import java.util.Arrays;

public final class CallPermissionClickListener implements View.OnClickListener {
    public final HomeFragment owner;

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = owner;
        ContractOpenListener resultCallback = new ContractOpenListener(homeFragment);
        FragmentActivity requireActivity = homeFragment.requireActivity();
        PermissionCallback permissionCallback = new PermissionCallback(resultCallback);
        PermissionHelper.checkCacheKey("flash_contract");
        String[] permissions = PermissionHelper.CONTACTS_PERMISSIONS;
        // Arrays.copyOf hands out a copy, so the shared PermissionHelper.CONTACTS_PERMISSIONS
        // array itself is never passed on.
        if (PermissionHelper.hasPermissions(requireActivity, Arrays.copyOf(permissions, permissions.length))) {
            permissionCallback.onGranted();
        } else if (SpUtils.getBoolean("flash_contract", true)) {
            permissionCallback.setPrefKey("flash_contract");
            permissionCallback.setToastMessage("请打开联系人权限以使用该功能");
            permissionCallback.tipDialog = PermissionHelper.showTipDialog(requireActivity, "<b>通讯录权限使用说明</b><br>用于为特定的联系人设置来电闪光功能");
            new PermissionMediator(requireActivity).permissions(Arrays.copyOf(permissions, permissions.length)).request(permissionCallback);
        } else {
            permissionCallback.onDenied();
            Toast.makeText(requireActivity, "请打开联系人权限以使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    public CallPermissionClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
