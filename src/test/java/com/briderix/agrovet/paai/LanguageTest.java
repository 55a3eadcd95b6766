/*
 * Drives the language switch two ways, through the settings screen started for a result and
 * through the action bar popup, then checks the saved language and the Poultry button's label.
 * Each switch finishes the main screen, so the tests follow the restart with next instead of
 * reusing the old instance.
 */
package com.briderix.agrovet.paai;

import static com.briderix.agrovet.paai.MainActivityTest.next;
import static com.briderix.agrovet.paai.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.briderix.agrovet.paai.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private static String poultryLabel(MainActivity main) {
        return ((Button) main.findViewById(R.id.btnPoultry)).getText().toString();
    }

    private static String savedLang(MainActivity main) {
        return new SharedPreferencesHelper(main).getUserLang();
    }

    /** Opens the settings screen from txtChangeLang and picks the spinner entry at position. */
    private static LanguageSettings choose(MainActivity main, int position) {
        main.findViewById(R.id.txtChangeLang).performClick();
        // Peeked, not taken: next below consumes the same start, and the request's intent is still
        // needed to hand the result back.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        LanguageSettings settings = next(main, LanguageSettings.class);
        ((Spinner) settings.findViewById(R.id.lang_spinner)).setSelection(position);
        // Idling lets the selection reach the spinner's listener before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (settings.isFinishing()) {
            // Only a finishing settings screen has a result to deliver; passing it to main plays
            // the part of the system returning it.
            shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(),
                    shadowOf(settings).getResultIntent());
        }
        return settings;
    }

    @Test
    public void settingsScreenSwitchesTheMainScreenToBengali() {
        MainActivity main = startMain(true);
        choose(main, 1);
        assertEquals("bn", savedLang(main));
        assertTrue(main.isFinishing());
        MainActivity restarted = next(main, MainActivity.class);
        assertEquals("পোল্ট্রি পণ্য", poultryLabel(restarted));
    }

    @Test
    public void thePromptEntryChangesNothing() {
        MainActivity main = startMain(true);
        LanguageSettings settings = choose(main, 0);
        // Position 0 is the prompt entry, so the settings screen stays open and the main screen
        // keeps English.
        assertFalse(settings.isFinishing());
        assertEquals("en", savedLang(main));
        assertEquals("Poultry Products", poultryLabel(main));
    }

    @Test
    public void actionBarPopupSwitchesLanguageBothWays() {
        MainActivity main = startMain(true);
        // Each step gives the menu title, the code then saved and the label expected; Bengali is
        // menu item 0 and English item 1.
        for (String[] step : new String[][]{{"Bengali", "bn", "পোল্ট্রি পণ্য"}, {"English", "en", "Poultry Products"}}) {
            main.findViewById(R.id.action_lang).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            int item = step[0].equals("Bengali") ? 0 : 1;
            assertEquals(step[0], popup.getMenu().getItem(item).getTitle().toString());
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
            assertEquals(step[1], savedLang(main));
            assertTrue(main.isFinishing());
            // The restarted screen replaces main, so the next step clicks on the live instance.
            main = next(main, MainActivity.class);
            assertEquals(step[2], poultryLabel(main));
        }
    }
}
