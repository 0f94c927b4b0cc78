/*
 * Translates text between Turkish and English. The source field is URL-encoded into a request to a
 * configurable translation server and run on a TranslationTask thread that langtolang waits on;
 * the unwrapped reply fills the target field and may be spoken aloud. The direction lives in
 * shared fields (isTurkishSource, sourceLang, targetLang, speechLangTag) that toggleLanguages
 * flips and that speech recognition and text-to-speech read. Preferences for voice input, auto
 * speech, clearing on focus and font size are loaded in onCreate and again in onResume, and
 * opening settings makes onResume recreate the activity. Saved pairs go into the dictionary table
 * through DictionaryHelper, popup menus route to clipboard, clear and share helpers, and ad
 * callbacks rerun a translation or record a time.
 */
package com.alvotec.translator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Shared by both buttons of the dialog from addtodictionary. On the positive button it reads
     * both fields again at click time, so edits made while the dialog is open are what gets saved,
     * inserts them as lang1 and lang2 of a new dictionary row, and closes the database; the
     * negative button does nothing.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    String text1 = sourceText.getText().toString();
                    String text2 = targetText.getText().toString();
                    // A new helper is built for each save; SQLiteOpenHelper runs its onCreate,
                    // which makes the table, the first time the database file is opened.
                    SQLiteDatabase db = new DictionaryHelper(MainActivity.this).getWritableDatabase();
                    ContentValues data = new ContentValues();
                    data.put("lang1", text1);
                    data.put("lang2", text2);
                    db.insert("dictionary", null, data);
                    db.close();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };
    SharedPreferences preferences;
    /**
     * Replaced on each translation request; langtolang starts it and then joins it before reading
     * its result.
     */
    private TranslationTask translationTask;
    /**
     * Put into the lang= parameter of the request URL as source-target, for example tr-en;
     * toggleLanguages swaps the pair.
     */
    String sourceLang;
    String targetLang;
    String recognizeLang;
    String defaultSourceLang = "tr";
    String defaultTargetLang = "en";
    String turkishLangTag = "tr-TR";
    String englishLangTag = "en-EN";
    /**
     * Locale tag handed to speech recognition, following the source language: tr-TR for Turkish,
     * en-EN for English.
     */
    String speechLangTag;

    TextToSpeech tts;

    private EditText sourceText;
    private EditText targetText;
    /**
     * Font size from the textsize preference: 16 for small, 22 for medium, 30 for large; any other
     * value leaves it unchanged, which is 0 before the first read.
     */
    private int textSize;


    ImageButton menuButton, sourceMenuButton, targetMenuButton;
    ImageButton sourceFlag, targetFlag;
    LinearLayout sourceLayout, targetLayout;
    FloatingActionButton reorderButton;

    /**
     * micEnabled, autoSpeak and deleteOnClick mirror preferences and are reloaded in onCreate and
     * onResume; settingsChanged is set when the settings screen is opened and makes onResume
     * recreate the activity; notificationShown tells both exit paths to cancel notifications.
     */
    boolean micEnabled, autoSpeak, sourceFocused, targetFocused, deleteOnClick, adsEnabled, settingsChanged, notificationShown;
    NotificationManager notificationManager;

    String adUnitId = "ca-app-pub-0000000000000000/0000000000";

    private RewardedVideoAd rewardedAd;

    Locale englishLocale = Locale.US;
    Locale turkishLocale = new Locale("tr", "TR");

    /**
     * Cuts two characters from each end of the reply; for ["hi"] the first substring gives hi"]
     * and the second gives hi. Input shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    private static String stripEnvelope(String json) {
        json = json.substring(2);
        return json.substring(0, json.length() - 2);
    }

    /**
     * The close button has an empty listener, so it only dismisses the dialog.
     */
    private void showAbout() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.about);
        alert.setMessage(R.string.aboutus);
        alert.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // nothing
            }
        });
        alert.show();
    }

    /**
     * Asks before leaving; on yes it cancels any notification posted by showNotification, finishes
     * the activity and then ends the process with System.exit.
     */
    private void confirmExit() {// Build an AlertDialog
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // notificationManager is only assigned in showNotification, so this flag keeps
                // cancelAll from running on a null manager.
                if (notificationShown) {
                    notificationManager.cancelAll();
                }
                finish();
                System.exit(0);

            } // end onClick
        }); // end listener
        ad.setNegativeButton(R.string.no, null);
        ad.setMessage(R.string.exitquestion);
        ad.setTitle(R.string.app_name);
        ad.show(); // show the Alert Dialog box
    } // end confirmExit

    /**
     * True only when there is an active network that reports itself connected; a null NetworkInfo,
     * as with no active network, gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Resets the credits preference to 1 and then runs the translation of the current source
        // text again.
        preferences.edit().putInt("credits", 1).apply();
        langtolang(sourceText);

    }

    private void showNoInternet() {
        Toast.makeText(getApplicationContext(), R.string.nointernet, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void M() {
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void K() {
        // Stores the current time in whole seconds under waittime; the division truncates, so
        // 5,999 ms is stored as 5.
        Date currentDate = new Date(System.currentTimeMillis());
        preferences.edit().putLong("waittime", currentDate.getTime() / 1000).apply();

    }

    @Override
    public void m() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the rewarded video as soon as it finishes loading, with no user step in between.
        rewardedAd.show();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Posts a notification under tag exercnotify and id 1100, so a repeated call replaces the
     * earlier one; tapping it opens MainActivity. The manager kept here is the one the exit paths
     * later use to cancel it.
     */
    public void showNotification(String title, String message) {

        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, Intent.FLAG_ACTIVITY_NEW_TASK, intent, 0);

        Notification n = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setOngoing(true).build();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify("exercnotify", 1100,n);
        notificationShown = true;
    }

    /**
     * Direction flag: true means Turkish to English. It starts true to match the tr and en
     * defaults set in onCreate, and the speak methods read it to pick each field's voice.
     */
    boolean isTurkishSource = true;

    /**
     * Flips the direction, then sets the language codes, speech tag, flag icons and field
     * backgrounds for the new direction; both branches clear both fields, so text from the old
     * direction is never left under the new labels.
     */
    public void toggleLanguages() {
        isTurkishSource = !isTurkishSource;
        if (isTurkishSource) {
            sourceLang = defaultSourceLang;
            targetLang = defaultTargetLang;
            speechLangTag = turkishLangTag;

            sourceFlag.setImageResource(R.drawable.icon_tr);
            targetFlag.setImageResource(R.drawable.icon_en);

            sourceText.setText("");
            sourceLayout.setBackgroundResource(R.drawable.flagflattr);
            targetText.setText("");
            targetLayout.setBackgroundResource(R.drawable.flagflaten);

        } else {
            sourceLang = defaultTargetLang;
            targetLang = defaultSourceLang;
            speechLangTag = englishLangTag;

            sourceFlag.setImageResource(R.drawable.icon_en);
            targetFlag.setImageResource(R.drawable.icon_tr);

            sourceText.setText("");
            sourceLayout.setBackgroundResource(R.drawable.flagflaten);
            targetText.setText("");
            targetLayout.setBackgroundResource(R.drawable.flagflattr);
        }
    }

    /**
     * Only asks for confirmation here; the insert itself happens in dialogClickListener when the
     * positive button is pressed.
     */
    @SuppressLint("NewApi")
    public void addtodictionary(View view) {
        String text1 = this.sourceText.getText().toString();
        String text2 = this.targetText.getText().toString();
        boolean valid = false;
        // valid becomes true only when both fields hold text. Otherwise the toast below is
        // shown.
        if (text1 != null && text1.length() > 0 && text2 != null && text2.length() > 0) {
            valid = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Bu \u00e7eviri s\u00f6zl\u00fc\u011fe eklenecek").setPositiveButton("Evet", dialogClickListener)
                    .setNegativeButton("Hay\u0131r", dialogClickListener).show();
        }

        if (!valid) {
            Toast.makeText(getApplicationContext(), R.string.notexttoadd, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the source text as a plain-text clip labelled text; empty text leaves the clipboard
     * as it was and shows no toast.
     */
    @SuppressLint("NewApi")
    public void copy1(View view) {
        String text1 = this.sourceText.getText().toString();

        if (text1 != null && text1.length() > 0) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", text1);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), R.string.textcopied,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as copy1 for the target field, except that its toast is shown for the long duration.
     */
    @SuppressLint("NewApi")
    public void copy2(View view) {
        String text2 = this.targetText.getText().toString();

        if (text2 != null && text2.length() > 0) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", text2);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), R.string.textcopied,
                    Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("NewApi")
    public void delete1(View view) {
        this.sourceText.setText("");
    }

    @SuppressLint("NewApi")
    public void delete2(View view) {
        this.targetText.setText("");
    }

    /**
     * Opens a share chooser with the source text as plain text; the text is sent even when the
     * field is empty.
     */
    @SuppressLint("NewApi")
    public void exporttext1(View view) {
        String text1 = this.sourceText.getText().toString();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                R.string.sendto);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text1);
        startActivity(Intent.createChooser(intent, getResources().getString(
                R.string.sendto)));
    }

    /**
     * Same as exporttext1, sharing the target field instead.
     */
    @SuppressLint("NewApi")
    public void exporttext2(View view) {
        String text2 = this.targetText.getText().toString();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                R.string.sendto);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text2);
        startActivity(Intent.createChooser(intent, getResources().getString(
                R.string.sendto)));
    }

    /**
     * Does nothing unless the source text is non-empty and a network is connected. The request
     * runs on a separate TranslationTask thread, but join makes this method wait for it, so the
     * target field is filled before the method returns.
     */
    @SuppressLint("NewApi")
    public void langtolang(View view) {
        String text1 = this.sourceText.getText().toString();

        if (text1 != null && text1.length() > 0 && isNetworkConnected()) {
            // The server base comes from the translateserver preference; for source text iyi gün
            // in the default direction the URL ends in lang=tr-en&text=iyi+g%C3%BCn once the
            // encoding below has run.
            String url = preferences.getString("translateserver", "https://translate.yandex.net") + "/api/v1.5/tr.json/translate?key=YOUR_API_KEY&lang=" + sourceLang + "-" + targetLang + "&text=";
            try {
                url += URLEncoder.encode(text1, "UTF-8");
                translationTask = new TranslationTask(url);
                translationTask.start();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // wait until the translation request has finished
            try {
                // If the wait is interrupted, the stack trace is printed and the code goes on to
                // read whatever result the task holds.
                translationTask.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            String translation = translationTask.getResult();
            translation = stripEnvelope(translation);
            // The Java literal "\\n" is a backslash followed by n, so each such two-character pair
            // in the reply becomes a real line break.
            translation = translation.replace("\\n", "\n");
            targetText.setText(translation);
            // With auto speech on, the new target text is read aloud in the target language.
            if (autoSpeak) {
                speakLanguage(targetText);
            }

            // Hides the soft keyboard that was opened for the source field.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.sourceText.getWindowToken(), 0);
        }
    }

    /**
     * Request code 1 is the one speechRecognize uses. The first recognized phrase is appended to
     * the existing source text with no separator, so merhaba plus dünya becomes merhabadünya, and
     * the result is translated at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> thingsYouJustSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String text = sourceText.getText() + thingsYouJustSaid.get(0);
            text = text.replace("\\n", "\n");
            sourceText.setText(text);
            langtolang(sourceText);
        }
    }

    /**
     * Back never closes the activity directly; it always goes through the exit confirmation.
     */
    @Override
    public void onBackPressed() {// if user presses [Back] button
        confirmExit();
    } // back button

    /**
     * Order matters here: preferences are read before any view exists, setContentView must run
     * before any findViewById, and the EditTexts must be found before their size and listeners are
     * set and before the onResume that follows uses them.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsChanged = false;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (preferences.getBoolean("micison", false))
            micEnabled = true;
        else
            micEnabled = false;

        if (preferences.getBoolean("speakauto", true))
            autoSpeak = true;
        else
            autoSpeak = false;

        if (preferences.getBoolean("deleteonclick", false))
            deleteOnClick = true;
        else
            deleteOnClick = false;

        int textCredit = preferences.getInt("credits", 1);


        // Three separate checks, of which at most one can match; the mapping is repeated in
        // onResume.
        String textSizeStr = preferences.getString("textsize", "medium");
        if (textSizeStr.equals("small")) {
            textSize = 16;
        }
        if (textSizeStr.equals("medium")) {
            textSize = 22;
        }
        if (textSizeStr.equals("large")) {
            textSize = 30;
        }

        setContentView(R.layout.activity_main);

        sourceLayout = findViewById(R.id.viewA);
        targetLayout = findViewById(R.id.viewB);

        sourceFlag = findViewById(R.id.flag1);
        targetFlag = findViewById(R.id.flag2);

        // adsEnabled is not assigned anywhere in this class, so it stays false, and the banner
        // request and rewarded-ad setup run whenever a network is connected at startup. Offline,
        // only a toast is shown and rewardedAd is left unset.
        if (isNetworkConnected()) {
            if (!adsEnabled) {
                AdView adView = findViewById(R.id.adView);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("649941EFF01AA4FFF624A01DE36E17DC");
                AdRequest adRequest = adRequestBuilder.build();
                adView.loadAd(adRequest);
                MobileAds.initialize(this, adUnitId);
                rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
                rewardedAd.setRewardedVideoAdListener(this);

                // load banner advertising
            }
        } else {
            showNoInternet();
        }

        View v = findViewById(android.R.id.content);
        // Receives the activity and its root content view; setup runs before the two text fields
        // below are fetched.
        ViewSetup vSetup = new ViewSetup(this, v);
        vSetup.setup();

        // EditText
        sourceText = findViewById(R.id.editText1);
        targetText = findViewById(R.id.editText2);
        sourceText.setTextSize(textSize);
        targetText.setTextSize(textSize);

        // Starts in the Turkish to English direction, matching the initial true of
        // isTurkishSource.
        sourceLang = defaultSourceLang;
        targetLang = defaultTargetLang;
        speechLangTag = turkishLangTag;

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, menuButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.main, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            // settingsChanged is set as the settings screen opens, so the onResume
                            // that follows on return recreates this activity.
                            case R.id.settings:
                                Intent intent = new Intent(MainActivity.this,
                                        Settings.class);
                                startActivity(intent);
                                settingsChanged = true;

                                break;

                            // Tries the store app link first and falls back to the web page when
                            // no activity handles the market scheme.
                            case R.id.otherApps:
                                try {
                                    Intent intentApps = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:Example Publisher"));
                                    startActivity(intentApps);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Intent intentApps = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/search?q=pub:Example Publisher"));
                                    startActivity(intentApps);
                                }
                                break;

                            case R.id.about:
                                showAbout();

                                break;

                            case R.id.exit:
                                // Leaves without confirming, clearing the notification as
                                // confirmExit does.
                                if (notificationShown) {
                                    notificationManager.cancelAll();
                                }
                                finish();
                                System.exit(0);

                               break;
                        }
                        return true;
                    }
                });
                popup.show(); // Show the menu
            }
        });


        reorderButton = findViewById(R.id.btReorder);
        reorderButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // when user presses btReorder buton, switch languages
                toggleLanguages();
            }
        });

        // Each item of the source menu calls the same methods as the layout buttons, passing the
        // source field as the view.
        sourceMenuButton = findViewById(R.id.menu1);
        sourceMenuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                PopupMenu popup1 = new PopupMenu(MainActivity.this,
                        sourceMenuButton);
                MenuInflater inflater1 = popup1.getMenuInflater();
                inflater1.inflate(R.menu.language1menu, popup1.getMenu());
                popup1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.pastelang1:
                                paste1(sourceText);
                                break;

                            case R.id.copylang1:
                                copy1(sourceText);
                                break;

                            case R.id.deletelang1:
                                delete1(sourceText);
                                break;

                            case R.id.exportlang1:
                                exporttext1(sourceText);
                                break;
                        }
                        return true;
                    }
                });
                popup1.show(); // Show the menu
            }
        });

        // The same arrangement for the target field, using the methods numbered 2.
        targetMenuButton = findViewById(R.id.menu2);
        targetMenuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                PopupMenu popup2 = new PopupMenu(MainActivity.this,
                        targetMenuButton);
                MenuInflater inflater2 = popup2.getMenuInflater();
                inflater2.inflate(R.menu.language2menu, popup2.getMenu());
                popup2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.pastelang2:
                                paste2(targetText);
                                break;

                            case R.id.copylang2:
                                copy2(targetText);
                                break;

                            case R.id.deletelang2:
                                delete2(targetText);
                                break;

                            case R.id.exportlang2:
                                exporttext2(targetText);
                                break;
                        }
                        return true;
                    }
                });
                popup2.show(); // Show the menu
            }
        });

        // Marks the source field as focused, clears both fields when deleteOnClick is on, and
        // starts voice input when micEnabled is on; the focus listener below does the same work.
        sourceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sourceFocused = true;
                targetFocused = false;
                if (deleteOnClick) {
                    sourceText.setText("");
                    targetText.setText("");
                }

                if (micEnabled) {
                    speechRecognize(v);
                }
            }
        });

        // Runs only when the field gains focus; leaving it keeps both texts.
        sourceText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                sourceFocused = true;
                targetFocused = false;
                if (deleteOnClick) {
                    sourceText.setText("");
                    targetText.setText("");
                }

                if (micEnabled) {
                    speechRecognize(v);
                }
            }
        });


        // The engine starts in English once it reports success; speakLanguage and speakLanguage1
        // set the locale again before each utterance.
        tts = new TextToSpeech(getApplicationContext(),

                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            tts.setLanguage(englishLocale);
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the speech engine created in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        tts.shutdown();

    }

    /**
     * Also runs right after onCreate and after returning from settings; it reloads the same
     * preferences and reapplies the text size to both fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        if (sp.getBoolean("micison", false))
            micEnabled = true;
        else
            micEnabled = false;

        if (sp.getBoolean("speakauto", true))
            autoSpeak = true;
        else
            autoSpeak = false;

        if (sp.getBoolean("deleteonclick", false))
            deleteOnClick = true;
        else
            deleteOnClick = false;

        String textSizeStr = sp.getString("textsize", "medium");
        if (textSizeStr.equals("small")) {
            textSize = 16;
        }
        if (textSizeStr.equals("medium")) {
            textSize = 22;
        }
        if (textSizeStr.equals("large")) {
            textSize = 30;
        }
        sourceText.setTextSize(textSize);
        targetText.setTextSize(textSize);

        // Replaces this instance with a fresh one so that onCreate runs again, and in the new
        // instance settingsChanged starts out false.
        if (settingsChanged) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Posts the app-name notification each time the user leaves the activity this way, and
     * notificationShown then lets the exit paths cancel it.
     */
    @Override
    public void onUserLeaveHint() {
        // on home button pressed
        showNotification(getResources().getString(R.string.app_name), " "
                + getResources().getString(R.string.continues));
    }

    /**
     * Pastes only the first clip item, and only if it has text; with no clip, no items or a first
     * item without text, the field is left unchanged and no toast appears.
     */
    @SuppressLint("NewApi")
    public void paste1(View view) {
        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (!(clipBoard.hasPrimaryClip())) {

        } else {
            ClipData clipData = clipBoard.getPrimaryClip();
            if (clipData == null) {
                return;
            }
            // Display the first item of the data.
            if (clipData.getItemCount() == 0) {
                // do nothing
            } else if (clipData.getItemCount() > 0
                    && clipData.getItemAt(0).getText() == null) {
                // do nothing
            } else {
                CharSequence chars = clipData.getItemAt(0).getText();
                String pasteText = chars.toString();
                sourceText.setText(pasteText);
                Toast.makeText(getApplicationContext(), R.string.textpasted,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same rules as paste1, but it writes into the target field.
     */
    @SuppressLint("NewApi")
    public void paste2(View view) {
        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (!(clipBoard.hasPrimaryClip())) {

        } else {
            ClipData clipData = clipBoard.getPrimaryClip();
            if (clipData == null) {
                return;
            }
            // Display the first item of the data.
            if (clipData.getItemCount() == 0) {
                // do nothing
            } else if (clipData.getItemCount() > 0
                    && clipData.getItemAt(0).getText() == null) {
                // do nothing
            } else {
                CharSequence chars = clipData.getItemAt(0).getText();
                String pasteText = chars.toString();
                targetText.setText(pasteText);
                Toast.makeText(getApplicationContext(), R.string.textpasted,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the target field aloud in the target language: English when isTurkishSource is true,
     * Turkish otherwise. QUEUE_FLUSH drops any speech still playing. It needs a connected network
     * and non-empty text, or nothing happens; the passed view is shaken.
     */
    public void speakLanguage(View view) {
        if (isNetworkConnected()) {
            String text2 = this.targetText.getText().toString();
            text2 = text2.replace("\\n", "\n");
            if (text2 != null && text2.length() > 0) {
                if (isTurkishSource) {
                    tts.setLanguage(englishLocale);
                } else {
                    tts.setLanguage(turkishLocale);
                }
                tts.speak(text2, TextToSpeech.QUEUE_FLUSH, null);
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        }
    }

    /**
     * Mirror of speakLanguage for the source field, so the locales are swapped: Turkish when
     * isTurkishSource is true.
     */
    public void speakLanguage1(View view) {
        if (isNetworkConnected()) {
            String text1 = this.sourceText.getText().toString();
            text1 = text1.replace("\\n", "\n");
            if (text1 != null && text1.length() > 0) {
                if (isTurkishSource) {
                    tts.setLanguage(turkishLocale);
                } else {
                    tts.setLanguage(englishLocale);
                }
                tts.speak(text1, TextToSpeech.QUEUE_FLUSH, null);
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));

            }
        }
    }

    /**
     * Starts speech recognition in the speechLangTag language with request code 1, which
     * onActivityResult checks. The fields are cleared only after the launch succeeds; when no
     * recognizer exists, a toast and an install prompt appear and the fields keep their text.
     */
    @SuppressLint("NewApi")
    public void speechRecognize(View view) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        recognizeLang = speechLangTag;
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, recognizeLang);

        try {
            startActivityForResult(intent, 1);
            if (deleteOnClick) {
                sourceText.setText("");
                targetText.setText("");
            }

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "You need Google Speech Recognition in your Device!",
                    Toast.LENGTH_SHORT).show();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    this);
            alertDialogBuilder
                    .setMessage(
                            "For recognition it\u2019s necessary to install \"Google Voice Search\"")
                    .setTitle("Install Voice Search from Google Play?")
                    .setPositiveButton("Install",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch&hl=en"));
                                        startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }
                            })
                    .setNegativeButton("Cancel",

                            null).create().show();
        }
    }

    /**
     * Focuses the source field and toggles the soft keyboard, so a second call can hide it again.
     */
    @SuppressLint("NewApi")
    public void write1(View view) {
        sourceText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    @SuppressLint("NewApi")
    public void write2(View view) {
        targetText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    /**
     * Moving focus here triggers the source field's focus listener, which can clear both fields or
     * start voice input, depending on the preferences.
     */
    public void language1focus(View v) {
        sourceText.requestFocus();

    }

    /**
     * Unlike the source field, the target field has no focus listener in this class, so only the
     * focus moves.
     */
    public void language2focus(View v) {
        targetText.requestFocus();
    }

}
