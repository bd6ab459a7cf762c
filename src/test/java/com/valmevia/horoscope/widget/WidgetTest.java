/*
 * Robolectric tests for the home-screen widget: WidgetConfigActivity saves the chosen sign for a
 * widget id as a ZodiacWidgetDB row through SugarRecord, and WidgetProvider draws widgets from
 * those rows and the stored colour preferences. A ShadowAppWidgetManager acts as the launcher,
 * creating widgets and returning their drawn views. The tests cover configuring and reconfiguring
 * one widget, leaving without an id or without a sign, drawing and deleting widgets from saved
 * rows, and redrawing after a new background colour.
 */
package com.valmevia.horoscope.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.valmevia.horoscope.AppDriver;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.ColorPalette;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.fragments.DetailFragment;
import com.valmevia.horoscope.fragments.HomeFragment;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Sends the launcher's configure intent for the widget id, then taps one sign view; the
     * click's effects run before the activity is returned.
     */
    private WidgetConfigActivity configure(int widgetId, int signViewId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetConfigActivity activity = AppDriver.open(WidgetConfigActivity.class, intent);
        activity.findViewById(signViewId).performClick();
        AppDriver.idle();
        return activity;
    }

    /**
     * Compares drawables by the resource id they were inflated from, so colours and icons are
     * checked as R ids rather than pixels.
     */
    private static int drawnRes(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void configuringStoresOneRowAndDrawsWidget() {
        // Stored as a colour resource id; the configuration screen's root background is expected
        // to show the resolved colour value.
        PreferenceStore.put(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.violet);
        int id = launcher.createWidget(WidgetProvider.class, R.layout.widget_layout);
        WidgetConfigActivity activity = configure(id, R.id.imageview_leo);
        assertEquals(app.getColor(R.color.violet),
                ((ColorDrawable) activity.findViewById(R.id.ll_main).getRootView().getBackground()).getColor());
        for (ZodiacSign sign : ZodiacSign.values()) {
            if (sign != ZodiacSign.ZODIAC_SIGN_UNKNOWN) {
                // Each label view is found by name: a display name of Leo would give the id
                // textview_leo. A name with no such id gives 0, and the null view fails the test.
                int label = app.getResources().getIdentifier("textview_" + ZodiacSign.getDisplayName(sign).toLowerCase(), "id", app.getPackageName());
                assertEquals(ZodiacSign.getLocalizedName(sign), ((TextView) activity.findViewById(label)).getText().toString());
            }
        }
        // RESULT_OK with the widget id in the result is what the launcher needs to keep the
        // widget; the activity also finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        assertEquals(ZodiacSign.getLocalizedName(ZodiacSign.ZODIAC_SIGN_LEO),
                ((TextView) launcher.getViewFor(id).findViewById(R.id.textLabel)).getText().toString());

        // Reconfiguring the same id is expected to replace its row, not add one: still one row,
        // now Pisces, and the label redrawn.
        configure(id, R.id.imageview_pisces);
        assertEquals(1, SugarRecord.count(ZodiacWidgetDB.class));
        assertEquals(ZodiacSign.ZODIAC_SIGN_PISCES, SugarRecord.first(ZodiacWidgetDB.class).zodiac_sign);
        assertEquals(ZodiacSign.getLocalizedName(ZodiacSign.ZODIAC_SIGN_PISCES),
                ((TextView) launcher.getViewFor(id).findViewById(R.id.textLabel)).getText().toString());
    }

    @Test
    public void withoutIdOrOnAnotherViewItClosesCancelled() {
        Intent noId = new Intent(app, WidgetConfigActivity.class);
        // An intent without EXTRA_APPWIDGET_ID makes the activity finish at once.
        assertTrue(AppDriver.open(WidgetConfigActivity.class, noId).isFinishing());

        WidgetConfigActivity activity = AppDriver.open(WidgetConfigActivity.class,
                new Intent(noId).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        // A click on a view that is not a sign cancels the configuration and saves no row.
        activity.onClick(activity.findViewById(R.id.activity_configure_title));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(0, SugarRecord.count(ZodiacWidgetDB.class));
    }

    /**
     * Saves a row directly, skipping the configuration screen.
     */
    private static ZodiacWidgetDB row(int widgetId, ZodiacSign sign) {
        ZodiacWidgetDB row = new ZodiacWidgetDB();
        row.widgetId = widgetId;
        row.zodiac_sign = sign;
        row.save();
        return row;
    }

    @Test
    public void updateDrawsConfiguredWidgetsAndDeleteDropsRows() {
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_ARIES.name());
        int bg = ColorPalette.getWidgetBackgroundColorId("Dark Crimson");
        PreferenceStore.put(PreferenceKey.PREF_CONSTANTS_WIDGET_BG_COLOR_ID.name(), bg);
        row(1, ZodiacSign.ZODIAC_SIGN_LEO);
        row(2, ZodiacSign.ZODIAC_SIGN_TAURUS);
        // The test expects the launcher to number the three widgets 1, 2 and 3, so ids[0] and
        // ids[1] match the saved rows and ids[2] has none.
        int[] ids = launcher.createWidgets(WidgetProvider.class, R.layout.widget_layout, 3);

        View widget = launcher.getViewFor(ids[0]);
        ImageView icon = widget.findViewById(R.id.imageIcon);
        assertEquals(R.drawable.ic_thick_leo, drawnRes(icon.getDrawable()));
        // The icon background is drawn from the widget colour resource stored above, the palette's
        // Dark Crimson.
        assertEquals(bg, drawnRes(icon.getBackground()));
        assertEquals(ZodiacSign.getLocalizedName(ZodiacSign.ZODIAC_SIGN_LEO),
                ((TextView) widget.findViewById(R.id.textLabel)).getText().toString());
        // A widget without a row shows an empty label, not the Aries stored as the selected sign.
        assertEquals("", ((TextView) launcher.getViewFor(ids[2]).findViewById(R.id.textLabel)).getText().toString());

        widget.findViewById(R.id.layoutWidget).performClick();
        // The tap starts an activity from the application context; opening that intent should show
        // DetailFragment for the widget's sign.
        MainActivity main = AppDriver.open(MainActivity.class, shadowOf((android.app.Application) app).getNextStartedActivity());
        assertTrue(AppDriver.shown(main) instanceof DetailFragment);
        assertEquals(ZodiacSign.ZODIAC_SIGN_LEO.name(), AppDriver.shown(main).getArguments().getString(HomeFragment.CLICK_ON_ZODIAC_KEY));

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, WidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        AppDriver.idle();
        // Deleting ids[0], widget 1, removes only its row, leaving widget 2's.
        assertEquals(1, SugarRecord.count(ZodiacWidgetDB.class));
        assertEquals(2, SugarRecord.first(ZodiacWidgetDB.class).widgetId);
    }

    @Test
    public void chosenColourRedrawsEveryConfiguredWidget() {
        row(1, ZodiacSign.ZODIAC_SIGN_LEO);
        row(2, ZodiacSign.ZODIAC_SIGN_TAURUS);
        int[] ids = launcher.createWidgets(WidgetProvider.class, R.layout.widget_layout, 2);
        int bg = ColorPalette.getWidgetBackgroundColorId("Absolute Zero");
        // The colour is stored after both widgets were first drawn, so they show it only once
        // redrawn by the broadcasts below.
        PreferenceStore.put(PreferenceKey.PREF_CONSTANTS_WIDGET_BG_COLOR_ID.name(), bg);
        // The broadcasts ColorChooserTouchListener sends after a colour is chosen: one per stored widget.
        for (ZodiacWidgetDB row : SugarRecord.listAll(ZodiacWidgetDB.class)) {
            // Each intent names WidgetProvider explicitly and carries one widget id as a
            // one-element array.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, WidgetProvider.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{row.widgetId}));
        }
        AppDriver.idle();
        for (int id : ids) {
            assertEquals(bg, drawnRes(launcher.getViewFor(id).findViewById(R.id.imageIcon).getBackground()));
        }
    }
}
