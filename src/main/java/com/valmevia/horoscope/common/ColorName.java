/*
 * The colours a user can pick, each tied to a shown label, a colour resource and a widget
 * background drawable. ColorPalette walks values() in declaration order and returns the first
 * constant whose label equals the requested name, so labels are the lookup keys.
 */
package com.valmevia.horoscope.common;

import com.valmevia.horoscope.R;

/**
 * The colours the user can choose, in the order ColorChooserActivity lists them. Each carries its
 * shown name, its colour and the round background of the widget icon in that colour.
 */
public enum ColorName {
    /**
     * ColorPalette falls back to DEFAULT for any name that no label matches. Because equals on a
     * label is false for null, a null name also gives DEFAULT.
     */
    DEFAULT("Default", R.color.default_color, R.drawable.widget_circular_bg_default_color),
    VIOLET("Violet", R.color.violet, R.drawable.widget_circular_bg_violet),
    RED("Red", R.color.red, R.drawable.widget_circular_bg_red),
    GREEN("Green", R.color.green, R.drawable.widget_circular_bg_green),
    BLUE("Blue", R.color.blue, R.drawable.widget_circular_bg_blue),
    ORANGE("Orange", R.color.orange, R.drawable.widget_circular_bg_orange),
    PURPLE("Purple", R.color.purple, R.drawable.widget_circular_bg_purple),
    MAGENTA("Magenta", R.color.magenta, R.drawable.widget_circular_bg_magenta),
    TEAL("Teal", R.color.teal, R.drawable.widget_circular_bg_teal),
    BROWN("Brown", R.color.brown, R.drawable.widget_circular_bg_brown),
    MAROON("Maroon", R.color.maroon, R.drawable.widget_circular_bg_maroon),
    OLIVE("Olive", R.color.olive, R.drawable.widget_circular_bg_olive),
    NAVY("Navy", R.color.navy, R.drawable.widget_circular_bg_navy),
    GREY("Grey", R.color.grey, R.drawable.widget_circular_bg_grey),
    CRIMSON("Crimson", R.color.crimson, R.drawable.widget_circular_bg_crimson),
    CORAL("Coral", R.color.coral, R.drawable.widget_circular_bg_coral),
    BLACK("Black", R.color.black, R.drawable.widget_circular_bg_black),
    /**
     * Labels are matched exactly, spaces and case included: "Absolute Zero" finds this constant,
     * but "absolute zero" gives DEFAULT.
     */
    ABSOLUTE_ZERO("Absolute Zero", R.color.absolute_zero, R.drawable.widget_circular_bg_absolute_zero),
    DARK_CRIMSON("Dark Crimson", R.color.dark_crimson, R.drawable.widget_circular_bg_dark_crimson),
    CADET_BLUE("Cadet Blue", R.color.cadet_blue, R.drawable.widget_circular_bg_cadet_blue),
    DARK_GREEN("Dark Green", R.color.dark_green, R.drawable.widget_circular_bg_dark_green),
    FRESH_BLUE("Fresh Blue", R.color.fresh_blue, R.drawable.widget_circular_bg_fresh_blue),
    LOVE_GREEN("Love Green", R.color.love_green, R.drawable.widget_circular_bg_love_green),
    SEA_GREEN("Sea Green", R.color.sea_green, R.drawable.widget_circular_bg_sea_green),
    SLATE_GREY("Slate Grey", R.color.slate_grey, R.drawable.widget_circular_bg_slate_grey),
    STEEL_BLUE("Steel Blue", R.color.steel_blue, R.drawable.widget_circular_bg_steel_blue),
    DARK_OLIVE("Dark Olive", R.color.dark_olive, R.drawable.widget_circular_bg_dark_olive);

    /**
     * Two constants with the same label would hide the later one, since the lookup stops at the
     * first match.
     */
    final String label;
    /**
     * A color resource id, while widgetBackgroundRes is a drawable id. Both are package-private so
     * ColorPalette reads them directly.
     */
    final int colorRes;
    final int widgetBackgroundRes;

    ColorName(String label, int colorRes, int widgetBackgroundRes) {
        this.label = label;
        this.colorRes = colorRes;
        this.widgetBackgroundRes = widgetBackgroundRes;
    }
}
