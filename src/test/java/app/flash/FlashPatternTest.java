/*
 * Robolectric tests of the three style cards on the home tab: preview buttons start a PelsaTra
 * flash run, and save buttons store the card's values. Every test starts and ends with
 * HostParts.freshProcess so statics left by one flash don't leak into the next. Flash tasks run on
 * real executor threads, so the tests poll with waitFor and drive main-looper work with idle.
 */
package app.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.TextView;

import app.HostParts;
import app.pelsatra.PelsaTra;

import com.jalrinia.apprai.MyApplication;
import com.jalrinia.apprai.R;
import com.jalrinia.apprai.activity.MainActivity;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashPatternTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("chonglang", 0);
    private List<PelsaTra.FlashTask> flashes;
    private CameraManager camera;
    private ActivityController<MainActivity> controller;

    @Before
    public void homeTab() {
        // The reset comes first; recordFlashes then replaces whatever executor an earlier test
        // left.
        HostParts.freshProcess();
        camera = HostParts.addTorch(app);
        flashes = HostParts.recordFlashes();
        app.getSharedPreferences("sp_data", 0).edit().putBoolean("agree", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    @After
    public void stop() {
        HostParts.freshProcess();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView view(int id) {
        return controller.get().findViewById(id);
    }

    private void assertFlash(PelsaTra.FlashTask flash, int times, int onMillis, int offMillis) {
        assertEquals(times, flash.getRepeatCount());
        assertEquals(onMillis, flash.getOnMillis());
        assertEquals(offMillis, flash.getOffMillis());
    }

    @Test
    public void eachPreviewFlashesItsCardsPatternAndABusyTorchRefusesAnother() {
        TextView one = view(R.id.tv_preview_style_one);
        one.performClick();
        assertEquals("预览中", one.getText().toString());
        // Style one previews 10 flashes, 500 ms on and 1000 ms off, and its label changes to the
        // in-progress text at once.
        assertFlash(flashes.get(0), 10, 500, 1000);
        HostParts.waitFor("torch on", () -> HostParts.torchOn(camera));

        TextView two = view(R.id.tv_preview_style_two);
        two.performClick();
        // While a run is active, a second preview is refused with a toast, keeps its idle label
        // and submits no task.
        assertEquals("当前正在闪光中，请稍候", ShadowToast.getTextOfLatestToast());
        assertEquals("预览", two.getText().toString());
        assertEquals(1, flashes.size());

        // freshProcess ends the first run, so the same click now goes through and records style
        // two as the second task.
        HostParts.freshProcess();
        two.performClick();
        assertFlash(flashes.get(1), 5, 1000, 1000);
        HostParts.freshProcess();
        view(R.id.tv_preview_style_three).performClick();
        assertFlash(flashes.get(2), 8, 1500, 1500);
    }

    @Test
    public void aFinishedPreviewLeavesTheTorchOffAndTheLabelIdle() {
        TextView two = view(R.id.tv_preview_style_two);
        two.performClick();
        HostParts.waitFor("torch on", () -> HostParts.torchOn(camera));
        // PelsaTra.active drops when the run ends; the idle then runs main-looper work before the
        // label is checked.
        HostParts.waitFor("the run to end", () -> !PelsaTra.active);
        idle();
        assertFalse(HostParts.torchOn(camera));
        assertEquals("预览", two.getText().toString());
    }

    @Test
    public void leavingTheScreenStopsTheFlash() {
        view(R.id.tv_preview_style_one).performClick();
        HostParts.waitFor("torch on", () -> HostParts.torchOn(camera));
        // Tearing the activity down ends the run synchronously, so no wait is needed before either
        // check.
        controller.pause().stop().destroy();
        assertFalse(PelsaTra.active);
        assertFalse(HostParts.torchOn(camera));
    }

    @Test
    public void aRunStillGoingAfterTwentySecondsIsStopped() {
        TextView three = view(R.id.tv_preview_style_three);
        three.performClick();
        HostParts.waitFor("torch on", () -> HostParts.torchOn(camera));
        // Style three needs 8 × (1500 + 1500) ms = 24 s, longer than the 20 s limit in main-looper
        // time: at 19 s the run is still active, and one more second stops it.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertTrue(PelsaTra.active);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HostParts.waitFor("the timeout", () -> !PelsaTra.active);
        assertFalse(HostParts.torchOn(camera));
        // Idles inside the condition because the label reset lands on the main looper after the
        // worker stops.
        HostParts.waitFor("the label", () -> {
            idle();
            return three.getText().toString().equals("预览");
        });
    }

    @Test
    public void eachSaveStoresItsOwnCardsValues() {
        // Each row is a view id followed by times, duration and interval, the values the three
        // save listeners pass.
        int[][] cards = {{R.id.tv_save_style_one, 10, 4, 10}, {R.id.tv_save_style_two, 5, 9, 10},
                {R.id.tv_save_style_three, 8, 14, 15}};
        for (int[] card : cards) {
            view(card[0]).performClick();
            // Every save overwrites the same three keys, so each row is checked right after its
            // own click.
            assertEquals(card[1], sp.getInt("flash_times_call", 0));
            assertEquals(card[2], sp.getInt("flash_duration_call", 0));
            assertEquals(card[3], sp.getInt("flash_interval_call", 0));
            assertEquals("您已成功保存设置", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachStartCountsForTheDayAndANewDayStartsFromOne() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Seeds a count of 5 dated yesterday, so the first start must reset the count rather than
        // add to it: 5 would become 6 if the day were not compared.
        sp.edit().putInt("flash_lamp_count", 5).putLong("flash_lamp_latest_day", yesterday.getTimeInMillis()).commit();
        long before = System.currentTimeMillis();
        view(R.id.tv_preview_style_one).performClick();
        assertEquals(1, sp.getInt("flash_lamp_count", 0));
        assertTrue(sp.getLong("flash_lamp_latest_day", 0) >= before);

        // A second start on the same day adds to the count, taking it from 1 to 2.
        HostParts.freshProcess();
        view(R.id.tv_preview_style_two).performClick();
        assertEquals(2, sp.getInt("flash_lamp_count", 0));
    }
}
