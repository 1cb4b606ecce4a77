/*
 * Drives the language item of a song-list screen's menu through the AppHost rule. Picking the
 * second language of the list shows a toast and a restart dialog with only a positive button.
 * Picking again, from the menu item now titled with the saved language, gives a dialog that also
 * offers No.
 */
package com.brabelor.automation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.brabelor.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The language item of the host's menu, in a multi-language app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * Kept as Unicode escapes. It is expected both as the second entry of the language list and,
     * once saved, as the menu item's title.
     */
    static final String HINDI = "\u0939\u093f\u0928\u094d\u0926\u0940";
    static final String RESTART = "Please restart app apply language changed !";

    /** Picks the language from the menu item of that title and returns the restart dialog it leads to. */
    static AlertDialog pick(Activity host, String item, String language, int checked) {
        // Before clicking, it asserts which row is checked and that row 1 holds the expected
        // language. It always clicks row 1, so language must be the list's second entry.
        AppHost.choose(host, item);
        ListView languages = ((AlertDialog) AppHost.waitForDialog("Select Default Language")).getListView();
        assertEquals(checked, languages.getCheckedItemPosition());
        assertEquals(language, languages.getAdapter().getItem(1));
        // performItemClick with a null view, position 1 and id 1 fires the list's click listener
        // as a tap would.
        languages.performItemClick(null, 1, 1);
        return (AlertDialog) AppHost.waitForDialog(RESTART);
    }

    @Test
    public void anotherLanguageIsSavedAndOffersOnlyTheRestartWhileTheSavedOneAlsoOffersNo() {
        Activity grid = AppHost.launch(false);

        // Nothing has been saved yet, so no row is checked, which ListView reports as
        // INVALID_POSITION.
        AlertDialog changed = pick(AppHost.openCategory(grid, "All Songs"), "Select Language", HINDI, ListView.INVALID_POSITION);
        assertEquals("Language changed successfully !", ShadowToast.getTextOfLatestToast());
        assertTrue(changed.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        assertFalse(changed.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        // "Yes. Exit" would end the process here.
        changed.dismiss();

        // After saving, the menu item carries the saved language as its title and row 1 is
        // checked.
        AlertDialog same = pick(AppHost.openCategory(grid, "All Songs"), HINDI, HINDI, 1);
        AppHost.press(same, "No");
        assertFalse(same.isShowing());
    }
}
