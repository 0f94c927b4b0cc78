package com.alvotec.translator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Writes micison, speakauto, deleteonclick and textsize to the default shared preferences, which
 * MainActivity reads.
 */
public class Settings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
