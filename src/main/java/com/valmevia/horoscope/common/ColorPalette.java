package com.valmevia.horoscope.common;

/**
 * Looks up the resources of a colour by the name the chooser shows; an unknown name gives the
 * default colour's.
 */
public class ColorPalette {

    /**
     * A linear scan over all constants. A null name matches no label, since equals(null) is false,
     * so it also gives DEFAULT.
     */
    private static ColorName find(String name) {
        for (ColorName color : ColorName.values()) {
            if (color.label.equals(name)) {
                return color;
            }
        }
        return ColorName.DEFAULT;
    }

    /**
     * The colour resource id, e.g. "Sea Green" gives R.color.sea_green.
     */
    public static int getColorRes(String name) {
        return find(name).colorRes;
    }

    /**
     * The drawable resource id of the widget icon's background in that colour.
     */
    public static int getWidgetBackgroundColorId(String name) {
        return find(name).widgetBackgroundRes;
    }
}
