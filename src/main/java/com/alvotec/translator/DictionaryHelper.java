/*
 * Creates and opens a local SQLite table of saved text pairs, lang1 and lang2 with an
 * auto-numbered _id, and looks up rows by the start of lang1.
 */
package com.alvotec.translator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DictionaryHelper extends SQLiteOpenHelper {


	public DictionaryHelper(Context context) {
		super(context, "dictionarytrde.db", null, 1);
	}

	/**
	 * Appends % to the bound prefix, so ev matches ev and evet, with results sorted by lang1; any
	 * % or _ inside the prefix also acts as a wildcard.
	 */
	Cursor searchPrefix(String prefix) {
		return this.getWritableDatabase().rawQuery(
				"SELECT * FROM dictionary WHERE lang1 LIKE ? order by lang1 asc",
				new String[] { prefix + "%" });
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dictionary (_id INTEGER PRIMARY KEY AUTOINCREMENT, lang1 TEXT, lang2 TEXT);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("Constants", "Upgrading database which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS dictionary");
		onCreate(db);

	}

}
