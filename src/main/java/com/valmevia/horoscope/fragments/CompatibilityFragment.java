/*
 * Fragment whose only own member is its public title, "Compatibility".
 */
package com.valmevia.horoscope.fragments;

import com.valmevia.horoscope.base.BaseFragment;

public class CompatibilityFragment extends BaseFragment {
    public static String TITLE = "Compatibility";
}
