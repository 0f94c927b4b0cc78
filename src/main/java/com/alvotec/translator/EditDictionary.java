/*
 * Edits one dictionary row. onCreate fills two text fields from the launching intent's extras, and
 * updateClicked writes both fields back to the row with that _id. Either button then starts
 * Dictionary again and finishes this activity.
 */
package com.alvotec.translator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class EditDictionary extends Activity {
    String wordId, sourceText, targetText;
    /**
     * Opens its own writable database, replaces lang1 and lang2 of the row whose _id matches, then
     * closes the database; if no row matches, nothing changes.
     */
    private void updateWord(String id, String lang1, String lang2)
    {
        SQLiteDatabase db;
        DictionaryHelper dbHelper = new DictionaryHelper(this);
        db = dbHelper.getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("lang1", lang1);
        data.put("lang2", lang2);

        db.update("dictionary",data, "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }
    /**
     * Returns to Dictionary without writing anything.
     */
    public void cancelClicked(View view)
    {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(this, Dictionary.class);
        intent.setComponent(comp);
        this.startActivity(intent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editdictionary);
        // The intent must carry extras: Dictionary supplies worddbid, tr and en, and tr and en
        // fill the fields with the same ids.
        Bundle bundle = getIntent().getExtras();
        wordId = bundle.getString("worddbid");
        sourceText = bundle.getString("tr");
        targetText = bundle.getString("en");
        EditText tr = findViewById(R.id.tr);
        EditText en = findViewById(R.id.en);
        tr.setText(sourceText);
        en.setText(targetText);
    }

    public void updateClicked(View view)
    {
        Intent intent;
        EditText tr = findViewById(R.id.tr);
        EditText en = findViewById(R.id.en);
        updateWord(wordId,tr.getText().toString(), en.getText().toString());
        intent = new Intent();
        ComponentName comp = new ComponentName(this, Dictionary.class);
        intent.setComponent(comp);
        this.startActivity(intent);
        finish();

    }
}
