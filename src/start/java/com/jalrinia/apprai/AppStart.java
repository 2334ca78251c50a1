/*
 * Runs one JUnit method under Robolectric with native graphics, so drawing produces real pixels.
 * The device parts are registered before the activity is built. After the main looper idles, the
 * decor view and each showing dialog window are printed as text, then composed into one bitmap
 * with dialogs drawn over a dimmed screen.
 */
package com.jalrinia.apprai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalrinia.apprai.activity.MainActivity;

import host.ContactsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The app's start, not a test: Robolectric is the phone. It gives the phone's parts (camera "0"
 * for the torch, the contacts provider with two contacts), launches the launcher activity as the phone would, prints the texts on screen
 * and writes target/screens/main.png. Run: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = MyApplication.instance;
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Registers ContactsProvider under the contacts authority, so the resolver inserts below
        // reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        addContact(app, "张三", "138 0013 8000");
        addContact(app, "Alice", "139 0013 9000");

        // setup drives the activity through create, start and resume. Idling then runs posted
        // work, such as the privacy dialog's fragment transaction.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        // Dialog windows sit outside the activity's decor view, so each showing DialogFragment's
        // window is collected separately.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            System.out.println("== " + window.getClass().getSimpleName() + " of " + window.getContext().getClass().getSimpleName());
            printTexts(window);
            if (window != screen) {
                // 0x99000000 is black at alpha 0x99 (153 of 255). It dims everything drawn so far
                // before the dialog goes on top.
                canvas.drawColor(0x99000000);
                // Centers the dialog vertically: on a 1920-high screen a 600-high dialog moves
                // down 660. The translate stays on the canvas, so a second dialog would shift
                // further.
                canvas.translate(0, (screen.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
        }
        File out = new File("target/screens/main.png");
        // The result of mkdirs is ignored; if the directory can't be made, opening the stream
        // fails instead.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }

    /**
     * Inserts the contact row first, then a phone row whose contact_id is the id parsed from the
     * returned URI, linking the number to that contact.
     */
    private static void addContact(Context app, String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", ContentUris.parseId(app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact)));
        phone.put("data1", number);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
    }

    private static void printTexts(View view) {
        // INVISIBLE or GONE views are skipped along with their whole subtree, and empty texts are
        // left out, so only what is on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
