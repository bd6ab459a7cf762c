/*
 * Configuration screen shown when a zodiac widget is placed: it shows twelve sign icons with
 * localized names, and a tap stores the chosen sign for the widget id in ZodiacWidgetDB. It then
 * broadcasts an update so WidgetProvider redraws that widget from the stored row, and returns
 * RESULT_OK with the id. onCreate must run first: it reads the widget id from the launching intent
 * and loads any existing row into widgetDb, which saveZodiacSign then reuses. Leaving without a
 * valid tap keeps the RESULT_CANCELED set in onCreate.
 */
package com.valmevia.horoscope.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.activities.MainActivity;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class WidgetConfigActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts as INVALID_APPWIDGET_ID in onCreate and is replaced only by the id found in the
     * launching intent's extras.
     */
    private int appWidgetId;

    /**
     * Row already stored for this widget id, loaded in onCreate; stays null when the widget has no
     * saved sign yet.
     */
    private ZodiacWidgetDB widgetDb = null;

    /**
     * Reuses the loaded row when there is one, so save() writes over that record instead of adding
     * a second row with the same unique widgetId.
     */
    private void saveZodiacSign(ZodiacSign zodiac_sign) {
        if (widgetDb == null) {
            widgetDb = new ZodiacWidgetDB();
        }
        widgetDb.widgetId = appWidgetId;
        widgetDb.zodiac_sign = zodiac_sign;
        widgetDb.save();
    }

    /**
     * Explicit update broadcast aimed only at WidgetProvider and only at this widget's id, so its
     * onUpdate redraws it from the row just saved.
     */
    private void sendWidgetUpdate() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, WidgetProvider.class);
        int[] ids = {appWidgetId};
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void initViews() {
        // Every sign icon shares this activity as listener; onClick tells them apart by view id.
        findViewById(R.id.imageview_aries).setOnClickListener(this);
        findViewById(R.id.imageview_taurus).setOnClickListener(this);
        findViewById(R.id.imageview_gemini).setOnClickListener(this);
        findViewById(R.id.imageview_cancer).setOnClickListener(this);
        findViewById(R.id.imageview_leo).setOnClickListener(this);
        findViewById(R.id.imageview_virgo).setOnClickListener(this);
        findViewById(R.id.imageview_libra).setOnClickListener(this);
        findViewById(R.id.imageview_sagittarius).setOnClickListener(this);
        findViewById(R.id.imageview_scorpio).setOnClickListener(this);
        findViewById(R.id.imageview_capricorn).setOnClickListener(this);
        findViewById(R.id.imageview_aquarius).setOnClickListener(this);
        findViewById(R.id.imageview_pisces).setOnClickListener(this);

        TextView textview_aries = (TextView) findViewById(R.id.textview_aries);
        TextView textview_taurus = (TextView) findViewById(R.id.textview_taurus);
        TextView textview_gemini = (TextView) findViewById(R.id.textview_gemini);
        TextView textview_cancer = (TextView) findViewById(R.id.textview_cancer);
        TextView textview_leo = (TextView) findViewById(R.id.textview_leo);
        TextView textview_virgo = (TextView) findViewById(R.id.textview_virgo);
        TextView textview_libra = (TextView) findViewById(R.id.textview_libra);
        TextView textview_scorpio = (TextView) findViewById(R.id.textview_scorpio);
        TextView textview_sagittarius = (TextView) findViewById(R.id.textview_sagittarius);
        TextView textview_capricorn = (TextView) findViewById(R.id.textview_capricorn);
        TextView textview_aquarius = (TextView) findViewById(R.id.textview_aquarius);
        TextView textview_pisces = (TextView) findViewById(R.id.textview_pisces);

        // Names come from a table indexed first by the app's current language index and then by
        // the sign's enum ordinal.
        textview_aries.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_ARIES.ordinal()]);
        textview_taurus.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_TAURUS.ordinal()]);
        textview_gemini.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_GEMINI.ordinal()]);
        textview_cancer.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CANCER.ordinal()]);
        textview_leo.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LEO.ordinal()]);
        textview_virgo.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_VIRGO.ordinal()]);
        textview_libra.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LIBRA.ordinal()]);
        textview_scorpio.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SCORPIO.ordinal()]);
        textview_sagittarius.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SAGITTARIUS.ordinal()]);
        textview_capricorn.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CAPRICORN.ordinal()]);
        textview_aquarius.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_AQUARIUS.ordinal()]);
        textview_pisces.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_PISCES.ordinal()]);
    }

    /**
     * The result intent carries the widget id with RESULT_OK, replacing the canceled result set in
     * onCreate so the host keeps the widget.
     */
    private void finishWithResult() {
        // finish with result.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Stays UNKNOWN when the clicked view is not one of the twelve sign icons.
        ZodiacSign selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_UNKNOWN;
        switch (v.getId()) {
            case R.id.imageview_aries:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_ARIES;
                break;
            case R.id.imageview_taurus:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_TAURUS;
                break;
            case R.id.imageview_gemini:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_GEMINI;
                break;
            case R.id.imageview_cancer:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_CANCER;
                break;
            case R.id.imageview_leo:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_LEO;
                break;
            case R.id.imageview_virgo:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_VIRGO;
                break;
            case R.id.imageview_libra:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_LIBRA;
                break;
            case R.id.imageview_sagittarius:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_SAGITTARIUS;
                break;
            case R.id.imageview_scorpio:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_SCORPIO;
                break;
            case R.id.imageview_capricorn:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_CAPRICORN;
                break;
            case R.id.imageview_aquarius:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_AQUARIUS;
                break;
            case R.id.imageview_pisces:
                selectedZodiacSign = ZodiacSign.ZODIAC_SIGN_PISCES;
                break;
        }
        // An unrecognized click closes the screen with the canceled result, so nothing is saved
        // and no update is sent.
        if (selectedZodiacSign == ZodiacSign.ZODIAC_SIGN_UNKNOWN)
            finish();
        else {
            // Saving must come before the broadcast, because onUpdate reads the sign back from the
            // database rather than from this activity.
            saveZodiacSign(selectedZodiacSign);
            // send a broadcast to update the widget
            sendWidgetUpdate();
            finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait; onResume applies the same lock again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_configure);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView textviewTitle = (TextView) findViewById(R.id.activity_configure_title);
        textviewTitle.setText(CommonStrings.selectSignFirstMessage[CommonStrings.Language.LANGUAGE_MARATHI.ordinal()]);

        // set default result as canceled.
        setResult(RESULT_CANCELED);
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

        LinearLayout llMain = (LinearLayout) findViewById(R.id.ll_main);
        // Background color resource chosen elsewhere in the app, falling back to
        // R.color.default_color when none is stored; a stored 0 skips all recoloring.
        int colorResId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);
        if (colorResId != 0) {
            llMain.getRootView().setBackgroundColor(getResources().getColor(colorResId));
            // Status and navigation bar colors can only be set on Lollipop and later, so older
            // devices get just the recolored root view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(colorResId));
                getWindow().setStatusBarColor(getResources().getColor(colorResId));
            }
        }

        // get info from app widget that was called.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                // containsKey is checked first, so the INVALID default applies only when the extra
                // exists but is not an int.
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
                Select<ZodiacWidgetDB> select = Select.from(ZodiacWidgetDB.class);
                // WIDGET_ID is the column name Sugar derives from the widgetId field; the first
                // match is kept as the row to update.
                select.where(Condition.prop("WIDGET_ID").eq(appWidgetId));
                List<ZodiacWidgetDB> results = select.list();
                if (results != null && results.size() > 0) {
                    widgetDb = results.get(0);
                }
            }
        }
        // if no widget id was passed, finish this activity
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the portrait lock again each time the screen comes back to the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
