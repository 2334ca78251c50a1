/*
 * Robolectric tests of the launcher screen: its four tabs, the first-run consent dialog, the web
 * pages the tabs load, and the rows of the last tab that open web activities. The "agree" flag in
 * the "sp_data" preferences is the state they share. Tests that call agree() before launching skip
 * the consent dialog, and the consent test relies on the flag being unset at the start. launch()
 * and select() idle the main looper before returning, so dialog shows, tab switches and fragment
 * creation have finished before anything is asserted.
 */
package com.jalrinia.apprai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.flash.AgreementFragment;
import app.flash.HomeFragment;
import app.flash.MineFragment;
import app.flash.PrivacyFragment;
import app.ui.dialog.PrivacyDialog;

import com.google.android.material.tabs.TabLayout;
import com.jalrinia.apprai.activity.MainActivity;
import com.jalrinia.apprai.web.IcpActivity;
import com.jalrinia.apprai.web.PrivacyActivity;
import com.jalrinia.apprai.web.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The cast throws ClassCastException unless the manifest's application class is MyApplication,
     * so every test fails fast on a wrong manifest.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Launches through the package's launcher intent rather than the class directly, so the
     * manifest's launcher entry is checked too. setup() drives the activity to resumed, and idling
     * afterwards lets posted work such as showing the consent dialog run.
     */
    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Gives null when no dialog with that tag is attached, which is how the consent test proves a
     * later launch skips it.
     */
    private static PrivacyDialog consentDialog(MainActivity activity) {
        return (PrivacyDialog) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    /**
     * commit() writes synchronously, so the flag is in place before the next launch reads it. Mode
     * 0 is MODE_PRIVATE.
     */
    private void agree() {
        app.getSharedPreferences("sp_data", 0).edit().putBoolean("agree", true).commit();
    }

    /**
     * Selects a tab, idles so the page switch and fragment creation finish, then finds the page's
     * fragment under the tag "f" plus its position. It gives null if no fragment was added under
     * that tag.
     */
    private static Fragment select(MainActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void launcherStartsMainActivityWithItsFourTabs() {
        // Stores the agreement first so that no consent dialog covers the screen.
        agree();
        TabLayout tabs = launch().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // Titles are checked in tab order, so reordering the tabs breaks this test.
        String[] expected = {"首页", "隐私政策", "用户协议", "我的"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void consentShowsOnFirstRunHoldsAndLinksAndConfirmStoresAgreement() {
        // No agree() call here, so this is a first run and the dialog must show.
        MainActivity activity = launch();
        PrivacyDialog privacy = consentDialog(activity);
        Dialog dialog = privacy.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议与隐私政策", privacy.getBinding().tvTitle.getText().toString());
        TextView content = privacy.getBinding().tvContent;
        // The body must quote the app name in curly quotes, so renaming the app in resources still
        // passes.
        assertTrue(content.getText().toString().contains("“" + app.getString(R.string.app_name) + "”"));

        // Back and a touch outside leave it open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press of down then up, then a tap at (-50, -50), which is outside the dialog
        // window. Both must leave the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        long now = SystemClock.uptimeMillis();
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -50, -50, 0));
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -50, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links, privacy first and user agreement second. The indices below depend on
        // that order.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(content);
        // getNextStartedActivity() removes the intent it returns, so the next assertion sees only
        // the intent from the second link.
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(content);
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        privacy.getBinding().tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("sp_data", 0).getBoolean("agree", false));
        // Confirming only closes the dialog; the activity must keep running.
        assertFalse(activity.isFinishing());
        // A second launch in the same test still sees the stored flag, so it must not show the
        // dialog.
        assertNull(consentDialog(launch()));
    }

    @Test
    public void cancellingConsentStoresNothingAndFinishesAlsoAfterRecreation() {
        // recreate() destroys and rebuilds the activity while the dialog is up. The count of
        // exactly one catches a restored dialog plus a freshly added one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PrivacyDialog).count());
        consentDialog(activity).getBinding().tvCancel.performClick();
        assertTrue(activity.isFinishing());
        SharedPreferences spData = app.getSharedPreferences("sp_data", 0);
        // Checks that the key is absent, not merely false: cancelling must write nothing at all.
        assertFalse(spData.contains("agree"));
    }

    @Test
    public void eachTabShowsItsFragmentAndWebTabsLoadTheirPages() {
        agree();
        MainActivity activity = launch();
        // Tabs are visited out of order (0, 3, 1, 2), so each web tab's fragment is created by the
        // selection itself.
        assertTrue(select(activity, 0) instanceof HomeFragment);
        assertTrue(select(activity, 3) instanceof MineFragment);
        Fragment privacy = select(activity, 1);
        assertTrue(privacy instanceof PrivacyFragment);
        WebView web = privacy.requireView().findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The last loaded URL is what the WebView shadow recorded, so this checks the exact
        // address passed to loadUrl, query string included.
        assertEquals("https://docs.example/update_frontend_service/index?infoId=a32b25135d334728991bff4db3a043be",
                shadowOf(web).getLastLoadedUrl());
        Fragment agreement = select(activity, 2);
        assertTrue(agreement instanceof AgreementFragment);
        web = agreement.requireView().findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://docs.example/update_frontend_service/index?infoId=edb4eb8d86c34fd894610ab1b3490485",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mineTabRowsOpenTheirPages() {
        agree();
        MainActivity activity = launch();
        Fragment mine = select(activity, 3);
        assertEquals(app.getString(R.string.app_name),
                ((TextView) mine.requireView().findViewById(R.id.tv_app_name)).getText().toString());
        // isShown() is true only if the view and all its ancestors are visible, so hidden rows
        // fail here.
        assertTrue(mine.requireView().findViewById(R.id.iv_logo).isShown());
        assertTrue(mine.requireView().findViewById(R.id.ll_icp).isShown());
        assertOpens(activity, mine.requireView().findViewById(R.id.ll_privacy_agreement).performClick(),
                PrivacyActivity.class, "https://docs.example/doc/privacy-policy");
        assertOpens(activity, mine.requireView().findViewById(R.id.ll_user_agreement).performClick(),
                UserActivity.class, "https://docs.example/doc/user-agreement");
        assertOpens(activity, mine.requireView().findViewById(R.id.tv_icp).performClick(),
                IcpActivity.class, "https://beian.miit.gov.cn/");
    }

    /**
     * Checks that the click reached a listener, that the next started intent targets page, and
     * that page, built from that same intent with its extras, loads url with JavaScript on.
     */
    private static void assertOpens(MainActivity activity, boolean clicked, Class<?> page, String url) {
        assertTrue(clicked);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        // asSubclass throws if page is not an Activity type.
        android.app.Activity opened = Robolectric.buildActivity(page.asSubclass(android.app.Activity.class), started).setup().get();
        WebView web = opened.findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
