package com.valmevia.horoscope.common;

import static com.valmevia.horoscope.common.ZodiacSign.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Expected signs come from the Swiss Ephemeris (swetest 2.10, DE431 files, Lahiri: -sid1), whose
 * sidereal Moon longitude at the UT instant is given beside each row; 1992-04-12 is also Meeus'
 * example 47.a (lambda 133.162655 on the mean equinox, less Lahiri 23.749 = 109.41).
 */
public class HoroscopeCalculatorTest {

    /**
     * The clock time becomes UT by subtracting the offset, and one hour more under daylight
     * saving. For example, 16:17 at -5:00 with daylight saving is 16:17 + 5 − 1 = 20:17 UT.
     */
    private static ZodiacSign sign(int day, int month, int year, int hour, int minute, int tzHours, int tzMinutes, boolean daylightSaving) {
        return new HoroscopeCalculator().calculateSign(day, month, year, hour, minute, tzHours, tzMinutes, 77, 12, 28, 36, daylightSaving, true, false);
    }

    @Test
    public void matchesIndependentEphemerisOverDecades() {
        // Signs are 30-degree bands from Aries, so 93.98 / 30 = 3.1 gives the fourth, Cancer. This
        // row's UT falls on the previous day.
        assertEquals(ZODIAC_SIGN_CANCER, sign(15, 8, 1947, 0, 0, 5, 30, false));    // 14 Aug 18:30 UT, 93.98
        assertEquals(ZODIAC_SIGN_VIRGO, sign(20, 7, 1969, 16, 17, -5, 0, true));    // 20:17 UT, 164.44
        assertEquals(ZODIAC_SIGN_LEO, sign(15, 6, 1975, 14, 30, -5, 0, true));      // 18:30 UT, 139.18
        assertEquals(ZODIAC_SIGN_CANCER, sign(12, 4, 1992, 0, 0, 0, 0, false));     // 0:00 UT, 109.42
        assertEquals(ZODIAC_SIGN_LIBRA, sign(1, 1, 2000, 13, 0, 1, 0, false));      // 12:00 UT, 199.47
        assertEquals(ZODIAC_SIGN_SCORPIO, sign(29, 2, 2008, 8, 45, 5, 30, false));  // 3:15 UT, 226.37
        assertEquals(ZODIAC_SIGN_GEMINI, sign(21, 6, 2020, 16, 40, 10, 0, false));  // 6:40 UT, 66.21
        assertEquals(ZODIAC_SIGN_ARIES, sign(10, 10, 2041, 17, 0, 0, 0, true));     // 16:00 UT, 5.93
    }

    @Test
    public void boundaryTimeZoneAndDaylightSaving() {
        // The sidereal Moon enters Gemini (60 degrees) at 1998-12-31 22:09:24 UT, moving 0.61 deg/h.
        assertEquals(ZODIAC_SIGN_GEMINI, sign(31, 12, 1998, 22, 29, 0, 0, false));  // 60.20
        assertEquals(ZODIAC_SIGN_TAURUS, sign(31, 12, 1998, 21, 49, 0, 0, false));  // 59.79
        // The same instants as clock time in India (next day and year) and in New York.
        assertEquals(ZODIAC_SIGN_GEMINI, sign(1, 1, 1999, 3, 59, 5, 30, false));    // 22:29 UT
        assertEquals(ZODIAC_SIGN_TAURUS, sign(1, 1, 1999, 3, 19, 5, 30, false));    // 21:49 UT
        assertEquals(ZODIAC_SIGN_GEMINI, sign(31, 12, 1998, 17, 29, -5, 0, false)); // 22:29 UT
        // Daylight saving puts the same clock time an hour earlier: 21:29 UT, 59.59.
        assertEquals(ZODIAC_SIGN_TAURUS, sign(1, 1, 1999, 3, 59, 5, 30, true));
        assertEquals(ZODIAC_SIGN_TAURUS, sign(31, 12, 1998, 17, 29, -5, 0, true));
    }
}
