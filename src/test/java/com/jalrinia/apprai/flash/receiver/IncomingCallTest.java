/*
 * Robolectric tests of flashing the torch for an incoming call. A phone-state broadcast registers
 * PhoneReceiver's listener once. A ringing state starts a PelsaTra flash task, which HostParts
 * records. The task's repeat count and timings, and whether it runs at all, follow the "chonglang"
 * settings: the call switch, the flash values, the chosen contacts and a do-not-disturb window.
 * The handler pool and HandlerCompat that run this work are tested too. HostParts.freshProcess()
 * runs before and after each test, and the first test relies on that reset because it expects no
 * listener at the start.
 */
package com.jalrinia.apprai.flash.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import app.HostParts;
import app.handler.HandlerCompat;
import app.pelsatra.PelsaTra;
import app.permission.PermissionHelper;
import app.task.TaskExecutor;

import camera.HandlerPool;

import com.jalrinia.apprai.MyApplication;

import host.ContactsProvider;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private static final long HOUR = 3_600_000L;
    /**
     * 24 × 3,600,000 = 86,400,000 ms. Do-not-disturb times wrap modulo this value.
     */
    private static final long DAY = 24 * HOUR;

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("chonglang", 0);
    private final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
    /**
     * The torch-capable camera from HostParts.addTorch; torchOn(camera) reads its state.
     */
    private CameraManager camera;
    /**
     * Grows by one task each time a flash starts, so an empty list means no flash.
     */
    private List<PelsaTra.FlashTask> flashes;

    @Before
    public void phone() {
        HostParts.freshProcess();
        camera = HostParts.addTorch(app);
        flashes = HostParts.recordFlashes();
        // The call switch is on by default; only the module-off test turns it off.
        sp.edit().putBoolean("_module_switch_call", true).commit();
    }

    @After
    public void hangUp() {
        HostParts.freshProcess();
    }

    /**
     * A null state sends the broadcast without EXTRA_STATE. Idling lets the receiver run before
     * the method returns.
     */
    private void broadcast(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (state != null) {
            intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone rings from number: the broadcast, then the call state, then the pool's checks run. */
    private void ring(String number) {
        // The broadcast comes first so the listener is registered before the call state changes;
        // setCallState then notifies it with the number.
        broadcast(TelephonyManager.EXTRA_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        // The pool is null until something starts it. Its handlers each have their own looper,
        // which must be idled so the checks posted there run.
        if (TaskExecutor.handlerPool != null) {
            for (Handler handler : TaskExecutor.handlerPool.handlers) {
                shadowOf(handler.getLooper()).idle();
            }
        }
    }

    private void assertFlash(int times, int onMillis, int offMillis) {
        // Checks the newest task only. The wait afterwards proves the torch really turned on, not
        // just that a task was made.
        PelsaTra.FlashTask flash = flashes.get(flashes.size() - 1);
        assertEquals(times, flash.getRepeatCount());
        assertEquals(onMillis, flash.getOnMillis());
        assertEquals(offMillis, flash.getOffMillis());
        HostParts.waitFor("torch on", () -> HostParts.torchOn(camera));
    }

    @Test
    public void aPhoneStateBroadcastRegistersTheListenerOncePerProcess() {
        broadcast(null);
        // A broadcast without a state registers nothing.
        assertNull(PhoneReceiver.stateListener);
        broadcast(TelephonyManager.EXTRA_STATE_RINGING);
        PhoneReceiver.CallStateListener listener = PhoneReceiver.stateListener;
        assertNotNull(listener);
        broadcast(TelephonyManager.EXTRA_STATE_IDLE);
        assertSame(listener, PhoneReceiver.stateListener);
        // The instance kept in the static field is the one the TelephonyManager shadow holds, so
        // it receives state changes.
        assertSame(listener, shadowOf(telephony).getListener());
    }

    @Test
    public void ringingFlashesTheCallPatternUntilAnsweredOrEnded() {
        ring("10086");
        // With nothing stored, a call flashes 4 times, 800 ms on and 600 ms off.
        assertFlash(4, 800, 600);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(PelsaTra.active);
        assertFalse(HostParts.torchOn(camera));

        // Ends the first run so the second ring starts from a clean task.
        HostParts.endFlash();
        sp.edit().putInt("flash_times_call", 5).putInt("flash_duration_call", 9).putInt("flash_interval_call", 10).commit();
        ring("10086");
        // With the stored values, the count is 5, and duration 9 and interval 10 each come out as
        // 1000 ms.
        assertFlash(5, 1000, 1000);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PelsaTra.active);
        assertFalse(HostParts.torchOn(camera));
    }

    @Test
    public void withTheModuleOffRingingDoesNothing() {
        sp.edit().putBoolean("_module_switch_call", false).commit();
        ring("10086");
        assertTrue(flashes.isEmpty());
        assertFalse(PelsaTra.active);
    }

    @Test
    public void withContactsChosenOnlyTheirNumbersFlash() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Chosen ids are 3 (no number) and 1. The ringing number matches contact 1's second number
        // only once spaces are removed, so all of a contact's numbers count.
        HostParts.addContact(app, 1, "张三", "139 0000 0000", "138 0013 8000");
        HostParts.addContact(app, 2, "李四", "10086");
        HostParts.addContact(app, 3, "Bob");
        sp.edit().putString("key_flash_contract_id", "3,1").commit();

        ring("13800138000");
        // Without the contacts permission, a chosen number does not flash.
        assertTrue(flashes.isEmpty());

        shadowOf(app).grantPermissions(PermissionHelper.CONTACTS_PERMISSIONS);
        ring("10086");
        // 10086 belongs only to contact 2, who is not chosen.
        assertTrue(flashes.isEmpty());
        ring("13800138000");
        assertEquals(1, flashes.size());
        assertFlash(4, 800, 600);
    }

    /** Rings with do-not-disturb on over [now + fromHours, now + toHours] of the day, on weekdays. */
    private boolean ringsWithDoNotDisturb(int fromHours, int toHours, String weekdays) {
        // Each case starts clean and keeps its own list of flashes, so earlier rings don't count.
        HostParts.freshProcess();
        flashes = HostParts.recordFlashes();
        Calendar now = Calendar.getInstance();
        // Time of day in ms at minute precision. At 14:30 this is (14 × 60 + 30) × 60,000 =
        // 52,200,000. The values stored below are milliseconds since midnight.
        long ofDay = (now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60_000L;
        // floorMod keeps the bounds in [0, DAY). At 00:30 with fromHours −1: 1,800,000 − 3,600,000
        // = −1,800,000, which becomes 84,600,000, that is 23:30.
        SharedPreferences.Editor edit = sp.edit().putBoolean("_module_switch_disturb", true)
                .putLong("key_start_time_min_of_day", Math.floorMod(ofDay + fromHours * HOUR, DAY))
                .putLong("key_end_time_min_of_day", Math.floorMod(ofDay + toHours * HOUR, DAY));
        (weekdays == null ? edit.remove("key_day_of_week_list") : edit.putString("key_day_of_week_list", weekdays)).commit();
        ring("10086");
        return !flashes.isEmpty();
    }

    @Test
    public void doNotDisturbHoldsTheFlashInsideItsWindowOnItsDays() {
        // DAY_OF_WEEK − 1 numbers the days 0–6 from Sunday.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // With no day list the window counts every day, so being inside it holds the flash.
        assertFalse(ringsWithDoNotDisturb(-1, 1, null));
        assertTrue(ringsWithDoNotDisturb(1, 2, null));
        // Windows across midnight: the start lies after the end in the day.
        assertFalse(ringsWithDoNotDisturb(-1, -2, "[" + today + "]"));
        // Start one hour ahead and end one hour back: the window wraps past midnight and leaves
        // out the present, so the call flashes.
        assertTrue(ringsWithDoNotDisturb(1, -1, null));
        // % 7 wraps Saturday (6) to Sunday (0). A window that holds only tomorrow lets today's
        // call flash.
        assertTrue(ringsWithDoNotDisturb(-1, 1, "[" + (today + 1) % 7 + "]"));
    }

    @Test
    public void handlerCompatMakesAsyncOrPlainHandlers() {
        Message async = Message.obtain();
        // true must mark sent messages asynchronous; false must leave them plain.
        HandlerCompat.INSTANCE.createHandler(Looper.getMainLooper(), true).sendMessage(async);
        assertTrue(async.isAsynchronous());
        Message plain = Message.obtain();
        HandlerCompat.INSTANCE.createHandler(Looper.getMainLooper(), false).sendMessage(plain);
        assertFalse(plain.isAsynchronous());
    }

    @Test
    public void thePoolHandsOutTheLeastBusyHandlerAndAFinishedRunTakesBackItsTimeout() {
        TaskExecutor.ensureStarted();
        HandlerPool pool = TaskExecutor.handlerPool;
        HandlerPool.TrackingHandler first = pool.handlers[0];
        HandlerPool.TrackingHandler second = pool.handlers[1];
        // With both handlers empty, the first one is returned.
        assertSame(first, pool.leastBusyHandler());
        Runnable later = () -> { };
        first.postDelayed(later, 60_000);
        // One pending task on the first makes the second the less busy one; two on the second
        // turns it back.
        assertSame(second, pool.leastBusyHandler());
        second.postDelayed(later, 60_000);
        second.postDelayed(later, 60_000);
        assertSame(first, pool.leastBusyHandler());
        TaskExecutor.removeTask(later);

        // A short call pattern ends on its own well before its 20 s timeout.
        sp.edit().putInt("flash_times_call", 1).putInt("flash_duration_call", 0).putInt("flash_interval_call", 1).commit();
        ring("10086");
        // The stop task sits on the first handler, the one chosen for the run, while the run
        // lasts, and must be gone once it ends.
        assertTrue(first.hasCallbacks(PelsaTra.INSTANCE.getStopTask()));
        HostParts.waitFor("the run to end", () -> !PelsaTra.active);
        assertFalse(first.hasCallbacks(PelsaTra.INSTANCE.getStopTask()));
    }
}
