/*
 * Robolectric tests of picking the contacts whose calls should flash. The flow runs from the
 * setting row in MainActivity through the permission tip and request to the picker and its save
 * button. Before each test the agreement is stored and the contacts provider is registered with
 * five contacts. The picker's choices and a remembered denial live in the "chonglang" preferences:
 * "flash_contract" and the comma-joined ids under "key_flash_contract_id".
 */
package com.jalrinia.apprai.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.HostParts;
import app.permission.PermissionHelper;
import app.ui.dialog.PermissionTipDialog;

import com.jalrinia.apprai.MyApplication;
import com.jalrinia.apprai.R;
import com.jalrinia.apprai.vm.ContractInfo;

import host.ContactsProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactChoiceTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * The preferences the picker and the permission flow write to; tests read them to see what was
     * stored.
     */
    private final SharedPreferences sp = app.getSharedPreferences("chonglang", 0);
    /**
     * Set only by tapContactSetting(), so tip() and the click in the denial test need that call
     * first.
     */
    private MainActivity main;

    @Before
    public void phoneWithContacts() {
        // Stores the agreement so the consent dialog never covers the setting row.
        app.getSharedPreferences("sp_data", 0).edit().putBoolean("agree", true).commit();
        // Registers ContactsProvider under the real contacts authority, so the app's
        // ContactsContract queries reach its in-memory rows.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Five contacts cover the sorting cases. Contact 1 has two numbers and only the first is
        // shown. Contact 2 has none. Contact 3 starts with a digit and goes under "#". The
        // lower-case "bob" goes under "B", and the two Chinese names go under "L" and "Z".
        HostParts.addContact(app, 1, "张三", "138 0013 8000", "139 0000 0000");
        HostParts.addContact(app, 2, "bob");
        HostParts.addContact(app, 3, "9 Lives", "100");
        HostParts.addContact(app, 4, "Alice", "101");
        HostParts.addContact(app, 5, "李四", "102");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a fresh MainActivity on every call and taps the setting row. It returns whatever was
     * started next: the picker intent, or, without permission, the permission request intent that
     * Robolectric records as a started activity.
     */
    private Intent tapContactSetting() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_setting_contract).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private PermissionTipDialog tip() {
        return (PermissionTipDialog) main.getSupportFragmentManager().findFragmentByTag("PermissionComplianceTipDialog");
    }

    /**
     * Grants the permission so the tap starts the picker, then builds the picker from that exact
     * intent. The list fills asynchronously, so the loop idles the main looper until the adapter
     * has data.
     */
    private XiongmaoContractSelectActivity openPicker() {
        shadowOf(app).grantPermissions(PermissionHelper.CONTACTS_PERMISSIONS);
        XiongmaoContractSelectActivity picker =
                Robolectric.buildActivity(XiongmaoContractSelectActivity.class, tapContactSetting()).setup().get();
        HostParts.waitFor("the contacts", () -> {
            idle();
            return !picker.mAdapter.data.isEmpty();
        });
        return picker;
    }

    @Test
    public void withContactsPermissionTheSettingOpensThePicker() {
        shadowOf(app).grantPermissions(PermissionHelper.CONTACTS_PERMISSIONS);
        Intent opened = tapContactSetting();
        assertEquals(XiongmaoContractSelectActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheTipShowsAndAGrantOpensThePicker() {
        // Without the permission, a tap issues a permission request and shows the tip dialog
        // beside it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tapContactSetting().getAction());
        assertTrue(tip().getBinding().tvPermissionToast.getText().toString().startsWith("通讯录权限使用说明"));
        // Granting answers the request. The permissions asked for must be exactly
        // CONTACTS_PERMISSIONS, and the tip must close before the picker starts.
        assertArrayEquals(PermissionHelper.CONTACTS_PERMISSIONS, HostParts.answerPermissions(main, true));
        assertNull(tip());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(XiongmaoContractSelectActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aDenialStaysStoresTheKeyAndIsNotAskedAgain() {
        tapContactSetting();
        HostParts.answerPermissions(main, false);
        assertNull(tip());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The default is true, so reading false proves the denial was written.
        assertFalse(sp.getBoolean("flash_contract", true));
        assertEquals("请打开联系人权限以使用该功能", ShadowToast.getTextOfLatestToast());

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Clears the toast record so the assertion below sees a toast from the second tap, not the
        // first.
        ShadowToast.reset();
        main.findViewById(R.id.tv_setting_contract).performClick();
        idle();
        // The same request object means the second tap asked for nothing new; it only showed the
        // toast again.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertNull(tip());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请打开联系人权限以使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsShowUnderSortedSectionsWithTheirFirstNumberAndSavedChoice() {
        // Saved ids 4 and 5 must come back as checked rows for Alice and 李四.
        sp.edit().putString("key_flash_contract_id", "4,5").commit();
        List<String> rows = new ArrayList<>();
        for (ContractInfo info : openPicker().mAdapter.data) {
            // Each contact row becomes "id name number checked" and each header becomes
            // "[letter]", so the whole list compares as one list.
            rows.add(info.getStyle() == 1
                    ? info.getId() + " " + info.getDisplayName() + " " + info.getPhoneNumber() + " " + info.isSelect()
                    : "[" + info.getUppercase() + "]");
        }
        // bob has no number, which leaves two spaces in his row. Contact 1 shows "138 0013 8000",
        // its first number, with the spacing kept.
        assertEquals(List.of("[#]", "3 9 Lives 100 false", "[A]", "4 Alice 101 true", "[B]", "2 bob  false",
                "[L]", "5 李四 102 true", "[Z]", "1 张三 138 0013 8000 false"), rows);
    }

    @Test
    public void tappingTogglesTheCheckAndSaveStoresTheChosenIds() {
        XiongmaoContractSelectActivity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Positions follow the sorted list: 0 "[#]", 1 9 Lives, 2 "[A]", 3 Alice, 4 "[B]", 5 bob.
        View alice = list.findViewHolderForAdapterPosition(3).itemView;
        View bob = list.findViewHolderForAdapterPosition(5).itemView;
        View check = alice.findViewById(R.id.iv_select);
        assertEquals(View.GONE, check.getVisibility());
        alice.performClick();
        bob.performClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_select).getVisibility());

        picker.findViewById(R.id.tv_title).performClick();
        // Ids are saved in tap order, Alice then bob, so "4,2" rather than a sorted list.
        assertEquals("4,2", sp.getString("key_flash_contract_id", null));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_select).getVisibility());
        picker.findViewById(R.id.tv_title).performClick();
        // Unchecking both rows stores an empty string; the key is not removed.
        assertEquals("", sp.getString("key_flash_contract_id", null));
    }

    @Test
    public void closeFinishesWithoutStoring() {
        XiongmaoContractSelectActivity picker = openPicker();
        // Checks row 1 (9 Lives) directly in the data, without a click, then closes. Nothing may
        // be saved.
        picker.mAdapter.data.get(1).setSelect(true);
        picker.findViewById(R.id.iv_icon).performClick();
        assertTrue(picker.isFinishing());
        assertFalse(sp.contains("key_flash_contract_id"));
    }
}
