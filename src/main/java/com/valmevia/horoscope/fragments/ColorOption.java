package com.valmevia.horoscope.fragments;

/**
 * Settings colour choice; toString returns the label so list adapters show it.
 */
class ColorOption {
    final SettingsFragment fragment;
    public final int colorValue;
    public final String label;


    public ColorOption(SettingsFragment fragment, String label, Integer colorValue) {
        this.fragment = fragment;
        this.label = label;
        this.colorValue = colorValue;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
