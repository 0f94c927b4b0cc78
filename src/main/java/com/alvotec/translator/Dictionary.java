/*
 * Shows the dictionary rows that searchPrefix returns for a letter picked from an A–Z spinner, and
 * lets the user delete or edit a row through a context menu. Picking a letter stores it in
 * currentLetter and reloads the grid through loadWords. A tap on a row records its _id and both
 * texts and opens the context menu. Delete removes the row and reloads the letter. Edit hands the
 * row to EditDictionary and finishes this activity, which EditDictionary starts again afterwards.
 */
package com.alvotec.translator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

public class Dictionary extends Activity {

    DictionaryHelper dbHelper;
    Spinner letterSpinner;
    /**
     * Starts at "A", the spinner's first entry, so the first load in onCreate matches what the
     * spinner shows.
     */
    String currentLetter = "A";
    String[] letters;
    String selectedId, selectedSource, selectedTarget;
    Integer selectedPosition;
    /**
     * Being static, it is reassigned by every onCreate and refers to the grid of the most recently
     * created instance.
     */
    public static GridView resultGrid;
    /**
     * False until the first tap on a row, and nothing sets it back, so after that tap long-presses
     * also get the menu.
     */
    private boolean contextMenuEnabled;

    /**
     * Opens its own helper and writable database, deletes the row with the given _id, then closes
     * the database; an id with no matching row deletes nothing.
     */
    private void deleteWord(Integer id)
    {
        SQLiteDatabase db;
        DictionaryHelper dbHelper = new DictionaryHelper(this);
        db = dbHelper.getWritableDatabase();
        db.delete("dictionary", "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }
    private void loadWords(String prefix)
    {
        Cursor words;
        words = dbHelper.searchPrefix(prefix);
        String[] from = { "lang1", "lang2" };
        int[] to = { R.id.tr, R.id.en};
        SimpleCursorAdapter words_adapter = new SimpleCursorAdapter(this, R.layout.gridrow, words, from, to);
        // On the first load the grid has no adapter yet; on later loads the previous cursor is
        // closed before its adapter is replaced.
        if (resultGrid.getAdapter() != null) {
            ((SimpleCursorAdapter) resultGrid.getAdapter()).getCursor().close();
        }
        resultGrid.setAdapter(words_adapter);
    }
    public void close(View view)
    {
        this.finish();
    }

    public boolean onContextItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.delete:
                //update db
                deleteWord(Integer.valueOf(selectedId));
                // Reloads the current letter so the deleted row disappears from the grid.
                loadWords(currentLetter);

                break;
            case R.id.edit:
                //editdıctionary activitiyi cagır
                intent = new Intent(this.getApplicationContext(), EditDictionary.class);
                intent.putExtra("tr", selectedSource);
                intent.putExtra("en", selectedTarget);
                intent.putExtra("worddbid", selectedId);
                this.startActivity(intent);
                // Finishing here leaves EditDictionary to start Dictionary again after an update
                // or cancel, which rebuilds the grid from the database.
                this.finish();
                break;
            default:
                break;
        }
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary);
        letters = new String[26];
        array_fill(letters);
        letterSpinner = findViewById(R.id.letterSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, letters);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        letterSpinner.setAdapter(adapter);
        letterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                currentLetter = letterSpinner.getSelectedItem().toString();
                loadWords(currentLetter);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        resultGrid = findViewById(R.id.resultGrid);
        registerForContextMenu(resultGrid);
        // The helper must exist before loadWords runs, since loadWords queries it; an exception
        // from the first load is shown in a dialog instead of ending the activity.
        dbHelper = new DictionaryHelper(this);
        try {
            loadWords(currentLetter);
        } catch (Exception e) {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage(e.toString());
            dlgAlert.show();

        }
        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                selectedPosition = position;
                contextMenuEnabled = true;
                // The adapter's item is its cursor moved to the tapped row, so the column reads
                // below come from that row.
                SQLiteCursor selectedRow = (SQLiteCursor) a.getItemAtPosition(position);
                selectedId = selectedRow.getString(selectedRow.getColumnIndex("_id"));
                selectedSource = selectedRow.getString(selectedRow.getColumnIndex("lang1"));
                selectedTarget = selectedRow.getString(selectedRow.getColumnIndex("lang2"));
                // Opening the menu calls onCreateContextMenu, which reads the row again through
                // the menu info.
                openContextMenu(v);
            }
        });
    }


    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (contextMenuEnabled) {
            // Reads the row the menu was opened on, which after a long-press is not the tapped one.
            SQLiteCursor selectedRow = (SQLiteCursor) resultGrid.getItemAtPosition(info.position);
            selectedId = selectedRow.getString(selectedRow.getColumnIndex("_id"));
            selectedSource = selectedRow.getString(selectedRow.getColumnIndex("lang1"));
            selectedTarget = selectedRow.getString(selectedRow.getColumnIndex("lang2"));
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.dictionarymenu, menu);
        }
    }
    private void array_fill(String[] arr)
    {
        // Fills from character code 65 upward: with 26 slots, index 0 gets "A" and index 25 gets
        // "Z".
        int ix = 65;
        for(int i = 0; i < arr.length; i++, ix++)
            arr[i]= String.valueOf((char)ix);
    }
}
