/*
 * Wires a click on the dictionary button inside the given content view to start the Dictionary
 * activity from the given activity; setup must run after content holds that button.
 */
package com.alvotec.translator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Joins the main screen's dictionary button to the Dictionary screen.
 */
public class ViewSetup {
    private final Activity activity;
    private final View content;

    public ViewSetup(Activity activity, View content) {
        this.activity = activity;
        this.content = content;
    }

    public void setup() {
        content.findViewById(R.id.dictionary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Dictionary.class));
            }
        });
    }
}
