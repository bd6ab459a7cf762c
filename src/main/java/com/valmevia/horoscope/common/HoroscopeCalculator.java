package com.valmevia.horoscope.common;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Works out the lunar (moon) sign: the 30-degree sidereal segment, Aries first, that holds the
 * Moon's geocentric ecliptic longitude, less the Lahiri ayanamsa. The longitude comes from the main
 * periodic terms of ELP-2000/82 as given in Meeus, "Astronomical Algorithms", ch. 47 (about 10").
 */
public class HoroscopeCalculator {

    // Table 47.A: multiples of D, M, M', F and the sine coefficient of the longitude in 1e-6 degree.
    private static final int[][] TERMS = {
            {0, 0, 1, 0, 6288774}, {2, 0, -1, 0, 1274027}, {2, 0, 0, 0, 658314},
            {0, 0, 2, 0, 213618}, {0, 1, 0, 0, -185116}, {0, 0, 0, 2, -114332},
            {2, 0, -2, 0, 58793}, {2, -1, -1, 0, 57066}, {2, 0, 1, 0, 53322},
            {2, -1, 0, 0, 45758}, {0, 1, -1, 0, -40923}, {1, 0, 0, 0, -34720},
            {0, 1, 1, 0, -30383}, {2, 0, 0, -2, 15327}, {0, 0, 1, 2, -12528},
            {0, 0, 1, -2, 10980}, {4, 0, -1, 0, 10675}, {0, 0, 3, 0, 10034},
            {4, 0, -2, 0, 8548}, {2, 1, -1, 0, -7888}, {2, 1, 0, 0, -6766},
            {1, 0, -1, 0, -5163}, {1, 1, 0, 0, 4987}, {2, -1, 1, 0, 4036},
            {2, 0, 2, 0, 3994}, {4, 0, 0, 0, 3861}, {2, 0, -3, 0, 3665},
            {0, 1, -2, 0, -2689}, {2, 0, -1, 2, -2602}, {2, -1, -2, 0, 2390},
            {1, 0, 1, 0, -2348}, {2, -2, 0, 0, 2236}, {0, 1, 2, 0, -2120},
            {0, 2, 0, 0, -2069}, {2, -2, -1, 0, 2048}, {2, 0, 1, -2, -1773},
            {2, 0, 0, 2, -1595}, {4, -1, -1, 0, 1215}, {0, 0, 2, 2, -1110},
            {3, 0, -1, 0, -892}, {2, 1, 1, 0, -810}, {4, -1, -2, 0, 759},
            {0, 2, -1, 0, -713}, {2, 2, -1, 0, -700}, {2, 1, -2, 0, 691},
            {2, -1, 0, -2, 596}, {4, 0, 1, 0, 549}, {0, 0, 4, 0, 537},
            {4, -1, 0, 0, 520}, {1, 0, -2, 0, -487}, {2, 1, 0, -2, -399},
            {0, 0, 2, -2, -381}, {1, 1, 1, 0, 351}, {3, 0, -2, 0, -340},
            {4, 0, -3, 0, 330}, {2, -1, 2, 0, 327}, {0, 2, 1, 0, -323},
            {1, 1, -1, 0, 299}, {2, 0, 3, 0, 294}
    };

    /**
     * The time is clock time at UTC+tzHours:tzMinutes, one hour less with daylight saving. The
     * geocentric Moon does not depend on the place, so the coordinates are not used.
     */
    public ZodiacSign calculateSign(int day, int month, int year, int hour, int minute, int tzHours, int tzMinutes, int longitudeDegrees, int longitudeSeconds, int latitudeDegrees, int latitudeSeconds, boolean daylightSaving, boolean isEast, boolean isSouthern) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() drops the current seconds and milliseconds, which set() would otherwise leave in
        // place.
        utc.clear();
        // Month is 1-based here and 0-based in Calendar. Subtracting the offset in minutes gives
        // UTC, and the lenient Calendar rolls the overflow into hour and day: 00:30 at UTC+5:30
        // gives 19:00 UTC on the day before.
        utc.set(year, month - 1, day, hour, minute - tzHours * 60 - tzMinutes - (daylightSaving ? 60 : 0));
        // Julian centuries from J2000.0; Delta T (about a minute, 0.01 degree of Moon) is neglected.
        double t = (utc.getTimeInMillis() / 86400000.0 - 10957.5) / 36525;
        // l is the Moon's mean longitude in degrees, left unreduced; only the final result is
        // wrapped. d, m, mp and f are Meeus's D, M, M' and F in radians.
        double l = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t - 0.0018819 * t * t);
        double m = Math.toRadians(357.5291092 + 35999.0502909 * t - 0.0001536 * t * t);
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t + 0.0087414 * t * t);
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t - 0.0036539 * t * t);
        // Corrects the terms in the Sun's anomaly M for Earth's decreasing eccentricity. It is
        // raised to |multiple of M|, so terms with 2M get e squared.
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;
        // Meeus's additive A1 and A2 terms and the L'−F term, in 1e-6 degree like the table.
        double sum = 3958 * Math.sin(Math.toRadians(119.75 + 131.849 * t))
                + 1962 * Math.sin(Math.toRadians(l) - f)
                + 318 * Math.sin(Math.toRadians(53.09 + 479264.290 * t));
        for (int[] term : TERMS) {
            sum += term[4] * Math.pow(e, Math.abs(term[1]))
                    * Math.sin(term[0] * d + term[1] * m + term[2] * mp + term[3] * f);
        }
        // Longitude on the mean equinox of date, less the mean Lahiri ayanamsa (23.857092 at J2000).
        double sidereal = l + sum / 1e6 - 23.857092 - (5029.0966 * t + 1.11113 * t * t) / 3600;
        // Java's % keeps the dividend's sign, so adding 360 and taking % again maps -10 to 350 and
        // 370 to 10.
        sidereal = (sidereal % 360 + 360) % 360;
        // Needs ZodiacSign's constants to be the twelve signs in order from Aries; 350 degrees
        // gives index 11.
        return ZodiacSign.values()[(int) (sidereal / 30)];
    }
}
