/*
 * Home-screen widget provider that draws each widget from its ZodiacWidgetDB row and removes that
 * row when the widget is deleted. onUpdate looks up the sign stored for each widget id, then sets
 * the sign's icon, localized name, a preference-chosen background and a tap action that opens
 * MainActivity on that sign. Widgets with no stored row are skipped, so they keep whatever they
 * last showed.
 */
package com.valmevia.horoscope.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider extends AppWidgetProvider {

    /**
     * For each deleted id only the first matching row is removed; ids with no stored sign are
     * passed over.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // remove the stored sign of each deleted widget.
        for (int i = 0; i < appWidgetIds.length; i++) {
            Select<ZodiacWidgetDB> select = Select.from(ZodiacWidgetDB.class);
            select.where(Condition.prop("WIDGET_ID").eq(appWidgetIds[i]));
            List<ZodiacWidgetDB> results = select.list();
            if (results != null && results.size() > 0) {
                ZodiacWidgetDB widgetDB = results.get(0);
                widgetDB.delete();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            ZodiacWidgetDB widgetDB = null;
            Select<ZodiacWidgetDB> select = Select.from(ZodiacWidgetDB.class);
            select.where(Condition.prop("WIDGET_ID").eq(appWidgetId));
            List<ZodiacWidgetDB> results = select.list();
            if (results != null && results.size() > 0) {
                widgetDB = results.get(0);
            }
            if (widgetDB != null) {
                String zodiac_sign_text = ZodiacSign.getLocalizedName(widgetDB.zodiac_sign);
                Intent newsIntent = new Intent(context, MainActivity.class);
                newsIntent.putExtra("OPEN_ZODIAC_SIGN", widgetDB.zodiac_sign.name());
                newsIntent.putExtra("OPEN_ZODIAC_SIGN_TEXT_TITLE", zodiac_sign_text);
                // Using the widget id as request code keeps one PendingIntent per widget, and
                // FLAG_UPDATE_CURRENT swaps in fresh extras when a widget's sign changes.
                PendingIntent newsPendingIntent = PendingIntent.getActivity(context,
                        appWidgetId,
                        newsIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                remoteViews.setOnClickPendingIntent(R.id.layoutWidget, newsPendingIntent);
                remoteViews.setImageViewResource(R.id.imageIcon, ZodiacSign.getThickIconResId(widgetDB.zodiac_sign));
                // Calls setBackgroundResource on the icon with a drawable id from preferences,
                // defaulting to the circular default-color background.
                remoteViews.setInt(R.id.imageIcon, "setBackgroundResource", PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_WIDGET_BG_COLOR_ID.name(), R.drawable.widget_circular_bg_default_color));
                remoteViews.setTextViewText(R.id.textLabel, zodiac_sign_text);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        }
    }
}
