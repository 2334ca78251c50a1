/*
 * Helpers the flash tests call around each run. freshProcess is the reset: it ends any flash
 * through endFlash and waits for the executor to go idle, then clears the statics held by
 * PelsaTra, CameraState, TaskExecutor, Schedule and PhoneReceiver, because Robolectric keeps class
 * statics between tests. recordFlashes must run before the first flash so every task passes
 * through its list.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.ContactsContract;

import app.pelsatra.PelsaTra;
import app.pelsatra.Schedule;
import app.task.TaskExecutor;

import camera.CameraState;

import com.jalrinia.apprai.flash.receiver.PhoneReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The phone's parts for the flash tests: camera "0" for the torch, and a fresh process's state
 * for the app's statics, which outlive one Robolectric test.
 */
public final class HostParts {

    /**
     * Registers camera "0" with default characteristics so torch calls on that id have a camera to
     * act on.
     */
    public static CameraManager addTorch(Context context) {
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return cameraManager;
    }

    /** Gives PelsaTra the executor it would create, noting each flash that it runs. */
    public static List<PelsaTra.FlashTask> recordFlashes() {
        List<PelsaTra.FlashTask> flashes = new ArrayList<>();
        // Core 10, max 128, 30 s keep-alive. Because the queue is unbounded, the pool never grows
        // past its 10 core threads.
        TaskExecutor.executor = new ThreadPoolExecutor(10, 128, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable task) {
                // Each task is recorded before it runs. Submitting anything other than a FlashTask
                // fails on this cast.
                flashes.add((PelsaTra.FlashTask) task);
                super.execute(task);
            }
        };
        return flashes;
    }

    /**
     * Answers the permission request that went out, the way the phone's permission screen hands
     * it back; returns the permissions it asked for.
     */
    public static String[] answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The grant goes to the application shadow before the result is delivered, so checks made
        // inside the result callback already see it.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // The who prefix and these extras are what Activity expects for a permission reply, so
        // onRequestPermissionsResult runs as it would after the real dialog.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, result);
        // Idles so that work the callback posts, such as the next tip dialog, has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    /** A contact with its numbers, in the contacts provider stand-in that the test registered. */
    public static void addContact(Context context, long id, String name, String... numbers) {
        ContentValues contact = new ContentValues();
        // The explicit _id lets the phone rows point at the contact without reading back the
        // inserted URI.
        contact.put("_id", id);
        contact.put("display_name", name);
        context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            phone.put("contact_id", id);
            phone.put("data1", number);
            context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        }
    }

    /** The torch of camera "0", false before anything set it. */
    public static boolean torchOn(CameraManager cameraManager) {
        try {
            return shadowOf(cameraManager).getTorchMode("0");
        } catch (RuntimeException neverSet) {
            return false;
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 30 s. The condition is checked before the deadline, so a
        // condition that is already true returns at once; a late one fails with the what text.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // Only the test thread sleeps. Executor threads keep running, but the main looper
                // advances only if the condition idles it.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stops any flash and waits for its task to end. */
    public static void endFlash() {
        PelsaTra.stop();
        if (TaskExecutor.executor != null) {
            // Waits only if an executor exists; a test that never flashed has nothing to wait for.
            waitFor("the last flash task", () -> TaskExecutor.executor.getActiveCount() == 0);
        }
    }

    /** Stops any flash, waits for its task to end, and leaves the statics as a new process has them. */
    public static void freshProcess() {
        endFlash();
        // endFlash comes first, so no running task has these statics cleared beneath it.
        PelsaTra.INSTANCE.setInitialized(false);
        PelsaTra.INSTANCE.setCallback(null);
        CameraState.torchOn = false;
        TaskExecutor.handlerPool = null;
        Schedule.weekdays = null;
        Schedule.startTimeMillis = 0;
        Schedule.endTimeMillis = 0;
        PhoneReceiver.stateListener = null;
    }
}
