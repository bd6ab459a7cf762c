package com.valmevia.horoscope.common;

/**
 * Fixed values shared by the screens.
 */
public class Constants {

    /**
     * Number of past-day pages DetailFragment places before today; the last of them is yesterday.
     */
    public static final int DAYS_BEFORE_TODAY = 3;
}
