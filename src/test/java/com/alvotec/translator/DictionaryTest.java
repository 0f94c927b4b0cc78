/*
 * Robolectric tests that drive the dictionary through its screens: each test starts from a main
 * screen with two pairs added through the confirm dialog, opens the Dictionary from the intent the
 * main screen started, and reads rows letter by letter from the grid's cursor. The helpers share
 * the main field, so add and openDictionary work only after the Before method has run. Edits
 * travel from Dictionary to EditDictionary and back through started intents that each test builds
 * into new activities.
 */
package com.alvotec.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private MainActivity main;

    @Before
    public void addTwoPairsFromTheMainScreen() {
        main = Robolectric.setupActivity(MainActivity.class);
        add("elma", "apple");
        add("kitap", "book");
    }

    private void add(String source, String target) {
        ((EditText) main.findViewById(R.id.editText1)).setText(source);
        ((EditText) main.findViewById(R.id.editText2)).setText(target);
        // The add button opens a confirm dialog and the positive button commits the pair; idling
        // the main looper lets posted work finish before the next step reads the data.
        Screens.tap(main, R.string.addtodictionary);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    private Dictionary openDictionary() {
        main.findViewById(R.id.dictionary).performClick();
        // The click only records the started intent; building an activity from that intent gives a
        // live Dictionary that reads the pairs added so far.
        return Robolectric.buildActivity(Dictionary.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Chooses the spinner entry at letter minus A (E gives position 4), idles so the grid can
     * reload, then joins columns 1 and 2 of every row as source=target; an empty string means no
     * pair under that letter.
     */
    private static String rows(Dictionary dictionary, char letter) {
        ((Spinner) dictionary.findViewById(R.id.letterSpinner)).setSelection(letter - 'A');
        shadowOf(dictionary.getMainLooper()).idle();
        GridView grid = dictionary.findViewById(R.id.resultGrid);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            Cursor row = (Cursor) grid.getItemAtPosition(i);
            rows.append(row.getString(1)).append('=').append(row.getString(2)).append(';');
        }
        return rows.toString();
    }

    private static void choose(Dictionary dictionary, int row, int item) {
        GridView grid = dictionary.findViewById(R.id.resultGrid);
        // Taps the row to mark it, then sends the context item as if it were picked from that
        // row's menu.
        grid.performItemClick(grid.getChildAt(row), row, grid.getItemIdAtPosition(row));
        dictionary.onContextItemSelected(new RoboMenuItem(item));
    }

    @Test
    public void emptyFieldAddsNothing() {
        ((EditText) main.findViewById(R.id.editText1)).setText("ev");
        ((EditText) main.findViewById(R.id.editText2)).setText("");
        // Clears the dialogs left from the Before method, so a null latest dialog proves this tap
        // opened none.
        ShadowAlertDialog.reset();
        Screens.tap(main, R.string.addtodictionary);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.notexttoadd), ShadowToast.getTextOfLatestToast());
        // Only the earlier elma pair is under E, so ev was not stored.
        assertEquals("elma=apple;", rows(openDictionary(), 'E'));
    }

    @Test
    public void browsingListsEachPairUnderItsOwnLetter() {
        Dictionary dictionary = openDictionary();
        // No pair starts with A, so the grid is empty.
        assertEquals("", rows(dictionary, 'A'));
        assertEquals("elma=apple;", rows(dictionary, 'E'));
        assertEquals("kitap=book;", rows(dictionary, 'K'));
    }

    @Test
    public void deleteRemovesTheTappedRowAndReloads() {
        add("kedi", "cat");
        Dictionary dictionary = openDictionary();
        // Rows under K come back as kedi then kitap, so row 0 is kedi and deleting it must leave
        // only kitap.
        assertEquals("kedi=cat;kitap=book;", rows(dictionary, 'K'));
        choose(dictionary, 0, R.id.delete);
        // The count is read before rows selects the letter again, so the grid must already have
        // reloaded after the delete.
        assertEquals(1, ((GridView) dictionary.findViewById(R.id.resultGrid)).getCount());
        assertEquals("kitap=book;", rows(dictionary, 'K'));
    }

    @Test
    public void longPressAfterATapActsOnTheLongPressedRow() {
        add("kedi", "cat");
        Dictionary dictionary = openDictionary();
        rows(dictionary, 'K');
        GridView grid = dictionary.findViewById(R.id.resultGrid);
        // Tapping row 0 (kedi) and then long-pressing row 1 (kitap) checks that the delete acts on
        // the long-pressed row, leaving kedi.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        grid.getChildAt(1).showContextMenu();
        dictionary.onContextItemSelected(new RoboMenuItem(R.id.delete));
        assertEquals("kedi=cat;", rows(dictionary, 'K'));
    }

    @Test
    public void editSavesTheNewTextsAndCancelKeepsThem() {
        Dictionary dictionary = openDictionary();
        rows(dictionary, 'K');
        // Row 0 under K is kitap=book, since kitap is the only K pair in this test.
        choose(dictionary, 0, R.id.edit);
        // The same intent is used again below to build a second editor after the cancel.
        Intent editing = shadowOf(dictionary).getNextStartedActivity();
        EditDictionary edit = Robolectric.buildActivity(EditDictionary.class, editing).setup().get();
        assertEquals("book", ((EditText) edit.findViewById(R.id.en)).getText().toString());
        ((EditText) edit.findViewById(R.id.en)).setText("novel");
        Screens.tap(edit, R.string.cancel);
        // Cancel is expected to start Dictionary again, and the stored pair stays kitap=book.
        assertEquals(Dictionary.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("kitap=book;", rows(openDictionary(), 'K'));

        // A fresh editor from the same intent, so the unsaved novel text from the first one plays
        // no part.
        edit = Robolectric.buildActivity(EditDictionary.class, editing).setup().get();
        ((EditText) edit.findViewById(R.id.tr)).setText("roman");
        ((EditText) edit.findViewById(R.id.en)).setText("novel");
        Screens.tap(edit, R.string.update);
        Dictionary reopened = Robolectric.buildActivity(Dictionary.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // The new source roman moves the pair under R and K becomes empty, so update replaced the
        // row rather than adding one.
        assertEquals("roman=novel;", rows(reopened, 'R'));
        assertEquals("", rows(reopened, 'K'));
    }

    @Test
    public void closeLeavesTheDictionary() {
        Dictionary dictionary = openDictionary();
        Screens.tap(dictionary, R.string.close);
        // Close is checked only through isFinishing, not through a started intent.
        assertTrue(dictionary.isFinishing());
    }
}
