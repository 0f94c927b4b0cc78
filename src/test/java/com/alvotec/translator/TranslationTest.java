/*
 * Robolectric tests of translation against a local service: before each test a TranslationServer
 * starts on a free port and the default preferences point translateserver at it, so the activity
 * sends its requests there, and after each test the server stops. Each test sets the source,
 * triggers translate, mic or reward, and checks the target text and the text-to-speech shadow.
 */
package com.alvotec.translator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import translationservice.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private TranslationServer server;
    private MainActivity activity;
    private EditText source;
    private EditText target;

    @Before
    public void startServiceAndScreen() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back.
        server = new TranslationServer(0);
        // Stored before the activity is set up, so its start reads this address.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("translateserver", "http://127.0.0.1:" + server.port()).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        source = activity.findViewById(R.id.editText1);
        target = activity.findViewById(R.id.editText2);
    }

    @After
    public void stopService() {
        server.stop();
    }

    private String spoken() {
        return shadowOf(activity.tts).getLastSpokenText();
    }

    @Test
    public void translatesTurkishToEnglishAndSpeaksIt() {
        source.setText("Merhaba güzel dünya");
        Screens.tap(activity, R.string.translate);
        assertEquals("hello beautiful world", target.getText().toString());
        // The result is spoken right after, in the target language: US English for Turkish to
        // English.
        assertEquals("hello beautiful world", spoken());
        assertEquals(Locale.US, shadowOf(activity.tts).getCurrentLanguage());
    }

    @Test
    public void emptySourceSendsNothing() {
        target.setText("kept");
        Screens.tap(activity, R.string.translate);
        // An empty source is expected to send no request, so the target keeps its old text.
        assertEquals("kept", target.getText().toString());
    }

    @Test
    public void unreachableServiceLeavesTheTargetEmpty() {
        // Stopping the server makes the request fail; the target is then expected to be cleared,
        // not left as old.
        server.stop();
        source.setText("kedi");
        target.setText("old");
        Screens.tap(activity, R.string.translate);
        assertEquals("", target.getText().toString());
    }

    @Test
    public void swappedDirectionTranslatesEnglishToTurkish() {
        source.setText("ev");
        target.setText("house");
        activity.findViewById(R.id.btReorder).performClick();
        // The swap also clears both fields.
        assertEquals("", source.getText().toString() + target.getText());
        source.setText("I see a big dog\nthanks");
        Screens.tap(activity, R.string.translate);
        // Words the list lacks come back unchanged, like see and a, and the newline between the
        // lines survives the round trip.
        assertEquals("ben see a büyük köpek\nteşekkürler", target.getText().toString());
        assertEquals(new Locale("tr", "TR"), shadowOf(activity.tts).getCurrentLanguage());
    }

    @Test
    public void recognizedSpeechIsAppendedAndTranslated() {
        source.setText("iyi ");
        Screens.tap(activity, R.string.mic);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The recognizer result is fed back as if the activity received it; only the first match,
        // akşam, is appended to the existing text and then translated.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("akşam", "aksam"))));
        assertEquals("iyi akşam", source.getText().toString());
        assertEquals("good evening", target.getText().toString());
    }

    @Test
    public void rewardRestoresTheCreditAndTranslatesAgain() {
        // With credits at zero, onRewarded is expected to give back one credit and translate the
        // current source.
        activity.preferences.edit().putInt("credits", 0).commit();
        source.setText("kedi");
        activity.onRewarded(null);
        assertEquals(1, activity.preferences.getInt("credits", 0));
        assertEquals("cat", target.getText().toString());
    }
}
