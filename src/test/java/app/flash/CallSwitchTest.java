/*
 * Robolectric tests of the home screen's flash switch and its permission flow. Each test opens
 * MainActivity with consent already given, clicks switch_flash, idles, and answers any request
 * through HostParts. The switch state is read from the chonglang preferences under
 * _module_switch_call, and each denial is stored under its own key.
 */
package app.flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;

import androidx.appcompat.widget.SwitchCompat;

import app.HostParts;
import app.permission.PermissionHelper;
import app.ui.dialog.PermissionTipDialog;

import com.jalrinia.apprai.MyApplication;
import com.jalrinia.apprai.R;
import com.jalrinia.apprai.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallSwitchTest {

    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String CALL_LOG = "android.permission.READ_CALL_LOG";

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("chonglang", 0);
    private MainActivity activity;

    @Before
    public void agreed() {
        // Without agree, the privacy dialog would cover the home tab.
        app.getSharedPreferences("sp_data", 0).edit().putBoolean("agree", true).commit();
    }

    private SwitchCompat openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the pending fragment transactions run and the home view holding switch_flash is
        // attached.
        idle();
        return activity.findViewById(R.id.switch_flash);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PermissionTipDialog tip() {
        // Looked up by tag; null means no tip is currently added.
        return (PermissionTipDialog) activity.getSupportFragmentManager().findFragmentByTag("PermissionComplianceTipDialog");
    }

    private void answer(String permission, boolean grant) {
        // Also checks that each request asks for exactly one permission, so phone state and call
        // log go out as separate steps.
        assertArrayEquals(new String[]{permission}, HostParts.answerPermissions(activity, grant));
    }

    @Test
    public void switchShowsStoredStateWithoutAskingAndOffStoresFalse() {
        // A stored true brings the switch up checked without any tip or request, so reading the
        // state never asks for permission.
        sp.edit().putBoolean("_module_switch_call", true).commit();
        SwitchCompat flash = openHome();
        assertTrue(flash.isChecked());
        assertNull(tip());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        flash.performClick();
        // The default is true, so this passes only if turning the switch off actually wrote false.
        assertFalse(sp.getBoolean("_module_switch_call", true));
    }

    @Test
    public void switchOnWithPermissionsHeldStoresTrueWithoutAsking() {
        shadowOf(app).grantPermissions(PHONE, CALL_LOG);
        openHome().performClick();
        idle();
        assertTrue(sp.getBoolean("_module_switch_call", false));
        assertNull(tip());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void switchOnAsksForPhoneThenCallLogWithTipsAndStoresTrue() {
        SwitchCompat flash = openHome();
        flash.performClick();
        idle();
        PermissionTipDialog phoneTip = tip();
        assertTrue(phoneTip.getDialog().isShowing());
        assertEquals(Gravity.TOP, phoneTip.getDialog().getWindow().getAttributes().gravity);
        CharSequence text = phoneTip.getBinding().tvPermissionToast.getText();
        assertEquals("电话权限使用说明\n用于来电时展示来电闪光功能", text.toString().trim());
        // trim drops surrounding whitespace so only the two lines are compared; the text carries
        // exactly one StyleSpan.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);

        answer(PHONE, true);
        // Answering the first request removes its tip before the second one goes up, so tip() now
        // finds the call-log tip.
        assertFalse(phoneTip.isAdded());
        PermissionTipDialog callLogTip = tip();
        assertTrue(callLogTip.getDialog().isShowing());
        assertTrue(callLogTip.getBinding().tvPermissionToast.getText().toString().startsWith("通话记录权限使用说明"));
        // Midway through the flow nothing is stored yet, so an abandoned flow leaves the switch
        // key absent.
        assertFalse(sp.contains("_module_switch_call"));

        answer(CALL_LOG, true);
        assertNull(tip());
        assertTrue(flash.isChecked());
        assertTrue(sp.getBoolean("_module_switch_call", false));
    }

    @Test
    public void denialAtEitherStageStoresItsKeyToastsAndTurnsTheSwitchOff() {
        SwitchCompat flash = openHome();
        flash.performClick();
        idle();
        answer(PHONE, false);
        assertDenied(flash, "flash_permission_cache", "请打开电话权限以使用来电闪光功能");

        // The second click finds the stored key, so no tip appears and a different toast from the
        // first one is shown.
        flash.performClick();
        idle();
        assertNull(tip());
        assertDenied(flash, "flash_permission_cache", "请先到设置页打开电话权限以使用来电闪光功能");
    }

    @Test
    public void callLogDenialStoresItsOwnKeyAndThenIsNotAskedAgain() {
        // Only phone state is pre-granted, so the first request is for the call log alone, which
        // answer() checks.
        shadowOf(app).grantPermissions(PHONE);
        SwitchCompat flash = openHome();
        flash.performClick();
        idle();
        answer(CALL_LOG, false);
        assertDenied(flash, "flash_permission_call", "请打开通话记录权限以使用该功能");

        // Kept for an identity check: assertSame shows that the second click issued no new
        // request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        flash.performClick();
        idle();
        assertNull(tip());
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertDenied(flash, "flash_permission_call", "请打开通话记录权限以使用该功能");
    }

    private void assertDenied(SwitchCompat flash, String key, String toast) {
        assertNull(tip());
        // The default is true, so this passes only if false was written under key.
        assertFalse(sp.getBoolean(key, true));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(flash.isChecked());
        assertFalse(sp.getBoolean("_module_switch_call", true));
    }

    @Test
    public void permissionHelperRules() {
        // An empty key throws; a named key such as flash_contract passes.
        assertThrows(Exception.class, () -> PermissionHelper.checkCacheKey(""));
        PermissionHelper.checkCacheKey("flash_contract");
        String[] contacts = PermissionHelper.CONTACTS_PERMISSIONS;
        // hasPermissions needs every entry in the array: one granted out of two still gives false.
        assertFalse(PermissionHelper.hasPermissions(app, contacts));
        shadowOf(app).grantPermissions(contacts[0]);
        assertFalse(PermissionHelper.hasPermissions(app, contacts));
        shadowOf(app).grantPermissions(contacts[1]);
        assertTrue(PermissionHelper.hasPermissions(app, contacts));
    }
}
