/*
 * Robolectric tests of the colour and pattern choosers opened from the settings screen. Each test
 * stores a sign, colour position 5 and the rain pattern, launches the app and opens settings. The
 * helpers then open a chooser from a settings row, wait for it to scroll to the stored item, and
 * tap an item with real touch events. Each tap checks that the choice reaches the preferences, the
 * widgets and the other screens.
 */
package com.valmevia.horoscope.activities;

import static com.valmevia.horoscope.preferences.PreferenceKey.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.valmevia.horoscope.*;
import com.valmevia.horoscope.common.*;
import com.valmevia.horoscope.preferences.*;
import com.valmevia.horoscope.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorChooserActivityTest {

    /**
     * The MainActivity that stays behind the chooser; tap() pauses and resumes it as if the user
     * came back to it.
     */
    private MainActivity home;

    @Before
    public void openSettings() {
        // The stored sign skips the first-run grid. Stored position 5 and the rain pattern are
        // what the colour chooser must highlight and draw on each of its items.
        PreferenceStore.putString(PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_ARIES.name());
        PreferenceStore.putInt(PREF_CONSTANTS_SELECTED_COLOR_POSITION.name(), 5);
        PreferenceStore.putString(PREF_CONSTANTS_SELECTED_PATTERNS.name(), PatternType.pattern_rain.name());
        home = AppDriver.launch();
        AppDriver.openDrawerItem(home, R.id.nav_settings);
    }

    /**
     * Clicking the row only records an intent in the shadow. AppDriver.open builds the chooser
     * from that intent, and the loop waits for its smooth scroll before the caller looks at view
     * holders.
     */
    private ColorChooserActivity openChooser(int rowId) {
        home.findViewById(rowId).performClick();
        ColorChooserActivity chooser = AppDriver.open(ColorChooserActivity.class, shadowOf(home).getNextStartedActivity());
        // A do-while so the looper runs at least once even if no scroll was started. A smooth
        // scroll spans several frames, so one idle is not always enough.
        do {
            AppDriver.idle(); // the smooth scroll to the stored position
        } while (chooser.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
        return chooser;
    }

    /** A finger's tap on the item at that position; then the user is back in MainActivity. */
    private void tap(ColorChooserActivity chooser, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the item is first scrolled into view and laid out by the idle.
        chooser.recyclerView.scrollToPosition(position);
        AppDriver.idle();
        View item = chooser.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Left, right, top and bottom are relative to the RecyclerView, which is the frame the
        // touch events use. The point is the item's centre.
        float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP 50 ms later at the same point reads as a click, neither a scroll nor a
        // long press.
        chooser.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chooser.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A tap is expected to finish the chooser right away.
        assertTrue(chooser.isFinishing());
        // Pausing and resuming MainActivity is the lifecycle a real return from the chooser would
        // give it, so it can pick up the newly stored values.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppDriver.idle();
    }

    /**
     * Missing keys read as 0, which matches no colour or drawable resource id, so an unsaved value
     * fails the assertions.
     */
    private static int stored(PreferenceKey key) {
        return PreferenceStore.getInt(key.name(), 0);
    }

    /**
     * Expects the window background to be a plain ColorDrawable; any other drawable there throws
     * ClassCastException.
     */
    private static int background(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void colourRowStoresTappedColourEverywhere() {
        // A widget registered with the shadow AppWidgetManager and saved, so a colour change has a
        // widget id to broadcast.
        ZodiacWidgetDB widget = new ZodiacWidgetDB();
        widget.widgetId = shadowOf(AppWidgetManager.getInstance(home)).createWidget(WidgetProvider.class, R.layout.widget_layout);
        widget.zodiac_sign = ZodiacSign.ZODIAC_SIGN_LEO;
        widget.save();
        ColorChooserActivity chooser = openChooser(R.id.select_color_two_line_textview);
        RecyclerView list = chooser.recyclerView;
        assertEquals(ColorName.values().length, list.getAdapter().getItemCount());
        // Position 5 is the stored colour position from openSettings, so this holder is the
        // highlighted one.
        ColorPatternAdapter.ColorViewHolder stored = (ColorPatternAdapter.ColorViewHolder) list.findViewHolderForAdapterPosition(5);
        // The stored item must be scaled at least as much as every visible child, meaning it is
        // the enlarged entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(stored.itemView.getScaleX() >= list.getChildAt(i).getScaleX());
        }
        // Each colour item shows its colour as a plain background and the stored pattern as an
        // overlay drawable.
        assertEquals(chooser.getColor(R.color.orange), ((ColorDrawable) stored.colorView.getBackground()).getColor());
        assertEquals(R.drawable.pattern_rain, shadowOf(stored.patternView.getBackground()).getCreatedFromResId());
        // Index 0 of the sign names is Aries, matching the stored sign.
        assertEquals(CommonStrings.zodiacSignNames[MainActivity.languageIndex][0],
                ((TextView) stored.itemView.findViewById(R.id.textview_aries)).getText());

        // Position 3 is the green entry, as the assertions below require.
        tap(chooser, 3);
        int green = home.getColor(R.color.green);
        assertEquals(green, chooser.getWindow().getStatusBarColor());
        // The preferences hold resource ids, not resolved colour values, for both the theme colour
        // and the widget background.
        assertEquals(R.color.green, stored(PREF_CONSTANTS_GET_COLOR_ID));
        assertEquals(R.drawable.widget_circular_bg_green, stored(PREF_CONSTANTS_WIDGET_BG_COLOR_ID));
        assertEquals(3, stored(PREF_CONSTANTS_SELECTED_COLOR_POSITION));
        // The first broadcast sent is the widget update; it must list exactly the one registered
        // widget id.
        Intent update = shadowOf(home.getApplication()).getBroadcastIntents().get(0); // to WidgetProvider
        assertArrayEquals(new int[] {widget.widgetId}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(green, background(home));
        // Child 1 of the two-line settings row is its summary line, which now names the new
        // colour.
        assertEquals("Green", ((TextView) ((ViewGroup) home.findViewById(R.id.select_color_two_line_textview)).getChildAt(1)).getText());
        // Info and Help are opened after the change to show that screens started later take the
        // stored colour too.
        AppDriver.openDrawerItem(home, R.id.nav_info);
        assertEquals(green, background(AppDriver.open(InfoActivity.class, shadowOf(home).getNextStartedActivity())));
        AppDriver.openDrawerItem(home, R.id.nav_help);
        assertEquals(green, background(AppDriver.open(HelpActivity.class, shadowOf(home).getNextStartedActivity())));

        // Closing the chooser without a tap must leave the stored position at 3.
        chooser = openChooser(R.id.select_color_two_line_textview);
        chooser.findViewById(R.id.textview_close).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(3, stored(PREF_CONSTANTS_SELECTED_COLOR_POSITION));
    }

    @Test
    public void patternRowStoresTappedPatternAndNoneClearsIt() {
        ColorChooserActivity chooser = openChooser(R.id.select_pattern_two_line_textview);
        // One adapter item per PatternType constant, in enum order.
        assertEquals(PatternType.values().length, chooser.recyclerView.getAdapter().getItemCount());
        // Position 2 is pattern_big_bubbles.
        tap(chooser, 2);
        assertEquals(PatternType.pattern_big_bubbles.name(), PreferenceStore.getString(PREF_CONSTANTS_SELECTED_PATTERNS.name(), null));
        View main = home.findViewById(R.id.relativelayoutMain);
        assertEquals(R.drawable.pattern_big_bubbles, shadowOf(main.getBackground()).getCreatedFromResId());

        // Position 0 is pattern_none, which stores its name and removes the main layout's
        // background entirely.
        tap(openChooser(R.id.select_pattern_two_line_textview), 0);
        assertEquals(PatternType.pattern_none.name(), PreferenceStore.getString(PREF_CONSTANTS_SELECTED_PATTERNS.name(), null));
        assertNull(main.getBackground());
    }
}
