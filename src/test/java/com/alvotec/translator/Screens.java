package com.alvotec.translator;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** Finds a control by the text it shows and taps it, as a user does. */
final class Screens {

    static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
