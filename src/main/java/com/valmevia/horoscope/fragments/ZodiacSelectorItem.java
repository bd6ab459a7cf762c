package com.valmevia.horoscope.fragments;

/**
 * One row of the settings sign dialog: a label and its icon; toString returns the label so list
 * adapters show it.
 */
class ZodiacSelectorItem {
    final SettingsFragment fragment;
    public final int iconRes;
    public final String label;


    public ZodiacSelectorItem(SettingsFragment fragment, String label, Integer iconRes) {
        this.fragment = fragment;
        this.label = label;
        // The Integer is unboxed into an int, so a null icon throws NullPointerException here.
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
