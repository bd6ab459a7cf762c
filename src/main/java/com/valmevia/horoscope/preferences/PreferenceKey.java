/*
 * Constants whose name() serves as the preference key string, as in the activities'
 * PreferenceStore.getInt(KEY.name(), default) calls; renaming a constant changes its key, so
 * values stored under the old name are no longer found.
 */
package com.valmevia.horoscope.preferences;

/**
 * Keys under which the application stores its values in the preferences.
 */
public enum PreferenceKey
{
    PREF_CONSTANTS_RUNNING_FIRST_TIME,
    PREF_CONSTANTS_IS_SET_REMINDER,
    PREF_CONSTANTS_LAST_SIGN_SYNC,
	PREF_CONSTANTS_GET_COLOR_ID,
    PREF_CONSTANTS_WIDGET_BG_COLOR_ID,
    PREF_CONSTANTS_SELECTED_COLOR,
    PREF_CONSTANTS_SELECTED_SIGN,
    PREF_CONSTANTS_SELECTED_COLOR_POSITION,
    PREF_CONSTANTS_SELECTED_PATTERN_POSITION,
    PREF_CONSTANTS_SELECTED_PATTERN,
    PREF_CONSTANTS_SELECTED_PATTERNS,
    PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN,
    PREF_CONSTANTS_LATEST_VERSION_ON_PLAY_STORE,
    PREF_CONSTANTS_LAST_VERSION_REMINDED_ON,
    PREF_CONSTANTS_LAST_VERSION_CHECKED_ON
}
