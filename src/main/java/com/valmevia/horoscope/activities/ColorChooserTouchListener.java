/*
 * Turns a tap on an item in the chooser grid into a saved color or pattern preference, then sends
 * an update for every stored widget and closes the chooser. A gesture detector, built around a
 * listener that answers true on a single tap-up, filters the intercepted touches, and only a tap
 * over a child view goes further. In mode 0 the tapped adapter position indexes the activity's
 * color-name list; in other modes it indexes the pattern-label and pattern lists. The position is
 * stored as well, so the list can scroll back to it. All preferences are written before the update
 * broadcasts go out.
 */
package com.valmevia.horoscope.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.valmevia.horoscope.common.ColorPalette;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.widget.WidgetProvider;
import com.valmevia.horoscope.widget.ZodiacWidgetDB;

import java.util.List;

class ColorChooserTouchListener implements RecyclerView.OnItemTouchListener {

    final ColorChooserActivity activity;

    GestureDetector gestureDetector;

    ColorChooserTouchListener(final ColorChooserActivity activity) {
        this.activity = activity;
        gestureDetector = new GestureDetector(this.activity, new ColorChooserTapListener(this));
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        int selectionMode = activity.selectionMode;
        // Reads the saved color position, using ColorChooserActivity.defaultPosition when none is
        // stored, and scrolls the list to that item.
        int selectedPosition = PreferenceStore.get(
                PreferenceKey.PREF_CONSTANTS_SELECTED_COLOR_POSITION.name(),
                ColorChooserActivity.defaultPosition);
        activity.recyclerView.scrollToPosition(selectedPosition);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // The view under the touch is kept on the activity; it is null when the touch lands
        // between or outside the items.
        activity.view = view.findChildViewUnder(event.getX(), event.getY());
        // Short-circuit: when no child is under the touch, the event is never passed to the
        // detector.
        if (activity.view != null && gestureDetector.onTouchEvent(event)) {
            // Adapter position of the tapped item (the third item gives 2); the lists below are
            // indexed by it, so they must follow the adapter's order.
            activity.pendingPosition = view.getChildAdapterPosition(activity.view);
            // selection mode 0 picks colors, any other mode picks patterns
            if (activity.selectionMode == 0) {

                String selectedColorName = activity.colorNames.get(activity.pendingPosition);
                // The color resource id and the widget background id are both looked up from the
                // chosen color name.
                int selectedColorId = ColorPalette.getColorRes(selectedColorName);
                int selectedWidgetBackgroundId
                        = ColorPalette.getWidgetBackgroundColorId(selectedColorName);

                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(),
                        selectedColorId);
                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_WIDGET_BG_COLOR_ID.name(),
                        selectedWidgetBackgroundId);

                // This stored position is what onTouchEvent reads back to scroll the list.
                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_SELECTED_COLOR_POSITION.name(),
                        activity.pendingPosition);

                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_SELECTED_COLOR.name(),
                        selectedColorName);

                // Repaints the chooser's root view at once, using the color resource id that was
                // just stored.
                activity.recyclerView.getRootView().setBackgroundColor(activity.getResources().getColor(selectedColorId));
                // Navigation bar and status bar colors can only be set from API 21 on, so older
                // devices change only the background.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setNavigationBarColor(activity.getResources().getColor(selectedColorId));
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(selectedColorId));
                }

            } else {
                // The label list and the pattern list share one position, so both must line up
                // with the adapter's items.
                String selectedPatternName = activity.patternLabels.get(activity.pendingPosition);
                PatternType selectPatternType = activity.patterns.get(activity.pendingPosition);

                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERN.name(),
                        selectedPatternName);

                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERNS.name(),
                        selectPatternType.name());

                PreferenceStore.put(
                        PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERN_POSITION.name(),
                        activity.pendingPosition);
            }

            // Each stored widget record gets its own update broadcast, carrying a one-element id
            // array; when there are no records, no broadcast is sent.
            List<ZodiacWidgetDB> configs = SugarRecord.listAll(ZodiacWidgetDB.class);
            for (int i = 0; i < configs.size(); i++) {
                Intent dataUpdated = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                        activity, WidgetProvider.class);
                dataUpdated.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        new int[]{configs.get(i).widgetId});
                activity.sendBroadcast(dataUpdated);
            }
            activity.finish();
        }
        // Returning false lets the RecyclerView keep handling the touch, so scrolling still works.
        return false;
    }
}
