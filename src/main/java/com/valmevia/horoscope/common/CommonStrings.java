/*
 * Holds the app's visible text as static String arrays, each indexed by language, plus the
 * Language enum that fixes the index order: 0 Marathi, 1 Hindi, 2 Gujarati, 3 English. Most arrays
 * have exactly four entries in that order. monthNames adds a second index for the month.
 * weekdayName reads MainActivity.languageIndex directly, so that shared field must hold a value
 * from 0 to 3 before any call. LocaleUtils keeps its own separate language field.
 */
package com.valmevia.horoscope.common;

import com.valmevia.horoscope.activities.MainActivity;

import java.util.Calendar;

public class CommonStrings {

    /**
     * Four names in Language order, with the English one at index 3; a caller selects one by
     * indexing with a Language ordinal.
     */
    public static String appNames[] = {
            "राशिभविष्य",
            "राशिफल",
            "જન્માક્ષર",
            "Horoscope"
    };

    /**
     * Has only two rows, so only 0 or 1 is valid as the first index. Each row lists the twelve
     * signs in the same order, Aries to Pisces in the English row, so column k names the same sign
     * in both rows; for example, column 4 is Leo.
     */
    public static String zodiacSignNames[][] = {
            {"मेष","वृषभ","मिथुन","कर्क","सिंह","कन्या","तुळ","वृश्चिक","धनु","मकर","कुंभ","मीन"},
            {"Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius","Capricorn","Aquarius","Pisces"}
    };

    /**
     * Index 3 matches the one in checkSignPromptAlt; the two arrays differ only in the wording at
     * index 0.
     */
    public static String checkSignPrompt[] = {
            "चंद्रराशी जाणण्यासाठी इथे क्लिक करा",
            "",
            "",
            "What's my sign"
    };

    public static String checkSignPromptAlt[] = {
            "तुमची चंद्रराशी जाणून घेण्यासाठी इथे क्लिक करा",
            "",
            "",
            "What's my sign"
    };

    public static String viewHoroscopePrompt[] = {
            "राशिभविष्य वाचण्यासाठी क्लिक करा",
            "",
            "",
            "Click to see your horoscope"
    };

    public static String requiresInternetMessage[] = {
            "Rashibhavishya requires Internet" ,
            "",
            "",
            "Required Internet"
    };

    public static String checkInternetMessage[] = {
            "Kindly check your Internet connection and try again",
            "",
            "",
            "Kindly connect to the internet"
    };

    public static String okLabel[] = {
            "OK",
            "",
            "",
            "OK"
    };

    public static String yesLabel[] = {
            "होय",
            "हाँ",
            "હા",
            "Yes"
    };

    public static String noLabel[] = {
            "नाही",
            "नही",
            "નાં",
            "No"
    };

    public static String doneLabel[] = {
            "Done",
            "",
            "",
            "Done"
    };

    public static String cancelLabel[] = {
            "Cancel",
            "",
            "",
            "Cancel"
    };

    public static String appNameLabel[] = {
            "Valmevia",
            "",
            "",
            "Valmevia"
    };

    public static String exitConfirmMessage[] = {
            "Are you sure you want to exit ?",
            "",
            "",
            "Are you sure you want to exit"
    };

    public static String yesterdayLabel[] = {
            "काल",
            "",
            "",
            "Yesterday"
    };

    public static String todayLabel[] = {
            "आज",
            "",
            "",
            "Today"
    };

    public static String weeklyLabel[] = {
            "साप्ताहिक",
            "",
            "",
            "Weekly"
    } ;

    public static String monthlyLabel[] = {
            "मासिक",
            "",
            "",
            "Monthly"
    };

    public static String dailyLabel[] = {
            "दैनिक",
            "",
            "",
            "Daily"
    };

    public static String compatibilityLabel[] = {
            "Compatibility",
            "",
            "",
            "Compatibility"
    };

    public static String knowZodiacLabel[] = {
            "चंद्रराशी जाणण्यासाठी",
            "",
            "",
            "Know Your Zodiac"
    };

