/*
 * Defines the twelve zodiac signs plus an UNKNOWN constant and maps each sign to its drawable
 * icons, a localized name and a plain display name. The two icon lookups are parallel switches
 * that fall back to ic_zodiac_empty for any sign without a case; in the shown code that is only
 * ZODIAC_SIGN_UNKNOWN. The localized name is read by ordinal from a table whose rows are chosen by
 * MainActivity.languageIndex, so the declaration order of the constants must match the column
 * order of that table.
 */
package com.valmevia.horoscope.common;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;

public enum ZodiacSign {

    ZODIAC_SIGN_ARIES,

    ZODIAC_SIGN_TAURUS,

    ZODIAC_SIGN_GEMINI,

    ZODIAC_SIGN_CANCER,

    ZODIAC_SIGN_LEO,

    ZODIAC_SIGN_VIRGO,

    ZODIAC_SIGN_LIBRA,

    ZODIAC_SIGN_SCORPIO,

    ZODIAC_SIGN_SAGITTARIUS,

    ZODIAC_SIGN_CAPRICORN,

    ZODIAC_SIGN_AQUARIUS,

    ZODIAC_SIGN_PISCES,

    /**
     * Has ordinal 12, after the twelve real signs at 0 to 11, so getLocalizedName reads column 12
     * for it while both icon methods give it the empty icon.
     */
    ZODIAC_SIGN_UNKNOWN;

    /**
     * Returns the regular icon drawable for a sign; a null sign throws NullPointerException,
     * because switching on an enum calls ordinal() on it.
     */
    public static int getIconResId(ZodiacSign sign) {
        switch (sign) {

            case ZODIAC_SIGN_ARIES: {
                return R.drawable.ic_aries;
            }
            case ZODIAC_SIGN_TAURUS: {
                return R.drawable.ic_taurus;
            }
            case ZODIAC_SIGN_GEMINI: {
                return R.drawable.ic_gemini;
            }
            case ZODIAC_SIGN_CANCER: {
                return R.drawable.ic_cancer;
            }
            case ZODIAC_SIGN_LEO: {
                return R.drawable.ic_leo;
            }
            case ZODIAC_SIGN_VIRGO: {
                return R.drawable.ic_virgo;
            }
            case ZODIAC_SIGN_LIBRA: {
                return R.drawable.ic_libra;
            }
            case ZODIAC_SIGN_SCORPIO: {
                return R.drawable.ic_scorpio;
            }
            case ZODIAC_SIGN_SAGITTARIUS: {
                return R.drawable.ic_sagittarius;
            }
            case ZODIAC_SIGN_CAPRICORN: {
                return R.drawable.ic_capricon;
            }
            case ZODIAC_SIGN_AQUARIUS: {
                return R.drawable.ic_aquarius;
            }
            case ZODIAC_SIGN_PISCES: {
                return R.drawable.ic_pisces;
            }
        }
        // Reached only by ZODIAC_SIGN_UNKNOWN, since every other constant returns inside the
        // switch.
        return R.drawable.ic_zodiac_empty;
    }

    /**
     * Same mapping as getIconResId but to the ic_thick_ drawables, with the same ic_zodiac_empty
     * fallback for UNKNOWN.
     */
    public static int getThickIconResId(ZodiacSign sign) {
        switch (sign) {

            case ZODIAC_SIGN_ARIES: {
                return R.drawable.ic_thick_aries;
            }
            case ZODIAC_SIGN_TAURUS: {
                return R.drawable.ic_thick_taurus;
            }
            case ZODIAC_SIGN_GEMINI: {
                return R.drawable.ic_thick_gemini;
            }
            case ZODIAC_SIGN_CANCER: {
                return R.drawable.ic_thick_cancer;
            }
            case ZODIAC_SIGN_LEO: {
                return R.drawable.ic_thick_leo;
            }
            case ZODIAC_SIGN_VIRGO: {
                return R.drawable.ic_thick_virgo;
            }
            case ZODIAC_SIGN_LIBRA: {
                return R.drawable.ic_thick_libra;
            }
            case ZODIAC_SIGN_SCORPIO: {
                return R.drawable.ic_thick_scorpio;
            }
            case ZODIAC_SIGN_SAGITTARIUS: {
                return R.drawable.ic_thick_sagittarius;
            }
            case ZODIAC_SIGN_CAPRICORN: {
                return R.drawable.ic_thick_capricon;
            }
            case ZODIAC_SIGN_AQUARIUS: {
                return R.drawable.ic_thick_aquarius;
            }
            case ZODIAC_SIGN_PISCES: {
                return R.drawable.ic_thick_pisces;
            }
        }
        return R.drawable.ic_zodiac_empty;
    }

    /**
     * Example: with languageIndex 0 and ZODIAC_SIGN_LEO (ordinal 4) it returns
     * zodiacSignNames[0][4]; an index past either array bound throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getLocalizedName(ZodiacSign sign) {
        return CommonStrings.zodiacSignNames[MainActivity.languageIndex][sign.ordinal()];
    }

    /**
     * Strips the constant prefix from the enum name, so ZODIAC_SIGN_SAGITTARIUS becomes
     * SAGITTARIUS; the result stays upper case and is not localized.
     */
    public static String getDisplayName(ZodiacSign sign) {
        return sign.name().replace("ZODIAC_SIGN_", "");
    }
}
