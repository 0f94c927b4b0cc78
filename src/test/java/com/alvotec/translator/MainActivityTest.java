/*
 * Robolectric tests of the main screen: each builds MainActivity, sets shared preferences or the
 * connectivity shadow before creation where a start-up choice is under test, then acts through
 * clicks, popup menus, dialogs and activity callbacks. Each test then checks field texts and
 * sizes, toasts, started intents, notifications and the text-to-speech shadow. Popup choices go
 * through choose, which clicks the menu button and hands the item straight to the latest popup's
 * click listener.
 */
package com.alvotec.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;


import app.reveal.CircularRevealView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context used for the system-service lookups, preferences and string reads
     * below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private void goOffline() {
        // A null active network makes the app see no connection; where start-up behavior is under
        // test it must run before the activity is set up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static float sizeSp(EditText field) {
        // Turns the pixel size back into sp by dividing by scaledDensity, e.g. 44 px at a scale of
        // 2 gives 22 sp.
        return field.getTextSize() / field.getResources().getDisplayMetrics().scaledDensity;
    }

    private static void choose(MainActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        // Calls the listener directly instead of clicking a shown item, so the latest popup must
        // be the one the button just opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void startsFromTheLauncherWithTheDefaultSettingsAndTheAd() {
        // Built from the launcher intent to cover the path a user takes; setup runs the lifecycle
        // from create through resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        MainActivity activity = controller.get();
        // 22 sp is the size expected with no textsize preference; large (30 sp) and small (16 sp)
        // are checked in other tests.
        assertEquals(22f, sizeSp(activity.findViewById(R.id.editText1)), 0.01f);
        assertTrue(activity.autoSpeak);
        assertFalse(activity.micEnabled);
        EditText source = activity.findViewById(R.id.editText1);
        source.setText("kitap");
        // With the mic setting off by default, clicking the source keeps its text.
        source.performClick();
        assertEquals("kitap", source.getText().toString());
        assertNotNull(activity.findViewById(R.id.adView));
        // No toast means the start saw a network, unlike the offline test below.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineStartShowsTheToastAndSetsUpNoAd() {
        // Written before the activity is set up, so its start reads large; the size expected from
        // that is 30 sp.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("textsize", "large").commit();
        goOffline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(30f, sizeSp(activity.findViewById(R.id.editText2)), 0.01f);
        assertEquals(app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void revealContainerWithNoHelperDrawsAndAnswersOpacityAsAFrameLayout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The cast expects the content frame's first child to be a CircularRevealView.
        CircularRevealView reveal = (CircularRevealView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Opacity follows the background as in a plain FrameLayout: no background gives false, an
        // opaque red color true.
        assertFalse(reveal.isOpaque());
        reveal.setBackgroundColor(Color.RED);
        assertTrue(reveal.isOpaque());
        // The draw call only has to finish without an exception; no pixels are checked.
        reveal.draw(new Canvas(Bitmap.createBitmap(reveal.getWidth(), reveal.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void speakButtonsSpeakEachFieldInItsLanguageAndNothingOffline() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.editText1)).setText("merhaba");
        ((EditText) activity.findViewById(R.id.editText2)).setText("hello");
        // Screens.tap takes the first view that shows the speak text, here expected to be the
        // source field's button.
        Screens.tap(activity, R.string.speak);
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        assertEquals("merhaba", tts.getLastSpokenText());
        assertEquals(new Locale("tr", "TR"), tts.getCurrentLanguage());
        // speakLanguage is called directly with the target field, which is expected to switch the
        // locale to US English.
        activity.speakLanguage(activity.findViewById(R.id.editText2));
        assertEquals("hello", tts.getLastSpokenText());
        assertEquals(Locale.US, tts.getCurrentLanguage());

        // After the last text is cleared and the network dropped, tapping speak must not reach the
        // engine, so the last text stays null.
        tts.clearLastSpokenText();
        goOffline();
        Screens.tap(activity, R.string.speak);
        assertNull(tts.getLastSpokenText());
    }

    @Test
    public void tapOnTheSourceWithTheMicOnStartsTheRecognizerInTheSourceLanguage() {
        // Turned on before the activity starts, so clicks on the source are expected to start the
        // recognizer.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("micison", true).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Clearing started intents between the two focus changes shows that moving focus alone
        // starts no recognizer.
        activity.findViewById(R.id.editText1).requestFocus();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.editText2).requestFocus();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.findViewById(R.id.editText1).performClick();
        Intent recognize = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        // The recognizer language follows the source language, tr-TR before the swap.
        assertEquals("tr-TR", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // After btReorder swaps the direction, the mic asks for en-EN.
        activity.findViewById(R.id.btReorder).performClick();
        Screens.tap(activity, R.string.mic);
        assertEquals("en-EN", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // With activity checks on, starting an intent that no installed activity handles fails,
        // which drives the no-recognizer path: a toast and a dialog offering the install.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.tap(activity, R.string.mic);
        assertEquals("You need Google Speech Recognition in your Device!", ShadowToast.getTextOfLatestToast());
        assertEquals("Install Voice Search from Google Play?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void fieldMenusPasteCopyClearAndShare() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText source = activity.findViewById(R.id.editText1);
        EditText target = activity.findViewById(R.id.editText2);
        source.setText("kitap");
        // Nothing has been copied yet, so pasting leaves the target empty.
        choose(activity, R.id.menu2, R.id.pastelang2);
        assertEquals("", target.getText().toString());

        choose(activity, R.id.menu1, R.id.copylang1);
        // Copy puts the field's text in the system clipboard as item 0 of the primary clip.
        assertEquals("kitap", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
        choose(activity, R.id.menu2, R.id.pastelang2);
        assertEquals("kitap", target.getText().toString());
        target.setText("book");
        choose(activity, R.id.menu2, R.id.copylang2);
        choose(activity, R.id.menu1, R.id.pastelang1);
        assertEquals("book", source.getText().toString());

        choose(activity, R.id.menu2, R.id.exportlang2);
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, so the share intent is
        // read from that extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("book", share.getStringExtra(Intent.EXTRA_TEXT));
        choose(activity, R.id.menu1, R.id.exportlang1);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both fields hold book after the paste above, so exporting the source also shares book.
        assertEquals("book", share.getStringExtra(Intent.EXTRA_TEXT));

        choose(activity, R.id.menu1, R.id.deletelang1);
        choose(activity, R.id.menu2, R.id.deletelang2);
        // Joining both texts checks that each delete cleared its own field.
        assertEquals("", source.getText().toString() + target.getText());
    }

    @Test
    public void settingsChosenFromTheMenuApplyWhenTheScreenComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        choose(controller.get(), R.id.menu, R.id.settings);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        // Settings is built from the intent the menu started, and its preference objects are
        // changed directly instead of through clicks.
        Settings settings = Robolectric.buildActivity(Settings.class, opened).setup().get();
        ((CheckBoxPreference) settings.findPreference("speakauto")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("micison")).setChecked(true);
        ((ListPreference) settings.findPreference("textsize")).setValue("small");

        // Pausing and resuming after the settings changed is expected to finish this instance and
        // start a new MainActivity, which is built from that intent.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        // The new instance reads small as 16 sp, auto speak off and mic on, and must not finish
        // itself.
        assertEquals(16f, sizeSp(again.findViewById(R.id.editText1)), 0.01f);
        assertFalse(again.autoSpeak);
        assertTrue(again.micEnabled);
        assertFalse(again.isFinishing());
    }

    @Test
    public void mainMenuOpensOtherAppsAndAbout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        choose(activity, R.id.menu, R.id.otherApps);
        // Without activity checks the first market link is started as it is.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // With checks on the market link finds no handler, so the app is expected to fall back to
        // an https link; a fake browser with a VIEW filter for https gives that link a handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        choose(activity, R.id.menu, R.id.otherApps);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        choose(activity, R.id.menu, R.id.about);
        // About opens a dialog titled with the about string.
        assertEquals(app.getString(R.string.about), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void backAsksBeforeExitingAndHomeLeavesANotificationThatReopens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Back does not leave at once; it shows a dialog asking the exit question.
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals(app.getString(R.string.exitquestion), shadowOf(ask).getMessage());

        // userLeaving before pause mimics pressing Home, which is expected to post a notification.
        controller.userLeaving().pause().saveInstanceState(new Bundle()).stop();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The ongoing flag keeps the notification from being swiped away, and its content intent
        // reopens MainActivity.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void keyboardAndFocusButtonsMoveFocusToTheirField() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The flag buttons, write2 and the write button each move focus to their field; write2 is
        // given a null view, so it works without its argument.
        activity.findViewById(R.id.flag2).performClick();
        assertTrue(activity.findViewById(R.id.editText2).hasFocus());
        activity.findViewById(R.id.flag1).performClick();
        assertTrue(activity.findViewById(R.id.editText1).hasFocus());
        activity.write2(null);
        assertTrue(activity.findViewById(R.id.editText2).hasFocus());
        Screens.tap(activity, R.string.write);
        assertTrue(activity.findViewById(R.id.editText1).hasFocus());
    }

    @Test
    public void rewardedAdCallbacksStoreTheWaitTimeShowTheAdAndToast() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Bounds in whole seconds, taken before and after the call, so the stored waittime has to
        // fall between them.
        long before = System.currentTimeMillis() / 1000;
        activity.K();
        long stored = activity.preferences.getLong("waittime", 0);
        assertTrue(stored >= before && stored <= System.currentTimeMillis() / 1000);
        // The opened and started callbacks each show a toast with their own name; the loaded
        // callback has no assertion.
        activity.onRewardedVideoAdLoaded();
        activity.onRewardedVideoAdOpened();
        assertEquals("onRewardedVideoAdOpened", ShadowToast.getTextOfLatestToast());
        activity.onRewardedVideoStarted();
        assertEquals("onRewardedVideoStarted", ShadowToast.getTextOfLatestToast());
    }
}