    public static String settingsLabel[] = {
            "Settings",
            "",
            "",
            "Settings"
    };

    public static String selectSignFirstMessage[] = {
            "तुमची राशी निवडा",
            "",
            "",
            "Select Your Sign First."
    };

    public static String tryLaterMessage[] = {
            "थोड्या वेळेने पुन्हा प्रयत्न करा",
            "",
            "",
            "Please try after sometime"
    };

    public static String incorrectDateMessage[] = {
            "फोनची तारीख चुकीची आहे. कृपया बरोबर तारीख सेट करा.",
            "",
            "",
            "Date seems to be incorrect. Please check date settings and try again"
    };

    public static String lunarCalculatorLabel[] = {
            "चंद्रराशी जाणून घेण्यासाठी",
            "",
            "",
            "Lunar Zodiac Calculator"
    };

    /**
     * Indexed as monthNames[language][month], with month 0 for January through 11 for December.
     * This is the same zero-based numbering as Calendar.MONTH, so a Calendar month value can index
     * it directly; for example, monthNames[3][Calendar.MARCH] is March.
     */
    public static String monthNames[][] = {
            {"जानेवारी","फेब्रुवारी","मार्च","एप्रिल","मे","जून","जुलै","ऑगस्ट ","सप्टेंबर","ऑक्टोबर","नोव्हेंबर","डिसेंबर"},
            {"जनवरी","फरवरी","मार्च","अप्रैल","मई","जून","जुलाई","अगस्त","सितम्बर","अक्टूबर","नवंबर","दिसम्बर"},
            {"જાન્યુઆરી","ફેબ્રુઆરી","માર્ચ","એપ્રિલ","મે","જૂન","જુલાઈ","ઓગસ્ટ","સપ્ટેમ્બર","ઓક્ટોબર","નવેમ્બર","ડિસેમ્બર"},
            {"January","February","March","April","May","June","July","August","September","October","November","December"}
    };

    /**
     * The ordinals 0 to 3 are the positions used in every array above and below. LocaleUtils also
     * compares stored ordinals against these constants. Reordering or inserting a constant would
     * therefore shift every lookup and change which digits LocaleUtils produces.
     */
    public enum Language {
        LANGUAGE_MARATHI,
        LANGUAGE_HINDI,
        LANGUAGE_GUJARATI,
        LANGUAGE_ENGLISH
    };

    /**
     * weekdayName chooses among these seven arrays, all in Language order, by
     * MainActivity.languageIndex.
     */
    public static String[] sundayNames = {"रविवार", "रविवार", "રવિવાર", "Sunday" };

    public static String[] mondayNames = {"सोमवार", "सोमवार", "સોમવાર", "Monday" };

    public static String[] tuesdayNames = {"मंगळवार", "मंगलवार", "મંગળવાર", "Tuesday" };

    public static String[] wednesdayNames = {"बुधवार", "बुधवार", "બુધવાર", "Wednesday" };

    public static String[] thursdayNames = {"गुरुवार", "गुरुवार", "ગુરુવાર", "Thursday" };

    public static String[] fridayNames = {"शुक्रवार", "शुक्रवार", "શુક્રવાર", "Friday" };

    public static String[] saturdayNames = {"शनिवार", "शनिवार", "શનિવાર", "Saturday" };

    /**
     * Compares dayOfWeek with the Calendar day constants, SUNDAY (1) through SATURDAY (7), and
     * returns that day's entry for the current language. Any other value, such as 0 or 8, yields
     * an empty result instead of an exception. For example, calendar.get(Calendar.DAY_OF_WEEK) on
     * a Wednesday gives 4, and with languageIndex 3 this returns Wednesday.
     */
    public static String weekdayName(int dayOfWeek) {
        return dayOfWeek == Calendar.SUNDAY ? CommonStrings.sundayNames[MainActivity.languageIndex] :
               dayOfWeek == Calendar.MONDAY ? CommonStrings.mondayNames[MainActivity.languageIndex] :
               dayOfWeek == Calendar.TUESDAY ? CommonStrings.tuesdayNames[MainActivity.languageIndex] :
               dayOfWeek == Calendar.WEDNESDAY ? CommonStrings.wednesdayNames[MainActivity.languageIndex] :
               dayOfWeek == Calendar.THURSDAY ? CommonStrings.thursdayNames[MainActivity.languageIndex] :
               dayOfWeek == Calendar.FRIDAY ? CommonStrings.fridayNames[MainActivity.languageIndex] :
               dayOfWeek == Calendar.SATURDAY ? CommonStrings.saturdayNames[MainActivity.languageIndex] : "";
    }

