/*
 * Covers the main screen's start-up, the storage permission paths, the About page and the exit
 * prompt, and holds the helpers the other test classes use to start the main screen and follow
 * screen starts. Whether storage is granted decides the rest: with it the database is installed
 * and buttons open screens; without it the screen asks, and once refused it toasts on every
 * button.
 */
package com.briderix.agrovet.paai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Starts the main screen as the launcher does, storage allowed or not. */
    static MainActivity startMain(boolean storageAllowed) {
        // Without the grant the main screen finds storage missing and requests it, as the
        // permission tests expect.
        if (storageAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // setup takes the activity through create, start and resume; the idle then runs whatever
        // it posted to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts, with its own intent, the activity that the given one started last. */
    static <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> type) {
        // Consumes the recorded start, so each start can be followed once; with none the intent is
        // null and the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent is reused so its extras reach the new screen, as FormularyActivity2
        // reads its name and code from them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** After the permission is refused, a list button and About start nothing and toast instead. */
    static void assertEveryButtonBlocked(MainActivity main) {
        shadowOf(main).getNextStartedActivity(); // the system's permission request
        main.findViewById(R.id.btnPoultry).performClick();
        main.findViewById(R.id.txtAbout).performClick();
        // Neither the list button nor About may start a screen; only the last toast, from About,
        // is read.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("User has no read/write permission!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsWithSixButtonsAndTheActionBar() {
        MainActivity main = startMain(true);
        int[] buttons = {R.id.btnPoultry, R.id.btnAnimal, R.id.btnAqua,
                R.id.btnDisPoultry, R.id.btnDisAnimal, R.id.btnDisAqua};
        for (int id : buttons) {
            assertTrue(((Button) main.findViewById(id)).isShown());
        }
        assertEquals("Poultry Products", ((Button) main.findViewById(R.id.btnPoultry)).getText().toString());
        assertTrue(main.getSupportActionBar().isShowing());
        assertTrue(main.findViewById(R.id.action_lang).isShown());
    }

    @Test
    public void databaseIsInstalledOnceStorageIsGranted() {
        MainActivity main = startMain(false);
        // paai.sqlite is absent before the grant, so its presence afterwards comes from the
        // permission result.
        File db = main.getDatabasePath("paai.sqlite");
        assertFalse(db.exists());
        assertEquals(STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Calling the result method directly plays the system's answer; a granted storage result
        // installs the database, checked by its 9 PRODUCT rows.
        main.onRequestPermissionsResult(101, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        SQLiteDatabase installed = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(9, android.database.DatabaseUtils.queryNumEntries(installed, "PRODUCT"));
        installed.close();
    }

    @Test
    public void cancelOnTheRationaleBlocksEveryButton() {
        MainActivity main = startMain(false);
        // With a rationale due, a denial is expected to show the explaining dialog instead of
        // giving up.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        main.onRequestPermissionsResult(101, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This permission is required for this app", shadowOf(rationale).getMessage().toString());
        // Cancel is the negative button; idling lets the dismissal run before the buttons are
        // tried.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEveryButtonBlocked(main);
    }

    @Test
    public void denialForGoodBlocksEveryButtonWithoutAskingAgain() {
        MainActivity main = startMain(false);
        // No rationale is set here, so after the denial the screen must not ask again: the last
        // request stays the very same object.
        Object asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(101, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(main).getLastRequestedPermission());

        assertEveryButtonBlocked(main);
    }

    @Test
    public void aboutShowsTheBundledPage() {
        MainActivity main = startMain(true);
        main.findViewById(R.id.txtAbout).performClick();
        AboutUs about = next(main, AboutUs.class);
        WebView page = about.findViewById(R.id.aboutUs);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());

        // The menu item opens About too, with info set to about in its intent.
        shadowOf(main).clickMenuItem(R.id.action_info);
        assertEquals("about", next(main, AboutUs.class).getIntent().getStringExtra("info"));
    }

    @Test
    public void backAsksBeforeItExits() {
        MainActivity main = startMain(true);
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative answer keeps the screen, the positive one finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