    /**
     * The short-name arrays differ from the full day arrays only at index 3, where the English
     * name is cut to three letters. Indexes 0 to 2 repeat the full names exactly.
     */
    public static String[] sunShortNames = {"रविवार", "रविवार", "રવિવાર", "Sun" };

    public static String[] monShortNames = {"सोमवार", "सोमवार", "સોમવાર", "Mon" };

    public static String[] tueShortNames = {"मंगळवार", "मंगलवार", "મંગળવાર", "Tue" };

    public static String[] wedShortNames = {"बुधवार", "बुधवार", "બુધવાર", "Wed" };

    public static String[] thuShortNames = {"गुरुवार", "गुरुवार", "ગુરુવાર", "Thu" };

    public static String[] friShortNames = {"शुक्रवार", "शुक्रवार", "શુક્રવાર", "Fri" };

    public static String[] satShortNames = {"शनिवार", "शनिवार", "શનિવાર", "Sat" };

    /**
     * Four entries in Language order, like the label arrays around it.
     */
    public static String[] rateUsLabel = {"रेट करा", "", "", "Rate Us" };

    public static String[] settingsTitleNames = {"सेटिंग्ज", "सेटिंग्स", "સેટિંગ્સ", "Settings" };

    public static String[] helpLabel = {"मदत", "मदद", "મદદ", "Help" };

    public static String[] infoLabel = {"माहिती", "जानकारी", "માહિતી", "Info" };

    public static String[] postOnFacebookLabel = {"फेसबुकमध्ये पोस्ट", "फेसबुक में पोस्ट", "ફેસબુક માં પોસ્ટ", "Post On Facebook" };

    public static String[] shareLabel = {"शेअर", "शेयर", "શેર", "Share" };

    public static String[] openDrawerDescription = {
            "Open navigation drawer" ,
            "",
            "",
            "Open navigation drawer"
    };

    public static String[] closeDrawerDescription = {
            "Close navigation drawer",
            "",
            "",
            "Close navigation drawer"
    };

    public static String[] backgroundColorLabel = {
            "Background color",
            "",
            "",
            "Background color"
    };

    public static String[] changeDatePrompt = {
            "Click On Below to Change Date",
            "",
            "",
            "Click On Below to Change Date"
    };

    public static String[] latitudeLabel = {
            "Latitude",
            "",
            "",
            "Latitude"
    };

    public static String[] longitudeLabel = {
            "Longitude",
            "",
            "",
            "Longitude"
    };

    public static String[] viewImagePrompt = {
            "Click on the image to view your Horoscope",
            "",
            "",
            "Click on the image to view your Horoscope"
    };

    /**
     * Each entry is a String.format pattern with one %s slot for the sign name. With index 3 and
     * the argument Leo it produces Your Lunar Zodiac Sign is Leo.
     */
    public static String[] lunarSignFormat = {
            "तुमची चंद्रराशी %s आहे",
            "",
            "",
            "Your Lunar Zodiac Sign is %s"
    };

    public static String[] daylightSavingLabel = {
            "Day Light Saving",
            "",
            "",
            "Day Light Saving"
    };

    public static String[] remindDailyLabel = {
            "Remind Daily",
            "",
            "",
            "Remind Daily"
    };

    /**
     * Four entries, one for each Language index, and all of them are empty.
     */
    public static String emptyStrings[] = new String[] { "", "", "", "" };
}
